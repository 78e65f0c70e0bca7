/*
 * Checked exception that carries a numeric error code alongside its message. The constants from
 * 400 to 503 match HTTP status numbers, while those from 1000000 upward are local codes kept above
 * that range. getMessage returns the stored msg: the wrapped cause's message, or the text passed
 * to the two-argument constructor.
 */
package com.belvitro.huhuim.http;

public class AppException extends Exception {
    public final static int PARMATER_ERROR = 400;
    public final static int UNAUTHORIZED = 401;
    public final static int FORBIDDEN = 403;
    public final static int NOT_FOUND = 404;
    public final static int NOT_METHOD = 405;
    public final static int INTERNAL_SERVER_ERROR = 500;
    public final static int BAD_GATEWAY = 502;
    public final static int SERVICE_UNAVAILABLE = 503;

    public final static int UNKNOWN = 1000000;
    public final static int PARSE_ERROR = 1000001;
    public final static int NETWORK_ERROR = 1000002;

    public final static int ACCOUNT_FROZEN = 1000003;
    public final static int ACCOUNT_TOKEN_EXPIRED = 1000004;

    private int code;
    private String msg;

    public AppException(Throwable cause) {
        // A wrapped cause given without a code is classified as UNKNOWN.
        this(cause, UNKNOWN);
    }

    public AppException(Throwable cause, int errorcode) {
        super(cause);
        this.code = errorcode;
        this.msg = cause.getMessage();
    }

    public AppException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.msg;
    }
}
