/*
 * Runs the profile screen and the edit screens it opens under Robolectric. setUp signs in user
 * 5511 with a full region and a detail address, then builds PersonalInfoActivity so the profile
 * shows that user. Tests call its handlers directly (onAvatar, onNickName, onDetailAddress,
 * onAddress), answer what they request through the gateway, and read the PUT user/info body with
 * AccountScreens.body. Each edit is checked in the body sent, in the text the profile shows
 * afterwards, and for the avatar and real name in UserManager's cached user.
 */
package com.belvitro.wyk.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.AccountScreens;
import com.belvitro.wyk.dialog.AddrDialog;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.luck.picture.lib.GalleryPickFragment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen and the edit screens it opens; each change is sent as PUT user/info. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    private GatewayStandIn gateway;
    private PersonalInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        // The provinceid, cityid and areaid set here are what the region dialog must reopen on in
        // the last test.
        AccountScreens.signIn("{\"userid\":5511,\"account\":\"13800001234\",\"nickname\":\"小周\",\"realname\":\"周一\","
                + "\"applyrole\":11,\"applyroleshow\":\"设计师\",\"province\":\"浙江省\",\"provinceid\":330000,"
                + "\"city\":\"宁波市\",\"cityid\":330200,\"area\":\"江北区\",\"areaid\":330205,\"address\":\"中山路 8 号\"}");
        // setup() runs create, start and resume, so the profile views are filled before any
        // assertion reads them.
        screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        assertEquals("小周", shown(R.id.nickname_tv));
        assertEquals("设计师", shown(R.id.type_tv));
        // The account 13800001234 is shown with its first 3 and last 4 digits kept and the middle
        // 4 masked.
        assertEquals("138****1234", shown(R.id.phone_number_tv));
        // Province, city and area are joined with single spaces.
        assertEquals("浙江省 宁波市 江北区", shown(R.id.address_tv));
        assertEquals("中山路 8 号", shown(R.id.detail_address_tv));

        // The upload answers with the stored path as a JSON string; the "*" segment is the user
        // id, checked below as 5511.
        gateway.putJson("POST upload/3/*", "\"avatar/5511.jpg\"");
        // Granted before onAvatar so the handler goes on to start a GET_CONTENT picker, which the
        // next lines expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.onAvatar(null);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        // A real 40x30 PNG in the cache dir, so the picked Uri points at a decodable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryPickFragment pick = (GalleryPickFragment) screen.getSupportFragmentManager().findFragmentByTag(GalleryPickFragment.TAG);
        // The pick result goes to the GalleryPickFragment the screen added under its TAG, not to
        // the activity.
        pick.deliverResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The PUT comes only after the upload has answered, so waiting on it covers both requests.
        Waits.until(() -> gateway.last("PUT user/info") != null);

        RecordedRequest upload = gateway.last("POST upload/3/*");
        assertEquals("/gateway/belvitro-attach/api/v1/upload/3/5511", upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("name=\"wishworkfile\""));
        JsonObject sent = AccountScreens.body(gateway, "PUT user/info");
        assertEquals("avatar/5511.jpg", sent.get("path").getAsString());
        // The save carries the unchanged nickname alongside the new avatar path.
        assertEquals("小周", sent.get("nickname").getAsString());
        // The cached avatar path changes after the request returns, so it is waited for, not read
        // at once.
        Waits.until(() -> "avatar/5511.jpg".equals(UserManager.getInstance().getAvatarPath()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameAndDetailAddressAreEditedAndTheRealNameSavedTheSameWay() throws Exception {
        screen.onNickName(null);
        ModifyNicknameActivity nickname = AccountScreens.next(screen, ModifyNicknameActivity.class);
        EditText nicknameEt = nickname.findViewById(R.id.nickname_et);
        assertEquals("小周", nicknameEt.getText().toString());
        // Thirteen characters are rejected with a toast and send nothing; the twelve-character
        // name just after passes.
        nicknameEt.setText("一二三四五六七八九十一二三");
        nickname.onTitleRight(null);
        assertEquals("昵称不能超过12个字", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.requests("PUT user/info").isEmpty());
        nicknameEt.setText("一二三四五六七八九十一二");
        nickname.onTitleRight(null);
        Waits.until(nickname::isFinishing);
        assertEquals("一二三四五六七八九十一二", AccountScreens.body(gateway, "PUT user/info").get("nickname").getAsString());
        // The profile shows the new nickname as soon as the edit screen finishes, without being
        // rebuilt.
        assertEquals("一二三四五六七八九十一二", shown(R.id.nickname_tv));

        screen.onDetailAddress(null);
        ModifyAddressActivity address = AccountScreens.next(screen, ModifyAddressActivity.class);
        EditText addressEt = address.findViewById(R.id.address_et);
        // Two spaces count as no address, and the toast asks for one.
        addressEt.setText("  ");
        address.onTitleRight(null);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        addressEt.setText("解放南路 66 号");
        address.onTitleRight(null);
        Waits.until(address::isFinishing);
        assertEquals("解放南路 66 号", AccountScreens.body(gateway, "PUT user/info").get("address").getAsString());
        assertEquals("解放南路 66 号", shown(R.id.detail_address_tv));

        // Built on its own, not from the profile. It reuses the nickname_et id for its input, and
        // its save lands in realname and in UserManager's cached user.
        ModifyRealNameActivity realName = Robolectric.buildActivity(ModifyRealNameActivity.class).setup().get();
        ((EditText) realName.findViewById(R.id.nickname_et)).setText("周二");
        realName.onTitleRight(null);
        Waits.until(realName::isFinishing);
        assertEquals("周二", AccountScreens.body(gateway, "PUT user/info").get("realname").getAsString());
        assertEquals("周二", UserManager.getInstance().getUserInfo().getRealname());
    }

    @Test
    public void aBoundUserIsWarnedAndTheRegionOpensOnTheSavedOne() throws Exception {
        // With bindexist 1, onAddress shows a warning dialog before the region dialog.
        gateway.putJson("GET user/bind/exist/*", "{\"bindexist\":1}");
        screen.onAddress(null);
        // Other dialogs may show first, so the wait is for a dialog holding left_tv, the warning.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.left_tv) != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.you_bind_same_city_sampler),
                ((TextView) warning.findViewById(R.id.message_tv)).getText().toString());
        assertEquals("/gateway/belvitro-biz/api/v1/user/bind/exist/5511", gateway.last("GET user/bind/exist/*").getPath());
        // The warning's left button goes on to the AddrDialog.
        warning.findViewById(R.id.left_tv).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AddrDialog);
        Waits.until(() -> true);

        // Confirmed as it opened: the saved region, which is not the first of its lists.
        ShadowDialog.getLatestDialog().findViewById(R.id.addr_confirmTv).performClick();
        Waits.until(() -> gateway.last("PUT user/info") != null);
        JsonObject sent = AccountScreens.body(gateway, "PUT user/info");
        // Every id sent equals the one signed in, so the dialog opened on the saved province, city
        // and area.
        assertEquals(330000, sent.get("provinceid").getAsInt());
        assertEquals("宁波市", sent.get("city").getAsString());
        assertEquals(330200, sent.get("cityid").getAsInt());
        assertEquals("江北区", sent.get("area").getAsString());
        assertEquals(330205, sent.get("areaid").getAsInt());
        // The profile text is rebuilt from the saved region after the request, so it is waited
        // for.
        Waits.until(() -> "浙江省 宁波市 江北区".equals(shown(R.id.address_tv)));
    }
}
