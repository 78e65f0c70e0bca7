/*
 * Centered dialog with a text field for a code and three buttons. Every button closes the dialog.
 * Only the confirm button hands the typed code to the listener, and only when the field is not
 * empty. The listener comes from the constructor or from setDialogListener.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;

public class ArriveCheckDialog extends Dialog implements View.OnClickListener {

    private final String TAG = "ConfirmDialog";

    /**
     * May stay null when the one-argument constructor is used. The buttons then only close the
     * dialog.
     */
    private ArriveCheckDialogListener listener;

    private EditText et_code;
    private ImageView iv_close;
    private TextView tv_confirm;
    private TextView tv_colse;

    public ArriveCheckDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public ArriveCheckDialog(Context context, ArriveCheckDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_arrive_check, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is the screen width less 50dp, so with center gravity the dialog leaves
            // about 25dp free on each side.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            window.setAttributes(lp);
        }

        et_code = view.findViewById(R.id.et_code);
        iv_close = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_colse = view.findViewById(R.id.tv_colse);

        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_colse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Runs first on every click, so the dialog closes before any listener call, even when an
        // empty code is ignored.
        dismiss();

        if (id == R.id.iv_close) {
            if (listener != null) {
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            // TextUtils.isEmpty only rejects a text of length zero, so a code made only of spaces
            // is still passed on.
            if (listener != null && !TextUtils.isEmpty(et_code.getText().toString())) {
                listener.onConfirmClicked(et_code.getText().toString());
            }
        } else if (id == R.id.tv_colse) {
            if (listener != null) {
                dismiss();
            }
        }
    }

    /**
     * Returns this so the call can be chained. It replaces any listener given to the constructor.
     */
    public ArriveCheckDialog setDialogListener(ArriveCheckDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ArriveCheckDialogListener {
        void onConfirmClicked(String code);
    }
}
