/*
 * Drives FabircCheckReportMainActivity against the gateway: openReport() serves a report for GET
 * task/report_edit_detail, signs a merchandiser in and opens the screen for task 502, and page()
 * reaches one tab's list. The first test checks one material and follows it from the waiting tab
 * to the unqualified one, then sends the report with a code. The second finds nothing to check and
 * saves instead. The third opens a report read-only.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fabric arrival check report (BGBL): every material is checked, then the report is sent with the factory's code. */
@RunWith(RobolectricTestRunner.class)
public class FabircCheckReportMainActivityTest {

    /**
     * SILK has no qualified, fabricinfo, logisticsinfo or fabricnum field, so it is shown as
     * waiting (待核对) and counts in tab 1; materialtype 1 is shown as 面料信息.
     */
    static final String SILK = "{\"id\":11,\"startreportid\":9001,\"materialid\":4401,\"materialtype\":1,\"materialtitle\":\"真丝双绉\","
            + "\"styletitle\":\"月白\"}";
    /**
     * BUTTON already has qualified 1 and a remark, so it shows as 合格 and leaves nothing to check
     * when it is the only item; materialtype 2 is shown as 辅料信息.
     */
    static final String BUTTON = "{\"id\":12,\"startreportid\":9001,\"materialid\":4402,\"materialtype\":2,\"materialtitle\":\"贝壳扣\","
            + "\"styletitle\":\"本白\",\"qualified\":1,\"fabricinfo\":1,\"logisticsinfo\":1,\"fabricnum\":0,\"remarks\":\"少2粒\"}";

    /**
     * Header id 9001 matches both items' startreportid and is the reportid later saved and
     * committed.
     */
    static String report(String... items) {
        return "{\"report\":{\"id\":9001,\"createdate\":\"2024-05-02 09:30\",\"nickname\":\"王跟单\",\"phone\":\"13912345678\"},"
                + "\"startList\":[" + String.join(",", items) + "]}";
    }

    /**
     * The report is served before the screen opens so its first load finds it; rows in tab 0 mean
     * the response has been rendered.
     */
    private static FabircCheckReportMainActivity openReport(GatewayStandIn gateway, String report) throws Exception {
        gateway.putJson("GET task/report_edit_detail/*", report);
        MerchandiserFixture.signIn(1);
        FabircCheckReportMainActivity screen = open(FabircCheckReportMainActivity.class, new Intent().putExtra("taskid", 502L));
        Waits.until(() -> page(screen, 0).getAdapter().getItemCount() > 0);
        return screen;
    }

