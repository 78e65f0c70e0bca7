/*
 * Runs a five-step wizard that builds one CraftReportReq, with each step a fragment that reads
 * from and writes into that shared request. A next click asks the visible fragment to validate and
 * copy its input through getData; nextTab then advances currPosition, recolours the step
 * indicators and shows the next fragment, which refreshes itself through loadData. Reaching index
 * 4 submits instead of switching: an id is fetched if the request has none, the report is
 * uploaded, and only on success is the last fragment shown. Any failure rolls currPosition back.
 * The programme detail is loaded at start and handed to the visible fragment, and it also drives
 * the size headings.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.fragment.SamplerDesignCompleteMsgFragment;
import com.belvitro.wyk.sampler.fragment.SamplerDesignCraftFragment;
import com.belvitro.wyk.sampler.fragment.SamplerDesignDoneFragment;
import com.belvitro.wyk.sampler.fragment.SamplerDesignFragment;
import com.belvitro.wyk.sampler.fragment.SamplerDesignSizeFragment;
import com.belvitro.wyk.sampler.fragment.SamplerDesignUploadFileFragment;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 打样中心上传工艺单
 */

public class SamplerDesignActivity extends BaseActivity {
    /**
     * Fragment now on screen; null until the first setTabFragment. It receives getData, loadData,
     * setProgramme and forwarded activity results.
     */
    private SamplerDesignFragment mCurrentFragment;
    /**
     * Filled in initData with the five steps, where a fragment's index equals the currPosition at
     * which it is shown.
     */
    private ArrayList<SamplerDesignFragment> mFragmentList = new ArrayList<>();
    

    /**
     * stepTv2 to stepTv4 are lit by nextTab and stepTv5 only after a successful upload; btnTv
     * switches to the close text at that point.
     */
    private TextView stepTv1,stepTv2,stepTv3,stepTv4,stepTv5, btnTv;


    /**
     * Step index, normally 0 to 4; it briefly becomes -1 or 5 just before finish() is called.
     */
    private int currPosition = 0;

    /**
     * Single request shared by every step; fragments fill it in getData and read it back in
     * loadData, and submitReport sends it.
     */
    public CraftReportReq craftReportReq = new CraftReportReq();

    /**
     * Keeps 19 only until an intent with extras arrives, since initData overwrites it (getInt
     * yields 0 when the key is missing). The value 24 switches getProgramme to the design-based
     * endpoint.
     */
    private int targetType = 19;

    /**
     * Null until getProgramme succeeds, so getCategoryType returns an empty list before then.
     */
    public MaterialProgrammeDetail mMaterialProgrammeDetail;

    private boolean isSelfPlate;

    /**
     * Self-plate orders go to a separate activity; all other orders open this wizard with their
     * design id, target id and type as extras.
     */
    public static void start(Context context, SamplerOrderInfo item) {
        if (item.isSelfPlate()){
            SamplerSelfPlateDesignActivity.start(context, item);
        }else {
            Intent intent = new Intent(context, SamplerDesignActivity.class);
            intent.putExtra("id", item.getDesignid());
            intent.putExtra("targetId", item.getTargetid());
            intent.putExtra("targetType", item.getTargettype());
            intent.putExtra("isSelfPlate", item.isSelfPlate());
            context.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sampler_activity_design);

        enableFullScreen();
        initView();
    }

    @Override
    public void back(View view) {
        // nextTab adds one, so subtracting two moves back one step; from step 0 the index becomes
        // -1 and the activity finishes.
        currPosition -= 2;
        nextTab();
    }

    private void initView() {
        setTitleTv(R.string.sampler_craft_report_upload);
        stepTv1 = findViewById(R.id.design_step1);
        stepTv2 = findViewById(R.id.design_step2);
        stepTv3 = findViewById(R.id.design_step3);
        stepTv4 = findViewById(R.id.design_step4);
        stepTv5 = findViewById(R.id.design_step5);
        btnTv = findViewById(R.id.design_btnTv);
        initData();
    }

