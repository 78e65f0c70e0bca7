/*
 * Sampler screen with two stacked lists: pending bind requests from mini designers at the top and
 * bound designers below. onCreate builds both RecyclerViews, then starts the two loads
 * independently. Agreeing or unbinding calls the server and, on success, reloads both lists, since
 * the outcome can change either of them. The request list loads without the loading dialog; the
 * bound list, agree and unbind show it. Every error is reported as a toast and leaves the lists as
 * they were.
 */
package com.belvitro.wyk.sampler.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.adapter.DesignerApplyAdapter;
import com.belvitro.wyk.sampler.adapter.DesignerBindedAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.ApplyDesignerInfo;
import com.belvitro.wyk.sampler.model.NewDesignerApplyRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设计师 (the sampler's "me" tab): mini designers' requests to bind this sampler, which the
 * sampler agrees to, and the designers already bound, of which the manually bound ones can be
 * released.
 */
public class DesignerBindListActivity extends BaseActivity {

    /**
     * View of GET user/bind/minidesignerlist/{view}/{userid}: every bound designer.
     */
    private static final String VIEW_ALL = "ALL";

    /**
     * Wraps the request list and its title. It is hidden while no request is pending.
     */
    private View applyView;
    private TextView applyTitleTv;
    /**
     * Shown in place of the bound list whenever that list comes back empty.
     */
    private TextView bindEmptyTv;
    private DesignerApplyAdapter applyAdapter;
    private DesignerBindedAdapter bindAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_designer_bind_list);
        // initView must run before the loads, because both success handlers write into the
        // adapters and views it assigns.
        initView();
        getApplyList();
        getBindList();
    }

    private void initView() {
        setTitleTv(R.string.sampler_designer_bind_title);
        applyView = findViewById(R.id.bind_applyLl);
        applyTitleTv = findViewById(R.id.bind_applyTitleTv);
        bindEmptyTv = findViewById(R.id.bind_emptyTv);

        RecyclerView applyListView = findViewById(R.id.bind_applyListView);
        applyListView.setLayoutManager(new LinearLayoutManager(this));
        applyListView.setNestedScrollingEnabled(false);
        // Both adapters start with an empty list. The network answers fill them later through
        // setNewData.
        applyAdapter = new DesignerApplyAdapter(new ArrayList<>());
        applyAdapter.setOnBindListener(new DesignerApplyAdapter.OnBindListener() {
            @Override
            public void onAgreeClicked(long id) {
                // The id comes from the tapped request row and is passed unchanged to agreeApply.
                agree(id);
            }
        });
        applyListView.setAdapter(applyAdapter);

        RecyclerView bindListView = findViewById(R.id.bind_designerListView);
        bindListView.setLayoutManager(new LinearLayoutManager(this));
        bindListView.setNestedScrollingEnabled(false);
        bindAdapter = new DesignerBindedAdapter(new ArrayList<>());
        bindAdapter.setOnBindListener(new DesignerBindedAdapter.OnBindListener() {
            @Override
            public void onUnbindClicked(long id) {
                confirmUnbind(id);
            }
        });
        bindListView.setAdapter(bindAdapter);
    }

    private void getApplyList() {
        SamplerHttpHelper.getInstance().getNewApplyList(new RxSubscriber<NewDesignerApplyRsp>() {
            @Override
            public void onSucc(NewDesignerApplyRsp rsp) {
                // A null answer is treated as an empty list, which hides the whole request
                // section.
                List<ApplyDesignerInfo> list = rsp == null ? new ArrayList<>() : rsp.getList();
                applyAdapter.setNewData(list);
                applyView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                // The title uses the server's count, not the list size. For example, a count of 3
                // picks the counted string formatted with 3, while a count of 0 or a null answer
                // picks the plain title.
                int count = rsp == null ? 0 : rsp.getCount();
                applyTitleTv.setText(count > 0 ? getString(R.string.sampler_designer_bind_apply_count, count)
                        : getString(R.string.sampler_designer_bind_apply));
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }
        });
    }

    private void getBindList() {
        showLoading();
        // VIEW_ALL asks for every bound designer, not just one kind.
        SamplerHttpHelper.getInstance().getBindDesignerList(VIEW_ALL, new RxSubscriber<CommonListInfo<ApplyDesignerInfo>>() {
            @Override
            public void onSucc(CommonListInfo<ApplyDesignerInfo> info) {
                dismissLoading();
                // A null answer and a null list both become an empty list, which shows
                // bindEmptyTv.
                List<ApplyDesignerInfo> list = info == null || info.getList() == null
                        ? new ArrayList<>() : info.getList();
                bindAdapter.setNewData(list);
                bindEmptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

    /**
     * Agreeing binds the designer, so both lists are reloaded.
     */
    private void agree(long bindId) {
        showLoading();
        // On success the dialog is closed before the reloads. getBindList then opens its own
        // dialog, and getApplyList refreshes silently.
        SamplerHttpHelper.getInstance().agreeApply(bindId, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void unused) {
                dismissLoading();
                toast(R.string.submit_succ);
                getApplyList();
                getBindList();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

    private void confirmUnbind(long bindId) {
        // Unbinding needs confirmation first. Cancel leaves everything unchanged.
        showConfirmDialog(getString(R.string.sampler_designer_unbind_tip), getString(R.string.confirm),
                getString(R.string.cancel), new ConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        unbind(bindId);
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
    }

    /**
     * Works like agree: on success both lists are reloaded, so the released designer drops out of
     * the bound list.
     */
    private void unbind(long bindId) {
        showLoading();
        SamplerHttpHelper.getInstance().unBindDesigner(bindId, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void unused) {
                dismissLoading();
                toast(R.string.submit_succ);
                getApplyList();
                getBindList();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }
}
