package com.belvitro.huhuim.model;

/**
 * Description: POST /im/huhu/record/ids 的请求体; fastjson writes it through its getters
 */
public class HuhuimMessageIdsReq {

    private Long userid;
    private String targetid;  // 对方用户 id
    /**
     * Boxed so "no cursor" can be null. A primitive long would always be written, as 0.
     */
    private Long lastMsgServerId;  // 分页游标，null 时不传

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

    public Long getLastMsgServerId() {
        return lastMsgServerId;
    }

    public void setLastMsgServerId(Long lastMsgServerId) {
        this.lastMsgServerId = lastMsgServerId;
    }
}
