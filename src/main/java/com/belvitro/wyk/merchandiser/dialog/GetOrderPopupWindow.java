/*
 * Full-width popup shown below an anchor view, with a switch for whether tasks are open and an
 * area that closes the popup. The switch starts from UserManager's current state. A user toggle
 * calls the listener's open or close method, and setCheck can put the switch back without firing
 * that callback. The change callback calls the listener with no null check, so
 * setSwitchClickListener must come before the user can toggle.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.suke.widget.SwitchButton;
import com.belvitro.wyk.R;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;

public class GetOrderPopupWindow extends PopupWindow {

    /**
     * Used in init for the resources of the background drawable.
     */
    private Context context;

    private View rootView;
    private SwitchButton switch_button;
    private RelativeLayout rl_hid;

    private OnSwitchClickListener listener;


    private SamplerOrderInfo info;

    public GetOrderPopupWindow(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.mer_pop_get_order, null);
        init(rootView);
    }

    /**
     * Called from the constructor with the inflated root view. It wires up the switch and the
     * close area once.
     */
    public void init(View titleView) {

        setContentView(titleView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);                  //设置弹窗宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);                    //设置弹窗高度

        setBackgroundDrawable(new BitmapDrawable(context.getResources(), ""));    //设置一个空背景，才可以点击外边和物理按键退出。
        setOutsideTouchable(true);                                   //设置外部可点击

        // Read only once, when the popup is built. Later changes to the task state show only
        // through setCheck.
        boolean checked = UserManager.getInstance().isTaskOpen();
        rl_hid = titleView.findViewById(R.id.rl_hid);
        switch_button = titleView.findViewById(R.id.switch_button);
        // Set before the change listener is attached, so this first state does not reach
        // onOpenClicked or onCloseClicked.
        switch_button.setChecked(checked);

        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    listener.onOpenClicked();
                } else {
                    listener.onCloseClicked();
                }
            }
        });

        // Tapping this area closes the popup, in the same way as touching outside it.
        rl_hid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Puts the switch back without its animation: only the animated change reaches the change
     * listener, so this does not call open or close again.
     */
    public void setCheck(boolean checked) {
        switch_button.setEnableEffect(false);
        switch_button.setChecked(checked);
        switch_button.setEnableEffect(true);
    }

    public void setData(SamplerOrderInfo info) {
        this.info = info;
    }

    /**
     * showAsDropDown anchors the popup at the bottom-left corner of the parent view.
     */
    public void show(View parent) {
        showAsDropDown(parent);
    }

    /**
     * Must be called before the user can toggle the switch, because the change callback uses the
     * listener without a null check.
     */
    public void setSwitchClickListener (OnSwitchClickListener listener) {
        this.listener = listener;
    }

    public interface  OnSwitchClickListener {
        void onOpenClicked();

        void onCloseClicked();
    }
}
