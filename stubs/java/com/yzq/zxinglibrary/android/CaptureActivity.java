package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the unserved zxinglibrary (com.yzq.zxinglibrary): only the members this app calls;
 * written from the app's calls.
 *
 * There is no camera scanner here: the screen asks for the code as text. OK returns RESULT_OK
 * with the typed code (trimmed) in the "codedContent" extra; back returns RESULT_CANCELED. OK
 * does nothing while the field is empty.
 */
public class CaptureActivity extends Activity {

    private static final String CODED_CONTENT = "codedContent";

    private EditText mCodeEt;

    /**
     * Unlike the library's scanner, this screen never reads the "zxingConfig" extra, so those
     * settings change nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mCodeEt = new EditText(this);
        mCodeEt.setHint("请输入条码/单号");
        mCodeEt.setSingleLine(true);
        mCodeEt.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(mCodeEt, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button okBtn = new Button(this);
        okBtn.setText("确定");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        root.addView(okBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void onOk() {
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) return;
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
