/*
 * Drop-down menu for a sampler order with two actions: contacting the buyer and cancelling. The
 * caller sets the order with setData and sets a listener, then shows the window. Each tap
 * dismisses the window first and then passes the stored order to the matching listener method.
 * Nothing is reported if either the order or the listener is unset.
 */
package com.belvitro.wyk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;

/**
 * 打样订单“更多”菜单：联系买手、取消订单；点击后关闭并把 setData 设置的订单交给监听
 */
public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    private SamplerOrderInfo mOrderInfo;
    private OnMoreClickListener mListener;

    public MorePopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sampler_more, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, the window closes on a tap outside it. The
        // transparent background leaves the look to the inflated layout.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.popup_more_contact_tv).setOnClickListener(this);
        view.findViewById(R.id.popup_more_cancel_tv).setOnClickListener(this);
    }

    public void setData(SamplerOrderInfo info) {
        // The order is kept by reference and is passed on every later tap until it is replaced.
        this.mOrderInfo = info;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the null check, so a tap always closes the menu, even when no order
        // or listener has been given.
        dismiss();
        if (mListener == null || mOrderInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.popup_more_contact_tv) {
            mListener.onContactBuyerClicked(mOrderInfo);
        } else if (id == R.id.popup_more_cancel_tv) {
            mListener.onCancelClicked(mOrderInfo);
        }
    }

    public interface OnMoreClickListener {
        void onContactBuyerClicked(SamplerOrderInfo info);

        void onCancelClicked(SamplerOrderInfo info);
    }
}
