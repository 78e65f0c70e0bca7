/*
 * Drives the order search form and its result screen under Robolectric, checking what the form
 * refuses, what reset restores and what JSON body reaches the seller-list endpoint. The first test
 * makes the full round trip. It registers a one-order reply, fills and confirms the form, and
 * builds the result screen from the intent the form started. It then parses the recorded request
 * body, reopens the form from the summary bar and clears the search. The second test opens the
 * result screen directly with each status code and reads only the summary text.
 */
package com.belvitro.wyk.buyer.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belvitro.wyk.buyer.BuyerFixtures.pickDate;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the order search form and its result list with the summary bar. */
@RunWith(RobolectricTestRunner.class)
public class SampleOrderSearchActivityTest {

    /**
     * Key under which the gateway both takes the canned reply and records the request, so putJson
     * and last must use the same string.
     */
    private static final String SELLER_LIST = "POST order/sellerlist";
    /**
     * Labels in grid order, parallel to STATUSES: index i here names STATUSES[i], so grid position
     * 3 is labelled with the fourth name and sends 3030.
     */
    private static final String[] STATUS_NAMES = {"全部", "待付款", "打样中", "已发货", "已完成", "已取消"};
    private static final int[] STATUSES = {0, 3010, 3020, 3030, 3040, 3050};

