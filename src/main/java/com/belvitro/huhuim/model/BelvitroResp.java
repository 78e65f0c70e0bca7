/*
 * Plain bean for the API response envelope. data is typed Object, so this class does not fix the
 * payload's concrete type, such as HuhuimLoginResp or HuhuimUnreadCountResp.
 */
package com.belvitro.huhuim.model;

/**
 * Description: 接口返回的外层结构 {code, msg, data}，code 为 "0000" 表示成功
 */
public class BelvitroResp {

    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
