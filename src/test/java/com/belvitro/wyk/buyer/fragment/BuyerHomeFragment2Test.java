/*
 * Checks the buyer home tab and its two list pages against a gateway double: an all-styles page of
 * type 0 and a team page of type 1. openHome queues the list and avatar answers, signs in as a
 * buyer with the given team id and builds BuyerMainActivity. It keeps the activity's
 * BuyerHomeFragment2, then waits for the avatar request, which follows the first list answer. Each
 * page is a BuyerListFragment child found by its type argument, and every list request body is
 * read back in the order it was sent through bodies. The tests cover rows and their click, the
 * list/grid toggle, the guide and knowledge entries, and a search that filters both pages and is
 * then cleared.
 */
package com.belvitro.wyk.buyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.IdentityIntroductionActivity;
import com.belvitro.wyk.activity.WebActivity;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.buyer.activity.BuyerDetailActivity;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.buyer.activity.BuyerSearchActivity;
import com.belvitro.wyk.buyer.adapter.MaterialBuyerAdapter2;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the buyer home, its two buyer-style pages, search, guide and knowledge page. */
@RunWith(RobolectricTestRunner.class)
public class BuyerHomeFragment2Test {

    /**
     * Key of the list request; every load of either page records one under it.
     */
    private static final String LIST = "POST buyerstyle/index/wyk_list";
    /**
     * Two rows by users 501 and 502, whose avatars come from the user/simple/list answer queued in
     * openHome.
     */
    private static final String ROWS = "{\"count\":2,\"list\":["
            + "{\"id\":3101,\"userid\":501,\"title\":\"法式碎花连衣裙\",\"nickname\":\"林设计\",\"createts\":1764555600000},"
            + "{\"id\":3102,\"userid\":502,\"title\":\"宽松羊毛大衣\",\"nickname\":\"周买手\",\"createts\":1764745500000,\"made\":true}]}";

    /**
     * Set by openHome and used by the helpers and the tests that follow it.
     */
    private BuyerMainActivity mHome;
    private BuyerHomeFragment2 mHomeFragment;

