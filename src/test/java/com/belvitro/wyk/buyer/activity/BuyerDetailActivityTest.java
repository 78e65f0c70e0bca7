/*
 * Drives the buyer style detail screen under Robolectric against a stubbed gateway. The screen is
 * opened with the id extra a home row passes, and the test waits for the stubbed detail to render.
 * It then checks the request path and the formatted labels, and walks the more menu into the
 * report screen to check the extras it carries.
 */
package com.belvitro.wyk.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ReportActivity;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: a buyer style's detail, as a home row opens it, and its more menu. */
@RunWith(RobolectricTestRunner.class)
public class BuyerDetailActivityTest {

    @Test
    public void showsTheBuyerStyleAndItsMoreMenuReportsIt() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // The wildcard key answers any detail id, so the path assertion is what proves the id 3101
        // reached the request, after the fixed gateway prefix.
        gateway.putJson("GET buyerstyle/index/detail/*", "{\"id\":3101,\"userid\":501,\"title\":\"法式碎花连衣裙\","
                + "\"nickname\":\"林设计\",\"categoryname\":\"连衣裙\",\"path\":\"https://img.example/3101.png\",\"designcount\":4}");
        BuyerFixtures.signInBuyer(0);

        Intent row = new Intent(RuntimeEnvironment.getApplication(), BuyerDetailActivity.class).putExtra("id", 3101L);
        BuyerDetailActivity detail = Robolectric.buildActivity(BuyerDetailActivity.class, row).setup().get();
        // The detail loads asynchronously, so the test polls for the stubbed title before reading
        // any label.
        Waits.until(() -> "法式碎花连衣裙".equals(text(detail, R.id.title_tv)));

        assertEquals("/gateway/belvitro-biz/api/v1/buyerstyle/index/detail/3101", gateway.last("GET buyerstyle/index/detail/*").getPath());
        // Each label is a fixed prefix or suffix around one stubbed field: the id 3101, the
        // categoryname, the nickname and designcount 4.
        assertEquals("款号：3101", text(detail, R.id.buyer_no_tv));
        assertEquals("制式：连衣裙", text(detail, R.id.category_tv));
        assertEquals("林设计", text(detail, R.id.nickname_tv));
        assertEquals("4个方案", text(detail, R.id.programme_count_tv));

        detail.findViewById(R.id.right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_tv).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries the style's id and its owner's userid 501 as reporteeid, not
        // the signed-in buyer, with the title taken from the loaded detail.
        assertEquals(3101, report.getLongExtra("id", 0));
        assertEquals(8, report.getIntExtra("type", 0));
        assertEquals("法式碎花连衣裙", report.getStringExtra("title"));
        assertEquals(501, report.getLongExtra("reporteeid", 0));
    }

    /**
     * The cast assumes the id names a TextView.
     */
    private static String text(BuyerDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
