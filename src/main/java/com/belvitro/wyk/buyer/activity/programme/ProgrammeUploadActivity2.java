/*
 * Builds a production programme request from a set of tabbed editor panels and saves it to the
 * server in two asynchronous stages. initData reads the launching intent and picks one of three
 * modes: editing an existing programme by id, starting from a bulk order passed as JSON, or
 * creating a micro-design from scratch when no order is given. onNextStep and onPreviousStep move
 * through tabs 0 to 3, and each forward step checks the current tab first. A save puts together a
 * ProgrammeReq and stores it with its status in fields, then gets an id if needed and uploads the
 * sample images. The image-upload finish listener then sends the stored request through
 * saveProgramme2.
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
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.model.programme.edit.MiniDesignBuildSelfReq;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.buyer.model.programme.edit.ProportionReq;
import com.belvitro.wyk.buyer.model.programme.edit.SampleTechnologyReq;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeBuyerLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeFabricConfigLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeFabricDosageLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.CreateMicroDesignLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditProgrammeOtherLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditSampleInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.edit.EditSampleTechnologyLayout;
import com.belvitro.wyk.config.TempGlobal;
import com.belvitro.wyk.dialog.ReminderDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;
import com.belvitro.wyk.widget.picture.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 上传生产方案
 */
public class ProgrammeUploadActivity2 extends BaseActivity {
    /**
     * Editor panels for the four tabs; setEditTabPosition shows one group at a time: 0 fabric
     * config, 1 sample info plus technology, 2 fabric dosage, 3 other settings.
     */
    private ProgrammeFabricConfigLayout mFabricConfigLayout;
    private CreateMicroDesignLayout mCreateMicroDesignLayout;
    private ProgrammeFabricDosageLayout mFabricDosageLayout;
    private EditSampleInfoLayout mSampleLayout;
    private EditSampleTechnologyLayout mTechnologyLayout;
    private EditProgrammeOtherLayout mOtherLayout;
    /**
     * Tab header labels; setTextBgAndColor switches each between the selected and unselected look
     * as the tab changes.
     */
    private TextView mFabricAccessoriesConfigTv;
    private TextView mSampleSizeTv;
    private TextView mFabricAccessoriesDosageTv;
    private TextView mOtherTv;
    /**
     * The previous button is hidden on tab 0 and the next button on tab 3, by onPreviousStep and
     * onNextStep.
     */
    private TextView mPreviousStepTv;
    private TextView mNextStepTv;
    /**
     * Shown only in micro-design mode, until onCreateDesignNext hides it and reveals the normal
     * tab controls.
     */
    private TextView mCreateDesignNextTv;
    private LinearLayout mButtonLl;
    private LinearLayout mBottomButtonLl;
    private LinearLayout mOriginalBuyerLl;
    private TextView mOldBuyerTv;
    private ProgrammeBuyerLayout mBuyerLayout;
    /**
     * Id of an existing programme, read from the "id" extra; a value above 0 means edit mode,
     * otherwise it stays 0.
     */
    private long mId;
    /**
     * Server-allocated id for a new programme, filled by createNewId or lazily by saveProgramme1;
     * stays 0 until a request succeeds and is used wherever mId is 0 or less.
     */
    private long mNewId;
    //保存好数据的实体类，样图上传完成后提交时使用
    private ProgrammeReq mProgrammeReq;
    /**
     * Bulk order the programme is based on; null in micro-design mode. When set, it takes priority
     * for buyerstyleid and the category name.
     */
    private MaterialBuyerInfo mMaterialBuyerInfo;
    /**
     * Non-null marks a self-built design: requests then carry isbulidself 1. Filled by
     * onCreateDesignNext, or by bindData when a loaded programme has no order.
     */
    private MiniDesignBuildSelfReq mMiniDesignBuildSelfReq;
    /**
     * Full order detail, from the intent or from getBuyerDetail; its size is used to prefill the
     * sample layout.
     */
    private MaterialBuyerDetail mMaterialBuyerDetail;
    /**
     * Loaded programme in edit mode; getBuyerDetail checks it to avoid overwriting the programme's
     * own sample data.
     */
    private MaterialProgrammeDetail mMaterialProgrammeDetail;
    private MaterialProgrammeInfo mMaterialProgrammeInfo;
    //0 不提交，1 提交，2提交上架
    private int mSumbitStatus;
    //当前选择
    private int mTabPosition;
    //是否是创建微设计方案，创建微设计方案和制作生产方案流程不一样的
    private boolean mIsCreateMicroDesign = false;

