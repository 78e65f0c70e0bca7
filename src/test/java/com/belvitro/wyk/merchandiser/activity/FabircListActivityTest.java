/*
 * Tests FabircListActivity in its two modes. start4task loads task/material_consumption for a task
 * id, and start4minidesign loads minidesign/detail/self for a mini design id. Both are launched
 * from a plain Activity and opened through next(). The fabric and accessory lists are read once
 * the fabric list holds rows, and each card's detail button opens MaterialDetailActivity.
 */
package com.belvitro.wyk.merchandiser.activity;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.next;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.rowView;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.MaterialDetailActivity;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The material usage list: of a task (task/material_consumption) or of a mini design (its programme). */
@RunWith(RobolectricTestRunner.class)
public class FabircListActivityTest {

    @Test
    public void aTaskShowsOneCardPerMaterialWithItsStylesAndOpensTheMaterial() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Both fabric entries share materialid 4401 with different styles, so they should form one
        // card with two style rows; the accessory forms the other list's only card.
        gateway.putJson("GET task/material_consumption/*", "{\"fabrics\":["
                + "{\"materialid\":4401,\"title\":\"真丝双绉\",\"style\":\"月白\",\"totalconsumption\":2.5,\"unit\":\"米\"},"
                + "{\"materialid\":4401,\"title\":\"真丝双绉\",\"style\":\"藏青\",\"totalconsumption\":1.2,\"unit\":\"米\"}],"
                + "\"accessories\":[{\"materialid\":4402,\"title\":\"贝壳扣\",\"style\":\"本白\",\"totalconsumption\":12,\"unit\":\"粒\"}]}");
        MerchandiserFixture.signIn(1);
        // A bare launcher activity, so the intent that start4task asks for can be read back and
        // opened.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FabircListActivity.start4task(from, 501);
        FabircListActivity screen = next(from, FabircListActivity.class);
        RecyclerView fabrics = screen.findViewById(R.id.rlv_fabirc);
        Waits.until(() -> fabrics.getAdapter().getItemCount() > 0);

        assertEquals("/gateway/belvitro-biz/api/v1/task/material_consumption/501", gateway.last("GET task/material_consumption/*").getPath());
        // Two fabric entries give one card: grouping is by material, and the styles sit in the
        // nested rlv_fabir_child list.
        assertEquals(1, fabrics.getAdapter().getItemCount());
        View silk = rowView(fabrics, 0);
        assertEquals("真丝双绉", shown(silk, R.id.tv_title));
        RecyclerView styles = silk.findViewById(R.id.rlv_fabir_child);
        assertEquals("月白", shown(rowView(styles, 0), R.id.tv_style));
        // The second style row shows the second entry's 1.2 with its unit 米.
        assertEquals("总用量(含耗损):1.2/米", shown(rowView(styles, 1), R.id.tv_totalconsumption));
        View button = rowView(screen.findViewById(R.id.rlv_accessories), 0);
        assertEquals("贝壳扣", shown(button, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_ll).getVisibility());

        // The detail button passes the materialid as id and a category of 1 for a fabric or 2 for
        // an accessory.
        silk.findViewById(R.id.tv_go_detail).performClick();
        Intent fabric = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), fabric.getComponent().getClassName());
        assertEquals(4401, fabric.getLongExtra("id", 0));
        assertEquals(1, fabric.getIntExtra("category", 0));
        button.findViewById(R.id.tv_go_detail).performClick();
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("category", 0));
    }

    /** The sampler's order opens the list of its mini design: the usage per piece is the sum of the design's positions. */
    @Test
    public void aMiniDesignShowsTheUsageOfItsProgramme() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Here usage comes from proportions, not totalconsumption: 150 + 60 = 210 is shown below
        // as 2.1, so the displayed value is the sum divided by 100.
        gateway.putJson("GET minidesign/detail/self/*", "{\"fabrics\":[{\"materialid\":4401,\"title\":\"真丝双绉\",\"style\":\"月白\","
                + "\"unit\":\"米\",\"proportions\":[{\"consumption\":150},{\"consumption\":60}]}],\"accessories\":[]}");
        MerchandiserFixture.signIn(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FabircListActivity.start4minidesign(from, 7701);
        FabircListActivity screen = next(from, FabircListActivity.class);
        RecyclerView fabrics = screen.findViewById(R.id.rlv_fabirc);
        Waits.until(() -> fabrics.getAdapter().getItemCount() > 0);

        assertEquals("/gateway/belvitro-biz/api/v1/minidesign/detail/self/7701", gateway.last("GET minidesign/detail/self/*").getPath());
        View silk = rowView(fabrics, 0);
        assertEquals("总用量(含耗损):2.1/米", shown(rowView(silk.findViewById(R.id.rlv_fabir_child), 0), R.id.tv_totalconsumption));
        // With an empty accessories array the whole accessories section is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_accessories).getVisibility());
    }
}
