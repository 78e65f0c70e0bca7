/*
 * Shows one penalty record passed in as the "item_info" intent extra, loads any appeal already
 * filed against it, and lets the user file a new appeal or revise one. onCreate reads the record,
 * and initView binds the views, adds the image-grid fragment and calls initUI to fill in the
 * record's details; initData then asks the server for the appeal and switches between the "has
 * appeal" and "no appeal" layouts by status. Submitting runs in three steps: comite gets a new id,
 * the fragment uploads images under that id, and its upload-finished callback calls submit, which
 * posts the appeal. The button's label acts as the mode switch, and genId carries the id from
 * comite to submit.
 */
package com.belvitro.wyk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.adapter.StringImgAdapter;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.BillApplyInfo;
import com.belvitro.wyk.model.PunishInfo;
import com.belvitro.wyk.model.account.AppealInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.SpanUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单申诉
 */

public class PinushActivity extends BaseActivity {

    private TextView tvId;
    private TextView tvMoney;
    private TextView tvReason;
    private TextView tvCreatetsshow;
    private TextView tvFornickname;
    private EditText feedEt;
    /**
     * Container that the image-picking fragment is added into in initView.
     */
    private FrameLayout reportFl;//申诉图片
    private LinearLayout llHaveApply;
    private LinearLayout llNoApply;
    private TextView tvContent;
    private TextView tvApplyCreatTime;
    /**
     * Read-only 4-column grid that shows the image URLs of an appeal that already exists.
     */
    private RecyclerView ivRlv;
    private StringImgAdapter imgAdapter;
    private LinearLayout llApplying;//申诉中
    private RelativeLayout rlApplyPass;//申述通过
    private TextView tvCheckamt;
    private TextView tvCheckopinion1;
    private RelativeLayout rlApplyCancel;//申述取消
    private TextView tvCheckopinion2;
    private TextView tvApplyComit;
    /**
     * Record being appealed, read from the intent; initUI skips filling the header when it is
     * null.
     */
    private PunishInfo.ListBean itemInfo;
    private GridImageTwoFragment picFragment1;
    /**
     * Id returned by createNewId in comite; it stays 0 until that call succeeds, and submit sends
     * it as the appeal's id.
     */
    private long genId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the record is ready when initView and initUI run.
        itemInfo = (PunishInfo.ListBean) getIntent().getSerializableExtra("item_info");
        setContentView(R.layout.activity_bill_appeal);
        setTitleTv(R.string.bill_appeal);
        initView();
        initData();

    }

    private void initView() {
        tvId = findViewById(R.id.tv_id);
        tvMoney = findViewById(R.id.tv_money);
        tvReason = findViewById(R.id.tv_reason);
        tvCreatetsshow = findViewById(R.id.tv_createtsshow);
        tvFornickname = findViewById(R.id.tv_fornickname);
        feedEt = findViewById(R.id.feed_et);
        reportFl = findViewById(R.id.report_fl);
        llHaveApply = findViewById(R.id.ll_have_apply);
        llNoApply = findViewById(R.id.ll_no_apply);
        tvContent = findViewById(R.id.tv_content);
        tvApplyCreatTime = findViewById(R.id.tv_apply_creat_time);
        ivRlv = findViewById(R.id.iv_rlv);
        llApplying = findViewById(R.id.ll_applying);
        rlApplyPass = findViewById(R.id.rl_apply_pass);
        rlApplyCancel = findViewById(R.id.rl_apply_cancel);
        tvCheckamt = findViewById(R.id.tv_checkamt);
        tvCheckopinion1 = findViewById(R.id.tv_checkopinion1);
        tvCheckopinion2 = findViewById(R.id.tv_checkopinion2);
        tvApplyComit = findViewById(R.id.tv_apply_comit);

        // The fragment is added into report_fl and handles image picking and upload for a new
        // appeal.
        picFragment1 = GridImageTwoFragment.newInstance(10, 3, true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.report_fl, picFragment1)
                .show(picFragment1).commit();
        picFragment1.setOnPicUploadFinishListener(new GridImageTwoFragment.OnPicUploadFinishListener() {
            @Override
            public void onPicUploadFinish(ArrayList<String> imgUrls) {
                // Upload-finished is the only path to submit, so the appeal is posted only after
                // the images are stored under genId; submit reads its data from the fields, not
                // from imgUrls.
                submit();
            }

            @Override
            public void onImageListChange(int count) {

            }
        });


        // A 4dp gap on every side of each cell in the 4-column grid.
        int dp4 = ScreenUtils.dp2px(this, 4);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(dp4, dp4, dp4, dp4);
        ivRlv.addItemDecoration(itemDecoration);
        ivRlv.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts with no data; initData fills it once an existing appeal comes back.
        imgAdapter = new StringImgAdapter(null);
        ivRlv.setAdapter(imgAdapter);

        initUI();
    }

    private void initUI() {
        if (itemInfo != null) {
            tvId.setText(getString(R.string.transaction_number) + itemInfo.getId());
            SpanUtils.with(tvMoney)
                    .append(getString(R.string.transaction_amount))
                    .append("-" + StringUtils.getMoney(itemInfo.getMoney()))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_da3c3b))
                    .create();
            tvReason.setText(getString(R.string.operation_reason) + itemInfo.getReason());
            // Shows only the first 11 characters of the record's creation date.
            tvCreatetsshow.setText(getString(R.string.trading_hours) + itemInfo.getCreatedate().substring(0, 11));
            tvFornickname.setText(getString(R.string.to_account) + itemInfo.getForusernickname());
        }
    }

    public void initData() {
        // No appeal (null data, handed on as an empty object without an id) leaves the "no appeal"
        // layout as the default, so the user can file a new one.
        HttpHelper.getInstance().appealDetail(itemInfo.getId(), new RxSubscriber<BillApplyInfo>() {
            @Override
            public void onSucc(BillApplyInfo billApplyInfo) {
                // A zero id is treated as "no appeal", the same as null.
                if (billApplyInfo != null && billApplyInfo.getId() != 0) {
                    llHaveApply.setVisibility(View.VISIBLE);
                    llNoApply.setVisibility(View.GONE);
                    // Status 2 shows the pending block and hides the button, so a pending appeal
                    // can't be edited; any status other than 2, 3 or 9 shows no status block at
                    // all.
                    if (billApplyInfo.getStatus() == 2) {
                        llApplying.setVisibility(View.VISIBLE);
                        tvApplyComit.setVisibility(View.GONE);
                    } else if (billApplyInfo.getStatus() == 3) {
                        rlApplyCancel.setVisibility(View.VISIBLE);
                        // comite checks for this exact label to switch into edit mode.
                        tvApplyComit.setText("修改申诉");
                    } else if (billApplyInfo.getStatus() == 9) {
                        rlApplyPass.setVisibility(View.VISIBLE);
                        // Refunded amount, formatted with StringUtils.getMoney.
                        tvCheckamt.setText("已退回"+ StringUtils.getMoney(billApplyInfo.getCheckamt()) + "元");
                    }
                    // Both status blocks get the same review opinion; only the block matching the
                    // status is visible.
                    tvCheckopinion1.setText(billApplyInfo.getCheckopinion());
                    tvCheckopinion2.setText(billApplyInfo.getCheckopinion());
                    tvContent.setText(billApplyInfo.getContent());
                    // The edit field is filled with the earlier text, so a revision starts from
                    // the previous reason.
                    feedEt.setText(billApplyInfo.getContent());
                    tvApplyCreatTime.setText(billApplyInfo.getCreatedate());
                    // The picker fragment needs AttachmentInfo objects, so each URL is wrapped in
                    // one; the read-only grid takes the raw URL list.
                    List<AttachmentInfo> imgInfoList = new ArrayList<>();
                    for (String img : billApplyInfo.getImglist()) {
                        AttachmentInfo attachmentInfo = new AttachmentInfo();
                        attachmentInfo.setPath(img);
                        imgInfoList.add(attachmentInfo);
                    }
                    imgAdapter.setData(billApplyInfo.getImglist(), false);
                    picFragment1.setImageData(imgInfoList, true);
                }
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
            }
        });
    }

    /**
     * The button's current label picks the action: "修改申诉" resets the screen to the empty edit
     * layout and relabels the button "提交"; "提交" starts the submit chain; any other label does
     * nothing.
     */
    public void comite(View view) {
        if (tvApplyComit.getText().toString().equals("修改申诉")) {
            llApplying.setVisibility(View.GONE);
            rlApplyCancel.setVisibility(View.GONE);
            rlApplyPass.setVisibility(View.GONE);
            // Hides every status block as well as the summary, so that after the switch only the
            // edit layout shows.
            llHaveApply.setVisibility(View.GONE);
            llNoApply.setVisibility(View.VISIBLE);
            tvApplyComit.setText("提交");
        } else if (tvApplyComit.getText().toString().equals("提交")) {
            if (itemInfo == null) return;
            // A fresh id is fetched for each submit, and the images are uploaded under it before
            // the appeal itself is sent.
            HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long genId) {
                    // A null id ends the chain quietly: no upload runs, so submit is never
                    // reached.
                    if (null != genId) {
                        PinushActivity.this.genId = genId;
                        picFragment1.uploadImage(30, genId);
                    }
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Builds the appeal from the typed reason, the penalty record and the logged-in user, then
     * posts it; on success it returns RESULT_OK and closes.
     */
    public void submit() {
        AppealInfo info = new AppealInfo();
        // An empty reason stops here with a toast, but only after the images were already
        // uploaded.
        if (TextUtils.isEmpty(feedEt.getText().toString())) {
            toast("请输入申诉理由");
            return;
        } else {
            info.setContent(feedEt.getText().toString());
        }
        info.setTargetamt(itemInfo.getMoney());
        info.setTargetdate(itemInfo.getCreatedate());
        info.setTargetid(itemInfo.getId());
        info.setTargettitle(itemInfo.getReason());
        info.setTargetpath("1");
        info.setTargettype(10);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no logged-in user it returns without a message or a request.
        if (null == userInfo) {
            return;
        } else {
            info.setUserid(userInfo.getUserId());
            info.setNickname(userInfo.getNickname());
        }
        // Uses the id fetched in comite, the same id the images were uploaded under.
        info.setId(genId);
        HttpHelper.getInstance().submitAppeal2(info, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                toast(R.string.submit_succ);
                dismissLoading();
                setResult(RESULT_OK);
                PinushActivity.this.finish();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    public class EmptyInfo {
    }

}
