/*
 * Shows a full-screen view inflated from its layout; this class loads no data and handles no
 * input.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

public class ErrorApplyProgressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_error_apply_progress);
    }
}
