package com.belvitro.wyk.http;

public class HttpUtils {

    public static final String MODULE_FABRIC = "belvitro-fabric";
    public static final String MODULE_USER = "belvitro-user";
    public static final String MODULE_ORDER = "belvitro-order";
    public static final String MODULE_ATTACH = "belvitro-attach";
    public static final String MODULE_COMMON = "belvitro-biz";
    public static final String API = "/api/v";

    /**
     * The REST gateway's host. Read when a helper builds its Retrofit, so whoever points the app
     * elsewhere sets it before any helper is used.
     */
    public static String host = "https://www.api.example/gateway/";

    /**
     * The IM server's HTTP base, handed to HuhuimSDK.init.
     */
    public static String imUrl = "https://www.app.example/gateway/user/api/v1";


    public static String getUrl(String module, int version) {
        return host + module + API + version + "/";
    }

    public static String getCommonUrl() {
        return getUrl(MODULE_COMMON, 1);
    }
}
