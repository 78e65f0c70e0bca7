/*
 * Request body naming the user and the peer whose conversation is removed. userid is a Long while
 * targetid is a String.
 */
package com.belvitro.huhuim.model;

/**
 * Description: POST /im/huhu/chat/remove 的请求体
 */
public class HuhuimConversationRemoveReq {

    private Long userid;
    private String targetid;  // 对方用户 id

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
