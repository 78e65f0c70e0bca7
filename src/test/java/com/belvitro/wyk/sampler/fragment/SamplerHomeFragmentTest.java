/*
 * Tests the sampler's orders tab inside SamplerMainActivity against stubbed gateway replies. setUp
 * signs in and stubs the second list with one grading order. Each test then calls open, which
 * stubs the first list, starts the activity, takes its first fragment as the tab and waits for the
 * rows. Helpers read rows, child views, started intents and the last request body of a key. The
 * tests cover paging, reload on resume, the take-orders popup, the novice guide, search, status
 * tabs, shipping, cancelling and the row buttons.
 */
package com.belvitro.wyk.sampler.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.IdentityIntroductionActivity;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderSearchActivity;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.dialog.OrderCancelTipDialog;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.sampler.activity.LogisticsActivity;
import com.belvitro.wyk.sampler.activity.LogisticsConfirmActivity;
import com.belvitro.wyk.sampler.activity.ReplenishmentDetailActivity;
import com.belvitro.wyk.sampler.activity.SamplerDesignActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderUpdateProofFileActivity;
import com.belvitro.wyk.sampler.activity.SamplerUploadSizeActivity;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.belvitro.wyk.testing.Gestures;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The orders tab: its two lists, the take-orders switch, the novice guide, search and the status tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SamplerHomeFragmentTest {

    /**
     * All three are set per test: gateway in setUp, controller and home in open, so helpers that
     * read them need open to have run.
     */
    private GatewayStandIn gateway;
    private ActivityController<SamplerMainActivity> controller;
    private SamplerHomeFragment home;

    @Before
    public void setUp() throws Exception {
        // The shared seller-list stub holds one order with targettype 21, the same value the
        // second tab sends as its filter.
        gateway = SamplerSession.signIn(12);
        gateway.putJson("POST order/sellerlist", "{\"totalcount\":1,\"list\":[{\"id\":3,\"title\":\"放码连衣裙\",\"targettype\":21,\"sizename\":\"M\"}]}");
    }

    /** Opens the sampler home with these orders (JSON objects) in the first list, of totalcount orders. */
    private void open(int totalcount, String... orders) throws Exception {
        // totalcount is set apart from the orders, so open(25, two orders) reports more pages than
        // are shown, and each further page returns the same orders again.
        gateway.putJson("POST order/prooflist", "{\"totalcount\":" + totalcount + ",\"list\":[" + String.join(",", orders) + "]}");
        controller = Robolectric.buildActivity(SamplerMainActivity.class).setup();
        // The orders tab is taken to be the first fragment the activity adds.
        home = (SamplerHomeFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Waits on the adapter count, which changes once the reply is bound.
        Waits.until(() -> rows() == orders.length);
        // Idling 100 ms runs posted and briefly delayed main-looper tasks before the test starts
        // clicking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Two orders out of 25, so a second page exists.
     */
    private void open() throws Exception {
        open(25, "{\"id\":1,\"title\":\"真丝衬衫\",\"ordernum\":\"P001\"}", "{\"id\":2,\"title\":\"羊毛大衣\",\"ordernum\":\"P002\"}");
    }

    /**
     * Looks up a child of the row at position; the tall-screen qualifiers keep every tested row
     * laid out by the RecyclerView.
     */
    private View row(int position, int id) throws Exception {
        return SamplerSession.row((RecyclerView) find(R.id.recycler_view), position).findViewById(id);
    }

    /**
     * Each call removes the intent it returns, so consecutive clicks are checked one at a time.
     */
    private Intent next() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private View find(int id) {
        return home.getView().findViewById(id);
    }

    private JsonObject body(String key) {
        return body(gateway, key);
    }

    /**
     * Reads the last recorded body for key as a JSON object; the request must already exist, since
     * last returns null otherwise and getBody would then throw.
     */
    private static JsonObject body(GatewayStandIn gateway, String key) {
        return JsonParser.parseString(gateway.last(key).getBody().readUtf8()).getAsJsonObject();
    }

    /**
     * Counts adapter items, including rows not laid out.
     */
    private int rows() {
        return ((RecyclerView) find(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private String rowTitle(int position) throws Exception {
        return ((TextView) row(position, R.id.sampler_item_titleTv)).getText().toString();
    }

    @Test
    public void listsTheOrdersOfBothTabsPagedAndReloadsOnResume() throws Exception {
        open();
        assertEquals("真丝衬衫", rowTitle(0));
        assertEquals("羊毛大衣", rowTitle(1));
        JsonObject first = body(gateway, "POST order/prooflist");
        // The first page is index 0 with 20 orders per page, tagged with the signed-in user's id.
        assertEquals(0, first.get("pageindex").getAsInt());
        assertEquals(20, first.get("pagesize").getAsInt());
        assertEquals(SamplerSession.USER_ID, first.get("userid").getAsLong());

        // pulling up at the list's end asks for the next page (25 orders in all)
        View refresh = find(R.id.refresh_layout);
        // A drag of 200 px upward over the refresh layout, with all events at one timestamp, then
        // a second of idle for the load to run.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same two orders come back as page 1 and are appended: 2 + 2 = 4 rows.
        Waits.until(() -> rows() == 4);
        assertEquals(1, body(gateway, "POST order/prooflist").get("pageindex").getAsInt());

        // The second tab loads the seller list filtered by targettype 21 and replaces the rows
        // with its single order.
        find(R.id.sampler_home_tab2).performClick();
        Waits.until(() -> rows() == 1);
        assertEquals(21, body(gateway, "POST order/sellerlist").get("targettype").getAsInt());
        assertEquals("放码连衣裙", rowTitle(0));

        // Resuming reloads the shown tab from page 0, making a second seller-list request.
        controller.pause().resume();
        Waits.until(() -> gateway.requests("POST order/sellerlist").size() == 2);
        assertEquals(0, body(gateway, "POST order/sellerlist").get("pageindex").getAsInt());
    }

    @Test
    public void theSwitchOpensWithTheCountAndCloses() throws Exception {
        open();
        TextView status = (TextView) find(R.id.home_statusTv);
        assertEquals("休息中", status.getText().toString());

        // Clicking the status text opens a popup; the application shadow hands back the latest
        // one.
        status.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((SwitchCompat) popup.getContentView().findViewById(R.id.popup_status_switch)).setChecked(true);
        ((EditText) popup.getContentView().findViewById(R.id.popup_status_count_et)).setText("3");
        // Confirming with the switch on sends the typed count and flips both the label and the
        // flag in UserManager.
        popup.getContentView().findViewById(R.id.popup_status_confirm_tv).performClick();
        Waits.until(() -> "接单中".equals(status.getText().toString()));
        assertEquals(3, body(gateway, "POST user/ordertake/open").get("ordertakecount").getAsInt());
        assertTrue(UserManager.getInstance().isTaskOpen());

        // Closing needs only the switch turned off; no count is entered.
        status.performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((SwitchCompat) popup.getContentView().findViewById(R.id.popup_status_switch)).setChecked(false);
        popup.getContentView().findViewById(R.id.popup_status_confirm_tv).performClick();
        Waits.until(() -> "休息中".equals(status.getText().toString()));
        assertNotNull(gateway.last("POST user/ordertake/close"));
        assertFalse(UserManager.getInstance().isTaskOpen());
    }

    @Test
    public void theNoviceGuideOpensTheIntroductionAndCanBeClosed() throws Exception {
        open();
        View guide = find(R.id.novice_guide_fl);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        Intent intro = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(IdentityIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        // The introduction is opened with role 2.
        assertEquals(2, intro.getIntExtra("role", 0));

        // Closing asks through a dialog; confirming there hides the guide and stores false in
        // CacheSPManager.
        find(R.id.close_guide_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.know_tv).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertFalse(CacheSPManager.getInstance().getSamplerNoviceGuide());
    }

    @Test
    public void searchFiltersTheListAndClearDropsTheFilter() throws Exception {
        open();
        // Switching tabs first shows that search and clear act on the tab in view: both later
        // requests still carry targettype 21.
        find(R.id.sampler_home_tab2).performClick();
        Waits.until(() -> gateway.last("POST order/sellerlist") != null);

        find(R.id.search_fl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The search screen is built from the intent the tab started, and its result is handed
        // back by hand, since Robolectric runs neither screen for the other.
        SamplerOrderSearchActivity search = Robolectric.buildActivity(SamplerOrderSearchActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.search_orderEt)).setText("F0023");
        // onConfirm is called directly with a null view instead of clicking.
        search.onConfirm(null);
        shadowOf(controller.get()).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Two seller-list requests: the tab switch and the search.
        Waits.until(() -> gateway.requests("POST order/sellerlist").size() == 2);
        JsonObject searched = body(gateway, "POST order/sellerlist");
        assertEquals("F0023", searched.get("ordernumkey").getAsString());
        // no dates picked: none sent
        assertFalse(searched.has("begindate") || searched.has("enddate"));

        // Clearing sends a third request without the order number key.
        find(R.id.search_clear_iv).performClick();
        Waits.until(() -> gateway.requests("POST order/sellerlist").size() == 3);
        JsonObject cleared = body(gateway, "POST order/sellerlist");
        assertFalse(cleared.has("ordernumkey"));
        assertEquals(21, cleared.get("targettype").getAsInt());
    }

    @Test
    public void theOngoingTabAsksForOngoingOrdersAndShowsTheEmptyView() throws Exception {
        open();
        // Replacing the stub after open makes every later first-list load empty.
        gateway.putJson("POST order/prooflist", "{\"totalcount\":0,\"list\":[]}");
        find(R.id.home_orderStatusTv2).performClick();
        Waits.until(() -> gateway.requests("POST order/prooflist").size() == 2);
        // The ongoing tab sends status 10 and, with no orders back, shows the empty view; the
        // first tab then sends status 0.
        assertEquals(10, body(gateway, "POST order/prooflist").get("status").getAsInt());
        Waits.until(() -> find(R.id.no_data_ll).getVisibility() == View.VISIBLE);

        find(R.id.home_orderStatusTv1).performClick();
        Waits.until(() -> gateway.requests("POST order/prooflist").size() == 3);
        assertEquals(0, body(gateway, "POST order/prooflist").get("status").getAsInt());
    }

    @Test
    public void shipsSelfPickupAtOnceAndOtherOrdersThroughTheShipDialog() throws Exception {
        // Order 1 is self-pickup; order 2 carries the buyer's name, phone and address that the
        // ship dialog shows.
        open(2, "{\"id\":1,\"agreestatus\":825,\"selfpickup\":1}",
                "{\"id\":2,\"agreestatus\":825,\"ordernickname\":\"王女士\",\"phone\":\"13800000000\",\"address\":\"杭州市西湖区文三路\"}");
        assertEquals("通知自提", ((TextView) row(0, R.id.sampler_item_shipTv)).getText().toString());
        row(0, R.id.sampler_item_shipTv).performClick();
        Waits.until(() -> gateway.last("PUT order/sent") != null);
        JsonObject sent = body("PUT order/sent");
        assertEquals(1, sent.get("detailid").getAsLong());
        // Self-pickup ships at once, with all three express fields set to selfpickup.
        assertEquals("{\"expresscom\":\"selfpickup\",\"expresscode\":\"selfpickup\",\"expressnum\":\"selfpickup\"}",
                sent.getAsJsonArray("expressReqList").get(0).toString());

        gateway.putJson("GET express/company/*", "{\"name\":\"顺丰速运\",\"type\":\"SFEXPRESS\"}");
        row(1, R.id.sampler_item_shipTv).performClick();
        Dialog ship = ShadowDialog.getLatestDialog();
        // Name, two spaces, phone, a line break, then the address.
        assertEquals("王女士  13800000000\n杭州市西湖区文三路", ((TextView) ship.findViewById(R.id.ship_addrMsg)).getText().toString());
        ship.findViewById(R.id.ship_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner reply is fed back by hand; its codedContent extra fills the tracking number.
        shadowOf(controller.get()).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "SF100"));
        assertEquals("SF100", ((TextView) ship.findViewById(R.id.ship_numEt)).getText().toString());
        // Identify looks up the company by the number and fills in its name.
        ship.findViewById(R.id.ship_identify).performClick();
        Waits.until(() -> "顺丰速运".equals(((TextView) ship.findViewById(R.id.ship_companyTv)).getText().toString()));
        assertEquals("/gateway/belvitro-order/api/v1/express/company/SF100", gateway.last("GET express/company/*").getPath());

        ship.findViewById(R.id.ship_submit).performClick();
        Waits.until(() -> !ship.isShowing());
        sent = body("PUT order/sent");
        assertEquals(2, sent.get("detailid").getAsLong());
        // The shipment carries the company name, its type as the code, and the scanned number.
        assertEquals("{\"expresscom\":\"顺丰速运\",\"expresscode\":\"SFEXPRESS\",\"expressnum\":\"SF100\"}",
                sent.getAsJsonArray("expressReqList").get(0).toString());
        // A third first-list request shows the list is reloaded after shipping.
        Waits.until(() -> gateway.requests("POST order/prooflist").size() == 3);
    }

    @Test
    public void cancelShowsTheServersTipThenAppliesOrCancelsDirectly() throws Exception {
        // The same tip reply serves both cancels; the order state decides which dialog and which
        // request follow.
        gateway.putJson("POST orderdetailproofcancel/tip", "{\"sameteam\":0,\"bonddeduct\":5000,\"materialsent\":2000}");
        open(2, "{\"id\":1,\"agreestatus\":821}", "{\"id\":2,\"agreestatus\":817,\"proofcancelstatus\":\"PASS_WITH_POST\"}");

        row(0, R.id.sampler_item_cancelTv).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof OrderCancelTipDialog);
        // The tip is fetched for the clicked order before the dialog shows.
        assertEquals(1, body("POST orderdetailproofcancel/tip").get("detailid").getAsLong());
        Dialog tip = ShadowDialog.getLatestDialog();
        ((RadioButton) tip.findViewById(R.id.dialog_cancel_rb2)).setChecked(true);
        // Checking the second radio button is sent as materialuse 1.
        tip.findViewById(R.id.dialog_confirm).performClick();
        Waits.until(() -> gateway.last("POST orderdetailproofcancel/apply") != null);
        JsonObject apply = body("POST orderdetailproofcancel/apply");
        assertEquals(1, apply.get("detailid").getAsLong());
        assertEquals(1, apply.get("materialuse").getAsInt());

        row(1, R.id.sampler_item_cancelTv).performClick();
        // Waiting for a dialog other than tip stops the still-recorded first dialog from
        // satisfying the check.
        Waits.until(() -> ShadowDialog.getLatestDialog() != tip && ShadowDialog.getLatestDialog() instanceof OrderCancelTipDialog);
        Dialog direct = ShadowDialog.getLatestDialog();
        // An order at 817 whose cancel passed with post gets the direct-cancel dialog, which posts
        // confirm with paymaterial 1 and an empty express list instead of apply.
        assertEquals("直接取消订单", ((TextView) direct.findViewById(R.id.dialog_cancel_titleTv)).getText().toString());
        direct.findViewById(R.id.dialog_confirm).performClick();
        Waits.until(() -> gateway.last("POST orderdetailproofcancel/confirm") != null);
        JsonObject confirm = body("POST orderdetailproofcancel/confirm");
        assertEquals(2, confirm.get("detailid").getAsLong());
        assertEquals(1, confirm.get("paymaterial").getAsInt());
        assertEquals(0, confirm.getAsJsonArray("expressReqList").size());
        Waits.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancellingAnOrderAfterLoadingMoreReloadsFromTheFirstPage() throws Exception {
        gateway.putJson("POST orderdetailproofcancel/tip", "{\"sameteam\":0,\"bonddeduct\":5000}");
        open(25, "{\"id\":1,\"agreestatus\":821}", "{\"id\":2,\"agreestatus\":821}");
        // Pulling with true loads page 1, as the next assert shows, leaving four rows.
        Gestures.pull(controller.get(), true);
        Waits.until(() -> rows() == 4);
        assertEquals(1, body("POST order/prooflist").get("pageindex").getAsInt());

        row(0, R.id.sampler_item_cancelTv).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof OrderCancelTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // Three requests: open, the second page, and the reload after the cancel, which starts
        // again at page 0.
        Waits.until(() -> gateway.requests("POST order/prooflist").size() == 3);
        assertEquals(1, body("POST orderdetailproofcancel/apply").get("detailid").getAsLong());
        assertEquals(0, body("POST order/prooflist").get("pageindex").getAsInt());
    }

    @Test
    public void rowButtonsOpenTheirScreens() throws Exception {
        open(5, "{\"id\":1,\"agreestatus\":820,\"designid\":71,\"orderuserid\":41,\"materialreplenishstatus\":\"PENDING_DEAL\"}",
                "{\"id\":2,\"agreestatus\":828,\"selleruserid\":31}",
                "{\"id\":3,\"agreestatus\":817,\"proofcancelstatus\":\"PASS_WITH_POST\"}",
                "{\"id\":4,\"agreestatus\":960}",
                "{\"id\":5,\"targettype\":21,\"status\":3020}");
        // Each entry gives the row position, the button id and the screen its click must start.
        Object[][] expected = {
                {0, R.id.sampler_item_reportTv, SamplerDesignActivity.class},
                {0, R.id.sampler_item_contactBrand, ChatActivity.class},
                {0, R.id.sampler_item_replenishmentTv, ReplenishmentDetailActivity.class},
                {1, R.id.sampler_item_proofFileTv, SamplerOrderUpdateProofFileActivity.class},
                {1, R.id.sampler_item_contactBuyer, ChatActivity.class},
                {2, R.id.sampler_item_receivedTv, LogisticsConfirmActivity.class},
                {2, R.id.sampler_item_shipNewTv, ImmediateDeliveryActivity.class},
                {3, R.id.sampler_item_logisticsTv, LogisticsActivity.class},
                {4, R.id.sampler_item_upload, SamplerUploadSizeActivity.class},
        };
        for (Object[] button : expected) {
            // next() removes each intent, so a click that starts nothing leaves null and the
            // getComponent call fails.
            row((int) button[0], (int) button[1]).performClick();
            Intent started = next();
            assertEquals(((Class<?>) button[2]).getName(), started.getComponent().getClassName());
        }
        // A click on the row itself opens the order detail, with the order as JSON in info.
        SamplerSession.row((RecyclerView) find(R.id.recycler_view), 0).performClick();
        Intent detail = next();
        assertEquals(SamplerOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ObjUtils.json2Obj(detail.getStringExtra("info"), SamplerOrderInfo.class).getId());
    }

    /** Which buttons a row shows, by target type, status, agreestatus, cancel and replenishment status. */
    @Test
    @Config(qualifiers = "h6000dp")
    public void rowButtonsFollowTheOrdersState() throws Exception {
        // The class's h2000dp is raised to h6000dp so all 15 rows get laid out. names[b] labels
        // buttons[b], and this order is the order in which names appear in the expected strings.
        int[] buttons = {R.id.sampler_item_cancelTv, R.id.sampler_item_contactBuyer, R.id.sampler_item_reportTv,
                R.id.sampler_item_proofFileTv, R.id.sampler_item_shipTv, R.id.sampler_item_shipNewTv, R.id.sampler_item_receivedTv,
                R.id.sampler_item_logisticsTv, R.id.sampler_item_replenishmentTv, R.id.item_order_changeTipTv, R.id.sampler_item_upload};
        String[] names = {"cancel", "contactBuyer", "report", "proofFile", "ship", "shipNew", "received", "logistics", "replenishment",
                "changeTip", "upload"};
        // Each case is an order JSON and the names of the buttons it must show, space-separated;
        // for example, 815 with APPLY gives cancel contactBuyer changeTip and nothing else.
        Object[][] cases = {
                {"{\"agreestatus\":710}", "contactBuyer"},
                {"{\"agreestatus\":815}", "cancel contactBuyer"},
                {"{\"agreestatus\":820}", "cancel report"},
                {"{\"agreestatus\":820,\"targettype\":24}", "report"},
                {"{\"agreestatus\":821}", "cancel contactBuyer report"},
                {"{\"agreestatus\":828}", "cancel contactBuyer proofFile"},
                {"{\"agreestatus\":825}", "cancel contactBuyer ship"},
                {"{\"agreestatus\":817}", "cancel contactBuyer received"},
                {"{\"agreestatus\":960}", "contactBuyer logistics"},
                {"{\"agreestatus\":825,\"status\":3050}", "contactBuyer"},
                {"{\"agreestatus\":815,\"proofcancelstatus\":\"APPLY\"}", "cancel contactBuyer changeTip"},
                {"{\"agreestatus\":817,\"proofcancelstatus\":\"PASS_WITH_POST\"}", "cancel contactBuyer shipNew received"},
                {"{\"agreestatus\":815,\"materialreplenishstatus\":\"PENDING_DEAL\"}", "cancel contactBuyer replenishment"},
                {"{\"agreestatus\":815,\"materialreplenishstatus\":\"AGREE_FINISH\"}", "cancel contactBuyer"},
                {"{\"targettype\":21,\"status\":3020}", "cancel upload"},
        };
        String[] orders = new String[cases.length];
        for (int i = 0; i < cases.length; i++) {
            orders[i] = (String) cases[i][0];
        }
        // One row per case, with totalcount equal to the case count, so row i is case i.
        open(cases.length, orders);
        for (int i = 0; i < cases.length; i++) {
            StringBuilder shown = new StringBuilder();
            for (int b = 0; b < buttons.length; b++) {
                // Only VISIBLE counts; GONE and INVISIBLE buttons are both left out.
                if (row(i, buttons[b]).getVisibility() == View.VISIBLE) {
                    shown.append(shown.length() == 0 ? "" : " ").append(names[b]);
                }
            }
            // The order JSON is the failure message, naming the case.
            assertEquals(cases[i][0].toString(), cases[i][1], shown.toString());
        }
        // Row 3, agreestatus 820 with targettype 24, labels the report button 工艺单; row 4, at 821,
        // labels it 更新工艺单; row 14, the grading order at 3020, shows 待上传.
        assertEquals("工艺单", ((TextView) row(3, R.id.sampler_item_reportTv)).getText().toString());
        assertEquals("更新工艺单", ((TextView) row(4, R.id.sampler_item_reportTv)).getText().toString());
        assertEquals("待上传", ((TextView) row(14, R.id.sampler_item_statusTv)).getText().toString());
    }
}
