/*
 * Builds a centred confirmation popup from the dialog_confirm_two_content layout, with a title, a
 * main message, an optional second message line and up to two buttons. The constructor inflates
 * the layout, sets the window width and caches the views. Chained setters then fill in text and
 * toggle visibility. setCancel and setConfirm both change the buttons' backgrounds and the
 * divider, so a later call can override an earlier one. A button click dismisses the dialog and
 * then tells the listener which button was pressed.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;

/**
 * Description      自定义操作提示框
 */

public class ConfirmTwoContentDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; when null, buttons still dismiss the dialog.
     */
    private CustomDialogListener listener;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView title;
    private View divider;
    private TextView messageTv;
    private TextView messageTwoTv;

    public ConfirmTwoContentDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public ConfirmTwoContentDialog(Context context, CustomDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_two_content, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // The margin here is 60dp, so on a 1080-pixel screen where dp2px returns 180 the
            // dialog is 900 pixels wide.
            int width = screenWidth - ScreenUtils.dp2px(context, 60);
            lp.width = width;
            window.setAttributes(lp);
        }

        // These ids must exist in the layout, because the setters and click wiring use the views
        // without null checks, except in setMessage.
        title = view.findViewById(R.id.dialog_title);
        messageTv = view.findViewById(R.id.dialog_message);
        messageTwoTv = view.findViewById(R.id.dialog_message_two_tv);
        confirmTv = view.findViewById(R.id.dialog_confirmBtn);
        cancelTv = view.findViewById(R.id.dialog_cancelBtn);
        divider = view.findViewById(R.id.dialog_vertical_line);

        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

    }

    public ConfirmTwoContentDialog setTitleTv(String title) {
        this.title.setText(title);
        return this;
    }


    /**
     * A non-empty label shows cancel with the start background and the divider. An empty or null
     * label hides both and gives confirm the single-button background.
     */
    public ConfirmTwoContentDialog setCancel(String cancel) {

        if (StringUtils.isNotEmpty(cancel)) {
            cancelTv.setText(cancel);
            divider.setVisibility(View.VISIBLE);
            cancelTv.setBackgroundResource(R.drawable.selector_btn_start);
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            confirmTv.setBackgroundResource(R.drawable.selector_btn_single);
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * An empty label hides confirm and the divider and gives cancel the single background. A
     * non-empty label sets confirm's end background, overriding any single background set earlier
     * by setCancel.
     */
    public ConfirmTwoContentDialog setConfirm(String confirm) {

        if (StringUtils.isNotEmpty(confirm)) {
            confirmTv.setText(confirm);
            confirmTv.setBackgroundResource(R.drawable.selector_btn_end);
        } else {
            cancelTv.setBackgroundResource(R.drawable.selector_btn_single);
            confirmTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmTwoContentDialog hideTitle() {
        title.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing comes first, so the listener runs with the dialog already closed.
        dismiss();
        if (id == R.id.dialog_cancelBtn) {
            if (listener != null) {
                listener.onCancelClicked();
            }
        } else if (id == R.id.dialog_confirmBtn) {
            if (listener != null) {
                listener.onConfirmClicked();
            }
        }
    }

    public ConfirmTwoContentDialog setMessage(String message) {
        if (messageTv != null) {
            messageTv.setText(message);
        }
        return this;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the second line. Any other
     * text shows it.
     */
    public ConfirmTwoContentDialog setMessageTwoTv(String message) {
        if (TextUtils.isEmpty(message)) {
            messageTwoTv.setVisibility(View.GONE);
        } else {
            messageTwoTv.setText(message);
            messageTwoTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Overrides the constructor's listener; passing null stops both callbacks.
     */
    public ConfirmTwoContentDialog setDialogListener(CustomDialogListener listener) {
        this.listener = listener;
        return this;
    }


    public interface CustomDialogListener {
        void onConfirmClicked();

        void onCancelClicked();
    }

}
