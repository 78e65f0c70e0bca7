/*
 * Checks the sampler's scheme square, the second tab of SamplerMainActivity, against gateway
 * answers: three mini-design rows, one for each status, and an empty proof-scheme list. The 2000dp
 * screen height from the class config leaves the list room to lay out its rows. open signs in,
 * queues both list answers, taps the tab and waits until three rows are adapted, then moves the
 * main looper clock forward by 100 ms. rows finds the fragment view again on each call and stores
 * it in square, which row and the assertions then use. The tests check the list request bodies as
 * the filters change, which buttons each status shows, and where each button leads.
 */
package com.belvitro.wyk.sampler.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.sampler.activity.SamplerOfferActivity;
import com.belvitro.wyk.sampler.activity.SamplerOfferDetailActivity;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scheme square: mini designs and proof schemes, the status tabs and filters, and each row's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SamplerOfferFragmentTest {

    /**
     * One row for each status, in the order PENDING, PASS, NO_PASS that rowButtonsFollowTheStatus
     * indexes by; only the first row has the role and nickname read by the designer line.
     */
    private static final String ROWS = "{\"totalcount\":3,\"list\":["
            + "{\"id\":1,\"schemeid\":61,\"userid\":41,\"title\":\"衬衫方案\",\"status\":\"PENDING\",\"role\":\"MINI_DESIGNER\",\"nickname\":\"小周\"},"
            + "{\"id\":2,\"schemeid\":62,\"userid\":42,\"title\":\"大衣方案\",\"status\":\"PASS\"},"
            + "{\"id\":3,\"schemeid\":63,\"userid\":43,\"title\":\"长裙方案\",\"status\":\"NO_PASS\"}]}";

    /**
     * The gateway from signIn; answers are queued on it and the requests it recorded are read back
     * through it.
     */
    private GatewayStandIn gateway;
    private SamplerMainActivity main;
    /**
     * Set on every call to rows(), and null until the square fragment has a view.
     */
    private View square;

    private void open() throws Exception {
        gateway = SamplerSession.signIn(12);
        gateway.putJson("POST scheme/verify/square_mini_design", ROWS);
        gateway.putJson("POST scheme/verify/square_design", "{\"totalcount\":0,\"list\":[]}");
        main = Robolectric.buildActivity(SamplerMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        // rows() returns -1 until the fragment view exists, so this wait also covers the
        // fragment's creation.
        Waits.until(() -> rows() == 3);
        // Moves the main looper clock forward by 100 ms so that work posted with a delay runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private int rows() {
        // Reset first so that a fragment no longer present gives -1 rather than a stale view.
        square = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SamplerOfferFragment) {
                square = fragment.getView();
            }
        }
        return square == null ? -1 : ((RecyclerView) square.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private View row(int position, int id) throws Exception {
        return SamplerSession.row(square.findViewById(R.id.recycler_view), position).findViewById(id);
    }

    private JsonObject body(String key) {
        // Parses the most recent body for the key; readUtf8 empties it, so each recorded body is
        // read only once.
        return JsonParser.parseString(gateway.last(key).getBody().readUtf8()).getAsJsonObject();
    }

    private int requests(String key) {
        return gateway.requests(key).size();
    }

    @Test
    public void listsBothKindsFilteredByStatusAndCheckboxes() throws Exception {
        open();
        assertEquals("衬衫方案", ((TextView) row(0, R.id.sampler_item_titleTv)).getText().toString());
        // A MINI_DESIGNER row prefixes the nickname with 微设计师：.
        assertEquals("微设计师：小周", ((TextView) row(0, R.id.sampler_item_designerTv)).getText().toString());
        JsonObject first = body("POST scheme/verify/square_mini_design");
        // The first load asks for every status from page 0 for the signed-in user.
        assertEquals("ALL", first.get("status").getAsString());
        assertEquals(0, first.get("pageindex").getAsInt());
        assertEquals(SamplerSession.USER_ID, first.get("userid").getAsLong());

        // The count is taken before each change, so the wait can tell the new request from the
        // earlier ones.
        int before = requests("POST scheme/verify/square_mini_design");
        square.findViewById(R.id.sampler_square_pendingTv).performClick();
        Waits.until(() -> requests("POST scheme/verify/square_mini_design") > before);
        assertEquals("PENDING", body("POST scheme/verify/square_mini_design").get("status").getAsString());
        int pending = requests("POST scheme/verify/square_mini_design");
        ((CheckBox) square.findViewById(R.id.sampler_square_cb1)).setChecked(true);
        // Checking the first box reloads the list with sameTeam set to true.
        Waits.until(() -> requests("POST scheme/verify/square_mini_design") > pending);
        assertEquals(true, body("POST scheme/verify/square_mini_design").get("sameTeam").getAsBoolean());

        // The second tab lists proof schemes; its empty answer shows no_data_ll and no rows.
        square.findViewById(R.id.sampler_home_tab2).performClick();
        Waits.until(() -> square.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, rows());
        // The status chosen on the first tab is carried over to the proof-scheme request.
        assertEquals("PENDING", body("POST scheme/verify/square_design").get("status").getAsString());
        // The fourth checkbox is hidden on the proof-scheme tab.
        assertEquals(View.GONE, square.findViewById(R.id.sampler_square_cb4).getVisibility());
    }

    /** Which buttons a row shows, by the scheme's status. */
    @Test
    public void rowButtonsFollowTheStatus() throws Exception {
        open();
        int[] buttons = {R.id.sampler_item_toOffer, R.id.sampler_item_noOrder, R.id.sampler_item_myOffer};
        // Indexed by row and then by button, matching the ROWS order and the buttons array;
        // INVISIBLE keeps the button's space, while GONE does not.
        int[][] expected = {
                {View.VISIBLE, View.VISIBLE, View.GONE},   // PENDING
                {View.GONE, View.GONE, View.VISIBLE},      // PASS
                {View.INVISIBLE, View.GONE, View.GONE},    // NO_PASS
        };
        String[] labels = {"待审核", "已通过", "未通过"};
        for (int row = 0; row < expected.length; row++) {
            assertEquals(labels[row], ((TextView) row(row, R.id.sampler_item_statusTv)).getText().toString());
            for (int b = 0; b < buttons.length; b++) {
                // The message names the status and the button index, so a failure shows which cell
                // differs.
                assertEquals(labels[row] + " " + b, expected[row][b], row(row, buttons[b]).getVisibility());
            }
        }
    }

    @Test
    public void rowButtonsOpenTheDesignChatOfferAndRejectTheOrder() throws Exception {
        open();
        // The design area opens the programme detail with the row's schemeid 61, not its row id 1.
        row(0, R.id.minidesign_ll).performClick();
        Intent design = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgrammeDetailActivity.class.getName(), design.getComponent().getClassName());
        assertEquals(61, design.getLongExtra("id", 0));
        row(0, R.id.sampler_item_contactDesigner).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Offering first checks the qualification for scheme 61 and this user, and the offer
        // screen starts after that answer, so both are waited for.
        row(0, R.id.sampler_item_toOffer).performClick();
        Waits.until(() -> gateway.last("GET scheme/verify/have/qualification/*/*") != null);
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("/gateway/belvitro-biz/api/v1/scheme/verify/have/qualification/61/" + SamplerSession.USER_ID,
                gateway.last("GET scheme/verify/have/qualification/*/*").getPath());
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(SamplerOfferActivity.class.getName(), offer.getComponent().getClassName());
        // The scheme is passed as JSON in info and carries the scheme type MINI_DESIGN.
        assertEquals("MINI_DESIGN", ObjUtils.json2Obj(offer.getStringExtra("info"), ProgramForSampler.class).getSchemetype());

        // A failed qualification check is expected to show its message as a toast.
        gateway.fail("GET scheme/verify/have/qualification/*/*", "F300", "您还没有接单资格");
        row(0, R.id.sampler_item_toOffer).performClick();
        Waits.until(() -> "您还没有接单资格".equals(ShadowToast.getTextOfLatestToast()));

        // The my-offer button of the PASS row opens the offer detail.
        row(1, R.id.sampler_item_myOffer).performClick();
        assertEquals(SamplerOfferDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Rejecting goes through a ConfirmNewDialog and then reloads the list; the count taken
        // here lets the wait detect that reload.
        int lists = requests("POST scheme/verify/square_mini_design");
        row(0, R.id.sampler_item_noOrder).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmNewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Waits.until(() -> requests("POST scheme/verify/square_mini_design") > lists);
        // The reject body names the scheme by its schemeid and its type.
        JsonObject reject = body("PUT scheme/verify/reject");
        assertEquals(61, reject.get("schemeid").getAsLong());
        assertEquals("MINI_DESIGN", reject.get("schemetype").getAsString());
    }
}
