package com.belvitro.wyk.base;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.BaseActivity;

import java.util.List;

/**
 * Screen with a row of tabs (custom view layout_common_tab) over a pager of fragments. Subclasses
 * find mTabLayout and mViewPager in their own layout, then call initData.
 */
public class BaseTabActivity extends BaseActivity {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;

    /**
     * @param titles             one title per fragment, same order
     * @param fragments          the pages
     * @param currentItem        page shown first
     * @param offscreenPageLimit pages kept alive on each side; 0 or less keeps the pager default
     * @param smoothScroll       whether a tab tap scrolls the pager smoothly to its page
     */
    protected void initData(String[] titles, List<BaseFragment> fragments, int currentItem,
                            int offscreenPageLimit, boolean smoothScroll) {
        // Tabs and pages belong to the activity's fragment manager. The titles array sets the
        // number of tabs, so it must match the fragments list in length and order.
        new TabPager(mTabLayout, mViewPager, smoothScroll)
                .bind(getSupportFragmentManager(), titles, fragments, currentItem, offscreenPageLimit);
    }
}
