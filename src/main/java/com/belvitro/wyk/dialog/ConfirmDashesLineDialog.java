/*
 * Centred confirm dialog with a title, a message, and cancel and confirm buttons. Any text passed
 * as null or empty keeps the text set in the layout. Both buttons close the dialog, and only
 * confirm notifies the listener, passing the confirm view's id and a null second argument.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;

public class ConfirmDashesLineDialog extends BaseDialog implements View.OnClickListener {

    private String mTitle;
    private String mMessage;
    private String mConfirm;
    private String mCancel;

    private MyOnClickListener mListener;

    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mCancelTv;
    private TextView mConfirmTv;

    public ConfirmDashesLineDialog(Context context, String message, MyOnClickListener listener) {
        // The shorter constructors pass null for the parts they omit, so those views keep their
        // layout text.
        this(context, null, message, null, null, listener);
    }

    public ConfirmDashesLineDialog(Context context, String title, String message, MyOnClickListener listener) {
        this(context, title, message, null, null, listener);
    }

    public ConfirmDashesLineDialog(Context context, String message, String confirm, String cancel, MyOnClickListener listener) {
        this(context, null, message, confirm, cancel, listener);
    }

    public ConfirmDashesLineDialog(Context context, String title, String message, String confirm, String cancel, MyOnClickListener listener) {
        mContext = context;
        mTitle = title;
        mMessage = message;
        mConfirm = confirm;
        mCancel = cancel;
        mListener = listener;
        // The dialog is built in the constructor, so showDialog can be called as soon as the
        // object exists.
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.dialog_confirm_dashes_line, null);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width less 50dp converted to pixels, which leaves a margin
        // around the centred dialog.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 50);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // setLayout is the call that applies these sizes to the window; the attribute object is
        // not passed back with setAttributes.
        window.setLayout(layoutParams.width, layoutParams.height);
        window.setGravity(Gravity.CENTER);

        mTitleTv = view.findViewById(R.id.title_tv);
        mMessageTv = view.findViewById(R.id.message_tv);
        mCancelTv = view.findViewById(R.id.cancel_tv);
        mConfirmTv = view.findViewById(R.id.confirm_tv);
        // TextUtils.isEmpty treats both null and "" as empty, so either keeps the layout's default
        // text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageTv.setText(mMessage);
        }
        if (!TextUtils.isEmpty(mConfirm)) {
            mConfirmTv.setText(mConfirm);
        }
        if (!TextUtils.isEmpty(mCancel)) {
            mCancelTv.setText(mCancel);
        }
        mCancelTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before dispatch, so the listener runs with the dialog already gone.
        dismissDialog();
        switch (v.getId()) {
            case R.id.cancel_tv:
                //取消
                break;
            case R.id.confirm_tv:
                if(mListener != null) {
                    // The confirm view's id is passed as the first argument and null as the
                    // second.
                    mListener.onClick(R.id.confirm_tv, null);
                }
                break;
        }
    }

}
