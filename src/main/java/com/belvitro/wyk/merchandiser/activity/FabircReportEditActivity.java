/*
 * Shows one start-report material row taken from the Intent. The screen shows its names, picture
 * and type labels, and it preloads four yes/no radio groups and the remarks once the row has been
 * checked. In show-only mode every input is disabled and save is hidden. saveReport reads each
 * group as 1, 0 or -1 and refuses until all four have a choice. It then posts the values with the
 * row id, the material id and the report id. On success it writes them into the same row object
 * before posting the event and finishing. initView must run after setContentView and after info is
 * known to be non-null.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;
import com.belvitro.wyk.utils.ImageLoader;

/**
 * 编辑报告: checks one material of a start report (info, logistics, quantity, verdict, remarks)
 * and saves it with report/start/save. The saved item goes back to the report screen through
 * ReportEvent 11. With report_is_show it only shows the item.
 */
public class FabircReportEditActivity extends BaseActivity {

    /**
     * The row being edited; onSucc mutates this object, so the posted event carries the updated
     * instance rather than a copy.
     */
    private ReportDetailInfo.StartListBean info;
    /**
     * Set from the report_is_show extra; chooses the title and whether initView locks every input.
     */
    private boolean isShowNoEdit = false;

    private RadioGroup rgFabricinfo;
    private RadioGroup rgLogisticsinfo;
    private RadioGroup rgFabricnum;
    private RadioGroup rgQualified;
    private EditText etRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_fabirc_report_edit);
        // A missing extra yields null, which the check below turns into an immediate finish.
        info = (ReportDetailInfo.StartListBean) getIntent().getSerializableExtra(Contant.INTENT_REPORT_ITEM);
        isShowNoEdit = getIntent().getBooleanExtra(Contant.INTENT_REPORT_IS_SHOW, false);
        // Runs before the null check, so the title is set even when the screen closes at once; it
        // must not depend on info.
        setTitleTv(isShowNoEdit ? R.string.check_the_report : R.string.edit_the_report);
        // Without a row there is nothing to show or save, and initView dereferences info, so the
        // screen closes before it.
        if (info == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ImageView ivLeft = findViewById(R.id.iv_left);
        TextView tvMaterialtitle = findViewById(R.id.tv_materialtitle);
        TextView tvStyletitle = findViewById(R.id.tv_styletitle);
        TextView tvMaterialtype = findViewById(R.id.tv_materialtype);
        TextView tvMaterialtypeImg = findViewById(R.id.tv_materialtype_img);
        rgFabricinfo = findViewById(R.id.rg_fabricinfo);
        rgLogisticsinfo = findViewById(R.id.rg_logisticsinfo);
        rgFabricnum = findViewById(R.id.rg_fabricnum);
        rgQualified = findViewById(R.id.rg_qualified);
        etRemarks = findViewById(R.id.et_remarks);

        tvMaterialtitle.setText(info.getMaterialtitle());
        tvStyletitle.setText(info.getStyletitle());
        // A null or empty path shows the default drawable directly; the same drawable is also the
        // loader's placeholder.
        if (TextUtils.isEmpty(info.getPath())) {
            ivLeft.setImageResource(R.mipmap.buyer_default_fabric);
        } else {
            ImageLoader.loadImage(this, info.getPath(), ivLeft, R.mipmap.buyer_default_fabric);
        }
        // 1 面料, 2 辅料 (same labels as the report card)
        if (info.getMaterialtype() == 2) {
            tvMaterialtype.setText(R.string.activity_fabirc_report_edit_accessory_info);
            tvMaterialtypeImg.setText(R.string.activity_fabirc_report_edit_accessory_img);
        } else {
            // Any materialtype other than 2, including 0 or an unknown code, falls to the fabric
            // labels.
            tvMaterialtype.setText(R.string.activity_fabirc_report_edit_fabric_info);
            tvMaterialtypeImg.setText(R.string.activity_fabirc_report_edit_fabric_img);
        }

        // An item never checked (qualified null) starts with nothing chosen.
        if (info.getQualified() != null) {
            // check maps only 1 to the first button; a stored 0 (or any other value) selects the
            // second one.
            check(rgFabricinfo, info.getFabricinfo());
            check(rgLogisticsinfo, info.getLogisticsinfo());
            check(rgFabricnum, info.getFabricnum());
            // qualified is unboxed here, which the enclosing null test makes possible.
            check(rgQualified, info.getQualified());
            etRemarks.setText(info.getRemarks());
        }

        // Each RadioButton is disabled one by one, because disabling a ViewGroup does not disable
        // its children.
        if (isShowNoEdit) {
            disableGroup(rgFabricinfo);
            disableGroup(rgLogisticsinfo);
            disableGroup(rgFabricnum);
            disableGroup(rgQualified);
            etRemarks.setEnabled(false);
            // With tv_save gone, nothing is offered for saving in show-only mode.
            findViewById(R.id.tv_save).setVisibility(View.GONE);
        }
    }

    /**
     * Each group holds a "yes" button (value 1) first and a "no" button (value 0) second.
     */
    private void check(RadioGroup group, int value) {
        // Needs at least two children; checking a new id replaces any earlier choice in the group.
        group.check(group.getChildAt(value == 1 ? 0 : 1).getId());
    }

    /**
     * 1, 0, or -1 when nothing is chosen.
     */
    private int getValue(RadioGroup group) {
        // getCheckedRadioButtonId gives View.NO_ID when no button is checked, which is reported as
        // -1.
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == View.NO_ID) {
            return -1;
        }
        // Any checked id other than the first child reads as 0, so a third button would also count
        // as "no".
        return checkedId == group.getChildAt(0).getId() ? 1 : 0;
    }

    private void disableGroup(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }

    public void saveReport(View view) {
        int fabricinfo = getValue(rgFabricinfo);
        int logisticsinfo = getValue(rgLogisticsinfo);
        int fabricnum = getValue(rgFabricnum);
        int qualified = getValue(rgQualified);
        // Any unanswered group blocks the save with a toast; an empty remarks field is allowed.
        if (fabricinfo == -1 || logisticsinfo == -1 || fabricnum == -1 || qualified == -1) {
            toast(R.string.activity_fabirc_report_edit_check_all);
            return;
        }
        // Read once, so the same string goes to the server and into info on success.
        String remarks = etRemarks.getText().toString();
        showLoading();
        // The argument order differs from the field order: fabricinfo, fabricnum, row id,
        // logisticsinfo, material id, qualified, remarks, report id.
        MerchandiserHttpHelper.getInstance().reportStartSava(this, fabricinfo, fabricnum, info.getId(), logisticsinfo,
                info.getMaterialid(), qualified, remarks, info.getStartreportid(), new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void data) {
                        dismissLoading();
                        // The row is changed only after the server accepts, so a failed save
                        // leaves info exactly as received.
                        info.setFabricinfo(fabricinfo);
                        info.setLogisticsinfo(logisticsinfo);
                        info.setFabricnum(fabricnum);
                        info.setQualified(qualified);
                        info.setRemarks(remarks);
                        // Posted before finish so the report screen receives the updated row while
                        // this screen closes.
                        new ReportEvent(ReportEvent.ACTION_REPORT_REFRSH, info).post();
                        finish();
                    }

                    @Override
                    public void onErr(AppException e) {
                        // The screen stays open with the choices kept, so the user can retry.
                        dismissLoading();
                        toast(e.getMessage());
                    }
                });
    }
}
