/*
 * Follows a deduction record from the list into its bill and through an appeal, then checks how
 * the bill shows each appeal state. The first test taps the row in DeductionRecordActivity and
 * submits an appeal with text and one picture from PinushActivity. It checks the upload and save
 * requests, then hands the result back to the bill so it reloads the last appeal. The second test
 * builds bills straight from variants of RECORD through openBill, changing only the GET
 * appeal/last answer or the record's dates.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.open;
import static com.belvitro.wyk.activity.MoneyJobs.openNext;
import static com.belvitro.wyk.activity.MoneyJobs.row;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.model.PunishInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: a deduction record, its bill and its appeal. */
@RunWith(RobolectricTestRunner.class)
public class DeductionAppealTest {

    /**
     * One deduction of 3000 cents whose appeal deadline lies far ahead, so with no appeal on file
     * the bill offers to appeal. The second test edits this string to move the deadline into the
     * past or to drop createdate.
     */
    private static final String RECORD = "{\"id\":9,\"detailid\":61,\"money\":3000,\"reason\":\"延期交货\",\"forusernickname\":\"平台\","
            + "\"createdate\":\"2020-05-06 12:00:00\",\"appealdate\":\"2099-01-01 00:00:00\"}";


    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        MoneyJobs.signIn(11, 0);
    }

    @Test
    public void aDeductionIsAppealedWithTextAndAPictureAndTheBillShowsTheNewState() throws Exception {
        gateway.putJson("POST punish/list", "{\"list\":[" + RECORD + "]}");
        DeductionRecordActivity records = open(DeductionRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeductionRecordActivity.class));
        View row = row(records.getWindow().getDecorView(), R.id.recycler_view, 0);
        assertEquals("延期交货", text(row, R.id.tv_detailtitle));
        // There is no pause here, unlike the tap in BillRecordsTest; openNext reads the started
        // intent right after the click.
        row.performClick();
        BillDetailActivity bill = openNext(records, BillDetailActivity.class);
        assertEquals("-30", text(bill, R.id.tv_money));
        assertEquals("对账单有疑问可以申诉", text(bill, R.id.tv_apply_state));
        // On opening, the bill asks for the last appeal by the record id 9, not by detailid 61.
        assertEquals("/gateway/belvitro-user/api/v1/appeal/last/9", gateway.last("GET appeal/last/*").getPath());

        bill.findViewById(R.id.ll_state).performClick();
        // The intent is peeked, not popped, so openNext still finds it. It is kept so the result
        // can be handed back to the bill later.
        Intent appealIntent = shadowOf(bill).peekNextStartedActivityForResult().intent;
        PinushActivity appeal = openNext(bill, PinushActivity.class);
        assertEquals("提交", text(appeal, R.id.tv_apply_comit));
        ((EditText) appeal.findViewById(R.id.feed_et)).setText("已按时发货");
        Fragment grid = appeal.getSupportFragmentManager().findFragmentById(R.id.report_fl);
        // Adds one picture to the grid fragment inside report_fl through MoneyJobs.pickPicture.
        MoneyJobs.pickPicture(grid, "proof.jpg");
        // Submitting first gets a new id, then uploads the picture under it. 555 becomes both the
        // last upload path segment and the appeal id in the save body.
        gateway.putJson("GET genid", "555");
        gateway.putJson("POST upload/*/*", "\"appeal/555/proof.jpg\"");
        appeal.comite(null);
        Waits.until(appeal::isFinishing);

        assertEquals("提交成功", toast());
        RecordedRequest upload = gateway.last("POST upload/*/*");
        // After the fixed 30 segment, the path ends with the generated id 555.
        assertEquals("/gateway/belvitro-attach/api/v1/upload/30/555", upload.getPath());
        // The picture is sent as a multipart part named wishworkfile.
        assertTrue(upload.getBody().readUtf8().contains("name=\"wishworkfile\""));
        // targetamt stays in cents (3000) while the bill showed -30. targetid is the record id 9
        // and targetdate is its createdate.
        assertBody("{\"id\":555,\"userid\":" + USER + ",\"nickname\":\"小林\",\"content\":\"已按时发货\",\"targetamt\":3000,"
                + "\"targetdate\":\"2020-05-06 12:00:00\",\"targetid\":9,\"targettitle\":\"延期交货\",\"targetpath\":\"1\",\"targettype\":10}",
                gateway, "POST appeal/save");
        assertEquals(Activity.RESULT_OK, shadowOf(appeal).getResultCode());

        // The answer is changed before the result is delivered, so the bill's reload sees an
        // appeal with status 2.
        gateway.putJson("GET appeal/last/*", "{\"id\":555,\"status\":2,\"content\":\"已按时发货\",\"imglist\":[\"appeal/555/proof.jpg\"]}");
        // Delivers RESULT_OK for the kept intent, as happens when the appeal screen finishes.
        shadowOf(bill).receiveResult(appealIntent, Activity.RESULT_OK, null);
        Waits.until(() -> true);
        assertEquals("申诉中", text(bill, R.id.tv_apply_state));
    }

    @Test
    public void theBillShowsEachAppealState() throws Exception {
        // Statuses 2, 3 and 9 each map to their own label. Each bill is built fresh from RECORD,
        // so only the appeal answer changes between rounds.
        String[][] states = {{"{\"id\":1,\"status\":2,\"imglist\":[]}", "申诉中"}, {"{\"id\":1,\"status\":3,\"imglist\":[]}", "申诉失败"},
                {"{\"id\":1,\"status\":9,\"imglist\":[]}", "申诉通过"}};
        for (String[] state : states) {
            gateway.putJson("GET appeal/last/*", state[0]);
            assertEquals(state[1], text(openBill(RECORD), R.id.tv_apply_state));
        }
        // After clear() nothing is set for the last appeal. With the deadline moved into the past,
        // the bill must show the expired label.
        gateway.clear();
        assertEquals("已过申诉期", text(openBill(RECORD.replace("2099-01-01", "2001-01-01")), R.id.tv_apply_state));

        // Removing createdate from the record hides the whole created-date row.
        BillDetailActivity undated = openBill(RECORD.replace("\"createdate\":\"2020-05-06 12:00:00\",", ""));
        assertEquals(View.GONE, undated.findViewById(R.id.ll_createdate).getVisibility());
    }

    private static BillDetailActivity openBill(String record) throws Exception {
        // Passes the record as the pinushInfo extra, in the same shape as one row of the punish
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class)
                .putExtra("pinushInfo", ObjUtils.json2Obj(record, PunishInfo.ListBean.class));
        return open(BillDetailActivity.class, intent);
    }
}
