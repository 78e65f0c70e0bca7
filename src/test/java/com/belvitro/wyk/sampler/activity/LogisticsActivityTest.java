/*
 * Opens the parcel tracking screen and the arrival confirmation screen for order 5, then checks
 * the requests they send and what they show. The order has two parcels: a courier parcel with two
 * tracking steps and a self pickup. The shared open helper signs in, sets the gateway's answers
 * and passes the order as JSON in the info extra. It then waits until the first parcel's steps are
 * listed. Tests read the recorded requests from the gateway field that open sets.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tracking of an order's parcels, and confirming that the materials arrived. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LogisticsActivityTest {

    /**
     * Set by open; each test calls open before reading it.
     */
    private GatewayStandIn gateway;

    private <T extends Activity> T open(Class<T> type) throws Exception {
        gateway = SamplerSession.signIn(12);
        // The second parcel's expressnum is selfpickup, and the tab assertions below expect the
        // no-tracking message for it.
        gateway.putJson("GET express/list/*", "[{\"expresscompany\":\"顺丰速运\",\"expressnum\":\"SF1\"},{\"expresscompany\":\"自提\",\"expressnum\":\"selfpickup\"}]");
        gateway.putJson("GET express/detail/*/*", "{\"expName\":\"顺丰速运\",\"list\":[{\"time\":\"2024-05-08 09:30:00\",\"status\":\"已签收\"},"
                + "{\"time\":\"2024-05-07 18:00:00\",\"status\":\"运输中\"}]}");
        // The order id 5 is what the list, detail and confirm paths end with or contain below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("info", "{\"id\":5,\"agreestatus\":817}");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView steps = activity.findViewById(R.id.recycler_view);
        // The detail answer has two steps, so two items means the first parcel's tracking has been
        // shown.
        Waits.until(() -> steps.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void tracksEachParcelOfTheOrder() throws Exception {
        LogisticsActivity logistics = open(LogisticsActivity.class);
        assertEquals("/gateway/belvitro-order/api/v1/express/list/5", gateway.last("GET express/list/*").getPath());
        // Detail is requested for the first parcel, by order id and its number SF1.
        assertEquals("/gateway/belvitro-order/api/v1/express/detail/5/SF1", gateway.last("GET express/detail/*/*").getPath());
        assertEquals("SF1", ((TextView) logistics.findViewById(R.id.logistics_numberTv)).getText().toString());
        assertNotNull(find(logistics.findViewById(R.id.recycler_view), "已签收"));

        TabLayout parcels = logistics.findViewById(R.id.logistics_tab);
        // With two parcels listed, the tab bar is expected to show.
        assertEquals(View.VISIBLE, parcels.getVisibility());
        // Selecting the second tab switches the shown parcel to the self pickup, which shows the
        // empty view with its message instead of steps.
        parcels.getTabAt(1).select();
        assertEquals("自提", ((TextView) logistics.findViewById(R.id.logistics_companyTv)).getText().toString());
        assertEquals("自提订单，没有物流信息", ((TextView) logistics.findViewById(R.id.no_data_tv)).getText().toString());
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.no_data_ll).getVisibility());
    }

    @Test
    public void confirmsTheMaterialsArrived() throws Exception {
        LogisticsConfirmActivity confirm = open(LogisticsConfirmActivity.class);
        // Confirming arrival takes the dialog's confirm. The screen finishes after the PUT, so
        // waiting on isFinishing comes before reading the request.
        confirm.findViewById(R.id.logistics_confirmTv).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();
        Waits.until(confirm::isFinishing);
        // The order id 5 ends the confirm path.
        assertEquals("/gateway/belvitro-biz/api/v1/order/proof/confirm/material/5", gateway.last("PUT order/proof/confirm/material/*").getPath());
    }
}
