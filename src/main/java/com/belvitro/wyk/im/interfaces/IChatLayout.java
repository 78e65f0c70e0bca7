package com.belvitro.wyk.im.interfaces;

import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;

/**
 * 聊天界面：消息列表、输入栏，以及其上的关联卡片和"更多"面板
 */
public interface IChatLayout {

    /**
     * 关闭关联卡片（打开聊天时带入的买手/询价/方案）
     */
    void hideExternalRelationView();

    /**
     * 关闭"更多"面板
     */
    void hideExternalMoreView();

    /**
     * 发送消息
     *
     * @param msg   消息
     * @param retry true 表示重发已在列表中的消息，不再添加到列表
     */
    void sendMessage(MessageInfo msg, boolean retry);

    ChatInfo getChatInfo();
}
