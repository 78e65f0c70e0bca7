/*
 * Shows one buyer as a card in the chat's relation panel and sends it as a "CUSTOM_EVENT_BUYER"
 * message. The buyer arrives as a JSON string under the "external_data" argument; initData parses
 * it only to fill the card, while the unchanged string is what the send button posts. The close
 * button hides the panel without sending.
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
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.RoundImageView;

public class ChatBuyerFragment extends BaseChatExternalFragment implements View.OnClickListener {

    private ImageView mCloseIv;
    private RoundImageView mIconIv;
    private TextView mTitleTv;
    private TextView mCreateTimeTv;
    private TextView mSendTv;

    /**
     * Raw JSON taken from the arguments and sent unchanged, so the message carries exactly what
     * the caller supplied.
     */
    private String mData;
    private MaterialBuyerInfo mMaterialBuyerInfo;

    /**
     * Turns the buyer into JSON with ObjUtils.obj2Json and passes it to the string overload.
     */
    public static ChatBuyerFragment newInstance(MaterialBuyerInfo data) {
        return newInstance(ObjUtils.obj2Json(data));
    }

    public static ChatBuyerFragment newInstance(String data) {
        // Null data gives no fragment, so callers must check the result. An empty string still
        // gives one, which shows no data and whose send does nothing.
        if (data == null) return null;

        Bundle bundle = new Bundle();
        bundle.putString("external_data", data);
        ChatBuyerFragment fragment = new ChatBuyerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.im_fragment_chat_buyer, null);
        // Views are found before initData, which binds into them right away.
        initView(contentView);
        initListener();
        initData();
        return contentView;
    }

    private void initView(View contentView) {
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
            // An empty payload skips parsing and binding, leaving the layout's default content.
            if (!TextUtils.isEmpty(mData)) {
                mMaterialBuyerInfo = ObjUtils.json2Obj(mData, MaterialBuyerInfo.class);
                bindData(mMaterialBuyerInfo);
            }
        }
    }

    private void initListener() {
        mCloseIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
    }

    public void bindData(MaterialBuyerInfo buyerInfo) {
        // A null or empty path shows the default buyer image; otherwise the same image is passed
        // to ImageLoader along with the path.
        if (TextUtils.isEmpty(buyerInfo.getPath())) {
            mIconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(getContext(), buyerInfo.getPath(), mIconIv, R.mipmap.buyer_default);
        }

        mTitleTv.setText(buyerInfo.getTitle());

        // The creation timestamp is formatted with the pattern "yyyy-MM-dd" and appended to the
        // label string.
        mCreateTimeTv.setText(getString(R.string.buyer_creat_time) + DateUtils.timeTostring(buyerInfo.getCreatets(), "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                closeRelation();
                break;
            case R.id.send_tv:
                // Sends the stored JSON, not the parsed object, then the base class hides the
                // relation panel.
                sendMessage("CUSTOM_EVENT_BUYER", mData);
                break;
            default:
                break;
        }
    }
}
