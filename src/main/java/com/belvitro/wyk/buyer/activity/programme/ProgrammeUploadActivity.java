/*
 * Drives a two-step screen for creating or editing a fabric-and-accessory programme for a buyer
 * style. In create mode the user first fills in sample size data; pressing the submit button while
 * it reads "next" validates that data and reveals the fabric, accessory, technology and remark
 * sections, and onPreviousStep returns to the first step. In edit mode (a positive id) the stored
 * programme is fetched and shown with its sample data read-only. Saving collects every section and
 * posts it through BuyerHttpHelper; a final submission then sends a second submit request, which
 * uses the mId that the save response fills in for a new programme.
 */
package com.belvitro.wyk.buyer.activity.programme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.manager.FabricManager;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.MaterialBuyerDetail;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.model.programme.edit.SampleTechnologyReq;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeBuyerLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeSampleInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeSampleTechnologyLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditAccessoriesInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditFabricInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditOtherInstructionsLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditSampleInfoLayout;
import com.belvitro.wyk.dialog.ConfirmDashesLineDialog;
import com.belvitro.wyk.dialog.ReminderDialog;
import com.belvitro.wyk.dialog.SuccessReminderDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.utils.SoftKeyBoardUtil;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传面辅料方案
 */
public class ProgrammeUploadActivity extends BaseActivity {

    private ProgrammeBuyerLayout mBuyerLayout;
    private ProgrammeSampleInfoLayout mSampleLayout;
    private EditSampleInfoLayout mEditSampleLayout;
    private EditFabricInfoLayout mFabricLayout;
    private EditAccessoriesInfoLayout mAccessoriesLayout;
    private ProgrammeSampleTechnologyLayout mTechnologyLayout;
    private EditOtherInstructionsLayout mOtherInstructionsLayout;
    private LinearLayout mButtonLl;
    private TextView mPreviousStepTv;
    private View mPreviousLineView;
    private TextView mSubmitTv;

    /**
     * Programme id, where 0 or less means a new programme. It selects create or edit mode at
     * startup and is overwritten with the server-assigned id after the first successful save.
     */
    private long mId;
    private MaterialProgrammeDetail mMaterialProgrammeDetail;
    /**
     * Buyer style the programme belongs to. saveProgramme does nothing while it is null, and its
     * id is sent as materialBuyerId.
     */
    private MaterialBuyerInfo mMaterialBuyerInfo;
    /**
     * Full buyer style record. Whenever it is set it is also stored in mMaterialBuyerInfo, and its
     * size seeds the editable sample form.
     */
    private MaterialBuyerDetail mMaterialBuyerDetail;
    /**
     * Value of mId just before the latest successful save. A value of 0 or less means that save
     * created the programme, so the detail screen is opened after the success dialog.
     */
    private long mTempId;


    /**
     * Opens the screen in create mode for a buyer style, passing it as JSON; nothing happens if
     * either argument is null.
     */
    public static void start(Context context, MaterialBuyerInfo materialBuyerInfo) {
        if (context == null || materialBuyerInfo == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeUploadActivity.class);
        intent.putExtra("materialBuyerInfo", ObjUtils.obj2Json(materialBuyerInfo));
        context.startActivity(intent);
    }

    /**
     * Create-mode entry with the full buyer style record, which lets initData skip the extra buyer
     * detail request.
     */
    public static void start(Context context, MaterialBuyerDetail detail) {
        if (context == null || detail == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeUploadActivity.class);
        intent.putExtra("materialBuyerDetail", ObjUtils.obj2Json(detail));
        context.startActivity(intent);
    }

