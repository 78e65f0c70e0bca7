/*
 * Full-screen bank card screen that inflates activity_bank_card and keeps its add_bank_et input;
 * takePhoto and submit take a View, the form used by layout onClick handlers.
 */
package com.belvitro.wyk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

/**
 * Description: 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {

    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_bank_card);
        initView();
    }

    private void initView() {
        et = (EditText) findViewById(R.id.add_bank_et);
    }

    public void takePhoto(View view) {

    }

    public void submit(View view) {
    }
}
