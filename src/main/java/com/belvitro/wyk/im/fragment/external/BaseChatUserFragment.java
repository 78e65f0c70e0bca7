/*
 * Hosts a close button and a tabbed ViewPager whose pages are supplied by subclasses. onCreateView
 * inflates the layout, wires the close icon, then initData reads initTabIndex, calls the abstract
 * initTabFragmentList, builds a custom view for each tab and selects the starting tab. The
 * selected look of the tab labels is kept in step with the pager from three places: debounced tab
 * clicks, page swipes through mOnPageChangeListener, and external calls to setIndex.
 */
package com.belvitro.wyk.im.fragment.external;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.im.fragment.external.relation.BaseChatExternalFragment;

import java.util.List;

public abstract class BaseChatUserFragment extends BaseChatExternalFragment implements View.OnClickListener {


    protected ImageView mCloseIv;
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;

    /**
     * Filled by initTabFragmentList; entry i labels the page at mFragmentList index i, so both
     * must have the same length and order.
     */
    protected String[] mTabAry;
    /**
     * Stays 0 when there are no arguments or the key is absent.
     */
    protected int mInitTabIndex;
    protected List<BaseFragment> mFragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment_base_chat_user, null);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        mCloseIv = view.findViewById(R.id.close_iv);
        mViewPager = view.findViewById(R.id.view_pager);
        mTabLayout = view.findViewById(R.id.tab_layout);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mInitTabIndex = arguments.getInt("initTabIndex");
        }
        initTabFragmentList();
        // If a subclass leaves either list null, no adapter or tabs are built and the view stays
        // empty.
        if (mTabAry == null || mFragmentList == null) {
            return;
        }
        // Using the tab count as the offscreen limit keeps every page alive, so switching tabs
        // does not recreate fragments.
        mViewPager.setOffscreenPageLimit(mTabAry.length);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(adapter);

        for (int i = 0, size = mTabAry.length; i < size; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            if (tab != null) {
                tab.setCustomView(R.layout.im_layout_chat_tab);
                if (tab.getCustomView() != null) {
                    // The click listener goes on the tab's container view, with its index as the
                    // tag that mTabOnClickListener reads back.
                    View parent = (View) tab.getCustomView().getParent();
                    parent.setTag(i);
                    parent.setOnClickListener(mTabOnClickListener);
                }
                TextView nameTv = tab.getCustomView().findViewById(R.id.name_tv);
                nameTv.setText(mTabAry[i]);
            }
            mTabLayout.addTab(tab, i);
        }
        // mInitTabIndex must be a valid tab index, because setTabSelected dereferences the tab's
        // custom view without a null check.
        setTabSelected(mTabLayout.getTabAt(mInitTabIndex), mInitTabIndex, true);
        mViewPager.setCurrentItem(mInitTabIndex, false);
    }

    private void initListener() {
        mCloseIv.setOnClickListener(this);
    }

    private void setTabSelected(TabLayout.Tab tab, int position, boolean isSelected) {
        // Only the name TextView's selected state changes, which drives its selected styling.
        TextView nameTv = tab.getCustomView().findViewById(R.id.name_tv);
        nameTv.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            closeMore();
        }
    }

    /**
     * 切换到指定位置的tab
     *
     * @param index tab位置
     */
    public void setIndex(int index) {
        // Does nothing before the pager exists, while finishing, or when the requested page is
        // already shown.
        if (mViewPager != null && !isFinishing()) {
            if (mViewPager.getCurrentItem() == index) {
                return;
            }
        } else {
            return;
        }

        setTab(index);
    }

    /**
     * Selects the tab, marks only the chosen label as selected, then jumps the pager without
     * animation. When the page really changes, onPageSelected repeats the same marking.
     */
    private void setTab(int index) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
        for (int i = 0, size = mTabLayout.getTabCount(); i < size; i++) {
            setTabSelected(mTabLayout.getTabAt(i), i, i == index);
        }
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * Must assign mTabAry and mFragmentList; it is called once, from initData, before any tabs are
     * built.
     */
    public abstract void initTabFragmentList();

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            long time = System.currentTimeMillis();
            // Ignores a click that comes within 500 ms of the last accepted one. Clicks at 1000
            // and 1300 ms: the second is dropped, but one at 1600 ms passes because 600 > 500.
            if (Math.abs(time - lastClickTime) > 500) {
                lastClickTime = time;
                setTab(tag);
            }
        }
    };

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes update the labels here, so a swipe and a tab click end in the same state.
            for (int i = 0, size = mTabLayout.getTabCount(); i < size; i++) {
                setTabSelected(mTabLayout.getTabAt(i), i, position == i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
