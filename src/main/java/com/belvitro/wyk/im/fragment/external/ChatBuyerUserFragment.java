/*
 * Builds the tabs for the buyer-side panel of a chat. newInstance stores the starting tab and a
 * cooperative-buyer flag in arguments, and the base class's initData later calls
 * initTabFragmentList, which reads the flag and fills mTabAry and mFragmentList in matching order.
 * A cooperative buyer gets a single buyer tab. Otherwise the chat info's applyrole selects the
 * tabs: 3 gives programme and order tabs, 12 gives only an order tab, and anything else gives the
 * buyer tab. Every page fragment receives the inherited mChatLayout.
 */
package com.belvitro.wyk.im.fragment.external;

import android.os.Bundle;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.fragment.external.more.ChatBuyerListFragment;
import com.belvitro.wyk.im.fragment.external.more.ChatMinidesignListFragment;
import com.belvitro.wyk.im.fragment.external.more.ChatOrderListFragment;

import java.util.ArrayList;

public class ChatBuyerUserFragment extends BaseChatUserFragment {

    private boolean mIsCooperativeBuyer;

    /**
     * initTabIndex must not exceed the tab count of the chosen branch: one tab, or two when
     * applyrole is 3.
     */
    public static ChatBuyerUserFragment newInstance(int initTabIndex, boolean isCooperativeBuyer) {
        Bundle bundle = new Bundle();
        bundle.putInt("initTabIndex", initTabIndex);
        bundle.putBoolean("isCooperativeBuyer", isCooperativeBuyer);
        ChatBuyerUserFragment fragment = new ChatBuyerUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initTabFragmentList() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the flag keeps its default of false, so the applyrole branch is
            // used.
            mIsCooperativeBuyer = arguments.getBoolean("isCooperativeBuyer");
        }

        mFragmentList = new ArrayList<>();
        if (mIsCooperativeBuyer) {
            mTabAry = new String[]{
                    getString(R.string.im_send_buyer)
            };
            ChatBuyerListFragment buyerListFragment = new ChatBuyerListFragment();
            buyerListFragment.setChatLayout(mChatLayout);
            mFragmentList.add(buyerListFragment);
        } else {
            // Stays 0 when there is no chat layout or chat info, which falls through to the
            // default buyer tab.
            int applyRole = 0;
            if (mChatLayout != null && mChatLayout.getChatInfo() != null) {
                applyRole = mChatLayout.getChatInfo().getApplyrole();
            }
            switch (applyRole) {
                case 3:
                    mTabAry = new String[]{
                            getString(R.string.im_send_programme),
                            getString(R.string.im_send_order)
                    };
                    ChatMinidesignListFragment minidesignListFragment = new ChatMinidesignListFragment();
                    minidesignListFragment.setChatLayout(mChatLayout);
                    mFragmentList.add(minidesignListFragment);
                    // Both order lists built here pass 0 to newInstance, while the sampler panel
                    // passes 1 and 2.
                    ChatOrderListFragment orderListFragment = ChatOrderListFragment.newInstance(0);
                    orderListFragment.setChatLayout(mChatLayout);
                    mFragmentList.add(orderListFragment);
                    break;
                case 12:
                    mTabAry = new String[]{
                            getString(R.string.im_send_order)
                    };
                    ChatOrderListFragment orderListFragment1 = ChatOrderListFragment.newInstance(0);
                    orderListFragment1.setChatLayout(mChatLayout);
                    mFragmentList.add(orderListFragment1);
                    break;
                default:
                    mTabAry = new String[]{
                            getString(R.string.im_send_buyer)
                    };
                    ChatBuyerListFragment chatBuyerListFragment = new ChatBuyerListFragment();
                    chatBuyerListFragment.setChatLayout(mChatLayout);
                    mFragmentList.add(chatBuyerListFragment);
                    break;
            }

        }
    }
}
