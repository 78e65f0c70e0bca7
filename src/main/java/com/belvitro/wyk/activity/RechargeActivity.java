/*
 * Sets up a full-screen screen titled "top up to deposit" and binds its amount field and text
 * view.
 */
package com.belvitro.wyk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

public class RechargeActivity extends BaseActivity {

    private EditText et;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_recharge);
        initView();
    }

    /**
     * Sets the title before binding the views.
     */
    public void initView() {
        setTitleTv("充值到保证金");
        et = findViewById(R.id.recharge_et);
        tv = findViewById(R.id.recharge_tv);
    }

    public void pay(View view) {
    }

}
