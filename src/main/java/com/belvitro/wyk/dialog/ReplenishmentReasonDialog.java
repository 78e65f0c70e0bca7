/*
 * Shows a full-width sheet at the bottom of the screen with three replenishment reasons and a
 * cancel row. Tapping a reason closes the sheet and reports its fixed code, the row's visible text
 * and a matching tip string to OnReasonListener. Cancel only closes the sheet.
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

public class ReplenishmentReasonDialog extends Dialog implements View.OnClickListener{
    /**
     * These codes are what onReasonSelected receives; the labels shown to the user come from the
     * layout.
     */
    public static final String REASON_WRONG = "SEND_WRONG";
    public static final String REASON_LACK = "LACK";
    public static final String REASON_LOSS = "LOSS";
    private OnReasonListener listener;

    /**
     * No listener is taken here; setOnReasonListener must be called, or reason taps just close the
     * sheet.
     */
    public ReplenishmentReasonDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_replenishment_reason, null);
        setContentView(view);
        Window window=getWindow();
        if(window!=null){
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp= window.getAttributes();
            lp.width= WindowManager.LayoutParams.MATCH_PARENT;
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        view.findViewById(R.id.reason_tv1).setOnClickListener(this);
        view.findViewById(R.id.reason_tv2).setOnClickListener(this);
        view.findViewById(R.id.reason_tv3).setOnClickListener(this);
        view.findViewById(R.id.reason_cancelTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing first means a tap on reason_cancelTv needs no branch of its own.
        dismiss();
        int id = v.getId();
        // Rows map to codes by id rather than by declaration order: reason_tv1 is LACK, reason_tv2
        // is SEND_WRONG and reason_tv3 is LOSS. The cast holds only while these rows are TextViews
        // in the layout.
        if (id == R.id.reason_tv1) {
            if(listener != null){
                listener.onReasonSelected(REASON_LACK,((TextView)v).getText().toString(),getContext().getString(R.string.sampler_reason_tip1));
            }
        } else if (id == R.id.reason_tv2) {
            if(listener != null){
                listener.onReasonSelected(REASON_WRONG,((TextView)v).getText().toString(),getContext().getString(R.string.sampler_reason_tip2));
            }
        } else if (id == R.id.reason_tv3) {
            if(listener != null){
                listener.onReasonSelected(REASON_LOSS,((TextView)v).getText().toString(),getContext().getString(R.string.sampler_reason_tip3));
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnReasonListener(OnReasonListener listener) {
        this.listener = listener;
    }

    public interface OnReasonListener {
        /**
         * code is one of the REASON_ constants, reason is the tapped row's displayed text and tip
         * is the matching sampler_reason_tip string.
         */
        void onReasonSelected(String code, String reason,String tip);
    }
}
