/*
 * Request body for the records whose server ids are listed. The setter stores the given list as
 * is, so later changes to that list show up here.
 */
package com.belvitro.huhuim.model;

import java.util.List;

/**
 * Description: POST /im/huhu/record/list 的请求体
 */
public class HuhuimMessageListReq {

    private Long userid;
    private List<Long> msgServerIds;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public List<Long> getMsgServerIds() {
        return msgServerIds;
    }

    public void setMsgServerIds(List<Long> msgServerIds) {
        this.msgServerIds = msgServerIds;
    }
}
