/*
 * Loads nine sample orders into the order results screen and checks, card by card, which buttons
 * and tips each order's fields produce. It also checks where those buttons lead, whether to a
 * started activity, a toast or a review dialog. The signed-in user is compared with each order's
 * seller and orderer ids. A tall screen qualifier keeps all nine cards laid out at once, so each
 * card can be reached by its adapter position. A further test rebinds a recycled holder, and
 * another walks the seller's reject and pass answers to a cancel request through the dialog to the
 * request bodies.
 */
package com.belvitro.wyk.buyer.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.buyer.activity.order.SampleOrderSearchResultActivity;
import com.belvitro.wyk.sampler.activity.LogisticsActivity;
import com.belvitro.wyk.sampler.activity.ReplenishmentDetailActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Which buttons a sample-order card shows, and where they lead (the cards of the order results list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class BuyerSampleOrderAdapterTest {

    /**
     * Order ids run from 1 to 9 in list order, so card(id) can find each card at position id - 1.
     * Orders 5 and 6 swap the roles of the signed-in user: seller in 5, orderer in 6.
     */
    private static final String[] ORDERS = {
            "{\"id\":1,\"status\":3010}",
            "{\"id\":2,\"status\":3020,\"agreestatus\":815,\"proofworkerid\":830}",
            "{\"id\":3,\"status\":3020,\"agreestatus\":815,\"selfplate\":1}",
            "{\"id\":4,\"status\":3030,\"agreestatus\":817}",
            "{\"id\":5,\"status\":3020,\"proofcancelstatus\":\"APPLY\",\"selleruserid\":711,\"orderuserid\":820}",
            "{\"id\":6,\"status\":3020,\"proofcancelstatus\":\"APPLY\",\"selleruserid\":900,\"orderuserid\":711,\"orderid\":5}",
            "{\"id\":7,\"status\":3030,\"materialreplenishstatus\":\"PENDING_DEAL\"}",
            "{\"id\":8,\"status\":3030,\"materialreplenishstatus\":\"AGREE_P_DELIVERY\"}",
            "{\"id\":9,\"status\":3050,\"agreestatus\":815,\"proofcancelstatus\":\"APPLY\",\"selleruserid\":711}",
    };

    private GatewayStandIn mGateway;
    private SampleOrderSearchResultActivity mScreen;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        mGateway = AppHarness.gateway();
        // The list answer wraps all nine orders with a count of 9.
        mGateway.putJson("POST order/sellerlist", "{\"count\":9,\"list\":[" + String.join(",", ORDERS) + "]}");
        // Team 88 is the value later expected as "teamid" in the cancel-review request bodies.
        BuyerFixtures.signInBuyer(88);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleOrderSearchResultActivity.class);
        mScreen = Robolectric.buildActivity(SampleOrderSearchResultActivity.class, intent).setup().get();
        mList = mScreen.findViewById(R.id.recycler_view);
        // Both counts must reach nine. The adapter count alone would not ensure that every card
        // has been laid out for findViewByPosition.
        Waits.until(() -> mList.getAdapter().getItemCount() == ORDERS.length && mList.getChildCount() == ORDERS.length);
    }

    private View card(int id) {
        // Relies on the ids in ORDERS matching position + 1.
        return mList.getLayoutManager().findViewByPosition(id - 1);
    }

    /** The text of the card's view, or null while it (or its row) is hidden. */
    private String shown(int id, int view) {
        TextView tv = card(id).findViewById(view);
        // isShown is false when the view or any ancestor is hidden, so a hidden row also yields
        // null.
        return tv.isShown() ? tv.getText().toString() : null;
    }

    private Intent tap(int id, int view) throws Exception {
        card(id).findViewById(view).performClick();
        Waits.until(() -> true);
        // Returns null when the tap started no activity. Some cards answer with a toast instead.
        return shadowOf(mScreen).getNextStartedActivity();
    }

    @Test
    public void buttonsFollowStatusAgreeStatusCancelRequestAndReplenishment() throws Exception {
        // paying: only "contact orderer", full width
        assertEquals(null, shown(1, R.id.contact_sample_tv));
        assertEquals(null, shown(1, R.id.view_sample_flow_tv));
        // -1 is MATCH_PARENT. With no other button shown, the contact button fills the card's
        // width.
        assertEquals(-1, card(1).findViewById(R.id.contact_orderer_tv).getLayoutParams().width);

        assertEquals("我要寄面辅料", shown(2, R.id.view_sample_flow_tv));
        Intent send = tap(2, R.id.view_sample_flow_tv);
        assertEquals(ImmediateDeliveryActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("sendMaterial", send.getStringExtra("type"));
        // Order 3 is self-plated, so the flow button starts nothing and asks the user to wait for
        // the sampler's file.
        assertEquals(null, tap(3, R.id.view_sample_flow_tv));
        assertEquals("请等待打样师上传自版文件", ShadowToast.getTextOfLatestToast());
        // Order 3 has no proofworkerid, so contacting the sampler only explains that none is
        // assigned.
        assertEquals(null, tap(3, R.id.contact_sample_tv));
        assertEquals("还未分配打样师", ShadowToast.getTextOfLatestToast());

        assertEquals("查看面辅料物流", shown(4, R.id.view_sample_flow_tv));
        assertEquals(LogisticsActivity.class.getName(), tap(4, R.id.view_sample_flow_tv).getComponent().getClassName());

        // a cancel request: the seller reviews it; the orderer (S1: its orderuserid, not the order id) waits
        assertEquals("样衣师申请取消打样，请尽快审核", shown(5, R.id.change_tip_tv));
        assertEquals("取消订单审核", shown(5, R.id.change_status_tv));
        assertEquals("样衣师申请取消打样，等待审核", shown(6, R.id.change_tip_tv));
        assertEquals(null, shown(6, R.id.change_status_tv));
        // For the orderer, the review label moves onto the flow button and the status button stays
        // hidden.
        assertEquals("取消订单审核", shown(6, R.id.view_sample_flow_tv));

        assertEquals("收到样衣师的面辅料补发申请", shown(7, R.id.change_tip_bftv));
        assertEquals("查看申请", shown(7, R.id.change_status_bftv));
        // The pending replenishment opens its detail. The agreed one, order 8, opens the delivery
        // screen with type "Replenish".
        assertEquals(ReplenishmentDetailActivity.class.getName(), tap(7, R.id.change_status_bftv).getComponent().getClassName());
        assertEquals("您已同意补发，请尽快补发面辅料", shown(8, R.id.change_tip_bftv));
        Intent replenish = tap(8, R.id.change_status_bftv);
        assertEquals(ImmediateDeliveryActivity.class.getName(), replenish.getComponent().getClassName());
        assertEquals("Replenish", replenish.getStringExtra("type"));

        // cancelled: no flow button, no review tip
        assertEquals(null, shown(9, R.id.view_sample_flow_tv));
        assertEquals(null, shown(9, R.id.change_tip_tv));
        // Order 8 carries no cancel request, so it shows no review tip either.
        assertEquals(null, shown(8, R.id.change_tip_tv));
    }

    @Test
    public void aRecycledPayingCardShowsACancelledOrdersContactButtonAtItsOwnWidth() throws Exception {
        RecyclerView.ViewHolder paying = mList.getChildViewHolder(card(1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, card(1).findViewById(R.id.contact_orderer_tv).getLayoutParams().width);

        // the list reuses the paying card's holder for the cancelled order 9
        mList.getAdapter().bindViewHolder(paying, 8);

        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, paying.itemView.findViewById(R.id.contact_orderer_tv).getLayoutParams().width);
    }

    @Test
    public void theSellerDisagreesOrAgreesToACancelRequest() throws Exception {
        // The three arrays run in step: index 0 is the left button and the reject endpoint, and
        // index 1 is the right button and the pass endpoint.
        String[] endpoints = {"POST orderdetailproofcancel/reject", "POST orderdetailproofcancel/pass"};
        int[] buttons = {R.id.left_tv, R.id.right_tv};
        String[] toasts = {"已拒绝取消订单", "已同意取消订单"};
        for (int i = 0; i < 2; i++) {
            int lists = mGateway.requests("POST order/sellerlist").size();
            tap(5, R.id.change_status_tv);
            assertEquals("同意后订单将直接关闭", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            Waits.until(() -> mGateway.requests("POST order/sellerlist").size() == lists + 1);

            // The body names the team (88 from sign-in), the signed-in user and the order under
            // review, which is order 5.
            JsonObject body = JsonParser.parseString(mGateway.last(endpoints[i]).getBody().readUtf8()).getAsJsonObject();
            assertEquals(88, body.get("teamid").getAsLong());
            assertEquals(BuyerFixtures.USER_ID, body.get("userid").getAsLong());
            assertEquals(5, body.get("detailid").getAsLong());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
