/*
 * Shows a bottom sheet of actions for one material programme: delete, copy, report and cancel. The
 * delete row is visible only when the programme's status is 1. Every tap closes the sheet first,
 * and with no programme nothing else happens. Cancel has no branch of its own, so it only closes
 * the sheet.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ReportActivity;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.utils.BaseActivityUtils;

/**
 * 方案详情更多操作弹窗
 */

public class ProgrammeDetailMoreDialog extends BaseDialog implements View.OnClickListener {

    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    private TextView mDeleteTv;
    private TextView mCopyProgrammeTv;
    private TextView mReportTv;
    private TextView mCancelTv;
    private MaterialProgrammeInfo mProgrammeInfo;

    public ProgrammeDetailMoreDialog(BaseActivity baseActivity, BaseFragment baseFragment, MaterialProgrammeInfo programmeInfo) {
        mBaseActivity = baseActivity;
        mBaseFragment = baseFragment;
        mContext = BaseActivityUtils.getContext(baseActivity, baseFragment);
        mProgrammeInfo = programmeInfo;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.buyer_dialog_programme_detail_more, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        mDeleteTv = view.findViewById(R.id.delete_tv);
        mCopyProgrammeTv = view.findViewById(R.id.copy_programme_tv);
        mReportTv = view.findViewById(R.id.report_tv);
        mCancelTv = view.findViewById(R.id.cancel_tv);

        if (mProgrammeInfo != null) {
            // With a null programme, the delete row keeps the visibility set in the layout.
            mDeleteTv.setVisibility(mProgrammeInfo.getStatus() == 1 ? View.VISIBLE : View.GONE);
        }

        // 删除方案
        mDeleteTv.setOnClickListener(this);
        // 复制方案
        mCopyProgrammeTv.setOnClickListener(this);
        // 举报方案
        mReportTv.setOnClickListener(this);
        // 取消
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every registered button, including cancel, before any action.
        dismissDialog();
        if (mProgrammeInfo == null) {
            return;
        }

        long programmeId = mProgrammeInfo.getId();
        int id = v.getId();
        // Delete, copy and report all work on the programme's id. Delete and copy go through
        // ProgrammeManager with the same activity or fragment host this dialog was built with.
        if (id == R.id.delete_tv) {// 删除方案
            ProgrammeManager.deleteProgramme(mBaseActivity, mBaseFragment, programmeId, true);
        } else if (id == R.id.copy_programme_tv) {// 复制方案
            ProgrammeManager.copyProgramme(mBaseActivity, mBaseFragment, programmeId, null);
        } else if (id == R.id.report_tv) {// 举报方案
            // Passes the programme's id, a type value, its title, image path, author id and
            // nickname to the report screen.
            ReportActivity.start(mContext, programmeId, 6, mProgrammeInfo.getTitle(), mProgrammeInfo.getPath(), mProgrammeInfo.getUserid(), mProgrammeInfo.getNickname());
        }
    }

}
