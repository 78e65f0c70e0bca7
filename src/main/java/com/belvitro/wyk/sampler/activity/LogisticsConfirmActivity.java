/*
 * Reuses the logistics screen's parcel tabs and tracking and adds a confirm button. super.onCreate
 * builds the screen and parses orderInfo, so the title change and the button setup must come after
 * it. The button appears only when an order was passed. Tapping it asks for confirmation, then
 * submit sends the order id; success closes the screen, and an error only toasts and keeps it
 * open.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ObjUtils;

/**
 * 确认收货: the buyer has sent the fabrics and accessories (agreestatus 817); the sampler follows
 * their parcels as on the logistics screen and confirms they arrived
 * (PUT order/proof/confirm/material/{detailid}).
 */
public class LogisticsConfirmActivity extends LogisticsActivity {

    /**
     * Puts the order under the same "info" extra that LogisticsActivity.initView reads.
     */
    public static void start(Context context, SamplerOrderInfo info) {
        Intent intent = new Intent(context, LogisticsConfirmActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the title that initView set during super.onCreate.
        setTitleTv(R.string.sampler_logistics_confirm_title);
        TextView confirmTv = findViewById(R.id.logistics_confirmTv);
        // Hidden without an order, because submit reads orderInfo.getId().
        confirmTv.setVisibility(orderInfo != null ? View.VISIBLE : View.GONE);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceived();
            }
        });
    }

    /**
     * Only confirm reaches submit; cancel does nothing.
     */
    private void confirmReceived() {
        showConfirmDialog(getString(R.string.sampler_logistics_confirm_tip), getString(R.string.confirm),
                getString(R.string.cancel), new ConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        submit();
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
    }

    private void submit() {
        showLoading();
        SamplerHttpHelper.getInstance().confirmReceived(orderInfo.getId(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void unused) {
                dismissLoading();
                toast(R.string.submit_succ);
                // The screen closes after success and does not reload the order itself.
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }
}
