/*
 * Tests the task detail screen, which loads one task record through the detail route using the
 * taskid extra. detail() builds that record for a chosen status, and openDetail registers it,
 * signs in, opens the screen and waits until the task number is bound. The tests cover the header
 * and times, copying, calling and navigating to the factory, chatting with the brand, and the
 * fabric, process and craft screens. They also check the foot buttons each status offers and the
 * verify, cancel and delete requests, each followed by a reload of the detail. A failed load
 * leaves navigation and contact inert.
 */
package com.belvitro.wyk.merchandiser.activity;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.rowView;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.task;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.merchandiser.dialog.NavigationDialog;
import com.belvitro.wyk.sampler.activity.SamplerDesignDetailActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A task's detail: header, times, the buttons of its status and the ways out to the factory, the brand and the task's papers. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * A fixed instant in epoch milliseconds. The arrival assertion formats it with the default
     * time zone, just as the screen does, so the check holds in any zone.
     */
    private static final long ARRIVE = 1714528800000L;

    /**
     * status_show is the status plus "-show", so a test can see which reply was bound. cancel_time
     * is filled only for CANCEL, and cancelfine is always 500. The task JSON comes from the
     * fixture's task() helper.
     */
    private static String detail(String status, long arriveontimets, String task) {
        return "{\"id\":501,\"taskid\":301,\"status\":\"" + status + "\",\"status_show\":\"" + status + "-show\","
                + "\"distribution_time\":\"2024-05-01 10:00:00\",\"cancel_time\":\"" + (status.equals("CANCEL") ? "2024-05-01 11:00:00" : "")
                + "\",\"finished_time\":\"\",\"arriveontimets\":" + arriveontimets + ",\"cancelfine\":500,\"task\":" + task + "}";
    }

    /**
     * The target extra 901 is the id that later appears in the craft report path.
     */
    private static OrderDetailActivity openDetail(GatewayStandIn gateway, String detail) throws Exception {
        gateway.putJson("GET task/detail/*", detail);
        MerchandiserFixture.signIn(1);
        OrderDetailActivity screen = open(OrderDetailActivity.class,
                new Intent().putExtra("taskid", 501L).putExtra("target", 901L));
        // The task number only gets text after the asynchronous load, so this wait orders every
        // later assertion after binding.
        Waits.until(() -> !shown(screen.getWindow().getDecorView(), R.id.tv_id).isEmpty());
        return screen;
    }

    @Test
    public void aNewTaskShowsItsTimesAndLeadsToTheFactoryTheBrandAndItsPapers() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        OrderDetailActivity screen = openDetail(gateway, detail("NEW", ARRIVE, task(301, "START", "PURCHASE", "")));
        View root = screen.getWindow().getDecorView();

        // The detail path uses the record id 501 from the extra, while the header shows the task's
        // own id 301.
        assertEquals("/gateway/belvitro-biz/api/v1/task/detail/501", gateway.last("GET task/detail/*").getPath());
        assertEquals("NEW-show", shown(root, R.id.tv_status_show));
        assertEquals("工厂名称:织锦服饰厂301", shown(root, R.id.tv_factoryname));
        assertEquals("呼叫人:李厂长  1380000301", shown(root, R.id.tv_link));
        assertEquals("工厂地址:浙江省杭州市余杭区良渚路301号", shown(root, R.id.tv_factory_address));
        assertEquals("任务单号:301", shown(root, R.id.tv_id));
        assertEquals("呼叫时间:2024-05-01 09:00:00", shown(root, R.id.tv_createdate));
        assertEquals("派单时间:2024-05-01 10:00:00", shown(root, R.id.tv_distributiondate));
        assertEquals("到场时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ARRIVE)), shown(root, R.id.tv_arriveontimets));
        // For a NEW task the cancel and finished times are empty, so their rows are hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_cancel_time).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_finishedts).getVisibility());

        // Copying puts the task id 301 on the clipboard, not the record id.
        root.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("301", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.tv_cell_phone).performClick();
        // Calling starts a dial intent with a tel: URI built from the contact's number.
        assertEquals("tel:1380000301", shadowOf(screen).getNextStartedActivity().getDataString());

        text(root, "导航").performClick();
        // The navigation dialog's endCity field is read by reflection. It holds the full factory
        // address, not a city.
        assertEquals("浙江省杭州市余杭区良渚路301号", ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "endCity"));
        ShadowDialog.getLatestDialog().dismiss();

        text(root, "联系品牌方").performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target's id comes from the brand id in the task fixture, and its name is the
        // factory name.
        ChatInfo brand = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("8801", brand.getId());
        assertEquals("织锦服饰厂301", brand.getChatName());

        text(root, "面料清单").performClick();
        Intent fabrics = shadowOf(screen).getNextStartedActivity();
        assertEquals(FabircListActivity.class.getName(), fabrics.getComponent().getClassName());
        // Both paper screens receive the record id 501 as taskid.
        assertEquals(501, fabrics.getLongExtra("taskid", 0));

        text(root, "工艺清单").performClick();
        Intent process = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProcessListActivity.class.getName(), process.getComponent().getClassName());
        assertEquals(501, process.getLongExtra("taskid", 0));
    }

    @Test
    public void navigatingWithBaiduMapOpensItAtTheFactory() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing the map package makes the dialog's first row open the map app instead of
        // showing the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        OrderDetailActivity screen = openDetail(gateway, detail("NEW", ARRIVE, task(301, "START", "PURCHASE", "")));

        text(screen.getWindow().getDecorView(), "导航").performClick();
        rowView(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_listView), 0).performClick();

        assertNotEquals("没有安装百度地图", ShadowToast.getTextOfLatestToast());
        Intent map = shadowOf(screen).getNextStartedActivity();
        // The address is appended to the geocoder URI as is.
        assertEquals("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=浙江省杭州市余杭区良渚路301号", map.getDataString());
    }

    @Test
    public void navigationAndContactBrandWaitForTheTaskToLoad() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // The detail request fails, so no task is bound.
        gateway.fail("GET task/detail/*", "F001", "任务不存在");
        MerchandiserFixture.signIn(1);
        OrderDetailActivity screen = open(OrderDetailActivity.class, new Intent().putExtra("taskid", 501L).putExtra("target", 901L));
        View root = screen.getWindow().getDecorView();

        text(root, "导航").performClick();
        text(root, "联系品牌方").performClick();

        // With no task loaded, neither click starts an activity or opens the navigation dialog.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NavigationDialog);
    }

    @Test
    public void cancellingVerifyingAndDeletingGoToTheServerAndReloadTheTask() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Reply for the cancel-detail route, registered before the screen opens so the cancel flow
        // can read it.
        gateway.putJson("GET task/cancel_detail/*", "{\"min\":3,\"fine\":0}");
        OrderDetailActivity screen = openDetail(gateway, detail("NEW", ARRIVE, task(301, "START", "PURCHASE", "")));
        View root = screen.getWindow().getDecorView();

        // On a NEW task the right button opens the code dialog.
        root.findViewById(R.id.tv_right_btn).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_code)).setText("4321");
        // The reply is swapped before confirming so the reload that follows verification binds
        // DOING.
        gateway.putJson("GET task/detail/*", detail("DOING", ARRIVE, task(301, "START", "PURCHASE", "")));
        verify.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> "DOING-show".equals(shown(root, R.id.tv_status_show)));
        // The verify path is record id then code: 501/4321.
        assertEquals("/gateway/belvitro-biz/api/v1/task/v_code_auth/501/4321", gateway.last("PUT task/v_code_auth/*/*").getPath());

        // A fresh screen is opened because the first one is now DOING and no longer offers cancel.
        OrderDetailActivity cancelled = openDetail(gateway, detail("NEW", ARRIVE, task(301, "START", "PURCHASE", "")));
        View again = cancelled.getWindow().getDecorView();
        again.findViewById(R.id.tv_left_btn).performClick();
        // A cancelled task has arrival 0 and a filled cancel time.
        gateway.putJson("GET task/detail/*", detail("CANCEL", 0, task(301, "START", "PURCHASE", "")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> "CANCEL-show".equals(shown(again, R.id.tv_status_show)));
        assertEquals("/gateway/belvitro-biz/api/v1/task/cancel/501", gateway.last("PUT task/cancel/*").getPath());
        // The fine shown is cancelfine divided by 100: 500 becomes 5.
        assertEquals("因单方面取消，已扣除5元", shown(again, R.id.tv_statu_tip));
        assertEquals("取消时间:2024-05-01 11:00:00", shown(again, R.id.tv_cancel_time));
        // With arriveontimets 0 the arrival row is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.tv_arriveontimets).getVisibility());

        // On CANCEL the left button deletes. Its confirm dialog uses a different button id, and
        // the screen finishes after the request.
        again.findViewById(R.id.tv_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();
        Waits.until(cancelled::isFinishing);
        assertEquals("/gateway/belvitro-biz/api/v1/task/delete/501", gateway.last("DELETE task/delete/*").getPath());
    }

    /** What each status offers at the foot of the detail. */
    @Test
    public void eachStatusOffersItsOwnButtons() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Each row is status, left label, right label; null means that button is hidden.
        String[][] expected = {{"NEW", "取消订单", "去验证"}, {"DOING", null, "编辑报告"}, {"FINISHED", "查看报告", null},
                {"CANCEL", "删除", null}};
        for (String[] status : expected) {
            // A SHIPMENT task is used so the DOING edit button resolves to the shipment report.
            View root = openDetail(gateway, detail(status[0], ARRIVE, task(301, "SHIPMENT", "PURCHASE", "")))
                    .getWindow().getDecorView();
            assertButton(status[1], root.findViewById(R.id.tv_left_btn));
            assertButton(status[2], root.findViewById(R.id.tv_right_btn));
        }

        OrderDetailActivity doing = openDetail(gateway, detail("DOING", ARRIVE, task(301, "SHIPMENT", "PURCHASE", "")));
        doing.findViewById(R.id.tv_right_btn).performClick();
        Intent edit = shadowOf(doing).getNextStartedActivity();
        assertEquals(ShipmentReportActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(501, edit.getLongExtra("taskid", 0));
        // A FINISHED START task opens the check report main screen in show mode.
        OrderDetailActivity finished = openDetail(gateway, detail("FINISHED", ARRIVE, task(301, "START", "PROCESS", "")));
        finished.findViewById(R.id.tv_left_btn).performClick();
        Intent view = shadowOf(finished).getNextStartedActivity();
        assertEquals(FabircCheckReportMainActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getBooleanExtra("report_is_show", false));
    }

    @Test
    public void aBulkProductionTaskShowsItsCraftReport() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("GET report/tech/get/*/*", "{\"sizes\":[{\"sizename\":\"M\"}]}");
        // A BULK_PRODUCTION task with PROCESS makes the screen fetch the craft report, so the test
        // waits for the loading dialog to close before reading paths.
        OrderDetailActivity screen = openDetail(gateway, detail("DOING", ARRIVE, task(301, "START", "BULK_PRODUCTION", "PROCESS")));
        Dialog loading = ShadowDialog.getLatestDialog();
        Waits.until(() -> !loading.isShowing());
        // The last path segment is the target extra 901.
        assertEquals("/gateway/belvitro-biz/api/v1/report/tech/get/1/901", gateway.last("GET report/tech/get/*/*").getPath());

        text(screen.getWindow().getDecorView(), "工艺清单").performClick();
        Intent craft = shadowOf(screen).getNextStartedActivity();
        assertEquals(SamplerDesignDetailActivity.class.getName(), craft.getComponent().getClassName());
        // The info extra carries the craft report JSON. designid 7701 and buyerstyleid 6601 come
        // from the task fixture.
        assertTrue(craft.getStringExtra("info"), craft.getStringExtra("info").contains("\"sizename\":\"M\""));
        assertEquals(7701, craft.getLongExtra("designid", 0));
        assertEquals(6601, craft.getLongExtra("buyerstyleid", 0));
    }

    /**
     * Null means the button must be hidden; otherwise it must be visible and carry exactly that
     * label.
     */
    private static void assertButton(String label, View button) {
        if (label == null) {
            assertEquals(View.GONE, button.getVisibility());
        } else {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(label, ((TextView) button).getText().toString());
        }
    }
}
