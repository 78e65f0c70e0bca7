/*
 * Shows a list of report entries in a RecyclerView and switches to a no-data view when the list is
 * empty. newInstance puts a status, a task id and a display flag into the arguments. initView
 * reads them before it builds the adapter with that flag. Data can arrive through updataList at
 * any point in the lifecycle. It is always stored in mData, but it reaches the adapter only once
 * initView has created the adapter, and initView then replays any stored list.
 */
package com.belvitro.wyk.merchandiser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.adapter.FabircReportAdapter;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import java.util.List;

public class FabircCheckReportListFragment extends BaseFragment {

    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;
    private RecyclerView recyclerView;
    private FabircReportAdapter fabircReportAdapter;
    private boolean isShowNoEdit;
    private int mStatus;
    private long taskid;
    private List<ReportDetailInfo.StartListBean> mData;

    /**
     * isShow is stored under INTENT_REPORT_IS_SHOW and ends up as the adapter's second constructor
     * argument. initView reads it with a default of false, so a missing key means false.
     */
    public static FabircCheckReportListFragment newInstance(int status,long taskid,boolean isShow){
        Bundle b = new Bundle();
        b.putInt(Contant.INTENT_STATUS, status);
        b.putLong(Contant.INTENT_TASKID, taskid);
        b.putBoolean(Contant.INTENT_REPORT_IS_SHOW, isShow);
        FabircCheckReportListFragment fragment = new FabircCheckReportListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_fabirc_check_report_list,null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        // With no arguments, mStatus and taskid stay 0 and isShowNoEdit stays false. The view is
        // still built normally.
        if(bundle != null){
            mStatus = bundle.getInt(Contant.INTENT_STATUS);
            taskid = bundle.getLong(Contant.INTENT_TASKID);
            isShowNoEdit = bundle.getBoolean(Contant.INTENT_REPORT_IS_SHOW, false);
        }

        noDataLl = v.findViewById(R.id.no_data_ll);
        noDataIv = v.findViewById(R.id.no_data_iv);
        noDataTv = v.findViewById(R.id.no_data_tv);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no rows. Rows come only from updataList, either through the
        // replay below or from a later call.
        fabircReportAdapter = new FabircReportAdapter(null, isShowNoEdit);
        recyclerView.setAdapter(fabircReportAdapter);
        // The report may have loaded before this page was built.
        if (mData != null) {
            updataList(mData);
        }
    }

    /**
     * Called before onCreateView has built the adapter, it only keeps the data for initView. Data
     * must not be null, since its size is read; an empty list shows the no-data view instead of
     * the list.
     */
    public void updataList(List<ReportDetailInfo.StartListBean> data){
        mData = data;
        // A null adapter means the view is not built yet. In that case the list is only
        // remembered, and the visibility toggles below are skipped because those views are not
        // found yet.
        if (fabircReportAdapter != null){
            fabircReportAdapter.setData(data, false);
            if (data.size() == 0) {//无订单
                noDataLl.setVisibility(View.VISIBLE);
                // GONE removes the list from layout so that the no-data block takes its place.
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataLl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
