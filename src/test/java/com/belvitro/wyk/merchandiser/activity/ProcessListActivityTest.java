/*
 * Tests the process sheet for one task, loaded through the tech detail route using the taskid
 * extra. The reply holds the whole design as a JSON string in designdetail, which the screen
 * parses and spreads over three panels. The tab buttons switch which panel is visible. Each
 * material row leads to the material detail screen with its id and a category that separates
 * fabrics from accessories.
 */
package com.belvitro.wyk.merchandiser.activity;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.rowView;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.MaterialDetailActivity;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The single-piece process sheet of a task: design, materials and techniques, sizes. */
@RunWith(RobolectricTestRunner.class)
public class ProcessListActivityTest {

    /**
     * Fabrics carry proportion rows and accessories do not. Each material's materialid is what its
     * detail click passes on.
     */
    private static final String DESIGN = "{\"designinfo\":{\"path\":\"d/cover.jpg\",\"title\":\"真丝衬衫\",\"others\":\"领口加固\"},"
            + "\"detailimg\":[{\"path\":\"d/1.jpg\"},{\"path\":\"d/2.jpg\"}],"
            + "\"fabrics\":[{\"materialid\":4401,\"title\":\"真丝双绉\",\"itemnum\":\"SW-01\",\"component\":\"100%桑蚕丝\",\"supplier\":\"丝绸坊\","
            + "\"proportions\":[{\"position\":\"前片\",\"consumption\":2,\"unit\":\"米\"}]}],"
            + "\"accessories\":[{\"materialid\":4402,\"title\":\"贝壳扣\",\"itemnum\":\"BK-9\",\"component\":\"贝壳\",\"supplier\":\"辅料行\"}],"
            + "\"teches\":[{\"categoryshow\":\"锁边\",\"location\":\"侧缝\",\"method\":\"五线\",\"line\":\"涤纶线\",\"examples\":[{\"path\":\"t/1.jpg\"}]}],"
            + "\"specialteches\":[],\"sizeimg\":{\"path\":\"s/table.jpg\"},"
            + "\"sizes\":[{\"sizename\":\"S\"},{\"sizename\":\"M\"},{\"sizename\":\"L\"}]}";

    @Test
    public void showsTheDesignTheMaterialsWithTheirDetailAndTheSizes() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        JsonObject info = new JsonObject();
        // DESIGN goes in as a string property, not a nested object, so the screen must parse it a
        // second time.
        info.addProperty("designdetail", DESIGN);
        gateway.put("GET task/tech_detail/*", info);
        MerchandiserFixture.signIn(1);
        ProcessListActivity screen = open(ProcessListActivity.class, new Intent().putExtra("taskid", 503L));
        View root = screen.getWindow().getDecorView();
        // The sheet is bound once the design title shows; every assertion below relies on this
        // wait.
        Waits.until(() -> "真丝衬衫".equals(shown(root, R.id.tv_goods_name)));

        assertEquals("/gateway/belvitro-biz/api/v1/task/tech_detail/503", gateway.last("GET task/tech_detail/*").getPath());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_one).getVisibility());
        assertEquals("领口加固", shown(root, R.id.tv_remark));
        // The image list counts detailimg entries only, not the cover or the size image.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rlv_img)).getAdapter().getItemCount());

        // Picking the second tab hides the first panel; only one panel shows at a time.
        root.findViewById(R.id.tv_two).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.ll_one).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_two).getVisibility());
        View fabric = rowView(root.findViewById(R.id.rlv_fabirc), 0);
        assertEquals("真丝双绉", shown(fabric, R.id.tv_title));
        assertEquals("货号:SW-01", shown(fabric, R.id.tv_itemnum));
        assertEquals("材质:100%桑蚕丝", shown(fabric, R.id.tv_component));
        assertEquals("丝绸坊", shown(fabric, R.id.tv_apply_name));
        View use = rowView(fabric.findViewById(R.id.rlv_fabir_child), 0);
        assertEquals("使用位置：前片", shown(use, R.id.tv_three));
        // The consumption and unit are joined with a slash: 2 and its unit give "2/" followed by
        // the unit.
        assertEquals("用量(含耗损)：2/米", shown(use, R.id.tv_four));
        assertEquals("贝壳扣", shown(rowView(root.findViewById(R.id.rlv_accessories), 0), R.id.tv_title));
        View tech = rowView(root.findViewById(R.id.rlv_teches), 0);
        assertEquals("锁边", shown(tech, R.id.tv_title));
        // Location, method and thread are concatenated with no separator between one field's value
        // and the next label.
        assertEquals("位置:  侧缝处理方法:  五线用线:  涤纶线", shown(tech, R.id.tv_content));

        fabric.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4401, detail.getLongExtra("id", 0));
        // Fabrics open with category 1 and accessories with 2, using the clicked row's materialid
        // as the id.
        assertEquals(1, detail.getIntExtra("category", 0));
        rowView(root.findViewById(R.id.rlv_accessories), 0).findViewById(R.id.tv_detail).performClick();
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("category", 0));

        root.findViewById(R.id.tv_three).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.ll_two).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_three).getVisibility());
        // Sizes are joined in reply order with the enumeration comma, giving S、M、L.
        assertEquals("S、M、L", shown(root, R.id.tv_size));
    }
}
