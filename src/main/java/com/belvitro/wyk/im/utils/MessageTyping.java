package com.belvitro.wyk.im.utils;

/**
 * "对方正在输入" 指令的内容（Gson 解析）
 */
public class MessageTyping {

    /**
     * Reads 0 when absent from the JSON.
     */
    public int userAction;
    public String actionParam;
}
