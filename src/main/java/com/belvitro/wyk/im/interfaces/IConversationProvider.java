package com.belvitro.wyk.im.interfaces;

import com.belvitro.wyk.im.adapter.ConversationAdapter;
import com.belvitro.wyk.im.model.ConversationInfo;

import java.util.List;

/**
 * 会话列表的数据源
 */
public interface IConversationProvider {

    /**
     * 会话列表；适配器持有的就是这一个列表
     */
    List<ConversationInfo> getDataSource();

    /**
     * 绑定展示这些会话的适配器，数据变化时由它刷新
     */
    void attachAdapter(ConversationAdapter adapter);
}
