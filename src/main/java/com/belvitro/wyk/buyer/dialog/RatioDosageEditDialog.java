/*
 * Centred dialog for editing the consumption of one fabric or accessory item. The stored
 * consumption is an integer that init shows through Convert.cm2m, and that onClick rebuilds by
 * multiplying the entered decimal by 100. The left button and the close icon just dismiss the
 * dialog. The right button validates the input, writes the value back into the same
 * ProgrammeProportionData object the caller passed in, and hands that object to the listener.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.Convert;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.ToastUtil;

/**
 * 功能描述：单个面料或辅料用量编辑弹窗
 */
public class RatioDosageEditDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mCloseIv;
    private EditText mConsumptionEt;
    private TextView mUnitTv;
    private TextView mLeftTv;
    private TextView mRightTv;

    private MyOnClickListener mListener;
    private ProgrammeProportionData mProgrammeProportionData;
    /**
     * Minimum allowed usage in the same units the user types. A value of 0 or less turns the
     * minimum check off.
     */
    private int mStandConsumption;
    private String mUnit;


    public RatioDosageEditDialog(Context context, ProgrammeProportionData proportionData, int standConsumption, String unit, MyOnClickListener listener) {
        mContext = context;
        mProgrammeProportionData = proportionData;
        mStandConsumption = standConsumption;
        mUnit = unit;
        mListener = listener;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View dialogView = LinearLayout.inflate(mContext, R.layout.buyer_dialog_ratio_dosage_edit, null);
        mDialog.setContentView(dialogView);

        Window window = mDialog.getWindow();
        // The width is the screen width minus 60dp, which leaves a 30dp margin on each side of the
        // centred dialog.
        window.setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        mCloseIv = dialogView.findViewById(R.id.close_iv);
        mConsumptionEt = dialogView.findViewById(R.id.consumption_et);
        mUnitTv = dialogView.findViewById(R.id.unit_tv);
        mLeftTv = dialogView.findViewById(R.id.left_tv);
        mRightTv = dialogView.findViewById(R.id.right_tv);

        if (mProgrammeProportionData != null) {
            mConsumptionEt.setText(Convert.cm2m(mProgrammeProportionData.getConsumption()));
            // Moves the cursor to the end of the prefilled value so the user can edit it straight
            // away.
            mConsumptionEt.setSelection(mConsumptionEt.getText().length());
        }
        mUnitTv.setText(mUnit + mContext.getString(R.string.buyer_unit_piece));

        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The close paths return before validation and never call the listener, so the data is
        // left untouched.
        if (viewId == R.id.left_tv || viewId == R.id.close_iv) {
            dismissDialog();
            return;
        }

        String consumption = mConsumptionEt.getText().toString().trim();
        if (TextUtils.isEmpty(consumption)) {
            ToastUtil.showToast(R.string.buyer_please_enter_actual_usage);
            return;
        }

        int consumptionInt = 0;
        try {
            // For example, "1.25" becomes 125. Input of "0.004" rounds to 0, and unparseable text
            // leaves the value at 0, so both are rejected by the check below.
            consumptionInt = Math.round(Float.parseFloat(consumption) * 100);
        } catch (Exception e) {
            Logs.e(e);
        }
        if (consumptionInt <= 0) {
            ToastUtil.showToast(R.string.buyer_please_input_correct_usage);
            return;

        } else if (mStandConsumption > 0 && BigDecimalUtil.compareTo(consumption, mStandConsumption + "") < 0) {
            ToastUtil.showToast(String.format(mContext.getString(R.string.buyer_please_input_fabric_usage_not_lower), mStandConsumption + mUnit));
            return;

        } else {
            dismissDialog();
        }

        // Updates the caller's object in place before the callback. The callback receives the
        // right button's id together with that same object, which is null if none was supplied.
        if (mProgrammeProportionData != null) {
            mProgrammeProportionData.setConsumption(consumptionInt);
        }
        //传回编辑后的用量数据
        if (mListener != null) {
            mListener.onClick(viewId, mProgrammeProportionData);
        }
    }
}
