/*
 * Edits the user's detailed address. The field is prefilled from the cached UserInfo. When the
 * title's right button is tapped, the trimmed text must not be empty and is compared with the
 * address in UserManager's UserInfoReq. An unchanged address just reports success and closes the
 * screen. A changed one is set on that request and sent with updateUser. When the server accepts
 * it, the cached UserInfo gets the new address, is saved through UserManager, a UserEvent with
 * code 3 is posted, and the screen closes.
 */
package com.belvitro.wyk.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;

/**
 *  修改详细地址
 */
public class ModifyAddressActivity extends BaseActivity {

    private EditText mAddressEt;
    private TextView mRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_modify_address);
        initView();
        bindData();
    }

    private void initView() {
        setTitleTv(R.string.modify_detail_address);
        // The right icon is hidden and the right text view is restyled as the "complete" button.
        // setTextSize(16) uses sp units.
        findViewById(R.id.right_iv).setVisibility(View.GONE);
        mRightTv = findViewById(R.id.right_tv);
        mAddressEt = findViewById(R.id.address_et);
        mRightTv.setBackground(null);
        mRightTv.setTextColor(getResources().getColor(R.color.color_248ef8));
        mRightTv.setTextSize(16);
        mRightTv.setText(R.string.complete);
        mRightTv.setVisibility(View.VISIBLE);
    }

    private void bindData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        mAddressEt.setText(userInfo.getAddress());
        // Places the cursor after the prefilled address.
        mAddressEt.setSelection(mAddressEt.getText().length());
    }

    public void onTitleRight(View view) {
        String address = mAddressEt.getText().toString().trim();
        if (!TextUtils.isEmpty(address)) {
            UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
            if (userInfoReq == null) return;

            // 用户信息未被更改
            if (address.equals(userInfoReq.getAddress())) {
                toast(R.string.modify_success);
                finish();
                return;
            }

            // The request object is changed before the server answers, and the cached UserInfo is
            // only changed once the request succeeds.
            userInfoReq.setAddress(address);
            updateUserInfo(userInfoReq);
        } else {
            toast(R.string.please_input_addr_detail);
        }
    }

    /**
     * 修改用户个人信息
     */
    private void updateUserInfo(final UserInfoReq userInfoReq) {
        showLoading();
        HttpHelper.getInstance().updateUser(userInfoReq, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                dismissLoading();
                toast(R.string.modify_success);
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    // The value is copied from the request that was sent, not re-read from the
                    // edit field.
                    userInfo.setAddress(userInfoReq.getAddress());
                    UserManager.getInstance().updateUserInfo(userInfo);
                }

                // Posted after UserManager has the new address, so anything reacting to the event
                // can read the updated cache.
                new UserEvent(3).post();
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                // On failure the cached UserInfo is left unchanged and the screen stays open.
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

}
