/*
 * Drives the buyer main screen's programme tab under Robolectric against canned gateway answers.
 * setUp signs in a designer, answers the bind check and the list endpoint with two rows, builds
 * the main activity, taps the second tab and waits until the second row's title shows. Each test
 * then starts from that loaded tab. The tests search through ProgrammeSearchActivity and hand its
 * result back to the main activity, act through a row's more-menu, open the upload screen, and
 * post ProgrammeEvents that reload, remove or replace rows. row builds the list entries, and one
 * test also parses an entry back into a MaterialProgrammeInfo.
 */
package com.belvitro.wyk.buyer.fragment;

import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static com.belvitro.wyk.buyer.BuyerTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeSearchActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the programme tab lists the user's own programmes, searches them, and follows ProgrammeEvents. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeFragmentTest {

    /**
     * The list request is answered and recorded under this one key. Tests overwrite its answer
     * before a reload and read gateway.last(LIST) to check the body that was sent.
     */
    private static final String LIST = "POST minidesign/wyk_mylist";

    private GatewayStandIn gateway;
    private BuyerMainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        // Both answers are registered before buildActivity, so they are in place from the first
        // lifecycle step that setup() runs.
        gateway.putJson("GET user/bind/exist/*", "{\"bindexist\":1}");
        // The two rows differ in status (1 and 3) and status text, so a row that can still be
        // submitted and an on-shelf row can be told apart in the menu test.
        gateway.putJson(LIST, "{\"count\":2,\"list\":[" + row(31, "春装衬衫", 1, "待提交") + "," + row(32, "夏日长裙", 3, "已上架") + "]}");
        main = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        // the programme tab, as a person taps it
        ((View) main.<com.google.android.material.tabs.TabLayout>findViewById(R.id.main_tab).getTabAt(1).getCustomView().getParent()).performClick();
        Waits.until(() -> true);
        // The fragment is found by type among the activity's fragments, and get() throws if the
        // tap never created a ProgrammeFragment.
        tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProgrammeFragment).findFirst().get().getView();
        waitForText(tab, "夏日长裙");
    }

    /**
     * Builds one list entry as JSON. userid is always the signed-in designer's id, and buyername
     * feeds the partner-buyer label the first test looks for.
     */
    private static String row(long id, String title, int status, String statusShow) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"status\":" + status + ",\"statusshow\":\"" + statusShow
                + "\",\"userid\":" + BuyerTesting.DESIGNER + ",\"buyername\":\"采购甲\",\"createdate\":\"2024-03-05 10:00:00\"}";
    }

    @Test
    public void showsTheOwnProgrammesPagedAndSearchFiltersThem() throws Exception {
        // The buyer name is not shown raw but behind a fixed label, so the composed string is what
        // must be present.
        assertTrue(texts(tab).toString(), texts(tab).containsAll(java.util.Arrays.asList("春装衬衫", "待提交", "已上架", "合作买手：采购甲")));
        String body = gateway.last(LIST).getBody().readUtf8();
        // The first page goes out with index 0 and size 20 for the signed-in designer's id.
        assertTrue(body, body.contains("\"userid\":" + BuyerTesting.DESIGNER) && body.contains("\"pageindex\":0") && body.contains("\"pagesize\":20"));

        tab.findViewById(R.id.search_fl).performClick();
        Intent search = next();
        assertEquals(ProgrammeSearchActivity.class.getName(), search.getComponent().getClassName());
        ProgrammeSearchActivity searchScreen = BuyerTesting.open(search);
        ((EditText) searchScreen.findViewById(R.id.key_et)).setText("衬衫");
        RecyclerView statuses = searchScreen.findViewById(R.id.status_rv);
        // Child 1 of the status list is picked, and the later request body carries status 1, the
        // same status as the first row.
        statuses.getChildAt(1).performClick();
        ((EditText) searchScreen.findViewById(R.id.buyer_name_et)).setText("采购甲");
        // DatePicker months are zero-based, so month 2 shows as 03. The end day 1 is earlier than
        // the start day 5 in the same month, which sets up the ordering check.
        pickDate(searchScreen.findViewById(R.id.start_date_tv), 2024, 2, 5);
        pickDate(searchScreen.findViewById(R.id.end_date_tv), 2024, 2, 1);
        // onConfirm is called directly with a null view. With the start after the end, this first
        // confirm must be refused with the ordering toast.
        searchScreen.onConfirm(null);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // Day 31 moves the end after the start, so the second confirm ends with RESULT_OK.
        pickDate(searchScreen.findViewById(R.id.end_date_tv), 2024, 2, 31);
        searchScreen.onConfirm(null);
        assertEquals(Activity.RESULT_OK, shadowOf(searchScreen).getResultCode());
        // The one-row answer is registered before the result reaches the main activity, so the
        // reload it triggers returns only the matching row.
        gateway.putJson(LIST, "{\"count\":1,\"list\":[" + row(31, "春装衬衫", 1, "待提交") + "]}");
        // The search screen's result intent is handed to the main activity as the answer to the
        // search intent. This is how the filters reach the tab.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, shadowOf(searchScreen).getResultIntent());
        // The second row vanishing is the sign that the reloaded list has replaced the old one.
        Waits.until(() -> !texts(tab).contains("夏日长裙"));

        body = gateway.last(LIST).getBody().readUtf8();
        // Some filters go out under other field names than the screen uses: the buyer name as
        // nickname, and the two dates as startTime and endTime.
        assertTrue(body, body.contains("\"key\":\"衬衫\"") && body.contains("\"nickname\":\"采购甲\"") && body.contains("\"status\":1")
                && body.contains("\"startTime\":") && body.contains("\"endTime\":"));
        // The tab shows the active filters joined by semicolons, with the date range written with
        // dots and joined by a dash.
        assertTrue(texts(tab).toString(), texts(tab).contains("衬衫;采购甲;待提交;2024.03.05-2024.03.31"));
    }

    /** Picks a day in the date picker a date field opens. */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // The latest dialog is taken to be the picker this click opened. The cast fails if any
        // other dialog came last.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's listener write the chosen date into
        // the field before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowMoreMenuSubmitsOrTakesOffShelfByStatus() throws Exception {
        rowOf("春装衬衫").findViewById(R.id.more_iv).performClick();
        // For the status-1 row, the menu's submit entry commits at once with no confirm step. The
        // request path carries the row's id 31.
        BuyerTesting.tapInDialog(R.id.submit_tv);
        Waits.until(() -> gateway.last("PUT minidesign/commit/31/0") != null);
        Waits.until(() -> "方案提交成功".equals(ShadowToast.getTextOfLatestToast()));

        rowOf("夏日长裙").findViewById(R.id.more_iv).performClick();
        // For the status-3 row, the same entry is relabelled and the delete entry is hidden.
        assertEquals("下架方案", ((TextView) BuyerTesting.dialogWith(R.id.submit_tv).findViewById(R.id.submit_tv)).getText().toString());
        assertEquals(View.GONE, BuyerTesting.dialogWith(R.id.submit_tv).findViewById(R.id.delete_tv).getVisibility());
        BuyerTesting.tapInDialog(R.id.submit_tv);
        // Taking a row off the shelf needs a second confirm before the unpublish request for id 32
        // goes out.
        BuyerTesting.tapInDialog(R.id.confirm_tv);
        Waits.until(() -> gateway.last("PUT minidesign/unpublish/32") != null);
    }

    /**
     * Searches only the list's current children, so a row that is not laid out is not found and
     * the lookup fails with an AssertionError.
     */
    private View rowOf(String title) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void createMicroDesignOpensTheUploadWithNoExtras() {
        tab.findViewById(R.id.create_micro_design_tv).performClick();
        Intent upload = next();
        assertEquals(ProgrammeUploadActivity2.class.getName(), upload.getComponent().getClassName());
        // The create button starts the upload screen with no extras at all, so getExtras() is null
        // rather than an empty bundle.
        assertNull(upload.getExtras());
    }

    @Test
    public void programmeEventsReloadRemoveAndUpdateRows() throws Exception {
        // The reload answer puts a new third row first, so its title appearing proves the ADD
        // event fetched the list again.
        gateway.putJson(LIST, "{\"count\":3,\"list\":[" + row(33, "复制的衬衫", 1, "待提交") + "," + row(31, "春装衬衫", 1, "待提交") + ","
                + row(32, "夏日长裙", 3, "已上架") + "]}");
        new ProgrammeEvent(ProgrammeEvent.ADD).post();
        waitForText(tab, "复制的衬衫");

        // The registered answer still contains row 31, so the row can only disappear if the tab
        // removes it locally without reloading.
        new ProgrammeEvent(ProgrammeEvent.DELETE, 31L).post();
        Waits.until(() -> !texts(tab).contains("春装衬衫"));

        // Parsed from row(), the replacement keeps id 32 and differs only in status 4 and its
        // status text.
        MaterialProgrammeInfo offShelf = ObjUtils.json2Obj(row(32, "夏日长裙", 4, "已下架"), MaterialProgrammeInfo.class);
        new ProgrammeEvent(ProgrammeEvent.STATUS_CHANGE, offShelf).post();
        waitForText(tab, "已下架");
        // The old status text must be gone as well, which shows the row was replaced in place and
        // not added beside the old one.
        assertFalse(texts(tab).contains("已上架"));
    }
}
