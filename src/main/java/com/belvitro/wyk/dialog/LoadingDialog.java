/*
 * Shows a centred loading popup in the loadingDialog style, with a progress text view that can be
 * filled at construction and changed later through setProgress.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvitro.wyk.R;

/**
 * Description      加载提示框
 */

public class LoadingDialog extends Dialog {

    private TextView mProgressTv;

    public LoadingDialog(Context context) {
        // Passing null keeps the layout's default progress text.
        this(context,null);
    }

    public LoadingDialog(Context context, String progress) {
        super(context, R.style.loadingDialog);
        initView(context,progress);
    }

    private void initView(Context context, String progress) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading,null);
        setContentView(view);
        mProgressTv = view.findViewById(R.id.progress_tv);
        // Null or empty text keeps the layout's default text.
        if(!TextUtils.isEmpty(progress)){
            mProgressTv.setText(progress);
        }
        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Unlike the constructor, this sets the text even when it is null or empty.
     */
    public void setProgress(String progress){
        mProgressTv.setText(progress);
    }
}
