/*
 * Covers the home tab's task lists through the first of them. Opening the main screen sends four
 * list requests, so tests wait for all four before reading rows or swapping in a new answer. Each
 * later answer is queued before the action whose success reloads the lists. The tests check a
 * row's fields and where its buttons lead, that pulling up asks for the next page and appends it,
 * and that cancel, arrival check and delete each call their endpoint with the row's id and then
 * show the reloaded list. The last test checks that refused actions leave a row's countdown
 * running.
 */
package com.belvitro.wyk.merchandiser.fragment;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.body;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.homeList;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.json;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.list;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.row;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.rowView;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.merchandiser.activity.FabircListActivity;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.merchandiser.activity.OrderDetailActivity;
import com.belvitro.wyk.merchandiser.dialog.NavigationDialog;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The task lists of the home tab: their rows, the rows' buttons, and cancel / check arrival / delete. */
@RunWith(RobolectricTestRunner.class)
public class MerchandiserHomeListFragmentTest {

    /**
     * Milliseconds in an hour.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void rowsShowTheirTaskAndTheirButtonsOpenTheNextScreens() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("POST task/qc_task_list", list(
                row(501, "NEW", task(301, "START", "PURCHASE", ""), System.currentTimeMillis() + 2 * HOUR),
                row(502, "DOING", task(302, "START", "PROCESS", ""), 0),
                row(503, "FINISHED", task(303, "SHIPMENT", "PURCHASE", ""), 0)));
        MerchandiserFixture.signIn(1);
        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());
        RecyclerView rows = homeList(main, 0);

        // All four list requests are answered with these same three rows.
        Waits.until(() -> gateway.requests("POST task/qc_task_list").size() == 4);
        List<JsonElement> asked = new ArrayList<>();
        for (RecordedRequest request : gateway.requests("POST task/qc_task_list")) {
            asked.add(body(request));
        }
        // contains is used because the order of the four requests is not asserted; the NEW list
        // asks for page 0 with 20 rows per page.
        assertTrue(asked.toString(), asked.contains(json("{\"userid\":706,\"status\":\"NEW\",\"pageindex\":0,\"pagesize\":20}")));
        View first = rowView(rows, 0);
        // The number shown is the task's id 301, not the row's id 501.
        assertEquals("任务单号：301", shown(first, R.id.tv_id));
        assertEquals("下单采购", shown(first, R.id.tv_agreetype));
        assertEquals("NEW-show", shown(first, R.id.tv_status_show));
        assertEquals("初期验货", shown(first, R.id.tv_category_show));
        assertEquals("织锦服饰厂301", shown(first, R.id.tv_factoryname));
        // Contact name and phone are separated by three spaces.
        assertEquals("李厂长   1380000301", shown(first, R.id.tv_link));
        assertEquals("浙江省杭州市余杭区良渚路301号", shown(first, R.id.tv_address));
        // The type line follows the task: the PROCESS row shows 清加工 and the SHIPMENT row shows 衬衫.
        assertEquals("清加工", shown(rowView(rows, 1), R.id.tv_agreetype));
        assertEquals("衬衫", shown(rowView(rows, 2), R.id.tv_agreetype));

        first.findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row id 501 and the target 901 from the row data.
        assertEquals(501, detail.getLongExtra("taskid", 0));
        assertEquals(901, detail.getLongExtra("target", 0));

        first.findViewById(R.id.iv_cell_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1380000301", dial.getDataString());

        first.findViewById(R.id.iv_navigation).performClick();
        // The navigation dialog keeps its destination in the private endCity field, read here
        // through reflection, and that destination is the row's address.
        assertEquals("浙江省杭州市余杭区良渚路301号", ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "endCity"));
        rowView(rows, 1).findViewById(R.id.iv_navigation).performClick();
        NavigationDialog navigation = (NavigationDialog) ShadowDialog.getLatestDialog();
        // The second row's dialog gets its own address, so the destination is not carried over
        // from the first.
        assertEquals("浙江省杭州市余杭区良渚路302号", ReflectionHelpers.getField(navigation, "endCity"));
        navigation.dismiss();

        first.findViewById(R.id.tv_fabirc).performClick();
        Intent fabrics = shadowOf(main).getNextStartedActivity();
        assertEquals(FabircListActivity.class.getName(), fabrics.getComponent().getClassName());
        // The fabric list is opened with the row id, not the task id.
        assertEquals(501, fabrics.getLongExtra("taskid", 0));
    }

    @Test
    public void pullingUpAsksForTheNextPageAndAddsItsRows() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("POST task/qc_task_list", list(row(502, "DOING", task(302, "START", "PURCHASE", ""), 0)));
        MerchandiserFixture.signIn(1);
        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());
        RecyclerView rows = homeList(main, 0);
        // All four first-page requests finish before the answer is replaced, so the new row can
        // only come from the pull-up.
        Waits.until(() -> gateway.requests("POST task/qc_task_list").size() == 4);
        gateway.putJson("POST task/qc_task_list", list(row(503, "DOING", task(303, "START", "PURCHASE", ""), 0)));

        // The gesture goes to the refresh layout that wraps the list.
        View refresh = (View) rows.getParent();
        long t = SystemClock.uptimeMillis();
        // A 200-pixel upward drag, from y 300 to y 100 over 100 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // One second of main-looper time lets posted load-more work run before the wait on the row
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.until(() -> rows.getAdapter().getItemCount() == 2);

        // The next request asks for page 1 of the NEW list, with the same page size as the first.
        assertEquals(json("{\"userid\":706,\"status\":\"NEW\",\"pageindex\":1,\"pagesize\":20}"),
                body(gateway.last("POST task/qc_task_list")));
        assertEquals("任务单号：302", shown(rowView(rows, 0), R.id.tv_id));
        // The new row is appended after the existing one rather than replacing it.
        assertEquals("任务单号：303", shown(rowView(rows, 1), R.id.tv_id));
    }

    @Test
    public void cancelCheckArrivalAndDeleteEachReloadTheLists() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Two hours ahead keeps both NEW rows counting down, with their cancel and arrival buttons
        // shown.
        long arrive = System.currentTimeMillis() + 2 * HOUR;
        // Rows as they read after a successful cancel and a successful arrival check, reused in
        // the reload answers below.
        String cancelled = row(501, "CANCEL", task(301, "START", "PURCHASE", ""), 0);
        String checked = row(502, "DOING", task(302, "START", "PURCHASE", ""), 0);
        gateway.putJson("POST task/qc_task_list", list(row(501, "NEW", task(301, "START", "PURCHASE", ""), arrive),
                row(502, "NEW", task(302, "START", "PURCHASE", ""), arrive), row(504, "CANCEL", task(304, "START", "PURCHASE", ""), 0)));
        // Minutes since the order was taken and the fine, both shown in the cancel dialog.
        gateway.putJson("GET task/cancel_detail/*", "{\"min\":12,\"fine\":350}");
        MerchandiserFixture.signIn(1);
        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());
        RecyclerView rows = homeList(main, 0);

        rowView(rows, 0).findViewById(R.id.tv_cancel_order).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        TextView minutes = cancel.findViewById(R.id.dialog_tipTv1);
        // The dialog fills its minutes text only once the cancel detail arrives, hence the wait.
        Waits.until(() -> "您已接单12分钟".equals(minutes.getText().toString()));
        // A fine of 350 is shown as 3.5 yuan, that is, divided by 100.
        assertEquals("取消后将扣除3.5元，确定取消订单吗？", ((TextView) cancel.findViewById(R.id.dialog_tipTv2)).getText().toString());
        assertEquals("/gateway/belvitro-biz/api/v1/task/cancel_detail/501", gateway.last("GET task/cancel_detail/*").getPath());
        // Queued before confirming, so the reload after the cancel returns row 501 as CANCEL.
        gateway.putJson("POST task/qc_task_list", list(cancelled, row(502, "NEW", task(302, "START", "PURCHASE", ""), arrive),
                row(504, "CANCEL", task(304, "START", "PURCHASE", ""), 0)));
        cancel.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> "CANCEL-show".equals(shown(rowView(rows, 0), R.id.tv_status_show)));
        // The cancel addresses the row id 501.
        assertEquals("/gateway/belvitro-biz/api/v1/task/cancel/501", gateway.last("PUT task/cancel/*").getPath());

        rowView(rows, 1).findViewById(R.id.tv_arrive_check).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_code)).setText("8866");
        // Reload answer for after the check, with row 502 now DOING.
        gateway.putJson("POST task/qc_task_list", list(cancelled, checked, row(504, "CANCEL", task(304, "START", "PURCHASE", ""), 0)));
        check.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> "DOING-show".equals(shown(rowView(rows, 1), R.id.tv_status_show)));
        // The check path carries the row id 502 and the typed code 8866.
        assertEquals("/gateway/belvitro-biz/api/v1/task/v_code_auth/502/8866", gateway.last("PUT task/v_code_auth/*/*").getPath());

