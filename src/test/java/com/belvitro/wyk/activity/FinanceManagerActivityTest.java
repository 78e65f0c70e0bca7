/*
 * Checks the finance screen's amounts and the withdrawal flow over canned gateway answers. Each
 * test signs in through MoneyJobs, opens FinanceManagerActivity with role 1 through openFinance or
 * opens WithdrawActivity directly, and asserts the JSON bodies the gateway recorded. Amounts
 * travel in cents and are shown in yuan; withdrawal bodies carry the picked card's id and the
 * amount in cents.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.confirm;
import static com.belvitro.wyk.activity.MoneyJobs.open;
import static com.belvitro.wyk.activity.MoneyJobs.openNext;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the wallet's amounts and a withdrawal to a bank card. */
@RunWith(RobolectricTestRunner.class)
public class FinanceManagerActivityTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        // Set for every test: 123456, 5000 and 1 cents.
        gateway.putJson("POST stat/finance/data", "{\"totalamt\":123456,\"withdrawamt\":5000,\"frozenamt\":1}");
    }

    private static FinanceManagerActivity openFinance() throws Exception {
        return open(FinanceManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinanceManagerActivity.class).putExtra("role", 1));
    }

    @Test
    public void showsTheAmountsInYuanForMyOrTheTeamView() throws Exception {
        MoneyJobs.signIn(11, 0);
        FinanceManagerActivity finance = openFinance();

        // 123456 cents shows as 1234.56, 5000 as 50 with no decimals, and 1 as 0.01.
        assertEquals("1234.56", text(finance, R.id.finance_totalTv));
        assertEquals("50", text(finance, R.id.finance_withdrawTv));
        assertEquals("0.01", text(finance, R.id.finance_settlementTv));
        // Team id 0 asks for view my and sends no teamid field.
        assertBody("{\"view\":\"my\",\"userid\":" + USER + "}", gateway, "POST stat/finance/data");

        // Signing in again with team 77 switches the same request to view team with teamid 77.
        MoneyJobs.signIn(11, 77);
        openFinance();
        assertBody("{\"view\":\"team\",\"teamid\":77,\"userid\":" + USER + "}", gateway, "POST stat/finance/data");
    }

    @Test
    public void withdrawsTheAmountToThePickedCard() throws Exception {
        MoneyJobs.signIn(11, 0);
        gateway.putJson("GET bank/list/*", "[{\"id\":21,\"bankname\":\"工商银行\",\"banknum\":\"6222000011112222\",\"banktype\":1},"
                + "{\"id\":22,\"bankname\":\"招商银行\",\"banknum\":\"6225000033334444\",\"banktype\":2}]");
        FinanceManagerActivity finance = openFinance();
        finance.withdraw(null);
        Waits.until(() -> true);
        WithdrawActivity withdraw = openNext(finance, WithdrawActivity.class);
        // The first card in the list is preselected and shown by bank name and the last four
        // digits of its number.
        assertEquals("工商银行(2222)", text(withdraw, R.id.withdraw_bankTv));
        // The available amount is withdrawamt: 5000 cents shows as 50.
        assertEquals("可提现金额：¥50", text(withdraw, R.id.withdraw_availableTv));

        withdraw.selectBank(null);
        // selectBank shows an androidx AlertDialog whose list rows are the cards in order.
        ListView cards = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks position 1, the second card, id 22, which the apply body must carry.
        cards.performItemClick(null, 1, 1);
        assertEquals("招商银行(4444)", text(withdraw, R.id.withdraw_bankTv));
        ((EditText) withdraw.findViewById(R.id.withdraw_amountEt)).setText("10.5");
        withdraw.submit(null);
        Waits.until(withdraw::isFinishing);

        assertEquals("提现申请已提交", toast());
        // The typed 10.5 becomes money 1050 in cents, and account comes from the user MoneyJobs
        // signed in.
        assertBody("{\"userid\":" + USER + ",\"account\":\"13800000000\",\"bankid\":22,\"money\":1050}",
                gateway, "POST cashout/apply");
    }

    @Test
    public void withoutCardsThePromptLeadsToTheBankCards() throws Exception {
        MoneyJobs.signIn(11, 0);
        // With an empty card list, withdraw shows a prompt instead of opening WithdrawActivity.
        // Confirming the prompt leads to BankCardActivity.
        gateway.putJson("GET bank/list/*", "[]");
        FinanceManagerActivity finance = openFinance();
        finance.withdraw(null);
        Waits.until(() -> true);
        confirm();
        openNext(finance, BankCardActivity.class);
    }

    @Test
    public void theAmountMustBeAboveZeroWithAtMostTwoDecimalsAndWithinTheWithdrawable() throws Exception {
        MoneyJobs.signIn(11, 0);
        // Opened directly with bankList as a JSON string and withdrawAmt in cents, 5000.
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("bankList", "[{\"id\":21,\"bankname\":\"工商银行\",\"banknum\":\"6222000011112222\",\"banktype\":1}]")
                .putExtra("withdrawAmt", 5000));
        EditText amount = withdraw.findViewById(R.id.withdraw_amountEt);
        // Empty input, zero and one cent over the 50 available each give their own toast.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "请输入正确的提现金额"}, {"50.01", "提现金额不能超过可提现金额"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            withdraw.submit(null);
            // The typed input is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], toast());
        }
        // A third decimal is not kept: typing 1.239 leaves 1.23 in the field, not 1.24.
        amount.setText("1.239");
        assertEquals("1.23", amount.getText().toString());
        assertFalse(withdraw.isFinishing());
        // None of the refused or typed-only inputs reached cashout/apply.
        assertEquals(0, gateway.requests("POST cashout/apply").size());

        // withdrawAll fills in the whole available amount, so the body carries money 5000 and the
        // only card, id 21.
        withdraw.withdrawAll(null);
        withdraw.submit(null);
        Waits.until(withdraw::isFinishing);
        assertBody("{\"userid\":" + USER + ",\"account\":\"13800000000\",\"bankid\":21,\"money\":5000}",
                gateway, "POST cashout/apply");
    }
}
