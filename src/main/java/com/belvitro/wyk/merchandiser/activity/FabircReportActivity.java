/*
 * Loads a task's inspection report, lists each material's check result through
 * FabircReportAdapter, and shows the report header, overall verdict and remark. Save sends the
 * remark and verdict, then closes the screen. Send first requires every material to have a result
 * and a verdict chosen, then hands over to SendReportDialog; its confirmation posts a detail
 * refresh event and closes the screen. Materials edited in the edit screen come back as a
 * ReportEvent and replace their row in place. In read-only mode the bottom bar is hidden and the
 * verdict and remark inputs are disabled.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.adapter.FabircReportAdapter;
import com.belvitro.wyk.merchandiser.dialog.SendReportDialog;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 初期验货报告 (QJG): every material of the task is checked in FabircReportEditActivity, then the
 * whole report gets a verdict (合格/不合格) and a remark, and is saved or sent with the factory's
 * code. With report_is_show it is read-only.
 */
public class FabircReportActivity extends BaseActivity {

    private long taskid;
    private boolean isShowNoEdit = false;
    private ReportDetailInfo detailInfo;
    /**
     * The adapter keeps this very list, so replacing an item here and notifying is enough.
     */
    private List<ReportDetailInfo.StartListBean> list = new ArrayList<>();
    private FabircReportAdapter fabircReportAdapter;

    private TextView tvCreatedate;
    private TextView tvNickname;
    private TextView tvPhone;
    private LinearLayout llMaterial;
    private RadioGroup rgQualified;
    private RadioButton rbConform;
    private RadioButton rbNotConform;
    private EditText etRemark;
    private LinearLayout llBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_fabirc_report);
        setTitleTv(R.string.activity_fabirc_report_title);
        taskid = getIntent().getLongExtra(Contant.INTENT_TASKID, 0);
        // The flag must be read before initView, which passes it to the adapter and uses it to
        // disable the inputs.
        isShowNoEdit = getIntent().getBooleanExtra(Contant.INTENT_REPORT_IS_SHOW, false);
        initView();
        reportEditDetail();
    }

    private void initView() {
        TextView tvTopTip = findViewById(R.id.tv_top_tip);
        tvTopTip.setText(Html.fromHtml(getString(R.string.documentary_income)));
        tvCreatedate = findViewById(R.id.tv_createdate);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        llMaterial = findViewById(R.id.ll_material);
        rgQualified = findViewById(R.id.rg_qualified);
        rbConform = findViewById(R.id.rb_conform);
        rbNotConform = findViewById(R.id.rb_not_conform);
        etRemark = findViewById(R.id.et_remark);
        llBottom = findViewById(R.id.ll_bottom);

        RecyclerView rlv = findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setNestedScrollingEnabled(false);
        fabircReportAdapter = new FabircReportAdapter(list, isShowNoEdit);
        rlv.setAdapter(fabircReportAdapter);

        if (isShowNoEdit) {
            llBottom.setVisibility(View.GONE);
            rbConform.setEnabled(false);
            rbNotConform.setEnabled(false);
            etRemark.setEnabled(false);
        }
    }

    private void reportEditDetail() {
        MerchandiserHttpHelper.getInstance().reportEditDetail(this, taskid, new RxSubscriber<ReportDetailInfo>() {
            @Override
            public void onSucc(ReportDetailInfo info) {
                // With a null body nothing is shown and detailInfo stays null, so save and send
                // return without doing anything.
                if (info == null) {
                    return;
                }
                detailInfo = info;
                list.clear();
                list.addAll(info.getStartList());
                // The list is refilled in place and the same list is passed back, so the adapter
                // and this activity keep sharing one list.
                fabircReportAdapter.setData(list, false);
                llMaterial.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);

                ReportDetailInfo.ReportBean report = info.getReport();
                if (report != null) {
                    tvCreatedate.setText(report.getCreatedate());
                    // These strings are format patterns, filled with the merchandiser's name and
                    // phone.
                    tvNickname.setText(String.format(getString(R.string.merchandiser), report.getNickname()));
                    tvPhone.setText(String.format(getString(R.string.the_phone), report.getPhone()));
                    if (report.getQualified() != null) {
                        // A value of 1 checks the conform button, and any other non-null value
                        // checks not-conform. Null leaves the current choice untouched.
                        rgQualified.check(report.getQualified() == 1 ? R.id.rb_conform : R.id.rb_not_conform);
                    }
                    etRemark.setText(report.getRemark());
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * 1 合格, 0 不合格, -1 none chosen yet.
     */
    private int getQualified() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through to the
        // -1 result.
        int checkedId = rgQualified.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_conform) {
            return 1;
        } else if (checkedId == R.id.rb_not_conform) {
            return 0;
        }
        return -1;
    }

    public void reportSava(View view) {
        // Until the detail and its report have loaded, a tap on save does nothing.
        if (detailInfo == null || detailInfo.getReport() == null) {
            return;
        }
        int qualified = getQualified();
        if (qualified == -1) {
            toast(R.string.activity_fabirc_report_choose_result);
            return;
        }
        // Saving needs only the verdict and remark; unlike sending, it does not require every
        // material to be checked.
        MerchandiserHttpHelper.getInstance().reportSave(detailInfo.getReport().getId(),
                etRemark.getText().toString(), qualified, new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void data) {
                        finish();
                    }

                    @Override
                    public void onErr(AppException e) {
                        toast(e.getMessage());
                    }
                });
    }

    public void reportSend(View view) {
        if (detailInfo == null || detailInfo.getReport() == null) {
            return;
        }
        // Every material must be checked before the report goes out.
        for (ReportDetailInfo.StartListBean bean : list) {
            // A null qualified value means the material was never checked. The first one found
            // stops the send with a toast.
            if (bean.getQualified() == null) {
                toast(R.string.activity_fabirc_report_check_all);
                return;
            }
        }
        int qualified = getQualified();
        if (qualified == -1) {
            toast(R.string.activity_fabirc_report_choose_result);
            return;
        }
        // The dialog saves remark and verdict, then commits the report with the typed code.
        SendReportDialog dialog = new SendReportDialog(this, qualified == 1, detailInfo.getReport().getId(),
                taskid, etRemark.getText().toString(), qualified);
        // The verdict is passed twice, once as a conform boolean and once as the 1/0 value. The
        // remark is taken as it reads at the moment send is tapped.
        dialog.setDialogListener(new SendReportDialog.SendReportDialogListener() {
            @Override
            public void onConfirmClicked() {
                // 任务状态已变: 刷新详情与列表
                new ReportEvent(ReportEvent.ACTION_DETAIL_REFRSH).post();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Action 11 carries a material saved in FabircReportEditActivity; it replaces the item with
     * the same id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        // Only the report refresh action is handled here; the detail refresh action, which send
        // posts, returns at this point.
        if (event == null || event.getAction() != ReportEvent.ACTION_REPORT_REFRSH) {
            return;
        }
        // The event data is cast straight to a list item, so this action must carry a
        // StartListBean.
        ReportDetailInfo.StartListBean b = (ReportDetailInfo.StartListBean) event.getData();
        for (int i = 0; i < list.size(); i++) {
            // Items are matched by id. The first match is replaced and the loop stops, and an id
            // that is not in the list changes nothing.
            if (list.get(i).getId() == b.getId()) {
                list.set(i, b);
                fabircReportAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
