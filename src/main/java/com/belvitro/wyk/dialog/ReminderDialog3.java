/*
 * Builds a centered popup with a message, a main button and a close icon. Either icon closes the
 * dialog, but only the main button reports back to the caller's MyOnClickListener. Text can be
 * passed as string resource ids or as a plain message that keeps the layout's own button label.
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

import androidx.annotation.StringRes;

import com.belvitro.wyk.R;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;

public class ReminderDialog3 extends BaseDialog implements View.OnClickListener{


    private TextView mMessageTv;//内容

    private TextView mKnowTv;//知道了

    private ImageView mCloseIv;

    private MyOnClickListener mListener;

    /**
     * Both ids are resolved right away, so each must be a valid string resource for this context.
     */
    public ReminderDialog3(Context context,@StringRes int messageId,@StringRes int textId,MyOnClickListener listener){
        this.mContext = context;
        this.mListener = listener;
        init(context.getString(messageId), context.getString(textId));
    }

    /**
     * Passes a null button text, so init leaves the button label from the layout unchanged.
     */
    public ReminderDialog3(Context context,String message,MyOnClickListener listener){
        this.mContext = context;
        this.mListener = listener;
        init(message, null);
    }

    public  void init(String message,String btnText){
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.dialog_reminder3, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        mCloseIv = (ImageView) view.findViewById(R.id.close_iv);
        mMessageTv = (TextView)view.findViewById(R.id.message_tv);
        mKnowTv = (TextView)view.findViewById(R.id.know_tv);
        mMessageTv.setText(message);
        // A null or empty btnText keeps the label defined in the layout.
        if(!TextUtils.isEmpty(btnText)){
            mKnowTv.setText(btnText);
        }
        mKnowTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closing. A tap on close_iv stops here and sends no callback.
        dismissDialog();
        int viewId = view.getId();
        if (viewId == R.id.know_tv) {
            if(mListener != null){
                // The listener receives the button's view id and a null payload.
                mListener.onClick(viewId, null);
            }
        }
    }
}