    /**
     * Indexes 0, 1 and 2 are the tabs labelled 全部, 待核对 and 不合格, as the first test asserts.
     */
    private static RecyclerView page(FabircCheckReportMainActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void checkingAMaterialMovesItToItsTabAndTheReportGoesOutWithTheCode() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        FabircCheckReportMainActivity screen = openReport(gateway, report(SILK, BUTTON));

        // The taskid extra 502 becomes the last path segment of the detail request.
        assertEquals("/gateway/belvitro-biz/api/v1/task/report_edit_detail/502", gateway.last("GET task/report_edit_detail/*").getPath());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        String[] labels = {"全部", "待核对", "不合格"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.name_tv)).getText().toString());
        }
        // With SILK and BUTTON: all shows 2, waiting holds only SILK, unqualified none.
        assertEquals(2, page(screen, 0).getAdapter().getItemCount());
        assertEquals(1, page(screen, 1).getAdapter().getItemCount());
        assertEquals(0, page(screen, 2).getAdapter().getItemCount());
        View waiting = rowView(page(screen, 0), 0);
        assertEquals("真丝双绉", shown(waiting, R.id.tv_materialtitle));
        assertEquals("待核对", shown(waiting, R.id.tv_qualified));
        View checked = rowView(page(screen, 0), 1);
        assertEquals("合格", shown(checked, R.id.tv_qualified));
        assertEquals("少2粒", shown(checked, R.id.tv_remark));
        assertEquals("辅料信息", shown(checked, R.id.tv_materialtype));

        // Sending while SILK is unchecked gives only a toast, and no confirm dialog opens.
        text(screen.getWindow().getDecorView(), "发送报告").performClick();
        assertEquals("请核对全部面辅料", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The waiting row's edit button opens FabircReportEditActivity for that item, showing its
        // title and the type label for materialtype 1.
        waiting.findViewById(R.id.tv_edit).performClick();
        FabircReportEditActivity edit = next(screen, FabircReportEditActivity.class);
        assertEquals("真丝双绉", ((TextView) edit.findViewById(R.id.tv_materialtitle)).getText().toString());
        assertEquals("面料信息", ((TextView) edit.findViewById(R.id.tv_materialtype)).getText().toString());
        // Yes, yes, no, no become fabricinfo 1, logisticsinfo 1, fabricnum 0 and qualified 0 in
        // the saved body, along with the item's id, materialid and startreportid.
        edit.findViewById(R.id.rb_fabricinfo_yes).performClick();
        edit.findViewById(R.id.rb_logisticsinfo_yes).performClick();
        edit.findViewById(R.id.rb_fabricnum_no).performClick();
        edit.findViewById(R.id.rb_qualified_no).performClick();
        ((EditText) edit.findViewById(R.id.et_remarks)).setText("色差明显");
        edit.findViewById(R.id.tv_save).performClick();
        Waits.until(edit::isFinishing);
        assertEquals(json("{\"fabricinfo\":1,\"fabricnum\":0,\"id\":11,\"logisticsinfo\":1,\"materialid\":4401,\"qualified\":0,"
                + "\"remarks\":\"色差明显\",\"startreportid\":9001}"), body(gateway.last("POST report/start/save")));
        // After the save SILK has left the waiting tab (1 to 0) and entered unqualified (0 to 1).
        assertEquals(0, page(screen, 1).getAdapter().getItemCount());
        assertEquals(1, page(screen, 2).getAdapter().getItemCount());
        assertEquals("不合格", shown(rowView(page(screen, 2), 0), R.id.tv_qualified));

        // Nothing is left to check, so the dialog opens now; its status reads 不合格 because one item
        // has qualified 0.
        text(screen.getWindow().getDecorView(), "发送报告").performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("不合格", ((TextView) send.findViewById(R.id.tv_statu)).getText().toString());
        ((EditText) send.findViewById(R.id.et_code)).setText("2468");
        send.findViewById(R.id.tv_confirm).performClick();
        Waits.until(screen::isFinishing);
        // The commit path carries report id 9001, task id 502 and the typed code 2468.
        assertEquals(json("{\"reportid\":9001}"), body(gateway.last("PUT task/report_save")));
        assertEquals("/gateway/belvitro-biz/api/v1/task/report_commit/9001/502/2468", gateway.last("PUT task/report_commit/*/*/*").getPath());
    }

    /** A report with no material left to check and none unqualified goes out as conforming; saving keeps it for later. */
    @Test
    public void aReportWithNoUnqualifiedMaterialConformsAndCanBeSavedForLater() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        FabircCheckReportMainActivity screen = openReport(gateway, report(BUTTON));

        text(screen.getWindow().getDecorView(), "发送报告").performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("合格", ((TextView) send.findViewById(R.id.tv_statu)).getText().toString());
        // Confirming with an empty code field only toasts; tv_colse then closes the dialog.
        send.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.tv_colse).performClick();

        // 保存 sends report_save and closes the screen without any commit request.
        text(screen.getWindow().getDecorView(), "保存").performClick();
        Waits.until(screen::isFinishing);
        assertEquals(json("{\"reportid\":9001}"), body(gateway.last("PUT task/report_save")));
        assertTrue(gateway.requests("PUT task/report_commit/*/*/*").isEmpty());
    }

    @Test
    public void aSentReportIsOnlyShown() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("GET task/report_edit_detail/*", report(BUTTON));
        MerchandiserFixture.signIn(1);
        FabircCheckReportMainActivity screen = open(FabircCheckReportMainActivity.class,
                new Intent().putExtra("taskid", 502L).putExtra("report_is_show", true));
        Waits.until(() -> page(screen, 0).getAdapter().getItemCount() > 0);

        // With report_is_show set, ll_bottom and each card's tv_edit_small are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
        View card = rowView(page(screen, 0), 0);
        assertEquals(View.GONE, card.findViewById(R.id.tv_edit_small).getVisibility());
        // Tapping the card still opens the item, without a save button, with BUTTON's qualified 1
        // shown as yes.
        card.findViewById(R.id.ll_bg).performClick();
        FabircReportEditActivity item = next(screen, FabircReportEditActivity.class);
        assertEquals(View.GONE, item.findViewById(R.id.tv_save).getVisibility());
        assertTrue(((RadioButton) item.findViewById(R.id.rb_qualified_yes)).isChecked());
    }
}
