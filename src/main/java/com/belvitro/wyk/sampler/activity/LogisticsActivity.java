/*
 * Shows the parcels of one order as tabs and the tracking steps of the selected parcel. The order
 * arrives as JSON in the "info" extra, and without extras nothing is requested. getExpressList
 * fills expressList, and bindParcels turns it into tabs. Every tab selection, including the
 * automatic one when the first tab is added, runs showParcel, which clears the steps and fetches
 * that parcel's tracking. Self-pickup parcels skip the network call. A single no-data view is
 * reused, through showEmpty, for the empty, error and self-pickup messages.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.adapter.SamplerLogisticsAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.ExpressDetailInfo;
import com.belvitro.wyk.sampler.model.LogisticsInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情: the parcels sent for one order (GET express/list/{detailid}) and, for the chosen
 * parcel, its tracking steps (GET express/detail/{detailid}/{expressnum}).
 */
public class LogisticsActivity extends BaseActivity {

    /**
     * The number the sampler ships with when the buyer picks the sample up; it has no tracking.
     */
    private static final String SELF_PICKUP = "selfpickup";

    /**
     * Protected so LogisticsConfirmActivity can read it after super.onCreate. It stays null when
     * the intent carries no extras.
     */
    protected SamplerOrderInfo orderInfo;

    private TabLayout parcelTab;
    private TextView companyTv, numberTv;
    private View noDataView;
    private TextView noDataTv;
    private SamplerLogisticsAdapter adapter;
    /**
     * Parcels of the order in the order the server sent them. A tab's position is its index in
     * this list.
     */
    private final List<ExpressDetailInfo> expressList = new ArrayList<>();

    /**
     * The order is serialized to JSON under "info", and initView parses it back with the same key.
     */
    public static void start(Context context, SamplerOrderInfo info) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_logistics);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_logistics_title);
        parcelTab = findViewById(R.id.logistics_tab);
        companyTv = findViewById(R.id.logistics_companyTv);
        numberTv = findViewById(R.id.logistics_numberTv);
        noDataView = findViewById(R.id.no_data_ll);
        noDataTv = findViewById(R.id.no_data_tv);
        RecyclerView listView = findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SamplerLogisticsAdapter(new ArrayList<>());
        listView.setAdapter(adapter);

        // The listener is registered before any tab exists, so it also receives the selection made
        // when bindParcels adds the first tab.
        parcelTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showParcel(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfo = ObjUtils.json2Obj(bundle.getString("info"), SamplerOrderInfo.class);
        }
        // Without an order there is no detail id to query, so no request is made.
        if (orderInfo != null) {
            getExpressList();
        }
    }

    private void getExpressList() {
        showLoading();
        SamplerHttpHelper.getInstance().getExpressList(orderInfo.getId(), new RxSubscriber<List<ExpressDetailInfo>>() {
            @Override
            public void onSucc(List<ExpressDetailInfo> list) {
                dismissLoading();
                // The list is cleared before refilling so that a reload replaces the parcels
                // rather than appending to them.
                expressList.clear();
                if (list != null) {
                    expressList.addAll(list);
                }
                bindParcels();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
                // On error no tabs are built; only the empty message shows.
                showEmpty(R.string.sampler_logistics_empty);
            }
        });
    }

    /**
     * One tab per parcel; the tabs are only shown when there is more than one parcel.
     */
    private void bindParcels() {
        // Old tabs are removed first so that a repeated call does not stack duplicate tabs.
        parcelTab.removeAllTabs();
        if (expressList.isEmpty()) {
            parcelTab.setVisibility(View.GONE);
            showEmpty(R.string.sampler_logistics_empty);
            return;
        }
        // With exactly one parcel the strip is hidden, but its tab is still added below, so
        // selecting it loads that parcel.
        parcelTab.setVisibility(expressList.size() > 1 ? View.VISIBLE : View.GONE);
        // Labels are 1-based: the parcel at index 2 is labelled with 3.
        for (int i = 0; i < expressList.size(); i++) {
            // addTab selects the first tab added, which loads parcel 0 through the listener
            parcelTab.addTab(parcelTab.newTab().setText(getString(R.string.sampler_logistics_parcel, i + 1)));
        }
    }

    private void showParcel(int position) {
        // Ignores positions outside expressList, such as -1 for a tab that is no longer in the
        // layout.
        if (position < 0 || position >= expressList.size()) {
            return;
        }
        final ExpressDetailInfo express = expressList.get(position);
        // The previous parcel's steps are cleared first, so they never appear under the new
        // parcel's number.
        adapter.setNewData(new ArrayList<>());
        numberTv.setText(express.getExpressnum());
        // Self-pickup has no tracking: the company line shows the self-pickup label, the number is
        // blanked, and the tip replaces the steps.
        if (SELF_PICKUP.equals(express.getExpressnum())) {
            companyTv.setText(R.string.sampler_logistics_self_pickup);
            numberTv.setText(null);
            showEmpty(R.string.sampler_logistics_self_pickup_tip);
            return;
        }
        // The company from the parcel list is shown immediately. The tracking answer's expName may
        // replace it.
        companyTv.setText(express.getExpresscompany());

        showLoading();
        // The query uses the order id together with this parcel's number.
        SamplerHttpHelper.getInstance().getExpressInfo(orderInfo.getId(), express.getExpressnum(), new RxSubscriber<LogisticsInfo>() {
            @Override
            public void onSucc(LogisticsInfo info) {
                dismissLoading();
                // a late answer for a parcel that is no longer selected is dropped
                if (parcelTab.getSelectedTabPosition() != position) {
                    return;
                }
                // A missing or empty expName keeps the company name taken from the parcel list.
                if (info != null && StringUtils.isNotEmpty(info.getExpName())) {
                    companyTv.setText(info.getExpName());
                }
                List<LogisticsInfo.TimeInfo> steps = info == null || info.getList() == null
                        ? new ArrayList<>() : info.getList();
                adapter.setNewData(steps);
                // This is the only place noDataView is hidden, once steps exist. Self-pickup and
                // error paths leave it visible.
                if (steps.isEmpty()) {
                    showEmpty(R.string.sampler_logistics_empty);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
                showEmpty(R.string.sampler_logistics_empty);
            }
        });
    }

    /**
     * Only shows the view and sets its text. Hiding it is left to showParcel's success path.
     */
    private void showEmpty(int textRes) {
        noDataTv.setText(textRes);
        noDataView.setVisibility(View.VISIBLE);
    }
}
