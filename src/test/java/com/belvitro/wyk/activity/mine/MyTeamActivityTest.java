/*
 * Runs the team screens under Robolectric. Each test first queues gateway answers with putJson,
 * then opens MyTeamActivity or ComiteTeamApplyActivity and acts on views as a user would. It then
 * checks the JSON bodies and paths those screens sent. The search tests pin down the request
 * fields (key, pageindex, pagesize, teamroles) and show that a new search goes back to page 0
 * after a load-more. The application tests open the apply screen on an existing application in a
 * given status: they cancel it, apply again, or ask to open external orders.
 */
package com.belvitro.wyk.activity.mine;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.confirm;
import static com.belvitro.wyk.activity.MoneyJobs.open;
import static com.belvitro.wyk.activity.MoneyJobs.openNext;
import static com.belvitro.wyk.activity.MoneyJobs.row;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static com.belvitro.wyk.testing.Gestures.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.MoneyJobs;
import com.belvitro.wyk.model.IsAddTeamInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: finding a team and applying to it, and what an application allows afterwards. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    /**
     * Taken fresh from AppHarness.gateway() before each test. Answers are set per "METHOD path"
     * pattern, where "*" matches one path segment, and the requests it records are read back with
     * last and assertBody.
     */
    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        // Runs before any screen opens, so every screen starts signed in; the apply bodies below
        // expect USER as their userid.
        MoneyJobs.signIn(11, 0);
    }

    @Test
    public void theSearchActionFindsATeamToApplyTo() throws Exception {
        // Queued before the screen opens, because MyTeamActivity searches as soon as it opens; the
        // check just after open already sees that request with an empty key.
        gateway.putJson("POST team/search", "{\"list\":[{\"teamid\":88,\"teamname\":\"星河设计\",\"omlevel\":\"SELF\","
                + "\"teamroleshow\":\"设计工作室\"}]}");
        MyTeamActivity teams = open(MyTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("role", 1));
        // Even with the role 1 extra, the first search asks for teamroles [2,3,4], page 0 of 20,
        // with an empty key.
        assertBody("{\"key\":\"\",\"pageindex\":0,\"pagesize\":20,\"teamroles\":[2,3,4]}", gateway, "POST team/search");

        EditText search = teams.findViewById(R.id.et_search);
        search.setText("星河");
        // The keyboard's search action starts a new search with the typed key, still on page 0.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until(() -> true);
        assertBody("{\"key\":\"星河\",\"pageindex\":0,\"pagesize\":20,\"teamroles\":[2,3,4]}", gateway, "POST team/search");
        // Row 0 is the only team in the queued answer, teamid 88.
        View row = row(teams.getWindow().getDecorView(), R.id.recycler_view, 0);
        assertEquals("星河设计", text(row, R.id.tv_team_name));

        row.performClick();
        // The row click starts the apply screen; openNext opens the activity that the teams screen
        // asked for.
        ComiteTeamApplyActivity apply = openNext(teams, ComiteTeamApplyActivity.class);
        assertEquals("星河设计", text(apply, R.id.tv_team_name));
        // Calls the click handler directly with a null view.
        apply.teamApply(null);
        Waits.until(apply::isFinishing);

        assertEquals("提交成功", toast());
        // The apply body takes teamid 88 from the tapped row and the signed-in USER, with a fixed
        // source.
        assertBody("{\"teamid\":88,\"userid\":" + USER + ",\"source\":\"微衣客\"}", gateway, "POST team/apply");
        assertTrue("the team list closes on UserEvent 6", teams.isFinishing());
    }

    /** A page of teams with the ids from..to-1, as POST team/search answers it. */
    private void teams(int from, int to) {
        // For example, teams(20, 23) builds three objects with ids 20, 21 and 22; a comma goes in
        // only once the builder holds something, so there is no leading comma.
        StringBuilder list = new StringBuilder();
        for (int id = from; id < to; id++) {
            list.append(list.length() > 0 ? "," : "").append("{\"teamid\":").append(id).append(",\"teamname\":\"团队").append(id).append("\",\"omlevel\":\"SELF\"}");
        }
        gateway.putJson("POST team/search", "{\"list\":[" + list + "]}");
    }

    @Test
    public void aSearchAfterALoadMoreStartsFromTheFirstPage() throws Exception {
        // Twenty teams fill a whole page of pagesize 20, so a load-more then asks for page 1.
        teams(0, 20);
        MyTeamActivity screen = open(MyTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("role", 2));
        teams(20, 23);
        pull(screen, true);
        assertBody("{\"key\":\"\",\"pageindex\":1,\"pagesize\":20,\"teamroles\":[2,3,4]}", gateway, "POST team/search");

        teams(70, 72);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("七号");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until(() -> true);
        // The search after the load-more asks for page 0 again, not page 2.
        assertBody("{\"key\":\"七号\",\"pageindex\":0,\"pagesize\":20,\"teamroles\":[2,3,4]}", gateway, "POST team/search");
        // Only the 2 searched teams (70 and 71) are left, so the search replaced the 23 rows shown
        // instead of adding to them.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static ComiteTeamApplyActivity openApplication(String status) throws Exception {
        // Application 301 for team 88 in the given status. Passed as the "applyInfo" extra, it
        // makes the apply screen open on that application instead of on a search row.
        IsAddTeamInfo info = ObjUtils.json2Obj("{\"id\":301,\"teamid\":88,\"teamname\":\"星河设计\",\"status\":\"" + status
                + "\",\"omlevel\":\"BRAND\"}", IsAddTeamInfo.class);
        return open(ComiteTeamApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ComiteTeamApplyActivity.class)
                .putExtra("role", 1).putExtra("applyInfo", info));
    }

    @Test
    public void anApplicationIsCancelledOrMadeAgain() throws Exception {
        ComiteTeamApplyActivity pending = openApplication("APPLY");
        assertEquals("申请中", text(pending, R.id.tv_status));
        pending.findViewById(R.id.tv_cancel).performClick();
        Waits.until(pending::isFinishing);
        // The cancel is a DELETE whose last path segment is the application id 301, not the team
        // id.
        assertEquals("/gateway/belvitro-biz/api/v1/team/apply/cancel/301", gateway.last("DELETE team/apply/cancel/*").getPath());

        ComiteTeamApplyActivity rejected = openApplication("REJECT");
        assertEquals("申请失败", text(rejected, R.id.tv_status));
        rejected.findViewById(R.id.tv_apply_again).performClick();
        Waits.until(rejected::isFinishing);
        // Applying again after a REJECT sends the same body as a first application.
        assertBody("{\"teamid\":88,\"userid\":" + USER + ",\"source\":\"微衣客\"}", gateway, "POST team/apply");
    }

    @Test
    public void aPassedMemberAsksToOpenExternalOrders() throws Exception {
        // Queued before opening, because a PASS screen reads the member's team list; exorder CLOSE
        // gives the status text from exordershow and a button that asks to open.
        gateway.putJson("GET team/mylist/*", "[{\"teamid\":88,\"teamname\":\"星河设计\",\"exorder\":\"CLOSE\",\"exordershow\":\"未开启\"}]");
        ComiteTeamApplyActivity member = openApplication("PASS");
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_have_team1).getVisibility());
        assertEquals("未开启", text(member, R.id.tv_exorder_status));
        assertEquals("申请开启", text(member, R.id.tv_exorder_button));

        member.findViewById(R.id.tv_exorder_button).performClick();
        // The request goes out only after the confirmation dialog is accepted. Its body carries
        // teamid and userid but no source.
        confirm();
        Waits.until(member::isFinishing);
        assertEquals("申请成功", toast());
        assertBody("{\"teamid\":88,\"userid\":" + USER + "}", gateway, "POST team/exorder/apply/open");
    }
}
