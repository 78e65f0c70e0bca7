/*
 * Opens the buyer's home screen and switches to the orders tab. It then checks the fragment there:
 * its six status tabs, the list requests each tab sends, and one order card with the screens its
 * buttons open. The list answer is fixed, so every status page shows the same order. The order of
 * requests is not fixed, so checks pick requests by their "status" field rather than by position.
 * The static helpers parse recorded request bodies and read view texts.
 */
package com.belvitro.wyk.buyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.buyer.activity.order.SampleOrderSearchActivity;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the orders tab, one page of the seller's sample orders per status. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderFragmentTest {

    static final String SELLER_LIST = "POST order/sellerlist";

    @Test
    public void eachStatusTabListsTheSellersOrdersAndTheCardLeadsToChatsAndTheOrder() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // One order whose orderer (820) and sampler (830) ids let the chat buttons be told apart
        // below.
        gateway.putJson(SELLER_LIST, "{\"count\":1,\"list\":[{\"id\":9001,\"ordernum\":\"SO2025120101\",\"status\":3020,"
                + "\"agreestatus\":815,\"agreestatusshow\":\"待寄面辅料\",\"title\":\"法式碎花连衣裙\",\"ordernickname\":\"陈小姐\","
                + "\"orderuserid\":820,\"proofworkerid\":830,\"proofworkername\":\"王师傅\",\"selleruserid\":711,"
                + "\"orderdate\":\"2025-12-01 10:30:00\"}]}");
        BuyerFixtures.signInBuyer(88);
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        TabLayout mainTabs = home.findViewById(R.id.main_tab);
        ((View) mainTabs.getTabAt(2).getCustomView().getParent()).performClick();
        // Opening the orders tab sends two list requests, one for the shown page and one for its
        // neighbour.
        Waits.until(() -> gateway.requests(SELLER_LIST).size() == 2);

        // The fragment is found by type among those the home screen holds. The loop keeps the last
        // match.
        BuyerOrderFragment orders = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BuyerOrderFragment) {
                orders = (BuyerOrderFragment) fragment;
            }
        }
        TabLayout tabs = orders.getView().findViewById(R.id.tab_layout);
        String[] titles = {"全部", "待付款", "打样中", "已发货", "已完成", "已取消"};
        assertEquals(titles.length, tabs.getTabCount());
        // six whole labels fit a narrow screen only in a row that scrolls
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.name_tv)).getText().toString());
        }
        // the page shown and its neighbour load at once, in either order
        JsonObject all = body(gateway, status(gateway, 0) == 0 ? 0 : 1);
        assertEquals(0, all.get("status").getAsInt());
        assertEquals(88, all.get("teamid").getAsLong());
        assertEquals(BuyerFixtures.USER_ID, all.get("userid").getAsLong());
        assertEquals(0, all.get("pageindex").getAsInt());
        assertEquals(20, all.get("pagesize").getAsInt());
        // The other request is the neighbouring "待付款" page: 0 + 3010 = 3010 confirms it.
        assertEquals(3010, status(gateway, 0) + status(gateway, 1));

        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        // The page for tab 4, "已完成", must send status 3040. All recorded requests are scanned
        // because its position among them is not fixed.
        Waits.until(() -> {
            for (int i = 0; i < gateway.requests(SELLER_LIST).size(); i++) {
                if (status(gateway, i) == 3040) {
                    return true;
                }
            }
            return false;
        });

        ((View) tabs.getTabAt(0).getCustomView().getParent()).performClick();
        Waits.until(() -> true);
        RecyclerView list = orders.getView().findViewById(R.id.recycler_view);
        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals("订单号：SO2025120101", text(card, R.id.order_number_tv));
        assertEquals("待寄面辅料", text(card, R.id.status_tv));
        assertEquals("买手：陈小姐", text(card, R.id.buyers_tv));
        // Only the date part of orderdate is shown on the card.
        assertEquals("2025-12-01", text(card, R.id.creat_time_tv));

        card.findViewById(R.id.contact_orderer_tv).performClick();
        Intent orderer = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), orderer.getComponent().getClassName());
        assertEquals("820", ((ChatInfo) orderer.getSerializableExtra("chatInfo")).getId());
        // The orderer chat is opened with external type 129, and the sampler chat is marked with
        // apply role 12.
        assertEquals(129, orderer.getIntExtra("external_type", 0));
        card.findViewById(R.id.contact_sample_tv).performClick();
        Intent sampler = shadowOf(home).getNextStartedActivity();
        assertEquals("830", ((ChatInfo) sampler.getSerializableExtra("chatInfo")).getId());
        assertEquals(12, ((ChatInfo) sampler.getSerializableExtra("chatInfo")).getApplyrole());
        card.performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(SamplerOrderActivity.class.getName(), order.getComponent().getClassName());
        // Tapping the card itself opens the order screen with the order serialized as "info".
        assertTrue(order.getStringExtra("info").contains("SO2025120101"));

        orders.getView().findViewById(R.id.search_ll).performClick();
        assertEquals(SampleOrderSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Parses a copy of the recorded body, so the same request can be read again by later calls
     * such as status().
     */
    static JsonObject body(GatewayStandIn gateway, int i) {
        return JsonParser.parseString(gateway.requests(SELLER_LIST).get(i).getBody().clone().readUtf8()).getAsJsonObject();
    }

    /**
     * Returns the "status" field of the i-th recorded list request, in the order the requests were
     * recorded.
     */
    private static int status(GatewayStandIn gateway, int i) {
        return body(gateway, i).get("status").getAsInt();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
