package com.belvitro.wyk.model.account;

/**
 * Answer of a successful code check (POST index/mobileauth): the user id and the login token.
 */
public class CheckCodeRsp {

    private long userid;
    private String token;

    /**
     * userid is a Java long, like the userid in UserInfo.
     */
    public long getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
