/*
 * Request body carrying only the user whose total unread count is asked for.
 */
package com.belvitro.huhuim.model;

/**
 * Description: POST /im/huhu/unread/count 的请求体
 */
public class HuhuimUnreadCountReq {

    private Long userid;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
