package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.AddrDialog;
import com.belvitro.wyk.dialog.MerchandiserAbilityDialog;
import com.belvitro.wyk.dialog.SamplerAbilityDialog;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration: role picker, phone and code, then the role's own details, sent as PUT user/info. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        // freshSession starts with no signed-in user. The mobileauth answer supplies user 4401 and
        // the token that later request headers are built from.
        gateway = AppHarness.gateway();
        AppHarness.freshSession();
        gateway.putJson("POST index/mobileauth", "{\"userid\":4401,\"token\":\"reg-token\"}");
    }

    /** The role picker's choice, then stage 1 answered for a user the server knows with this role. */
    private RegisterActivity stageOne(Runnable choose, RegisterRoleActivity picker, int applyrole) throws Exception {
        // The applyrole in this answer decides stage one's outcome. Value 1 lets any role through.
        // Value 12, the sampler's own code, makes a later sampler attempt end in a refusal toast.
        gateway.putJson("GET user/info/*", "{\"userid\":4401,\"applyrole\":" + applyrole + ",\"applyroleshow\":\"制版样衣师\"}");
        choose.run();
        RegisterActivity screen = AccountScreens.next(picker, RegisterActivity.class);
        ((EditText) screen.findViewById(R.id.register_nameEt)).setText("陈一");
        ((EditText) screen.findViewById(R.id.register_phoneTv)).setText("13600000001");
        ((EditText) screen.findViewById(R.id.register_codeEt)).setText("1122");
        // agree accepts the terms before register. The toast count is reset so the wait below can
        // only end on a toast raised by this attempt.
        screen.agree(null);
        ShadowToast.reset();
        screen.register(null);
        // Either outcome ends the wait: the detail panel for a new role, or a toast for a refusal.
        // Callers then assert which one happened.
        Waits.until(() -> screen.findViewById(R.id.register_detailView).getVisibility() == View.VISIBLE
                || ShadowToast.shownToastCount() > 0);
        return screen;
    }

    private static Dialog latest(Class<? extends Dialog> type) throws Exception {
        // Requires the newest dialog to be both of the asked type and showing, so an older dialog
        // still on record is not returned.
        Waits.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks each view whose text matches, in the order given, searching the dialog's own window
     * rather than the activity's.
     */
    private static void tap(Dialog dialog, String... texts) {
        for (String text : texts) {
            AccountScreens.withText(dialog.getWindow().getDecorView(), text).performClick();
        }
    }

    /** The region: the dialog's first province, city and area, as the wheels open. */
    private static void pickRegion(RegisterActivity screen) throws Exception {
        screen.onSelectAddr(null);
        // Confirming without turning any wheel takes the first province, city and area, which the
        // assertion pins.
        latest(AddrDialog.class).findViewById(R.id.addr_confirmTv).performClick();
        assertEquals("广东省广州市荔湾区", ((TextView) screen.findViewById(R.id.select_addrTv)).getText().toString());
        ((EditText) screen.findViewById(R.id.register_addrDetailTv)).setText("环市东路 1 号");
    }

    @Test
    public void samplerRegistersWithRegionCraftsAndServiceHours() throws Exception {
        RegisterRoleActivity picker = Robolectric.buildActivity(RegisterRoleActivity.class).setup().get();
        RegisterActivity screen = stageOne(() -> picker.startRoleSampler(null), picker, 1);
        // The code typed in stage one is sent as vcode. The user/info request carries the session
        // token with a belvitro- prefix.
        assertEquals("1122", AccountScreens.body(gateway, "POST index/mobileauth").get("vcode").getAsString());
        assertEquals("belvitro-reg-token", gateway.last("GET user/info/*").getHeader("token"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.register_detailView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.register_samplerView).getVisibility());

        pickRegion(screen);
        screen.showSamplerAbilityDialog(null);
        Dialog crafts = latest(SamplerAbilityDialog.class);
        // The joined text checked below differs from this tap order, so the field is not built in
        // the order the crafts were tapped.
        tap(crafts, "锁边", "刺绣", "平车");
        crafts.findViewById(R.id.dialog_continueTv).performClick();
        assertEquals("锁边,平车,刺绣", ((TextView) screen.findViewById(R.id.register_abilityTv)).getText().toString());
        ((RadioButton) screen.findViewById(R.id.register_96rb)).setChecked(true);
        screen.confirm(null);
        Waits.until(screen::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = AccountScreens.body(gateway, "PUT user/info");
        // The sampler is sent as role 12; the merchandiser test expects 6 for its role.
        assertEquals(12, sent.get("regapplyrole").getAsInt());
        assertEquals(4401, sent.get("userid").getAsLong());
        assertEquals("陈一", sent.get("nickname").getAsString());
        assertEquals("锁边,平车,刺绣", sent.get("checkability").getAsString());
        assertEquals(96, sent.get("servicehour").getAsInt());
        assertEquals("广东省", sent.get("province").getAsString());
        // The region is sent both as names and as ids: 440100 for the city and 440103 for the
        // area.
        assertEquals(440100, sent.get("cityid").getAsInt());
        assertEquals("荔湾区", sent.get("area").getAsString());
        assertEquals(440103, sent.get("areaid").getAsInt());
        assertEquals("环市东路 1 号", sent.get("address").getAsString());
    }

    @Test
    public void aFailedProfileSaveKeepsTheScreenOpenForARetry() throws Exception {
        RegisterRoleActivity picker = Robolectric.buildActivity(RegisterRoleActivity.class).setup().get();
        RegisterActivity screen = stageOne(() -> picker.startRoleDesigner(null), picker, 1);
        pickRegion(screen);
        // The first save fails with code F500. Its message is shown as a toast and the screen
        // stays open.
        gateway.fail("PUT user/info", "F500", "服务繁忙");
        screen.confirm(null);
        Waits.until(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // A null body is the success answer here. The details already entered are sent again
        // without re-entry, so two PUT requests are recorded.
        gateway.put("PUT user/info", null);
        screen.confirm(null);
        Waits.until(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, gateway.requests("PUT user/info").size());
        assertEquals("陈一", AccountScreens.body(gateway, "PUT user/info").get("nickname").getAsString());
    }

    @Test
    public void merchandiserPicksCheckAbilitiesFromTheServerAndARegisteredUserIsTurnedAway() throws Exception {
        // The merchandiser ability dialog offers the entries this endpoint returns.
        gateway.putJson("GET user/checkability/list", "[\"面料检验\",\"成衣检验\",\"辅料检验\"]");
        RegisterRoleActivity picker = Robolectric.buildActivity(RegisterRoleActivity.class).setup().get();
        RegisterActivity screen = stageOne(() -> picker.startRoleMerchandiser(null), picker, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.register_merchandiserView).getVisibility());

        pickRegion(screen);
        screen.showMerchandiserAbilityDialog(null);
        Dialog abilities = latest(MerchandiserAbilityDialog.class);
        // Here the text follows the tap order, not the server list's order.
        tap(abilities, "成衣检验", "面料检验");
        abilities.findViewById(R.id.dialog_continueTv).performClick();
        assertEquals("成衣检验,面料检验", ((TextView) screen.findViewById(R.id.register_abilityTv2)).getText().toString());
        screen.confirm(null);
        Waits.until(screen::isFinishing);
        JsonObject sent = AccountScreens.body(gateway, "PUT user/info");
        assertEquals(6, sent.get("regapplyrole").getAsInt());
        assertEquals("成衣检验,面料检验", sent.get("checkability").getAsString());

        // Same picker again, but the server now reports applyrole 12. The sampler role is refused
        // with a toast naming it, and the detail panel stays hidden.
        RegisterActivity again = stageOne(() -> picker.startRoleSampler(null), picker, 12);
        assertEquals("该用户已经是制版样衣师,不可重复注册", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.findViewById(R.id.register_detailView).getVisibility());
    }
}
