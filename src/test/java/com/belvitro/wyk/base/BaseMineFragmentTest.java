/*
 * Checks the mine tab of the buyer home for a signed-in user of applyrole 11. It covers what the
 * page shows from the cached account and team, which rows it hides, where each row leads, and how
 * the team row reflects the last team application. Each test signs in through AccountScreens,
 * builds BuyerMainActivity and taps the fifth tab by clicking the parent of the tab's custom view,
 * which is the tab view that handles clicks. The page is then found among the activity's fragments
 * as the BuyerMineFragment, once the gateway double has been asked for the last application. The
 * last test destroys the activity before that answer can reach the page.
 */
package com.belvitro.wyk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.AccountScreens;
import com.belvitro.wyk.activity.MyDepositActivity;
import com.belvitro.wyk.activity.mine.ComiteTeamApplyActivity;
import com.belvitro.wyk.activity.mine.ContactCustomerServiceActivity;
import com.belvitro.wyk.activity.mine.HelpCenterActivity;
import com.belvitro.wyk.activity.mine.MoreSettingsActivity;
import com.belvitro.wyk.activity.mine.MyTeamActivity;
import com.belvitro.wyk.activity.mine.PersonalInfoActivity;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.buyer.activity.SamplerBindListActivity;
import com.belvitro.wyk.buyer.fragment.BuyerMineFragment;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mine tab of the buyer home (BuyerMineFragment): the cached user, the rows of role 11, the team application. */
@RunWith(RobolectricTestRunner.class)
public class BaseMineFragmentTest {

    @Test
    public void showsTheCachedDesignerAndEachRowOpensItsScreen() throws Exception {
        // Obtained before signing in, so that the team-application answer below can be queued on
        // it.
        GatewayStandIn gateway = AppHarness.gateway();
        AccountScreens.signIn("{\"userid\":20230917,\"nickname\":\"阿紫\",\"applyrole\":11,\"applyroleshow\":\"设计师\"}");
        // The cached team supplies the team name that role_type_tv is expected to show.
        CacheSPManager.getInstance().saveTeamInfo(ObjUtils.json2Obj("{\"teamid\":31,\"teamname\":\"一号团队\"}", TeamListInfo.class));
        // A PASS application answers with statusshow 已通过, which the team row is expected to show.
        gateway.putJson("GET team/apply/last/*", "{\"id\":77,\"teamid\":31,\"status\":\"PASS\",\"statusshow\":\"已通过\"}");
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        // The page asks for the last application once it is shown, so waiting for that request
        // also waits for the fragment to be created.
        Waits.until(() -> gateway.last("GET team/apply/last/*") != null);
        View page = null;
        // Every fragment is scanned and the last BuyerMineFragment found is kept; fragments of
        // other tabs are skipped.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BuyerMineFragment) {
                page = fragment.getView();
            }
        }
        // Copied into an effectively final local so the lambda below can capture it.
        View mine = page;
        // The application answer arrives asynchronously, so the status text is polled rather than
        // read at once.
        Waits.until(() -> "已通过".equals(text(mine, R.id.have_team_tv)));

        // The path ends in the signed-in user id, 20230917.
        assertEquals("/gateway/belvitro-biz/api/v1/team/apply/last/20230917", gateway.last("GET team/apply/last/*").getPath());
        assertEquals("阿紫", text(page, R.id.name_tv));
        assertEquals("设计师", text(page, R.id.role_tv));
        // The 8-digit id 20230917 is shown with its first three digits and its last digit and four
        // stars in between, giving 202****7.
        assertEquals("ID:202****7", text(page, R.id.userid_tv));
        assertEquals("一号团队", text(page, R.id.role_type_tv));
        // These three rows are expected to be hidden for this role.
        int[] hidden = {R.id.bind_designer_ll, R.id.quality_appeal_committee_ll, R.id.financial_management_ll};
        for (int id : hidden) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }

        // Copy puts the unmasked id on the clipboard, not the masked text shown on the page.
        page.findViewById(R.id.copy_fl).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20230917", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The feedback row is expected only to toast, and the rows loop below reads no start from
        // it.
        page.findViewById(R.id.feedback_ll).performClick();
        assertEquals("即将上线，敬请期待", ShadowToast.getTextOfLatestToast());

        // Each entry pairs a row's view id with the activity its click must start.
        Object[][] rows = {
                {R.id.user_info_rl, PersonalInfoActivity.class},
                {R.id.bind_sampler_ll, SamplerBindListActivity.class},
                {R.id.add_team_ll, ComiteTeamApplyActivity.class},
                {R.id.my_deposit_ll, MyDepositActivity.class},
                {R.id.help_center_ll, HelpCenterActivity.class},
                {R.id.customer_service_ll, ContactCustomerServiceActivity.class},
                {R.id.setup_ll, MoreSettingsActivity.class},
        };
        for (Object[] row : rows) {
            page.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is compared with
            // its own start and not with an earlier one.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutAnApplicationTheTeamRowAsksToApplyAndOpensTheTeamList() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        AccountScreens.signIn("{\"userid\":20230918,\"nickname\":\"阿青\",\"applyrole\":11}");
        // no application: the gateway answers null data
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        Waits.until(() -> gateway.last("GET team/apply/last/*") != null);
        Waits.until(() -> true);
        // Unlike the first test, the first BuyerMineFragment is taken here; get throws if none was
        // added.
        View page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyerMineFragment).findFirst().get().getView();

        // With no application the team row invites the user to apply.
        assertEquals("申请加入团队", text(page, R.id.have_team_tv));
        page.findViewById(R.id.add_team_ll).performClick();
        // Without an application the team row opens the team list, not the application form it
        // opens in the first test.
        assertEquals(MyTeamActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheTeamApplicationArrivesDoesNotCrash() throws Exception {
        AppHarness.gateway();
        AccountScreens.signIn("{\"userid\":20230919,\"nickname\":\"阿蓝\",\"applyrole\":11}");
        // The controller is kept so that the activity can later be taken through pause, stop and
        // destroy.
        ActivityController<BuyerMainActivity> controller = Robolectric.buildActivity(BuyerMainActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        // Pending fragment transactions are run now so that the mine fragment and its view exist
        // before they are looked up.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The view is held past destroy so that it can still be read after the answer comes in.
        View page = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyerMineFragment).findFirst().get().getView();
        // The activity is torn down while the application request may still be unanswered.
        controller.pause().stop().destroy();
        // the answer (no application) reaches the page after it has left
        Waits.until(() -> "申请加入团队".equals(text(page, R.id.have_team_tv)));
    }

    /**
     * Reads a TextView's text by its id; a missing view or a view of another type makes the test
     * fail with an exception.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
