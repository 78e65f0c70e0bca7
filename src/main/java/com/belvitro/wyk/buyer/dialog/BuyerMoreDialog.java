/*
 * Shows a full-width sheet at the bottom of the screen with contact, upload and cancel actions for
 * one purchase order. Every tap closes the sheet, stops when the order is null, and sends
 * logged-out users to login for any action other than cancel. Contact opens a chat with the
 * order's owner. Upload goes through uploadProgramme, which may first check sampler binding
 * through the fragment. The optional listener then receives the tapped view id and the order.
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

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.activity.SamplerBindListActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.BaseActivityUtils;

/**
 * 采购单列表更多 对话框
 */
public class BuyerMoreDialog extends BaseDialog implements View.OnClickListener {

    private TextView mContactTv;
    private TextView mUploadTv;
    private TextView mCancelTv;


    private MyOnClickListener<MaterialBuyerInfo> mListener;
    private BaseFragment mBaseFragment;
    private MaterialBuyerInfo mMaterialBuyerInfo;


    public BuyerMoreDialog(BaseFragment baseFragment, Context context, MaterialBuyerInfo materialBuyerInfo, MyOnClickListener<MaterialBuyerInfo> listener) {
        super();
        mBaseFragment = baseFragment;
        mContext = context;
        mListener = listener;
        mMaterialBuyerInfo = materialBuyerInfo;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.buyer_dialog_more, null);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();  //得到对话框窗口
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置窗口属性
        window.setGravity(Gravity.BOTTOM);

        mContactTv = view.findViewById(R.id.contact_tv);
        mUploadTv = view.findViewById(R.id.upload_tv);
        mCancelTv = view.findViewById(R.id.cancel_tv);

        mContactTv.setOnClickListener(this);
        mUploadTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
        if (mMaterialBuyerInfo == null) {
            return;
        }
        int viewId = v.getId();
        // A logged-out user tapping contact or upload is sent to login, and the listener below is
        // not called for that tap.
        if (viewId != R.id.cancel_tv) {
            // 检查登录
            if (!UserManager.getInstance().isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
        }
        if (viewId == R.id.contact_tv) {
            // The owner's numeric user id is turned into a string for the chat screen, which also
            // gets the order, the owner's role, false and the fixed value 133.
            ChatActivity.start(mContext, mMaterialBuyerInfo.getUserid() + "", mMaterialBuyerInfo.getNickname(),
                    mMaterialBuyerInfo.getApplyrole(), false, 133, mMaterialBuyerInfo);
        } else if (viewId == R.id.upload_tv) {
            // 我要上传方案
            uploadProgramme();
        }
        // Runs after contact, upload and cancel alike, so listeners must tell the actions apart by
        // the view id they receive.
        if (mListener != null) {
            mListener.onClick(v.getId(), mMaterialBuyerInfo);
        }
    }

    /**
     * Without a fragment the upload screen opens directly. With one, the binding check runs first
     * and its callback decides which screen to open.
     */
    private void uploadProgramme() {
        if (mBaseFragment == null) {
            ProgrammeUploadActivity2.start(mContext, mMaterialBuyerInfo);
            return;
        }
        // The callback closes the fragment's loading state. A left_tv result opens the sampler
        // binding list; any other index opens the upload screen.
        ProgrammeManager.judgeIsBindSampler(null, mBaseFragment, true, (index, result) -> {
            BaseActivityUtils.dismissLoading(null, mBaseFragment);
            if (index == R.id.left_tv) {
                mContext.startActivity(new Intent(mContext, SamplerBindListActivity.class));
            } else {
                ProgrammeUploadActivity2.start(mContext, mMaterialBuyerInfo);
            }
        });
    }
}
