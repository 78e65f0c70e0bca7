/*
 * Shows a centered payment dialog, the screen width minus 64dp, that displays an amount and a
 * confirm button. Confirm dismisses the dialog and reports the fixed type "ALIAPP" to the listener
 * when one is set.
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

import androidx.annotation.NonNull;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;

public class PayTypeDialog extends Dialog implements View.OnClickListener {

    public PayTypeDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }

    /**
     * Set in initView, which the constructor runs, so setMoneyValue normally finds it ready.
     */
    private TextView tv;

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_type, null);
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 64);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        tv = view.findViewById(R.id.dialog_pay_value);

        view.findViewById(R.id.dialog_pay_confirm).setOnClickListener(this);
    }

    /**
     * The amount is formatted by StringUtils.getMoney before it is shown.
     */
    public void setMoneyValue(int paymentvalue) {
        if (tv != null) tv.setText(StringUtils.getMoney(paymentvalue));
    }

    @Override
    public void onClick(View v) {
        // The view's id stays readable after dismissal, so reading it second is fine.
        dismiss();
        int id = v.getId();
        if (id == R.id.dialog_pay_confirm) {
            if (listener != null) listener.onTypeConfirm("ALIAPP");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnTypeConfirmListener(OnTypeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnTypeConfirmListener is called, in which case confirm only dismisses.
     */
    private OnTypeConfirmListener listener;

    public interface OnTypeConfirmListener {
        void onTypeConfirm(String type);
    }

}
