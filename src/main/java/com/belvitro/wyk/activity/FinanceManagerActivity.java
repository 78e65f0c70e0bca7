/*
 * Shows the user's total, withdrawable and frozen amounts and links to the withdrawal, deduction,
 * income and bank card screens. getData fills the labels and keeps the withdrawable amount in a
 * field. withdraw first loads the bank cards and opens the withdrawal screen with that amount only
 * if at least one card exists; otherwise it offers to add a card. The role given to start is
 * passed on to the income record screen.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.FinanceInfo;
import com.belvitro.wyk.model.account.BankCardInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class FinanceManagerActivity extends BaseActivity {
    private TextView totalTv;
    private TextView withdrawTv;
    private TextView settlementTv;
    /**
     * Withdrawable amount from the last successful getData. It stays 0 until that reply arrives,
     * and 0 is what withdraw passes on before then.
     */
    private int withdrawamt;

    private int mRole;

    public static void start(Context context, int role) {
        Intent intent = new Intent(context, FinanceManagerActivity.class);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_finance_manager);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing role extra leaves mRole at 0.
            mRole = intent.getIntExtra("role", 0);
        }
        setTitleTv(R.string.my_wealth);
        initView();
        getData();
    }

    private void initView() {
        totalTv = findViewById(R.id.finance_totalTv);
        withdrawTv = findViewById(R.id.finance_withdrawTv);
        settlementTv = findViewById(R.id.finance_settlementTv);
    }

    public void withdraw(View v) {
        showLoading();
        HttpHelper.getInstance().getBankList(new RxSubscriber<List<BankCardInfo>>() {
            @Override
            public void onSucc(List<BankCardInfo> data) {
                // An empty card list and a failed request both end in the same prompt to add a
                // bank card.
                if (data.size() != 0) {
                    WithdrawActivity.start(FinanceManagerActivity.this, data, withdrawamt);
                } else {
                    showEmptyBankTip();
                }
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                showEmptyBankTip();
            }
        });
    }

    public void withdrawHistory(View v) {
        startActivity(new Intent(this, WithdrawalRecordActivity.class));
    }

    public void outHistory(View v) {
        startActivity(new Intent(this, DeductionRecordActivity.class));
    }

    public void incomeHistory(View v) {
        RevenueRecordActivity.start(this, mRole);
    }

    public void bankCard(View v) {
        startActivity(new Intent(this, BankCardActivity.class));
    }

    private void showEmptyBankTip() {
        // The dialog says withdrawals can only go to a bank card and offers to add one now or
        // later; cancelling does nothing.
        showConfirmDialog("温馨提示", "暂时只支持提现到银行卡，请先添加银行卡；给您带来的不便请您谅解", "立即添加",
                "暂不添加", new ConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        // bankCard ignores its view argument, so the dialog passes null.
                        bankCard(null);
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                });
    }

    public void getData() {
        HttpHelper.getInstance().financeData(new RxSubscriber<FinanceInfo>() {

            @Override
            public void onSucc(FinanceInfo data) {
                if (data != null) {
                    totalTv.setText(StringUtils.getMoney(data.getTotalamt()));
                    withdrawTv.setText(StringUtils.getMoney(data.getWithdrawamt()));
                    // The third label shows the frozen amount.
                    settlementTv.setText(StringUtils.getMoney(data.getFrozenamt()));
                    withdrawamt = data.getWithdrawamt();
                }
            }

            // On error the labels keep their layout text and withdrawamt keeps its previous value.
            @Override
            public void onErr(AppException ex) {
            }
        });
    }
}
