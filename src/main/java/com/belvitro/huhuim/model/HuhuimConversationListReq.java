/*
 * Request body holding only the user id. The boxed Long stays null until it is set.
 */
package com.belvitro.huhuim.model;

/**
 * Description: POST /im/huhu/chat/list 的请求体
 */
public class HuhuimConversationListReq {

    private Long userid;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
