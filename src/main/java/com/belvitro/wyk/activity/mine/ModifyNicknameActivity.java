/*
 * Edits the user's nickname. The field is prefilled from the cached UserInfo. When the title's
 * right button is tapped, the trimmed text may be at most 12 characters and is compared with the
 * nickname in UserManager's UserInfoReq. An unchanged nickname just reports success and closes the
 * screen. A changed one is set on the request and sent with updateUser. When the server accepts
 * it, the cached UserInfo takes the new nickname, is saved through UserManager, a UserEvent with
 * code 3 is posted, and the screen closes.
 */
package com.belvitro.wyk.activity.mine;

import android.os.Bundle;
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
 *  修改昵称
 */
public class ModifyNicknameActivity extends BaseActivity {

    private EditText mNicknameEt;
    private TextView mRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_modify_nickname);
        initView();
        bindData();
    }

    private void initView() {
        setTitleTv(R.string.modify_user_name);
        // The right icon is hidden and the right text view becomes a 16 sp "complete" button.
        findViewById(R.id.right_iv).setVisibility(View.GONE);
        mRightTv = findViewById(R.id.right_tv);
        mNicknameEt = findViewById(R.id.nickname_et);
        mRightTv.setBackground(null);
        mRightTv.setTextColor(getResources().getColor(R.color.color_248ef8));
        mRightTv.setTextSize(16);
        mRightTv.setText(R.string.complete);
        mRightTv.setVisibility(View.VISIBLE);
    }

    private void bindData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        mNicknameEt.setText(userInfo.getNickname());
        mNicknameEt.setSelection(mNicknameEt.getText().length());
    }

    public void onTitleRight(View view) {
        String nickname = mNicknameEt.getText().toString().trim();
        // Only length is checked, after trimming. Thirteen characters show the limit message, and
        // an empty nickname passes and is sent unless it matches the stored one.
        if (nickname.length() <= 12) {
            UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
            if (userInfoReq == null) return;

            // 用户信息未被更改
            if (nickname.equals(userInfoReq.getNickname())) {
                toast(R.string.modify_success);
                finish();
                return;
            }

            // The request object is changed before the server answers, and the cached UserInfo
            // only changes on success.
            userInfoReq.setNickname(nickname);
            updateUserInfo(userInfoReq);
        } else {
            toast(R.string.no_more_than_twelve_word);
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
                    // The value is copied from the request that was sent, so the cache matches
                    // what the server accepted.
                    userInfo.setNickname(userInfoReq.getNickname());
                    UserManager.getInstance().updateUserInfo(userInfo);
                }

                // Posted after the cache update, so anything reacting to it reads the new
                // nickname.
                new UserEvent(3).post();
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                // On failure the cache is left unchanged and the screen stays open.
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

}
