/*
 * Signs a user in, makes the gateway answer PUT user/info with 00FE, and saves a new nickname from
 * the personal info screen so the save hits that answer. It then checks three things: the nickname
 * screen and the info screen under it are both finishing, UserManager no longer reports a login,
 * and exactly one LoginActivity start was recorded across the two screens.
 */
package com.belvitro.wyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.activity.AccountScreens;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.activity.mine.ModifyNicknameActivity;
import com.belvitro.wyk.activity.mine.PersonalInfoActivity;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A server answer "00FE" (the session is no longer valid) closes the open screens and asks for sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ForcedSignOutTest {

    @Test
    public void a00feAnswerClosesTheScreensAndOpensSignIn() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        AccountScreens.signIn("{\"userid\":8803,\"nickname\":\"冯\",\"applyrole\":11}");
        // Only the nickname update fails. It is set before any screen is built, so the first PUT
        // already gets the 00FE answer.
        gateway.fail("PUT user/info", "00FE", "登录已失效");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Tapping the nickname row records a start of ModifyNicknameActivity, which
        // AccountScreens.next then builds.
        info.onNickName(null);
        ModifyNicknameActivity nickname = AccountScreens.next(info, ModifyNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.nickname_et)).setText("冯二");

        // The title's right button saves. The answer comes back asynchronously, so the wait is on
        // the lower screen finishing.
        nickname.onTitleRight(null);
        Waits.until(info::isFinishing);

        assertTrue(nickname.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        // one sign-in screen, though two screens were open
        int logins = 0;
        for (Activity screen : new Activity[]{info, nickname}) {
            // Drains each screen's queue of started intents and counts LoginActivity starts from
            // either screen, so a second start from the other screen would make the sum 2.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                logins += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
            }
        }
        assertEquals(1, logins);
    }
}