    private void initData(){
        // The add order below fixes which fragment each index shows: craft, size, file upload,
        // complete message, done.
        mFragmentList.clear();
        mFragmentList.add(new SamplerDesignCraftFragment());
        mFragmentList.add(new  SamplerDesignSizeFragment());
        mFragmentList.add(new  SamplerDesignUploadFileFragment());
        mFragmentList.add(new  SamplerDesignCompleteMsgFragment());
        mFragmentList.add(new  SamplerDesignDoneFragment());

        // Showing step 0 first makes mCurrentFragment non-null before getProgramme's callback
        // calls setProgramme on it.
        setTabFragment(0);

        Bundle b = getIntent().getExtras();
        if (b != null){
            // Missing keys read as 0, so an intent without them sends ids of 0 in the request.
            long mId = b.getLong("id");
            long targetId = b.getLong("targetId");
            targetType = b.getInt("targetType");
            isSelfPlate = b.getBoolean("isSelfPlate", false);
            craftReportReq.setTargetType(targetType);
            craftReportReq.setSelfPlate(isSelfPlate);

            craftReportReq.setmId(mId);
            craftReportReq.setAgreeid(targetId);
            // The programme is requested only when extras exist, so mMaterialProgrammeDetail stays
            // null otherwise.
            getProgramme();
        }
    }

    public void onNextClicked(View view) {
        if (currPosition < mFragmentList.size()) {
            // The fragment returns false to keep the user on the current step, for example when
            // its input is incomplete.
            if (mCurrentFragment.getData(craftReportReq)) {
                nextTab();
            }
        } else {
            finish();
        }
    }

