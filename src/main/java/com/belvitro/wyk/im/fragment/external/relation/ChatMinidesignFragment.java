/*
 * Shows one programme as a card in the chat's relation panel and sends it as a
 * "CUSTOM_EVENT_MINIDESIGN" message. The programme arrives as a JSON string under the
 * "external_data" argument; initData parses it into MaterialProgrammeInfo only to fill the number,
 * image, title, status, price and date views, while the unchanged string is what the send button
 * posts. The close button hides the panel without sending.
 */
package com.belvitro.wyk.im.fragment.external.relation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class ChatMinidesignFragment extends BaseChatExternalFragment implements View.OnClickListener {

    private TextView mProgrammeNoTv;
    private ImageView mCloseIv;
    private RoundImageView mIconIv;
    private TextView mTitleTv;
    private TextView mStatusTv;
    private TextView mPriceTv;
    private TextView mCreateTimeTv;
    private TextView mSendTv;

    /**
     * Raw JSON from the arguments, sent unchanged so the message matches what the caller supplied.
     */
    private String mData;
    private MaterialProgrammeInfo mMaterialProgrammeInfo;

    /**
     * Turns the programme into JSON with ObjUtils.obj2Json and passes it to the string overload.
     */
    public static ChatMinidesignFragment newInstance(MaterialProgrammeInfo data) {
        return newInstance(ObjUtils.obj2Json(data));
    }

    public static ChatMinidesignFragment newInstance(String data) {
        // Null data gives no fragment, so callers must check; an empty string still gives one,
        // which binds nothing and never sends.
        if (data == null) return null;

        Bundle bundle = new Bundle();
        bundle.putString("external_data", data);
        ChatMinidesignFragment fragment = new ChatMinidesignFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.im_fragment_chat_programme, null);
        // All eight views are found before initData, since binding writes to them straight away.
        initView(contentView);
        initListener();
        initData();
        return contentView;
    }

    private void initView(View contentView) {
        mProgrammeNoTv = contentView.findViewById(R.id.programme_no_tv);
        mCloseIv = contentView.findViewById(R.id.close_iv);
        mIconIv = contentView.findViewById(R.id.icon_iv);
        mTitleTv = contentView.findViewById(R.id.title_tv);
        mStatusTv = contentView.findViewById(R.id.status_tv);
        mPriceTv = contentView.findViewById(R.id.price_tv);
        mCreateTimeTv = contentView.findViewById(R.id.create_time_tv);
        mSendTv = contentView.findViewById(R.id.send_tv);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getString("external_data");
            // Only a non-empty payload is parsed and bound; otherwise the views keep their layout
            // defaults.
            if (!TextUtils.isEmpty(mData)) {
                mMaterialProgrammeInfo = ObjUtils.json2Obj(mData, MaterialProgrammeInfo.class);
                bindData(mMaterialProgrammeInfo);
            }
        }
    }

    private void initListener() {
        mCloseIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
    }

    public void bindData(MaterialProgrammeInfo programmeInfo) {
        // The label string and the programme id are joined directly with no separator.
        mProgrammeNoTv.setText(getString(R.string.buyer_programme_no_colon) + programmeInfo.getId());

        // A null or empty path shows the default buyer image; otherwise that image is also passed
        // to ImageLoader with the path.
        if (TextUtils.isEmpty(programmeInfo.getPath())) {
            mIconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(getContext(), programmeInfo.getPath(), mIconIv, R.mipmap.buyer_default);
        }

        mTitleTv.setText(programmeInfo.getTitle());

        // The status text is shown as the model supplies it, with no mapping here.
        mStatusTv.setText(programmeInfo.getStatusshow());

        // The sample price is formatted by BigDecimalUtil.caclPrice and prefixed with a fixed
        // symbol character.
        mPriceTv.setText("\uffe5" + BigDecimalUtil.caclPrice(programmeInfo.getSampleprice()));

        // The creation date goes through DateUtils.getOnlyDate and is appended to the label
        // string.
        mCreateTimeTv.setText(getString(R.string.buyer_creat_time) + DateUtils.getOnlyDate(programmeInfo.getCreatedate()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                closeRelation();
                break;
            case R.id.send_tv:
                // Posts the stored JSON rather than the parsed object; the base class hides the
                // relation panel after sending.
                sendMessage("CUSTOM_EVENT_MINIDESIGN", mData);
                break;
            default:
                break;
        }
    }
}
