/*
 * A dialog built on BaseDialog's mContext and mDialog fields shows a message with a single
 * acknowledge button. Tapping the button closes the dialog through dismissDialog and reports the
 * view id to the listener with a null second argument.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;

public class SuccessReminderDialog extends BaseDialog implements View.OnClickListener {
    private TextView mMessageTv;
    private TextView mKnowTv;

    private MyOnClickListener mListener;


    public SuccessReminderDialog(Context context, String content, MyOnClickListener listener) {
        mContext = context;
        mListener = listener;
        this.init(content);
    }

    /**
     * Looks up the string resource and then delegates, so both constructors go through init.
     */
    public SuccessReminderDialog(Context context, int content, MyOnClickListener listener) {
        this(context, context.getString(content), listener);
    }

    public void init(String content) {
        // Creates a new Dialog on each call and stores it in mDialog, replacing any earlier one.
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.dialog_success_reminder, null);
        mDialog.setContentView(view);

        // Sets the width to the screen width minus ScreenUtils.dp2px(50) and lets the height wrap
        // the content.
        Window window = mDialog.getWindow();
        //设置dialog的宽高
        window.setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 50), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        mMessageTv = view.findViewById(R.id.message_tv);
        mKnowTv = view.findViewById(R.id.know_tv);
        mMessageTv.setText(content);
        mKnowTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog first, then passes the clicked view's id and null to the listener, if
        // one is set.
        dismissDialog();
        if (mListener != null) {
            mListener.onClick(v.getId(), null);
        }
    }
}
