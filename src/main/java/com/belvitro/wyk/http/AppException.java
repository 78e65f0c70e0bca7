/*
 * Turns failures from HTTP calls into one exception type that carries a string code and a display
 * message. handleException sorts a caught Throwable by its class into an HTTP status code,
 * PARSE_ERROR, NETWORK_ERROR or UNKNOWN. HttpApiManager.handleDataResult uses it for transport
 * errors, and builds instances straight from the server's code and msg when a reply is not a
 * success.
 */
package com.belvitro.wyk.http;

import android.net.ParseException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class AppException extends Exception {

    // 程序异常
    public static final String UNKNOWN = "unknow";
    // 网络异常
    public static final String NETWORK_ERROR = "net_error";
    // 解析数据异常
    public static final String PARSE_ERROR = "parse_error";
    /**
     * Holds one of the three constants above, an HTTP status as text, or a code taken from the
     * server's reply.
     */
    private String code;

    private String msg;

    /**
     * Leaves the code empty; each handleException branch that uses this constructor then sets it.
     */
    public AppException(Throwable e) {
        this(e, "");
    }

    public AppException(Throwable cause, String code) {
        super(cause);
        this.code = code;
        this.msg = cause.getMessage();
    }

    /**
     * No cause is attached here, so getCause() returns null.
     */
    public AppException(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * 捕获异常
     *
     * @param e try异常
     * @return 应用内部异常
     */
    public static AppException handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpE = (HttpException) e;
            // The status becomes the code: a 502 reply gives code "502" and the message 服务器异常502.
            AppException appE = new AppException(e, httpE.code() + "");
            appE.msg = "服务器异常" + httpE.code();
            return appE;
        } else if (e instanceof JSONException
                || e instanceof ParseException
                || e instanceof JsonSyntaxException
                || e instanceof MalformedJsonException
                || e instanceof IllegalStateException) {
            //  JSON 数据解析错误  解析错误 | Json解析异常 | 类型判别错误 | 解析错误
            AppException appE = new AppException(e);
            appE.code = PARSE_ERROR;
            appE.msg = "";
            return appE;
        } else if (e instanceof SocketTimeoutException) {
            // A timeout keeps the cause's own message as msg, unlike the two other network
            // branches below.
            AppException appE = new AppException(e);
            appE.code = NETWORK_ERROR;
            return appE;
        } else if (e instanceof ConnectException) {
            AppException appE = new AppException(e);
            appE.msg = "网络异常";
            appE.code = NETWORK_ERROR;
            return appE;
        } else if (e instanceof UnknownHostException) {
            AppException appE = new AppException(e);
            appE.msg = "网络异常";
            appE.code = NETWORK_ERROR;
            return appE;
        } else {
            AppException appE = new AppException(e);

            appE.code = UNKNOWN;
            return appE;
        }
    }

    /**
     * Returns msg, not Throwable's stored message, so callers see the text the branch above set,
     * which can be empty or null.
     */
    @Override
    public String getMessage() {
        return msg;
    }
}
