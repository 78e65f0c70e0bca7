/*
 * Describes one row of the conversation list: the peer id, a display title, an avatar, a role, the
 * last message with its time, and an unread count. The last message is kept as a MessageInfo. Its
 * display text is resolved only when read, by getLastMessageContent, which turns a string resource
 * id into text through the application context.
 */
package com.belvitro.wyk.im.model;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.im.model.message.MessageInfo;

/**
 * 会话列表中的一个单聊会话，id 即对方的用户 id
 */
public class ConversationInfo {

    private String id;
    private String title;
    private String avatarUrl;
    private int applyrole;
    private MessageInfo lastMessage;
    private Long lastMessageTime;
    private int unRead;
    private boolean group;

    /**
     * 对方的用户 id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 单聊的会话 id 就是对方的用户 id
     */
    public String getConversationId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getApplyrole() {
        return applyrole;
    }

    public void setApplyrole(int applyrole) {
        this.applyrole = applyrole;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * 最后一条消息的文本（HTML，用 Html.fromHtml 显示）；R.string 资源 id 在这里转成文字
     */
    public String getLastMessageContent() {
        // Returns null when there is no last message or it carries no text, so callers must handle
        // a missing preview.
        if (lastMessage == null || lastMessage.getExtra() == null) {
            return null;
        }
        Object extra = lastMessage.getExtra();
        // An Integer extra is a string resource id and is resolved against the application each
        // time this is called, so the text follows the locale current at that moment. Any other
        // object is shown through toString.
        if (extra instanceof Integer) {
            return BaseApp.getInstance().getString((Integer) extra);
        }
        return extra.toString();
    }

    /**
     * 最后一条消息的时间（毫秒），没有消息时为 null
     */
    public Long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(Long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isGroup() {
        return group;
    }
}
