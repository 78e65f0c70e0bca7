/*
 * Checks the report screen's submit path. An empty reason is refused before any request is made. A
 * filled-in report first takes an id from genid, uploads each picked picture under that id, and
 * then posts report/add. The test also pins every field of the sent body, including the complaint
 * type title and the reporter's name.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import okhttp3.mockwebserver.RecordedRequest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a report with its reason and pictures. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        MoneyJobs.signIn(11, 0);
    }

    @Test
    public void aReportNeedsAReasonAndSendsItsPicturesFirst() throws Exception {
        // As the programme menu does: its id, type 6, title, path and author.
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        // Target id 4001, point 6, title, path, reportee id 66 and reportee name reappear in the
        // body as targetid, point, title, path, reporteeid and reportee.
        ReportActivity.start(menuHost, 4001L, 6, "春季连衣裙", "programme/4001", 66L, "小王");
        ReportActivity report = MoneyJobs.openNext(menuHost, ReportActivity.class);
        report.submit(null);
        assertEquals("请输入举报理由", toast());
        // No genid request shows the check stopped the submit before any network call.
        assertNull(gateway.last("GET genid"));

        ((EditText) report.findViewById(R.id.report_et)).setText("盗用图片");
        Fragment grid = report.getSupportFragmentManager().findFragmentById(R.id.report_fl);
        MoneyJobs.pickPicture(grid, "one.jpg");
        MoneyJobs.pickPicture(grid, "two.jpg");
        // The genid answer 777 becomes both the last segment of each upload path and the report's
        // id.
        gateway.putJson("GET genid", "777");
        gateway.putJson("POST upload/*/*", "\"report/777/x.jpg\"");
        gateway.putJson("POST report/add", "777");
        report.submit(null);
        Waits.until(report::isFinishing);

        assertEquals("举报成功", toast());
        List<RecordedRequest> uploads = gateway.requests("POST upload/*/*");
        assertEquals(2, uploads.size());
        for (RecordedRequest upload : uploads) {
            // Every upload uses the same path, ending in the genid value, whichever picture it
            // carries.
            assertEquals("/gateway/belvitro-attach/api/v1/upload/29/777", upload.getPath());
        }
        assertBody("{\"id\":777,\"type\":11,\"typetitle\":\"" + report.getString(R.string.picture_infringement_complaint) + "\","
                + "\"point\":6,\"targetid\":4001,\"title\":\"春季连衣裙\",\"content\":\"盗用图片\",\"path\":\"programme/4001\","
                + "\"reporteeid\":66,\"reportee\":\"小王\",\"reporter\":\"小林\",\"isintellectualproperty\":0}", gateway, "POST report/add");
        // In the recorded order, the report post must not come before the second upload.
        assertFalse(gateway.requests().indexOf(gateway.last("POST report/add")) < gateway.requests().indexOf(uploads.get(1)));
    }
}
