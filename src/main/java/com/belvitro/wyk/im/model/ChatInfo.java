/*
 * Holds the peer of a one-to-one chat as a plain bean. Being Serializable is what lets it travel
 * in a Bundle. ChatLayout reads its id to filter incoming messages and to address sends.
 */
package com.belvitro.wyk.im.model;

import java.io.Serializable;

/**
 * 聊天对象：对方的用户 id、名称、角色；通过 Bundle 传给 ChatFragment
 */
public class ChatInfo implements Serializable {

    /**
     * The peer's user id. ChatLayout treats a null or empty id as no chat at all, and then skips
     * registering, marking read and loading.
     */
    private String id;
    private String chatName;
    private int applyrole;
    private boolean group;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /**
     * 对方的角色（applyrole），未知时为 0
     */
    public int getApplyrole() {
        return applyrole;
    }

    public void setApplyrole(int applyrole) {
        this.applyrole = applyrole;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
