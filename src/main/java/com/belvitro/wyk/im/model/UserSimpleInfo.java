/*
 * Carries the name, avatar path and role of a user fetched in bulk, and picks the label a
 * conversation shows for that user.
 */
package com.belvitro.wyk.im.model;

import android.text.TextUtils;

/**
 * 用户简要信息（IMHttpHelper.getUserSimpleList 返回）：用于会话名称和头像
 */
public class UserSimpleInfo {

    private long userid;
    private String nickname;
    private String path;  // 头像
    private int applyrole;

    public long getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPath() {
        return path;
    }

    public int getApplyrole() {
        return applyrole;
    }

    /**
     * 会话中显示的名称：昵称，没有昵称时用用户 id
     */
    public String getConversationName() {
        // A null or empty nickname falls back to the numeric id. For example, userid 42 with
        // nickname "" gives "42".
        return TextUtils.isEmpty(nickname) ? String.valueOf(userid) : nickname;
    }
}
