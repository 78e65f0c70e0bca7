/*
 * Builds a centered popup that shows one message and a single button; tapping the button closes
 * the popup through the base class's dismissDialog. All setup happens in the constructor, so the
 * dialog can be shown as soon as it is built.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;

public class Reminder2Dialog extends BaseDialog implements View.OnClickListener{


    private TextView mMessageTv;//内容

    private TextView mKnowTv;//知道了

    /**
     * mContext must be assigned before init, because init uses it to build the Dialog and to size
     * the window.
     */
    public Reminder2Dialog(Context context,String message){
        this.mContext = context;
        init(message);
    }

    public  void init(String message){
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.dialog_reminder2, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Width is the screen width minus 100 dp converted by ScreenUtils, so the popup leaves an
        // equal gap on each side; the height wraps the content.
        window.setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        mMessageTv = (TextView)view.findViewById(R.id.message_tv);
        mKnowTv = (TextView)view.findViewById(R.id.know_tv);
        mMessageTv.setText(message);
        mKnowTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismissDialog();
    }
}
