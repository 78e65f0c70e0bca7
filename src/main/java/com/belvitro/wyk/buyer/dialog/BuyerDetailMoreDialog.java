/*
 * Shows a full-width sheet at the bottom of the screen with a report action and a cancel action
 * for one purchase order. Any tap first closes the sheet; nothing else happens when the order info
 * is null. The report action requires a logged-in user and otherwise opens the login screen. Once
 * logged in, it opens the report screen with the order's details.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.activity.ReportActivity;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.manager.UserManager;

/**
 * 采购单详情更多 对话框
 */
public class BuyerDetailMoreDialog extends BaseDialog implements View.OnClickListener {

    private TextView mReportTv;
    private TextView mCancelTv;


    private BaseActivity mBaseActivity;
    private MaterialBuyerInfo mMaterialBuyerInfo;

    public BuyerDetailMoreDialog(BaseActivity baseActivity, Context context, MaterialBuyerInfo materialBuyerInfo) {
        super();
        mBaseActivity = baseActivity;
        mContext = context;
        mMaterialBuyerInfo = materialBuyerInfo;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.buyer_dialog_detail_more, null);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();  //得到对话框窗口
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置窗口属性
        window.setGravity(Gravity.BOTTOM);

        mReportTv = view.findViewById(R.id.report_tv);
        mCancelTv = view.findViewById(R.id.cancel_tv);

        mReportTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any tap closes the sheet first, including taps that later stop because the order is null
        // or the user is not logged in.
        dismissDialog();
        if (mMaterialBuyerInfo == null) {
            return;
        }
        int viewId = v.getId();
        // Only non-cancel taps need a login; a logged-out user goes to the login screen and the
        // tapped action does not run.
        if (viewId != R.id.cancel_tv) {
            // 检查登录
            if (!UserManager.getInstance().isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
        }
        MaterialBuyerInfo materialBuyerInfo = mMaterialBuyerInfo;
        if (viewId == R.id.report_tv) {
            // The report screen receives the order id, title, path, owner id and nickname, along
            // with the fixed value 8.
            ReportActivity.start(mContext, materialBuyerInfo.getId(), 8, materialBuyerInfo.getTitle(),
                    materialBuyerInfo.getPath(), materialBuyerInfo.getUserid(), materialBuyerInfo.getNickname());
        }
    }

}