    /**
     * 上传大货订单信息页面
     *
     * @param context
     * @param materialBuyerInfo
     */
    public static void start(Context context, MaterialBuyerInfo materialBuyerInfo) {
        // Null context or order makes this a silent no-op; the order travels as JSON under
        // "materialBuyerInfo".
        if (context == null || materialBuyerInfo == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeUploadActivity2.class);
        intent.putExtra("materialBuyerInfo", ObjUtils.obj2Json(materialBuyerInfo));
        context.startActivity(intent);
    }

    /**
     * 上传大货订单信息页面
     *
     * @param context
     * @param materialBuyerInfo
     */
    public static void start(Context context, MaterialBuyerDetail materialBuyerInfo) {
        // Uses a separate extra key, so initData can tell a full detail apart from a summary and
        // skip fetching the detail again.
        if (context == null || materialBuyerInfo == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeUploadActivity2.class);
        intent.putExtra("materialBuyerDetail", ObjUtils.obj2Json(materialBuyerInfo));
        context.startActivity(intent);
    }

    /**
     * 编辑生产方案页面
     *
     * @param context
     */
    public static void start(Context context, long id) {
        // initData treats only an id above 0 as edit mode; 0 or a negative id falls through to the
        // order or micro-design path.
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, ProgrammeUploadActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData binds data into the views it looks
        // up; listeners are attached last.
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_programme_upload2);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitleTv(R.string.buyer_upload_minidesign_programme);
        mCreateMicroDesignLayout = (CreateMicroDesignLayout) findViewById(R.id.create_micro_design_layout);
        mOriginalBuyerLl = (LinearLayout) findViewById(R.id.original_buyer_ll);
        mOldBuyerTv = (TextView) findViewById(R.id.old_buyer_tv);
        mBuyerLayout = (ProgrammeBuyerLayout) findViewById(R.id.buyer_layout);
        mFabricAccessoriesConfigTv = (TextView) findViewById(R.id.fabric_accessories_config_tv);
        mSampleSizeTv = (TextView) findViewById(R.id.sample_size_tv);
        mFabricAccessoriesDosageTv = (TextView) findViewById(R.id.fabric_accessories_dosage_tv);
        mOtherTv = (TextView) findViewById(R.id.other_tv);
        mFabricConfigLayout = (ProgrammeFabricConfigLayout) findViewById(R.id.fabric_config_layout);
        mSampleLayout = (EditSampleInfoLayout) findViewById(R.id.sample_layout);
        mTechnologyLayout = (EditSampleTechnologyLayout) findViewById(R.id.technology_layout);
        mFabricDosageLayout = (ProgrammeFabricDosageLayout) findViewById(R.id.fabric_dosage_layout);
        mOtherLayout = (EditProgrammeOtherLayout) findViewById(R.id.other_layout);
        mButtonLl = (LinearLayout) findViewById(R.id.button_ll);
        mPreviousStepTv = (TextView) findViewById(R.id.previous_step_tv);
        mNextStepTv = (TextView) findViewById(R.id.next_step_tv);
        mBottomButtonLl = (LinearLayout) findViewById(R.id.bottom_button_ll);
        mCreateDesignNextTv = (TextView) findViewById(R.id.create_design_next_tv);
        // Tabs 1 and 2 start in the unselected style; mTabPosition starts at 0, and the tab 0 and
        // tab 3 headers are not restyled here.
        setTextBgAndColor(mSampleSizeTv, false);
        setTextBgAndColor(mFabricAccessoriesDosageTv, false);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "id" extra yields 0, which selects the new-programme path.
            mId = intent.getLongExtra("id", 0);
            if (mId > 0) {
                // Edit mode fetches the programme asynchronously; no new id is created, since
                // saves use mId.
                getDetail();
            } else {
                String buyerInfo = intent.getStringExtra("materialBuyerInfo");
                String buyerDetail = intent.getStringExtra("materialBuyerDetail");
                // If both extras are present, the summary JSON wins and the detail extra is
                // ignored.
                if (!TextUtils.isEmpty(buyerInfo)) {
                    mMaterialBuyerInfo = ObjUtils.json2Obj(buyerInfo, MaterialBuyerInfo.class);
                } else if (!TextUtils.isEmpty(buyerDetail)) {
                    mMaterialBuyerDetail = ObjUtils.json2Obj(buyerDetail, MaterialBuyerDetail.class);
                    if (mMaterialBuyerDetail != null) {
                        // The detail is also stored as the order info, so later code can read the
                        // order fields from either one.
                        mMaterialBuyerInfo = mMaterialBuyerDetail;
                    }
                }
                //如果没有母单，那么我们这时就是创建微设计方案
                if (mMaterialBuyerInfo == null) {
                    mIsCreateMicroDesign = true;
                } else {
                    mBuyerLayout.bindData(mMaterialBuyerInfo);

                    ClothesSizeInfo size = null;
                    // With only the summary, the size is unknown: getBuyerDetail fetches it and
                    // rebinds the sample layout, which first gets a null size. With a detail, its
                    // size is used at once.
                    if (mMaterialBuyerDetail == null) {
                        getBuyerDetail(mMaterialBuyerInfo.getId());
                    } else {
                        size = mMaterialBuyerDetail.getSize();
                    }
                    mSampleLayout.bindData(mMaterialBuyerInfo, size);

                    // setIsSelf receives true only when teamsource equals 1.
                    mOtherLayout.setIsSelf(mMaterialBuyerInfo.getTeamsource() == 1);
                }
                // Runs for both the order and micro-design modes; copyBuyerStyleImage returns
                // early when there is no order, so only the id is allocated.
                createNewId();
            }
            // The tab buttons are shown for any intent; the micro-design branch below hides them
            // again.
            mButtonLl.setVisibility(View.VISIBLE);
        } else {
            //如果是没有传递数据过来，那么这时就是创建微设计方案
            mIsCreateMicroDesign = true;
        }
        mCreateMicroDesignLayout.setActivity(this);
        // Micro-design mode hides the tab UI and the order views and shows the creation form;
        // onCreateDesignNext later reverses this.
        if (mIsCreateMicroDesign) {
            mOriginalBuyerLl.setVisibility(View.GONE);
            mButtonLl.setVisibility(View.GONE);
            mBottomButtonLl.setVisibility(View.GONE);

            mCreateMicroDesignLayout.setVisibility(View.VISIBLE);
            mCreateDesignNextTv.setVisibility(View.VISIBLE);
            mCreateMicroDesignLayout.initData();
            setTitleTv(R.string.buyer_create_micro_design_plan);
        }
        // Clears the shared static proportion list each time the screen starts, so it begins empty
        // for this programme.
        TempGlobal.sProgrammeProportionDataList = null;
        mFabricConfigLayout.setActivity(this);
        mSampleLayout.setActivity(this);
        mTechnologyLayout.initData(this);
        mOtherLayout.setActivity(this);
    }

    private void initListener() {
        //当面料详情更新，配比也需要去更新
        mFabricConfigLayout.setListener((type, list) -> {
            // Keeps tab 2 in sync with tab 0: each fabric change in the config panel is forwarded
            // to the dosage panel.
            mFabricDosageLayout.changeList(type, list);
        });

        //样图上传完成
        mSampleLayout.setOnPicUploadFinishListener(new GridImageTwoFragment.OnPicUploadFinishListener() {
            @Override
            public void onPicUploadFinish(ArrayList<String> dataList) {
                // The end of the image upload is what triggers the actual save. It reads the
                // request and status that saveProgramme stored before starting the upload;
                // dataList is not used.
                saveProgramme2(mProgrammeReq, mSumbitStatus);
            }

            @Override
            public void onImageListChange(int type) {
            }
        });
    }

    private void bindData(MaterialProgrammeDetail programmeDetail) {

        // Binds nothing if the detail or its mini design is missing, leaving all panels empty.
        if (programmeDetail == null || programmeDetail.getMiniDesign() == null) {
            return;
        }

        mMaterialProgrammeInfo = programmeDetail.getMiniDesign();
        //这个时候说明是正常的跟单
        if (programmeDetail.getMiniDesign().getBuyerstyleid() != 0) {
            // A nonzero buyerstyleid means the programme follows an order.
            // mMaterialProgrammeDetail is already set by then, so getBuyerDetail only refreshes
            // the order panel and keeps the programme's sample data.
            getBuyerDetail(programmeDetail.getMiniDesign().getBuyerstyleid());
        } else {
            //没有大货订单，使用方案自身的数据
            mOldBuyerTv.setVisibility(View.GONE);
            mBuyerLayout.setVisibility(View.GONE);
            // With no order, the self-build request is rebuilt from the programme's own fields.
            // Saves then keep isbulidself 1, and getCategoryName can fall back on it.
            MiniDesignBuildSelfReq miniDesignBuildSelfReq = new MiniDesignBuildSelfReq();
            miniDesignBuildSelfReq.setTeamsource(mMaterialProgrammeInfo.getTeamsource());
            miniDesignBuildSelfReq.setTitle(mMaterialProgrammeInfo.getTitle());
            miniDesignBuildSelfReq.setCategoryid(mMaterialProgrammeInfo.getCategoryid());
            miniDesignBuildSelfReq.setCategoryname(mMaterialProgrammeInfo.getCategoryname());
            miniDesignBuildSelfReq.setCategorysizetype(mMaterialProgrammeInfo.getCategorysizetype());
            miniDesignBuildSelfReq.setCategoryimgtype(mMaterialProgrammeInfo.getCategoryimgtype());
            miniDesignBuildSelfReq.setSizenum(mMaterialProgrammeInfo.getSizenum());
            miniDesignBuildSelfReq.setWeight(mMaterialProgrammeInfo.getWeight());
            miniDesignBuildSelfReq.setHeight(mMaterialProgrammeInfo.getHeight());
            miniDesignBuildSelfReq.setWaist(mMaterialProgrammeInfo.getWaist());
            miniDesignBuildSelfReq.setBust(mMaterialProgrammeInfo.getBust());
            miniDesignBuildSelfReq.setShoulder(mMaterialProgrammeInfo.getShoulder());
            miniDesignBuildSelfReq.setHipline(mMaterialProgrammeInfo.getHipline());
            mMiniDesignBuildSelfReq = miniDesignBuildSelfReq;
        }
        mOtherLayout.setIsSelf(mMaterialProgrammeInfo.getTeamsource() == 1);
        mFabricConfigLayout.bindData(programmeDetail);
        mFabricDosageLayout.bindData(programmeDetail);
        mSampleLayout.bindData(programmeDetail);
        mTechnologyLayout.setSelectData(programmeDetail);
        mOtherLayout.bindData(programmeDetail);
    }

    //获取生产方案详情
    private void getDetail() {
        showLoading();
        BuyerHttpHelper.getInstance().getProgrammeDetail(this, mId, new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail data) {
                // Must be assigned before bindData, so the getBuyerDetail callback started inside
                // it sees a non-null detail and does not rebind the sample layout.
                mMaterialProgrammeDetail = data;
                bindData(data);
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

    //暂存生产方案
    public void onTemporary(View view) {
        // Status 0 is a draft: saveProgramme skips every validation and saveProgramme2 finishes
        // with a draft toast.
        saveProgramme(0);
    }

    //提交生产方案
    public void onSubmit(View view) {
        // Status 1 is a full submit with all validations; saveProgramme2 then calls
        // submitProgramme with type 0.
        saveProgramme(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fabric config panel without filtering on the request code.
        mFabricConfigLayout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存生产方案
     */
    private void saveProgramme(int status) {
        // Nothing can be saved without an order, a self-build request or a loaded programme, for
        // example in micro-design mode before onCreateDesignNext.
        if (mMaterialBuyerInfo == null && mMiniDesignBuildSelfReq == null && mMaterialProgrammeDetail == null) {
            return;
        }

        // Both status 1 and status 2 count as submissions, and only they run the checks below; a
        // draft with no fabric still saves.
        boolean isSubmitData = status > 0;
        List<MaterialReq> fabricList = mFabricDosageLayout.getFabricData(isSubmitData);
        ClothesSizeInfo clothesSizeInfo = mSampleLayout.getClothesSizeInfo(isSubmitData);
        // Checks run in this order: a non-empty fabric list, fabric consumption against category
        // and size, then sample size. The consumption check runs before the null-size check, so it
        // can receive a null size.
        if (isSubmitData) {
            //必须选择面料
            if (fabricList == null || fabricList.isEmpty()) {
                FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_main_fabric);
                return;
            }

            //检测面料用量
            if (!FabricManager.checkFabricConsumption(this, mFabricDosageLayout.getFabricSourceData(), getCategoryName(), clothesSizeInfo)) {
                return;
            }

            //必须输入样衣信息
            if (clothesSizeInfo == null) {
                showReminderDialog(R.string.buyer_please_input_sample_info);
                return;
            }
        }

        if (isSubmitData && !FabricManager.checkAccessoriesConsumption(this, mFabricDosageLayout.getAccessoriesListData())) {//检测辅料用量
            return;
        }

        List<MaterialReq> accessoryList = mFabricDosageLayout.getAccessoriesData();
        // A null fabric list becomes empty so that accessories can be appended. The request
        // carries fabrics and accessories together in a single list.
        if (fabricList == null) {
            fabricList = new ArrayList<>();
        }
        if (accessoryList != null && accessoryList.size() > 0) {
            fabricList.addAll(accessoryList);
        }

        List<SampleTechnologyReq> technologyList = mTechnologyLayout.getSelectData(isSubmitData);
        String buyerGrafisInfo = mSampleLayout.getGrafisInfo();
        // A submission also needs at least one sample image, a non-empty description and at least
        // one technology requirement, checked in that order.
        if (isSubmitData) {
            if (mSampleLayout.getSelectList() == null || mSampleLayout.getSelectList().size() == 0) {
                showReminderDialog(R.string.buyer_please_add_grafis);
                return;
            }

            if (TextUtils.isEmpty(buyerGrafisInfo)) {
                showReminderDialog(R.string.buyer_please_enter_text_description);
                return;
            }
            //必须选择样衣工艺要求
            if (technologyList == null || technologyList.isEmpty()) {
                showReminderDialog(R.string.buyer_please_perfect_sample_technologys);
                return;
            }
        }

        ProgrammeReq programmeReq = new ProgrammeReq();
        // The id is mId when editing, otherwise mNewId, which may still be 0 if createNewId has
        // not returned; saveProgramme1 sets it again once an id is known.
        programmeReq.setId(mId <= 0 ? mNewId : mId);
        programmeReq.setBuildSelfReq(mMiniDesignBuildSelfReq);
        // isbulidself is 1 exactly when a self-build request exists.
        programmeReq.setIsbulidself(mMiniDesignBuildSelfReq == null ? 0 : 1);
        programmeReq.setTeamid(UserManager.getInstance().getTeamId());
        programmeReq.setUserid(UserManager.getInstance().getUserId());
        // buyerstyleid comes from the order when one is loaded, else from the loaded programme,
        // which can be 0 for a self-built design; in pure micro-design mode it is left unset.
        if (mMaterialBuyerInfo != null) {
            programmeReq.setBuyerstyleid(mMaterialBuyerInfo.getId());
        } else if (mMaterialProgrammeInfo != null) {
            programmeReq.setBuyerstyleid(mMaterialProgrammeInfo.getBuyerstyleid());
        }
        programmeReq.setClothesSizeReq(clothesSizeInfo);
        programmeReq.setDesignMaterialReqList(fabricList);
        programmeReq.setTechReqList(technologyList);
        programmeReq.setOthers(buyerGrafisInfo);
        // The other panel writes its own fields into the request, including the three proof flags
        // checked next.
        mOtherLayout.getData(programmeReq);

        //不是暂存，那么必须选择是否需要打样
        if (isSubmitData && programmeReq.getPlatformproof() == 0 && programmeReq.getMyteamproof() == 0 && programmeReq.getThirdproof() == 0) {
            showReminderDialog(R.string.buyer_choose_sampler);
            return;
        }

        // Kept in fields because the upload listener, not this method, finishes the save.
        mSumbitStatus = status;
        mProgrammeReq = programmeReq;
        showLoading();
        if (isSubmitData) {
            // For submissions, the dialog callback decides. Left or cancel does nothing further.
            // Right saves as a draft and resets mSumbitStatus to 0, so a status 2 request ends in
            // saveProgramme2 with 0. Confirm keeps the original status.
            ProgrammeManager.judgeIsBindSampler(this, null, false, (id, data) -> {
                if (id == R.id.left_tv || id == R.id.cancel_tv) {//左边按钮

                } else if (id == R.id.right_tv) {//右边按钮
                    mSumbitStatus = 0;
                    showLoading();
                    saveProgramme1(programmeReq, 0);
                } else if (id == R.id.confirm_tv) {//绑定工厂，确定按钮
                    saveProgramme1(programmeReq, status);
                }
            });
        } else {
            saveProgramme1(programmeReq, status);
        }
    }

    //第一步请求，网络请求创建id，上传图片
    private void saveProgramme1(ProgrammeReq programmeReq, int status) {
        // Resolves which id to upload under: mId when editing. Otherwise mNewId, fetched first
        // when createNewId has not delivered one yet, for instance after it failed.
        if (mId <= 0) {
            if (mNewId <= 0) {
                HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
                    @Override
                    public void onSucc(Long data) {
                        mNewId = data;
                        // Stores the fresh id on the request, so the save after the upload uses
                        // the id the images were uploaded under.
                        programmeReq.setId(mNewId);
                        mSampleLayout.uploadImage(27, mNewId);
                    }

                    @Override
                    public void onErr(AppException e) {
                        toast(e.getMessage());
                        // Clears the loading state here, since no upload will start and the finish
                        // listener will not fire.
                        dismissLoading();
                    }
                });
            } else {
                programmeReq.setId(mNewId);
                mSampleLayout.uploadImage(27, mNewId);
            }
        } else {
            programmeReq.setId(mId);
            mSampleLayout.uploadImage(27, mId);
        }
    }

    //上传完样图，保存生产方案到服务器
    private void saveProgramme2(ProgrammeReq programmeReq, int status) {
        // The status comes from mSumbitStatus via the listener. On success, 0 finishes as a draft;
        // other values go to ProgrammeManager.submitProgramme with type 1 to 0 and 2 to 1, e.g.
        // status 2 sends type 1.
        BuyerHttpHelper.getInstance().saveProgramme(this, programmeReq, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                if (status == 0) {
                    toast(R.string.buyer_temporary_programme_success);
                    dismissLoading();

                    //更新生产方案列表界面，先增加一条进去
                    if (mId <= 0) {
                        ProgrammeDetailActivity.start(mActivity, programmeReq.getId(), UserManager.getInstance().getUserId());
                        new ProgrammeEvent(1).post();
                    } else {
                        //编辑生产方案的话，获取生产方案详情
                        ProgrammeManager.getDetail(mId);
                    }
                    finish();
                } else {
                    // mId <= 0 tells the manager whether the programme is new.
                    ProgrammeManager.submitProgramme(mActivity, null, programmeReq.getId(),
                            status == 1 ? 0 : 1, false, mId <= 0, true);
                }
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
                Logs.e(e);
            }
        });
    }

    /**
     * Shows a ReminderDialog with the text of the given string resource.
     */
    private void showReminderDialog(int stringId) {
        ReminderDialog reminderDialog = new ReminderDialog(this, getString(stringId));
        reminderDialog.showDialog();
    }

    //提交生产方案
    private void submitProgramme(long buyerId, int type) {
        // Submits with the given type; on success it closes the screen, and for a new programme it
        // first opens the detail screen under mNewId.
        BuyerHttpHelper.getInstance().submitProgramme(this, buyerId, type, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                dismissLoading();
                toast(R.string.buyer_programme_submit_success);
                //提交成功后，要跳转到查看生产方案界面去
                if (mId <= 0) {
                    ProgrammeDetailActivity.start(mActivity, mNewId, UserManager.getInstance().getUserId());
                }
                finish();
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
                Logs.e(e);
            }
        });
    }

    /**
     * 获取获取大货订单详情
     *
     * @param newStyleId 大货订单id
     */
    private void getBuyerDetail(long newStyleId) {
        // Replaces both order fields with the response and refreshes the order panel. The sample
        // layout is rebound with the order's size only when no programme detail is loaded, so edit
        // mode keeps the programme's own sample data.
        showLoading();
        BuyerHttpHelper.getInstance().getBuyerDetail(this, newStyleId, new RxSubscriber<MaterialBuyerDetail>() {
            @Override
            public void onSucc(MaterialBuyerDetail data) {
                mMaterialBuyerDetail = data;
                // A null response also clears mMaterialBuyerInfo, so later saves fall back on the
                // programme's buyerstyleid.
                mMaterialBuyerInfo = mMaterialBuyerDetail;
                if (mMaterialBuyerDetail != null) {
                    mBuyerLayout.bindData(mMaterialBuyerInfo);

                    if (mMaterialProgrammeDetail == null) {
                        mSampleLayout.bindData(mMaterialBuyerInfo, mMaterialBuyerDetail.getSize());
                    }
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

    //上一步
    public void onPreviousStep(View view) {
        // Stops at tab 0 and hides the previous button on arrival there; moving back always makes
        // the next button visible again.
        int position = mTabPosition - 1;
        if (position < 0) {
            return;
        }
        setEditTabPosition(position);
        if (mTabPosition == 0) {
            mPreviousStepTv.setVisibility(View.GONE);
        }
        mNextStepTv.setVisibility(View.VISIBLE);
    }

    //下一步
    public void onNextStep(View view) {
        // Validates the tab being left before advancing. Tab 3 has no checks and cannot advance
        // further.
        switch (mTabPosition) {
            case 0:
                // Tab 0 only requires a non-empty fabric list.
                List<MaterialReq> fabricList = mFabricDosageLayout.getFabricData(true);
                //必须选择面料
                if (fabricList == null || fabricList.isEmpty()) {
                    FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_main_fabric);
                    return;
                }
                break;
            case 1:
                //必须输入样衣信息
                if (mSampleLayout.getClothesSizeInfo(true) == null) {
                    showReminderDialog(R.string.buyer_please_input_sample_info);
                    return;
                }

                if (mSampleLayout.getSelectList() == null || mSampleLayout.getSelectList().size() == 0) {
                    showReminderDialog(R.string.buyer_please_add_grafis);
                    return;
                }

                String buyerGrafisInfo = mSampleLayout.getGrafisInfo();
                if (TextUtils.isEmpty(buyerGrafisInfo)) {
                    showReminderDialog(R.string.buyer_please_enter_buyer_grafis_info);
                    return;
                }

                List<SampleTechnologyReq> technologyList = mTechnologyLayout.getSelectData(true);
                //必须选择样衣工艺要求
                if (technologyList == null || technologyList.isEmpty()) {
                    showReminderDialog(R.string.buyer_please_perfect_sample_technologys);
                    return;
                }
                break;
            case 2:
                // Tab 2 requires each fabric to have a non-empty proportion list, and each
                // proportion a consumption above 0. For example, proportions of 1.2 and 0 fail on
                // the second. Accessories are checked the same way, but only when any exist.
                fabricList = mFabricDosageLayout.getFabricData(true);
                //必须选择面料
                if (fabricList == null || fabricList.isEmpty()) {
                    FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_main_fabric);
                    return;
                }
                //判断面料的自定义配比里面的用量是否完善
                for (MaterialReq req : fabricList) {
                    if (req.getProportionReqList() == null || req.getProportionReqList().isEmpty()) {
                        FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_main_fabric);
                        return;
                    }

                    for (ProportionReq proportionReq : req.getProportionReqList()) {
                        if (proportionReq.getConsumption() <= 0) {
                            FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_main_fabric_consumption);
                            return;
                        }
                    }
                }
                List<MaterialReq> accessoryList = mFabricDosageLayout.getAccessoriesData();

                //判断辅料的自定义配比里面的用量是否完善
                if (accessoryList != null && !accessoryList.isEmpty()) {
                    for (MaterialReq req : accessoryList) {
                        if (req.getProportionReqList() == null || req.getProportionReqList().isEmpty()) {
                            FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_accessories);
                            return;
                        }

                        for (ProportionReq proportionReq : req.getProportionReqList()) {
                            if (proportionReq.getConsumption() <= 0) {
                                FabricManager.showReminderDialog(this, R.string.buyer_please_perfect_accessories_consumption);
                                return;
                            }
                        }
                    }
                }

                // After the per-proportion checks come the sample size and then the manager's
                // fabric and accessory consumption checks.
                ClothesSizeInfo clothesSizeInfo = mSampleLayout.getClothesSizeInfo(true);
                //必须输入样衣信息
                if (clothesSizeInfo == null) {
                    showReminderDialog(R.string.buyer_please_input_sample_info);
                    return;
                }

                //检测面料用量
                if (!FabricManager.checkFabricConsumption(this, mFabricDosageLayout.getFabricSourceData(), getCategoryName(), clothesSizeInfo)) {
                    return;
                }

                //检测辅料用量
                if (!FabricManager.checkAccessoriesConsumption(this, mFabricDosageLayout.getAccessoriesListData())) {
                    return;
                }
                break;
            default:
                break;
        }

        // 3 is the last tab; arriving there hides the next button, and any forward move shows the
        // previous button.
        int position = mTabPosition + 1;
        if (position > 3) {
            return;
        }
        setEditTabPosition(position);
        if (mTabPosition == 3) {
            mNextStepTv.setVisibility(View.GONE);
        }
        mPreviousStepTv.setVisibility(View.VISIBLE);
    }

    //提交上架
    public void onSubmitShelf(View view) {
        saveProgramme(2);
    }

    //预览
    public void onPreview(View view) {
        // Preview builds a request without validation or upload and passes the current images and
        // material lists straight to the detail screen.
        List<MediaInfo> selectList = mSampleLayout.getSelectList();

        ProgrammeReq req = new ProgrammeReq();
        // The id may be 0 if no id has been allocated yet.
        req.setId(mId <= 0 ? mNewId : mId);
        req.setBuildSelfReq(mMiniDesignBuildSelfReq);
        req.setIsbulidself(mMiniDesignBuildSelfReq == null ? 0 : 1);
        req.setTeamid(UserManager.getInstance().getTeamId());
        req.setUserid(UserManager.getInstance().getUserId());
        if (mMaterialBuyerInfo != null) {
            req.setBuyerstyleid(mMaterialBuyerInfo.getId());
        } else if (mMaterialProgrammeInfo != null) {
            req.setBuyerstyleid(mMaterialProgrammeInfo.getBuyerstyleid());
        }
        // false is passed here, while every validation path passes true.
        req.setClothesSizeReq(mSampleLayout.getClothesSizeInfo(false));
        req.setOthers(mSampleLayout.getGrafisInfo());
        mOtherLayout.getData(req);
        // Technology goes in as the panel's general and special lists rather than as
        // setTechReqList.
        req.setTempGeneralList(mTechnologyLayout.getGeneralList());
        req.setTempSpecialList(mTechnologyLayout.getSpecialList());

        ProgrammeDetailActivity.start(this, req, mMaterialBuyerInfo, selectList, mFabricDosageLayout.getFabricListData(), mFabricDosageLayout.getAccessoriesListData());
    }

    public void onEditContent(View view) {

    }

    /**
     * 切换选材配置，选材用量，样衣工艺要求，预览查看
     * @param position
     */
    private void setEditTabPosition(int position) {
        // Selecting the current tab does nothing; otherwise the old tab is hidden and unselected
        // before mTabPosition changes and the new tab is shown.
        if (position == mTabPosition) {
            return;
        }
        setEditTabPosition(mTabPosition, false);
        mTabPosition = position;
        setEditTabPosition(mTabPosition, true);
    }

    private void setEditTabPosition(int position, boolean isSelect) {
        // Hidden tabs use GONE, so they take no space in the layout.
        int visibility = isSelect ? View.VISIBLE : View.GONE;
        switch (position) {
            case 0:
                setTextBgAndColor(mFabricAccessoriesConfigTv, isSelect);
                mFabricConfigLayout.setVisibility(visibility);
                break;
            case 1:
                setTextBgAndColor(mSampleSizeTv, isSelect);
                mSampleLayout.setVisibility(visibility);
                mTechnologyLayout.setVisibility(visibility);
                break;
            case 2:
                setTextBgAndColor(mFabricAccessoriesDosageTv, isSelect);
                mFabricDosageLayout.setVisibility(visibility);
                //如果面料制式、样衣尺寸没有选择那么用量设置不准
                mFabricDosageLayout.setStandConsumption(getCategoryName(), mSampleLayout.getClothesSizeInfo(true));
                break;
            case 3:
                setTextBgAndColor(mOtherTv, isSelect);
                mOtherLayout.setVisibility(visibility);
                //切换进去界面，如果需要打样，那么需要重新设置一遍列表
                if (isSelect) {
                    mOtherLayout.setMaterialList(mFabricDosageLayout.getFabricListData(), mFabricDosageLayout.getAccessoriesListData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selected: blue background with white text; unselected: no background with dark text.
     */
    private void setTextBgAndColor(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setBackgroundColor(getResources().getColor(R.color.color_248ef8));
            textView.setTextColor(getResources().getColor(R.color.white));

        } else {
            textView.setBackground(null);
            textView.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    //网络请求创建newId,如果是根据大货订单创建，那么还要提前加好图片
    private void createNewId() {
        // Allocates the id for a new programme before any save. On success it goes on to copy the
        // order's images; on error it only shows a toast, leaving mNewId 0 so saveProgramme1 asks
        // again.
        HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long data) {
                mNewId = data;
                copyBuyerStyleImage();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * 根据订单id获取从订单中方案图片地址
     */
    private void copyBuyerStyleImage() {
        // Micro-design mode has no order, so there are no images to copy.
        if (mMaterialBuyerInfo == null) {
            return;
        }
        // Asks the server to copy the order's images under mNewId and shows the returned
        // attachments in the sample panel.
        BuyerHttpHelper.getInstance().copyBuyerStyleImage(this, mMaterialBuyerInfo.getId(), mNewId, new RxSubscriber<List<AttachmentInfo>>() {
            @Override
            public void onSucc(List<AttachmentInfo> data) {
                mSampleLayout.setImageData(data);
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

    //创建微设计的下一步
    public void onCreateDesignNext(View view) {
        // A null result keeps the user on the creation form; the same happens with a null image
        // list below.
        mMiniDesignBuildSelfReq = mCreateMicroDesignLayout.getData();
        if (mMiniDesignBuildSelfReq == null) {
            return;
        }

        List<MediaInfo> selectList = mCreateMicroDesignLayout.getSelectList();
        if (selectList == null) {
            return;
        }

        // Seeds the sample panel with the form's size data, description and images, so tab 1
        // starts filled.
        mSampleLayout.bindData(mMiniDesignBuildSelfReq, mCreateMicroDesignLayout.getGrafisInfo(), selectList);

        // Switches to the tab UI, but hides the order label and panel, since a self-built design
        // has no order.
        mOriginalBuyerLl.setVisibility(View.VISIBLE);
        mButtonLl.setVisibility(View.VISIBLE);
        mBottomButtonLl.setVisibility(View.VISIBLE);

        mOldBuyerTv.setVisibility(View.GONE);
        mBuyerLayout.setVisibility(View.GONE);

        mCreateMicroDesignLayout.setVisibility(View.GONE);
        mCreateDesignNextTv.setVisibility(View.GONE);

        // As in the other modes, self is true only for teamsource 1.
        mOtherLayout.setIsSelf(mMiniDesignBuildSelfReq.getTeamsource() == 1);
    }

    /**
     * 获取制式名称：依次取大货订单、生产方案、自建微设计中的制式名称
     * @return
     */
    private String getCategoryName() {
        // Priority is order, then loaded programme, then self-build request; the result is null
        // when none of them is set.
        String categoryName = null;
        if (mMaterialBuyerInfo == null) {
            if (mMaterialProgrammeInfo == null) {
                if (mMiniDesignBuildSelfReq != null) {
                    categoryName = mMiniDesignBuildSelfReq.getCategoryname();
                }
            } else {
                categoryName = mMaterialProgrammeInfo.getCategoryname();
            }
        } else {
            categoryName = mMaterialBuyerInfo.getCategoryname();
        }
        return categoryName;
    }
}
