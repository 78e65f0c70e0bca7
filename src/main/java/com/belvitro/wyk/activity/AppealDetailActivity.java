/*
 * Read-only view of one deduction's appeal, passed as JSON in the "info" extra and parsed the same
 * way as the appeal screen. onDelete and onModify take a View, the form layout click handlers use.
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
import com.belvitro.wyk.model.account.DeductionInfo;
import com.belvitro.wyk.utils.ObjUtils;

/**
 * Description: 申诉详情
 */
public class AppealDetailActivity extends BaseActivity {

    private TextView orderNum;
    private TextView reason;
    private TextView money;
    private TextView targetAccount;
    private TextView traceTime;
    private EditText et;
    private DeductionInfo deductionInfo;

    /**
     * The record is serialized with ObjUtils.obj2Json so it fits in an Intent string extra.
     */
    public static void start(Context context, DeductionInfo info) {
        Intent i = new Intent(context, AppealDetailActivity.class);
        i.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_detail);
        initView();
    }

    private void initView() {
        orderNum = (TextView) findViewById(R.id.appeal_traceOrder);
        reason = (TextView) findViewById(R.id.appeal_reason);
        money = (TextView) findViewById(R.id.appeal_money);
        targetAccount = (TextView) findViewById(R.id.appeal_targetAccount);
        traceTime = (TextView) findViewById(R.id.appeal_traceTime);
        et = (EditText) findViewById(R.id.appeal_et);
        // Missing extras or a null json2Obj result leave the labels with their layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DeductionInfo info = ObjUtils.json2Obj(extras.getString("info"), DeductionInfo.class);
            deductionInfo = info;
            if (deductionInfo != null) {
                orderNum.setText(deductionInfo.getDetailid());
                reason.setText(deductionInfo.getReason());
                // A money value of 20 displays as "-20".
                money.setText("-" + deductionInfo.getMoney());
                targetAccount.setText(deductionInfo.getFornickname());
                traceTime.setText(deductionInfo.getCreatetsshow());
            }
        }
    }

    public void onDelete(View view) {

    }

    public void onModify(View view) {

    }
}
