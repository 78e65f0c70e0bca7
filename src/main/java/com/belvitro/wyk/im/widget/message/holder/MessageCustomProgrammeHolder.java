/*
 * Draws a chat card for a programme record sent as a custom message. The message's JSON payload is
 * parsed into a MaterialProgrammeInfo, and the card shows a title line, an image, the title, a
 * sample price, the programme number and the creation date. Tapping "see" opens
 * ProgrammeDetailActivity with the programme id and its user id. As with the other custom cards,
 * views are found once in initVariableViews and filled per bind in layoutVariableViews.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class MessageCustomProgrammeHolder extends MessageContentHolder {

    public MessageCustomProgrammeHolder(View itemView) {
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
        return R.layout.im_message_adapter_content_programme;
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // An unparseable payload gives null, and nothing on the card is updated.
        MaterialProgrammeInfo programmeInfo = ObjUtils.json2Obj(msg.getCustomData(), MaterialProgrammeInfo.class);
        if (programmeInfo == null) {
            return;
        }

        // Removes the bubble background behind the card.
        msgContentFrame.setBackground(null);

        setCustomDetailLayoutWidth(detailContentLl);

        String text = mContext.getString(R.string.im_you_consulting_minidesign);
        // For received messages, the first character of the title string is cut off before it is
        // shown.
        if (!msg.isSelf()) {
            text = text.substring(1);
        }
        msgTitleTv.setText(text);
        // The default image is used directly when there is no path, and as the loading placeholder
        // otherwise.
        if (TextUtils.isEmpty(programmeInfo.getPath())) {
            iconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(mContext, programmeInfo.getPath(), iconIv, R.mipmap.buyer_default);
        }
        titleTv.setText(programmeInfo.getTitle());

        // The sample price is turned into display text by BigDecimalUtil.caclPrice, and then
        // prefixed with "￥".
        priceTv.setText("￥" + BigDecimalUtil.caclPrice(programmeInfo.getSampleprice()));

        // The programme id is shown after the programme-number label.
        numberTv.setText(mContext.getString(R.string.buyer_programme_no_colon) + programmeInfo.getId());

        creatTimeTv.setText(mContext.getString(R.string.buyer_creat_time) + programmeInfo.getCreatedate());

        // The lambda captures this bind's programmeInfo, so a reused holder opens the programme it
        // now shows.
        seeTv.setOnClickListener(v -> ProgrammeDetailActivity.start(mContext, programmeInfo.getId(), programmeInfo.getUserid()));
    }
}
