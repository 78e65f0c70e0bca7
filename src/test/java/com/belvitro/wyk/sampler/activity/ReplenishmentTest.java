/*
 * Walks the material replenishment screens with set gateway answers. It covers applying with
 * chosen materials, a reason, a remark and a picture, and a count too long for its field. It also
 * checks which actions the detail screen offers for each status and role, and an order's list of
 * requests. Activities are built directly with Robolectric, and results pass between them by hand
 * through receiveResult, in place of the system's result delivery. The helpers open a screen with
 * an info JSON extra, read the JSON body of the latest matching request, and wait for a dialog of
 * a given class.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.find;
import static com.belvitro.wyk.sampler.SamplerSession.press;
import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static com.belvitro.wyk.sampler.SamplerSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.dialog.ReplenishmentDealDialog;
import com.belvitro.wyk.dialog.ReplenishmentReasonDialog;
import com.belvitro.wyk.dialog.SingleConfirmDialog;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fabric and trim replenishment: applying, the request's progress by role and status, and an order's requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReplenishmentTest {

    /**
     * Holds the picture file written for the gallery result; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test's signIn; body reads the latest request from it.
     */
    private GatewayStandIn gateway;

    /**
     * Idles 100 ms after setup so the first load's answers can reach the screen before the caller
     * asserts.
     */
    private <T extends Activity> T open(Class<T> type, String extraJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("info", extraJson);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * gateway.last gives null when no request matched, so call this only after that request has
     * been waited for.
     */
    private JsonObject body(String key) {
        return JsonParser.parseString(gateway.last(key).getBody().readUtf8()).getAsJsonObject();
    }

    /**
     * Polls until the newest dialog is of this type, then returns that dialog.
     */
    private static Dialog dialog(Class<? extends Dialog> type) throws Exception {
        Waits.until(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void appliesWithMaterialsReasonRemarkAndPicture() throws Exception {
        gateway = SamplerSession.signIn(12);
        gateway.putJson("GET minidesign/detail/self/*", "{\"fabricList\":[{\"title\":\"真丝面料\",\"unit\":\"米\"}],"
                + "\"accessoryList\":[{\"title\":\"纽扣\",\"style\":\"金色\",\"unit\":\"颗\"}]}");
        gateway.putJson("GET genid", "5000");
        gateway.putJson("POST upload/*/*", "\"https://oss.example/lost.png\"");
        ReplenishmentApplyActivity apply = open(ReplenishmentApplyActivity.class, "{\"id\":8,\"designid\":71,\"ordernum\":\"SO8\"}");
        assertEquals("SO8", ((TextView) apply.findViewById(R.id.replenishment_orderNum)).getText().toString());

        // Submitting with no materials is refused with a toast before the reason is checked.
        tap(apply, "提交申请");
        assertEquals("补货清单不能为空", ShadowToast.getTextOfLatestToast());

        tap(apply, "补发面辅料");
        // The material picker is started for a result; it is built from that intent and its result
        // is handed back below.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        ReplenishmentListActivity list = Robolectric.buildActivity(ReplenishmentListActivity.class, pick.intent).setup().get();
        RecyclerView fabrics = list.findViewById(R.id.replenishment_listView1);
        RecyclerView accessories = list.findViewById(R.id.replenishment_listView2);
        // Waiting for the accessory adapter, then idling, lets both lists lay out their rows
        // before row reads them.
        Waits.until(() -> accessories.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) row(fabrics, 0).findViewById(R.id.item_replenishment_et)).setText("2");
        ((EditText) row(accessories, 0).findViewById(R.id.item_replenishment_et)).setText("6");
        tap(list, "确定");
        // The picker's result code and intent, set by 确定, are given to the apply screen as the
        // returned activity result.
        shadowOf(apply).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        tap(apply, "提交申请");
        // Once materials are chosen, the next check is the reason.
        assertEquals("请选择补货原因", ShadowToast.getTextOfLatestToast());
        tap(apply, "补发原因");
        // The third reason option is shown as 面辅料丢失 and sent as LOSS.
        dialog(ReplenishmentReasonDialog.class).findViewById(R.id.reason_tv3).performClick();
        assertEquals("面辅料丢失", ((TextView) apply.findViewById(R.id.replenishment_reason)).getText().toString());
        ((EditText) apply.findViewById(R.id.replenishment_remark)).setText("快递途中丢失");

        // Both permissions are granted before the tap, which is then expected to start an activity
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // press climbs to the nearest clickable ancestor when the add cell itself is not
        // clickable.
        press(apply.findViewById(R.id.imgFl).findViewById(R.id.item_grid_image_add_tv));
        // Runs posted work so the gallery start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(apply).getNextStartedActivityForResult();
        // An 8 by 8 PNG is written so the returned uri points at real image data.
        File picture = folder.newFile("lost.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(apply).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        tap(apply, "提交申请");
        // Submitting asks for confirmation first; the screen finishes once the apply is sent.
        dialog(SingleConfirmDialog.class).findViewById(R.id.dialog_confirm).performClick();
        Waits.until(apply::isFinishing);
        // The picture is uploaded under the generated id 5000, which is also the apply's id.
        assertEquals("/gateway/belvitro-attach/api/v1/upload/60/5000", gateway.last("POST upload/*/*").getPath());
        JsonObject sent = body("POST material_replenish_apply/init");
        assertEquals(5000, sent.get("id").getAsLong());
        assertEquals(8, sent.get("orderdetailid").getAsLong());
        assertEquals("LOSS", sent.get("reason").getAsString());
        assertEquals("快递途中丢失", sent.get("remark").getAsString());
        JsonArray materials = sent.getAsJsonArray("materials");
        // The fabric has no style, so its title is also sent as styletitle; the accessory's style
        // 金色 becomes its styletitle.
        assertEquals("{\"category\":\"FABRIC\",\"title\":\"真丝面料\",\"styletitle\":\"真丝面料\",\"unit\":\"米\",\"count\":2}", materials.get(0).toString());
        assertEquals("{\"category\":\"ACCESSORY\",\"title\":\"纽扣\",\"styletitle\":\"金色\",\"unit\":\"颗\",\"count\":6}", materials.get(1).toString());
    }

    @Test
    public void aCountTooLongForTheFieldKeepsTheLastCount() throws Exception {
        gateway = SamplerSession.signIn(12);
        gateway.putJson("GET minidesign/detail/self/*", "{\"fabricList\":[{\"title\":\"真丝面料\",\"unit\":\"米\"}],\"accessoryList\":[]}");
        ReplenishmentApplyActivity apply = open(ReplenishmentApplyActivity.class, "{\"id\":8,\"designid\":71,\"ordernum\":\"SO8\"}");
        tap(apply, "补发面辅料");
        ReplenishmentListActivity list = Robolectric.buildActivity(ReplenishmentListActivity.class,
                shadowOf(apply).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView fabrics = list.findViewById(R.id.replenishment_listView1);
        Waits.until(() -> fabrics.getAdapter() != null);
        EditText count = row(fabrics, 0).findViewById(R.id.item_replenishment_et);
        count.setText("3");
        // The 11-digit count is set after 3; the picker is expected to keep 3, the last count it
        // accepted.
        count.setText("12345678901");
        tap(list, "确定");
        // The picker returns the chosen fabrics as a JSON string in the fabricInfos extra.
        JsonArray picked = JsonParser.parseString(shadowOf(list).getResultIntent().getStringExtra("fabricInfos")).getAsJsonArray();
        assertEquals(3, picked.get(0).getAsJsonObject().get("count").getAsInt());
    }

    /**
     * A detail answer in the given status; the other fields stay fixed, so each screen shows the
     * same reason, remark and materials.
     */
    private static String detail(String status) {
        return "{\"apply\":{\"status\":\"" + status + "\",\"status_show\":\"进度\",\"reason_show\":\"面辅料丢失\",\"remark\":\"快递途中丢失\","
                + "\"ordernum\":\"R32\",\"create_time\":\"2024-05-06 10:00\",\"delivery_time\":\"2024-05-07 09:00\"},"
                + "\"fabricList\":[{\"title\":\"真丝面料\",\"count\":2}],\"accessoryList\":[]}";
    }

    @Test
    public void theProgressOffersWhatTheRoleCanDoNext() throws Exception {
        gateway = SamplerSession.signIn(12);
        // As a sampler with AGREE_P_RECEIVE, the screen offers viewing the materials and logistics
        // and confirming receipt.
        gateway.putJson("GET material_replenish_apply/detail/*", detail("AGREE_P_RECEIVE"));
        // The extra's materialreplenishid 32 is the id in the detail path.
        ReplenishmentDetailActivity receive = open(ReplenishmentDetailActivity.class, "{\"id\":8,\"materialreplenishid\":32,\"materialreplenishstatus\":\"AGREE_P_RECEIVE\"}");
        Waits.until(() -> "已发货，等待样衣师收货".equals(((TextView) receive.findViewById(R.id.replenishment_statusDescTv)).getText().toString()));
        assertEquals("/gateway/belvitro-biz/api/v1/material_replenish_apply/detail/32", gateway.last("GET material_replenish_apply/detail/*").getPath());
        assertEquals("面辅料丢失", ((TextView) receive.findViewById(R.id.replenishment_reason)).getText().toString());
        tap(receive, "查看");
        Intent materials = shadowOf(receive).getNextStartedActivity();
        ReplenishmentListActivity readOnly = Robolectric.buildActivity(ReplenishmentListActivity.class, materials).setup().get();
        // Opened from the detail screen, the material list is read only, so its save button is
        // gone.
        assertEquals(View.GONE, readOnly.findViewById(R.id.replenishment_save).getVisibility());
        // The search is limited to the receive view so the tap hits that section's 查看物流.
        tap(receive.findViewById(R.id.replenishment_receiveView), "查看物流");
        assertEquals(LogisticsActivity.class.getName(), shadowOf(receive).getNextStartedActivity().getComponent().getClassName());
        tap(receive, "确认收货");
        // Confirming receipt sends the PUT and closes the screen.
        Waits.until(receive::isFinishing);
        assertEquals("/gateway/belvitro-biz/api/v1/material_replenish_apply/receive/32", gateway.last("PUT material_replenish_apply/receive/*").getPath());

        // A finished request offers applying again, which starts ReplenishmentApplyActivity.
        gateway.putJson("GET material_replenish_apply/detail/*", detail("AGREE_FINISH"));
        ReplenishmentDetailActivity finished = open(ReplenishmentDetailActivity.class, "{\"id\":8,\"materialreplenishid\":32,\"materialreplenishstatus\":\"AGREE_FINISH\"}");
        tap(finished, "再次申请补发");
        assertEquals(ReplenishmentApplyActivity.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());

        // Signing in as role 11 replaces the user, and the returned gateway is emptied, so the
        // detail answer must be set again.
        gateway = SamplerSession.signIn(11);
        gateway.putJson("GET material_replenish_apply/detail/*", detail("PENDING_DEAL"));
        ReplenishmentDetailActivity pending = open(ReplenishmentDetailActivity.class, "{\"id\":8,\"materialreplenishid\":33,\"materialreplenishstatus\":\"PENDING_DEAL\"}");
        tap(pending, "处理申请");
        Dialog deal = dialog(ReplenishmentDealDialog.class);
        // The second option with a reason is sent as deal_result 0, with the text as
        // reject_reason.
        deal.findViewById(R.id.dialog_deal_rb2).performClick();
        ((EditText) deal.findViewById(R.id.dialog_deal_reasonEt)).setText("数量已足够");
        deal.findViewById(R.id.dialog_confirm).performClick();
        Waits.until(pending::isFinishing);
        JsonObject dealt = body("PUT material_replenish_apply/deal");
        assertEquals(33, dealt.get("id").getAsLong());
        assertEquals(0, dealt.get("deal_result").getAsInt());
        assertEquals("数量已足够", dealt.get("reject_reason").getAsString());

        // For the mini designer, AGREE_P_DELIVERY offers shipping, which starts
        // ImmediateDeliveryActivity with type sendMaterial.
        gateway.putJson("GET material_replenish_apply/detail/*", detail("AGREE_P_DELIVERY"));
        ReplenishmentDetailActivity delivery = open(ReplenishmentDetailActivity.class, "{\"id\":8,\"materialreplenishid\":33,\"materialreplenishstatus\":\"AGREE_P_DELIVERY\"}");
        delivery.findViewById(R.id.replenishment_shipTv).performClick();
        Intent ship = shadowOf(delivery).getNextStartedActivity();
        assertEquals(ImmediateDeliveryActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("sendMaterial", ship.getStringExtra("type"));
    }

    @Test
    public void eachRequestOfAnOrderOpensItsOwnProgress() throws Exception {
        gateway = SamplerSession.signIn(12);
        // Two requests of order 8 for the applicant: one rejected, one finished.
        gateway.putJson("POST material_replenish_apply/list/applicant", "{\"list\":[{\"id\":31,\"status\":\"REJECT\",\"ordernum\":\"R31\"},"
                + "{\"id\":32,\"status\":\"AGREE_FINISH\",\"ordernum\":\"R32\"}]}");
        // A bare host lets start build its real intent, which then creates the list screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReplenishmentOrderListActivity.start(host, ObjUtils.json2Obj("{\"id\":8,\"materialreplenishid\":32}", SamplerOrderInfo.class));
        ReplenishmentOrderListActivity list = Robolectric.buildActivity(ReplenishmentOrderListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.replenishment_listView1);
        Waits.until(() -> rows.getAdapter() != null);
        // As a sampler the list comes from the applicant endpoint, filtered by the order's id 8.
        assertEquals(8, body("POST material_replenish_apply/list/applicant").get("orderdetailid").getAsLong());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(rows, "工单号：R31"));

        tap(rows, "工单号：R31");
        // The opened detail's info extra carries the tapped row's id and status as the order's
        // replenishment fields.
        SamplerOrderInfo opened = ObjUtils.json2Obj(shadowOf(list).getNextStartedActivity().getStringExtra("info"), SamplerOrderInfo.class);
        assertEquals(31, opened.getMaterialreplenishid());
        assertEquals("REJECT", opened.getMaterialreplenishstatus());
        tap(rows, "工单号：R32");
        opened = ObjUtils.json2Obj(shadowOf(list).getNextStartedActivity().getStringExtra("info"), SamplerOrderInfo.class);
        assertEquals(32, opened.getMaterialreplenishid());

        // a mini designer sees the requests made to them
        gateway = SamplerSession.signIn(11);
        // As role 11 the list is fetched from the sender endpoint, here with order 9.
        open(ReplenishmentOrderListActivity.class, "{\"id\":9}");
        Waits.until(() -> gateway.last("POST material_replenish_apply/list/sender") != null);
        assertEquals(9, body("POST material_replenish_apply/list/sender").get("orderdetailid").getAsLong());
    }
}
