/*
 * Builds a centered confirm dialog from the dialog_new_confirm layout, sized to the screen width
 * minus 50dp. Its setters return the dialog so calls can be chained. They change texts, visibility
 * and button backgrounds, and setCancel and setConfirm together decide whether one or two buttons
 * show and which drawable each gets. A click on the close icon, confirm or cancel first dismisses
 * the dialog. Confirm and cancel then report to the listener when one is set, and the close icon
 * reports nothing.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.TextUtil;

public class NewConfirmDialog extends Dialog implements View.OnClickListener {
    private final String TAG = "ConfirmDialog";

    private TextView title;
    private TextView messageTv;
    private TextView confirmTv;
    private TextView cancelTv;
    private View divider;
    private CustomDialogListener listener;
    private TextView tipTv;
    private ImageView ivClose;

    public NewConfirmDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public NewConfirmDialog(@NonNull Context context, CustomDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    /**
     * Caches every child view, so it must run in the constructor before any setter, since the
     * setters dereference these fields without null checks.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_confirm, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 1080px wide screen at density 3 gives 1080 - 150 = 930px.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            window.setAttributes(lp);
        }
        title = view.findViewById(R.id.dialog_title);
        messageTv = view.findViewById(R.id.dialog_message);
        confirmTv = view.findViewById(R.id.dialog_confirmBtn);
        cancelTv = view.findViewById(R.id.dialog_cancelBtn);
        divider = view.findViewById(R.id.dialog_vertical_line);
        tipTv = view.findViewById(R.id.dialog_tipTv);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    public NewConfirmDialog setTitleTv(String title) {
        this.title.setText(title);
        return this;
    }

    public NewConfirmDialog setTipTv(String tip){
        tipTv.setText(tip);
        tipTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A non-empty label shows cancel with the divider and the start background. An empty or null
     * label hides cancel and the divider and gives confirm the single-button background. A later
     * setConfirm with text sets confirm back to the end background, so call order decides the
     * final look.
     */
    public NewConfirmDialog setCancel(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            cancelTv.setText(msg);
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
     * A non-empty label keeps confirm visible with the end background. An empty label hides
     * confirm and the divider and gives cancel the single-button background.
     */
    public NewConfirmDialog setConfirm(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            confirmTv.setText(msg);
            confirmTv.setBackgroundResource(R.drawable.selector_btn_end);
        } else {
            cancelTv.setBackgroundResource(R.drawable.selector_btn_single);
            confirmTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        return this;
    }

    public NewConfirmDialog hideTitle() {
        title.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before dispatching, so the listener runs with the dialog already closing. The
        // close icon matches neither branch and only dismisses.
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

    /**
     * Measures the message at the view's current text size. When it is wider than the screen minus
     * 98dp, it is aligned left and top so that wrapped lines read from the edge, and shorter text
     * keeps the layout's gravity. The tip is hidden here, so setTipTv must come after setMessage
     * for a tip to show.
     */
    public NewConfirmDialog setMessage(String message) {
        if (null != messageTv) {
            float textWidth = TextUtil.getTextWidth(message, messageTv.getTextSize());
            if (textWidth > 0) {
                Context context = messageTv.getContext();
                if (textWidth > ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 98)) {
                    messageTv.setGravity(Gravity.LEFT | Gravity.TOP);
                }
            }
            messageTv.setText(message);
        }
        tipTv.setVisibility(View.GONE);
        return this;
    }

    /**
     * Replaces any listener given to the constructor. Clicks read the field when they happen, so
     * it can be set after show().
     */
    public NewConfirmDialog setDialogListener(CustomDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CustomDialogListener {
        void onConfirmClicked();

        void onCancelClicked();
    }
}
