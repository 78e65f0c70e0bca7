/*
 * Drop-down panel where the sampler sets whether they are taking orders and, if so, how many at
 * once. show loads the current state from UserManager, enables the count field only while the
 * switch is on, and clears the field. After that, the switch listener keeps the field in step. On
 * confirm the panel reads the switch and the count, closes, and reports both to the listener
 * without saving anything itself.
 */
package com.belvitro.wyk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.StringUtils;

/**
 * 打样师接单状态设置：开关（接单 / 休息）和同时接单数量；确定后关闭，并把开关状态和数量交给监听。
 * 数量不填为 0（不限）。
 */
public class SamplerStatusPopupWindow extends PopupWindow {

    private final SwitchCompat mStatusSwitch;
    private final EditText mCountEt;
    private OnStatusChangeListener mListener;

    public SamplerStatusPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sampler_status, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mStatusSwitch = view.findViewById(R.id.popup_status_switch);
        mCountEt = view.findViewById(R.id.popup_status_count_et);
        // 休息时不需要数量
        mStatusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mCountEt.setEnabled(isChecked));
        // Confirm is the only path that reports anything; closing the panel by an outside tap
        // reports nothing.
        view.findViewById(R.id.popup_status_confirm_tv).setOnClickListener(v -> onConfirm());
    }

    /**
     * 以当前的接单状态显示在 anchor 下方
     */
    public void show(View anchor) {
        boolean taking = UserManager.getInstance().isTaskOpen();
        mStatusSwitch.setChecked(taking);
        // Enabled is set here as well because setChecked fires the switch listener only when the
        // checked state actually changes.
        mCountEt.setEnabled(taking);
        // The count field starts empty on each show, so a count typed earlier is not kept between
        // opens.
        mCountEt.setText(null);
        showAsDropDown(anchor);
    }

    private void onConfirm() {
        boolean isStart = mStatusSwitch.isChecked();
        int count = 0;
        String countStr = mCountEt.getText().toString().trim();
        // A count is read only when taking orders. In rest mode it is 0, whatever the field holds.
        if (isStart && StringUtils.isNotEmpty(countStr)) {
            try {
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                // Text such as "abc", or a number too large for an int, falls back to 0. A
                // negative such as "-3" parses and is passed on as it is.
                count = 0;
            }
        }
        // The panel is closed before the listener is told.
        dismiss();
        if (mListener != null) {
            mListener.onStatusChanged(isStart, count);
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnStatusChangeListener {
        /**
         * @param isStart     true 开始接单，false 休息
         * @param currTaskNum 同时接单数量，0 为不限
         */
        void onStatusChanged(boolean isStart, int currTaskNum);
    }
}
