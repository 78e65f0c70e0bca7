package com.belvitro.wyk.base;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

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
        // The pager uses this same list. It opens on the first page with the pager's default
        // offscreen limit, and a tab tap scrolls smoothly.
        mFragmentList = fragments;
        // The pages are children of this fragment, so they live and die with it.
        new TabPager(mTabLayout, mViewPager, true).bind(getChildFragmentManager(), titles, fragments, 0, 0);
    }
}
