/*
 * Shows the help center screen in full-screen mode with its layout and title, and binds no data.
 */
package com.belvitro.wyk.activity.mine;

import android.os.Bundle;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

/**
 *  帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_help_center);
        initView();
        bindData();
    }

    public void initView() {
        setTitleTv(R.string.help_center);
    }

    public void bindData() {
    }

}
