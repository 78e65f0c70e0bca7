/*
 * Verifies the current account with an SMS code before a follow-up step chosen by the "type" extra
 * that start() puts into the Intent. onSendCode asks the server to send a code to the cached
 * account, and when that succeeds it locks the send label and runs a 60-second countdown. onNext
 * checks the entered code with the server. For type 0 it then opens ChangeMobileActivity with the
 * string the server returns, and for every type it closes the screen. The countdown timer is
 * shared between the send flow and onDestroy, which cancels it.
 */
package com.belvitro.wyk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.StringUtils;

/**
 *  手机号验证
 */
public class MobileAuthActivity extends BaseActivity {

    private TextView    mExplainTv;
    private TextView    mAccountTv;
    private LinearLayout mCodeLl;
    private EditText    mCodeEt;
    private TextView    mSendCodeTv;
    private Button      mNextBtn;

    /**
     * Built lazily by the first successful send and reused for later sends. It stays null if no
     * send ever succeeded.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Read from the "type" extra. 0 is both the default and the only value that changes titles and
     * the follow-up screen.
     */
    private int mType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MobileAuthActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_auth);
        enableFullScreen();
        initView();
    }

    private void initView() {
        mExplainTv = findViewById(R.id.explain_tv);
        mAccountTv = findViewById(R.id.account_tv);
        mCodeLl = findViewById(R.id.code_ll);
        mCodeEt = findViewById(R.id.code_et);
        mSendCodeTv = findViewById(R.id.send_code_tv);
        mNextBtn = findViewById(R.id.next_btn);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, getIntExtra returns 0, so the screen falls into the
            // change-number flow.
            mType = intent.getIntExtra("type", 0);
        }

        // 修改手机号
        if (mType == 0) {
            setTitleTv(R.string.change_mobile_phone_number);
            mExplainTv.setText(R.string.mobile_phone_number_bind);
            mNextBtn.setText(R.string.change_mobile_phone_number2);
        }

        // bindData runs at the end of initView rather than from onCreate, after the views are
        // looked up.
        bindData();
    }

    private void bindData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        // Shows the account as returned by StringUtils.replaceStar with bounds 3 and 7, not the
        // raw value.
        mAccountTv.setText(StringUtils.replaceStar(userInfo.getAccount(), 3, 7));
    }


    /**
     * 启动计时器
     */
    private void startCountDownTimer() {
        if (mCountDownTimer == null) {
            // Runs 60 s in 1 s ticks. The integer division truncates, so 42999 ms remaining shows
            // 42.
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mSendCodeTv.setText(getString(R.string.send_code2) + "(" + millisUntilFinished/1000 + ")");
                }

                @Override
                public void onFinish() {
                    // The label becomes clickable again only when the countdown ends, so a new
                    // send is blocked for the full 60 s.
                    mSendCodeTv.setClickable(true);
                    mSendCodeTv.setText(R.string.send_code);
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * 发送验证码
     * @param view
     */
    public void onSendCode(View view) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        showLoading();
        // The label stays clickable until the server accepts the request, so a failed send can be
        // retried at once.
        HttpHelper.getInstance().sendCode(userInfo.getAccount(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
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
                // The base completion handling runs first, and then the loader started by
                // onSendCode is hidden.
                super.onComplete();
                dismissLoading();
            }
        });
    }

    /**
     *  下一步
     * @param view
     */
    public void onNext(View view) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        String code = mCodeEt.getText().toString();
        // Rejects input that is empty or shorter than 4 characters, so "123" only shows the
        // prompt. There is no upper limit and no digit check.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            toast(R.string.please_input_code);
            return;
        }

        showLoading();
        // On success the loader stays visible until validationPassed hides it. On error it is
        // hidden in onErr, and the screen stays open for another try.
        HttpHelper.getInstance().checkCode(userInfo.getAccount(), code, new RxSubscriber<String>() {
            @Override
            public void onSucc(String data) {
                validationPassed(data);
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
        // The timer only exists after a successful send, and cancelling it stops further ticks
        // from writing to this screen's views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     *  通过验证
     */
    private void validationPassed(String data) {
        dismissLoading();
        // 修改手机号
        if (mType == 0) {
            // The string returned by checkCode is passed on to the next screen. Other types only
            // close this screen.
            ChangeMobileActivity.start(mActivity, data);
        }
        finish();
    }
}
