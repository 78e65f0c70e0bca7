/*
 * Lists the user's deductions in pages of 20 inside a refresh layout and opens BillDetailActivity
 * with the tapped item. loadData is the single entry point for the first load, refresh and
 * load-more. It calls the base class, then requests the page held in mPage and hands the list to
 * the adapter together with isMore().
 */
package com.belvitro.wyk.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.PunishAdapter;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.PunishInfo;

public class DeductionRecordActivity extends BaseRefreshActivity {

    private PunishAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_bills);
        setTitleTv(R.string.deductions_record);
        initView();
    }

    private void initView() {
        initRefreshLayout(true, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first loadData call fills it.
        mAdapter = new PunishAdapter(null);
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The adapter's items are PunishInfo.ListBean, so this cast matches the lists this
                // screen loads.
                PunishInfo.ListBean info = (PunishInfo.ListBean) adapter.getData().get(position);
                BillDetailActivity.start(DeductionRecordActivity.this, info);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.temporarily_there_is_no_record, true);
        loadData(false);
    }

    @Override
    public void loadData(boolean isMore) {
        // The base class is called before the request, which then reads mPage and isMore() from
        // it.
        super.loadData(isMore);
        deductionHistory();
    }

    private void deductionHistory() {
        // Without a stored user, no request is sent.
        if (UserManager.getInstance().getUserInfo() == null) return;
        HttpHelper.getInstance().getPunishList(mPage, 20, new RxSubscriber<PunishInfo>() {
            @Override
            public void onSucc(PunishInfo data) {
                // The adapter receives the page's list together with isMore(), the load mode
                // tracked by the base class.
                mAdapter.setData(data.getList(), isMore());
                // loadComplete runs on both success and error, so the refresh or load-more state
                // ends after every reply.
                loadComplete();

            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                loadComplete();
            }
        });
    }
}
