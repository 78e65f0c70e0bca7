/*
 * Shows sample-clothing orders as swipeable pages, one SampleOrderFragment per status value from
 * ProgrammeOrderStatusManager, under a TabLayout whose captions come from the buyer_order_status
 * string array. Tab clicks and page swipes both end in setTabSelected, so the red text and
 * underline follow the current page whichever way it changed. The search button opens
 * SampleOrderSearchActivity.
 */
package com.belvitro.wyk.buyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.fragment.order.SampleOrderFragment;
import com.belvitro.wyk.buyer.manager.ProgrammeOrderStatusManager;

import java.util.ArrayList;
import java.util.List;

public class SampleOrderActivity extends BaseActivity {

    /**
     * Tabs are added by hand in initData rather than linked to the pager, so the two are kept in
     * step by the listeners below.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<BaseFragment> mFragmentList;

    /**
     * Tab captions, indexed the same way as the tabs and the pages they open.
     */
    private String[] mTabAry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_sample_order);

        initView();
        initData();
    }

    private void initView(){
        setTitleTv(R.string.buyer_sample_clothes_order);

        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
    }

    private void initData(){
        // The tab count comes from this array, while the page count comes from the status list
        // below.
        mTabAry = getResources().getStringArray(R.array.buyer_order_status);
        mFragmentList = new ArrayList<>();
        // Each status value becomes the argument of one fragment, in list order, so page i shows
        // status list.get(i).
        List<Integer> list = ProgrammeOrderStatusManager.getProgrammeStatusList();
        int count = list.size();
        for(int i = 0;i < count;i++){
            mFragmentList.add(SampleOrderFragment.newInstance(list.get(i)));
        }
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // The listener is added before the adapter is set, so every page change after setup
        // restyles the tabs.
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(pagerAdapter);
        int size = mTabAry.length;
        for(int i = 0; i < size; i++){
            TabLayout.Tab tab = mTabLayout.newTab();
            if(tab != null){
                tab.setCustomView(R.layout.layout_common_tab);
                if(tab.getCustomView() != null){
                    // The click listener goes on the custom view's parent, the tab's own
                    // container, so a tap anywhere in the tab is handled here; the tag stores the
                    // tab's index for onClick.
                    View parent = (View) tab.getCustomView().getParent();
                    parent.setTag(i);
                    parent.setOnClickListener(mTabOnClickListener);
                }
                ((TextView)tab.getCustomView().findViewById(R.id.name_tv)).setText(mTabAry[i]);
            }
            // The index i is passed so each tab lands at the same position as its caption and its
            // tag.
            mTabLayout.addTab(tab, i);
        }
        // No page-change callback is relied on for the first page, so tab 0 is styled as selected
        // by hand.
        setTabSelected(mTabLayout.getTabAt(0), 0, true);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Selects the tapped tab, restyles every tab and moves the pager to the matching page.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        // Time of the last click that was handled; it starts at 0, so the first tap always passes
        // the check below.
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            long clickTime = System.currentTimeMillis();
            // A tap within 300 ms of the previous one is ignored; for example, taps at 1000 and
            // 1200 ms run once, while a third at 1400 ms runs again.
            if(Math.abs(clickTime - lastClickTime) > 300) {
                lastClickTime = clickTime;
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
                int count = mTabLayout.getTabCount();
                for (int i = 0; i < count; i++) {
                    TabLayout.Tab child = mTabLayout.getTabAt(i);
                    setTabSelected(child, i, i == position);
                }

                mViewPager.setCurrentItem(position);
            }
        }
    };

    /**
     * Marks one tab as on or off by its text colour, its selected state and its underline.
     */
    private void setTabSelected(TabLayout.Tab child, int position, boolean select){
        View layoutView = child.getCustomView();
        TextView nameTv = layoutView.findViewById(R.id.name_tv);
        nameTv.setTextColor(getResources().getColor(select ? R.color.tab_red : R.color.tab_color));

        View lineView = layoutView.findViewById(R.id.line_view);
        nameTv.setSelected(select);
        if(select){
            lineView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the line's space, so tab heights stay the same when
            // selection changes.
            lineView.setVisibility(View.INVISIBLE);
        }
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Runs on swipes and on setCurrentItem calls that change the page, and restyles every tab
        // so only the tab at the new position is marked.
        @Override
        public void onPageSelected(int position) {
            int count = mTabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab child = mTabLayout.getTabAt(i);
                setTabSelected(child, i, position == i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Opens the search form with no extras, so it starts with empty fields and no status.
     */
    public void onSearch(View view){
        startActivity(new Intent(this, SampleOrderSearchActivity.class));
    }
}
