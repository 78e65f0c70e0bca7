/*
 * Shows a centred dialog where the user enters a usage amount and a use location for one fabric or
 * accessory style, then hands the result to a listener. The constructor stores its arguments and
 * calls init, which builds the window, sets the title, hint and unit by category, and attaches a
 * watcher that strips a leading zero. onClick validates the input in a fixed order: non-empty, a
 * positive whole number, the fabric minimum, then a non-empty location. Only when every check
 * passes does it close the dialog and report a new ProgrammeProportionData.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.ToastUtil;

/**
 * 添加面料或配料用量 对话框
 */
public class AddMaterialUsageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Event code passed to the listener together with the filled ProgrammeProportionData when a
     * confirm succeeds.
     */
    public final static int CLICK_USAGE = 300;


    private TextView mTitleTv;
    private TextView mNameTv;
    private EditText mConsumptionEt;
    private TextView mUnitTv;
    private EditText mUseLocationEt;
    private TextView mCancelTv;
    private TextView mConfirmTv;


    private MyOnClickListener<ProgrammeProportionData> mListener;

    private int mCategory;
    private String mUnit;
    private MaterialStyleInfo mMaterialStyleInfo;
    /**
     * Minimum fabric usage; only a value above zero turns on the minimum hint and the minimum
     * check, and only when the category is 1.
     */
    private int mStandConsumption;

    public AddMaterialUsageDialog(Context context, int category, String unit, MaterialStyleInfo materialStyleInfo, int standConsumption, MyOnClickListener<ProgrammeProportionData> listener) {
        super();
        mContext = context;
        mCategory = category;
        mUnit = unit;
        mListener = listener;
        mMaterialStyleInfo = materialStyleInfo;
        mStandConsumption = standConsumption;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.buyer_dialog_add_material_usage, null);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();  //得到对话框窗口
        // The dialog is 50dp narrower than the screen, so on a 1080px-wide screen at 3x density
        // the window is 1080 - 150 = 930px wide.
        int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 50);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT); //设置窗口属性
        window.setGravity(Gravity.CENTER);

        mTitleTv = view.findViewById(R.id.title_tv);
        mNameTv = view.findViewById(R.id.name_tv);
        mConsumptionEt = view.findViewById(R.id.consumption_et);
        mUnitTv = view.findViewById(R.id.unit_tv);
        mUseLocationEt = view.findViewById(R.id.use_location_et);
        mCancelTv = view.findViewById(R.id.cancel_tv);
        mConfirmTv = view.findViewById(R.id.confirm_tv);

        mConfirmTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);


        // The fallback unit is written into the caller's MaterialStyleInfo object itself, so the
        // caller sees the changed unit after the dialog is built.
        if (TextUtils.isEmpty(mMaterialStyleInfo.getUnit())) {
            mMaterialStyleInfo.setUnit(mUnit);
        }
        mUnitTv.setText(mMaterialStyleInfo.getUnit());
        // Category 1 uses the fabric title, hints and minimum check; any other value uses the
        // accessory strings and has no minimum.
        if (mCategory == 1) {
            mTitleTv.setText(R.string.buyer_add_fabric_usage_info);
            if (mStandConsumption > 0) {
                // The minimum and unit are joined as text before formatting, so a minimum of 3
                // with unit "m" puts "3m" into the hint.
                mConsumptionEt.setHint(String.format(mContext.getString(R.string.buyer_please_input_fabric_usage_not_lower), mStandConsumption + mMaterialStyleInfo.getUnit()));
            } else {
                mConsumptionEt.setHint(R.string.buyer_please_input_fabric_usage);
            }
        } else {
            mTitleTv.setText(R.string.buyer_add_accessories_usage_info);
            mConsumptionEt.setHint(R.string.buyer_please_input_accessories_usage);
        }

        if (mMaterialStyleInfo == null) {
            return;
        }
        mNameTv.setText(mMaterialStyleInfo.getTitle());

        mConsumptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                //过滤首个零
                if (s.length() > 1 && inputStr.startsWith("0")) {
                    // The cursor is moved to the end only if it was already there, so an edit in
                    // the middle does not jump the cursor.
                    boolean atLast = mConsumptionEt.getSelectionEnd() == s.length();
                    mConsumptionEt.setText(s.subSequence(1, s.length()));
                    if (atLast) {
                        mConsumptionEt.setSelection(mConsumptionEt.getText().length());//设置光标
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.confirm_tv) {
            String consumption = mConsumptionEt.getText().toString().trim();
            if (TextUtils.isEmpty(consumption)) {
                if (mCategory == 1) {
                    ToastUtil.showToast(R.string.buyer_please_input_fabric_usage);
                } else {
                    ToastUtil.showToast(R.string.buyer_please_input_accessories_usage);
                }
                return;
            }
            int consumptionInt = 0;
            try {
                // A parse failure is logged and leaves 0, so input such as "2.5" or "abc" ends at
                // the correct-usage toast below.
                consumptionInt = Integer.parseInt(consumption);
            } catch (Exception e) {
                Logs.e(e);
            }
            if (consumptionInt <= 0) {
                ToastUtil.showToast(R.string.buyer_please_input_correct_usage);
                return;
            }
            if (mCategory == 1) {
                // The raw input text is compared with the minimum as text through BigDecimalUtil;
                // a negative result shows the minimum in a toast and keeps the dialog open.
                if (mStandConsumption > 0 && BigDecimalUtil.compareTo(consumption, mStandConsumption + "") < 0) {
                    ToastUtil.showToast(String.format(mContext.getString(R.string.buyer_please_input_fabric_usage_not_lower), mStandConsumption + mMaterialStyleInfo.getUnit()));
                    return;
                }
            }
            String useLocation = mUseLocationEt.getText().toString().trim();
            if (TextUtils.isEmpty(useLocation)) {
                ToastUtil.showToast(R.string.buyer_please_input_use_location);
                return;
            }
            if (mMaterialStyleInfo == null) {
                return;
            }
            // The result carries only the whole-number usage and the trimmed location; the
            // material style info is not copied into it.
            ProgrammeProportionData data = new ProgrammeProportionData();
            data.setConsumption(consumptionInt);
            data.setPosition(useLocation);

            // The dialog is closed before the listener runs, so the listener may open another
            // dialog without this one still showing.
            dismissDialog();
            if (mListener != null) {
                mListener.onClick(CLICK_USAGE, data);
            }
        } else if (viewId == R.id.cancel_tv) {
            dismissDialog();
        }
    }
}
