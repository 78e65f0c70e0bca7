/*
 * Lists the user's margin bill records in a paged refresh list. loadData, which
 * BaseRefreshActivity also declares, calls deductionHistory to fetch page mPage of 20 entries for
 * the cached user and deposit bond type. The adapter receives them together with isMore(). Tapping
 * a record whose userid differs from foruserid opens BillAppealActivity for that record.
 */
package com.belvitro.wyk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.MarginBillsAdapter;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.MarginBillsInfo;
import com.belvitro.wyk.model.account.UserInfo;

/**
 * 保证金账单
 */
public class MarginBillsActivity extends BaseRefreshActivity {

    private RecyclerView mRecyclerView;
    private MarginBillsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_bills);
        setTitleTv(R.string.margin_bills);
        initView();
    }

    private void initView() {
        initRefreshLayout(true, true);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive only through setData in deductionHistory.
        mAdapter = new MarginBillsAdapter(null);
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                MarginBillsInfo.ListBean listBean = (MarginBillsInfo.ListBean) adapter.getData().get(position);
                // Only rows where the two ids differ respond to a tap. For example, userid 5 with
                // foruserid 5 does nothing, while 5 with 7 opens the appeal screen.
                if (listBean.getUserid() != listBean.getForuserid()) {
                    // The row is sent as the item_info extra, which putExtra accepts only for a
                    // Serializable or Parcelable object.
                    MarginBillsInfo.ListBean billsInfo = (MarginBillsInfo.ListBean) adapter.getData().get(position);
                    startActivity(new Intent(MarginBillsActivity.this, BillAppealActivity.class)
                            .putExtra("item_info", billsInfo)
                    );
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.temporarily_there_is_no_record, true);

        // The first load runs here with showLoading false.
        loadData(false);
    }

    @Override
    public void loadData(boolean showLoading) {
        // super.loadData runs before the request that reads mPage.
        super.loadData(showLoading);

        deductionHistory();
    }

    /**
     * 保证金账单
     */
    private void deductionHistory() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no cached user, the method returns before any request is made.
        if (userInfo == null) return;

        HttpHelper.getInstance().getDeductionHistory("" + userInfo.getUserId(),
                UserManager.getInstance().getDepositBondType(),
                mPage, 20, new RxSubscriber<MarginBillsInfo>() {
                    @Override
                    public void onSucc(MarginBillsInfo data) {
                        // Success and error both end with loadComplete, so each request finishes
                        // the refresh cycle either way.
                        mAdapter.setData(data.getList(), isMore());
                        loadComplete();
                    }

                    @Override
                    public void onErr(AppException e) {
                        toast(e.getMessage());
                        loadComplete();
                    }
                });
    }

}
