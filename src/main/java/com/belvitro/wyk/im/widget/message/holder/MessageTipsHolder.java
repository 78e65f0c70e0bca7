/*
 * Binds a tip message row by writing the message's extra into a single text view.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.model.message.MessageInfo;

/**
 * 提示消息（msgType 256 及以上）：居中的一行灰字
 */
public class MessageTipsHolder extends MessageBaseHolder {

    private TextView mTipsTv;

    public MessageTipsHolder(View itemView) {
        super(itemView);
        mTipsTv = itemView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        Object extra = msg.getExtra();
        // An Integer extra goes to setText(int), which reads it as a string resource id. Any other
        // value shows its toString, and null shows empty text.
        if (extra instanceof Integer) {
            mTipsTv.setText((Integer) extra);
        } else {
            mTipsTv.setText(extra == null ? "" : extra.toString());
        }
    }
}
