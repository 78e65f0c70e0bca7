package com.belvitro.wyk.base;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * The tab row of BaseTabActivity and BaseTabFragment: one custom tab view (layout_common_tab) per
 * page, taps debounced, the tab styling kept in step with the page.
 */
class TabPager {

    /**
     * The tabs are not linked to the pager by TabLayout. This class keeps both in step through its
     * own tap listener and page listener.
     */
    private final TabLayout mTabLayout;
    private final ViewPager mViewPager;
    private final boolean mSmoothScroll;

    TabPager(TabLayout tabLayout, ViewPager viewPager, boolean smoothScroll) {
        mTabLayout = tabLayout;
        mViewPager = viewPager;
        mSmoothScroll = smoothScroll;
    }

    /**
     * @param offscreenPageLimit pages kept alive on each side; 0 or less keeps the pager default
     */
    void bind(FragmentManager fragmentManager, String[] titles, List<BaseFragment> fragments, int currentItem,
              int offscreenPageLimit) {
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(fragmentManager, fragments);
        // Added before the adapter and current item are set, so page changes made by code also
        // restyle the tabs.
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        if (offscreenPageLimit > 0) {
            mViewPager.setOffscreenPageLimit(offscreenPageLimit);
        }
        mViewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.layout_common_tab);
            View customView = tab.getCustomView();
            if (customView != null) {
                // The whole tab area takes the tap; the tag carries the tab index.
                View parent = (View) customView.getParent();
                if (parent != null) {
                    // onClick reads this back with an unboxing cast, so the tag must stay an
                    // Integer.
                    parent.setTag(i);
                    parent.setOnClickListener(mTabOnClickListener);
                }
                ((TextView) customView.findViewById(R.id.name_tv)).setText(titles[i]);
            }
            mTabLayout.addTab(tab, i);
        }
        // Styled here directly because the pager reports no page change when currentItem is
        // already the shown page, for example 0 on a fresh pager.
        selectTab(currentItem);
        mViewPager.setCurrentItem(currentItem, false);
    }

    private void selectTab(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        // Every tab is restyled, so only one tab shows the selected colour and underline.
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
        nameTv.setTextColor(layoutView.getResources().getColor(select ? R.color.tab_red : R.color.tab_color));
        nameTv.setSelected(select);
        layoutView.findViewById(R.id.line_view).setVisibility(select ? View.VISIBLE : View.INVISIBLE);
    }

    private final View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        // taps within 300 ms of the last accepted one are ignored
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            long clickTime = System.currentTimeMillis();
            // abs lets a tap through after the system clock moves back by more than 300 ms. A
            // rejected tap does not move lastClickTime.
            if (Math.abs(clickTime - lastClickTime) > 300) {
                lastClickTime = clickTime;
                selectTab(position);
                mViewPager.setCurrentItem(position, mSmoothScroll);
            }
        }
    };

    /**
     * Keeps the tab styling in step with the page when it changes by swipe or by code.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };
}
