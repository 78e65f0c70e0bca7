/*
 * Draws a chat card for a buyer record sent as a custom message. The message's JSON payload is
 * parsed into a MaterialBuyerInfo. The card shows a title line, an image, the record title and a
 * shortened creation time. Its "see" control opens BuyerDetailActivity for the record id. The base
 * MessageContentHolder calls initVariableViews to find the views in the layout from
 * getVariableLayout, then calls layoutVariableViews on each bind.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerDetailActivity;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class MessageCustomBuyerHolder extends MessageContentHolder {

    public MessageCustomBuyerHolder(View itemView) {
        super(itemView);
    }

    private LinearLayout detailContentLl;
    private TextView msgTitleTv;
    private RoundImageView iconIv;
    private TextView titleTv;
    private TextView creatTimeTv;
    private TextView seeTv;


    @Override
    public void initVariableViews() {
        detailContentLl = rootView.findViewById(R.id.detail_content_ll);
        msgTitleTv = rootView.findViewById(R.id.msg_title_tv);
        iconIv = rootView.findViewById(R.id.icon_iv);
        titleTv = rootView.findViewById(R.id.title_tv);
        creatTimeTv = rootView.findViewById(R.id.creat_time_tv);
        seeTv = rootView.findViewById(R.id.see_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.im_message_adapter_content_buyer;
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // If the custom data is not valid JSON for MaterialBuyerInfo, the result is null and the
        // method returns before it changes any view.
        MaterialBuyerInfo buyerInfo = ObjUtils.json2Obj(msg.getCustomData(), MaterialBuyerInfo.class);
        if (buyerInfo == null) {
            return;
        }

        // Removes the bubble background so the card layout is drawn without the chat bubble behind
        // it.
        msgContentFrame.setBackground(null);

        // Width handling comes from the base class's setCustomDetailLayoutWidth, so all custom
        // cards size the same way.
        setCustomDetailLayoutWidth(detailContentLl);

        String text = mContext.getString(R.string.im_you_consulting_buyer);
        // For messages from the other side, the first character of the resource string is dropped,
        // and the rest is used as the title.
        if (!msg.isSelf()) {
            text = text.substring(1);
        }
        msgTitleTv.setText(text);
        // An empty or null path shows the default image at once; otherwise ImageLoader loads the
        // path with the same default as placeholder.
        if (TextUtils.isEmpty(buyerInfo.getPath())) {
            iconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(mContext, buyerInfo.getPath(), iconIv, R.mipmap.buyer_default);
        }
        titleTv.setText(buyerInfo.getTitle());


        // The shown time is cut at the first dot, so "12.0" becomes "12"; a value with no dot is
        // kept whole.
        String creattime = buyerInfo.getCreatetsshow();
        if(creattime != null){
            int dot = creattime.indexOf(".");
            if (dot != -1) {
                creattime = creattime.substring(0, dot);
            }
        }
        creatTimeTv.setText(mContext.getString(R.string.buyer_creat_time) + creattime);

        // The lambda captures this bind's buyerInfo, and each bind replaces the listener, so a
        // reused holder opens the current record.
        seeTv.setOnClickListener(v -> BuyerDetailActivity.start(mContext, buyerInfo.getId()));
    }
}
