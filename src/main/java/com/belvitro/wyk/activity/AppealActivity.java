/*
 * Appeal screen for one deduction record passed as JSON in the "info" extra. initView parses the
 * extra and fills the labels; submit, when a record was parsed, posts an AppealInfo through
 * HttpHelper.submitAppeal while the loading dialog is shown.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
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
import com.belvitro.wyk.model.account.AppealInfo;
import com.belvitro.wyk.model.account.DeductionInfo;
import com.belvitro.wyk.utils.ObjUtils;

/**
 * Description: 申诉
 */
public class AppealActivity extends BaseActivity {

    private TextView orderNum;
    private TextView reason;
    private TextView money;
    private TextView targetAccount;
    private TextView traceTime;
    private EditText et;
    private DeductionInfo deductionInfo;

    /**
     * DeductionInfo travels as a JSON string made by ObjUtils.obj2Json, and initView reads it back
     * with json2Obj into the same class.
     */
    public static void start(Context context, DeductionInfo info) {
        Intent i = new Intent(context, AppealActivity.class);
        i.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        initView();
    }

    private void initView() {
        orderNum = (TextView) findViewById(R.id.appeal_traceOrder);
        reason = (TextView) findViewById(R.id.appeal_reason);
        money = (TextView) findViewById(R.id.appeal_money);
        targetAccount = (TextView) findViewById(R.id.appeal_targetAccount);
        traceTime = (TextView) findViewById(R.id.appeal_traceTime);
        et = (EditText) findViewById(R.id.appeal_et);
        // With no extras, or when json2Obj gives null, the labels keep their layout text and
        // deductionInfo stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DeductionInfo info = ObjUtils.json2Obj(extras.getString("info"), DeductionInfo.class);
            deductionInfo = info;
            if (deductionInfo != null) {
                orderNum.setText(deductionInfo.getDetailid());
                reason.setText(deductionInfo.getReason());
                // Shown with a leading minus because the record is a deduction, e.g. a money value
                // of 20 displays as "-20".
                money.setText("-" + deductionInfo.getMoney());
                targetAccount.setText(deductionInfo.getFornickname());
                traceTime.setText(deductionInfo.getCreatetsshow());
            }
        }
    }

    public void submit(View view) {
        // Without a parsed record, submit does nothing.
        if (deductionInfo != null) {
            AppealInfo info = new AppealInfo();
            // TODO: info设置
            showLoading();
            HttpHelper.getInstance().submitAppeal(info, new RxSubscriber<String>() {
                @Override
                public void onSucc(String data) {
                    // On success only a toast is shown and the loading dialog closed; the screen
                    // stays open.
                    toast(R.string.submit_succ);
                    dismissLoading();
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                }
            });
        }
    }
}