    /**
     * Edit-mode entry. An id of 0 or less falls through to create mode with no buyer data.
     */
    public static void start(Context context, long id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeUploadActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The views must be looked up before initData reads or hides them, and initListener needs the
     * sample layout that initView found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_programme_upload);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitleTv(R.string.buyer_upload_surface_accessories_scheme);
        mBuyerLayout = findViewById(R.id.buyer_layout);
        mSampleLayout = findViewById(R.id.sample_layout);
        mEditSampleLayout = findViewById(R.id.edit_sample_layout);
        mFabricLayout = findViewById(R.id.fabric_layout);
        mAccessoriesLayout = findViewById(R.id.accessories_layout);
        mTechnologyLayout = findViewById(R.id.technology_layout);
        mOtherInstructionsLayout = findViewById(R.id.other_instructions_layout);
        mButtonLl = findViewById(R.id.button_ll);
        mPreviousStepTv = findViewById(R.id.previous_step_tv);
        mPreviousLineView = findViewById(R.id.previous_line_view);
        mSubmitTv = findViewById(R.id.submit_tv);
    }

    /**
     * Chooses the mode from the launch intent and sets up the view state for the first step.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getLongExtra("id", 0);
            if (mId > 0) {
                getDetail();
                // Edit mode has no sample step, so the button submits directly. The step check in
                // onSubmit relies on this text differing from the "next" string.
                mSubmitTv.setText(R.string.buyer_submit_programme);
                mSampleLayout.setVisibility(View.VISIBLE);
                mEditSampleLayout.setVisibility(View.GONE);
            } else {
                String materialBuyerInfoJson = intent.getStringExtra("materialBuyerInfo");
                String materialBuyerDetailJson = intent.getStringExtra("materialBuyerDetail");
                // The info extra takes priority: if both extras are present, only the info JSON is
                // read.
                if (!TextUtils.isEmpty(materialBuyerInfoJson)) {
                    mMaterialBuyerInfo = ObjUtils.json2Obj(materialBuyerInfoJson, MaterialBuyerInfo.class);
                } else if (!TextUtils.isEmpty(materialBuyerDetailJson)) {
                    mMaterialBuyerDetail = ObjUtils.json2Obj(materialBuyerDetailJson, MaterialBuyerDetail.class);
                    // The detail doubles as the info, so later code can read the category and id
                    // from one field.
                    mMaterialBuyerInfo = mMaterialBuyerDetail;
                }

                mSubmitTv.setText(R.string.next);
                mSampleLayout.setVisibility(View.GONE);
                mBuyerLayout.bindData(mMaterialBuyerInfo);
                ClothesSizeInfo info = null;
                // Without a full record the size is not known yet. The form is bound with a null
                // size now and rebound when getBuyerDetail's response arrives.
                if(mMaterialBuyerDetail == null){
                    if (mMaterialBuyerInfo != null) {
                        getBuyerDetail(mMaterialBuyerInfo.getId());
                    }
                }else {
                    info = mMaterialBuyerDetail.getSize();
                }
                mEditSampleLayout.bindData(mMaterialBuyerInfo, info);
                mEditSampleLayout.setVisibility(View.VISIBLE);
            }

            // The button row is shown only when the activity has a launch intent.
            mButtonLl.setVisibility(View.VISIBLE);
        }

        // The flag is true in create mode and false when editing an existing programme.
        mFabricLayout.setActivity(this, mId <= 0);
        mAccessoriesLayout.setActivity(this, mId <= 0);
        mTechnologyLayout.initData(this);
    }

    private void initListener() {
        // Editing from the read-only card swaps in the editable form, prefilled with the card's
        // current size data. Later saves then read the size from the editable form, because
        // saveProgramme uses whichever sample view is visible.
        mSampleLayout.setEditListener(v -> {
            mSampleLayout.setVisibility(View.GONE);
            ClothesSizeInfo clothesSizeInfo = mSampleLayout.getClothesSizeInfo();
            mEditSampleLayout.bindData(mMaterialBuyerInfo, clothesSizeInfo);
            mEditSampleLayout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Fills every section from a fetched programme and reveals them all. If the detail or its mini
     * design is missing, nothing is bound or shown.
     */
    private void bindData(MaterialProgrammeDetail detail) {
        if (detail == null || detail.getMiniDesign() == null) {
            return;
        }
        mSampleLayout.bindData(detail);
        mFabricLayout.bindData(detail);
        mAccessoriesLayout.bindData(detail);
        mTechnologyLayout.setSelectData(detail);
        mOtherInstructionsLayout.bindData(detail.getMiniDesign().getOthers());

        mFabricLayout.setVisibility(View.VISIBLE);
        mAccessoriesLayout.setVisibility(View.VISIBLE);
        mTechnologyLayout.setVisibility(View.VISIBLE);
        mOtherInstructionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the programme named by mId. A failure only shows a toast and leaves the sections
     * unbound.
     */
    private void getDetail() {
        showLoading();
        BuyerHttpHelper.getInstance().getProgrammeDetail(this, mId, new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail data) {
                mMaterialProgrammeDetail = data;
                bindData(data);
                // 编辑时保存需要方案所属的采购款
                if (data != null && data.getMiniDesign() != null) {
                    getBuyerDetail(data.getMiniDesign().getBuyerstyleid());
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    /**
     * Draft save with submit=false. The fabric, consumption and technology checks are skipped and
     * no submit request follows, but sample size data is still required.
     */
    public void onTemporary(View v) {
        saveProgramme(false);
    }

    /**
     * The button text doubles as the step marker. While it reads the "next" string, a click
     * completes step one; otherwise it saves and submits.
     */
    public void onSubmit(View v) {
        if (mSubmitTv.getText().toString().equals(getString(R.string.next))) {
            // Passes the same flag value a final save uses; a null result is treated as incomplete
            // sample data.
            ClothesSizeInfo clothesSizeInfo = mEditSampleLayout.getClothesSizeInfo(true);
            if (clothesSizeInfo == null) {
                showReminderDialog(R.string.buyer_please_input_sample_info);
                return;
            }
            SoftKeyBoardUtil.hideKeyBoard(this);
            mEditSampleLayout.setVisibility(View.GONE);
            // The read-only card now shows what was just entered, and hideEditView is called on
            // it.
            mSampleLayout.bindData(mMaterialBuyerInfo, clothesSizeInfo);
            mSampleLayout.hideEditView();
            mSampleLayout.setVisibility(View.VISIBLE);

            mFabricLayout.setVisibility(View.VISIBLE);
            // Standard fabric consumption is computed from the style's category name and the
            // entered sizes, then handed to the fabric section.
            mFabricLayout.setStandConsumption(FabricManager.calaConsumptionStand(mMaterialBuyerInfo.getCategoryname(), clothesSizeInfo));
            mAccessoriesLayout.setVisibility(View.VISIBLE);
            mTechnologyLayout.setVisibility(View.VISIBLE);
            mOtherInstructionsLayout.setVisibility(View.VISIBLE);

            mPreviousStepTv.setVisibility(View.VISIBLE);
            mPreviousLineView.setVisibility(View.VISIBLE);

            mSubmitTv.setText(R.string.buyer_submit_programme);
        } else {
            saveProgramme(true);
        }
    }

    /**
     * Results of activities started from the fabric and accessory sections are passed to both
     * layouts; each layout receives every result whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFabricLayout.onActivityResult(requestCode, resultCode, data);
        mAccessoriesLayout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Validates and gathers all sections, then saves either at once for a draft or after a
     * confirmation dialog for a submission.
     */
    private void saveProgramme(final boolean submit) {
        if (mMaterialBuyerInfo == null) {
            return;
        }
        ClothesSizeInfo clothesSizeInfo = null;
        // Size data comes from whichever sample view is showing: the editable form in step one or
        // after pressing edit, otherwise the read-only card.
        if (mEditSampleLayout.getVisibility() == View.VISIBLE) {
            clothesSizeInfo = mEditSampleLayout.getClothesSizeInfo(submit);
        } else {
            clothesSizeInfo = mSampleLayout.getClothesSizeInfo();
        }
        if (clothesSizeInfo == null) {
            showReminderDialog(R.string.buyer_please_input_sample_info);
            return;
        }

        // On submit, at least one main fabric is required and the consumption check must pass. A
        // false result from that check ends the save here with no further dialog from this method.
        List<MaterialReq> fabrics = mFabricLayout.getData(submit);
        if (submit) {
            if (fabrics == null || fabrics.isEmpty()) {
                FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_main_fabric);
                return;
            }
            if (!FabricManager.checkFabricConsumption(this, mFabricLayout.getSourceData(),
                    mMaterialBuyerInfo.getCategoryname(), clothesSizeInfo)) {
                return;
            }
        }
        List<MaterialReq> accessories = mAccessoriesLayout.getData();

        // Accessories are appended onto the list object returned for fabrics. A new list is
        // created only when fabrics is null, so a draft with nothing entered still sends an empty
        // list.
        List<MaterialReq> materials = fabrics;
        if (materials == null) {
            materials = new ArrayList<>();
        }
        if (accessories != null && accessories.size() > 0) {
            materials.addAll(accessories);
        }
        final List<SampleTechnologyReq> technologys = mTechnologyLayout.getSelectData();
        if (submit && (technologys == null || technologys.isEmpty())) {
            showReminderDialog(R.string.buyer_please_perfect_sample_technologys);
            return;
        }

        final ClothesSizeInfo sizeInfo = clothesSizeInfo;
        final List<MaterialReq> lastMaterials = materials;
        if (submit) {
            // In edit mode the dialog asks the user to check the programme; in create mode it asks
            // them to confirm the submission.
            String message = mId > 0 ? getString(R.string.buyer_please_check_programme_info) : getString(R.string.buyer_you_sure_submit_programme);
            // The lambda reads mId and the remarks when the confirm button is tapped, not when the
            // dialog opens.
            final ConfirmDashesLineDialog dialog = new ConfirmDashesLineDialog(this, message,
                    getString(R.string.buyer_submit_programme), getString(R.string.cancel), (dialog1, which) -> saveProgramme(sizeInfo, lastMaterials, mId, mMaterialBuyerInfo.getId(), technologys, mOtherInstructionsLayout.getRemarks(), submit));
            dialog.showDialog();
        } else {
            saveProgramme(sizeInfo, lastMaterials, mId, mMaterialBuyerInfo.getId(), technologys, mOtherInstructionsLayout.getRemarks(), submit);
        }
    }

    /**
     * Sends one save request. For example, a new programme with mId 0 that gets id 57 back sets
     * mTempId to 0 and mId to 57, then posts a ProgrammeEvent. Editing programme 57 instead leaves
     * mTempId at 57 and refreshes the detail through ProgrammeManager.
     */
    public void saveProgramme(ClothesSizeInfo clothesSizeInfo, List<MaterialReq> materials,
                              long id, long materialBuyerId, List<SampleTechnologyReq> technologys, String otherRemark, final boolean submit) {
        showLoading();
        BuyerHttpHelper.getInstance().saveProgramme(this, clothesSizeInfo, materials, id, materialBuyerId, technologys, otherRemark,
                new RxSubscriber<Long>() {
                    @Override
                    public void onSucc(Long id) {
                        // Captured before mId changes, so the dialogs can tell whether this save
                        // created the programme.
                        mTempId = mId;
                        if (mId <= 0) {
                            if (id != null) {
                                mId = id;
                            }
                            new ProgrammeEvent(1).post();
                        } else {
                            ProgrammeManager.getDetail(mId);
                        }

                        // On submit the loading indicator stays up; submitProgramme's onComplete
                        // is what dismisses it after the second request.
                        if (submit) {
                            submitProgramme();
                        } else {
                            dismissLoading();
                            // In the example above, a draft of the new programme opens its detail
                            // screen for id 57 and then finishes; an edited programme just
                            // finishes.
                            SuccessReminderDialog dialog = new SuccessReminderDialog(mActivity, R.string.buyer_temporary_programme_success, (dialog1, which) -> {
                                if (mTempId <= 0) {
                                    ProgrammeDetailActivity.start(mActivity, mId, UserManager.getInstance().getUserId());
                                }
                                finish();
                            });
                            dialog.showDialog();
                        }
                    }

                    @Override
                    public void onErr(AppException e) {
                        // This subscriber has no onComplete override, so the loading indicator is
                        // dismissed by hand here and in the draft branch.
                        dismissLoading();
                        toast(e.getMessage());
                        Logs.e(e);
                    }
                });
    }

    private void showReminderDialog(int messageId) {
        ReminderDialog dialog = new ReminderDialog(this, getString(messageId));
        dialog.showDialog();
    }

    /**
     * Submits the programme mId. It is called only from the save callback, after mId holds the
     * saved id.
     */
    private void submitProgramme() {
        BuyerHttpHelper.getInstance().submitProgramme(this, mId, 1, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                SuccessReminderDialog dialog = new SuccessReminderDialog(mActivity, R.string.buyer_programme_submit_success, (dialog1, which) -> {

                    // Same rule as the draft dialog: the detail screen opens only when this flow
                    // created the programme.
                    if (mTempId <= 0) {
                        ProgrammeDetailActivity.start(mActivity, mId, UserManager.getInstance().getUserId());
                    }
                    finish();
                });
                dialog.showDialog();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                Logs.e(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    /**
     * Returns to step one: only the editable sample form stays visible, and the button text goes
     * back to "next", so the next onSubmit click repeats the sample validation.
     */
    public void onPreviousStep(View v) {
        mEditSampleLayout.setVisibility(View.VISIBLE);
        mSampleLayout.setVisibility(View.GONE);
        mFabricLayout.setVisibility(View.GONE);
        mAccessoriesLayout.setVisibility(View.GONE);
        mTechnologyLayout.setVisibility(View.GONE);
        mOtherInstructionsLayout.setVisibility(View.GONE);
        mPreviousStepTv.setVisibility(View.GONE);
        mPreviousLineView.setVisibility(View.GONE);
        mSubmitTv.setText(R.string.next);
    }

    /**
     * Fetches the full buyer style record and replaces both mMaterialBuyerDetail and
     * mMaterialBuyerInfo with the response. The editable form is rebound with the stored size only
     * when the response is non-null.
     */
    private void getBuyerDetail(long buyerId){
        showLoading();
        BuyerHttpHelper.getInstance().getBuyerDetail(this, buyerId, new RxSubscriber<MaterialBuyerDetail>() {
            @Override
            public void onSucc(MaterialBuyerDetail data) {
                mMaterialBuyerDetail = data;
                mMaterialBuyerInfo = mMaterialBuyerDetail;
                if(mMaterialBuyerDetail != null) {
                    mEditSampleLayout.bindData(mMaterialBuyerInfo, mMaterialBuyerDetail.getSize());
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }
}
