package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by password, reached from the SMS sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        AppHarness.freshSession();
    }

    private LoginByPasswordActivity open() {
        // The screen is reached through the SMS screen's link, which also checks that the link
        // starts it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginByPassword(null);
        return Robolectric.buildActivity(LoginByPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private String signIn(LoginByPasswordActivity screen, int role) throws Exception {
        // This is stubbed per call, so the role given decides which home opens.
        gateway.putJson("GET user/info/*", "{\"userid\":903,\"nickname\":\"周\",\"applyrole\":" + role + "}");
        ((EditText) screen.findViewById(R.id.login_phoneEt)).setText("13900000003");
        ((EditText) screen.findViewById(R.id.login_codeEt)).setText("secret-3");
        screen.login(null);
        // getNextStartedActivity removes the start it returns, so a second signIn reads only its
        // own.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordSignInKeepsTheTokenAndOpensTheRoleHome() throws Exception {
        gateway.putJson("POST index/pswvalid", "{\"userid\":903,\"token\":\"pw-token\"}");
        LoginByPasswordActivity screen = open();

        screen.login(null);
        // An empty password is refused before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.requests("POST index/pswvalid").isEmpty());

        assertEquals(SamplerMainActivity.class.getName(), signIn(screen, 12));
        JsonObject sent = AccountScreens.body(gateway, "POST index/pswvalid");
        // Password sign-in goes to the user service, while user/info goes to the biz service.
        assertEquals("/gateway/belvitro-user/api/v1/index/pswvalid", gateway.last("POST index/pswvalid").getPath());
        assertEquals("13900000003", sent.get("account").getAsString());
        assertEquals("secret-3", sent.get("password").getAsString());
        // The password token is sent with the same "belvitro-" prefix as the SMS one.
        assertEquals("belvitro-pw-token", gateway.last("GET user/info/*").getHeader("token"));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(903, UserManager.getInstance().getUserId());

        // The same screen can sign in again, and the new role picks the home.
        assertEquals(MerchandiserMainActivity.class.getName(), signIn(screen, 6));
    }
}
