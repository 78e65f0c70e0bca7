/*
 * Builds a centred confirmation popup from the dialog_confirm layout, with a title, a message, an
 * optional tip line and up to two buttons. The constructor inflates the layout, sizes the window
 * and caches the views that the chained setters later change. setCancel and setConfirm each hide
 * or show a button and set both buttons' backgrounds, so the order of calls decides the final
 * look. A click on either button first dismisses the dialog and then reports the choice to the
 * listener, if one is set.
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
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.TextUtil;

/**
 * Description      自定义操作提示框
 */

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final String TAG = "ConfirmDialog";
    /**
     * May stay null; clicks still dismiss the dialog but report nothing.
     */
    private CustomDialogListener listener;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView title;
    private View divider;
    private TextView messageTv;
    private TextView tipTv;

    public ConfirmDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public ConfirmDialog(Context context,CustomDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm,null);
        setContentView(view);

        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // The window is the screen width minus a 50dp margin; for example, a 1080-pixel screen
            // where dp2px returns 150 gives a 930-pixel-wide dialog.
            int width = screenWidth - ScreenUtils.dp2px(context,50);
            lp.width = width;
            window.setAttributes(lp);
        }

        // Every setter below uses these cached views, so they must exist in dialog_confirm.
        title = view.findViewById(R.id.dialog_title);
        messageTv = view.findViewById(R.id.dialog_message);
        confirmTv = view.findViewById(R.id.dialog_confirmBtn);
        cancelTv = view.findViewById(R.id.dialog_cancelBtn);
        divider = view.findViewById(R.id.dialog_vertical_line);
        tipTv = view.findViewById(R.id.dialog_tipTv);

        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

    }

    public ConfirmDialog setTitleTv(String title){
        this.title.setText(title);
        return this;
    }


    /**
     * setMessage hides the tip again, so call this after setMessage.
     */
    public ConfirmDialog setTipTv(String text) {
        tipTv.setText(text);
        tipTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * An empty or null label gives a single-button layout: the divider and cancel button are
     * hidden and confirm takes the single-button background.
     */
    public ConfirmDialog setCancel(String cancel){

        if(StringUtils.isNotEmpty(cancel)){
            cancelTv.setText(cancel);
            divider.setVisibility(View.VISIBLE);
            cancelTv.setBackgroundResource(R.drawable.selector_btn_start);
            cancelTv.setVisibility(View.VISIBLE);
        }else {
            divider.setVisibility(View.GONE);
            confirmTv.setBackgroundResource(R.drawable.selector_btn_single);
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * A non-empty label gives confirm the end background, which replaces the single background set
     * by setCancel(""), so setCancel("") followed by setConfirm("OK") leaves confirm with the end
     * background.
     */
    public ConfirmDialog setConfirm(String confirm){

        if(StringUtils.isNotEmpty(confirm)){
            confirmTv.setText(confirm);
            confirmTv.setBackgroundResource(R.drawable.selector_btn_end);
        }else {
            cancelTv.setBackgroundResource(R.drawable.selector_btn_single);
            confirmTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialog hideTitle(){
        title.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the callback runs, so a callback that opens another
        // dialog does so after this one is gone.
        dismiss();
        if (id == R.id.dialog_cancelBtn) {
            if(listener != null){
                listener.onCancelClicked();
            }
        } else if (id == R.id.dialog_confirmBtn) {
            if(listener != null){
                listener.onConfirmClicked();
            }
        }
    }

    /**
     * The text width is compared with the screen width minus 98dp. Only longer text switches the
     * gravity to top-left, and the layout's own gravity is kept otherwise; a zero width from the
     * measurement skips the check.
     */
    public ConfirmDialog setMessage(String message) {
        if (messageTv != null) {
            float textWidth = TextUtil.getTextWidth(message, messageTv.getTextSize());
            if (textWidth > 0) {
                Context context = messageTv.getContext();
                int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 98);
                if (textWidth > width) {
                    //如果比dialog宽则向上靠
                    messageTv.setGravity(Gravity.TOP | Gravity.LEFT);
                }
            }
            messageTv.setText(message);
        }
        // The tip line is hidden on every call, even when messageTv is null.
        tipTv.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog setDialogListener(CustomDialogListener listener){
        this.listener = listener;
        return this;
    }


    public interface CustomDialogListener{
        void onConfirmClicked();
        void onCancelClicked();
    }

}
