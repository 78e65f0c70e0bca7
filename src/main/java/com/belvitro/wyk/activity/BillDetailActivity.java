/*
 * Shows one bill entry in detail: a withdrawal, a deduction or a settlement. Each static start
 * overload puts its item under its own extra key. onCreate reads all three keys, and initView runs
 * the fill routine for each item that is present. Each routine writes into the same shared labels
 * and hides the rows that do not apply. For a deduction the screen also asks the server for the
 * appeal record, shows its state and lets the row open the appeal screen, reloading the state when
 * that screen returns a successful result.
 */
package com.belvitro.wyk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.BillApplyInfo;
import com.belvitro.wyk.model.PunishInfo;
import com.belvitro.wyk.model.SettleInfo;
import com.belvitro.wyk.model.WithdrawalRecordInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.StringUtils;

public class BillDetailActivity extends BaseActivity {

    private ImageView ivTop;
    private TextView tvBankName;
    private TextView tvMoney;
    private TextView tvTransfer;
    private TextView tvCreatedate;
    private TextView tvFinancehandledate;
    private TextView tvReason;
    private TextView tvForuser;
    private TextView tvId;
    private TextView tvOrderId;
    private TextView tvApplyState;
    /**
     * When the screen comes from a start overload, only one of these three item fields is
     * non-null, since each overload sets a single extra.
     */
    private WithdrawalRecordInfo.ListBean withdrawaInfo;
    private PunishInfo.ListBean pinushInfo;
    private SettleInfo.ListBean settleInfo;
    private LinearLayout llCreatedate;
    private LinearLayout llFinancehandledate;
    private LinearLayout llReason;
    private LinearLayout llForuser;
    private LinearLayout llId;
    private LinearLayout llOrderid;
    private LinearLayout llState;

    /**
     * Request code for the appeal screen; onActivityResult reloads the appeal state only when the
     * result carries this same code.
     */
    private int request = 111;

