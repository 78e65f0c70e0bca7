/*
 * Exercises the programme list of a buyer style under Robolectric. The list is entered through the
 * detail's count label or opened directly with a materialBuyerDetail extra. It loads the signed-in
 * buyer's own programmes and the others' programmes from two separate endpoints and shows them in
 * one list, own first. The tests check the row actions and exits, and how load-more pages pass
 * from the own list to the others' list with separate page indexes. They also check that a
 * visitor's refresh does not duplicate rows, and that deleting an own programme moves where the
 * others' paging starts.
 */
package com.belvitro.wyk.buyer.activity;

import static com.belvitro.wyk.testing.Gestures.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the programmes of a buyer style, opened from its detail: own first, then the others'. */
@RunWith(RobolectricTestRunner.class)
public class BuyerProgrammeListActivityTest {

    @Test
    public void listsOwnThenOtherProgrammesAndLeadsToDetailMenuUploadAndContact() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("GET buyerstyle/index/detail/*", "{\"id\":3101,\"userid\":501,\"title\":\"法式碎花连衣裙\","
                + "\"nickname\":\"林设计\",\"applyrole\":11,\"designcount\":2}");
        gateway.putJson("POST buyerstyle/designlist/self", "{\"totalcount\":1,\"list\":[{\"id\":41,\"userid\":711,"
                + "\"title\":\"我的方案\",\"status\":1,\"statusshow\":\"待提交\",\"nickname\":\"小林\"}]}");
        gateway.putJson("POST buyerstyle/index/designlist/other", "{\"totalcount\":1,\"list\":[{\"id\":42,\"userid\":733,"
                + "\"title\":\"别人的方案\",\"status\":3,\"statusshow\":\"已上架\",\"nickname\":\"阿周\"}]}");
        BuyerFixtures.signInBuyer(0);
        Intent row = new Intent(RuntimeEnvironment.getApplication(), BuyerDetailActivity.class).putExtra("id", 3101L);
        BuyerDetailActivity detail = Robolectric.buildActivity(BuyerDetailActivity.class, row).setup().get();
        // Waiting for the stubbed count makes sure the detail has loaded before its label is
        // tapped.
        Waits.until(() -> "2个方案".contentEquals(((TextView) detail.findViewById(R.id.programme_count_tv)).getText()));

        detail.findViewById(R.id.programme_count_tv).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The list is built from the very intent the detail started, so it works from whatever
        // extras the detail passes.
        BuyerProgrammeListActivity screen = Robolectric.buildActivity(BuyerProgrammeListActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("2个方案", ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        // Both list requests are POSTs, and each JSON body carries the style id 3101 taken from
        // the detail.
        assertTrue(gateway.last("POST buyerstyle/designlist/self").getBody().readUtf8().contains("\"buyerstyleid\":3101"));
        assertTrue(gateway.last("POST buyerstyle/index/designlist/other").getBody().readUtf8().contains("\"buyerstyleid\":3101"));
        View own = list.getLayoutManager().findViewByPosition(0);
        View other = list.getLayoutManager().findViewByPosition(1);
        assertEquals("我的方案", ((TextView) own.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("别人的方案", ((TextView) other.findViewById(R.id.title_tv)).getText().toString());
        // Only the own row offers the more menu; the others' row hides it.
        assertEquals(View.VISIBLE, own.findViewById(R.id.more_iv).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.more_iv).getVisibility());

        other.performClick();
        Intent programme = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProgrammeDetailActivity.class.getName(), programme.getComponent().getClassName());
        assertEquals(42, programme.getLongExtra("id", 0));
        // publishUserId comes from the tapped row's userid 733, not from the style owner 501.
        assertEquals(733, programme.getLongExtra("publishUserId", 0));

        own.findViewById(R.id.more_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.upload_programme_tv).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProgrammeUploadActivity2.class.getName(), upload.getComponent().getClassName());
        // The upload screen gets the style detail as a JSON string under the same extra name the
        // list itself is opened with.
        assertTrue(upload.getStringExtra("materialBuyerDetail").contains("\"id\":3101"));

        screen.findViewById(R.id.contact_buyers_tv).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(133, chat.getIntExtra("external_type", 0));
    }

