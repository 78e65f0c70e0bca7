/*
 * Tests the settings screen opened over a signed-in personal info page with a saved team. It
 * covers the cache size read from the image cache folder, clearing that cache, and two exits:
 * account cancellation and sign-out. Both exits go through confirmAndExpectSignIn. It checks the
 * dialog text and confirms, then expects both screens finishing, the login screen started, and the
 * user and team records gone. Only cancellation posts user/cancel, and the sign-out test also
 * checks the IM token is dropped.
 */
package com.belvitro.wyk.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.AccountScreens;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More settings: the image cache, cancelling the account and signing out. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsActivityTest {

    private GatewayStandIn gateway;
    /**
     * The page underneath, which must also finish on either exit.
     */
    private PersonalInfoActivity below;
    private MoreSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        AccountScreens.signIn("{\"userid\":7702,\"nickname\":\"郑\",\"applyrole\":11}");
        // A saved team, so that the check that sign-out clears it is meaningful.
        CacheSPManager.getInstance().saveTeamInfo(ObjUtils.json2Obj("{\"teamid\":31}", TeamListInfo.class));
        below = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Called by each test only after its own setup, such as writing the cache file, so the screen
     * is created with that state in place.
     */
    private void open() {
        settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
    }

    /** Confirms the dialog the tap opened, and expects the sign-in screen with nothing of the session left. */
    private void confirmAndExpectSignIn(String question) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirmBtn).performClick();
        Waits.until(settings::isFinishing);
        assertTrue(below.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(CacheSPManager.getInstance().getUserInfo());
        assertNull(CacheSPManager.getInstance().getTeamInfo());
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        // Glide keeps the cache folder of the first test that used it; this test's folder is its own.
        Glide.tearDown();
        File cache = new File(below.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            // 1536 bytes is shown as 1.50 KB, that is 1536/1024 to two decimals.
            out.write(new byte[1536]);
        }
        open();
        TextView size = settings.findViewById(R.id.cache_size_tv);
        assertEquals("1.50 KB", size.getText().toString());

        settings.onClearCache(null);
        // The wait ends when the label reaches "0 Byte"; the toast and the deleted file are
        // checked afterwards.
        Waits.until(() -> "0 Byte".equals(size.getText().toString()));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "cached.0").exists());
    }

    @Test
    public void cancellingTheAccountTellsTheServerAndSignsOut() throws Exception {
        open();
        settings.onCancelUser(null);
        confirmAndExpectSignIn("确定注销当前账号吗？注销后账号信息将无法恢复");
        assertEquals(7702, AccountScreens.body(gateway, "POST user/cancel").get("userid").getAsLong());
    }

    @Test
    public void signingOutClearsTheSessionTheTeamAndIm() throws Exception {
        // Logging out first makes init start with no token. The wait then ensures a token exists
        // before sign-out is tested.
        HuhuimSDK.me().logout();
        HuhuimSDK.me().init(7702L, "account-token", HttpUtils.imUrl, null);
        Waits.until(() -> HuhuimSDK.me().getImtoken() != null);
        open();
        settings.onLogout(null);
        confirmAndExpectSignIn("确定要退出登录吗？");
        assertNull(HuhuimSDK.me().getImtoken());
        // Sign-out must never reach the cancel endpoint.
        assertTrue(gateway.requests("POST user/cancel").isEmpty());
    }
}
