/*
 * Checks the sampler shell activity: its four custom tab labels in order, and the "me" tab. Before
 * the shell opens, the gateway is primed with a rejected team application, so the me fragment can
 * be seen to fetch it and show its status text. The test then clicks the profile row and the
 * designer-binding row. It asserts that each click starts the expected activity, reading the
 * started intents one at a time.
 */
package com.belvitro.wyk.sampler.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.activity.mine.SamplerPersonalInfoActivity;
import com.belvitro.wyk.sampler.fragment.SamplerMineFragment;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sampler shell: its four tabs, and the me tab's way to the profile and the designer binding. */
@RunWith(RobolectricTestRunner.class)
public class SamplerMainActivityTest {

    @Test
    public void showsFourTabsAndTheMeTabOpensProfileAndBinding() throws Exception {
        // The canned last application has status REJECT with display text "已拒绝", and the me tab is
        // expected to show that display text.
        SamplerSession.signIn(12).putJson("GET team/apply/last/*", "{\"id\":9,\"teamid\":31,\"status\":\"REJECT\",\"statusshow\":\"已拒绝\"}");
        SamplerMainActivity main = Robolectric.buildActivity(SamplerMainActivity.class).setup().get();
        Waits.until(() -> true);

        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Labels are given in tab order; the loop reads each tab's custom view, not the
        // TabLayout's own tab text.
        String[] labels = {"订单", "方案广场", "消息", "我的"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.label_tv)).getText().toString());
        }

        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        Waits.until(() -> true);
        // The fragment is found by type among those the manager holds, and get() throws if the me
        // tab never created one.
        SamplerMineFragment mine = (SamplerMineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SamplerMineFragment).findFirst().get();
        // the me tab asks for the team application and shows its state
        Waits.until(() -> "已拒绝".equals(((TextView) mine.getView().findViewById(R.id.have_team_tv)).getText().toString()));
        mine.getView().findViewById(R.id.user_info_rl).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the click just before it.
        assertEquals(SamplerPersonalInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.bind_designer_ll).performClick();
        assertEquals(DesignerBindListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