    /** A page of programmes with the ids from..to-1 of total, as the own or the others' list answers it. */
    private static String programmes(int total, int from, int to) {
        // The separator is added only once something has been appended, so the first entry has no
        // leading comma; programmes(25, 1, 21) holds the 20 entries 1..20 with totalcount 25, so
        // more remain.
        StringBuilder list = new StringBuilder();
        for (int id = from; id < to; id++) {
            list.append(list.length() > 0 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"方案").append(id).append("\"}");
        }
        return "{\"totalcount\":" + total + ",\"list\":[" + list + "]}";
    }

    private static int pageAsked(GatewayStandIn gateway, String key) {
        // Reads pageindex from the body of the latest request under key; the asserted indexes
        // count from 0 for each list separately.
        return JsonParser.parseString(gateway.last(key).getBody().clone().readUtf8()).getAsJsonObject().get("pageindex").getAsInt();
    }

    /** Opens the list of buyer style 3101 directly, as the buyer detail row does. */
    private static BuyerProgrammeListActivity openList(int designcount) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BuyerProgrammeListActivity.class)
                .putExtra("materialBuyerDetail", "{\"id\":3101,\"designcount\":" + designcount + "}");
        return Robolectric.buildActivity(BuyerProgrammeListActivity.class, open).setup().get();
    }

    @Test
    public void ownPagesComeFirstThenTheOthersPagesFromWhereTheOwnEnd() throws Exception {
        String self = "POST buyerstyle/designlist/self";
        String other = "POST buyerstyle/index/designlist/other";
        GatewayStandIn gateway = AppHarness.gateway();
        // The first own page holds 20 of a total of 25, so one more own page is due; the others'
        // list is not stubbed yet.
        gateway.putJson(self, programmes(25, 1, 21));
        BuyerFixtures.signInBuyer(0);
        BuyerProgrammeListActivity screen = openList(28);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter().getItemCount() == 20);

        gateway.putJson(self, programmes(25, 21, 26));
        gateway.putJson(other, programmes(23, 101, 121));
        // One pull(screen, true) must fetch both the last own page and the first page of the
        // others: 20 + 5 + 20 = 45 rows, with own page index 1 and others' page 0.
        pull(screen, true);
        assertEquals(1, pageAsked(gateway, self));
        assertEquals(0, pageAsked(gateway, other));
        assertEquals(45, list.getAdapter().getItemCount());

        gateway.putJson(other, programmes(23, 121, 124));
        pull(screen, true);
        // The others' list keeps its own index, so the next pull asks for its page 1 and adds its
        // last 3 of 23, giving 48.
        assertEquals(1, pageAsked(gateway, other));
        assertEquals(48, list.getAdapter().getItemCount());
    }

    @Test
    public void aVisitorsRefreshShowsTheOthersProgrammesOnce() throws Exception {
        String other = "POST buyerstyle/index/designlist/other";
        GatewayStandIn gateway = AppHarness.gateway();
        // Without a session only the others' endpoint is stubbed.
        gateway.putJson(other, programmes(3, 101, 104));
        AppHarness.freshSession();
        BuyerProgrammeListActivity screen = openList(3);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter().getItemCount() == 3);

        // pull(screen, false) refreshes: the others' list is fetched a second time, but its rows
        // are replaced, so the count stays 3 instead of 6.
        pull(screen, false);

        assertEquals(2, gateway.requests(other).size());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void afterDeletingAnOwnProgrammeTheNextPageIsTheOthersFirst() throws Exception {
        String self = "POST buyerstyle/designlist/self";
        String other = "POST buyerstyle/index/designlist/other";
        GatewayStandIn gateway = AppHarness.gateway();
        // The inserted userid 711 matches the own row of the first test; 20 rows of a total of 21
        // leave one own programme for a second page.
        gateway.putJson(self, programmes(21, 1, 21).replace("{\"id\":", "{\"userid\":711,\"id\":"));
        BuyerFixtures.signInBuyer(0);
        BuyerProgrammeListActivity screen = openList(24);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter().getItemCount() == 20);

        // the own programme 1 is deleted from its menu; the own list now fits on one page
        gateway.putJson(self, programmes(20, 2, 22));
        // Row 0 is programme 1. Tapping delete and then confirm, each in a new dialog, removes it,
        // and the own list is answered afresh with totalcount 20 and ids 2..21.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        Waits.until(() -> true);

        gateway.putJson(other, programmes(3, 101, 104));
        pull(screen, true);
        // With all 20 own rows on one page, the next pull goes straight to the others' page 0 and
        // adds 3 rows, giving 23.
        assertEquals(0, pageAsked(gateway, other));
        assertEquals(23, list.getAdapter().getItemCount());
    }
}
