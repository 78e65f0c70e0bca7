package com.belvitro.wyk.http;

public class HttpUtils {

    public static final String MODULE_FABRIC = "belvitro-fabric";
    public static final String MODULE_USER = "belvitro-user";
    public static final String MODULE_ORDER = "belvitro-order";
    public static final String MODULE_ATTACH = "belvitro-attach";
    public static final String MODULE_COMMON = "belvitro-biz";
    public static final String API = "/api/v";



    public static String getUrl(String module, int version) {
        return "https://www.api.example/gateway/" + module + API + version + "/";
    }

    public static String getCommonUrl() {
        return getUrl(MODULE_COMMON, 1);
    }
}
