/*
 * Drives the shipment report screen and its add-item screen through GatewayStandIn. putJson and
 * fail set the answer for a method and path pattern, and last and requests read back the path and
 * body that were sent. Each test queues its answers before the click that triggers them, including
 * the report reload that follows an add or a delete, and then waits for the screen to show it.
 * Items are grouped by ordernumber, so the fixtures give two items the same number. pickPhoto
 * walks the photo grid and the gallery picker so the add screen has an image to upload.
 */
package com.belvitro.wyk.merchandiser.activity;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.body;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.json;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.next;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.rowView;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.luck.picture.lib.GalleryPickFragment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shipment inspection report (CHZJ): its unqualified items by number, adding and deleting one, saving and sending. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentReportActivityTest {

    /**
     * COLLAR and HEM share ordernumber 1 and CUFF has 2, so a report holding all three shows two
     * numbered groups: the first holds the collar and then the hem. Only COLLAR carries a photo
     * path.
     */
    private static final String COLLAR = "{\"id\":71,\"ordernumber\":1,\"position\":\"领口\",\"unqualifiedopinions\":\"跳线\","
            + "\"paths\":[{\"path\":\"q/71.jpg\"}]}";
    private static final String CUFF = "{\"id\":72,\"ordernumber\":2,\"position\":\"袖口\",\"unqualifiedopinions\":\"污渍\"}";
    private static final String HEM = "{\"id\":73,\"ordernumber\":1,\"position\":\"下摆\",\"unqualifiedopinions\":\"线头\"}";

    /**
     * Builds the report-detail answer: a fixed report with id 9101 and the given qcnumber, with
     * qcList holding the items in the given order. With no items, qcList is an empty array.
     */
    private static String report(int qcnumber, String... items) {
        return "{\"report\":{\"id\":9101,\"createdate\":\"2024-05-03 14:00\",\"becheckedcategory\":\"衬衫\",\"qcnumber\":" + qcnumber
                + ",\"nickname\":\"王跟单\",\"phone\":\"13912345678\"},\"qcList\":[" + String.join(",", items) + "]}";
    }

    /**
     * The detail answer is queued before the screen opens, because opening it asks for the report
     * of task 503 from the intent. The wait on the creation date ends once that answer has been
     * bound to the views.
     */
    private static ShipmentReportActivity openReport(GatewayStandIn gateway, String report) throws Exception {
        gateway.putJson("GET task/report_edit_detail/*", report);
        MerchandiserFixture.signIn(1);
        ShipmentReportActivity screen = open(ShipmentReportActivity.class, new Intent().putExtra("taskid", 503L));
        Waits.until(() -> !shown(screen.getWindow().getDecorView(), R.id.tv_createdate).isEmpty());
        return screen;
    }

    @Test
    public void showsTheItemsByNumberAndAddsOneWithItsPhoto() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        ShipmentReportActivity screen = openReport(gateway, report(3, COLLAR, CUFF, HEM));
        View root = screen.getWindow().getDecorView();

        // qcnumber 3 is shown as given, but the unqualified count is 2 because the three items
        // fall under two distinct ordernumbers.
        assertEquals("衬衫", shown(root, R.id.tv_becheckedcategory));
        assertEquals("3", shown(root, R.id.tv_qcnumber));
        assertEquals("2", shown(root, R.id.tv_unqualifiednumber));
        assertEquals("跟单员：王跟单", shown(root, R.id.tv_nickname));
        RecyclerView groups = root.findViewById(R.id.rlv);
        // Row 0 of the outer list is group 1, and its inner list holds that group's items in
        // report order.
        View first = rowView(groups, 0);
        assertEquals("不合格商品1", shown(first, R.id.tv_goods_name));
        RecyclerView firstItems = first.findViewById(R.id.rlv_shipment_one);
        assertEquals("领口", shown(rowView(firstItems, 0), R.id.tv_position));
        assertEquals("线头", shown(rowView(firstItems, 1), R.id.tv_unqualifiedopinions));
        assertEquals("不合格商品2", shown(rowView(groups, 1), R.id.tv_goods_name));

        screen.findViewById(R.id.tv_add).performClick();
        AddNoPassItemActivity add = next(screen, AddNoPassItemActivity.class);
        add.findViewById(R.id.tv_select).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        RecyclerView choiceList = choices.findViewById(R.id.dialog_no_listView);
        // A report with two groups offers three choices, and the first of them is the entry for a
        // new item.
        assertEquals(3, choiceList.getAdapter().getItemCount());
        rowView(choiceList, 0).performClick();
        assertEquals("新检商品", shown(add.getWindow().getDecorView(), R.id.tv_select));
        ((EditText) add.findViewById(R.id.et_no_pass)).setText("门襟");
        ((EditText) add.findViewById(R.id.feed_et)).setText("纽扣松动");
        pickPhoto(add);

        // Every answer the submit path needs is queued first: an id from genid, the upload's
        // stored path, and a reload whose extra item with ordernumber 3 makes a third group.
        gateway.putJson("GET genid", "880001");
        gateway.putJson("POST upload/*/*", "\"qc/880001/1.jpg\"");
        gateway.putJson("GET task/report_edit_detail/*", report(4, COLLAR, CUFF, HEM,
                "{\"id\":74,\"ordernumber\":3,\"position\":\"门襟\",\"unqualifiedopinions\":\"纽扣松动\"}"));
        text(add.getWindow().getDecorView(), "提交").performClick();
        Waits.until(add::isFinishing);
        RecordedRequest upload = gateway.last("POST upload/*/*");
        // The generated id 880001 appears both in the upload path and as the saved item's id.
        assertEquals("/gateway/belvitro-attach/api/v1/upload/26/880001", upload.getPath());
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        // The new item gets ordernumber 3, one past the two existing groups, and is tied to its
        // report through qcreportid 9101.
        assertEquals(json("{\"id\":880001,\"ordernumber\":3,\"position\":\"门襟\",\"qcreportid\":9101,\"unqualifiedopinions\":\"纽扣松动\"}"),
                body(gateway.last("POST report/qc/save")));
        // The count reaches 3 only after the report screen has reloaded, so the test waits for it
        // rather than reading it as soon as the add screen finishes.
        Waits.until(() -> "3".equals(shown(root, R.id.tv_unqualifiednumber)));
        assertEquals("不合格商品3", shown(rowView(groups, 2), R.id.tv_goods_name));
    }

    @Test
    public void aRetryAfterAFailedSaveSendsTheSameItemNumber() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        MerchandiserFixture.signIn(1);
        // The add screen is opened directly with the counts a report of two groups would pass, so
        // no report screen and no photo are involved.
        AddNoPassItemActivity add = open(AddNoPassItemActivity.class,
                new Intent().putExtra("report_id", 9101L).putExtra("list_size", 2).putExtra("check_all_num", 2));
        add.findViewById(R.id.tv_select).performClick();
        rowView(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_listView), 1).performClick();
        assertEquals("已检商品2", shown(add.getWindow().getDecorView(), R.id.tv_select));
        ((EditText) add.findViewById(R.id.et_no_pass)).setText("袖口");
        ((EditText) add.findViewById(R.id.feed_et)).setText("开线");

        // The first submit fails at the id request, and the gateway's message comes back as a
        // toast.
        gateway.fail("GET genid", "F500", "服务繁忙");
        text(add.getWindow().getDecorView(), "提交").performClick();
        Waits.until(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        gateway.putJson("GET genid", "880002");
        text(add.getWindow().getDecorView(), "提交").performClick();
        Waits.until(add::isFinishing);

        // Choosing existing item 2 fixes the ordernumber at 2, and the failed first attempt does
        // not change what the retry sends.
        assertEquals(2, body(gateway.last("POST report/qc/save")).getAsJsonObject().get("ordernumber").getAsInt());
    }

    @Test
    public void deletingAnItemReloadsTheReportWhichIsThenSent() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        ShipmentReportActivity screen = openReport(gateway, report(3, COLLAR, CUFF));
        View root = screen.getWindow().getDecorView();
        RecyclerView groups = root.findViewById(R.id.rlv);

        // CUFF is the only item of the second group, so it sits at position 0 of that group's
        // inner list.
        View cuff = rowView(rowView(groups, 1).findViewById(R.id.rlv_shipment_one), 0);
        // Queued before the delete, because a confirmed delete is followed by a reload, and that
        // reload now returns only COLLAR.
        gateway.putJson("GET task/report_edit_detail/*", report(3, COLLAR));
        cuff.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();
        Waits.until(() -> "1".equals(shown(root, R.id.tv_unqualifiednumber)));
        // The delete addresses the item by its own id, 72, not by its ordernumber.
        assertEquals("/gateway/belvitro-biz/api/v1/report/qc/delete/72", gateway.last("DELETE report/qc/delete/*").getPath());
        assertEquals(1, groups.getAdapter().getItemCount());

        text(root, "发送报告").performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        // For this report the send dialog hides the ll_fabir section, so only the code is entered.
        assertEquals(View.GONE, send.findViewById(R.id.ll_fabir).getVisibility());
        ((EditText) send.findViewById(R.id.et_code)).setText("1357");
        send.findViewById(R.id.tv_confirm).performClick();
        Waits.until(screen::isFinishing);
        assertEquals(json("{\"reportid\":9101}"), body(gateway.last("PUT task/report_save")));
        // The commit path carries the report id 9101, the task id 503 from the opening intent, and
        // the code typed into the dialog.
        assertEquals("/gateway/belvitro-biz/api/v1/task/report_commit/9101/503/1357", gateway.last("PUT task/report_commit/*/*/*").getPath());
    }

    /** Picks one photo the way a person does: the grid's add tile, then the system's picker answering with a file. */
    private static void pickPhoto(AddNoPassItemActivity add) throws Exception {
        // Storage and camera permissions are granted before the tap that is expected to open the
        // picker, which the wait below checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Fragment pictures = add.getSupportFragmentManager().findFragmentById(R.id.tech_picFl);
        rowView(pictures.getView().findViewById(R.id.picListView), 0).performClick();
        // The picker is a child fragment of the photo fragment and is found by its tag once
        // attached.
        Waits.until(() -> pictures.getChildFragmentManager().findFragmentByTag(GalleryPickFragment.TAG) != null);
        // A real 40 by 30 JPEG is written to the cache directory, so the URI handed back points at
        // a readable image for the upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((GalleryPickFragment) pictures.getChildFragmentManager().findFragmentByTag(GalleryPickFragment.TAG))
                .deliverResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Waits.until(() -> true);
    }
}
