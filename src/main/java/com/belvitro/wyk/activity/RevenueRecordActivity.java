/*
 * Paged settled-income list built on BaseRefreshActivity. initView wires the list and its row taps
 * and then calls loadData(false) for the first page. Each load sends the base class's mPage and
 * mPageSize and passes the returned list with isMore() to the adapter.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.SettleAdapter;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.SettleInfo;

/**
 * 收入记录: the user's settled incomes, paged from POST settle/user/detail/list. Tapping a row opens
 * its bill detail.
 */
public class RevenueRecordActivity extends BaseRefreshActivity {

    private SettleAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * role: 1 buyer, 2 sampler, 3 merchandiser, as given by the mine page. The settle list is
     * already per user, so the request does not need it.
     */
    public static void start(Context context, int role) {
        Intent intent = new Intent(context, RevenueRecordActivity.class);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the margin bills layout, which must contain recycler_view.
        setContentView(R.layout.activity_margin_bills);
        setTitleTv(R.string.revenue_record);
        initView();
    }

    private void initView() {
        initRefreshLayout(true, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettleAdapter(null);
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding SettleInfo.ListBean items, which is what
                // loadData gives it.
                SettleInfo.ListBean info = (SettleInfo.ListBean) adapter.getData().get(position);
                BillDetailActivity.start(RevenueRecordActivity.this, info);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.temporarily_there_is_no_record, true);
        loadData(false);
    }

    @Override
    public void loadData(boolean isMore) {
        // The base call runs before the request, which then reads mPage and mPageSize.
        super.loadData(isMore);
        // Without user info no request is sent and loadComplete is not called.
        if (UserManager.getInstance().getUserInfo() == null) return;
        // No settle type and no order type (-1): every settled income of the user.
        HttpHelper.getInstance().settleDrtail(null, -1, mPage, mPageSize, new RxSubscriber<SettleInfo>() {
            @Override
            public void onSucc(SettleInfo data) {
                // A null response passes null as the list.
                mAdapter.setData(data == null ? null : data.getList(), isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                // loadComplete is called on the error path as well as on success.
                loadComplete();
            }
        });
    }
}
