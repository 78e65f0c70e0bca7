/*
 * Runs a three-step craft report wizard for a sampler order: a craft step, a completion-details
 * step and a done step. Each step is a SamplerDesignFragment kept in mFragmentList and switched by
 * hiding and showing. All steps share one CraftReportReq, which is seeded from the launching
 * Intent and then filled with the order's programme and plate size data fetched at start.
 * currPosition tracks the step. Moving onto index 2 submits the report, first fetching a new id if
 * needed, and only a successful submit shows the done step.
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
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;

import java.util.ArrayList;

public class SamplerSelfPlateDesignActivity extends BaseActivity {
    /**
     * Fixed order by index: 0 is craft, 1 is completion details, 2 is done. nextTab's index checks
     * depend on this order.
     */
    private ArrayList<SamplerDesignFragment> mFragmentList = new ArrayList<>();
    /**
     * Step index. During navigation it can briefly become -1 or 3, and nextTab finishes the
     * activity at those values.
     */
    private int currPosition = 0;
    private TextView stepTv4, stepTv5,btnTv;
    private SamplerDesignFragment mCurrentFragment;
    /**
     * Public so fragments can reach it. toNextTab replaces it wholesale, and it is passed to each
     * fragment's loadData and getData.
     */
    public CraftReportReq craftReportReq = new CraftReportReq();
    /**
     * Default used when the Intent has no extras. The value 24 selects the design-based query in
     * getProgramme.
     */
    private int targetType = 19;
    private boolean isSelfPlate = false;

    /**
     * Copies four order fields into extras. initData reads "id" and "targetId" as longs and
     * "targetType" as an int, so the stored types must match.
     */
    public static void start(Context context, SamplerOrderInfo samplerOrderInfo) {
        Intent intent = new Intent(context, SamplerSelfPlateDesignActivity.class);
        intent.putExtra("id", samplerOrderInfo.getDesignid());
        intent.putExtra("targetId", samplerOrderInfo.getTargetid());
        intent.putExtra("targetType", samplerOrderInfo.getTargettype());
        intent.putExtra("isSelfPlate", samplerOrderInfo.isSelfPlate());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sampler_activity_design_self_plate);
        enableFullScreen();

        initView();
    }

    @Override
    public void back(View v) {
        // Subtracting two before nextTab's increment steps back by one. From 1 it goes to 0 and
        // shows the craft step, from 2 it goes to 1, and from 0 it reaches -1, which nextTab
        // treats as leaving and finishes.
        currPosition -= 2;
        nextTab();
    }

    private void initView() {
        setTitleTv(R.string.sampler_craft_report_upload);
        stepTv4 = findViewById(R.id.design_step4);
        stepTv5 = findViewById(R.id.design_step5);
        btnTv = findViewById(R.id.design_btnTv);
        initData();
    }

    private void initData() {
        mFragmentList.clear();
        mFragmentList.add(new SamplerDesignCraftFragment());
        mFragmentList.add(new SamplerDesignCompleteMsgFragment());
        mFragmentList.add(new SamplerDesignDoneFragment());
        // The first step is shown, and gets loadData, before the extras below are copied into
        // craftReportReq.
        setTabFragment(0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            long designId = bundle.getLong("id");
            long targetId = bundle.getLong("targetId");
            targetType = bundle.getInt("targetType");
            isSelfPlate = bundle.getBoolean("isSelfPlate", false);
            craftReportReq.setTargetType(targetType);
            craftReportReq.setSelfPlate(isSelfPlate);
            craftReportReq.setmId(designId);
            craftReportReq.setAgreeid(targetId);
            // Both requests start together and each calls showLoading. The programme goes to
            // whichever fragment is current when the response arrives.
            getProgramme();
            getPlateData(targetId);
        }
    }

    public void onNextClicked(View view) {
        // The current fragment validates and fills the shared request. If getData returns false,
        // the user stays on that step.
        if (currPosition < mFragmentList.size()) {
            if (mCurrentFragment.getData(craftReportReq)) {
                nextTab();
            }
        } else {
            finish();
        }
    }

    private void nextTab() {
        currPosition++;
        // Reaching the last index submits instead of switching. The done fragment is shown only
        // from uploadReport's success, and a failure moves currPosition back to 1 so the user
        // stays on the completion step.
        if (currPosition == 2) {
            submitReport();
        } else if (currPosition <= 2 && currPosition >= 0) {
            if (currPosition == 0) {
                stepTv4.setEnabled(false);
                findViewById(R.id.design_flag4_1).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                findViewById(R.id.design_flag4_2).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (currPosition == 1) {
                stepTv4.setEnabled(true);
                findViewById(R.id.design_flag4_1).setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
                findViewById(R.id.design_flag4_2).setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            }

            setTabFragment(currPosition);
        } else {
            finish();
        }
    }

    /**
     * Takes the request built by a fragment as the new shared one, then advances like
     * onNextClicked but without calling getData.
     */
    public void toNextTab(CraftReportReq craftReportReq) {
        this.craftReportReq = craftReportReq;
        nextTab();
    }

    public void submitReport() {
        // Id 0 means no id has been issued yet. A new id is fetched and kept, so a retry after a
        // failed upload reuses it.
        if (craftReportReq.getId() == 0) {
            showLoading();
            HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long data) {
                    dismissLoading();
                    craftReportReq.setId(data);
                    uploadReport();
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                    currPosition--;
                }
            });
        } else {
            uploadReport();
        }
    }

    private void uploadReport() {
        showLoading();
        SamplerHttpHelper.getInstance().submitCraftReport(craftReportReq, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                // Success enables the fifth step marker, relabels the button to close and shows
                // the done fragment at index 2. On the next press, if the done fragment's getData
                // accepts, nextTab moves past the end and finishes.
                stepTv5.setEnabled(true);
                btnTv.setText(R.string.close);
                setTabFragment(currPosition);
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
                currPosition--;
            }
        });
    }

    public void setTabFragment(int position) {
        SamplerDesignFragment fragment = getFragment(position);

        // Selecting the step already shown does nothing, not even loadData. Otherwise the old
        // fragment is hidden rather than removed, so its state survives going back, and each
        // fragment is added to design_fl only the first time it is shown.
        if (fragment != mCurrentFragment) {
            currPosition = position;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment);
            }

            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.design_fl, fragment);
            }

            // commitAllowingStateLoss lets the switch happen even after state has been saved, for
            // example from a network callback. loadData is called right away, before the commit
            // runs.
            ft.commitAllowingStateLoss();
            mCurrentFragment = fragment;
            fragment.loadData(craftReportReq);
        }
    }

    private SamplerDesignFragment getFragment(int position) {
        return mFragmentList.get(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment shown at that moment.
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void getProgramme() {
        showLoading();
        RxSubscriber<MaterialProgrammeDetail> subscriber = new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail data) {
                mCurrentFragment.setProgramme(data);
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        };
        // Type 24 loads the programme by design id; every other type uses the regular programme
        // lookup with the same id.
        if (targetType == 24) {
            BuyerHttpHelper.getInstance().getProgrammeDetailFromDesign(this, craftReportReq.getmId(), subscriber);
        } else {
            BuyerHttpHelper.getInstance().getProgrammeDetail(this, craftReportReq.getmId(), subscriber);
        }
    }

    public void getPlateData(long id) {
        showLoading();
        SamplerHttpHelper.getInstance().getPlateData(this, id, new RxSubscriber<CraftReportInfo>() {
            @Override
            public void onSucc(CraftReportInfo data) {
                // The plate's sizes are appended to the request's lists, not replacing them;
                // initData calls this once.
                craftReportReq.getClothesSizeReqList().addAll(data.getClothessizelist());
                craftReportReq.getSizeReqList().addAll(data.getSizes());
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }
}
