/*
 * Base for single-item cards shown in the chat's relation panel: a subclass passes a ready JSON
 * string, which is wrapped as a custom message, sent through the IChatLayout given to
 * setChatLayout, and followed by hiding the relation panel.
 */
package com.belvitro.wyk.im.fragment.external.relation;

import android.text.TextUtils;

import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.im.interfaces.IChatLayout;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.utils.MessageInfoUtil;

public class BaseChatExternalFragment extends BaseFragment {

    protected IChatLayout mChatLayout;

    public void setChatLayout(IChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }

    public void closeRelation() {
        if (mChatLayout != null) {
            mChatLayout.hideExternalRelationView();
        }
    }

    public void closeMore() {
        if (mChatLayout != null) {
            mChatLayout.hideExternalMoreView();
        }
    }

    public void sendMessage(String customType, String data) {
        // When no layout is attached or the payload is null or empty, nothing is sent and the
        // panel stays open.
        if (mChatLayout != null && !TextUtils.isEmpty(data)) {
            MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(customType, data);
            mChatLayout.sendMessage(messageInfo, false);
            closeRelation();
        }
    }
}
