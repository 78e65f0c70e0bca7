/*
 * Robolectric tests of the start report screen, driven through canned gateway replies and the
 * bodies and paths of the requests it sends. Each test starts from openReport, which registers the
 * detail built by report(), signs in, opens the screen and waits until the detail is bound. The
 * first test sends each pending material row through the item editor, then picks a verdict and
 * commits with a code. The second saves without sending, then reopens a finished report in show
 * mode.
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

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start report (QJG): each material checked in the item editor, then a verdict and a remark for the whole report. */
@RunWith(RobolectricTestRunner.class)
public class FabircReportActivityTest {

    /**
     * The verdict fragment is spliced raw after the phone member, so it must be one or more JSON
     * members with no leading comma. For example, "\"remark\":\"\"" closes the object as
     * ...,"remark":""}. Items are comma-joined into startList, so passing none gives an empty
     * array.
     */
    private static String report(String verdict, String... items) {
        return "{\"report\":{\"id\":9001,\"createdate\":\"2024-05-02 09:30\",\"nickname\":\"王跟单\",\"phone\":\"13912345678\","
                + verdict + "},\"startList\":[" + String.join(",", items) + "]}";
    }

    /**
     * The show flag becomes the report_is_show extra, and the task id is always 501. That id is
     * what later appears in the detail and commit paths.
     */
    private static FabircReportActivity openReport(GatewayStandIn gateway, String report, boolean show) throws Exception {
        // The second test calls this twice with different reports and sees the second one's
        // verdict. So a later reply for the same wildcard route is the one served.
        gateway.putJson("GET task/report_edit_detail/*", report);
        MerchandiserFixture.signIn(1);
        FabircReportActivity screen = open(FabircReportActivity.class,
                new Intent().putExtra("taskid", 501L).putExtra("report_is_show", show));
        // The detail loads asynchronously, so assertions on the rows or header are only valid
        // after the creation date has text.
        Waits.until(() -> !shown(screen.getWindow().getDecorView(), R.id.tv_createdate).isEmpty());
        return screen;
    }

    @Test
    public void eachMaterialIsCheckedThenTheReportGoesOutWithItsVerdict() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Row order follows startList order: SILK is row 0 and is still pending, while BUTTON is
        // row 1 and already qualified.
        FabircReportActivity screen = openReport(gateway,
                report("\"remark\":\"\"", FabircCheckReportMainActivityTest.SILK, FabircCheckReportMainActivityTest.BUTTON), false);
        View root = screen.getWindow().getDecorView();

        // The last path segment is the taskid extra, not the report id.
        assertEquals("/gateway/belvitro-biz/api/v1/task/report_edit_detail/501", gateway.last("GET task/report_edit_detail/*").getPath());
        assertEquals("跟单员：王跟单", shown(root, R.id.tv_nickname));
        assertEquals("电话：13912345678", shown(root, R.id.tv_phone));
        RecyclerView materials = root.findViewById(R.id.rlv);
        assertEquals("待核对", shown(rowView(materials, 0), R.id.tv_qualified));
        assertEquals("合格", shown(rowView(materials, 1), R.id.tv_qualified));

        // Sending is refused while any row is still pending, so this produces only a toast.
        text(root, "发送报告").performClick();
        assertEquals("请核对全部面辅料", ShadowToast.getTextOfLatestToast());

        rowView(materials, 0).findViewById(R.id.tv_edit).performClick();
        FabircReportEditActivity edit = next(screen, FabircReportEditActivity.class);
        // Only one of the four check groups is answered here, so the save below must be refused.
        edit.findViewById(R.id.rb_fabricinfo_yes).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请完成全部核对项", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.rb_logisticsinfo_yes).performClick();
        edit.findViewById(R.id.rb_fabricnum_yes).performClick();
        edit.findViewById(R.id.rb_qualified_yes).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        Waits.until(edit::isFinishing);
        // The saved body takes each of the four answers as 1, the row's own id 11 and materialid
        // 4401, and startreportid from the report id 9001.
        assertEquals(json("{\"fabricinfo\":1,\"fabricnum\":1,\"id\":11,\"logisticsinfo\":1,\"materialid\":4401,\"qualified\":1,"
                + "\"remarks\":\"\",\"startreportid\":9001}"), body(gateway.last("POST report/start/save")));
        // The row shows the new state once the editor finishes, without reopening the screen.
        assertEquals("合格", shown(rowView(materials, 0), R.id.tv_qualified));

        text(root, "发送报告").performClick();
        // With every row checked, the next gate is the verdict radio group.
        assertEquals("请选择验货结果", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.rb_not_conform).performClick();
        ((EditText) root.findViewById(R.id.et_remark)).setText("扣子偏少");
        text(root, "发送报告").performClick();
        // The send dialog echoes the chosen verdict and takes the code used in the commit path.
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("不合格", ((TextView) send.findViewById(R.id.tv_statu)).getText().toString());
        ((EditText) send.findViewById(R.id.et_code)).setText("1122");
        send.findViewById(R.id.tv_confirm).performClick();
        Waits.until(screen::isFinishing);
        // Sending takes two requests. The save carries qualified 0 for the not-conform choice and
        // the typed remark. The commit path is reportid/taskid/code, here 9001/501/1122.
        assertEquals(json("{\"reportid\":9001,\"remark\":\"扣子偏少\",\"qualified\":0}"), body(gateway.last("PUT task/report_save")));
        assertEquals("/gateway/belvitro-biz/api/v1/task/report_commit/9001/501/1122", gateway.last("PUT task/report_commit/*/*/*").getPath());
    }

    @Test
    public void savingKeepsTheVerdictAndASentReportIsOnlyShown() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // BUTTON is already qualified, so no row needs editing before the verdict is chosen.
        FabircReportActivity screen = openReport(gateway, report("\"remark\":\"\"", FabircCheckReportMainActivityTest.BUTTON), false);
        View root = screen.getWindow().getDecorView();
        root.findViewById(R.id.rb_conform).performClick();
        // The plain save sends the verdict as qualified 1 and closes the screen without the code
        // dialog's commit.
        text(root, "保存").performClick();
        Waits.until(screen::isFinishing);
        assertEquals(json("{\"reportid\":9001,\"remark\":\"\",\"qualified\":1}"), body(gateway.last("PUT task/report_save")));

        // In show mode the bottom bar is hidden, and the verdict and remark come back from the
        // detail's qualified and remark members.
        FabircReportActivity shown = openReport(gateway,
                report("\"remark\":\"全部相符\",\"qualified\":1", FabircCheckReportMainActivityTest.BUTTON), true);
        assertEquals(View.GONE, shown.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(true, ((RadioButton) shown.findViewById(R.id.rb_conform)).isChecked());
        assertEquals("全部相符", ((EditText) shown.findViewById(R.id.et_remark)).getText().toString());
    }
}
