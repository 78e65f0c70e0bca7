/*
 * A centred confirmation dialog with one confirm button and a close button. Title, message and
 * button label are set through chainable setters. Any click closes the dialog, and only the
 * confirm button notifies the listener.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;

public class SingleConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView title;
    private TextView messageTv;
    private TextView confirmTv;
    private ConfirmDialogListener listener;

    public SingleConfirmDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    /**
     * Sets the listener before the views are built. The one-argument constructor leaves the
     * listener to setDialogListener.
     */
    public SingleConfirmDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_single, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus the value ScreenUtils.dp2px gives for 50. Height
            // keeps the window default.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            window.setAttributes(lp);
        }
        title = view.findViewById(R.id.dialog_title);
        messageTv = view.findViewById(R.id.dialog_message);
        confirmTv = view.findViewById(R.id.dialog_confirm);
        confirmTv.setOnClickListener(this);
        view.findViewById(R.id.dialog_close).setOnClickListener(this);
    }


    /**
     * Each setter returns this, so calls can be chained, for example
     * setTitle(t).setMessage(m).show().
     */
    public SingleConfirmDialog setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
        return this;
    }

    public SingleConfirmDialog setMessage(String message) {
        if (this.messageTv != null) {
            this.messageTv.setText(message);
        }
        return this;
    }

    public SingleConfirmDialog setConfirmTv(String confirmTv) {
        if (this.confirmTv != null) {
            this.confirmTv.setText(confirmTv);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before checking the id, so both buttons close the dialog, and the confirm
        // callback runs after the dismiss call.
        this.dismiss();
        if (id == R.id.dialog_confirm) {
            if (listener != null) {
                listener.onConfirmClicked();
            }
        }
    }

    public SingleConfirmDialog setDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }


    public interface ConfirmDialogListener {
        void onConfirmClicked();
    }
}
