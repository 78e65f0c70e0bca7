/*
 * Opens the withdrawal and revenue record lists over canned gateway answers. For each it checks
 * the request body the list sends and how its first row is shown, then taps that row and checks
 * the BillDetailActivity it opens. Views are read through the row and text helpers of MoneyJobs.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.open;
import static com.belvitro.wyk.activity.MoneyJobs.openNext;
import static com.belvitro.wyk.activity.MoneyJobs.row;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the withdrawal and revenue records, each row opening its bill detail. */
@RunWith(RobolectricTestRunner.class)
public class BillRecordsTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        // The second argument, 0, comes back as teamid 0 in the list bodies.
        MoneyJobs.signIn(11, 0);
    }

    /**
     * Clicks a row, then calls Waits.until with a condition that is already true. The other tests
     * use the same pause after a tap.
     */
    private static void tap(View row) throws Exception {
        row.performClick();
        Waits.until(() -> true);
    }

    @Test
    public void aWithdrawalRowOpensItsBill() throws Exception {
        gateway.putJson("POST cashout/list", "{\"count\":1,\"list\":[{\"id\":5,\"bankname\":\"工商银行\",\"banknum\":\"6222000011112222\","
                + "\"money\":1050,\"createdate\":\"2020-05-06 12:00:00\",\"transfer\":2,\"status\":1}]}");
        WithdrawalRecordActivity records = open(WithdrawalRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalRecordActivity.class));
        // Paging starts at index 0 with 20 per page. The withdrawal list also sends status 0.
        assertBody("{\"teamid\":0,\"userid\":" + USER + ",\"status\":0,\"pageindex\":0,\"pagesize\":20}", gateway, "POST cashout/list");
        View row = row(records.getWindow().getDecorView(), R.id.recycler_view, 0);
        // The card is shown by its last four digits: a banknum ending 2222 gives the bracketed
        // 2222.
        assertEquals("提现至工商银行(2222)", text(row, R.id.tv_fornickname));
        // Money is in cents: 1050 shows as +10.5, with no trailing zero.
        assertEquals("+10.5", text(row, R.id.tv_price));

        tap(row);
        BillDetailActivity bill = openNext(records, BillDetailActivity.class);
        assertEquals("+10.5", text(bill, R.id.tv_money));
        assertEquals("已转账", text(bill, R.id.tv_transfer));
        assertEquals("工商银行(2222)", text(bill, R.id.tv_foruser));
        // Only the date part with its trailing space is expected; the time is dropped.
        assertEquals("2020-05-06 ", text(bill, R.id.tv_createdate));
        // The id shown is the record id 5, not the row position.
        assertEquals("5", text(bill, R.id.tv_id));
    }

    @Test
    public void aRevenueRowOpensItsBill() throws Exception {
        gateway.putJson("POST settle/user/detail/list", "{\"list\":[{\"id\":8,\"ordertitle\":\"春季样衣\",\"settleid\":31,"
                + "\"orderamt\":20000,\"incomeamt\":18000,\"orderid\":41,\"reason\":\"结算\",\"createts\":1588737600000,"
                + "\"createtsshow\":\"2020-05-06 12:00:00\"}]}");
        RevenueRecordActivity records = open(RevenueRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RevenueRecordActivity.class).putExtra("role", 1));
        assertBody("{\"teamid\":0,\"userid\":" + USER + ",\"pageindex\":0,\"pagesize\":20}", gateway, "POST settle/user/detail/list");
        View row = row(records.getWindow().getDecorView(), R.id.recycler_view, 0);
        assertEquals("春季样衣", text(row, R.id.tv_detailtitle));
        // The row shows orderamt, 20000 cents as +200. The bill shows incomeamt, 18000 cents as
        // +180.
        assertEquals("+200", text(row, R.id.tv_price));

        tap(row);
        BillDetailActivity bill = openNext(records, BillDetailActivity.class);
        assertEquals("+180", text(bill, R.id.tv_money));
        assertEquals("41", text(bill, R.id.tv_orderId));
        assertEquals("2020-05-06 ", text(bill, R.id.tv_createdate));
    }
}
