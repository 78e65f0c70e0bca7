/*
 * Exercises the buyer main screen under Robolectric with a stubbed gateway and fixture sessions.
 * The first test lets the launch-time version check raise its upgrade dialog. It then taps the
 * five tabs out of order and checks that only the matching fragment is visible and its label takes
 * the selected colour. The other tests check that a visitor's tap on the order tab starts login
 * instead of switching, and that a login event finishes the screen only after the session is
 * replaced.
 */
package com.belvitro.wyk.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.buyer.fragment.BuyerHomeFragment2;
import com.belvitro.wyk.buyer.fragment.BuyerMineFragment;
import com.belvitro.wyk.buyer.fragment.BuyerOrderFragment;
import com.belvitro.wyk.buyer.fragment.ProgrammeFragment;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.im.fragment.MessageFragment;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the buyer shell with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class BuyerMainActivityTest {

    /**
     * Maps each tab index to the fragment class it should show; the visibility loop compares
     * against TABS[n].
     */
    private static final Class<?>[] TABS = {BuyerHomeFragment2.class, ProgrammeFragment.class,
            BuyerOrderFragment.class, MessageFragment.class, BuyerMineFragment.class};

    @Test
    public void eachTabShowsItsFragmentAndTheUpdateCheckRuns() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // The high versioncode makes the check offer an upgrade, and the stubbed desc becomes the
        // dialog text that upgradeDialog looks for.
        gateway.putJson("GET index/app/version/*", "{\"upgradetype\":1,\"versioncode\":\"999\",\"desc\":\"新版本\",\"packgepath\":\"\"}");
        BuyerFixtures.signInBuyer(0);
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        Waits.until(() -> upgradeDialog() != null);
        assertEquals("/gateway/belvitro-biz/api/v1/index/app/version/com.belvitro.wyk",
                gateway.last("GET index/app/version/*").getPath());
        upgradeDialog().dismiss();

        TabLayout tabs = home.findViewById(R.id.main_tab);
        // The order visits each tab once and never repeats the one just shown, so every tap is a
        // real switch; 0 comes last, so home is reselected after being left.
        for (int n : new int[]{2, 4, 1, 3, 0}) {
            long tapped = System.currentTimeMillis();
            Waits.until(() -> System.currentTimeMillis() - tapped > 500); // the tabs drop taps within 500 ms
            ((View) tabs.getTabAt(n).getCustomView().getParent()).performClick();
            Waits.until(() -> true);
            TextView label = tabs.getTabAt(n).getCustomView().findViewById(R.id.label_tv);
            assertEquals(home.getColor(R.color.tab_select_color), label.getCurrentTextColor());
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // Every attached fragment is checked, so a fragment left visible from an earlier
                // tap fails, with its simple name as the message.
                assertEquals(fragment.getClass().getSimpleName(), TABS[n] == fragment.getClass(), fragment.isVisible());
            }
        }
    }

    /** The upgrade prompt the update check shows for a newer version. */
    private static Dialog upgradeDialog() {
        // Returns the first dialog still showing whose content_tv matches the stubbed desc, or
        // null, which keeps the wait polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.content_tv);
            if (dialog.isShowing() && content != null && "新版本".contentEquals(content.getText())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aVisitorsTapOpensLogin() throws Exception {
        AppHarness.gateway();
        // Without a signed-in user, tab 2 (BuyerOrderFragment in TABS) sends the visitor to login
        // and the home fragment stays the only visible one.
        AppHarness.freshSession();
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.main_tab);

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof BuyerHomeFragment2, fragment.isVisible());
        }
    }

    @Test
    public void aLoginAsAnotherRoleClosesIt() throws Exception {
        AppHarness.gateway();
        BuyerFixtures.signInBuyer(0);
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        new UserEvent(UserEvent.ACTION_LOGIN_SUCC).post();
        // A login event while the same buyer session stands leaves the screen open.
        assertFalse(home.isFinishing());

        // A session for BuyerFixtures.user(12, 0) replaces the buyer's, and the same event now
        // finishes the screen.
        AppHarness.signIn(BuyerFixtures.user(12, 0), "sampler-token");
        new UserEvent(UserEvent.ACTION_LOGIN_SUCC).post();
        assertTrue(home.isFinishing());
    }
}
