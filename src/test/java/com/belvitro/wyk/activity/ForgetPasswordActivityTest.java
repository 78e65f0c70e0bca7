/*
 * Drives the forgotten-password screen, opened from the password sign-in screen: request a code,
 * verify it, then enter the new password twice. The first test checks the code and verify
 * requests, the switch from the code view to the password view, and the pswchange body, which
 * sends the phone as account and the verified code as proof. The second builds the screen alone
 * and checks that each refused input shows its toast and sends nothing.
 */
package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: code, verification, the new password twice, back to sign-in by password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        // Starts signed out, and each screen is built directly.
        AppHarness.freshSession();
    }

    private static void type(ForgetPasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void verifiedCodeLetsTheNewPasswordBeSet() throws Exception {
        LoginByPasswordActivity byPassword = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        byPassword.forgetPwd(null);
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(byPassword).getNextStartedActivity()).setup().get();

        type(screen, R.id.login_phoneEt, "13700000007");
        screen.sendCode(null);
        // Sending the code goes through POST index/mobilelogin. The wait lasts until that request
        // has been recorded.
        Waits.until(() -> gateway.last("POST index/mobilelogin") != null);
        type(screen, R.id.login_codeEt, "8642");
        screen.next(null);
        // A successful verify swaps the views: the password view shows and the code view is gone.
        Waits.until(() -> screen.findViewById(R.id.forget_pwdView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.forget_codeView).getVisibility());
        // The typed code is sent as vcode to index/mobileauth.
        assertEquals("8642", AccountScreens.body(gateway, "POST index/mobileauth").get("vcode").getAsString());

        type(screen, R.id.forget_pwdEt1, "newPass1");
        type(screen, R.id.forget_pwdEt2, "newPass1");
        screen.confirm(null);
        Waits.until(screen::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("/gateway/belvitro-user/api/v1/user/pswchange", gateway.last("POST user/pswchange").getPath());
        JsonObject sent = AccountScreens.body(gateway, "POST user/pswchange");
        assertEquals("13700000007", sent.get("account").getAsString());
        assertEquals("newPass1", sent.get("newpassword").getAsString());
        // The same code that passed verification is sent again as proof, along with the new
        // password.
        assertEquals("8642", sent.get("proof").getAsString());
    }

    @Test
    public void emptyOrMismatchedPasswordsAreRefused() {
        // Built without an intent, and confirm is tried without any code having been verified.
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Each row holds the first field, the second field and the expected toast. The rows are
        // tried in order on the same screen.
        String[][] cases = {
                {"", "", "请输入新密码"},
                {"abc123", "", "请再次输入新密码"},
                {"abc123", "abc124", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            type(screen, R.id.forget_pwdEt1, c[0]);
            type(screen, R.id.forget_pwdEt2, c[1]);
            screen.confirm(null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case reaches pswchange, and the screen stays open.
        assertTrue(gateway.requests("POST user/pswchange").isEmpty());
        assertFalse(screen.isFinishing());
    }
}
