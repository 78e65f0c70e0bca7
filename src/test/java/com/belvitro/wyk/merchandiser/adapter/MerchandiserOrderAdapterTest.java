/*
 * Checks how each task row on the home list is drawn and what its buttons open, using list answers
 * built with the fixture's row and task helpers. rows() loads the chosen rows into the first home
 * list and keeps the opened main screen in main, which later assertions use to read the next
 * started activity. The countdown tests compare a row's three tip texts and its late-rule link
 * against arrival times set relative to the current clock. One test rebinds a row to check that an
 * old countdown no longer writes into it, and buttons() reduces a row to the names of its visible
 * buttons.
 */
package com.belvitro.wyk.merchandiser.adapter;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.homeList;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.list;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.row;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.rowView;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.merchandiser.activity.FabircCheckReportMainActivity;
import com.belvitro.wyk.merchandiser.activity.FabircReportActivity;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.merchandiser.activity.ProcessListActivity;
import com.belvitro.wyk.merchandiser.activity.ShipmentReportActivity;
import com.belvitro.wyk.merchandiser.dialog.BeLateRuleDialog;
import com.belvitro.wyk.testing.AppHarness;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules of a task row: the countdown to the arrival time, the buttons of each status, the report screen of each kind.
 * The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MerchandiserOrderAdapterTest {

    /**
     * Milliseconds in a minute, used to set arrival times relative to now.
     */
    private static final long MINUTE = 60_000L;
    /**
     * The task payload shared by rows whose task does not matter to the test.
     */
    private static final String PURCHASE = task(301, "START", "PURCHASE", "");

    /**
     * Set by rows(), and null until a test has called it.
     */
    private MerchandiserMainActivity main;

    /** The first list of the home page, showing these rows. */
    private RecyclerView rows(String... rows) throws Exception {
        // Queued before the screen opens, because opening it loads the lists.
        AppHarness.gateway().putJson("POST task/qc_task_list", list(rows));
        MerchandiserFixture.signIn(1);
        main = open(MerchandiserMainActivity.class, new Intent());
        return homeList(main, 0);
    }

    /** The reminder of a new task counts down to the arrival time + 45 minutes. */
    @Test
    public void theCountdownTellsWhenToArriveAndHowLateTheMerchandiserIs() throws Exception {
        // now is read once, so the expected clock texts are formatted from the same instant as the
        // rows' times.
        long now = System.currentTimeMillis();
        RecyclerView list = rows(row(501, "NEW", PURCHASE, now + 120 * MINUTE), row(502, "NEW", PURCHASE, now + 720 * MINUTE),
                row(503, "NEW", PURCHASE, now - 20 * MINUTE), row(504, "NEW", PURCHASE, now - 40 * MINUTE),
                row(505, "NEW", PURCHASE, now - 120 * MINUTE));

        // Pairs with the rows above. Two hours ahead shows the arrival clock, and twelve hours
        // ahead adds the 明天 prefix. Twenty minutes past shows 15 late minutes, forty minutes past
        // shows a single fixed warning, and two hours past shows that the task has ended. Empty
        // strings mean those views show nothing.
        String[][] expected = {
                {"请于  ", new SimpleDateFormat("HH:mm").format(new Date(now + 120 * MINUTE)), "  前到达工厂并完成验证"},
                {"请于明天  ", new SimpleDateFormat("HH:mm").format(new Date(now + 720 * MINUTE)), "  前到达工厂并完成验证"},
                {"已迟到", "15", "分钟，请尽快完成验货验证"},
                {"已迟到30分钟，迟到45分钟将取消订单", "", ""},
                {"任务已结束", "", ""}};
        // The late-rule link shows only for the rows 20 and 40 minutes past their time.
        int[] lateRule = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < expected.length; i++) {
            View row = rowView(list, i);
            assertEquals("row " + i, expected[i][0], shown(row, R.id.tv_tip1));
            assertEquals("row " + i, expected[i][1], shown(row, R.id.tv_time));
            assertEquals("row " + i, expected[i][2], shown(row, R.id.tv_tip2));
            assertEquals("row " + i, lateRule[i], row.findViewById(R.id.tv_tip3).getVisibility());
        }

        // Tapping the link on the row 20 minutes late opens the late-rule dialog.
        rowView(list, 2).findViewById(R.id.tv_tip3).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BeLateRuleDialog);
    }

    @Test
    public void aRowReusedForATaskInProgressNoLongerCountsDown() throws Exception {
        // the new task's countdown runs out in about a minute
        RecyclerView list = rows(row(501, "NEW", PURCHASE, System.currentTimeMillis() - 44 * MINUTE),
                row(502, "DOING", PURCHASE, 0));
        // Holder of row 0, the NEW task whose countdown is nearly done.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(rowView(list, 0));

        // the list reuses the new task's row for the task in progress
        list.getAdapter().bindViewHolder(holder, 1);
        // The text right after rebinding is kept. Two minutes of main-looper time are then run,
        // enough for the old countdown to pass its end, and the text must still be the same.
        String tip = shown(holder.itemView, R.id.tv_tip1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals(tip, shown(holder.itemView, R.id.tv_tip1));
        // The reused row shows the buttons of a task in progress, not the NEW ones.
        assertEquals("[factory, fabric, edit]", buttons(holder.itemView));
    }

    @Test
    public void eachStatusShowsItsOwnButtons() throws Exception {
        RecyclerView list = rows(row(501, "NEW", PURCHASE, System.currentTimeMillis() + 120 * MINUTE), row(502, "DOING", PURCHASE, 0),
                row(503, "FINISHED", PURCHASE, 0), row(504, "CANCEL", PURCHASE, 0),
                row(505, "DOING", task(305, "SHIPMENT", "PURCHASE", ""), 0));

        // A NEW task shows the time badge and the cancel and arrival-check buttons besides factory
        // and fabric. DOING swaps those for edit, FINISHED swaps them for view, and CANCEL shows
        // only delete.
        assertEquals("[time, cancel, arrive, factory, fabric]", buttons(rowView(list, 0)));
        assertEquals("[factory, fabric, edit]", buttons(rowView(list, 1)));
        assertEquals("[factory, fabric, view]", buttons(rowView(list, 2)));
        assertEquals("[delete]", buttons(rowView(list, 3)));
        // a shipment inspection shows its process sheet instead of the fabrics
        assertEquals("[factory, process, edit]", buttons(rowView(list, 4)));
        rowView(list, 4).findViewById(R.id.tv_process).performClick();
        Intent process = shadowOf(main).getNextStartedActivity();
        assertEquals(ProcessListActivity.class.getName(), process.getComponent().getClassName());
        // The extra carries the row's id 505, not the task's id 305.
        assertEquals(505, process.getLongExtra("taskid", 0));
    }

    @Test
    public void theReportButtonsOpenTheReportOfTheTasksKind() throws Exception {
        RecyclerView list = rows(row(501, "DOING", task(301, "START", "PURCHASE", ""), 0),
                row(502, "DOING", task(302, "START", "PROCESS", ""), 0),
                row(503, "DOING", task(303, "START", "BULK_PRODUCTION", "CONTRACT_FOR_LAM"), 0),
                row(504, "DOING", task(304, "START", "BULK_PRODUCTION", "PROCESS"), 0),
                row(505, "FINISHED", task(305, "SHIPMENT", "PURCHASE", ""), 0));
        // Expected screen per row: PURCHASE opens the fabric report and PROCESS opens the fabric
        // check report. BULK_PRODUCTION opens the check report when its fourth argument is
        // CONTRACT_FOR_LAM and the fabric report when it is PROCESS, and SHIPMENT opens the
        // shipment report.
        Class<?>[] screens = {FabircReportActivity.class, FabircCheckReportMainActivity.class, FabircCheckReportMainActivity.class,
                FabircReportActivity.class, ShipmentReportActivity.class};

        for (int i = 0; i < screens.length; i++) {
            View row = rowView(list, i);
            // The four DOING rows are opened through their edit button and the FINISHED row
            // through its view button.
            row.findViewById(i < 4 ? R.id.tv_edit_the_report : R.id.tv_check_the_report).performClick();
            Intent report = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), report.getComponent().getClassName());
            assertEquals(501 + i, report.getLongExtra("taskid", 0));
            // report_is_show is true only when the report is opened through the view button.
            assertEquals(i == 4, report.getBooleanExtra("report_is_show", false));
        }
    }

    private static String buttons(View row) {
        // ids and names are parallel arrays, so the result lists names in this array order,
        // whatever order the row lays them out in.
        int[] ids = {R.id.ll_time_bg, R.id.tv_cancel_order, R.id.tv_arrive_check, R.id.tv_link_factory, R.id.tv_fabirc,
                R.id.tv_process, R.id.tv_edit_the_report, R.id.tv_check_the_report, R.id.tv_delete};
        String[] names = {"time", "cancel", "arrive", "factory", "fabric", "process", "edit", "view", "delete"};
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // Only VISIBLE counts, so INVISIBLE and GONE buttons are both left out.
            if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.add(names[i]);
            }
        }
        return shown.toString();
    }
}