    /**
     * With teamId 0 the user has no team and only the all-styles page asks for a list; with 88
     * both pages ask, giving two requests.
     */
    private void openHome(GatewayStandIn gateway, long teamId) throws Exception {
        gateway.putJson(LIST, ROWS);
        // Avatars are looked up by userid once the list has arrived.
        gateway.putJson("POST user/simple/list", "[{\"userid\":501,\"path\":\"https://img.example/501.png\"},{\"userid\":502,\"path\":\"https://img.example/502.png\"}]");
        BuyerFixtures.signInBuyer(teamId);
        mHome = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        // mHomeFragment stays null if no BuyerHomeFragment2 is found, and the later helpers then
        // fail.
        for (Fragment fragment : mHome.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BuyerHomeFragment2) {
                mHomeFragment = (BuyerHomeFragment2) fragment;
            }
        }
        // The avatar request follows the list answer, so once it is recorded the first list has
        // been handled.
        Waits.until(() -> gateway.last("POST user/simple/list") != null);
    }

    /**
     * Pages are child fragments of the home fragment, told apart by their type argument; a missing
     * page fails the test.
     */
    private BuyerListFragment page(int n) {
        for (Fragment page : mHomeFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof BuyerListFragment && page.getArguments().getInt("type") == n) {
                return (BuyerListFragment) page;
            }
        }
        throw new AssertionError("no page " + n);
    }

    private static RecyclerView list(BuyerListFragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Parses each recorded list body in the order it was sent; clone keeps the body readable for
     * later calls, since readUtf8 empties the buffer.
     */
    private static List<JsonObject> bodies(GatewayStandIn gateway) {
        List<JsonObject> bodies = new java.util.ArrayList<>();
        for (RecordedRequest request : gateway.requests(LIST)) {
            bodies.add(JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject());
        }
        return bodies;
    }

    @Test
    public void listShowsBuyerStylesWithAvatarsTogglesToGridAndTheTeamPageWithoutTeamAsksNothing() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        openHome(gateway, 0);

        MaterialBuyerAdapter2 adapter = (MaterialBuyerAdapter2) list(page(0)).getAdapter();
        // Avatars fill in after a second request, so the wait is on the last row's avatar.
        Waits.until(() -> adapter.getData().get(1).getPublishAvatar() != null);
        assertEquals(2, adapter.getItemCount());
        // findViewByPosition needs row 0 to be laid out; the first row is the one used here.
        View row = list(page(0)).getLayoutManager().findViewByPosition(0);
        assertEquals("法式碎花连衣裙", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("林设计", ((TextView) row.findViewById(R.id.cooperative_buyer_tv)).getText().toString());
        assertEquals("https://img.example/501.png", adapter.getData().get(0).getPublishAvatar());
        assertEquals("https://img.example/502.png", adapter.getData().get(1).getPublishAvatar());
        row.performClick();
        Intent detail = shadowOf(mHome).getNextStartedActivity();
        assertEquals(BuyerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked row's id 3101 is passed on to the detail screen.
        assertEquals(3101, detail.getLongExtra("id", 0));
        // The first page load asks for type ALL for the signed-in user, from pageindex 0 in pages
        // of 20.
        JsonObject body = bodies(gateway).get(0);
        assertEquals("ALL", body.get("type").getAsString());
        assertEquals(BuyerFixtures.USER_ID, body.get("userid").getAsLong());
        assertEquals(0, body.get("pageindex").getAsInt());
        assertEquals(20, body.get("pagesize").getAsInt());

        // the team page of a user without a team shows its prompt and asks nothing
        assertEquals(View.VISIBLE, page(1).getView().findViewById(R.id.no_bind_ll).getVisibility());
        // Only the all-styles request was sent, so the team page made none.
        assertEquals(1, gateway.requests(LIST).size());

        // One tap switches both pages to a grid, and a second tap brings the first page back to a
        // list.
        mHomeFragment.getView().findViewById(R.id.list_style_iv).performClick();
        assertTrue(list(page(0)).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list(page(1)).getLayoutManager() instanceof GridLayoutManager);
        mHomeFragment.getView().findViewById(R.id.list_style_iv).performClick();
        assertFalse(list(page(0)).getLayoutManager() instanceof GridLayoutManager);

        // a page given the grid before its view exists comes up as a grid
        BuyerListFragment later = BuyerListFragment.newInstance(0);
        // setViewType(2) is called before the page has a view; 2 is expected to give a grid once
        // the view is built.
        later.setViewType(2);
        // commitNow creates the view at once, so the layout manager can be checked right away.
        mHome.getSupportFragmentManager().beginTransaction().add(android.R.id.content, later).commitNow();
        assertTrue(list(later).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void noviceGuideOpensAndClosesAndKnowledgePageOpens() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        openHome(gateway, 0);
        View root = mHomeFragment.getView();

        root.findViewById(R.id.buyer_knowledge_ll).performClick();
        Intent web = shadowOf(mHome).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The knowledge entry opens a WebActivity titled 买手知识.
        assertEquals("买手知识", web.getStringExtra("title"));

        root.findViewById(R.id.novice_guide_fl).performClick();
        Intent guide = shadowOf(mHome).getNextStartedActivity();
        assertEquals(IdentityIntroductionActivity.class.getName(), guide.getComponent().getClassName());
        // The guide screen is opened for role 1.
        assertEquals(1, guide.getIntExtra("role", 0));

        // Closing the guide first shows a dialog, and know_tv accepts it.
        root.findViewById(R.id.close_guide_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.know_tv).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.novice_guide_fl).getVisibility());
        // The dismissal is stored, so the guide flag reads false afterwards.
        assertFalse(CacheSPManager.getInstance().getBuyerNoviceGuide());
    }

    @Test
    public void searchFiltersEveryPageShowsTheSummaryFallsBackWhenEmptyAndClears() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        openHome(gateway, 88);
        // With a team both pages load, giving two list requests.
        Waits.until(() -> gateway.requests(LIST).size() == 2);
        assertEquals(View.GONE, page(1).getView().findViewById(R.id.no_bind_ll).getVisibility());

        mHomeFragment.getView().findViewById(R.id.search_fl).performClick();
        Intent open = shadowOf(mHome).getNextStartedActivity();
        // The search screen is built from the intent the home started, so it receives whatever
        // extras the home put on it.
        BuyerSearchActivity search = Robolectric.buildActivity(BuyerSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.buyer_et)).setText(" 连衣裙 ");
        ((EditText) search.findViewById(R.id.buyer_name_et)).setText("林设计");
        // The start is picked after the end, so the first confirm is refused and the screen stays
        // open.
        long start = BuyerFixtures.pickDate(search, R.id.start_date_tv, 2025, Calendar.DECEMBER, 20);
        long end = BuyerFixtures.pickDate(search, R.id.end_date_tv, 2025, Calendar.DECEMBER, 1);
        search.onConfirm(null);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        // Moving the start before the end lets the next confirm pass; pickDate returns the millis
        // that are later compared with startTime.
        start = BuyerFixtures.pickDate(search, R.id.start_date_tv, 2025, Calendar.NOVEMBER, 3);

        // An empty answer for the filtered requests drives the nothing-found case.
        gateway.putJson(LIST, "{\"count\":0,\"list\":[]}");
        search.onConfirm(null);
        assertTrue(search.isFinishing());
        // The search result is handed back by hand, and both pages then search again, giving
        // requests three and four.
        shadowOf(mHome).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Waits.until(() -> gateway.requests(LIST).size() == 4);

        // The summary joins the key, the name and the date range with semicolons, each date
        // written as year.month.day and the two dates joined by a dash.
        assertEquals("连衣裙;林设计;2025.11.03-2025.12.01",
                ((TextView) mHomeFragment.getView().findViewById(R.id.search_tv)).getText().toString());
        List<JsonObject> bodies = bodies(gateway);
        // Bodies 2 and 3 are the two filtered requests; the team id 88 is sent on both.
        for (JsonObject body : bodies.subList(2, 4)) {
            // The key was typed with surrounding spaces and is expected to be sent trimmed.
            assertEquals("连衣裙", body.get("key").getAsString());
            assertEquals("林设计", body.get("nickname").getAsString());
            assertEquals(start, body.get("startTime").getAsLong());
            assertEquals(end, body.get("endTime").getAsLong());
            assertEquals(88, body.get("teamid").getAsLong());
        }
        // both pages search, in either order
        assertEquals(new HashSet<>(Arrays.asList("ALL", "TEAM")), new HashSet<>(Arrays.asList(
                bodies.get(2).get("type").getAsString(), bodies.get(3).get("type").getAsString())));
        // nothing found: the unfiltered rows stay with the "no results" line
        Waits.until(() -> page(0).getView().findViewById(R.id.search_results_empty_tv).getVisibility() == View.VISIBLE);
        // The two unfiltered rows stay even though the search found nothing.
        assertEquals(2, list(page(0)).getAdapter().getItemCount());

        mHomeFragment.getView().findViewById(R.id.search_clear_iv).performClick();
        // Clearing reloads both pages without filters, giving requests five and six.
        Waits.until(() -> gateway.requests(LIST).size() == 6);
        assertEquals("", ((TextView) mHomeFragment.getView().findViewById(R.id.search_tv)).getText().toString());
        // JsonObject.get returns null only for an absent key, so startTime is left out of the body
        // rather than sent as a JSON null.
        assertNull(bodies(gateway).get(5).get("startTime"));
        assertEquals(View.GONE, page(0).getView().findViewById(R.id.search_results_empty_tv).getVisibility());
    }
}
