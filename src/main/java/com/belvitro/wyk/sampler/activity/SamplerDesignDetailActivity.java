/*
 * Shows a finished craft report in three tabs: buyer information, programme detail and the report
 * itself. The tabs swap fragments in one container by hiding and showing them. The report and
 * buyer fragments get the launch extras as arguments. The programme fragment is filled from the
 * network only when its tab is first opened.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.fragment.ProgrammeDetailFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.fragment.SamplerBuyerFragment;
import com.belvitro.wyk.sampler.fragment.SamplerDesignDetailFragment;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;
import java.util.List;

public class SamplerDesignDetailActivity extends BaseActivity {

    /**
     * Tab index 0, 1 and 2 map to tab1, tab2 and tab3, in the order set at the end of initView.
     */
    private BaseFragment mCurrentFragment;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private long designid;
    private long buyerstyleid;
    private TextView tab1, tab2, tab3;
    private ProgrammeDetailFragment programmeFragment;

    /**
     * The report object is passed as a JSON string in the "info" extra; the design id also keys
     * the programme request.
     */
    public static void start(Context context, CraftReportInfo info, long designid, long buyerstyleid) {
        Intent intent = new Intent(context, SamplerDesignDetailActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(info));
        intent.putExtra("designid", designid);
        intent.putExtra("buyerstyleid", buyerstyleid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_design_detail);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_craft_report);

        tab1 = (TextView) findViewById(R.id.design_detail_tab1);
        tab2 = (TextView) findViewById(R.id.design_detail_tab2);
        tab3 = (TextView) findViewById(R.id.design_detail_tab3);

        SamplerDesignDetailFragment f1 = new SamplerDesignDetailFragment();
        SamplerBuyerFragment f2 = new SamplerBuyerFragment();
        programmeFragment = new ProgrammeDetailFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            designid = bundle.getLong("designid");
            buyerstyleid = bundle.getLong("buyerstyleid");
            // A missing extra reads as 0, so the buyer tab is hidden unless a positive buyer style
            // id was given.
            if (buyerstyleid <= 0){
                tab1.setVisibility(View.GONE);
            }
            // Both fragments receive the whole extras bundle, including the report JSON and both
            // ids.
            f1.addArguments(bundle);
            f2.addArguments(bundle);
        }
        // The list order buyer, programme, report must match the indexes used by the three tab
        // handlers.
        mFragmentList.add(f2);
        mFragmentList.add(programmeFragment);
        mFragmentList.add(f1);

        // The view argument is not read, so null is passed to open the report tab first.
        onTabThreeClicked(null);
    }

    public void onTabOneClicked(View view) {
        tab1.setSelected(true);
        tab2.setSelected(false);
        tab3.setSelected(false);
        setTabFragment(0);
    }

    public void onTabTwoClicked(View view) {
        tab1.setSelected(false);
        tab2.setSelected(true);
        tab3.setSelected(false);
        setTabFragment(1);
        // The programme is fetched on the first visit and again on later visits while the result
        // is still null, for example after a failed request.
        if (mMaterialProgrammeDetail == null) {
            getProgramme();
        }
    }

    public void onTabThreeClicked(View view) {
        tab1.setSelected(false);
        tab2.setSelected(false);
        tab3.setSelected(true);
        setTabFragment(2);
    }

    public void setTabFragment(int position) {
        BaseFragment fragment = getFragment(position);
        // Same hide/show swap as the wizard's, but it neither tracks a position nor reloads the
        // fragment.
        if (fragment != mCurrentFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (null != mCurrentFragment) {
                fragmentTransaction.hide(mCurrentFragment);
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.design_detail_fl, fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();

            mCurrentFragment = fragment;
        }
    }

    private BaseFragment getFragment(int position) {
        return mFragmentList.get(position);
    }

    /*
       获取订单对应商品信息
   */
    private MaterialProgrammeDetail mMaterialProgrammeDetail;

    public void getProgramme() {
        showLoading();
        BuyerHttpHelper.getInstance().getProgrammeDetail(this, designid,
                new RxSubscriber<MaterialProgrammeDetail>() {
                    @Override
                    public void onSucc(MaterialProgrammeDetail m) {
                        mMaterialProgrammeDetail = m;
                        // The programme fragment gets no arguments; this call is its only source
                        // of data.
                        programmeFragment.bindData(m);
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
