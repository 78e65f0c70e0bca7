/*
 * Exercises the home tab of the main screen against an empty list answer, so only the tab header
 * and its controls matter. The first test follows the order-taking switch in its popup: a close
 * that succeeds, then an open the gateway refuses. Along the way it checks the title, the switch,
 * the stored user info and the requests sent. The second test signs in with order taking off and
 * follows the novice guide from its tap through its closing dialog. signIn's argument sets the
 * starting order-taking state, which decides both the title and the switch.
 */
package com.belvitro.wyk.merchandiser.fragment;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.body;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.json;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.IdentityIntroductionActivity;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: four status tabs, the order-taking switch and the novice guide. */
@RunWith(RobolectricTestRunner.class)
public class MerchandiserHomeFragmentTest {

    @Test
    public void theSwitchClosesAndOpensOrderTakingAndAFailedOpenPutsItBack() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // list() with no rows gives every tab an empty list.
        gateway.putJson("POST task/qc_task_list", MerchandiserFixture.list());
        MerchandiserFixture.signIn(1);
        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());
        TextView title = main.findViewById(R.id.titleTv);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] labels = {"已派单", "跟单中", "已完成", "已取消"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.name_tv)).getText().toString());
        }

        main.findViewById(R.id.ll_task).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SwitchButton switchButton = popup.getContentView().findViewById(R.id.switch_button);
        // Checked because the user signed in with order taking on.
        assertTrue(switchButton.isChecked());

        // Turning the switch off sends the close request, and success sets the title to the
        // resting text and stores ordertake 0 in the user info.
        switchButton.toggle(false);
        Waits.until(() -> "休息中".equals(title.getText().toString()));
        // 706 and 0 are the signed-in user's id and team as the app sends them.
        assertEquals(json("{\"userid\":706,\"teamid\":0}"), body(gateway.last("POST user/ordertake/close")));
        assertEquals(0, UserManager.getInstance().getUserInfo().getOrdertake());

        // The open request is made to fail with a code and a message, and the screen shows the
        // message as a toast.
        gateway.fail("POST user/ordertake/open", "F100", "暂不能接单");
        switchButton.toggle(false);
        Waits.until(() -> "暂不能接单".equals(ShadowToast.getTextOfLatestToast()));
        // The open body also carries ordertakecount, which the close body does not.
        assertEquals(json("{\"userid\":706,\"teamid\":0,\"ordertakecount\":0}"), body(gateway.last("POST user/ordertake/open")));
        assertEquals("休息中", title.getText().toString());
        // A refused open puts the switch back off and leaves the title and the stored state as
        // they were.
        assertFalse(switchButton.isChecked());
        assertEquals(0, UserManager.getInstance().getUserInfo().getOrdertake());
        // Putting the switch back must not send a second close request.
        assertEquals(1, gateway.requests("POST user/ordertake/close").size());
    }

    @Test
    public void theNoviceGuideOpensTheIntroductionAndStaysClosedOnceClosed() throws Exception {
        AppHarness.gateway().putJson("POST task/qc_task_list", MerchandiserFixture.list());
        MerchandiserFixture.signIn(0);
        MerchandiserMainActivity main = open(MerchandiserMainActivity.class, new Intent());
        // With order taking off at sign-in, the title starts at the resting text.
        assertEquals("休息中", ((TextView) main.findViewById(R.id.titleTv)).getText().toString());
        View guide = main.findViewById(R.id.novice_guide_fl);
        assertEquals(View.VISIBLE, guide.getVisibility());

        guide.performClick();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IdentityIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        // The introduction is opened with role 3.
        assertEquals(3, intro.getIntExtra("role", 0));

        main.findViewById(R.id.close_guide_iv).performClick();
        // Closing goes through a confirmation dialog, and the guide is hidden only after know_tv
        // is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.know_tv).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The guide flag is stored off, so the guide stays closed on later visits.
        assertFalse(CacheSPManager.getInstance().getBuyerNoviceGuide());
    }
}
