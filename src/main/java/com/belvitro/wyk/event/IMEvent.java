/*
 * Instant-messaging event: an action code from the constants below and an optional content object,
 * both passed to BaseEvent. These codes 1 to 9 belong to this class only and reuse numbers that
 * other event classes give other meanings.
 */
package com.belvitro.wyk.event;

public class IMEvent extends BaseEvent {

    // 收到消息
    public static final int MESSAGE_RECEICED = 1;
    // 退出登录
    public static final int LOGIN_OUT = 2;
    // 重新登录
    public static final int RELOGIN = 3;
    // 消息已读到
    public static final int MESSAGE_READ = 4;
    // im登录成功
    public static final int IM_LOGIN_SUCCESS = 5;
    // 更新未读消息
    public static final int MESSAGE_UPDATE_UNREAD_COUNT = 6;
    // 当前im账号其他设备登录警告
    public static final int OTHER_DEVICE_LOGIN = 7;
    // 发送命令
    public static final int SEND_CMD = 8;
    // 更新会话列表指定位置
    public static final int CONVERSATION_UPDATE = 9;

    public IMEvent(int action) {
        super(action);
    }

    public IMEvent(int action, Object content) {
        super(action, content);
    }
}
