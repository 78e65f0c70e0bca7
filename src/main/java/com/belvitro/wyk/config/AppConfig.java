/*
 * Constants used across the app: the APK file name, two divisors of 100, paging defaults, and the
 * addresses of the agreement and notice pages.
 */
package com.belvitro.wyk.config;

/**
 * 配置
 */
public class AppConfig {

    public static final String APK_NAME = "weiyike.apk";

    //单位为分，1000为10元
    public static final int DIVIDE_PRICE = 100;

    /**
     * 默认设置分页中每页多少项
     */
    public static final int PAGE_SIZE = 20;
    public static final int PAGE          = 0;

    /**
     * Has the same value as DIVIDE_PRICE but is kept as its own constant.
     */
    public static final int STAND_CONVERSION_UNIT = 100;


    //协议跳转url
    public static final String URL_CHILDREN = "https://www.app.example/static/children.html";
    public static final String URL_SERVICE_PROTOCOL = "https://www.app.example/static/serviceprotocol.html";
    public static final String URL_PRIVACY_POLICY = "https://www.app.example/static/privacypolicy.html";
    public static final String URL_BUYER_KNOWLEDGE = "https://www.app.example/static/buyerknowledge.html";
}
