/*
 * Loads a task's report items and shows them on tabbed pages, whose first three receive all items,
 * items with no qualified value yet, and items whose qualified value is 0. onCreate reads the task
 * id and a read-only flag, builds one list fragment per tab and then requests the report. The
 * result fills the master list, and sortQualifiedList splits it and pushes each list to the
 * fragment at the matching position. When a child fragment posts ReportEvent(11) with a changed
 * item, onReportEvent swaps that item into the master list and sorts again. The save handler
 * stores the report, and the send handler opens the send dialog only once no item is left
 * unchecked.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.dialog.SendReportDialog;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.fragment.FabircCheckReportListFragment;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//面料跟单
public class FabircCheckReportMainActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTabAry;
    /**
     * Fragments in tab order; sortQualifiedList relies on positions 0, 1 and 2 holding the all,
     * unchecked and passed pages.
     */
    private List<BaseFragment> mFragmentList;
    private long taskid;
    private ReportDetailInfo detailInfo;
    /**
     * Master copy of every item; the two lists below are rebuilt from it on each sort.
     */
    private List<ReportDetailInfo.StartListBean> list = new ArrayList<>();
    private List<ReportDetailInfo.StartListBean> waitCheckList = new ArrayList<>();
    private List<ReportDetailInfo.StartListBean> passList = new ArrayList<>();
    private LinearLayout llBottom;
    /**
     * When true, the bottom bar is hidden and each page fragment receives the flag.
     */
    private boolean isShowNoEdit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_fabirc_check_report);
        setTitleTv(R.string.list_of_fabirc_check_the_report);
        taskid = getIntent().getLongExtra(Contant.INTENT_TASKID, 0);
        isShowNoEdit = getIntent().getBooleanExtra(Contant.INTENT_REPORT_IS_SHOW, false);
        initView();
        // Runs after initView so that the fragments exist when the response calls
        // sortQualifiedList.
        reportEditDetail();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        llBottom = findViewById(R.id.ll_bottom);

        TextView tvTopTip = findViewById(R.id.tv_top_tip);
        tvTopTip.setText(Html.fromHtml(String.format(getString(R.string.documentary_income))));

        initData();
    }

    private void initData() {
        if(isShowNoEdit) {
            llBottom.setVisibility(View.GONE);
        }else {
            llBottom.setVisibility(View.VISIBLE);
        }
        mTabAry = getResources().getStringArray(R.array.fabirc_report_status);
        //手动加载 传过去需要的id
        mFragmentList = new ArrayList<>();
        for (int i = 0, len = mTabAry.length; i < len; i++) {
            // Each page gets its position, the task id and the read-only flag.
            mFragmentList.add(FabircCheckReportListFragment.newInstance(i,taskid,isShowNoEdit));
        }

        BaseFragmentPagerAdapter mPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        for (int i = 0, len = mTabAry.length; i < len; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab);
                if (tab.getCustomView() != null) {
                    // The tag sits on the tab's own view, the parent of the custom view, so the
                    // click listener reads the position from there.
                    View tabLayout = (View) tab.getCustomView().getParent();
                    tabLayout.setTag(i);
                    tabLayout.setOnClickListener(mTabOnClickListener);
                }
                TextView tvName = tab.getCustomView().findViewById(R.id.name_tv);
                tvName.setText(mTabAry[i]);
            }
            mTabLayout.addTab(tab, i);
        }

        // Tab 0 is styled by hand because the selected look lives in the custom view's text colour
        // and line.
        setTabSelected(mTabLayout.getTabAt(0), 0, true);
        mViewPager.setCurrentItem(0);
        // With three pages, keeping two on each side of the current one leaves every page alive
        // whichever page is shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void setTabSelected(TabLayout.Tab tab, int position, boolean select) {
        View rootView = tab.getCustomView();
        TextView tvName = rootView.findViewById(R.id.name_tv);
        int color;
        if (select) {
            color = R.color.tab_select_color;
        } else {
            color = R.color.tab_color;
        }
        // The line always uses the selected colour and only its visibility changes; INVISIBLE
        // keeps its space, so the tabs keep their height.
        tvName.setTextColor(getResources().getColor(color));
        View tabLineView = rootView.findViewById(R.id.line_view);
        tabLineView.setBackgroundResource(R.color.tab_select_color);
        tvName.setSelected(select);
        if (select) {
            tabLineView.setVisibility(View.VISIBLE);
        } else {
            tabLineView.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        // One timestamp is shared by all tabs, so the 300 ms gap applies across tabs, not to each
        // tab separately.
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            long curTime = System.currentTimeMillis();
            //防止标签按的太快
            if (Math.abs(curTime - lastClickTime) > 300) {
                lastClickTime = curTime;
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }

                for (int index = 0, len = mTabLayout.getTabCount(); index < len; index++) {
                    setTabSelected(mTabLayout.getTabAt(index), index, index == position);
                }
                // If the page changes, this also fires onPageSelected, which restyles the tabs the
                // same way.
                mViewPager.setCurrentItem(position);
            }
        }
    };

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab styling in step when the page is changed by swiping.
            for (int index = 0, len = mTabLayout.getTabCount(); index < len; index++) {
                setTabSelected(mTabLayout.getTabAt(index), index, position == index);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 筛选全部商品中的未校验与已通过项
     */
    public void sortQualifiedList() {
        // Both lists are cleared first so that repeated calls do not add the same items twice.
        waitCheckList.clear();
        passList.clear();
        for(ReportDetailInfo.StartListBean bean : list) {
            // For qualified values null, 0 and 1, the all page shows 3 items, the unchecked page 1
            // and the passed page 1; any value other than null or 0 appears only on the all page.
            if(bean.getQualified() == null) {
                waitCheckList.add(bean);
            }else if(bean.getQualified() == 0){
                passList.add(bean);
            }
        }
        for(int i=0; i<mFragmentList.size();i++) {
            // The cast holds because initData fills the list only with this fragment type.
            FabircCheckReportListFragment fragment = (FabircCheckReportListFragment) mFragmentList.get(i);
            if(i == 0){
                //全部商品
                fragment.updataList(list);
            }
            if(i == 1) {
                //待校验
                fragment.updataList(waitCheckList);
            }
            if(i == 2) {
                //已校验 通过
                fragment.updataList(passList);
            }
        }
    }

    private void reportEditDetail() {
        MerchandiserHttpHelper.getInstance().reportEditDetail(FabircCheckReportMainActivity.this,
                taskid, new RxSubscriber<ReportDetailInfo>() {
                    @Override
                    public void onSucc(ReportDetailInfo reportDetailInfoObj) {
                        // A null result leaves detailInfo null, so the save and send handlers
                        // return at once.
                        if(null != reportDetailInfoObj) {
                            detailInfo = reportDetailInfoObj;
                            //初始化页面数据
                            list.addAll(detailInfo.getStartList());
                            sortQualifiedList();
                        }
                    }

                    @Override
                    public void onErr(AppException e) {
                        toast(e.getMessage());
                    }
                });

    }

    public void reportSava(View view) {
        if(detailInfo == null){
            return;
        }
        // On success the screen closes; on error it shows the message and stays open.
        MerchandiserHttpHelper.getInstance().reportSave(detailInfo.getReport().getId(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                //保存
                finish();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

    public void reportSend(View view) {
        if(detailInfo == null){
            return;
        }
        // Sending is refused while any item still has no qualified value.
        if(waitCheckList.size() > 0) {
            toast("\u8bf7\u6838\u5bf9\u5168\u90e8\u9762\u8f85\u6599");
            return;
        }

        // The second argument is true when no item has a qualified value of 0.
        SendReportDialog dialog = new SendReportDialog(FabircCheckReportMainActivity.this,
                passList.size() == 0 ,detailInfo.getReport().getId(),taskid);
        dialog.setDialogListener(new SendReportDialog.SendReportDialogListener() {
            @Override
            public void onConfirmClicked() {
                // Posts action 12 and closes only after the dialog is confirmed.
                new ReportEvent(12).post();
                finish();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        if (event == null) {
            return;
        }
        // Only action 11 is handled; the 12 and 13 events posted by these screens pass through
        // unchanged.
        if(event.getAction() == 11) {
            //收到子类通知 更新当前页和父类数据全集
            ReportDetailInfo.StartListBean b = (ReportDetailInfo.StartListBean) event.getData();
            for(int i=0;i<list.size();i++) {
                // Only the first item with a matching id is replaced; with no match the list is
                // unchanged but is still sorted again.
                if(list.get(i).getId() == b.getId()) {
                    list.set(i,b);
                    break;
                }
            }
            //更新数据
            sortQualifiedList();
        }
    }
}
