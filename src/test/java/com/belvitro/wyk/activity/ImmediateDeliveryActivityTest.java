/*
 * Drives ImmediateDeliveryActivity in three modes over canned addresses and answers: sending
 * material, replenishing it and shipping it back. Each mode is opened through its static starter
 * from a bare activity. Without a team, the waybill rows are filled by scanning or typing, and
 * sendGoods posts a send step and then the waybill list. With team 77 the tab bar shows, and tabs
 * 2 and 3 hand the material to a user picked from a role dialog. Assertions read request paths and
 * bodies from the gateway, and check the order of recorded requests where it matters.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.confirm;
import static com.belvitro.wyk.activity.MoneyJobs.row;
import static com.belvitro.wyk.activity.MoneyJobs.rows;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.JsonParser;
import com.yzq.zxinglibrary.android.CaptureActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: sending materials, replenishing them and shipping them back. */
@RunWith(RobolectricTestRunner.class)
public class ImmediateDeliveryActivityTest {

    /**
     * The order all tests share. Id 61 goes into the address paths and the ship-back detailid,
     * targetid 4501 is the agreeid, and materialreplenishid 9901 is the replenish applyid.
     */
    private static final SamplerOrderInfo ORDER = ObjUtils.json2Obj(
            "{\"id\":61,\"targetid\":4501,\"materialreplenishid\":9901}", SamplerOrderInfo.class);


    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        MoneyJobs.signIn(11, 0);
        gateway.putJson("GET order/proofworker/address/*", "{\"name\":\"张三\",\"phone\":\"13900000000\",\"address\":\"杭州市西湖区1号\"}");
        gateway.putJson("GET order/minidesigner/address/*", "{\"name\":\"李四\",\"phone\":\"13700000000\",\"address\":\"上海市2号\"}");
        // Set up so the send step succeeds in every test that reaches it.
        gateway.putJson("POST agree/sendmaterial", "1");
    }

    /** Opens the screen the way its callers do, from an order screen. */
    private static ImmediateDeliveryActivity open(String type) throws Exception {
        // A plain Activity acts as the caller, so the starter's intent is recorded on it for
        // openNext.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        // Each type string picks one starter; a string that matches none starts nothing.
        if ("sendMaterial".equals(type)) ImmediateDeliveryActivity.startSendMaterial(orders, ORDER);
        if ("Replenish".equals(type)) ImmediateDeliveryActivity.startForReplenish(orders, ORDER);
        if ("sendMaterialBack".equals(type)) ImmediateDeliveryActivity.startForShipBack(orders, ORDER);
        return MoneyJobs.openNext(orders, ImmediateDeliveryActivity.class);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Types into one field of the waybill row at position in the rlv list, focusing the field
     * first.
     */
    private static void type(Activity activity, int position, int field, String value) {
        EditText edit = row(root(activity), R.id.rlv, position).findViewById(field);
        edit.requestFocus();
        edit.setText(value);
    }

    @Test
    public void sendsMaterialWithAScannedWaybill() throws Exception {
        ImmediateDeliveryActivity delivery = open("sendMaterial");
        // The send mode loads the proof worker's address by order id 61.
        assertEquals("/gateway/belvitro-biz/api/v1/order/proofworker/address/61",
                gateway.last("GET order/proofworker/address/*").getPath());
        assertEquals("张三  13900000000  杭州市西湖区1号", text(delivery, R.id.tv_link));
        // Copying puts the address line exactly as shown on the clipboard and shows a toast.
        delivery.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) delivery.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("张三  13900000000  杭州市西湖区1号", clipboard.getText().toString());
        assertEquals("复制成功", toast());

        // addAdress appends a waybill row. Deleting row 1 asks for confirmation, and only after
        // confirm() does the count drop back to 1.
        delivery.addAdress(null);
        assertEquals(2, rows(root(delivery), R.id.rlv));
        row(root(delivery), R.id.rlv, 1).findViewById(R.id.iv_delete).performClick();
        confirm();
        assertEquals(1, rows(root(delivery), R.id.rlv));

        gateway.putJson("GET express/company/*", "{\"name\":\"顺丰速运\"}");
        // Scanning starts CaptureActivity for a result, and the scanned code comes back in
        // codedContent.
        row(root(delivery), R.id.rlv, 0).findViewById(R.id.ship_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(delivery).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned SF123 fills the number field and is used to look up the express company,
        // whose name fills the company field.
        shadowOf(delivery).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "SF123"));
        Waits.until(() -> true);
        assertEquals("/gateway/belvitro-order/api/v1/express/company/SF123", gateway.last("GET express/company/*").getPath());
        assertEquals("顺丰速运", text(row(root(delivery), R.id.rlv, 0), R.id.et_conpany));
        assertEquals("SF123", text(row(root(delivery), R.id.rlv, 0), R.id.et_num));

        // sendGoods first posts agree/sendmaterial with sendtype NOW and the signed-in user as
        // chooser, then PUTs the waybill list to finishsend.
        delivery.sendGoods(null);
        Waits.until(delivery::isFinishing);
        assertEquals("发货成功", toast());
        assertBody("{\"agreeid\":4501,\"chooseuserid\":" + USER + ",\"chooseusername\":\"小林\",\"sendtype\":\"NOW\",\"teamid\":0}",
                gateway, "POST agree/sendmaterial");
        assertBody("{\"agreeid\":4501,\"expressList\":[{\"expresscompany\":\"顺丰速运\",\"expressnum\":\"SF123\"}]}",
                gateway, "PUT immediatedeliverytask/finishsend");
        // Compares the positions of the last request of each kind in the full request log, so the
        // send step must be recorded before finishsend.
        assertTrue("sendmaterial goes first", gateway.requests().indexOf(gateway.last("POST agree/sendmaterial"))
                < gateway.requests().indexOf(gateway.last("PUT immediatedeliverytask/finishsend")));
    }

    @Test
    public void noNeedToSendMarksTheOrder() throws Exception {
        ImmediateDeliveryActivity delivery = open("sendMaterial");
        // right_tv asks for confirmation, then PUTs no_need_mail with agree id 4501.
        delivery.findViewById(R.id.right_tv).performClick();
        confirm();
        Waits.until(delivery::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("/gateway/belvitro-biz/api/v1/agree/no_need_mail/4501", gateway.last("PUT agree/no_need_mail/*").getPath());
    }

    @Test
    public void replenishesAndShipsBackWithTypedWaybills() throws Exception {
        ImmediateDeliveryActivity replenish = open("Replenish");
        // The replenish mode hides that action.
        assertEquals(View.GONE, replenish.findViewById(R.id.right_tv).getVisibility());
        replenish.sendGoods(null);
        // An empty first row is refused with a toast about the company.
        assertEquals("请输入物流公司", toast());
        type(replenish, 0, R.id.et_conpany, "中通");
        type(replenish, 0, R.id.et_num, "ZT9");
        replenish.sendGoods(null);
        Waits.until(replenish::isFinishing);
        // Replenishing posts applyid 9901 instead of agreeid, while finishsend still uses agreeid
        // 4501.
        assertBody("{\"applyid\":9901,\"chooseuserid\":" + USER + ",\"chooseusername\":\"小林\",\"sendtype\":\"NOW\",\"teamid\":0}",
                gateway, "POST material_replenish_apply/replenish_material");
        assertBody("{\"agreeid\":4501,\"expressList\":[{\"expresscompany\":\"中通\",\"expressnum\":\"ZT9\"}]}",
                gateway, "PUT immediatedeliverytask/finishsend");

        ImmediateDeliveryActivity back = open("sendMaterialBack");
        // Shipping back loads the minidesigner address instead of the proof worker's.
        assertEquals("李四  13700000000  上海市2号", text(back, R.id.tv_link));
        type(back, 0, R.id.et_conpany, "中通");
        type(back, 0, R.id.et_num, "ZT10");
        back.sendGoods(null);
        Waits.until(back::isFinishing);
        assertEquals("/gateway/belvitro-biz/api/v1/order/minidesigner/address/61",
                gateway.last("GET order/minidesigner/address/*").getPath());
        // Shipping back posts a single confirm with detailid 61, paymaterial 0 and an empty
        // expresscode, in place of the send and finishsend pair.
        assertBody("{\"teamid\":0,\"userid\":" + USER + ",\"detailid\":61,\"paymaterial\":0,"
                + "\"expressReqList\":[{\"expresscom\":\"中通\",\"expresscode\":\"\",\"expressnum\":\"ZT10\"}]}",
                gateway, "POST orderdetailproofcancel/confirm");
    }

    @Test
    public void aTeamMemberHandsTheMaterialToTheWarehouseOrAPurchaser() throws Exception {
        // Team 77 makes the screen look up users for two roletypes, in the order roleBodies
        // expects.
        MoneyJobs.signIn(11, 77);
        gateway.putJson("POST team/role/user/list", "[{\"userid\":501,\"username\":\"仓管甲\"}]");
        ImmediateDeliveryActivity delivery = open("sendMaterial");
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.ll_tab).getVisibility());
        assertEquals("{\"teamid\":77,\"roletype\":\"BID_CHGLY\"}|{\"teamid\":77,\"roletype\":\"BID_MFLMS\"}", roleBodies());

        // Tab 2 sends to the BID_CHGLY user picked through showChglyDialog, with sendtype
        // WAREHOUSE.
        delivery.findViewById(R.id.ll_tab2).performClick();
        delivery.showChglyDialog(null);
        pickFirstRole();
        assertEquals("仓管甲", text(delivery, R.id.tv_chgly_name));
        delivery.sendSecond(null);
        Waits.until(delivery::isFinishing);
        assertBody("{\"agreeid\":4501,\"chooseuserid\":501,\"chooseusername\":\"仓管甲\",\"sendtype\":\"WAREHOUSE\",\"teamid\":77}",
                gateway, "POST agree/sendmaterial");

        ImmediateDeliveryActivity replenish = open("Replenish");
        replenish.findViewById(R.id.ll_tab3).performClick();
        replenish.sendThree(null);
        // Sending from tab 3 before a BID_MFLMS user is picked shows this toast. After picking,
        // the same listed user 501 goes out with sendtype PURCHASE.
        assertEquals("请选择面辅料采买手", toast());
        replenish.showMflmsDialog(null);
        pickFirstRole();
        replenish.sendThree(null);
        Waits.until(replenish::isFinishing);
        assertBody("{\"applyid\":9901,\"chooseuserid\":501,\"chooseusername\":\"仓管甲\",\"sendtype\":\"PURCHASE\",\"teamid\":77}",
                gateway, "POST material_replenish_apply/replenish_material");
    }

    private String roleBodies() {
        StringBuilder bodies = new StringBuilder();
        // Joins the bodies of every recorded role lookup with a bar. Each body is reparsed with
        // Gson and printed in compact form, so spacing does not affect the comparison.
        for (RecordedRequest request : gateway.requests("POST team/role/user/list")) {
            if (bodies.length() > 0) bodies.append('|');
            bodies.append(JsonParser.parseString(request.getBody().readUtf8()));
        }
        return bodies.toString();
    }

    private static void pickFirstRole() throws Exception {
        Dialog roles = ShadowDialog.getLatestDialog();
        // Taps the first row of the latest dialog's list; both role dialogs use the
        // dialog_no_listView list.
        row(roles.getWindow().getDecorView(), R.id.dialog_no_listView, 0).performClick();
        Waits.until(() -> true);
    }
}
