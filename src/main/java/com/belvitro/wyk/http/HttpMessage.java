package com.belvitro.wyk.http;

/**
 * Envelope of every server response: a result code ("0000" means success), a message and the
 * payload. ResultInterceptor uses it raw and may replace data with "" or an empty object.
 */
public class HttpMessage<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
