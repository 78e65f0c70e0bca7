/*
 * Resets a forgotten password in three steps on one screen: send a verification code to a phone
 * number, check the code, then enter the new password twice. A successful check hides the code
 * section and shows the password section. Confirming then sends the phone, new password and code,
 * read again from the still-filled fields. The countdown timer on the send button is kept in a
 * field so each restart replaces it and onDestroy can cancel it.
 */
package com.belvitro.wyk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.CountDownTimerManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.StringUtils;

public class ForgetPasswordActivity extends BaseActivity {
    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    private View codeView;
    private View pwdView;
    private EditText pwdEt1;
    private EditText pwdEt2;

    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        enableFullScreen();
        initView();
    }

    private void initView() {
        phoneEt = findViewById(R.id.login_phoneEt);
        codeEt = findViewById(R.id.login_codeEt);
        sendCodeTv = findViewById(R.id.login_sendCodeTv);
        codeView = findViewById(R.id.forget_codeView);
        pwdView = findViewById(R.id.forget_pwdView);
        pwdEt1 = findViewById(R.id.forget_pwdEt1);
        pwdEt2 = findViewById(R.id.forget_pwdEt2);
        initData();
    }

    private void initData() {
        // Called with true at setup, while a successful send calls it with false; the returned
        // timer replaces the field each time.
        downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            // Cancelling stops further countdown ticks once the screen is destroyed.
            downTimer.cancel();
        }
    }

    public void sendCode(View view) {
        String phone = phoneEt.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast(R.string.please_input_phone);
            return;
        }
        // A number passes when it has exactly 11 characters and does not start with 0; for
        // example, a 10-character number or one starting with 0 is rejected. The characters are
        // not checked to be digits.
        if (phone.length() == 11 && !phone.startsWith("0")) {
            // 可以发送验证码
        } else {
            toast(R.string.please_input_correct_phone);
            return;
        }
        showLoading();
        HttpHelper.getInstance().sendLoginCode(phoneEt.getText().toString(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, false);
                // The send time is stored in UserManager only after the server accepts the
                // request.
                UserManager.getInstance().setLastSendTime(System.currentTimeMillis());
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    public void next(View view) {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        // Only the code is checked here; the phone is sent as it stands in the field.
        if (StringUtils.isEmpty(code)) {
            toast(R.string.please_input_code);
            return;
        }
        showLoading();
        HttpHelper.getInstance().checkLoginCode(phone, code, new RxSubscriber<CheckCodeRsp>() {
            @Override
            public void onSucc(CheckCodeRsp data) {
                // 验证码验证正确
                codeView.setVisibility(View.GONE);
                pwdView.setVisibility(View.VISIBLE);
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Requires both fields to be non-empty and exactly equal. The new password is then sent with
     * the phone and the verified code; on success this screen closes back to sign-in by password.
     */
    public void confirm(View view) {
        String pwd1 = pwdEt1.getText().toString();
        String pwd2 = pwdEt2.getText().toString();
        if (StringUtils.isEmpty(pwd1)) {
            toast(R.string.please_input_new_pwd);
            return;
        }
        if (StringUtils.isEmpty(pwd2)) {
            toast(R.string.please_input_new_pwd_again);
            return;
        }
        if (!pwd1.equals(pwd2)) {
            toast(R.string.please_input_pwd_not_match);
            return;
        }
        showLoading();
        // The phone and code are read straight from the fields, so they must still hold the values
        // that passed the check.
        HttpHelper.getInstance().changePassword(phoneEt.getText().toString(), pwd1, codeEt.getText().toString(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                dismissLoading();
                toast(R.string.modify_success);
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * This method and loginByPassword open their screens without finishing this one.
     */
    public void register(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void loginByPassword(View view) {
        startActivity(new Intent(this, LoginByPasswordActivity.class));
    }
}
