/*
 * One conversation row of the chat list, held as a mutable bean with a getter and setter per
 * field.
 */
package com.belvitro.huhuim.model;

/**
 * Description: POST /im/huhu/chat/list 返回的会话; fastjson fills it through its setters
 */
public class HuhuimConversation {

    private String targetid;  // 对方用户 id
    private String lastMsgContent;  // 最后一条消息的文本
    /**
     * Boxed Long, so a missing time stays null instead of 0. Check it for null before unboxing.
     */
    private Long lastMsgTime;  // 最后一条消息的时间（毫秒）
    /**
     * Primitive int, so it reads 0 whenever it was never set.
     */
    private int unreadCount;  // 未读数

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public Long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(Long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
