/*
 * Shows a centered dialog where the user accepts or rejects a replenishment and, when rejecting,
 * types a reason. The radio group records the choice as a tag on the reason field, and the confirm
 * handler reads that tag to decide what to report to CustomDialogListener. Confirm and cancel each
 * notify the listener after closing; the close icon only closes the dialog.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;

public class ReplenishmentDealDialog extends Dialog implements View.OnClickListener {
    private TextView cancelTv, confirmTv;
    private EditText et;
    private CustomDialogListener listener;

    /**
     * This constructor sets no listener, so setDialogListener must be called for any button to
     * report back.
     */
    public ReplenishmentDealDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public ReplenishmentDealDialog(Context context, CustomDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_replenishment_deal, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Width is the screen width minus 50 dp converted by ScreenUtils; the height keeps the
            // layout's value.
            layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            dialogWindow.setAttributes(layoutParams);
        }
        confirmTv = view.findViewById(R.id.dialog_confirm);
        cancelTv = view.findViewById(R.id.dialog_cancel);
        et = view.findViewById(R.id.dialog_deal_reasonEt);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        RadioGroup rg = view.findViewById(R.id.dialog_deal_rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // dialog_deal_rb1 means agree, which needs no reason, so the field is hidden. Any
                // other checked id shows the field. The tag written here is the only state onClick
                // reads.
                if (checkedId == R.id.dialog_deal_rb1) {
                    et.setVisibility(View.GONE);
                    et.setTag("AGREE");
                } else {
                    et.setVisibility(View.VISIBLE);
                    et.setTag("DISAGREE");
                }
            }
        });

        View closeImg = view.findViewById(R.id.dialog_close);
        closeImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every handled click closes the dialog first, so dialog_close needs no branch of its own.
        dismiss();
        if (id == R.id.dialog_confirm) {
            if (listener != null) {
                // Any state other than a DISAGREE tag counts as agreement, including when no radio
                // button was ever checked and the tag is still null. A rejection passes the typed
                // text as it is, which may be empty.
                if (et.getTag() != null && "DISAGREE".equals(et.getTag().toString())) {
                    listener.onConfirmClicked(false, et.getText().toString());
                } else {
                    listener.onConfirmClicked(true, "");
                }
            }
        } else if (id == R.id.dialog_cancel) {
            if (listener != null) {
                listener.onCancelClicked();
            }
        }
    }

    /**
     * Replaces any listener given to the constructor and returns this so calls can be chained.
     */
    public ReplenishmentDealDialog setDialogListener(CustomDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CustomDialogListener {
        void onConfirmClicked(boolean isAgree, String reason);

        void onCancelClicked();
    }
}