    private void nextTab() {
        currPosition++;

        // Step 4 does not switch fragments here; the done fragment is shown only after the upload
        // succeeds, so a failure leaves step 3 on screen.
        if (currPosition == 4) {
            submitReport();
        } else if (currPosition > 4 || currPosition < 0) {
            finish();
        }else {
            // Indicator k+1 and its two flag views are blue and enabled exactly when k <=
            // currPosition, for k = 1 to 3; e.g. at position 2, steps 2 and 3 are lit and step 4
            // is white.
            if (currPosition == 0){
                stepTv2.setEnabled(false);
                findViewById(R.id.design_flag2_1).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                findViewById(R.id.design_flag2_2).setBackgroundColor(ContextCompat.getColor(this,R.color.white));

                stepTv3.setEnabled(false);
                findViewById(R.id.design_flag3_1).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                findViewById(R.id.design_flag3_2).setBackgroundColor(ContextCompat.getColor(this,R.color.white));

                stepTv4.setEnabled(false);
                findViewById(R.id.design_flag4_1).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                findViewById(R.id.design_flag4_2).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            }else if (currPosition == 1){
                stepTv2.setEnabled(true);
                findViewById(R.id.design_flag2_1).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
                findViewById(R.id.design_flag2_2).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));

                stepTv3.setEnabled(false);
                findViewById(R.id.design_flag3_1).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                findViewById(R.id.design_flag3_2).setBackgroundColor(ContextCompat.getColor(this,R.color.white));

                stepTv4.setEnabled(false);
                findViewById(R.id.design_flag4_1).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                findViewById(R.id.design_flag4_2).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            }else if (currPosition == 2) {
                stepTv2.setEnabled(true);
                findViewById(R.id.design_flag2_1).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
                findViewById(R.id.design_flag2_2).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));

                stepTv3.setEnabled(true);
                findViewById(R.id.design_flag3_1).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
                findViewById(R.id.design_flag3_2).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));

                stepTv4.setEnabled(false);
                findViewById(R.id.design_flag4_1).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                findViewById(R.id.design_flag4_2).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            }else if (currPosition == 3){
                stepTv2.setEnabled(true);
                findViewById(R.id.design_flag2_1).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
                findViewById(R.id.design_flag2_2).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));

                stepTv3.setEnabled(true);
                findViewById(R.id.design_flag3_1).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
                findViewById(R.id.design_flag3_2).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));

                stepTv4.setEnabled(true);
                findViewById(R.id.design_flag4_1).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
                findViewById(R.id.design_flag4_2).setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
            }

            setTabFragment(currPosition);
        }
    }

    /**
     * Replaces the shared request with the caller's object before advancing, so later steps and
     * the submit work on that instance.
     */
    public void toNextTab(CraftReportReq craftReportReq){
        this.craftReportReq = craftReportReq;
        nextTab();
    }

    public void submitReport() {
        // An id of 0 means none has been assigned yet, so one is fetched first; a retry after an
        // upload failure skips this because the id is already set.
        if (craftReportReq.getId() == 0) {
            showLoading();
            HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long result) {
                    dismissLoading();
                    craftReportReq.setId(result);
                    uploadReport();
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                    // Undoes nextTab's increment so currPosition again matches the step 3 fragment
                    // still on screen, and the next click retries the submit.
                    currPosition--;
                }
            });
        } else {
            uploadReport();
        }
    }

    private void uploadReport(){
        // The "标准码 " prefix marks the size with the uploaded file; a retry after a failure finds it
        // already there.
        for (SizeInfo info : craftReportReq.getSizeReqList()) {
            if (StringUtils.isNotEmpty(info.getPutsizepath()) && !info.getSizename().startsWith("标准码 ")){
                info.setSizename("标准码 "+info.getSizename());
            }
        }
        showLoading();
        SamplerHttpHelper.getInstance().submitCraftReport(craftReportReq, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void result) {
                // setTabFragment(4) shows the done fragment and calls its loadData with the
                // submitted request.
                stepTv5.setEnabled(true);
                btnTv.setText(R.string.close);
                setTabFragment(currPosition);
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
                // Returns to index 3 for the same reason as the id failure, so the next click
                // calls submitReport again.
                currPosition--;
            }
        });
    }


    /**
     * Also sets currPosition, but only when the fragment actually changes.
     */
    public void setTabFragment(int position) {
        SamplerDesignFragment fragment = getFragment(position);
        // Asking for the fragment already shown does nothing, including not calling loadData
        // again.
        if (fragment != mCurrentFragment) {
            currPosition = position;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment);
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.design_fl, fragment);
            }
            // commitAllowingStateLoss lets the switch run even after the activity state has been
            // saved, at the cost of the change possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();

            mCurrentFragment = fragment;
            // Every switch, forward or back, reloads the fragment from the shared request, so
            // values entered earlier reappear.
            mCurrentFragment.loadData(craftReportReq);
        }
    }

    private SamplerDesignFragment getFragment(int position) {
        // Throws IndexOutOfBoundsException outside 0 to 4; nextTab finishes the activity before
        // such an index is reached.
        return mFragmentList.get(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragment != null){
            // Only the visible fragment gets the result, so a result that arrives after a step
            // change goes to the new step.
            mCurrentFragment.onActivityResult(requestCode ,resultCode ,data);
        }
    }

    /*
        获取订单对应商品信息
     */
    public void getProgramme() {
        showLoading();
        RxSubscriber<MaterialProgrammeDetail> subscriber = new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail m) {
                mMaterialProgrammeDetail = m;
                // The detail goes to whichever fragment is visible when the response arrives, not
                // necessarily step 0.
                mCurrentFragment.setProgramme(m);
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
        };
        // Both calls take the same mId; targetType alone picks the endpoint.
        if(targetType == 24) {
            BuyerHttpHelper.getInstance().getProgrammeDetailFromDesign(this, craftReportReq.getmId(), subscriber);
        }else {
            BuyerHttpHelper.getInstance().getProgrammeDetail(this, craftReportReq.getmId(), subscriber);
        }
    }

    /*
        尺码类型
     */
    public List<String> getCategoryType(){
        // Gives the measurement column headings from the programme's size type, with the image
        // type choosing between the 裙长 and 裤长 heading. Example: size type 2 with image type 3
        // gives 上身腰围, 上身臀围, 裙长, 上身下摆围, 脚口. Types 1 and 3 give seven and eight headings; any other
        // size type gives an empty list.
        if (mMaterialProgrammeDetail != null){
            int sizeType = mMaterialProgrammeDetail.getMiniDesign().getCategorysizetype();
            int imgType = mMaterialProgrammeDetail.getMiniDesign().getCategoryimgtype();
            List<String> headings = new ArrayList<>();
            switch (sizeType){
                case 1:
                    headings.add("胸围");
                    headings.add("上身腰围");
                    headings.add("上身臀围");
                    headings.add("袖长");
                    headings.add("衣长");
                    headings.add("肩宽");
                    headings.add("上身下摆围");
                    break;
                case 2:
                    headings.add("上身腰围");
                    headings.add("上身臀围");
                    if (imgType == 3){
                        headings.add("裙长");
                    }else {
                        headings.add("裤长");
                    }
                    headings.add("上身下摆围");
                    headings.add("脚口");
                    break;
                case 3:
                    headings.add("肩宽");
                    headings.add("胸围");
                    headings.add("上身腰围");
                    headings.add("袖长");
                    headings.add("衣长");
                    headings.add("下身腰围");
                    headings.add("脚口");
                    if (imgType == 6){
                        headings.add("裙长");
                    }else {
                        headings.add("裤长");
                    }
                    break;
            }
            return headings;
        }else {
            return new ArrayList<>();
        }
    }
}
