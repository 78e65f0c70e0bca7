/*
 * Displays the activity_order_error_end layout full screen; onCreate loads no data and wires no
 * actions.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

public class OrderErrorEndActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_order_error_end);
    }
}
