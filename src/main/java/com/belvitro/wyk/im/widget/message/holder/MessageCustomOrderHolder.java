/*
 * Draws a chat card for a sampler order sent as a custom message. The message's JSON payload is
 * parsed into a SamplerOrderInfo. The card shows a title line, an image, the title, a price, the
 * order number and the order date. Tapping "see" hands the whole parsed order to
 * SamplerOrderActivity. The base holder calls initVariableViews once to find views in the order
 * layout, then calls layoutVariableViews on every bind.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class MessageCustomOrderHolder extends MessageContentHolder {

    public MessageCustomOrderHolder(View itemView) {
        super(itemView);
    }

    private LinearLayout detailContentLl;
    private TextView msgTitleTv;
    private RoundImageView iconIv;
    private TextView titleTv;
    private TextView priceTv;
    private TextView numberTv;
    private TextView creatTimeTv;
    private TextView seeTv;


    @Override
    public void initVariableViews() {
        detailContentLl = rootView.findViewById(R.id.detail_content_ll);
        msgTitleTv = rootView.findViewById(R.id.msg_title_tv);
        iconIv = rootView.findViewById(R.id.icon_iv);
        titleTv = rootView.findViewById(R.id.title_tv);
        priceTv = rootView.findViewById(R.id.price_tv);
        numberTv = rootView.findViewById(R.id.number_tv);
        creatTimeTv = rootView.findViewById(R.id.creat_time_tv);
        seeTv = rootView.findViewById(R.id.see_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.im_message_adapter_content_order;
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // Parsing failure yields null, and the method returns before the background or any text is
        // changed.
        SamplerOrderInfo orderInfo = ObjUtils.json2Obj(msg.getCustomData(), SamplerOrderInfo.class);
        if (orderInfo == null) {
            return;
        }

        // Drops the chat bubble background so the order card stands alone.
        msgContentFrame.setBackground(null);

        setCustomDetailLayoutWidth(detailContentLl);

        String text = mContext.getString(R.string.im_you_consulting_order);
        // Messages not sent by the current user show the title string without its first character.
        if (!msg.isSelf()) {
            text = text.substring(1);
        }
        msgTitleTv.setText(text);
        if (TextUtils.isEmpty(orderInfo.getPath())) {
            iconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(mContext, orderInfo.getPath(), iconIv, R.mipmap.buyer_default);
        }
        titleTv.setText(orderInfo.getTitle());

        // The amount is shown as the server formats it, with only the "￥" sign prepended.
        priceTv.setText("￥" + orderInfo.getDetailamtshow());

        // The order number shown is the order's id, after the number label resource.
        numberTv.setText(mContext.getString(R.string.buyer_order_number_colon) + orderInfo.getId());

        creatTimeTv.setText(mContext.getString(R.string.buyer_creat_time) + orderInfo.getOrderdate());

        // Unlike the other cards, this one passes the full SamplerOrderInfo object rather than an
        // id, so the next screen gets this bind's parsed data.
        seeTv.setOnClickListener(v -> {
            SamplerOrderActivity.start(mContext, orderInfo);
        });
    }
}
