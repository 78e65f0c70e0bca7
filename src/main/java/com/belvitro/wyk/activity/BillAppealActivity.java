/*
 * Lets the user appeal a bill entry passed in as the "item_info" extra. After showing the entry,
 * initData fetches any existing appeal and switches between the writing form and a result panel
 * according to its status. The submit button's label works as the state: "修改申诉" turns the panels
 * back into the form and relabels the button "提交". "提交" asks for a new id, stores it in genId and
 * has picFragment1 upload the images under it. The fragment's upload-finished callback then calls
 * submit, which sends the appeal with that same id and closes the screen on success.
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
import com.belvitro.wyk.model.MarginBillsInfo;
import com.belvitro.wyk.model.account.AppealInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.SpanUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class BillAppealActivity extends BaseActivity {
    private TextView tvId;
    private TextView tvMoney;
    private TextView tvReason;
    private TextView tvCreatetsshow;
    private TextView tvFornickname;
    private EditText feedEt;
    private FrameLayout reportFl;
    private TextView tvApplyComit;
    /**
     * The bill entry being appealed. When the extra is absent this is null, initUI sets no labels
     * and initData sends no request.
     */
    private MarginBillsInfo.ListBean itemInfo;
    private LinearLayout llHaveApply;
    private LinearLayout llNoApply;
    private TextView tvContent;
    private TextView tvApplyCreatTime;
    private RecyclerView ivRlv;
    private LinearLayout llApplying;

    private TextView tvCheckopinion1;
    private TextView tvCheckopinion2;
    private TextView tvCheckamt;

    private RelativeLayout rlApplyPass;
    private RelativeLayout rlApplyCancel;
    private StringImgAdapter imgAdapter;
    /**
     * Id from createNewId. It is set before the image upload and sent by submit as the appeal id,
     * which ties the uploaded images to the appeal. It is 0 until an id arrives.
     */
    private long genId;
    private GridImageTwoFragment picFragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null. initUI and initData then leave the form empty.
        itemInfo = (MarginBillsInfo.ListBean) getIntent().getSerializableExtra("item_info");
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
        picFragment1 = GridImageTwoFragment.newInstance(10, 3, true);
        // The picker fragment is placed in report_fl; its upload-finished callback is what moves a
        // submission forward.
        getSupportFragmentManager().beginTransaction().add(R.id.report_fl, picFragment1).show(picFragment1).commit();
        picFragment1.setOnPicUploadFinishListener(new GridImageTwoFragment.OnPicUploadFinishListener() {

            @Override
            public void onPicUploadFinish(ArrayList<String> result) {
                // submit is called from here, after the upload has finished, so genId is already
                // set when it builds the request.
                submit();
            }

            @Override
            public void onImageListChange(int imgCount) {

            }
        });

        int spaceSize = ScreenUtils.dp2px(BillAppealActivity.this, 4);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spaceSize, spaceSize, spaceSize, spaceSize);
        ivRlv.addItemDecoration(spaceItemDecoration);
        // Existing appeal images are shown in a four-column grid with 4 dp of spacing on every
        // side.
        ivRlv.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts without data; initData hands it the appeal's image list.
        imgAdapter = new StringImgAdapter(null);
        ivRlv.setAdapter(imgAdapter);

        initUI();
    }

    private void initUI() {
        if (itemInfo != null) {
            tvId.setText(getString(R.string.transaction_number) + itemInfo.getId());
            // When userid equals foruserid the amount shows with a plus sign in the default color.
            // Otherwise it gets a minus sign and the color_da3c3b color.
            if (itemInfo.getUserid() == itemInfo.getForuserid()) {
                tvMoney.setText(getString(R.string.transaction_amount) + "+" + StringUtils.getMoney(itemInfo.getMoney()));
            } else {
                SpanUtils.with(tvMoney).append(getString(R.string.transaction_amount)).append("-" + StringUtils.getMoney(itemInfo.getMoney())).setForegroundColor(ContextCompat.getColor(this, R.color.color_da3c3b)).create();
            }
            tvReason.setText(getString(R.string.operation_reason) + itemInfo.getReason());
            tvCreatetsshow.setText(getString(R.string.trading_hours) + DateUtils.getDateYMD(itemInfo.getCreatets()));
            tvFornickname.setText(getString(R.string.to_account) + itemInfo.getFornickname());
        }
    }

    public void initData() {
        // Without a bill entry there is nothing to look up, so the request is skipped.
        if (itemInfo == null) return;
        HttpHelper.getInstance().appealDetail(itemInfo.getId(), new RxSubscriber<BillApplyInfo>() {

            @Override
            public void onSucc(BillApplyInfo billApplyInfo) {
                // No appeal yet (null data, handed on as an empty object without an id): the
                // writing form stays as laid out. Any other status value only fills the shared
                // fields.
                if (billApplyInfo != null && billApplyInfo.getId() != 0) {
                    llHaveApply.setVisibility(View.VISIBLE);
                    llNoApply.setVisibility(View.GONE);
                    // status 2: in review, 3: rejected, 9: approved
                    if (billApplyInfo.getStatus() == 2) {
                        llApplying.setVisibility(View.VISIBLE);
                        tvApplyComit.setVisibility(View.GONE);
                    } else if (billApplyInfo.getStatus() == 3) {
                        rlApplyCancel.setVisibility(View.VISIBLE);
                        // Relabelling the button to "修改申诉" is what lets comite reopen the form on
                        // the next tap. Statuses 2 and 9 hide the button, so no new submission can
                        // start from those states.
                        tvApplyComit.setText("修改申诉");
                    } else if (billApplyInfo.getStatus() == 9) {
                        rlApplyPass.setVisibility(View.VISIBLE);
                        tvApplyComit.setVisibility(View.GONE);
                        tvCheckamt.setText("已退回" + StringUtils.getMoney(billApplyInfo.getCheckamt()) + "元");
                    }
                    // Both opinion views get the same text; which one the user sees follows from
                    // which status panel was made visible.
                    tvCheckopinion1.setText(billApplyInfo.getCheckopinion());
                    tvCheckopinion2.setText(billApplyInfo.getCheckopinion());
                    tvContent.setText(billApplyInfo.getContent());
                    // The earlier content is also copied into the edit box, so editing a rejected
                    // appeal starts from what was sent before.
                    feedEt.setText(billApplyInfo.getContent());
                    tvApplyCreatTime.setText(billApplyInfo.getCreatedate());

                    // Each image URL is wrapped as an AttachmentInfo path for the upload fragment,
                    // while the display grid takes the raw strings.
                    List<AttachmentInfo> attachmentInfos = new ArrayList<>();
                    for (String str : billApplyInfo.getImglist()) {
                        AttachmentInfo attachmentInfo = new AttachmentInfo();
                        attachmentInfo.setPath(str);
                        attachmentInfos.add(attachmentInfo);
                    }
                    imgAdapter.setData(billApplyInfo.getImglist(), false);
                    picFragment1.setImageData(attachmentInfos, true);

                }

            }

            @Override
            public void onErr(AppException e) {
                // A failed lookup only dismisses the indicator. No message is shown and the
                // writing form stays as laid out.
                dismissLoading();
            }
        });
    }


    /**
     * Acts on the button's current label. Example: with a rejected appeal the label is "修改申诉", so
     * the first tap hides every status panel, shows the form and relabels the button "提交". The
     * second tap starts the id request and the upload. Any other label does nothing.
     */
    public void comite(View view) {
        if (tvApplyComit.getText().toString().equals("修改申诉")) {
            llApplying.setVisibility(View.GONE);
            rlApplyCancel.setVisibility(View.GONE);
            rlApplyPass.setVisibility(View.GONE);
            llHaveApply.setVisibility(View.GONE);
            llNoApply.setVisibility(View.VISIBLE);
            tvApplyComit.setText("提交");
        } else if (tvApplyComit.getText().toString().equals("提交")) {
            // submit reads itemInfo without checking it, so this guard keeps a null entry from
            // reaching it.
            if (itemInfo == null) return;
            // images are uploaded first; submit() runs once the upload finishes
            HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long aLong) {
                    // A null id stops the flow here, with nothing uploaded and no message shown.
                    if (aLong != null) {
                        genId = aLong;
                        picFragment1.uploadImage(30, aLong);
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
     * Builds the appeal from the edit box, the bill entry, the logged-in user and genId, then
     * sends it. itemInfo must be non-null on entry. An empty reason shows a prompt asking for one
     * and returns before any request is made.
     */
    public void submit() {
        AppealInfo appealInfo = new AppealInfo();
        if (TextUtils.isEmpty(feedEt.getText().toString())) {
            toast("请输入投诉理由");
            return;
        }
        appealInfo.setContent(feedEt.getText().toString());
        appealInfo.setTargetamt(itemInfo.getMoney());
        appealInfo.setTargetdate(itemInfo.getCreatetsshow());
        appealInfo.setTargetid(itemInfo.getId());
        appealInfo.setTargettitle(itemInfo.getDetailtitle());
        // These two fixed values are sent with every appeal made from this screen.
        appealInfo.setTargetpath("1");
        appealInfo.setTargettype(10);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a logged-in user the method returns silently and nothing is sent.
        if (userInfo == null) return;
        appealInfo.setUserid(userInfo.getUserId());
        appealInfo.setNickname(userInfo.getNickname());
        // Reusing genId links this appeal to the images uploaded under the same id.
        appealInfo.setId(genId);
        HttpHelper.getInstance().submitAppeal2(appealInfo, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                toast(R.string.submit_succ);
                dismissLoading();
                // The screen closes only after the request succeeds. On error it stays open with
                // the typed text kept.
                finish();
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
