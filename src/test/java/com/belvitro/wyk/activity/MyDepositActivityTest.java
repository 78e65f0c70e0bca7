package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.open;
import static com.belvitro.wyk.activity.MoneyJobs.openNext;
import static com.belvitro.wyk.activity.MoneyJobs.row;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the deposit, its recharge through the payment service, and the margin bills. */
@RunWith(RobolectricTestRunner.class)
public class MyDepositActivityTest {

    /**
     * Amounts are in hundredths: 50000 owed, 20000 paid, so the screen shows 200 and the pay
     * dialog asks for (50000 - 20000) / 100 = 300.
     */
    private static final String OWED = "{\"id\":71,\"money\":50000,\"remainmoney\":20000,\"payexpts\":0,\"status\":1}";


    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        MoneyJobs.signIn(11, 0);
        gateway.putJson("GET bond/*/*", OWED);
        gateway.putJson("POST order/genservice", "[901]");
        gateway.putJson("POST pay/precreate", "{\"paycode\":\"P1\",\"body\":\"alipay-order\"}");
        gateway.putJson("GET pay/paycheck/*", "[901]");
    }

    @After
    public void tearDown() {
        // The answer is static, so it would leak into later tests. With none set, the payment
        // fails, which the first test relies on.
        PayTask.answerForTests(null);
    }

    private static MyDepositActivity openDeposit() throws Exception {
        return open(MyDepositActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyDepositActivity.class));
    }

    /** Recharge: the amount owed in the pay dialog, its confirm, the order and the payment. */
    private static void recharge(MyDepositActivity deposit) throws Exception {
        // The dialog must show the unpaid part of the deposit, not the whole deposit.
        deposit.recharge(null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("300", ((android.widget.TextView) pay.findViewById(R.id.dialog_pay_value)).getText().toString());
        pay.findViewById(R.id.dialog_pay_confirm).performClick();
        // Both outcomes end in a toast: a failure message or the success text.
        Waits.until(() -> toast() != null);
    }

    @Test
    public void anUnpaidRechargeLeavesTheDepositOwed() throws Exception {
        MyDepositActivity deposit = openDeposit();
        // The path ends in 17 for this sign-in. A team member's load ends in 19.
        assertEquals("/gateway/belvitro-user/api/v1/bond/" + USER + "/17", gateway.last("GET bond/*/*").getPath());
        assertEquals("200", text(deposit, R.id.deposit_remainingTv));
        assertEquals("立即充值", text(deposit, R.id.tv_rechare));
        assertEquals("保证金不足，请尽快补缴", text(deposit, R.id.deposit_tipTv));

        recharge(deposit);

        // The order carries the unpaid amount in hundredths, 30000, and names the bond record 71
        // as its target.
        assertBody("{\"teamid\":0,\"userid\":" + USER + ",\"targettype\":8,\"detailamt\":30000,\"targetids\":[71]}",
                gateway, "POST order/genservice");
        // Payment is requested for the order detail id that genservice returned.
        assertBody("{\"orderdetailids\":[901],\"userid\":" + USER + ",\"paytype\":\"ALIAPP\"}", gateway, "POST pay/precreate");
        // The toast text doubles as the failure message, so an unexpected toast shows up in the
        // report.
        assertEquals(toast(), true, toast().startsWith("result fail"));
        // A failed payment is never checked with the server.
        assertNull(gateway.last("GET pay/paycheck/*"));
        // Only the load made on opening happens, so a failed payment does not reload the deposit.
        assertEquals(1, gateway.requests("GET bond/*/*").size());
        assertEquals("立即充值", text(deposit, R.id.tv_rechare));
    }

    @Test
    public void aPaidRechargeIsCheckedAndTheDepositReloaded() throws Exception {
        MyDepositActivity deposit = openDeposit();
        PayTask.answerForTests("9000");
        // Replaced after opening, so only the reload after payment sees the paid-up deposit.
        gateway.putJson("GET bond/*/*", "{\"id\":71,\"money\":50000,\"remainmoney\":50000,\"status\":0}");

        deposit.recharge(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_confirm).performClick();
        Waits.until(() -> "支付成功".equals(toast()));

        // The check uses the paycode from precreate, P1, not the order detail id 901.
        assertEquals("/gateway/belvitro-biz/api/v1/pay/paycheck/P1", gateway.last("GET pay/paycheck/*").getPath());
        assertEquals("500", text(deposit, R.id.deposit_remainingTv));
        assertEquals("保证金充足，无需缴纳", text(deposit, R.id.tv_rechare));
    }

    @Test
    public void aTeamMemberCannotRechargeTheOwedDeposit() throws Exception {
        // A non-zero second argument signs in as a team member, so the deposit cannot be recharged
        // from here.
        MoneyJobs.signIn(11, 77);
        MyDepositActivity deposit = openDeposit();
        assertEquals("/gateway/belvitro-user/api/v1/bond/" + USER + "/19", gateway.last("GET bond/*/*").getPath());
        assertEquals("您已加入品牌团队，请联系品牌方缴纳", text(deposit, R.id.tv_rechare));
        assertFalse(deposit.findViewById(R.id.tv_rechare).isEnabled());
    }

    @Test
    public void rechargeIsOfferedAgainWhenTheDepositLoadsAfterAFailure() throws Exception {
        gateway.fail("GET bond/*/*", "F500", "服务繁忙");
        // Built directly rather than through openDeposit, so the controller can pause and resume
        // the screen.
        ActivityController<MyDepositActivity> controller = Robolectric.buildActivity(MyDepositActivity.class).setup();
        Waits.until(() -> true);
        MyDepositActivity deposit = controller.get();
        // After a failed load, recharge stays disabled.
        assertFalse(deposit.findViewById(R.id.tv_rechare).isEnabled());

        gateway.putJson("GET bond/*/*", OWED);
        // Resuming loads the deposit again, which now succeeds.
        controller.pause().resume();
        Waits.until(() -> true);
        assertEquals("立即充值", text(deposit, R.id.tv_rechare));
        assertTrue(deposit.findViewById(R.id.tv_rechare).isEnabled());
    }

    @Test
    public void aMarginBillDeductionIsAppealed() throws Exception {
        // The first row has foruserid equal to the user and the second has another foruserid; they
        // show as +500 and -10.
        gateway.putJson("GET bond/record/list/*/*/*/*", "{\"list\":["
                + "{\"id\":3,\"userid\":" + USER + ",\"foruserid\":" + USER + ",\"money\":50000,\"detailtitle\":\"缴纳保证金\"},"
                + "{\"id\":4,\"userid\":" + USER + ",\"foruserid\":1,\"money\":1000,\"detailtitle\":\"违规扣款\",\"reason\":\"延期\","
                + "\"createtsshow\":\"2020-05-06 12:00:00\",\"fornickname\":\"平台\"}]}");
        MyDepositActivity deposit = openDeposit();
        deposit.findViewById(R.id.right_tv).performClick();
        MarginBillsActivity bills = openNext(deposit, MarginBillsActivity.class);
        // The list is asked for from offset 0, 20 rows at a time.
        assertEquals("/gateway/belvitro-user/api/v1/bond/record/list/" + USER + "/17/0/20",
                gateway.last("GET bond/record/list/*/*/*/*").getPath());
        View root = bills.getWindow().getDecorView();
        assertEquals("+500", text(row(root, R.id.recycler_view, 0), R.id.tv_price));
        assertEquals("-10", text(row(root, R.id.recycler_view, 1), R.id.tv_price));
        row(root, R.id.recycler_view, 0).performClick();
        // Tapping the payment row opens nothing; only the deduction row leads to an appeal.
        assertNull(shadowOf(bills).getNextStartedActivity());

        row(root, R.id.recycler_view, 1).performClick();
        BillAppealActivity appeal = openNext(bills, BillAppealActivity.class);
        ((EditText) appeal.findViewById(R.id.feed_et)).setText("非本人原因");
        // The appeal's id comes from genid, fetched when the appeal is submitted.
        gateway.putJson("GET genid", "556");
        appeal.comite(null);
        Waits.until(appeal::isFinishing);

        assertEquals("提交成功", toast());
        // targetamt keeps the raw 1000, targetdate is the bill's createtsshow, and the nickname
        // comes from the sign-in.
        assertBody("{\"id\":556,\"userid\":" + USER + ",\"nickname\":\"小林\",\"content\":\"非本人原因\",\"targetamt\":1000,"
                + "\"targetdate\":\"2020-05-06 12:00:00\",\"targetid\":4,\"targettitle\":\"违规扣款\",\"targetpath\":\"1\",\"targettype\":10}",
                gateway, "POST appeal/save");
    }

    @Test
    public void anApprovedAppealCannotBeSubmittedAgain() throws Exception {
        gateway.putJson("GET bond/record/list/*/*/*/*", "{\"list\":[{\"id\":4,\"userid\":" + USER + ",\"foruserid\":1,"
                + "\"money\":1000,\"detailtitle\":\"违规扣款\",\"reason\":\"延期\",\"fornickname\":\"平台\"}]}");
        // Status 9 with checkamt 1000 is shown as 10 yuan returned, and it hides the submit
        // button.
        gateway.putJson("GET appeal/last/*", "{\"id\":556,\"status\":9,\"checkamt\":1000,\"content\":\"非本人原因\",\"imglist\":[]}");
        MyDepositActivity deposit = openDeposit();
        deposit.findViewById(R.id.right_tv).performClick();
        MarginBillsActivity bills = openNext(deposit, MarginBillsActivity.class);
        row(bills.getWindow().getDecorView(), R.id.recycler_view, 0).performClick();
        BillAppealActivity appeal = openNext(bills, BillAppealActivity.class);

        // The last appeal is looked up by the bill's id, 4.
        assertEquals("/gateway/belvitro-user/api/v1/appeal/last/4", gateway.last("GET appeal/last/*").getPath());
        assertEquals("已退回10元", text(appeal, R.id.tv_checkamt));
        assertEquals(View.GONE, appeal.findViewById(R.id.tv_apply_comit).getVisibility());
    }
}
