/*
 * Reaches the fabric detail screen the way a designer does. A stubbed programme 31 is opened, the
 * detail link of its first fabric row is tapped, and the started intent is built into the fabric
 * screen. The test then checks the fabric request and the texts derived from the stubbed fabric,
 * its styles and sales. It also checks that tapping a detail picture opens the image preview with
 * that picture's path.
 */
package com.belvitro.wyk.buyer.activity;

import static com.belvitro.wyk.buyer.BuyerTesting.all;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.PreviewImageActivity;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.testing.AppHarness;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a fabric's detail, opened from a programme's fabric row. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDetailActivityTest {

    @Test
    public void showsSpecsThePriceRangeOverStylesAndPreviewsPictures() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        gateway.putJson("GET minidesign/detail/self/31", BuyerTesting.programmeDetail(31, 1, 0));
        gateway.putJson("GET fabric/index/detail/71", "{\"fabric\":{\"id\":71,\"title\":\"真丝双绉\",\"price\":4000,\"unit\":\"米\","
                + "\"brand\":\"丝路\",\"itemnum\":\"ZS-01\",\"supplier\":\"丝绸坊\",\"praiserate\":90,\"parcel\":1,\"returnpolicy\":1,"
                + "\"hoursservice\":2,\"province\":\"浙江\",\"city\":\"杭州\",\"component\":\"100%桑蚕丝\",\"fabricwidth\":\"140cm\"},"
                + "\"styleList\":[{\"id\":81,\"price\":4500},{\"id\":83,\"price\":4800}],\"monthSaleCount\":12,"
                + "\"detailImgList\":[{\"path\":\"https://img.example/d1.jpg\"},{\"path\":\"https://img.example/d2.jpg\"}]}");

        ProgrammeDetailActivity.start(BuyerTesting.host(), 31, BuyerTesting.DESIGNER);
        ProgrammeDetailActivity programme = BuyerTesting.open(next());
        // The fabric name label appears once the programme detail has loaded, so the fabric row
        // exists before it is tapped.
        BuyerTesting.waitForText(programme.getWindow().getDecorView(), "名称：真丝双绉");
        all(programme.findViewById(R.id.content_fl), R.id.fabric_detail_tv).get(0).performClick();

        Intent open = next();
        assertEquals(MaterialDetailActivity.class.getName(), open.getComponent().getClassName());
        MaterialDetailActivity detail = BuyerTesting.open(open);
        View screen = detail.getWindow().getDecorView();
        BuyerTesting.waitForText(screen, "丝路");
        assertEquals("GET", gateway.last("GET fabric/index/detail/71").getMethod());
        // The range spans the lowest and highest prices of the fabric and its styles, 4000 and
        // 4800, each divided by 100 to give 40-48; ¥45/米 is 4500/100 with the fabric's unit. The
        // collected texts serve as the failure message.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("面料详情", "真丝双绉", "款式：米白", "¥45/米",
                "浙江杭州", "包邮", "七天无理由退货", "48小时内发货", "12", "ZS-01", "丝绸坊", "100%桑蚕丝", "40-48", "140cm")));

        RecyclerView pictures = detail.findViewById(R.id.graphic_rv);
        // Child 1 is the second detail picture, so the preview must carry d2.jpg rather than
        // d1.jpg.
        pictures.getChildAt(1).findViewById(R.id.icon_iv).performClick();
        Intent preview = next();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getExtras().toString().contains("https://img.example/d2.jpg"));
    }
}
