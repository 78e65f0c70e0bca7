/*
 * Paged withdrawal record list. onCreate builds the list and its row taps and then calls
 * loadData(false) for the first page. Each load sends the base class's mPage and mPageSize and
 * passes the records with isMore() to the adapter.
 */
package com.belvitro.wyk.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.WithdrawalRecordAdapter;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.WithdrawalRecordInfo;

/**
 * 提现记录: paged POST cashout/list. Tapping a row opens its bill detail.
 */
public class WithdrawalRecordActivity extends BaseRefreshActivity {

    private WithdrawalRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the margin bills layout with the revenue record screen, so that layout must keep
        // recycler_view.
        setContentView(R.layout.activity_margin_bills);
        setTitleTv(R.string.withdrawal_record);
        initView();
    }

    private void initView() {
        initRefreshLayout(true, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithdrawalRecordAdapter(null);
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding WithdrawalRecordInfo.ListBean items, as
                // set in loadData.
                WithdrawalRecordInfo.ListBean info = (WithdrawalRecordInfo.ListBean) adapter.getData().get(position);
                BillDetailActivity.start(WithdrawalRecordActivity.this, info);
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
        HttpHelper.getInstance().getCasjout(mPage, mPageSize, new RxSubscriber<WithdrawalRecordInfo>() {
            @Override
            public void onSucc(WithdrawalRecordInfo data) {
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
