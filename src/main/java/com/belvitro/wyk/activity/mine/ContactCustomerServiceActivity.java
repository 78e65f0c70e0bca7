/*
 * Shows the customer service screen. The only action, onPhone, reads the phone number displayed in
 * the phone text view, removes its dashes and passes it to CallUtils together with a reused
 * RxPermissions instance. The WeChat views are looked up in initView, and bindData sets nothing on
 * them.
 */
package com.belvitro.wyk.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.CallUtils;

/**
 *  联系客服界面
 */
public class ContactCustomerServiceActivity extends BaseActivity {

    private LinearLayout    mWechatLl;
    private ImageView       mWechatQrcodeIv;
    private TextView        mPhoneTv;

    private RxPermissions mRxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_contact_customer_service);
        initView();
        bindData();
    }

    public void initView() {
        setTitleTv(R.string.contact_customer_service);
        mWechatLl = findViewById(R.id.wechat_ll);
        mWechatQrcodeIv = findViewById(R.id.wechat_qrcode_iv);
        mPhoneTv = findViewById(R.id.phone_tv);
    }

    public void bindData() {
    }

    public void onPhone(View view) {
        // The text is trimmed before the emptiness check, so a label of only spaces also returns
        // early and nothing is dialled.
        String phoneNumber = mPhoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Only dashes are removed, so "400-123-4567" becomes "4001234567", while spaces inside the
        // number are left as they are.
        phoneNumber = phoneNumber.replaceAll("-", "");
        // 动态获取权限
        if (mRxPermissions == null) {
            // Created on the first tap and kept in the field, so later taps reuse the same
            // RxPermissions instance.
            mRxPermissions = new RxPermissions(this);
        }
        CallUtils.call(this, mRxPermissions, phoneNumber);
    }

}
