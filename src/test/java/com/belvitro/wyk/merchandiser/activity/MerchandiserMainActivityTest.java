/*
 * Tests the merchandiser's main screen against a canned task list. It checks the three custom tab
 * labels and the starting title, and that the home page requests one list per task status. It then
 * posts a ReportEvent with the detail-refresh action and expects all four lists to be fetched
 * again, with the new rows bound. Finally the mine tab is opened; it loads the team application
 * and leads to the personal info screen.
 */
package com.belvitro.wyk.merchandiser.activity;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.list;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.row;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.fragment.MerchandiserMineFragment;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import java.util.Set;
import java.util.TreeSet;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merchandiser's shell: home, messages and mine; a changed task reloads every home list. */
@RunWith(RobolectricTestRunner.class)
public class MerchandiserMainActivityTest {

    @Test
    public void showsThreeTabsAndReloadsTheHomeListsOnATaskChange() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // The same reply is served for every status, so the status each request asked for is read
        // back from its body.
        gateway.putJson("POST task/qc_task_list", list(row(501, "NEW", task(301, "START", "PURCHASE", ""), 0)));
        MerchandiserFixture.signIn(1);

        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());

        TabLayout tabs = main.findViewById(R.id.main_tab);
        String[] labels = {"首页", "消息", "我的"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.label_tv)).getText().toString());
        }
        assertEquals("接单中", ((TextView) main.findViewById(R.id.titleTv)).getText().toString());
        // Four requests are expected, and the TreeSet sorts and de-duplicates their statuses. A
        // four-name string therefore proves each status was requested exactly once, in whatever
        // order.
        Waits.until(() -> gateway.requests("POST task/qc_task_list").size() == 4);
        Set<String> statuses = new TreeSet<>();
        for (RecordedRequest request : gateway.requests("POST task/qc_task_list")) {
            statuses.add(MerchandiserFixture.body(request).getAsJsonObject().get("status").getAsString());
        }
        assertEquals("[CANCEL, DOING, FINISHED, NEW]", statuses.toString());

        // The reply is swapped before the event so the reloaded row (task 302) can be told apart
        // from the first load (task 301).
        gateway.putJson("POST task/qc_task_list", list(row(502, "DOING", task(302, "START", "PURCHASE", ""), 0)));
        new ReportEvent(ReportEvent.ACTION_DETAIL_REFRSH).post();
        RecyclerView rows = MerchandiserFixture.homeList(main, 0);
        Waits.until(() -> "任务单号：302".equals(MerchandiserFixture.shown(MerchandiserFixture.rowView(rows, 0), R.id.tv_id)));
        // Eight is the first four loads plus four reloads, one per status, triggered by the single
        // event.
        Waits.until(() -> gateway.requests("POST task/qc_task_list").size() == 8);

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        Waits.until(() -> true);
        View mine = null;
        // The fragment is found by type; if none matches, mine stays null and the visibility check
        // below fails with an exception.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MerchandiserMineFragment) {
                mine = fragment.getView();
            }
        }
        assertEquals(View.VISIBLE, mine.getVisibility());
        // Opening the mine tab is what triggers the team application lookup.
        assertNotNull(gateway.last("GET team/apply/last/*"));
        assertEquals("王跟单", ((TextView) mine.findViewById(R.id.name_tv)).getText().toString());
        mine.findViewById(R.id.user_info_rl).performClick();
        assertEquals(MerchandiserPersonalInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
