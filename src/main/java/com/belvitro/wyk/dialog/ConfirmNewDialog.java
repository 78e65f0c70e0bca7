/*
 * Shows a centred confirmation popup from the dialog_confirm_new layout, with a title, a message,
 * confirm and cancel buttons, and a close control. The chained setters only change text and skip
 * views that were not found. Each of the three click targets dismisses the dialog first. Only
 * confirm and cancel then call the listener; close dismisses without any callback.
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

/**
 * Description      自定义操作提示框(新)
 */

public class ConfirmNewDialog extends Dialog implements View.OnClickListener {

    private CustomDialogListener listener;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView title;
    private TextView messageTv;

    public ConfirmNewDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public ConfirmNewDialog(Context context, CustomDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    /**
     * The window is the screen width minus 50dp and centred; this width is fixed once at
     * construction.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_new, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int width = screenWidth - ScreenUtils.dp2px(context, 50);
            lp.width = width;
            window.setAttributes(lp);
        }

        title = view.findViewById(R.id.dialog_title);
        messageTv = view.findViewById(R.id.dialog_message);
        confirmTv = view.findViewById(R.id.dialog_confirm);
        cancelTv = view.findViewById(R.id.dialog_cancel);

        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // The close control shares onClick but matches neither button id, so it only dismisses.
        view.findViewById(R.id.dialog_close).setOnClickListener(this);

    }

    /**
     * This String overload is chosen over Dialog's setTitle(CharSequence) when the argument's
     * static type is String. It fills the layout's own title view rather than the window title.
     */
    public ConfirmNewDialog setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
        return this;
    }

    public ConfirmNewDialog setMessage(String text) {
        if (messageTv != null) {
            messageTv.setText(text);
        }
        return this;
    }

    public ConfirmNewDialog setCancelTv(String text) {
        if (cancelTv != null) {
            cancelTv.setText(text);
        }
        return this;
    }

    public ConfirmNewDialog setConfirmTv(String text) {
        if (confirmTv != null) {
            confirmTv.setText(text);
        }
        return this;
    }

    /**
     * dismiss runs before the callback, whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.dialog_confirm) {
            if (listener != null) {
                listener.onConfirmClicked();
            }
        } else if (id == R.id.dialog_cancel) {
            if (listener != null) {
                listener.onCancelClicked();
            }
        }
    }

    /**
     * Replaces any listener passed to the constructor; null silences both callbacks.
     */
    public ConfirmNewDialog setDialogListener(CustomDialogListener listener) {
        this.listener = listener;
        return this;
    }


    public interface CustomDialogListener {
        void onConfirmClicked();

        void onCancelClicked();
    }

}
