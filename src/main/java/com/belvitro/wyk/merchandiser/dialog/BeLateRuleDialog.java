/*
 * Centered dialog that shows the late rules from its layout. Its two buttons, the close icon and
 * confirm, both simply close it. The optional listener is stored, but the click handling only
 * dismisses, with or without one. The width matches the other dialogs: screen width less 50dp.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;

/*
* 迟到规则
 */
public class BeLateRuleDialog extends Dialog implements View.OnClickListener {

    private final String TAG = "BeLateRuleDialog";

    private BeLateRuleListener listener;

    private View divider;
    private TextView title, confirmTv;
    private TextView messageTv;
    private ImageView iv_close;

    public BeLateRuleDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public BeLateRuleDialog(Context context, BeLateRuleListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_be_late, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Screen width less 50dp, centered, so the dialog keeps an equal margin on each side.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            window.setAttributes(lp);
        }

        confirmTv = view.findViewById(R.id.tv_confirm);
        iv_close = view.findViewById(R.id.iv_close);

        // Only these two views get click handling; the other view fields are not looked up here.
        confirmTv.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Runs before the branch on every click, so either button closes the dialog whatever the
        // listener is.
        dismiss();

        if (id == R.id.iv_close) {
            if (listener != null) {
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                dismiss();
            }
        }
    }

    /**
     * Returns this for chaining and replaces any listener given to the constructor.
     */
    public BeLateRuleDialog setDialogListener(BeLateRuleListener listener) {
        this.listener = listener;
        return this;
    }

    public interface BeLateRuleListener {
        void onCancelClicked();

        void onConfirmClicked();
    }
}
