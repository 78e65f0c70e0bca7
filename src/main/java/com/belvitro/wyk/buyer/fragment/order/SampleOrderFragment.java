/*
 * Shows a paged list of seller sample orders, filtered by a status argument where 0 means all
 * statuses. initView reads the status, sets up spacing and the adapter, and picks the empty-list
 * text. The first load then starts in onViewCreated. Each load asks for page mPage with 20 items
 * and passes the result to the adapter. A reload from page 0 can come from the adapter's callback
 * or from OrderEvent action 1 over EventBus.
 */
package com.belvitro.wyk.buyer.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.adapter.BuyerSampleOrderAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.event.OrderEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SampleOrderFragment extends BaseRefreshFragment {

    private BuyerSampleOrderAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * 订单状态，0 为全部
     */
    private int mStatus;

    /**
     * The status is stored under "status" in the arguments and read back in initView.
     */
    public static SampleOrderFragment newInstance(int status) {
        Bundle args = new Bundle();

        args.putInt("status", status);
        SampleOrderFragment fragment = new SampleOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_sample_order, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(false);
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, mStatus stays 0, so orders of every status are shown.
            mStatus = bundle.getInt("status");
        }
        initRefreshLayout(view, true, true);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // 4 dp is converted to pixels and used both as the list's padding and as the item spacing.
        int padding = ScreenUtils.dp2px(getContext(), 4);
        mRecyclerView.setPadding(padding, padding, padding, padding);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(padding);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callback ignores lastStatus and info; any change reported by the adapter refetches
        // the list from page 0.
        mAdapter = new BuyerSampleOrderAdapter(null, this, null, (lastStatus, info) -> {
            mPage = 0;
            loadData(false);
        });
        mRecyclerView.setAdapter(mAdapter);
        // Status 0 shows buyer_no_sample_order when empty; any other status shows
        // buyer_no_related_orders.
        int resId = mStatus == 0 ? R.string.buyer_no_sample_order : R.string.buyer_no_related_orders;
        bindNoDataView(mRecyclerView, R.mipmap.no_data, resId, true);
    }

    @Override
    public void loadData(boolean loadmore) {
        super.loadData(loadmore);

        // The null arguments leave those filters unset. mStatus is the status filter, and mPage
        // with size 20 picks the slice; for example, page 0 asks for the first 20 orders.
        BuyerHttpHelper.getInstance().sellerOrderList(this, null, null, null, mStatus, null, null,
                mPage, 20, new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> info) {
                List<SamplerOrderInfo> list = null;
                if (info != null) {
                    list = info.getList();
                }
                // The second argument is isMore() from the base class, so the paging state decides
                // how the adapter takes this list.
                mAdapter.setData(list, isMore());
                //通知底部刷新栏
                loadComplete();
            }

            @Override
            public void onErr(AppException ex) {
                // Failures go to the base class's onLoadError.
                onLoadError(ex);
            }
        });
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        // Only action 1 is handled; other actions, and events that arrive while finishing, are
        // ignored.
        if (event != null && !isFinishing()) {
            switch (event.getAction()) {
                case 1:
                    //刷新列表
                    mPage = 0;
                    loadData(false);
                    break;
            }
        }
    }
}
