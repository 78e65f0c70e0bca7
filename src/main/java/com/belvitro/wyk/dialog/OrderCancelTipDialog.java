/*
 * Shows a cancel-order dialog whose content is chosen once, at construction, from the server
 * response and the order info. When agreestatus is 815 or 816 it shows elapsed time and a result
 * line. When proofcancelstatus is PASS_WITH_POST it shows a direct-cancel compensation message and
 * rebinds confirm to onDirectlyCancelClicked. Otherwise it shows the shipped view with radio tips.
 * The radio choice sets isUseMaterial, which a confirm click passes to the listener. The listener
 * is set after construction, and clicks read it at click time.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.model.OrderCancelRsp;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;

public class OrderCancelTipDialog extends Dialog implements View.OnClickListener {

    private ConfirmDialogListener listener;
    /**
     * Stays false until the radio group checks a button other than rb1, and is read only when
     * confirm is clicked.
     */
    private boolean isUseMaterial = false;

    public OrderCancelTipDialog(@NonNull Context context, OrderCancelRsp rsp, SamplerOrderInfo info) {
        super(context);
        initView(rsp, info);
    }

    private void initView(OrderCancelRsp rsp, SamplerOrderInfo info) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_cancel_tip, null);
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus 30dp and height wraps the content.
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAttributes(lp);
        }
        view.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(this);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);

        TextView titleTv = view.findViewById(R.id.dialog_cancel_titleTv);
        TextView isCancelTv = view.findViewById(R.id.dialog_cancel_isCancelTv);
        TextView timeTv = view.findViewById(R.id.dialog_cancel_timeTv);
        TextView resultTv = view.findViewById(R.id.dialog_cancel_resultTv);
        TextView rbTip = view.findViewById(R.id.dialog_cancel_rbTip);
        TextView rbTip2 = view.findViewById(R.id.dialog_cancel_rbTip2);
        View viewShipped = view.findViewById(R.id.dialog_cancel_viewShipped);

        RadioGroup radioGroup = view.findViewById(R.id.dialog_cancel_rg);
        // rb1 means materials are not used and shows rbTip with the team or plain text. Any other
        // button sets useMaterial: the same team shows rbTip with the same-team tip, otherwise
        // only rbTip2 shows.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.dialog_cancel_rb1) {
                    isUseMaterial = false;
                    rbTip2.setVisibility(View.GONE);
                    rbTip.setVisibility(View.VISIBLE);
                    if(rsp.isSameTeam()) rbTip.setText(R.string.sampler_cancel_tip_team);
                    else rbTip.setText(R.string.sampler_cancel_tip);
                } else {
                    isUseMaterial = true;
                    rbTip2.setVisibility(View.GONE);
                    rbTip.setVisibility(View.GONE);
                    if (rsp.isSameTeam()) {
                        rbTip.setVisibility(View.VISIBLE);
                        rbTip.setText(R.string.sampler_cancel_sameteam_tip2);
                    } else rbTip2.setVisibility(View.VISIBLE);
                }
            }
        });


        int agreestatus = info.getAgreestatus();
        // Only this branch makes the time and result lines visible; the other branches leave
        // timeTv hidden.
        if (agreestatus == 815 || agreestatus == 816) {
            isCancelTv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            resultTv.setVisibility(View.VISIBLE);

            timeTv.setText(getTime(rsp.getDuration()));
            if (rsp.isShipTimeout()) {
                // With a shipping timeout the elapsed-time text gets an extra prefix, and the
                // result depends only on isSameTeam.
                timeTv.setText("已接单超过" + getTime(rsp.getDuration()));

                if (rsp.isSameTeam())
                    resultTv.setText(R.string.sampler_cancel_sameteam_tip2);
                else resultTv.setText(R.string.sampler_cancel_shiptimeout_tip);
            } else {
                timeTv.setText(getTime(rsp.getDuration()));
                if (rsp.isSameTeam())
                    resultTv.setText(R.string.sampler_cancel_sameteam_tip);
                else resultTv.setText(getFineMoney(rsp.getBonddeduct()));
            }
        } else if ("PASS_WITH_POST".equals(info.getProofcancelstatus())) {
            titleTv.setText("直接取消订单");
            isCancelTv.setVisibility(View.VISIBLE);
            resultTv.setVisibility(View.VISIBLE);
            isCancelTv.setText(R.string.sampler_cancel_tip3);
            if (rsp.isSameTeam())
                resultTv.setText(R.string.sampler_cancel_sameteam_tip2);
            else resultTv.setText(getFineMoney2(rsp));

            // Replaces the click listener bound to dialog_confirm earlier, so in this branch
            // confirm dismisses and calls onDirectlyCancelClicked instead of onConfirmClicked.
            view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onDirectlyCancelClicked();
                    }
                }
            });

        } else {
            // The default branch shows the shipped view and the initial rb1 tip, matching the
            // radio listener's rb1 case before any change.
            viewShipped.setVisibility(View.VISIBLE);
            isCancelTv.setVisibility(View.VISIBLE);
            rbTip.setVisibility(View.VISIBLE);
            if (rsp.isSameTeam()) rbTip.setText(R.string.sampler_cancel_tip_team);
            else rbTip.setText(R.string.sampler_cancel_tip);
            isCancelTv.setText(R.string.sampler_cancel_iscancel_tip2);
        }
    }

    /**
     * Duration is in milliseconds and is shown in the largest unit below its next threshold,
     * truncated by integer division. Example: 125000 gives 125000/60/1000 = 2, so "已接单2分钟", and
     * 7200000 gives 2 hours.
     */
    public String getTime(long duration) {
        String duration2 = "";
        if (duration < 1000 * 60) {
            duration2 = duration / 1000 + "秒";
            duration2 = "已接单" + duration2;
        } else if (duration < 1000 * 60 * 60) {
            duration2 = (int) (duration / 60 / 1000) + "分钟";
            duration2 = "已接单" + duration2;
        } else {
            duration2 = (int) (duration / 60 / 60 / 1000) + "小时";
            duration2 = "已接单" + duration2;
        }
        return duration2;
    }

    /**
     * Puts the amount, formatted by StringUtils.getMoney, between two string resources, followed
     * by 元.
     */
    public String getFineMoney(int money) {
        return getContext().getString(R.string.sampler_cancel_fine_tip_1) + StringUtils.getMoney(money) + "元" + getContext().getString(R.string.sampler_cancel_fine_tip_2);
    }

    /**
     * The total is materialsent + bonddeduct + materialexpress, each formatted with getMoney.
     * Example: 1000, 500 and 0 give getMoney(1500) as the total, with the express clause left out
     * because it is only appended when materialexpress is above 0.
     */
    public String getFineMoney2(OrderCancelRsp rsp) {
        int materialexpress = rsp.getMaterialexpress();
        String message = "确定后您需要赔付 " + StringUtils.getMoney(rsp.getMaterialsent() + rsp.getBonddeduct() + rsp.getMaterialexpress()) + " 元（" + StringUtils.getMoney(rsp.getMaterialsent()) + "元的面辅料费用 + " + StringUtils.getMoney(rsp.getBonddeduct()) + "元的接单承诺响应违约费";

        if (materialexpress > 0) {
            message = message + "+" + StringUtils.getMoney(materialexpress) + "元的面料快递快递费用";
        }

        message = message + "；系统会从承诺费中直接扣除)!";

        return message;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before dispatching. The close image matches the first branch and only
        // dismisses.
        dismiss();
        if (id == R.id.dialog_closeImg) {
        } else if (id == R.id.dialog_cancel) {

            if (listener != null) {
                listener.onCancelClicked();
            }

        } else if (id == R.id.dialog_confirm) {
            if (listener != null) {
                listener.onConfirmClicked(isUseMaterial);
            }
        }
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }


    /**
     * onDirectlyCancelClicked is fired only from the PASS_WITH_POST branch; the other two come
     * from onClick.
     */
    public interface ConfirmDialogListener {
        void onConfirmClicked(boolean useMaterial);

        void onCancelClicked();

        void onDirectlyCancelClicked();
    }
}
