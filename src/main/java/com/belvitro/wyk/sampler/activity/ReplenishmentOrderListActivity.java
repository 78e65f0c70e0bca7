/*
 * Lists the replenishment orders that belong to one sampler order and opens the detail of the one
 * the user taps. The sampler order arrives as JSON in the "info" extra. Its id drives the
 * replenishmentOrder request, and the returned list backs a ReplenishmentOrderAdapter. On a tap,
 * the chosen entry's id and status are written onto the shared samplerOrderInfo before it is
 * handed to ReplenishmentDetailActivity, so that object carries the most recent selection.
 */
package com.belvitro.wyk.sampler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.adapter.ReplenishmentOrderAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.ReplenishmentOrderInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ObjUtils;

public class ReplenishmentOrderListActivity extends BaseActivity {

    private RecyclerView listView;
    /**
     * Decoded once in initView, then changed on every tap before being passed on.
     */
    private SamplerOrderInfo samplerOrderInfo;

    public static void start(Activity activity, SamplerOrderInfo samplerOrderInfo) {
        Intent intent = new Intent(activity, ReplenishmentOrderListActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(samplerOrderInfo));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_replenishment_order_list);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            samplerOrderInfo = ObjUtils.json2Obj(bundle.getString("info"), SamplerOrderInfo.class);
            // The request starts before listView is assigned below. The adapter is attached only
            // in the response callback, which needs listView to be set by then.
            getData(samplerOrderInfo.getId());
        }
        setTitleTv("选择需要查看的工单");
        listView = (RecyclerView) findViewById(R.id.replenishment_listView1);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void getData(long orderId) {
        showLoading();
        SamplerHttpHelper.getInstance().replenishmentOrder(orderId, new RxSubscriber<CommonListInfo<ReplenishmentOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<ReplenishmentOrderInfo> data) {
                // Each path hides the indicator itself, here on success and in onErr on failure.
                dismissLoading();
                ReplenishmentOrderAdapter adapter = new ReplenishmentOrderAdapter(data.getList());
                adapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                        // The detail reads the replenishment's id and status from the order it is given.
                        ReplenishmentOrderInfo order = data.getList().get(position);
                        // position indexes the same data.getList() that backs the adapter, so the
                        // tapped row and the entry read here match.
                        samplerOrderInfo.setMaterialreplenishid(order.getId());
                        samplerOrderInfo.setMaterialreplenishstatus(order.getStatus());
                        ReplenishmentDetailActivity.start(ReplenishmentOrderListActivity.this, samplerOrderInfo);
                    }
                });
                listView.setAdapter(adapter);
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }
}
