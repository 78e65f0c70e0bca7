/*
 * Keeps the in-memory list behind the conversation list, plus an optional adapter to refresh. The
 * list object itself is never replaced, so a reference taken from getDataSource stays valid.
 * Changes made through such a reference only appear on screen after updateAdapter is called.
 */
package com.belvitro.wyk.im.provider;

import com.belvitro.wyk.im.adapter.ConversationAdapter;
import com.belvitro.wyk.im.interfaces.IConversationProvider;
import com.belvitro.wyk.im.model.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表数据源：ConversationManagerKit 修改这个列表，再通过绑定的适配器刷新界面
 */
public class ConversationProvider implements IConversationProvider {

    /**
     * Cleared and refilled in place rather than reassigned, so anyone holding the list from
     * getDataSource keeps seeing the current contents.
     */
    private final List<ConversationInfo> mDataSource = new ArrayList<>();
    private ConversationAdapter mAdapter;

    @Override
    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }

    /**
     * Copies the given items into this provider's own list, so later changes to the argument are
     * not reflected. A null argument just empties the list. Every call ends with a refresh.
     */
    public void setDataSource(List<ConversationInfo> dataSource) {
        mDataSource.clear();
        if (dataSource != null) {
            mDataSource.addAll(dataSource);
        }
        updateAdapter();
    }

    @Override
    public void attachAdapter(ConversationAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 没有绑定适配器时为 null
     */
    public ConversationAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Linear scan matching on the peer id. A null id, or no match, gives null.
     */
    public ConversationInfo getConversation(String conversationId) {
        for (ConversationInfo info : mDataSource) {
            if (info != null && conversationId != null && conversationId.equals(info.getConversationId())) {
                return info;
            }
        }
        return null;
    }

    public void updateAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
