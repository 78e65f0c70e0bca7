/*
 * Shows the shipment inspection report for a task and lets the user add failed items, save the
 * report or send it. onCreate reads the task id and a read-only flag, initView hides the add
 * button and bottom bar in read-only mode, and reportEditDetail fetches the report. On success the
 * QC entries are copied into list and removeList, sortQualifiedList groups them by order number
 * into map and builds one label per group for the adapter, and initData fills the header. A
 * ReportEvent with action 13 clears every collection and fetches again; sending the report posts
 * action 12 and closes the screen.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.adapter.ShipmentReportAdapter;
import com.belvitro.wyk.merchandiser.dialog.SendReportDialog;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发货报告
 */
public class ShipmentReportActivity extends BaseActivity {

    private TextView tv_top;
    private TextView tvCreatedate;
    private TextView tvBecheckedcategory;
    private TextView tvQcnumber;
    private TextView tvUnqualifiednumber;
    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvAdd;
    private LinearLayout llBottom;
    private long taskid;
    private boolean isShowNoEdit = false;
    private ReportDetailInfo detailInfo;
    /**
     * list holds every QC entry from the last fetch. removeList is trimmed to one entry per order
     * number, and map keys each group's entries by that group's index in removeList.
     */
    private List<ReportDetailInfo.QcListBean> list = new ArrayList<>();
    private List<ReportDetailInfo.QcListBean> removeList = new ArrayList<>();
    private Map<Integer, List<ReportDetailInfo.QcListBean>> map = new HashMap<>();
    private RecyclerView rlv;
    private ShipmentReportAdapter shipmentReportAdapter;
    private TextView tv_empty;
    /**
     * Holds one label per distinct order number. Its size is shown as the unqualified count and is
     * passed on as the list size when adding an item.
     */
    private List<String> strList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_shipment_report);
        setTitleTv(R.string.shipment_inspection_report);

        taskid = getIntent().getLongExtra(Contant.INTENT_TASKID, 0);
        // Defaults to false, which means the report can be edited unless the caller asks for
        // read-only mode.
        isShowNoEdit = getIntent().getBooleanExtra(Contant.INTENT_REPORT_IS_SHOW, false);

        initView();

        reportEditDetail();
    }

    private void initView() {

        rlv = (RecyclerView) findViewById(R.id.rlv);
        rlv.setNestedScrollingEnabled(false);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        shipmentReportAdapter = new ShipmentReportAdapter(null);
        rlv.setAdapter(shipmentReportAdapter);

        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tvCreatedate = (TextView) findViewById(R.id.tv_createdate);
        tvBecheckedcategory = (TextView) findViewById(R.id.tv_becheckedcategory);
        tvQcnumber = (TextView) findViewById(R.id.tv_qcnumber);
        tvUnqualifiednumber = (TextView) findViewById(R.id.tv_unqualifiednumber);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        if (isShowNoEdit) {
            tvAdd.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The resource string is formatted with no arguments and then rendered as HTML.
        tv_top.setText(Html.fromHtml(String.format(getString(R.string.documentary_income))));
        tvCreatedate.setText(detailInfo.getReport().getCreatedate());
        tvBecheckedcategory.setText(detailInfo.getReport().getBecheckedcategory());
        tvQcnumber.setText(detailInfo.getReport().getQcnumber() + "");
        tvNickname.setText(String.format(getString(R.string.merchandiser), detailInfo.getReport().getNickname()));
        tvPhone.setText(String.format(getString(R.string.the_phone), detailInfo.getReport().getPhone()));
    }

    public void addNoPass(View v) {
        if (detailInfo == null || detailInfo.getReport() == null) {
            return;
        }
        // The checked total is read back from the QC number already on screen, and it stays 0
        // while that text is empty, for example before the report has loaded.
        int i = 0;
        if (!TextUtils.isEmpty(tvQcnumber.getText().toString())) {
            i = Integer.valueOf(tvQcnumber.getText().toString());
        }
        // Passes the report id, the current number of failed-item groups and the checked total to
        // the add screen.
        startActivity(new Intent()
                .setClass(this, AddNoPassItemActivity.class)
                .putExtra(Contant.INTENT_REPORT_ID, detailInfo.getReport().getId())
                .putExtra(Contant.INTENT_LIST_SIZE, strList.size())
                .putExtra(Contant.INTENT_CHECK_ALL_NUM, i));
    }

    /**
     * 编辑报告返回详情
     */
    private void reportEditDetail() {
        MerchandiserHttpHelper.getInstance().reportEditDetail(this, taskid, new RxSubscriber<ReportDetailInfo>() {
            @Override
            public void onSucc(ReportDetailInfo reportDetailInfo) {
                // A null response leaves all state unchanged. Both lists receive the same QC
                // entries; removeList is then deduplicated while list keeps them all.
                if (reportDetailInfo != null) {
                    detailInfo = reportDetailInfo;
                    list.addAll(reportDetailInfo.getQcList());
                    removeList.addAll(reportDetailInfo.getQcList());
                    sortQualifiedList();
                    initData();
                }
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }
        });
    }

    private void sortQualifiedList() {
        // Removes later duplicates by order number and keeps the first of each. The inner loop
        // walks backward, so a removal never shifts an index it still has to visit. For example,
        // order numbers [3,5,3,5,7] reduce to [3,5,7].
        for (int i = 0; i < removeList.size(); i++) {
            for (int j = removeList.size() - 1; j > i; j--) {
                if (removeList.get(i).getOrdernumber() == removeList.get(j).getOrdernumber()) {
                    removeList.remove(j);
                }
            }
        }

        // For each kept entry, gathers every entry in list with the same order number under key i.
        // The map key therefore matches that group's label position in strList. Continuing the
        // example, the map becomes {0:[3,3], 1:[5,5], 2:[7]}.
        for (int i = 0; i < removeList.size(); i++) {
            List<ReportDetailInfo.QcListBean> childs = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getOrdernumber() == removeList.get(i).getOrdernumber()) {
                    childs.add(list.get(j));
                }
            }
            map.put(i, childs);
        }
        shipmentReportAdapter.setMap(map);
        shipmentReportAdapter.setShowNoEdit(isShowNoEdit);
        for (ReportDetailInfo.QcListBean b : removeList) {
            // Each label is the fixed prefix followed by the order number, so order 3 becomes
            // "不合格商品3".
            strList.add("不合格商品" + b.getOrdernumber());
        }
        tvUnqualifiednumber.setText(strList.size() + "");
        // The empty-state text is shown only when the report has no failed-item groups.
        if (strList.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        shipmentReportAdapter.setData(strList, false);
    }

    /**
     * On a successful save the screen closes; on an error the message is toasted and the user
     * stays on the screen.
     */
    public void reportSava(View v) {
        if (detailInfo == null) {
            return;
        }
        MerchandiserHttpHelper.getInstance().reportSave(detailInfo.getReport().getId(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }
        });
    }

    public void reportSend(View v) {
        if (detailInfo == null) {
            return;
        }
        // The dialog receives both the report id and the task id. Only its confirm callback posts
        // the action-12 event and closes this screen.
        SendReportDialog sendReportDialog = new SendReportDialog(this, detailInfo.getReport().getId(), taskid);
        sendReportDialog.setDialogListener(new SendReportDialog.SendReportDialogListener() {
            @Override
            public void onConfirmClicked() {
                new ReportEvent(12).post();
                ShipmentReportActivity.this.finish();
            }
        });
        sendReportDialog.show();
    }

    /**
     * Runs on the main thread, so the view updates triggered by a refetch happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        if (event == null) return;
        switch (event.getAction()) {
            case 13:
                // Every collection and the adapter's map have to be cleared before fetching again.
                // Otherwise addAll would append the new entries to the old ones and strList would
                // repeat its labels.
                list.clear();
                removeList.clear();
                map.clear();
                strList.clear();
                shipmentReportAdapter.clearMap();
                reportEditDetail();
                break;
            default:
                break;
        }
    }
}
