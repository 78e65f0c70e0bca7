/*
 * Exercises the About screen: the version label, three agreement links that each start WebActivity
 * with their title, and the update check. check() scripts the version answer, clears old dialogs
 * and toasts, taps check, and returns the dialog or null when only a toast appeared. Version codes
 * 103 and 104 give the up-to-date toast, while a higher code offers a dialog. With upgradetype 2
 * that dialog cannot be closed, and tapping update downloads the package and starts the installer.
 */
package com.belvitro.wyk.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.WebActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About: the version, the update check against index/app/version (the app is 104), the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private GatewayStandIn gateway;
    private AboutActivity about;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        AppHarness.freshSession();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** Asks for a new version while the server answers this; the dialog it offers, or null after a toast. */
    private Dialog check(String versionJson) throws Exception {
        gateway.putJson("GET index/app/version/*", versionJson);
        // Without these resets, an earlier check's dialog or toast could satisfy the wait and the
        // return value.
        ShadowDialog.reset();
        ShadowToast.reset();
        about.onCheckNewVersion(null);
        // Whichever appears first, dialog or toast, ends the wait.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.shownToastCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheVersionAndOpensTheAgreementPages() throws Exception {
        // The label shows the app's version, 1.0.4 for code 104.
        assertEquals("版本：1.0.4", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        Runnable[] taps = {() -> about.onUserAgreement(null), () -> about.onPrivacyPolicy(null), () -> about.onChildrenProtectionRules(null)};
        String[] titles = {"平台服务协议", "隐私政策", "儿童个人信息保护规则"};
        for (int i = 0; i < taps.length; i++) {
            taps[i].run();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // page its own tap opened.
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
        }
    }

    @Test
    public void onlyANewerVersionCodeOffersTheUpdate() throws Exception {
        for (String code : new String[]{"103", "104"}) {
            assertNull(check("{\"upgradetype\":1,\"versioncode\":\"" + code + "\"}"));
            assertEquals(code, "当前已是最新版本", ShadowToast.getTextOfLatestToast());
        }
        // The check puts the app's package name as the last path segment.
        assertEquals("/gateway/belvitro-biz/api/v1/index/app/version/com.belvitro.wyk", gateway.last("GET index/app/version/*").getPath());

        Dialog offer = check("{\"upgradetype\":1,\"versioncode\":\"105\",\"desc\":\"修复若干问题\",\"packgepath\":\"wyk-105.apk\"}");
        assertTrue(offer.isShowing());
        assertEquals("修复若干问题", ((TextView) offer.findViewById(R.id.content_tv)).getText().toString());
        // With upgradetype 1 the close icon is shown and the dialog can be cancelled; tapping the
        // icon dismisses it.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.close_iv).getVisibility());
        assertTrue(shadowOf(offer).isCancelable());
        offer.findViewById(R.id.close_iv).performClick();
        assertFalse(offer.isShowing());
    }

    @Test
    public void aForcedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        gateway.put("GET downloads/wyk-106.apk", "APK-106");
        String url = gateway.url("/downloads/wyk-106.apk");
        Dialog offer = check("{\"upgradetype\":2,\"versioncode\":\"106\",\"desc\":\"必须更新\",\"packgepath\":\"" + url + "\"}");
        assertEquals(View.GONE, offer.findViewById(R.id.close_iv).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());

        // The storage permission is granted before the tap, as the download is written to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer.findViewById(R.id.update_now_tv).performClick();
        Waits.until(() -> shadowOf(about).peekNextStartedActivity() != null);

        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI through the app's file provider for the saved
        // weiyike.apk, not a plain file path.
        assertEquals("content://com.belvitro.wyk.fileprovider/apk_download/weiyike.apk", install.getData().toString());
        assertEquals("/downloads/wyk-106.apk", gateway.last("GET downloads/wyk-106.apk").getPath());
        // The served body ends up in the app's external Download folder under that fixed file
        // name.
        File apk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.belvitro.wyk/files/Download/weiyike.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("APK-106"));
    }
}
