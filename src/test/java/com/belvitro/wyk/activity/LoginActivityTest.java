package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.AppManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by SMS code: the code send, the sign-in chain and where each role lands. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        AppHarness.freshSession();
        // Screens and the IM session left by earlier tests are cleared, since these tests check
        // which screen opens and that sign-in starts IM.
        AppManager.getInstance().killAllActivity();
        HuhuimSDK.me().logout();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.login_phoneEt)).setText(phone);
        ((EditText) login.findViewById(R.id.login_codeEt)).setText(code);
    }

    @Test
    public void sendCodeRefusesEmptyAndWrongPhonesThenCountsDownOnTheButton() throws Exception {
        LoginActivity login = open();
        TextView button = login.findViewById(R.id.login_sendCodeTv);

        login.sendCode(button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The first number is ten digits; the second is eleven but starts with 0. Both are refused
        // without a request.
        for (String wrong : new String[]{"1381234567", "01381234567"}) {
            type(login, wrong, "");
            // The reset makes sure each refusal shows a toast of its own, rather than reading the
            // last one again.
            ShadowToast.reset();
            login.sendCode(button);
            assertEquals(wrong, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(gateway.requests("POST index/mobilelogin").isEmpty());

        type(login, "13812345678", "");
        login.sendCode(button);
        Waits.until(() -> button.getText().toString().startsWith("倒计时"));

        assertEquals("13812345678", AccountScreens.body(gateway, "POST index/mobilelogin").get("account").getAsString());
        // The first tick shows the whole seconds left: 60, or 59 once the clock has moved on.
        assertTrue(button.getText().toString(), button.getText().toString().matches("倒计时(60|59)S"));
        // While counting down the button takes no taps.
        assertFalse(button.isClickable());
    }

    @Test
    public void signInKeepsTheTokenCachesTheTeamStartsImAndOpensTheSamplerHome() throws Exception {
        gateway.putJson("POST index/mobileauth", "{\"userid\":812,\"token\":\"tk812\"}");
        gateway.putJson("GET user/info/*", "{\"userid\":812,\"nickname\":\"林师傅\",\"applyrole\":12,\"applyroleshow\":\"打版师\"}");
        // Two teams come back; only the first, 31, is kept as the current team.
        gateway.putJson("GET team/mylist/*", "[{\"teamid\":31,\"teamname\":\"一号团队\"},{\"teamid\":32}]");
        LoginActivity login = open();

        type(login, "13812345678", "");
        login.login(null);
        // A missing code is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(login, "13812345678", "2468");
        login.login(null);
        Waits.until(login::isFinishing);

        JsonObject auth = AccountScreens.body(gateway, "POST index/mobileauth");
        assertEquals("13812345678", auth.get("account").getAsString());
        assertEquals("2468", auth.get("vcode").getAsString());
        assertEquals("/gateway/belvitro-biz/api/v1/user/info/812", gateway.last("GET user/info/*").getPath());
        // Later calls send the sign-in token with the "belvitro-" prefix.
        assertEquals("belvitro-tk812", gateway.last("GET user/info/*").getHeader("token"));
        assertEquals("/gateway/belvitro-biz/api/v1/team/mylist/812", gateway.last("GET team/mylist/*").getPath());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("林师傅", CacheSPManager.getInstance().getUserInfo().getNickname());
        assertEquals(31, CacheSPManager.getInstance().getTeamInfo().getTeamid());
        // IM is started with the same user id and prefixed token.
        assertEquals(HttpUtils.imUrl, HuhuimSDK.me().getHttpSrvUrl());
        assertEquals(Long.valueOf(812), HuhuimSDK.me().getUserId());
        assertEquals("belvitro-tk812", HuhuimSDK.me().getWwtoken());
        assertEquals(SamplerMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyDesignersSamplersAndMerchandisersGetIn() throws Exception {
        gateway.putJson("POST index/mobileauth", "{\"userid\":806,\"token\":\"tk\"}");
        // Role and expected home; null means the role is refused.
        String[][] cases = {
                {"11", BuyerMainActivity.class.getName()},
                {"6", MerchandiserMainActivity.class.getName()},
                {"1", null},
        };
        for (String[] c : cases) {
            // Each case starts signed out with no screens open, so one case's start cannot be read
            // by the next.
            UserManager.getInstance().logOut();
            AppManager.getInstance().killAllActivity();
            gateway.putJson("GET user/info/*", "{\"userid\":806,\"applyrole\":" + c[0] + ",\"applyroleshow\":\"角色" + c[0] + "\"}");
            LoginActivity login = open();
            type(login, "13812345678", "1357");
            ShadowToast.reset();
            login.login(null);
            // Success finishes the screen and refusal shows a toast, so the wait ends on either.
            Waits.until(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);

            Intent next = shadowOf(login).getNextStartedActivity();
            if (c[1] == null) {
                // The refusal names the role by its applyroleshow text, "角色1".
                assertEquals("暂不支持角色1使用", ShadowToast.getTextOfLatestToast());
                assertNull(next);
                // A refused role leaves the user signed out.
                assertFalse(UserManager.getInstance().isLogin());
            } else {
                assertEquals(c[1], next.getComponent().getClassName());
                assertEquals(Integer.parseInt(c[0]), UserManager.getInstance().getRoleId());
            }
        }
    }

    @Test
    public void theCountdownResumesFromTheLastSend() throws Exception {
        open();
        long sent = System.currentTimeMillis() - 23_000;
        UserManager.getInstance().setLastSendTime(sent);
        TextView button = open().findViewById(R.id.login_sendCodeTv);
        // This is measured after the screen opens, so the lower bound widens on a slow run: with
        // 24 100 ms elapsed it is 59 − 24 = 35.
        long elapsed = System.currentTimeMillis() - sent;
        Waits.until(() -> true);
        // 23 s after the send 37 s are left (the whole seconds since the send are taken off); a tick
        // shows the whole seconds still to run, so 36 once the clock has moved on.
        int left = Integer.parseInt(button.getText().toString().replaceAll("\\D", ""));
        assertTrue(button.getText() + " after " + elapsed + " ms", left <= 37 && left >= 59 - elapsed / 1000);
        assertFalse(button.isClickable());

        // 61 s ago is past the 60 s window, so the button starts out reset and tappable.
        UserManager.getInstance().setLastSendTime(System.currentTimeMillis() - 61_000);
        button = open().findViewById(R.id.login_sendCodeTv);
        Waits.until(() -> true);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
