/*
 * Bottom-anchored action sheet for one material programme. The constructor stores the
 * activity/fragment pair and the programme, resolves a context from them and builds the dialog
 * straight away. init decides which actions are visible from the programme's status. onClick
 * closes the sheet, then sends the chosen action to ProgrammeManager or opens the edit screen. The
 * submit row can also act as an on-shelf or off-shelf action, and onClick tells which by comparing
 * the row's current text with the string resources.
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
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.utils.BaseActivityUtils;

/**
 * 功能描述：企划更多菜单弹窗
 */
public class ProgrammeMoreDialog extends BaseDialog implements View.OnClickListener {
    private TextView mSubmitTv;
    private TextView mModifyTv;
    private TextView mDeleteTv;
    private TextView mCopyProgrammeTv;
    private TextView mCancelTv;

    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    private MaterialProgrammeInfo mProgrammeInfo;


    public ProgrammeMoreDialog(BaseActivity baseActivity, BaseFragment baseFragment, MaterialProgrammeInfo programmeInfo) {
        mBaseActivity = baseActivity;
        mBaseFragment = baseFragment;
        // The context has to be resolved before init runs, because init uses mContext both to
        // create the Dialog and to inflate the layout.
        mContext = BaseActivityUtils.getContext(mBaseActivity, mBaseFragment);
        mProgrammeInfo = programmeInfo;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View dialogView = LinearLayout.inflate(mContext, R.layout.buyer_dialog_programme_more, null);
        mDialog.setContentView(dialogView);

        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        mSubmitTv = dialogView.findViewById(R.id.submit_tv);
        mModifyTv = dialogView.findViewById(R.id.modify_tv);
        mDeleteTv = dialogView.findViewById(R.id.delete_tv);
        mCopyProgrammeTv = dialogView.findViewById(R.id.copy_programme_tv);
        mCancelTv = dialogView.findViewById(R.id.cancel_tv);

        // Status 2 hides only the submit row. Status 3 relabels submit as off-shelf and status 4
        // relabels it as on-shelf, and both hide modify and delete. Any other status keeps the
        // layout's defaults. With a null programme every row stays visible, but a tap only
        // dismisses the sheet.
        if (mProgrammeInfo != null) {
            int status = mProgrammeInfo.getStatus();
            if (status == 2) {
                mSubmitTv.setVisibility(View.GONE);
            } else if (status == 3) {
                onlyShowSubmit(R.string.buyer_off_shelf_programme);
            } else if (status == 4) {
                onlyShowSubmit(R.string.buyer_on_shelf_programme);
            }
        }

        mSubmitTv.setOnClickListener(this);
        mModifyTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
        mCopyProgrammeTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The sheet is dismissed before the null check, so every tap closes it, including
        // cancel_tv, which then falls through to the default branch.
        dismissDialog();
        if (null == mProgrammeInfo) {
            return;
        }

        long programmeId = mProgrammeInfo.getId();
        switch (view.getId()) {
            case R.id.submit_tv:
                // The action follows the row's label, so the label text and these string resources
                // must stay in step. A label equal to the close string does nothing. Any other
                // label, such as the layout default, submits the programme.
                String submitStr = mSubmitTv.getText().toString();
                if (mContext.getString(R.string.buyer_on_shelf_programme).equals(submitStr)) {
                    ProgrammeManager.onShelfProgramme(mBaseActivity, mBaseFragment, programmeId, false);

                } else if (mContext.getString(R.string.buyer_off_shelf_programme).equals(submitStr)) {
                    ProgrammeManager.offShelfProgramme(mBaseActivity, mBaseFragment, programmeId, false);

                } else if (mContext.getString(R.string.close).equals(submitStr)) {

                } else {
                    ProgrammeManager.submitProgramme(mBaseActivity, mBaseFragment, programmeId, 0, true, false, false);
                }
                break;

            case R.id.modify_tv:
                // Editing opens the upload screen for this id directly and does not go through
                // ProgrammeManager.
                ProgrammeUploadActivity2.start(mContext, programmeId);
                break;

            case R.id.delete_tv:
                ProgrammeManager.deleteProgramme(mBaseActivity, mBaseFragment, programmeId, false);
                break;

            case R.id.copy_programme_tv:
                ProgrammeManager.copyProgramme(mBaseActivity, mBaseFragment, programmeId, null);
                break;

            default:
                break;
        }
    }

    /**
     * Only modify and delete are hidden, so copy and cancel stay available beside the relabelled
     * submit row.
     */
    private void onlyShowSubmit(int resStr) {
        mSubmitTv.setText(resStr);
        mModifyTv.setVisibility(View.GONE);
        mDeleteTv.setVisibility(View.GONE);
    }
}
