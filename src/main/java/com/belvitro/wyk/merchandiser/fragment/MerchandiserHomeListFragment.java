/*
 * Shows one paged list of merchandiser orders for the single status passed to newInstance,
 * fetching 20 per request into MerchandiserOrderAdapter. onCreateView builds the refresh layout,
 * the list and the adapter callbacks, then requests the first page. loadData overrides the base
 * class loader and is also reached through refrsh. Row actions open dialogs whose confirmations
 * send delete, cancel or arrival-code requests. On success these post a ReportEvent with
 * ACTION_DETAIL_REFRSH instead of reloading this list themselves.
 */
package com.belvitro.wyk.merchandiser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.activity.OrderDetailActivity;
import com.belvitro.wyk.merchandiser.adapter.MerchandiserOrderAdapter;
import com.belvitro.wyk.merchandiser.dialog.ArriveCheckDialog;
import com.belvitro.wyk.merchandiser.dialog.BeLateRuleDialog;
import com.belvitro.wyk.merchandiser.dialog.CancelOrderDialog;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.MerchandiserListInfo;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

/**
 * 跟单-首页列表fragment
 */
public class MerchandiserHomeListFragment extends BaseRefreshFragment {

    private RecyclerView recyclerView;
    private MerchandiserOrderAdapter merchandiserOrderAdapter;
    private String mStatus;
    /**
     * 45 minutes in milliseconds: 45 × 60 × 1000 = 2,700,000.
     */
    private final static long FOURTYFIVEMINITE = 2700000;

    public static MerchandiserHomeListFragment newInstance(String status){
        Bundle b = new Bundle();
        b.putString(Contant.INTENT_STATUS, status);
        MerchandiserHomeListFragment fragment = new MerchandiserHomeListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_merchandiser_home_list,null);
        initView(v);
        loadData(false);
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if(bundle != null){
            mStatus = bundle.getString(Contant.INTENT_STATUS);
        }

        initRefreshLayout(v, true, true);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        merchandiserOrderAdapter = new MerchandiserOrderAdapter(null);
        recyclerView.setAdapter(merchandiserOrderAdapter);
        merchandiserOrderAdapter.setViewClick(new MerchandiserOrderAdapter.OnViewClickListener() {
            @Override
            public void onShowLateRuleClick() {
                BeLateRuleDialog beLateRuleDialog = new BeLateRuleDialog(getActivity());
                beLateRuleDialog.show();
            }

            @Override
            public void onItemClick(long taskId,long targetId) {
                // The detail screen gets both the task id and the target id of the clicked row.
                startActivity(new Intent().setClass(getActivity(),OrderDetailActivity.class).putExtra(Contant.INTENT_TASKID,taskId)
                .putExtra(Contant.INTENT_TARGET,targetId));
            }

            @Override
            public void onCancelOrderClick(long taskid) {
                CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(getActivity(), taskid, new CancelOrderDialog.CancelOrderDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        cancelOrder(taskid);
                    }
                });
                cancelOrderDialog.show();
            }

            @Override
            public void onArriveCheckClick(long taskId) {
                ArriveCheckDialog dialog = new ArriveCheckDialog(getActivity());
                dialog.setDialogListener(new ArriveCheckDialog.ArriveCheckDialogListener() {
                    @Override
                    public void onConfirmClicked(String code) {
                        // The entered code goes to vCodeAuth, which parses it as an integer.
                        vCodeAuth(taskId,code);
                    }
                });
                dialog.show();
            }

            @Override
            public void onDeleteClick(long taskid) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setDialogListener(new ConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        taskDelete(taskid);
                        // The dialog closes as soon as the request is sent, before its result is
                        // known.
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancelClicked() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setMessage(getResources().getString(R.string.confirm_delete));
                confirmDialog.show();
            }
        });

        bindNoDataView(recyclerView, R.mipmap.no_data, R.string.buyer_no_related_orders, true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // super runs first, so any page state it updates is in place before mPage is read below.
        super.loadData(isRefresh);
        if (merchandiserOrderAdapter != null) {
            // The adapter's onDestroy runs before every request, as well as in the fragment's own
            // onDestroy.
            merchandiserOrderAdapter.onDestroy();
        }
        merHomeList(mPage, 20, mStatus);
    }

    private void merHomeList(int pageNum, int pageSize, String taskStatus){
        long userId = UserManager.getInstance().getUserId();
        MerchandiserHttpHelper.getInstance().merHomeList(this, pageNum, pageSize, taskStatus, userId, new RxSubscriber<MerchandiserListInfo>() {
            @Override
            public void onSucc(MerchandiserListInfo data) {
                List<MerchandiserListInfo.ListBean> temp = null;
                if (data != null){
                    // Each arrival time is shifted 45 minutes later before the adapter sees it.
                    // For example, 1,000,000 becomes 3,700,000.
                    for (MerchandiserListInfo.ListBean listBean : data.getList()){
                        long arriveontimets = listBean.getArriveontimets();
                        listBean.setArriveontimets(arriveontimets + FOURTYFIVEMINITE);
                    }

                    temp = data.getList();
                }
                // A null response hands null to the adapter, along with whether this was a
                // load-more.
                merchandiserOrderAdapter.setData(temp,isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException ex) {
                onLoadError(ex);
            }
        });
    }

    public void taskDelete(long taskId){
        // Unlike the other requests, this one passes no lifecycle owner and reports errors as a
        // plain toast instead of through onLoadError.
        MerchandiserHttpHelper.getInstance().taskDelete(taskId, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                new ReportEvent(ReportEvent.ACTION_DETAIL_REFRSH).post();
            }

            @Override
            public void onErr(AppException ex) {
                ToastUtil.showToast(ex.getMessage());
            }
        });
    }

    private void cancelOrder(long taskid){
        MerchandiserHttpHelper.getInstance().cancelOrder(this, taskid, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                new ReportEvent(ReportEvent.ACTION_DETAIL_REFRSH).post();
            }

            @Override
            public void onErr(AppException ex) {
                onLoadError(ex);
            }
        });
    }

    private void vCodeAuth(long taskId,String code){
        // A code that is not a decimal int throws NumberFormatException here, before any request
        // is sent.
        Integer vcode = Integer.valueOf(code);

        MerchandiserHttpHelper.getInstance().vCodeAuth(this, taskId, vcode, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                new ReportEvent(ReportEvent.ACTION_DETAIL_REFRSH).post();
            }

            @Override
            public void onErr(AppException ex) {
                onLoadError(ex);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (merchandiserOrderAdapter != null) {
            merchandiserOrderAdapter.onDestroy();
        }
    }

    public void refrsh(){
        // Resets to page 0 before loading, so the list restarts from its first page.
        mPage = 0;
        loadData(false);
    }

}
