/*
 * Holds the chat layout for input fragments; setChatLayout returns the fragment itself, so
 * assigning the layout can be chained with other calls.
 */
package com.belvitro.wyk.im.fragment;

import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.im.interfaces.IChatLayout;

/**
 * Fragment基类
 */
public class BaseInputFragment extends BaseFragment {

    /**
     * 会话内容主界面，负责消息列表和输入栏管理
     */
    private IChatLayout mChatLayout;

    public IChatLayout getChatLayout() {
        return mChatLayout;
    }

    public BaseInputFragment setChatLayout(IChatLayout chatLayout) {
        mChatLayout = chatLayout;
        return this;
    }

}