        rowView(rows, 2).findViewById(R.id.tv_delete).performClick();
        // Queued after the delete tap but before confirming, since only the confirm sends the
        // request and its reload.
        gateway.putJson("POST task/qc_task_list", list(cancelled, checked));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();
        // Removing row 504 leaves two rows.
        Waits.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("/gateway/belvitro-biz/api/v1/task/delete/504", gateway.last("DELETE task/delete/*").getPath());
    }

    @Test
    public void aRefusedCancelOrArrivalCheckLeavesTheCountdownRunning() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // to arrive within 5 minutes
        gateway.putJson("POST task/qc_task_list", list(row(502, "NEW", task(302, "START", "PURCHASE", ""),
                System.currentTimeMillis() + 5 * 60_000L)));
        // Three minutes since the order was taken and no fine.
        gateway.putJson("GET task/cancel_detail/*", "{\"min\":3,\"fine\":0}");
        // Both the cancel and the arrival check are refused by the gateway.
        gateway.fail("PUT task/cancel/*", "F001", "暂不可取消");
        gateway.fail("PUT task/v_code_auth/*/*", "F001", "验证码错误");
        MerchandiserFixture.signIn(1);
        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());
        RecyclerView rows = homeList(main, 0);
        assertEquals("请于  ", shown(rowView(rows, 0), R.id.tv_tip1));

        rowView(rows, 0).findViewById(R.id.tv_cancel_order).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        // The test confirms only after the cancel detail has been fetched, so the dialog is in its
        // loaded state.
        Waits.until(() -> gateway.last("GET task/cancel_detail/*") != null);
        cancel.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> gateway.last("PUT task/cancel/*") != null);
        rowView(rows, 0).findViewById(R.id.tv_arrive_check).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_code)).setText("1234");
        check.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> gateway.last("PUT task/v_code_auth/*/*") != null);

        // 20 minutes on, the merchandiser is 15 minutes late
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        // The tip switching to the late text shows the countdown kept running after both refusals.
        assertEquals("已迟到", shown(rowView(rows, 0), R.id.tv_tip1));
        assertEquals("15", shown(rowView(rows, 0), R.id.tv_time));
    }
}
