/*
 * Response payload with a single total. unreadCount is a primitive int, so it stays 0 when never
 * set.
 */
package com.belvitro.huhuim.model;

/**
 * Description: POST /im/huhu/unread/count 返回的 data
 */
public class HuhuimUnreadCountResp {

    private int unreadCount;  // 全部会话的未读总数

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
