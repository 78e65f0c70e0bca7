/*
 * Holds the crash-reporting app id and, for each push channel, a numeric business id plus the app
 * ids, keys and secret needed to register with that channel.
 */
package com.belvitro.wyk.im.utils;

public class PrivateConstants {

    /**
     * Bugly分配的appid
     */
    public static final String BUGLY_APPID = "";

    /**
     * 魅族PUSH 业务ID
     */
    public static final long MZ_PUSH_BUZID = 0;
    /**
     * As static final compile-time constants, these values are copied into calling classes at
     * compile time, so a changed value only takes effect once those callers are rebuilt.
     */
    public static final String MZ_PUSH_APPID = "";
    public static final String MZ_PUSH_APPKEY = "";

    /**
     * 小米PUSH 业务ID
     */
    public static final long XM_PUSH_BUZID = 0;
    public static final String XM_PUSH_APPID = "";
    public static final String XM_PUSH_APPKEY = "";

    /**
     * 华为PUSH 业务ID
     */
    public static final long HW_PUSH_BUZID = 0;
    public static final String HW_PUSH_APPID = "";

    /**
     * OPPO PUSH 业务ID
     */
    public static final long OPPO_PUSH_BUZID = 0;
    public static final String OPPO_PUSH_APPID = "";
    public static final String OPPO_PUSH_APPKEY = "";
    public static final String OPPO_PUSH_APPSECRET = "";

    /**
     * vivo PUSH 业务ID
     */
    public static final long VIVO_PUSH_BUZID = 0;
    public static final String VIVO_PUSH_APPID = "";
    public static final String VIVO_PUSH_APPKEY = "";

    /**
     * Google FCM推送 业务ID
     */
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;
}
