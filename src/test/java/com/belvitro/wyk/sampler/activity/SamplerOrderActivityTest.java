package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.dialog.OrderCancelTipDialog;
import com.belvitro.wyk.dialog.SamplerOrderMoreDialog;
import com.belvitro.wyk.dialog.ShipDialog;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.merchandiser.activity.FabircListActivity;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail: what it loads and shows, and its actions by status and role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SamplerOrderActivityTest {

    /**
     * This field is set by open or by an explicit signIn, and reopen and body depend on it already
     * being set.
     */
    private GatewayStandIn gateway;

    private SamplerOrderActivity open(int role, String order) throws Exception {
        gateway = SamplerSession.signIn(role);
        return reopen(order);
    }

    /**
     * Precondition: gateway must already hold a signed-in session. Returns only after the timeline
     * request for this order has been made.
     */
    private SamplerOrderActivity reopen(String order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SamplerOrderActivity.class).putExtra("info", order);
        SamplerOrderActivity activity = Robolectric.buildActivity(SamplerOrderActivity.class, intent).setup().get();
        Waits.until(() -> gateway.last("GET targetstatus/list/asc/*") != null);
        Waits.until(() -> true);
        return activity;
    }

    /**
     * Parses the body of the last request matching the key, so a matching request must already
     * have been recorded.
     */
    private JsonObject body(String key) {
        return JsonParser.parseString(gateway.last(key).getBody().readUtf8()).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, so consecutive calls each report the activity started by
     * one click.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Requires both the type and isShowing, so a dialog of the right class that is not shown yet,
     * or an earlier dialog, does not satisfy the wait.
     */
    private static Dialog waitDialog(Class<? extends Dialog> type) throws Exception {
        Waits.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsAddressTimelineAndCraftReport() throws Exception {
        // The session is signed in and primed before reopen, because the address, timeline and
        // report are fetched while the activity opens.
        gateway = SamplerSession.signIn(12);
        gateway.putJson("GET order/proofworker/address/*", "{\"name\":\"林师傅\",\"phone\":\"13900000000\",\"address\":\"广州市海珠区\"}");
        gateway.putJson("GET targetstatus/list/asc/*", "[{\"statusshow\":\"已付款\",\"changedate\":\"2024-05-01 10:00:00\"},"
                + "{\"statusshow\":\"已接单\",\"changedate\":\"2024-05-02 09:30:00\"}]");
        gateway.putJson("GET report/tech/get/*/*", "{\"specialtechlist\":[{\"title\":\"刺绣\",\"imgList\":[{\"path\":\"http://img.example/1.jpg\"}]}],"
                + "\"report\":{\"numberoftime\":2,\"createdate\":\"2024-05-03\",\"remark\":\"袖口加固\"}}");
        SamplerOrderActivity detail = reopen("{\"id\":5,\"ordernum\":\"SO20240501\",\"title\":\"真丝衬衫\",\"agreestatus\":824,"
                + "\"agreestatusshow\":\"待确认工艺单\",\"targetid\":90,\"designid\":71}");
        RecyclerView timeline = detail.findViewById(R.id.order_statusListView);
        // The three loads finish independently, so the wait covers all of them: the report view
        // becoming visible, the timeline adapter being set, and the address name being filled.
        Waits.until(() -> detail.findViewById(R.id.order_craft_report_view).getVisibility() == View.VISIBLE
                && timeline.getAdapter() != null && !text(detail, R.id.order_nameTv2).isEmpty());

        assertEquals("订单详情", text(detail, R.id.titleTv));
        assertEquals("待确认工艺单", text(detail, R.id.order_statusTv));
        assertEquals("SO20240501", text(detail, R.id.order_numTv));
        // Name and phone are joined with two spaces.
        assertEquals("林师傅  13900000000", text(detail, R.id.order_nameTv2));
        assertEquals("广州市海珠区", text(detail, R.id.order_addrTv2));
        assertEquals(2, timeline.getAdapter().getItemCount());
        // The timeline is fetched from the order gateway prefix with the order id 5, while the
        // craft report below uses the biz prefix.
        assertEquals("/gateway/belvitro-order/api/v1/targetstatus/list/asc/5", gateway.last("GET targetstatus/list/asc/*").getPath());
        // The path ends with the order's targetid 90.
        assertEquals("/gateway/belvitro-biz/api/v1/report/tech/get/2/90", gateway.last("GET report/tech/get/*/*").getPath());
        // numberoftime 2 from the report is shown as "第2次送样".
        assertEquals("第2次送样", text(detail, R.id.order_craft_report_sendNum));
        assertEquals("袖口加固", text(detail, R.id.order_craft_report_descTv));

        tap(detail, "查看工艺单");
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(SamplerDesignDetailActivity.class.getName(), report.getComponent().getClassName());
        // The order's designid 71 is passed to the report viewer as a long extra.
        assertEquals(71, report.getLongExtra("designid", 0));
        tap(detail, "修改工艺单");
        assertEquals(SamplerDesignActivity.class.getName(), started(detail));
        tap(detail, "复制");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO20240501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shipsWithTheScannedNumberAndShowsTheNewStatus() throws Exception {
        SamplerOrderActivity detail = open(12, "{\"id\":5,\"agreestatus\":825,\"agreestatusshow\":\"待发货\"}");
        // This response is registered after opening, so it serves only the refresh that follows
        // shipping, which is how the new status text reaches the screen.
        gateway.putJson("GET order/detail/*", "{\"id\":5,\"agreestatus\":960,\"agreestatusshow\":\"买家已收货\"}");

        tap(detail, "发货");
        Dialog ship = waitDialog(ShipDialog.class);
        ship.findViewById(R.id.ship_scan).performClick();
        // The scanner is started for a result, and receiveResult feeds the "codedContent" extra
        // back, which fills the number field of the open dialog.
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "ZT777"));
        assertEquals("ZT777", ((TextView) ship.findViewById(R.id.ship_numEt)).getText().toString());
        ((TextView) ship.findViewById(R.id.ship_companyTv)).setText("中通快递");
        ship.findViewById(R.id.ship_submit).performClick();

        Waits.until(() -> "买家已收货".equals(text(detail, R.id.order_statusTv)));
        JsonObject sent = body("PUT order/sent");
        assertEquals(5, sent.get("detailid").getAsLong());
        // The company is typed and the number comes from the scan, while expresscode is sent as an
        // empty string.
        assertEquals("{\"expresscom\":\"中通快递\",\"expresscode\":\"\",\"expressnum\":\"ZT777\"}", sent.getAsJsonArray("expressReqList").get(0).toString());
        assertEquals("/gateway/belvitro-biz/api/v1/order/detail/5", gateway.last("GET order/detail/*").getPath());
    }

    @Test
    public void passedWithPostShipsToTheNewSamplerOrSendsTheMaterialBack() throws Exception {
        SamplerOrderActivity detail = open(12, "{\"id\":6,\"agreestatus\":817,\"proofcancelstatus\":\"PASS_WITH_POST\"}");
        // This serves the address of the new sampler that the ship dialog shows, formatted as
        // "name  phone" then a newline and the address.
        gateway.putJson("GET proofchange/detail/*", "{\"id\":6,\"newproofnickname\":\"新师傅\",\"newproofphone\":\"13700000000\",\"newproofaddress\":\"东莞市虎门镇\"}");

        tap(detail, "寄回面辅料");
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImmediateDeliveryActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("sendMaterialBack", back.getStringExtra("type"));

        tap(detail, "寄给新打样师");
        Dialog ship = waitDialog(ShipDialog.class);
        assertEquals("新师傅  13700000000\n东莞市虎门镇", ((TextView) ship.findViewById(R.id.ship_addrMsg)).getText().toString());
        ((TextView) ship.findViewById(R.id.ship_numEt)).setText("YT1");
        ((TextView) ship.findViewById(R.id.ship_companyTv)).setText("圆通速递");
        ship.findViewById(R.id.ship_submit).performClick();
        // Shipping to the new sampler closes the detail, unlike normal shipping, which stays open
        // and refreshes.
        Waits.until(detail::isFinishing);
        JsonObject change = body("PUT proofchange/sent");
        assertEquals(6, change.get("detailid").getAsLong());
        assertEquals("圆通速递", change.get("expresscom").getAsString());
        assertEquals("YT1", change.get("expressnum").getAsString());
    }

    @Test
    public void samplerActionsOpenTheirScreensAndCancelAsksFirst() throws Exception {
        // Role 12 with status 817: the buttons below each start their own screen, and the chat is
        // opened with the user id "31".
        SamplerOrderActivity detail = open(12, "{\"id\":7,\"agreestatus\":817,\"selleruserid\":31,\"minuserid\":31}");
        tap(detail, "查看物流");
        assertEquals(LogisticsActivity.class.getName(), started(detail));
        tap(detail, "确认收货");
        assertEquals(LogisticsConfirmActivity.class.getName(), started(detail));
        tap(detail, "联系买手");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("31", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        // The tip response is registered before cancelling. After the tip dialog is confirmed, the
        // apply request is sent with materialuse 0, and the tip request carries the order id 7.
        gateway.putJson("POST orderdetailproofcancel/tip", "{\"sameteam\":1}");
        tap(detail, "取消订单");
        Dialog tip = waitDialog(OrderCancelTipDialog.class);
        tip.findViewById(R.id.dialog_confirm).performClick();
        Waits.until(() -> gateway.last("POST orderdetailproofcancel/apply") != null);
        assertEquals(0, body("POST orderdetailproofcancel/apply").get("materialuse").getAsInt());
        assertEquals(7, body("POST orderdetailproofcancel/tip").get("detailid").getAsLong());

        // reopen reuses the same session, so a second order with status 820 is opened without
        // signing in again.
        SamplerOrderActivity crafting = reopen("{\"id\":8,\"agreestatus\":820}");
        tap(crafting, "申请补货");
        assertEquals(ReplenishmentApplyActivity.class.getName(), started(crafting));
        tap(crafting, "补货进度");
        assertEquals(ReplenishmentDetailActivity.class.getName(), started(crafting));
        tap(crafting, "上传工艺单");
        assertEquals(SamplerDesignActivity.class.getName(), started(crafting));
    }

    @Test
    public void miniDesignerSendsAndSeesMaterialAndReachesTheMoreMenu() throws Exception {
        // Role 11 sees a different contact label, and the bottom view stays hidden.
        SamplerOrderActivity detail = open(11, "{\"id\":9,\"agreestatus\":815,\"designid\":71,\"selfplate\":0}");
        assertEquals("联系打版师", text(detail, R.id.order_contactTv));
        assertEquals(View.GONE, detail.findViewById(R.id.order_bottomView).getVisibility());
        tap(detail, "发面辅料");
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImmediateDeliveryActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("sendMaterial", send.getStringExtra("type"));

        // With selfplate 1, sending material is refused with a toast and no screen is started.
        SamplerOrderActivity selfPlate = reopen("{\"id\":9,\"agreestatus\":815,\"selfplate\":1}");
        tap(selfPlate, "发面辅料");
        assertEquals("请等待打样师上传自版文件", ShadowToast.getTextOfLatestToast());

        // proofworkerid 0 makes contacting the pattern maker end in a toast instead of a chat.
        SamplerOrderActivity shipped = reopen("{\"id\":10,\"agreestatus\":817,\"designid\":71,\"proofworkerid\":0}");
        tap(shipped, "查看面辅料");
        assertEquals(FabircListActivity.class.getName(), started(shipped));
        tap(shipped, "联系打版师");
        assertEquals("还未分配打样师", ShadowToast.getTextOfLatestToast());
        // The tap is confined to the order_bMenu00 container, so it finds the "更多" label inside
        // that menu.
        tap(shipped.findViewById(R.id.order_bMenu00), "更多");
        Dialog more = waitDialog(SamplerOrderMoreDialog.class);
        more.findViewById(R.id.order_more_list_tv).performClick();
        assertEquals(ReplenishmentOrderListActivity.class.getName(), started(shipped));
        tap(shipped.findViewById(R.id.order_bMenu00), "更多");
        waitDialog(SamplerOrderMoreDialog.class).findViewById(R.id.order_more_design_tv).performClick();
        Intent programme = shadowOf(shipped).getNextStartedActivity();
        assertEquals(ProgrammeDetailActivity.class.getName(), programme.getComponent().getClassName());
        assertEquals(71, programme.getLongExtra("id", 0));
    }

    @Test
    public void sizeOrderUploadsItsFilesAndSelfPlateOrderDownloadsTheStandardFile() throws Exception {
        // targettype 21 switches the title to the size-grading order detail and shows the sizename
        // "XL".
        SamplerOrderActivity size = open(12, "{\"id\":11,\"targettype\":21,\"status\":3020,\"sizename\":\"XL\",\"targetid\":91}");
        assertEquals("放码订单详情", text(size, R.id.titleTv));
        assertEquals("XL", text(size, R.id.order_sizeTv));
        tap(size, "上传放码文件");
        Intent upload = shadowOf(size).getNextStartedActivity();
        assertEquals(SamplerUploadSizeActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(11, upload.getLongExtra("id", 0));

        // Registered before reopen, because with selfplate 2 the standard file is fetched while
        // the activity opens.
        gateway.putJson("GET report/buyer/platemake/get/*", "{\"sizes\":[{\"sizename\":\"标准码\",\"putsizepath\":\""
                + gateway.url("/oss/standard.dxf") + "\"}]}");
        SamplerOrderActivity selfPlate = reopen("{\"id\":12,\"agreestatus\":815,\"selfplate\":2,\"targetid\":92}");
        Waits.until(() -> selfPlate.findViewById(R.id.order_standardSizeView).getVisibility() == View.VISIBLE);
        assertEquals("标准码", text(selfPlate, R.id.order_standardTv));
        tap(selfPlate, "下载");
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功"));
        assertEquals("/oss/standard.dxf", gateway.requests().get(gateway.requests().size() - 1).getPath());
    }

    /** Which menus the detail shows, by agreestatus, cancel status and role. */
    @Test
    public void menusFollowTheStatusAndTheRole() throws Exception {
        // The position in this array is the index that each case's expected list refers to.
        int[] menus = {R.id.order_bMenu00, R.id.order_bMenu0, R.id.order_bMenu1, R.id.order_bMenu2, R.id.order_bMenu3,
                R.id.order_bMenu4, R.id.order_bMenu5, R.id.order_bMenu6};
        // For example, role 12 with agreestatus 825 shows only index 5 (order_bMenu5). Adding
        // PASS_WITH_POST shows index 6 instead, and adding status 3050 shows none. Role 11 shows
        // index 0 in every listed case except agreestatus 815, which shows index 1.
        Object[][] cases = {
                // role, order, the menus shown (indexes into menus)
                {12, "{\"agreestatus\":710}", new int[]{}},
                {12, "{\"agreestatus\":815}", new int[]{}},
                {12, "{\"agreestatus\":817}", new int[]{2}},
                {12, "{\"agreestatus\":820}", new int[]{3}},
                {12, "{\"agreestatus\":821}", new int[]{3}},
                {12, "{\"agreestatus\":824}", new int[]{4}},
                {12, "{\"agreestatus\":825}", new int[]{5}},
                {12, "{\"agreestatus\":960}", new int[]{}},
                {12, "{\"agreestatus\":825,\"proofcancelstatus\":\"PASS_WITH_POST\"}", new int[]{6}},
                {12, "{\"agreestatus\":825,\"status\":3050}", new int[]{}},
                {12, "{\"targettype\":21,\"status\":3020}", new int[]{7}},
                {12, "{\"targettype\":21,\"status\":3030}", new int[]{}},
                {11, "{\"agreestatus\":815}", new int[]{1}},
                {11, "{\"agreestatus\":817}", new int[]{0}},
                {11, "{\"agreestatus\":825}", new int[]{0}},
                {11, "{\"agreestatus\":825,\"proofcancelstatus\":\"PASS_WITH_POST\"}", new int[]{0}},
                {11, "{\"agreestatus\":825,\"status\":3050}", new int[]{0}},
        };
        for (Object[] c : cases) {
            // Each case signs in again through open, so every row runs against a new session and
            // gateway.
            SamplerOrderActivity detail = open((int) c[0], (String) c[1]);
            List<Integer> shown = new ArrayList<>();
            for (int i = 0; i < menus.length; i++) {
                if (detail.findViewById(menus[i]).getVisibility() == View.VISIBLE) {
                    shown.add(i);
                }
            }
            List<Integer> expected = new ArrayList<>();
            for (int i : (int[]) c[2]) {
                expected.add(i);
            }
            // The message holds the role and order JSON, so a failing assertion names its row.
            assertEquals(c[0] + " " + c[1], expected, shown);
        }
        assertTrue(Arrays.asList(menus).size() > 0);
    }
}
