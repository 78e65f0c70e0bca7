/*
 * Moves the logged-in user's account to a new phone number. The screen only opens with a non-empty
 * proof string. onSendCode asks the server to send a code to the typed number; on success it
 * disables the send label and runs a 60-second countdown. onConfirm checks the code with checkCode
 * and only calls accountChange with the number and proof if that check succeeds. On success it
 * updates the account cached in UserManager, posts UserEvent(5) and closes. The single timer is
 * reused for each resend and cancelled in onDestroy.
 */
package com.belvitro.wyk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.Logs;

public class ChangeMobileActivity extends BaseActivity {
    private EditText mAccountEt, mCodeEt;
    private TextView mSendCodeTv;
    private Button mConfirmBtn;
    private CountDownTimer mCountDownTimer;
    /**
     * Proof string taken from the start intent and passed unchanged to accountChange.
     */
    private String mProof;

    public static void start(Context context, String proof) {
        // A null or empty proof returns early, so the activity is never started.
        if (TextUtils.isEmpty(proof)) return;
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        intent.putExtra("proof", proof);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        enableFullScreen();
        initView();
    }

    private void initView() {
        setTitleTv(R.string.change_mobile_phone_number);
        mAccountEt = (EditText) findViewById(R.id.account_et);
        mCodeEt = (EditText) findViewById(R.id.code_et);
        mSendCodeTv = (TextView) findViewById(R.id.send_code_tv);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
        Intent intent = getIntent();
        if (intent != null) {
            mProof = intent.getStringExtra("proof");
        }
    }

    /**
     * 开启倒计时.
     */
    private void startCountDownTimer() {
        // Created on first use only, so later sends restart the same timer instead of adding
        // another one.
        if (mCountDownTimer == null)
            mCountDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the remaining whole seconds: with 45,500 ms left, the integer division
                    // gives 45.
                    mSendCodeTv.setText(getString(R.string.send_code2) + "(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    // Makes the label tappable again so the user can request another code.
                    mSendCodeTv.setClickable(true);
                    mSendCodeTv.setText(R.string.send_code);
                }
            };
        mCountDownTimer.start();
    }

    public void onSendCode(View view) {
        // Only the length is checked, so any input of 11 or more characters passes.
        if (mAccountEt.getText().length() < 11) {
            toast(R.string.please_input_new_mobile);
            return;
        }
        showLoading();
        // The loading indicator is dismissed in onComplete. On error the send label stays
        // clickable, so the user can retry.
        HttpHelper.getInstance().sendCode(mAccountEt.getText().toString().trim(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void t) {
                mSendCodeTv.setClickable(false);
                startCountDownTimer();
            }

            @Override
            public void onErr(AppException ex) {
                Logs.e(ex);
                toast(ex.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    public void onConfirm(View view) {
        // Does nothing at all when no user info is cached.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        if (mAccountEt.getText().length() < 11) {
            toast(R.string.please_input_new_mobile);
            return;
        }
        String code = mCodeEt.getText().toString();
        // The code must be at least 4 characters; it is sent untrimmed, unlike the account number.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            toast(R.string.please_input_code);
            return;
        }
        String account = mAccountEt.getText().toString().trim();
        showLoading();
        // Two chained requests. With no onComplete override, each success and error branch
        // dismisses the loading indicator itself.
        HttpHelper.getInstance().checkCode(account, code, new RxSubscriber<String>() {
            @Override
            public void onSucc(String t) {
                HttpHelper.getInstance().accountChange(account, mProof, new RxSubscriber<Object>() {

                    @Override
                    public void onSucc(Object t) {
                        dismissLoading();
                        toast(R.string.change_mobile_success);
                        // The cached account changes before UserEvent(5) is posted and the screen
                        // closes.
                        UserManager.getInstance().updateAccount(account);
                        new UserEvent(5).post();
                        finish();
                    }

                    @Override
                    public void onErr(AppException ex) {
                        toast(ex.getMessage());
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to the label after the screen is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
