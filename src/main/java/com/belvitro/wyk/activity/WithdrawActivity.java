/*
 * Withdrawal form. The bank cards arrive as a JSON extra and the withdrawable amount as an int
 * extra in fen. onCreate selects the first card or, when there are none, shows a prompt whose
 * buttons both close the screen. submit turns the typed yuan into fen, checks it against 0 and the
 * limit, then sends it with the selected card's id, closing the screen only on success.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.account.BankCardInfo;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现: pick one of the bound bank cards and an amount up to the withdrawable amount (in fen), then
 * POST cashout/apply. The screen closes once the server accepts the application.
 */
public class WithdrawActivity extends BaseActivity {

    private TextView mBankTv;
    private EditText mAmountEt;
    private TextView mAvailableTv;

    /**
     * Parsed from JSON in onCreate, so these are new objects. The current selection is tracked by
     * reference against these same instances.
     */
    private List<BankCardInfo> mBankList;
    /**
     * Either one of mBankList's elements or null when there are no cards.
     */
    private BankCardInfo mSelectedBank;
    /**
     * 可提现金额，单位分
     */
    private int mWithdrawAmt;

    /**
     * BankCardInfo is not Serializable, so the cards travel as JSON.
     */
    public static void start(Context context, List<BankCardInfo> bankList, int withdrawAmt) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        // Written as JSON by ObjUtils.obj2Json and read back in onCreate with a TypeToken for
        // List<BankCardInfo>.
        intent.putExtra("bankList", ObjUtils.obj2Json(bankList));
        intent.putExtra("withdrawAmt", withdrawAmt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_withdraw);
        setTitleTv(R.string.withdraw_title);
        mBankList = ObjUtils.json2Obj(getIntent().getStringExtra("bankList"),
                new TypeToken<List<BankCardInfo>>() {
                }.getType());
        // Defaults to 0 when the extra is missing, in which case submit refuses every positive
        // amount.
        mWithdrawAmt = getIntent().getIntExtra("withdrawAmt", 0);
        initView();
        if (mBankList == null || mBankList.isEmpty()) {
            // With no cards, both buttons of this prompt finish the activity.
            showEmptyBankTip();
        } else {
            bindBank(mBankList.get(0));
        }
    }

    private void initView() {
        mBankTv = findViewById(R.id.withdraw_bankTv);
        mAmountEt = findViewById(R.id.withdraw_amountEt);
        mAvailableTv = findViewById(R.id.withdraw_availableTv);
        mAvailableTv.setText(getString(R.string.withdraw_available, StringUtils.getMoney(mWithdrawAmt)));
        mAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // at most two decimal places (fen)
                BigDecimalUtil.formatMoney(s, mAmountEt);
            }
        });
    }

    private void bindBank(BankCardInfo info) {
        mSelectedBank = info;
        mBankTv.setText(getBankLabel(info));
    }

    private String getBankLabel(BankCardInfo info) {
        String banknum = info.getBanknum();
        // Takes the last four digits of the card number, the whole number when it has four or
        // fewer, or an empty string when it is null. For example, "12345678" gives "5678".
        String end = banknum == null ? "" : banknum.length() > 4 ? banknum.substring(banknum.length() - 4) : banknum;
        return info.getBankname() + "(" + end + ")";
    }

    /**
     * 选择银行卡
     */
    public void selectBank(View view) {
        if (mBankList == null || mBankList.isEmpty()) {
            showEmptyBankTip();
            return;
        }
        String[] items = new String[mBankList.size()];
        int checked = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = getBankLabel(mBankList.get(i));
            // Compared by reference, so the current card is pre-checked. Index 0 is used when
            // nothing matches.
            if (mBankList.get(i) == mSelectedBank) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.withdraw_choose_card)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindBank(mBankList.get(which));
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 全部提现
     */
    public void withdrawAll(View view) {
        // Fills in the full limit as formatted by StringUtils.getMoney. The text watcher still
        // runs on this text.
        mAmountEt.setText(StringUtils.getMoney(mWithdrawAmt));
        mAmountEt.setSelection(mAmountEt.getText().length());
    }

    /**
     * 确认提现
     */
    public void submit(View view) {
        if (mSelectedBank == null) {
            showEmptyBankTip();
            return;
        }
        String amount = mAmountEt.getText().toString().trim();
        if (StringUtils.isEmpty(amount)) {
            toast(R.string.withdraw_input_amount);
            return;
        }
        int money;
        // movePointRight(2) turns "12.34" into 1234. intValueExact throws ArithmeticException for
        // "12.345" (a fractional 1234.5) or a result beyond int range. new BigDecimal throws
        // NumberFormatException for text such as "." or "1.2.3".
        try {
            // yuan with up to two decimals -> fen
            money = new BigDecimal(amount).movePointRight(2).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            toast(R.string.withdraw_amount_invalid);
            return;
        }
        // Rejects "0", "0.00" and negative input, none of which the exact conversion refuses.
        if (money <= 0) {
            toast(R.string.withdraw_amount_invalid);
            return;
        }
        // Example: with a limit of 10000 fen, typing "100.01" gives 10001, which is refused.
        if (money > mWithdrawAmt) {
            toast(R.string.withdraw_exceed);
            return;
        }
        // The loading dialog is dismissed on both paths. Only success finishes the screen, so an
        // error leaves the form open for another try.
        showLoading();
        HttpHelper.getInstance().withdraw(money, mSelectedBank.getId(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                dismissLoading();
                toast(R.string.withdraw_success);
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

    /**
     * No card to withdraw to: the same prompt as the wallet screen, leading to the bank card page.
     */
    private void showEmptyBankTip() {
        // Both choices finish this screen, and confirming first opens BankCardActivity.
        showConfirmDialog("温馨提示", "暂时只支持提现到银行卡，请先添加银行卡；给您带来的不便请您谅解", "立即添加",
                "暂不添加", new ConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        startActivity(new Intent(WithdrawActivity.this, BankCardActivity.class));
                        finish();
                    }

                    @Override
                    public void onCancelClicked() {
                        finish();
                    }
                });
    }
}
