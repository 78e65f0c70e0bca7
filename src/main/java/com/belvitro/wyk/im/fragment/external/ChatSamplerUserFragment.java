/*
 * Builds a sampler-side panel with two order-list pages, created with arguments 1 and 2. Labels
 * come from a string array resource, which needs exactly two entries to match the two fragments,
 * since the base class sizes tabs and the offscreen limit from mTabAry.
 */
package com.belvitro.wyk.im.fragment.external;

import android.os.Bundle;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.fragment.external.more.ChatOrderListFragment;

import java.util.ArrayList;

public class ChatSamplerUserFragment extends BaseChatUserFragment {

    public static ChatSamplerUserFragment newInstance(int initTabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("initTabIndex", initTabIndex);
        ChatSamplerUserFragment fragment = new ChatSamplerUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initTabFragmentList() {
        mTabAry = getResources().getStringArray(R.array.im_chat_sampler_user);
        mFragmentList = new ArrayList<>();
        // Each page gets the inherited mChatLayout, which may still be null at this point.
        ChatOrderListFragment orderListFragment = ChatOrderListFragment.newInstance(1);
        orderListFragment.setChatLayout(mChatLayout);
        mFragmentList.add(orderListFragment);
        ChatOrderListFragment orderListFragment2 = ChatOrderListFragment.newInstance(2);
        orderListFragment2.setChatLayout(mChatLayout);
        mFragmentList.add(orderListFragment2);
    }

}
