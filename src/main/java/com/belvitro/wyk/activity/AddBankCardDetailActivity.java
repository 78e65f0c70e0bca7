/*
 * Bank card binding form collecting bank name, bank code, card number, contact name, business
 * type, branch, reserved phone and SMS code, plus a radio choice held in type. sendCode checks the
 * phone, asks the server for a code and restarts the countdown on sendCodeTv only after success.
 * next runs bindCard, which requires every field, verifies the code with checkCode and calls
 * bindBankCard only inside that success callback. One loading dialog spans both requests, and the
 * screen closes when binding succeeds.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.CountDownTimerManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.StringUtils;

/**
 * Description: 添加银行卡详情
 */
public class AddBankCardDetailActivity extends BaseActivity {

    private EditText bindBankName;
    private EditText bindBankBcode;
    private EditText bindBankCardNumEt;
    private EditText nameEt;
    private EditText creditEt;
    private EditText bindBankCardOpenBank;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    private TextView addBankSubmitTv;
    private CountDownTimer downTimer;
    /**
     * 1 or 2 from feedback_rb1 or feedback_rb2, 1 until the user changes it; sent as
     * bindBankCard's type argument.
     */
    private int type = 1;

    public static void start(Context context, String phone) {
        Intent i = new Intent(context, AddBankCardDetailActivity.class);
        i.putExtra("phone", phone);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_bank_card_add_detail);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.bank_card_detail);
        nameEt = (EditText) findViewById(R.id.bank_detail_nameTv);
        creditEt = (EditText) findViewById(R.id.bank_detail_creditEt);
        phoneEt = (EditText) findViewById(R.id.bank_detail_phoneEt);
        codeEt = (EditText) findViewById(R.id.bank_detail_codeEt);
        sendCodeTv = (TextView) findViewById(R.id.bank_detail_sendCodeTv);
        bindBankName = (EditText) findViewById(R.id.bind_bank_name);
        bindBankBcode = (EditText) findViewById(R.id.bind_bank_bcode);
        bindBankCardNumEt = (EditText) findViewById(R.id.bind_bank_card_numEt);
        bindBankCardOpenBank = (EditText) findViewById(R.id.bind_bank_card_openBank);
        addBankSubmitTv = (TextView) findViewById(R.id.add_bank_submitTv);

        RadioGroup feedbackRg = (RadioGroup) findViewById(R.id.feedback_rg);
        feedbackRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.feedback_rb1) {
                    type = 1;
                } else if (checkedId == R.id.feedback_rb2) {
                    type = 2;
                }
            }
        });
        initData();
    }

    private void initData() {
        // The previous timer is passed in and the returned one replaces it, so onDestroy always
        // cancels the latest.
        downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating sendCodeTv after the screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    public void sendCode(View view) {
        String phone = phoneEt.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast(R.string.please_input_phone);
            return;
        }
        // Only length and first character are checked: "1380013800" (10 characters) and
        // "01380013800" (leading 0) are both rejected.
        if (phone.length() != 11 || phone.startsWith("0")) {//手机号必须11位数且不能0开头
            toast(R.string.please_input_correct_phone);
            return;
        }
        showLoading();
        // Sent to the reserved phone by the code endpoint that checkCode verifies in bindCard.
        HttpHelper.getInstance().sendCode(phoneEt.getText().toString(), new RxSubscriber<Void>() {

            @Override
            public void onSucc(Void data) {
                // The countdown restarts and the send time is recorded only after the server
                // accepts the request; on error the countdown is left as it was.
                downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, false);
                UserManager.getInstance().setLastSendTime(System.currentTimeMillis());
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });

    }

    public void next(View view) {
        bindCard();
    }

    /**
     * 绑定银行卡
     */
    private void bindCard() {
        // All inputs are read into locals before the requests, so edits made while they run do not
        // change what is sent, and the callbacks can use them because they are never reassigned.
        String bcode = bindBankBcode.getText().toString();
        String bankName = bindBankName.getText().toString();
        String bankAccount = bindBankCardNumEt.getText().toString();
        String linkman = nameEt.getText().toString();
        String businesstype = creditEt.getText().toString();
        String subbank = bindBankCardOpenBank.getText().toString();
        String reservephone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        // All seven fields and the SMS code are required; the code is verified for the reserved
        // phone before the card is bound.
        if (TextUtils.isEmpty(bcode) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankAccount)
                || TextUtils.isEmpty(linkman) || TextUtils.isEmpty(businesstype)
                || TextUtils.isEmpty(subbank) || TextUtils.isEmpty(reservephone) || TextUtils.isEmpty(code)) {
            toast("请填写完整信息");
            return;
        }
        showLoading();
        // A wrong or expired code ends here with the server's message, and no bind request is
        // made.
        HttpHelper.getInstance().checkCode(reservephone, code, new RxSubscriber<String>() {
            @Override
            public void onSucc(String proof) {
                // type is read only when this callback runs, so a radio change made while the code
                // was being checked is what gets sent.
                HttpHelper.getInstance().bindBankCard(bcode, bankName, bankAccount,
                        type, linkman, businesstype, subbank, reservephone, new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void data) {
                                toast("绑定成功");
                                // The loading dialog is dismissed on each of the three end paths:
                                // bind success, bind error and code-check error.
                                dismissLoading();
                                finish();
                            }

                            @Override
                            public void onErr(AppException e) {
                                toast(e.getMessage());
                                dismissLoading();
                            }
                        });
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }
}
