/*
 * Debug output helpers for the IM layer that print to standard output rather than to a platform
 * logger. Every method first checks OP_DEBUG, so with logging off each call does nothing. The
 * level-named methods i, v, w, e and d differ only in name, while l wraps the text in dashes and
 * openLog puts an arrow before the message.
 */
package com.belvitro.huhuim.utils;

import com.belvitro.huhuim.HuhuimSDK;

/**
 * Description: log工具
 */
public class IMLogs {
    /**
     * Copied from HuhuimSDK.isLog when IMLogs is first initialized; all methods test this copy,
     * not the SDK field.
     */
    private static final boolean OP_DEBUG = HuhuimSDK.isLog;
    private final static String TAG = "wwim";

    /**
     * log 分隔线
     **/
    public static void l(String msg) {
        if (OP_DEBUG) {
            System.out.println("------------- " + msg + " -------------");
        }
    }

    /***
     * Log.i
     * @param msg
     */
    public static void i(String msg) {
        if (OP_DEBUG) {
            System.out.println(msg);
        }
    }

    /***
     * Log.v
     * @param msg
     */
    public static void v(String msg) {
        if (OP_DEBUG) {
            System.out.println(msg);
        }
    }

    /***
     * Log.w
     * @param msg
     */
    public static void w(String msg) {
        if (OP_DEBUG) {
            System.out.println(msg);
        }
    }


    /***
     * Log.e
     * @param msg
     */
    public static void e(String msg) {
        if (OP_DEBUG) {
            System.out.println(msg);
        }
    }

    /***
     * Log.e
     * @param msg
     */
    public static void e(Throwable msg) {
        // A null throwable is skipped; any other prints its full stack trace.
        if (OP_DEBUG && msg != null) {
            msg.printStackTrace();
        }
    }

    /***
     * Log.d
     * @param msg
     */
    public static void d(String msg) {
        if (OP_DEBUG) {
            System.out.println(msg);
        }
    }

    /***
     * openLog
     * @param msg
     */
    public static void openLog(String title, String msg) {
        if (OP_DEBUG) {
            System.out.println("=======>" + msg);
        }
    }
}
