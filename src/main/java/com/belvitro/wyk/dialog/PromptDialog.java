/*
 * Builds a prompt dialog on the mContext and mDialog fields inherited from BaseDialog. The
 * convenience constructors resolve resource ids to strings and pass null for anything omitted,
 * ending in the five-string constructor. init inflates dialog_prompt and sizes the window to the
 * screen width minus 60dp. It replaces the title, left and right texts only when they are
 * non-empty, so the layout's defaults remain. Clicks call dismissDialog; left and right then pass
 * the clicked id to the listener, and close passes nothing.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;

public class PromptDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mRightTv;
    private TextView mLeftTv;
    private ImageView mCloseIv;

    private MyOnClickListener mListener;

    /**
     * Title and both button labels are null here, so the layout's own texts stay.
     */
    public PromptDialog(Context context, String message, MyOnClickListener listener) {
        this(context, null, message, null, null, listener);
    }

    public PromptDialog(Context context, int message, int left, int right, MyOnClickListener listener) {
        this(context, null, context.getString(message), context.getString(left), context.getString(right), listener);
    }

    public PromptDialog(Context context, String message, String left, String right, MyOnClickListener listener) {
        this(context, null, message, left, right, listener);
    }

    public PromptDialog(Context context, int title, int message, int left, int right, MyOnClickListener listener) {
        this(context, context.getString(title), context.getString(message), context.getString(left), context.getString(right), listener);
    }

    /**
     * mContext must be assigned before init, which inflates and sizes the window with it.
     */
    public PromptDialog(Context context, String title, String message, String left, String right, MyOnClickListener listener) {
        mContext = context;
        mListener = listener;
        init(title, message, left, right);
    }

    public void init(String title, String message, String left, String right) {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View decorView = LinearLayout.inflate(mContext, R.layout.dialog_prompt, null);
        mDialog.setContentView(decorView);

        Window window = mDialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60), ViewGroup.LayoutParams
                .WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        mTitleTv = (TextView) decorView.findViewById(R.id.title_tv);
        mCloseIv = (ImageView) decorView.findViewById(R.id.close_iv);
        mMessageTv = (TextView) decorView.findViewById(R.id.message_tv);
        mLeftTv = (TextView) decorView.findViewById(R.id.left_tv);
        mRightTv = (TextView) decorView.findViewById(R.id.right_tv);

        //设置文本内容
        if (!TextUtils.isEmpty(title)) mTitleTv.setText(title);
        // The message is set unconditionally, unlike the other texts.
        mMessageTv.setText(message);
        if (!TextUtils.isEmpty(left)) mLeftTv.setText(left);
        if (!TextUtils.isEmpty(right)) mRightTv.setText(right);
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
        int id = v.getId();
        // The listener gets the view id to tell the buttons apart, with null as the second
        // argument.
        if (id == R.id.left_tv ||
                id == R.id.right_tv) {
            if (null != mListener) {
                mListener.onClick(id, null);
            }
        }
    }
}
