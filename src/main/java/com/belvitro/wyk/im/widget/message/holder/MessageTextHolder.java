/*
 * Binds the text body of a chat message into a list row. initVariableViews looks up the body
 * TextView and centers the content frame vertically. layoutVariableViews depends on that lookup
 * having run: it turns the message extra into text through FaceManager, then applies the optional
 * font size and the sender-side font color from properties. getVariableLayout names the layout
 * that holds the body view.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.manager.FaceManager;
import com.belvitro.wyk.im.model.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {

    private TextView msgBodyText;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        msgBodyText =  rootView.findViewById(R.id.msg_body_tv);
        // The cast requires the content frame's parent to be a LinearLayout; with any other parent
        // type it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        msgContentFrame.setLayoutParams(params);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        // A null extra leaves the previous text in place, which a recycled holder may still be
        // showing. A card type no holder handles (131) carries a string resource id: its text is
        // shown.
        if(msg.getExtra() instanceof Integer){
            FaceManager.handlerEmojiText(msgBodyText, mContext.getString((Integer) msg.getExtra()),false);
        } else if(msg.getExtra() != null){
            FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(),false);
        }

        // Zero counts as unset for the size and for both colors, so the layout's own values stay
        // in effect.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.im_message_adapter_content_text;
    }
}
