package com.belvitro.wyk.base;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * Fragment with a row of tabs (custom view layout_common_tab) over a pager of child fragments.
 * Subclasses find mTabLayout and mViewPager in their view, then call initData.
 */
public class BaseTabFragment extends BaseFragment {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected List<BaseFragment> mFragmentList;

    /**
     * @param titles    one title per fragment, same order
     * @param fragments the pages, kept in mFragmentList
     */
    protected void initData(String[] titles, List<BaseFragment> fragments) {
        mFragmentList = fragments;
        // The pages are children of this fragment, so they live and die with it.
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.layout_common_tab);
            View customView = tab.getCustomView();
            if (customView != null) {
                // The whole tab area takes the tap; the tag carries the tab index.
                View parent = (View) customView.getParent();
                if (parent != null) {
                    parent.setTag(i);
                    parent.setOnClickListener(mTabOnClickListener);
                }
                ((TextView) customView.findViewById(R.id.name_tv)).setText(titles[i]);
            }
            mTabLayout.addTab(tab, i);
        }
        selectTab(0);
        mViewPager.setCurrentItem(0);
    }

    private void selectTab(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            setTabSelected(mTabLayout.getTabAt(i), i == position);
        }
    }

    private void setTabSelected(TabLayout.Tab tab, boolean select) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        View layoutView = tab.getCustomView();
        TextView nameTv = layoutView.findViewById(R.id.name_tv);
        nameTv.setTextColor(getResources().getColor(select ? R.color.tab_red : R.color.tab_color));
        nameTv.setSelected(select);
        layoutView.findViewById(R.id.line_view).setVisibility(select ? View.VISIBLE : View.INVISIBLE);
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        // taps within 300 ms of the last accepted one are ignored
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            long clickTime = System.currentTimeMillis();
            if (Math.abs(clickTime - lastClickTime) > 300) {
                lastClickTime = clickTime;
                selectTab(position);
                mViewPager.setCurrentItem(position);
            }
        }
    };

    /**
     * Keeps the tab styling in step with the page when it changes by swipe or by code.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