    public static void start(Context context, WithdrawalRecordInfo.ListBean info) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("withdrawaInfo", info);
        context.startActivity(intent);
    }

    public static void start(Context context, PunishInfo.ListBean info) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("pinushInfo", info);
        context.startActivity(intent);
    }

    public static void start(Context context, SettleInfo.ListBean info) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("settleInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        // getSerializableExtra returns null for a key that was not set, and the null checks in
        // initView use that to pick the routine.
        withdrawaInfo = (WithdrawalRecordInfo.ListBean) getIntent().getSerializableExtra("withdrawaInfo");
        pinushInfo = (PunishInfo.ListBean) getIntent().getSerializableExtra("pinushInfo");
        settleInfo = (SettleInfo.ListBean) getIntent().getSerializableExtra("settleInfo");
        setTitleTv(R.string.the_billing_details);
        initView();
    }

    private void initView() {
        llCreatedate = findViewById(R.id.ll_createdate);
        llFinancehandledate = findViewById(R.id.ll_financehandledate);
        llReason = findViewById(R.id.ll_reason);
        llForuser = findViewById(R.id.ll_foruser);
        tvForuser = findViewById(R.id.tv_foruser);
        llId = findViewById(R.id.ll_id);
        llOrderid = findViewById(R.id.ll_orderid);
        ivTop = findViewById(R.id.iv_top);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvMoney = findViewById(R.id.tv_money);
        tvTransfer = findViewById(R.id.tv_transfer);
        tvCreatedate = findViewById(R.id.tv_createdate);
        tvFinancehandledate = findViewById(R.id.tv_financehandledate);
        tvReason = findViewById(R.id.tv_reason);
        tvId = findViewById(R.id.tv_id);
        tvOrderId = findViewById(R.id.tv_orderId);
        llState = findViewById(R.id.ll_state);
        tvApplyState = findViewById(R.id.tv_apply_state);
        // The three checks are independent, not else-if, so if more than one extra were present, a
        // later routine would overwrite the texts written by an earlier one.
        if (withdrawaInfo != null) {
            initWithdrawaUi();
        }
        if (pinushInfo != null) {
            initPinushUi();
        }
        if (settleInfo != null) {
            initSettleUi();
        }
    }

    private void initWithdrawaUi() {
        tvBankName.setText(withdrawaInfo.getBankname());
        tvMoney.setText("+" + StringUtils.getMoney(withdrawaInfo.getMoney()));
        // Status 3 is checked first, so a failed withdrawal shows the failure label in red even if
        // its transfer flag is 2. Otherwise transfer 2 shows the transferred label in grey and 1
        // shows the not-yet-transferred label in red. Any other transfer value leaves the label as
        // the layout defines it.
        if (withdrawaInfo.getStatus() == 3) {
            tvTransfer.setText("提现失败");
            tvMoney.setTextColor(getResources().getColor(R.color.color_da3c3b));
            tvTransfer.setTextColor(getResources().getColor(R.color.color_E75E0B));
        } else if (withdrawaInfo.getTransfer() == 2) {
            tvTransfer.setText("已转账");
            tvMoney.setTextColor(getResources().getColor(R.color.color_333333));
            tvTransfer.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (withdrawaInfo.getTransfer() == 1) {
            tvTransfer.setText("未转账");
            tvMoney.setTextColor(getResources().getColor(R.color.color_da3c3b));
            tvTransfer.setTextColor(getResources().getColor(R.color.color_E75E0B));
        }
        if (TextUtils.isEmpty(withdrawaInfo.getCreatedate())) {
            hitView(llCreatedate);
        } else {
            // Only the first 11 characters of the creation date string are shown.
            tvCreatedate.setText(withdrawaInfo.getCreatedate().substring(0, 11));
        }
        // An empty handling date hides its row, but the text is still set on the hidden label
        // below.
        if (TextUtils.isEmpty(withdrawaInfo.getFinancehandledate())) {
            hitView(llFinancehandledate);
        }
        tvFinancehandledate.setText(withdrawaInfo.getFinancehandledate());
        tvReason.setText("提现");

        String bankNum = withdrawaInfo.getBanknum();
        // The account label is the bank name followed by the last four characters of the card
        // number in brackets; for example, a number ending in 6789 gives "Name(6789)".
        tvForuser.setText(withdrawaInfo.getBankname() + "(" + bankNum.subSequence(bankNum.length() - 4, bankNum.length()) + ")");
        tvId.setText(withdrawaInfo.getId() + "");
        // Withdrawals show no order id, so that row is hidden.
        hitView(llOrderid);
    }

    private void initPinushUi() {
        tvMoney.setText("-" + StringUtils.getMoney(pinushInfo.getMoney()));
        tvTransfer.setText("已扣款");
        // Hides only the label here; the whole handling-date row is hidden further down as well.
        tvFinancehandledate.setVisibility(View.GONE);
        tvReason.setText(pinushInfo.getReason());
        tvForuser.setText(pinushInfo.getForusernickname());
        tvId.setText(pinushInfo.getId() + "");
        tvOrderId.setText(pinushInfo.getDetailid() + "");
        // An empty creation date, reason or counterpart nickname hides its own row rather than
        // showing a blank value.
        if (TextUtils.isEmpty(pinushInfo.getCreatedate())) {
            hitView(llCreatedate);
        } else {
            tvCreatedate.setText(pinushInfo.getCreatedate().substring(0, 11));
        }
        if (TextUtils.isEmpty(pinushInfo.getReason())) {
            hitView(llReason);
        }
        if (TextUtils.isEmpty(pinushInfo.getForusernickname())) {
            hitView(llForuser);
        }
        hitView(llFinancehandledate);
        // The appeal state row is made visible only for deductions, and getApply fills it and
        // decides whether it can be tapped.
        llState.setVisibility(View.VISIBLE);
        getApply();
    }

    private void initSettleUi() {
        // A settlement shows the signed-in user's avatar and nickname from UserManager, not data
        // from the item itself.
        ImageLoader.loadImage(this, UserManager.getInstance().getAvatarPath(), ivTop);
        tvBankName.setText(UserManager.getInstance().getNickname());
        tvMoney.setText("+" + StringUtils.getMoney(settleInfo.getIncomeamt()));
        tvTransfer.setText("已结算");
        // Unlike the other two routines, this one cuts the creation date to 11 characters without
        // an empty check.
        tvCreatedate.setText(settleInfo.getCreatetsshow().substring(0, 11));
        hitView(llFinancehandledate);
        tvReason.setText(settleInfo.getReason());
        tvForuser.setText(UserManager.getInstance().getNickname());
        tvId.setText(settleInfo.getId() + "");
        tvOrderId.setText(settleInfo.getOrderid() + "");
    }

    /**
     * GONE removes the view from the layout, so a hidden row takes no space.
     */
    public void hitView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Opens the appeal screen with the current deduction; the result comes back through
     * onActivityResult under the request code held in the field.
     */
    public void goApply(View view) {
        startActivityForResult(new Intent(this, PinushActivity.class).putExtra("item_info", pinushInfo), request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the appeal screen reloads the appeal record; any other
        // result keeps the shown state.
        if (resultCode == Activity.RESULT_OK && request == requestCode) {
            getApply();
        }
    }

    /**
     * Reads the appeal for this deduction. No appeal (null data, which the client hands on as an
     * empty object without an id) means whether one is still allowed depends on the appeal
     * deadline.
     */
    public void getApply() {
        HttpHelper.getInstance().appealDetail(pinushInfo.getId(), new RxSubscriber<BillApplyInfo>() {
            @Override
            public void onSucc(BillApplyInfo info) {
                // An id of 0 counts the same as no appeal, since the client may deliver an empty
                // object.
                if (null != info && info.getId() != 0) {
                    // Status 2 shows appeal in progress, 3 shows appeal failed and 9 shows appeal
                    // passed; any other status leaves the previous label text. Whatever the
                    // status, an existing appeal makes the row open the appeal screen.
                    if (info.getStatus() == 2) {
                        tvApplyState.setText("申诉中");
                    } else if (info.getStatus() == 3) {
                        tvApplyState.setText("申诉失败");
                    } else if (info.getStatus() == 9) {
                        tvApplyState.setText("申诉通过");
                    }
                    llState.setOnClickListener(BillDetailActivity.this::goApply);
                } else {
                    long currentMillis = System.currentTimeMillis();
                    // The appeal deadline is converted to epoch milliseconds and must be strictly
                    // later than the current time for a new appeal to be offered. Otherwise the
                    // row says the appeal period has passed and gets no click listener.
                    if (DateUtils.getMillisAll(pinushInfo.getAppealdate()) > currentMillis) {
                        tvApplyState.setText("对账单有疑问可以申诉");
                        llState.setOnClickListener(BillDetailActivity.this::goApply);
                    } else {
                        tvApplyState.setText("已过申诉期");
                    }
                }
            }

            @Override
            public void onErr(AppException ex) {
                // A failed request falls back to the invitation to appeal and keeps the row
                // clickable.
                tvApplyState.setText("对账单有疑问可以申诉");
                llState.setOnClickListener(BillDetailActivity.this::goApply);
                dismissLoading();
            }
        });
    }
}
