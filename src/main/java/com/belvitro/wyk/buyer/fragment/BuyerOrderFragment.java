/*
 * Builds the sample-clothes order screen: a titled page with a search bar and tabs over a view
 * pager, holding one SampleOrderFragment per order status. onCreateView finds the views, wires the
 * search click, and then builds the pages, so the inherited mViewPager and mTabLayout are set
 * before the base initData receives the pages. Tapping the search bar opens
 * SampleOrderSearchActivity.
 */
package com.belvitro.wyk.buyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.base.BaseTabFragment;
import com.belvitro.wyk.buyer.activity.order.SampleOrderSearchActivity;
import com.belvitro.wyk.buyer.fragment.order.SampleOrderFragment;
import com.belvitro.wyk.buyer.manager.ProgrammeOrderStatusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 样衣订单
 */
public class BuyerOrderFragment extends BaseTabFragment implements View.OnClickListener {

    private LinearLayout mSearchLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buyer_fragment_order, null);

        initView(v);
        initListener();
        initData();

        return v;
    }

    private void initView(View v) {
        setTitleTv(v, R.string.buyer_my_sample_clothes_order);

        mSearchLl = v.findViewById(R.id.search_ll);

        mViewPager = v.findViewById(R.id.view_pager);
        mTabLayout = v.findViewById(R.id.tab_layout);
    }

    private void initListener() {
        mSearchLl.setOnClickListener(this);
    }

    private void initData() {
        // Tab titles come from a resource array, while the pages follow the order of
        // ProgrammeOrderStatusManager's status list; the base initData receives both side by side,
        // the i-th title next to the i-th status page.
        String[] titles = getResources().getStringArray(R.array.buyer_order_status);

        List<BaseFragment> fragments = new ArrayList<>();
        List<Integer> statusList = ProgrammeOrderStatusManager.getProgrammeStatusList();
        int size = statusList.size();
        for (int i = 0; i < size; i++) {
            SampleOrderFragment sampleOrderFragment = SampleOrderFragment.newInstance(statusList.get(i));
            fragments.add(sampleOrderFragment);
        }

        initData(titles, fragments);
    }

    /**
     * 样衣订单搜索
     */
    @Override
    public void onClick(View v) {
        // The search bar is the only view registered with this listener, so its id is the only
        // case.
        switch (v.getId()) {
            case R.id.search_ll: {
                Intent intent = new Intent(getContext(), SampleOrderSearchActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

}
