/*
 * User and account event: an action code and optional content passed to BaseEvent. The codes run 1
 * to 3, then 5 and 6; no constant here uses 4.
 */
package com.belvitro.wyk.event;

public class UserEvent extends BaseEvent {

    // 用户信息缓存更新
    public static final int ACTION_USERINFO_CACHE_UPDATE = 1;
    // 登录成功
    public static final int ACTION_LOGIN_SUCC = 2;
    // 用户信息修改
    public static final int ACTION_USER_INFO_UPDATE = 3;
    // 账户变更
    public static final int ACTION_USER_ACCOUNT_CHANGE = 5;
    // 用户申请加入车间通知
    public static final int ACTION_USER_ADD_TEAM_APPLY = 6;

    public UserEvent(int action) {
        super(action);
    }

    public UserEvent(int action, Object content) {
        super(action, content);
    }
}
