/*
 * Draws a chat card for an inquiry record sent as a custom message. The message's JSON payload is
 * parsed into an InquiryNumberInfo, and the card shows a title line, an image, the design title
 * and the creation date. Tapping "see" opens ProgrammeDetailActivity for the design id. Views are
 * found once in initVariableViews and filled on each bind in layoutVariableViews.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.im.model.message.InquiryNumberInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class MessageCustomInquiryHolder extends MessageContentHolder {

    public MessageCustomInquiryHolder(View itemView) {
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
        return R.layout.im_message_adapter_content_inquiry;
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // A payload that does not parse gives null, and the bind stops before any view is changed.
        InquiryNumberInfo inquiryInfo = ObjUtils.json2Obj(msg.getCustomData(), InquiryNumberInfo.class);
        if (inquiryInfo == null) {
            return;
        }

        // Clears the bubble background so only the card layout shows.
        msgContentFrame.setBackground(null);

        setCustomDetailLayoutWidth(detailContentLl);

        String text = mContext.getString(R.string.im_you_inquring_number);
        // When the message came from the other party, the first character of the title string is
        // removed.
        if (!msg.isSelf()) {
            text = text.substring(1);
        }
        msgTitleTv.setText(text);
        // With no image path, the default image is set directly, without going through
        // ImageLoader.
        if (TextUtils.isEmpty(inquiryInfo.getPath())) {
            iconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(mContext, inquiryInfo.getPath(), iconIv, R.mipmap.buyer_default);
        }
        titleTv.setText(inquiryInfo.getDesigntitle());

        // The creation date is appended as received, with no trimming, unlike the buyer card.
        creatTimeTv.setText(mContext.getString(R.string.buyer_creat_time) + inquiryInfo.getCreatedate());

        // Passes the design id and a literal 0L as the second argument to
        // ProgrammeDetailActivity.start.
        seeTv.setOnClickListener(v -> ProgrammeDetailActivity.start(mContext, inquiryInfo.getDesignid(), 0L));
    }
}
