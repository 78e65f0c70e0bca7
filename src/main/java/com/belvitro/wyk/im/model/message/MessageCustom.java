/*
 * Common fields shared by custom message payloads, filled by JSON parsing.
 */
package com.belvitro.wyk.im.model.message;

/**
 * 自定义消息的公共字段（Gson 解析）
 */
public class MessageCustom {

    public String businessID;
    public int version;
}
