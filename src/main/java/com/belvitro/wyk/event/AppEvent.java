/*
 * Application-wide event: an int action code and optional content passed to BaseEvent;
 * handleDataResult posts LOGOUT when the server returns 00FE.
 */
package com.belvitro.wyk.event;

public class AppEvent extends BaseEvent {

    // 退出登录
    public static final int LOGOUT = 1;
    // 网络断开连接动作
    public static final int NET_DISCONNECTED = 2;
    // 网络连接动作
    public static final int NET_CONNECTED = 3;

    public AppEvent(int action) {
        super(action);
    }

    public AppEvent(int action, Object content) {
        super(action, content);
    }
}
