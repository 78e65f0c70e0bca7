/*
 * Shows one inquiry as a card in the chat's relation panel and sends it as a
 * "CUSTOM_EVENT_ENQUIRY" message. The inquiry arrives as a JSON string under the "external_data"
 * argument; initData parses it into InquiryNumberInfo only to fill the number, image, title and
 * date views, while the unchanged string is what the send button posts. The close button hides the
 * panel without sending.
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
import com.belvitro.wyk.im.model.message.InquiryNumberInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class ChatInquiryFragment extends BaseChatExternalFragment implements View.OnClickListener {

    private TextView mNumberTv;
    private ImageView mCloseIv;
    private RoundImageView mIconIv;
    private TextView mTitleTv;
    private TextView mCreateTimeTv;
    private TextView mSendTv;

    /**
     * Raw JSON from the arguments, kept so the message payload is exactly what the caller passed
     * in.
     */
    private String mData;
    private InquiryNumberInfo mInquiryNumberInfo;

    /**
     * Turns the inquiry into JSON with ObjUtils.obj2Json and passes it to the string overload.
     */
    public static ChatInquiryFragment newInstance(InquiryNumberInfo data) {
        return newInstance(ObjUtils.obj2Json(data));
    }

    public static ChatInquiryFragment newInstance(String data) {
        // Null data gives no fragment, so callers must check the result; an empty string yields a
        // fragment that binds nothing and never sends.
        if (data == null) return null;

        Bundle bundle = new Bundle();
        bundle.putString("external_data", data);
        ChatInquiryFragment fragment = new ChatInquiryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.im_fragment_chat_inquiry, null);
        // Views must be found before initData, because it binds into them immediately.
        initView(contentView);
        initListener();
        initData();
        return contentView;
    }

    private void initView(View contentView) {
        mNumberTv = contentView.findViewById(R.id.number_tv);
        mCloseIv = contentView.findViewById(R.id.close_iv);
        mIconIv = contentView.findViewById(R.id.icon_iv);
        mTitleTv = contentView.findViewById(R.id.title_tv);
        mCreateTimeTv = contentView.findViewById(R.id.create_time_tv);
        mSendTv = contentView.findViewById(R.id.send_tv);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getString("external_data");
            // Parsing and binding run only for a non-empty payload; otherwise the layout's
            // defaults stay.
            if (!TextUtils.isEmpty(mData)) {
                mInquiryNumberInfo = ObjUtils.json2Obj(mData, InquiryNumberInfo.class);
                bindData(mInquiryNumberInfo);
            }
        }
    }

    private void initListener() {
        mCloseIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
    }

    public void bindData(InquiryNumberInfo inquiryNumberInfo) {
        // The label string and the inquiry id are joined directly, with no separator added here.
        mNumberTv.setText(getString(R.string.im_inquiry_number_colon) + inquiryNumberInfo.getId());

        // A null or empty path falls back to the default buyer image; otherwise that image is
        // still passed to ImageLoader with the path.
        if (TextUtils.isEmpty(inquiryNumberInfo.getPath())) {
            mIconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(getContext(), inquiryNumberInfo.getPath(), mIconIv, R.mipmap.buyer_default);
        }

        mTitleTv.setText(inquiryNumberInfo.getDesigntitle());

        // The creation date goes through DateUtils.getOnlyDate and is appended to the label
        // string.
        mCreateTimeTv.setText(getString(R.string.buyer_creat_time) + DateUtils.getOnlyDate(inquiryNumberInfo.getCreatedate()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                closeRelation();
                break;
            case R.id.send_tv:
                // Sends the stored JSON string; the base class then hides the relation panel.
                sendMessage("CUSTOM_EVENT_ENQUIRY", mData);
                break;
            default:
                break;
        }
    }
}
