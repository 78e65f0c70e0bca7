/*
 * Shows the user's bank card. On every onResume it asks HttpHelper for the card list and, when the
 * list is non-empty, swaps the bind prompt for a card row. That row shows the first card's last
 * four digits, bank name and card kind. A long press on the row opens a confirm dialog whose
 * confirm path deletes the stored card and swaps the prompt back. bankCardInfo is the state shared
 * between loading and deleting.
 */
package com.belvitro.wyk.activity;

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
import com.belvitro.wyk.model.account.BankCardInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class BankCardActivity extends BaseActivity {

    /**
     * Holds the first card from the last successful load. It stays null until then, and deleteBank
     * does nothing while it is null.
     */
    private BankCardInfo bankCardInfo;

    private TextView bankTv;
    private TextView bankNameTv;
    private TextView tvCardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_bank_card);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.bank_card);
        bankTv = findViewById(R.id.bank_card_bankTv);
        bankNameTv = findViewById(R.id.bank_card_bankName);
        tvCardType = findViewById(R.id.tv_card_type);
        findViewById(R.id.bank_card_bankLl).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isDelete();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    private void getBankList() {
        showLoading();
        HttpHelper.getInstance().getBankList(new RxSubscriber<List<BankCardInfo>>() {
            @Override
            public void onSucc(List<BankCardInfo> list) {
                // A null or empty list changes no views, so whatever the layout or an earlier load
                // showed stays on screen.
                if (list != null && list.size() != 0) {
                    bankCardInfo = list.get(0);
                    findViewById(R.id.bank_card_bindTv).setVisibility(View.GONE);
                    findViewById(R.id.bank_card_bankLl).setVisibility(View.VISIBLE);
                    String banknum = bankCardInfo.getBanknum();
                    // show only the last four digits of the card number
                    if (StringUtils.isNotEmpty(banknum))
                        bankTv.setText(banknum.subSequence(banknum.length() - 4, banknum.length()));
                    bankNameTv.setText(bankCardInfo.getBankname());
                    // Type 1 is labelled as a savings card; any other value is labelled as a
                    // credit card.
                    tvCardType.setText(bankCardInfo.getBanktype() == 1 ? "储蓄卡" : "信用卡");
                }
                // dismissLoading runs in both the success and the error branch, so each load that
                // showed the indicator also dismisses it.
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * The list is fetched here, not in onCreate, so it is fetched again whenever the screen comes
     * back. For example, after AddBankCardDetailActivity closes, a newly added card appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBankList();
    }

    public void addBank(View view) {
        Intent intent = new Intent(this, AddBankCardDetailActivity.class);
        startActivity(intent);
    }

    private void isDelete() {
        showConfirmDialog("是否确定删除？", "确定", "取消", new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                deleteBank();
            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    private void deleteBank() {
        // With no card loaded, a confirmed delete shows no indicator and sends no request.
        if (bankCardInfo != null) {
            showLoading();
            HttpHelper.getInstance().deleteBankCard(bankCardInfo.getId(), new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void aVoid) {
                    dismissLoading();
                    // On success the views swap back locally and no reload is made.
                    findViewById(R.id.bank_card_bindTv).setVisibility(View.VISIBLE);
                    findViewById(R.id.bank_card_bankLl).setVisibility(View.GONE);
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                }
            });
        }
    }
}
