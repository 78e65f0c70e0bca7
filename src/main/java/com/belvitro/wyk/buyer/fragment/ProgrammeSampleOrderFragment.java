/*
 * Pages through the sample orders of one design id, which newInstance stores in the arguments and
 * initView reads back. A first page can be pushed with setInitData before or after the view
 * exists. When it is, onViewCreated shows that page instead of requesting one, and later pages and
 * refreshes come from samplerOrderList. Without a positive id, every load finishes at once and
 * nothing is requested.
 */
package com.belvitro.wyk.buyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeSampleOrderAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 方案详情 样衣订单列表; 第一页由详情页加载后通过setInitData传入
 */
public class ProgrammeSampleOrderFragment extends BaseRefreshFragment {

    private RecyclerView mRecyclerView;
    private ProgrammeSampleOrderAdapter mAdapter;

    /**
     * Stays 0 when no arguments were set, and any value of 0 or below makes loadData skip the
     * request.
     */
    private long mDesignId;
    /**
     * 视图创建前传入的第一页数据
     */
    private List<SamplerOrderInfo> mInitList;

    /**
     * The id travels in the arguments, so it is read again when the fragment is recreated.
     */
    public static ProgrammeSampleOrderFragment newInstance(long designId) {
        Bundle args = new Bundle();
        args.putLong("designId", designId);
        ProgrammeSampleOrderFragment fragment = new ProgrammeSampleOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_programme_sample_order, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pushed first page is shown as is, with false passed as the has-more flag, and no
        // request is made.
        if (mInitList != null) {
            mAdapter.setData(mInitList, false);
            judgeWhetherShowList();
        } else {
            loadData(false);
        }
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here rather than in onCreate, so mDesignId is 0 until the view is created.
            mDesignId = bundle.getLong("designId");
        }
        initRefreshLayout(view, true, true);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        int padding = ScreenUtils.dp2px(getContext(), 4);
        mRecyclerView.setPadding(padding, padding, padding, padding);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ProgrammeSampleOrderAdapter(null, null);
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.buyer_no_sample_order, true);
    }

    /**
     * 可在视图创建之前调用
     */
    public void setInitData(List<SamplerOrderInfo> list) {
        // Kept even when the view already exists, so a recreated view shows the same first page.
        // mPage goes back to 0 along with it.
        mInitList = list;
        mPage = 0;
        if (mAdapter != null) {
            mAdapter.setData(list, false);
            judgeWhetherShowList();
        }
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // 预览时没有方案id
        if (mDesignId <= 0) {
            // Finishing the load even without a request ends the refresh state in the base class.
            loadComplete();
            return;
        }
        BuyerHttpHelper.getInstance().samplerOrderList(this, mDesignId, mPage, mPageSize, new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> info) {
                List<SamplerOrderInfo> list = null;
                if (info != null) {
                    list = info.getList();
                }
                // The same call handles first and later pages, with the has-more flag taken from
                // the base class's isMore().
                mAdapter.setData(list, isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                onLoadError(e);
            }
        });
    }
}