    /**
     * Works for input fields too, because EditText extends TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject lastBody(GatewayStandIn gateway) {
        // Reads a clone of the recorded body, so the polling waits below can call this repeatedly
        // and still parse the same request.
        return JsonParser.parseString(gateway.last(SELLER_LIST).getBody().clone().readUtf8()).getAsJsonObject();
    }

    @Test
    public void searchesWithTheFormAndShowsTheResultsWithTheirSummary() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Registered before any screen opens, so the result screen's first load gets this reply.
        // Its single list entry is what the wait for an item count of 1 depends on.
        gateway.putJson(SELLER_LIST, "{\"count\":1,\"list\":[{\"id\":9001,\"ordernum\":\"SO2025120101\",\"status\":3030,\"title\":\"法式碎花连衣裙\"}]}");
        // The 88 given here is the teamid the body carries once the "you and team" toggle is on.
        BuyerFixtures.signInBuyer(88);
        // setup() takes the activity through create, start and resume, so the status grid is laid
        // out and findViewByPosition returns views.
        SampleOrderSearchActivity form = Robolectric.buildActivity(SampleOrderSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SampleOrderSearchActivity.class)).setup().get();
        RecyclerView grid = form.findViewById(R.id.status_rv);
        for (int i = 0; i < STATUS_NAMES.length; i++) {
            assertEquals(STATUS_NAMES[i], ((TextView) grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.name_tv)).getText().toString());
        }

        ((EditText) form.findViewById(R.id.order_num_et)).setText("SO1");
        // Selects position 2 (status 3020); reset must later clear this selection.
        grid.getLayoutManager().findViewByPosition(2).performClick();
        // The start date is later than the end date, so the confirm below must be refused.
        pickDate(form, R.id.start_date_tv, 2025, Calendar.DECEMBER, 5);
        pickDate(form, R.id.end_date_tv, 2025, Calendar.DECEMBER, 1);
        form.onConfirm(null);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused form stays open, unlike the accepted confirm further down.
        assertFalse(form.isFinishing());

        // reset: empty fields, no status, the last month up to today
        form.onReset(null);
        Waits.until(() -> true);
        assertEquals("", text(form, R.id.order_num_et));
        assertFalse(grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.name_tv).isSelected());
        // Expected default start is today's stamp moved back one calendar month. A today on the
        // 15th gives the 15th of the previous month, and Calendar clamps a 31st to the shorter
        // month's last day.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.setTimeInMillis(DateUtils.getTodayTimeStamp());
        monthAgo.add(Calendar.MONTH, -1);
        assertEquals(DateUtils.timeTostring(monthAgo.getTimeInMillis(), "yyyy-MM-dd"), text(form, R.id.start_date_tv));
        assertEquals(DateUtils.timeTostring(DateUtils.getTodayTimeStamp(), "yyyy-MM-dd"), text(form, R.id.end_date_tv));

        ((EditText) form.findViewById(R.id.order_num_et)).setText("SO1");
        ((EditText) form.findViewById(R.id.programme_et)).setText("连衣裙");
        ((EditText) form.findViewById(R.id.brand_et)).setText("林设计");
        // Position 3 maps to status 3030, the value asserted in the body below.
        grid.getLayoutManager().findViewByPosition(3).performClick();
        form.findViewById(R.id.you_and_team_tv).performClick();
        // pickDate returns the picked stamp, which is reformatted below to build the expected
        // begindate and enddate.
        long start = pickDate(form, R.id.start_date_tv, 2025, Calendar.NOVEMBER, 3);
        long end = pickDate(form, R.id.end_date_tv, 2025, Calendar.DECEMBER, 1);
        form.onConfirm(null);
        // An accepted search finishes the form after starting the result screen.
        assertTrue(form.isFinishing());

        Intent open = shadowOf(form).getNextStartedActivity();
        SampleOrderSearchResultActivity results = Robolectric.buildActivity(SampleOrderSearchResultActivity.class, open).setup().get();
        RecyclerView list = results.findViewById(R.id.recycler_view);
        // The list fills after the request returns, so the test polls rather than checking once.
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        // The summary joins order number, programme text, brand, status label and the dotted date
        // range with ';'.
        assertEquals("SO1;连衣裙;林设计;已发货;2025.11.03-2025.12.01", text(results, R.id.search_tv));
        JsonObject body = lastBody(gateway);
        // programme_et is sent as key, order_num_et as ordernumkey and brand_et as buyerkey.
        assertEquals("连衣裙", body.get("key").getAsString());
        assertEquals("SO1", body.get("ordernumkey").getAsString());
        assertEquals("林设计", body.get("buyerkey").getAsString());
        assertEquals(3030, body.get("status").getAsInt());
        // Dates go out with a time part, unlike the yyyy-MM-dd shown on the form.
        assertEquals(DateUtils.timeTostring(start, "yyyy-MM-dd HH:mm:ss"), body.get("begindate").getAsString());
        assertEquals(DateUtils.timeTostring(end, "yyyy-MM-dd HH:mm:ss"), body.get("enddate").getAsString());
        assertEquals(88, body.get("teamid").getAsLong());

        // the bar reopens the form with the same values; "you and team" off searches the user's own orders (S13)
        results.findViewById(R.id.search_tv).performClick();
        Intent again = shadowOf(results).getNextStartedActivity();
        // The reopened form is built only from the bar's intent, so its filled fields prove the
        // search values travel in that intent.
        SampleOrderSearchActivity form2 = Robolectric.buildActivity(SampleOrderSearchActivity.class, again).setup().get();
        assertEquals("连衣裙", text(form2, R.id.programme_et));
        assertTrue(form2.findViewById(R.id.you_and_team_tv).isSelected());
        form2.findViewById(R.id.you_and_team_tv).performClick();
        form2.onConfirm(null);
        // Replays the form's result into the result screen against the same intent, as returning
        // from the started form would.
        shadowOf(results).receiveResult(again, Activity.RESULT_OK, shadowOf(form2).getResultIntent());
        // With the toggle off the body carries teamid 0 instead of 88; the reload is asynchronous,
        // hence the wait.
        Waits.until(() -> lastBody(gateway).get("teamid").getAsLong() == 0);
        // Untouched fields survive the round trip through the reopened form.
        assertEquals("SO1", lastBody(gateway).get("ordernumkey").getAsString());

        results.findViewById(R.id.search_clear_iv).performClick();
        // A cleared search drops ordernumkey from the body altogether rather than sending it
        // empty.
        Waits.until(() -> !lastBody(gateway).has("ordernumkey"));
        assertEquals("", text(results, R.id.search_tv));
        // Status falls back to 0, the first ("all") entry, and no begin date is sent.
        assertEquals(0, lastBody(gateway).get("status").getAsInt());
        assertNull(lastBody(gateway).get("begindate"));
    }

    @Test
    public void theSummaryNamesEachOrderStatus() throws Exception {
        // Gateway set up before any screen opens; no reply is registered, because only the summary
        // is read.
        AppHarness.gateway();
        BuyerFixtures.signInBuyer(0);
        for (int i = 0; i < STATUSES.length; i++) {
            // Only the status extra is given, so the summary shows just the label, e.g. 3050 gives
            // the sixth name.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), SampleOrderSearchResultActivity.class).putExtra("status", STATUSES[i]);
            SampleOrderSearchResultActivity results = Robolectric.buildActivity(SampleOrderSearchResultActivity.class, open).setup().get();
            assertEquals(STATUS_NAMES[i], text(results, R.id.search_tv));
        }
    }
}
