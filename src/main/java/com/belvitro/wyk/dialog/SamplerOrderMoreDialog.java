package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belvitro.wyk.R;

/**
 * 打样订单详情的“更多”底部菜单：查看补料工单、查看方案详情、取消
 */
public class SamplerOrderMoreDialog extends Dialog implements View.OnClickListener {

    private OnOrderMoreListener listener;

    public SamplerOrderMoreDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sampler_order_more, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        view.findViewById(R.id.order_more_list_tv).setOnClickListener(this);
        view.findViewById(R.id.order_more_design_tv).setOnClickListener(this);
        view.findViewById(R.id.order_more_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 先关闭，取消只关闭
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.order_more_list_tv) {
            listener.onOrderListClicked();
        } else if (id == R.id.order_more_design_tv) {
            listener.onDesignDetailClicked();
        }
    }

    public void setOnTemplateSelectListener(OnOrderMoreListener listener) {
        this.listener = listener;
    }

    public interface OnOrderMoreListener {
        void onOrderListClicked();

        void onDesignDetailClicked();
    }
}
