/*
 * Checks that the profile screen reflects the signed-in user and saves each edit at once. Picking
 * a service-time radio button sends the user info and updates the user held by UserManager. Adding
 * a sample type in the ability dialog appends it to the comma-separated type list, saves again and
 * adds a tag.
 */
package com.belvitro.wyk.sampler.activity.mine;

import static com.belvitro.wyk.sampler.SamplerSession.find;
import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.SamplerAbilityDialog;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sampler's profile: the service time and the sample types, each saved to the user. */
@RunWith(RobolectricTestRunner.class)
public class SamplerPersonalInfoActivityTest {

    @Test
    public void savesTheServiceTimeAndTheSampleTypes() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // Signs in through AppHarness with a full user, so the starting state is 72 hours and the
        // single type 平车.
        AppHarness.signIn(ObjUtils.json2Obj("{\"userid\":712,\"nickname\":\"林师傅\",\"applyrole\":12,\"servicehour\":72,\"checkability\":\"平车\"}",
                UserInfo.class), "t12");
        SamplerPersonalInfoActivity profile = Robolectric.buildActivity(SamplerPersonalInfoActivity.class).setup().get();
        RadioButton h72 = profile.findViewById(R.id.service_72rb);
        RadioButton h96 = profile.findViewById(R.id.service_96rb);
        assertTrue(h72.isChecked());
        assertNotNull(find(profile.findViewById(R.id.sample_type_tfl), "平车"));

        // A click on the radio saves by itself; there is no save button.
        h96.performClick();
        Waits.until(() -> gateway.last("PUT user/info") != null);
        // The request and the local user update are awaited separately, as either can come first.
        Waits.until(() -> UserManager.getInstance().getUserInfo().getServicehour() == 96);
        assertEquals(96, JsonParser.parseString(gateway.last("PUT user/info").getBody().readUtf8()).getAsJsonObject().get("servicehour").getAsInt());

        tap(profile, "可打样类型");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof SamplerAbilityDialog);
        Dialog types = ShadowDialog.getLatestDialog();
        tap(types.getWindow().getDecorView(), "锁边");
        types.findViewById(R.id.dialog_continueTv).performClick();
        // The new type goes after the existing one, joined by a bare comma.
        Waits.until(() -> "平车,锁边".equals(UserManager.getInstance().getUserInfo().getCheckability()));
        JsonObject saved = JsonParser.parseString(gateway.last("PUT user/info").getBody().readUtf8()).getAsJsonObject();
        assertEquals("平车,锁边", saved.get("checkability").getAsString());
        // The second save still carries the 96 set by the first edit, not the 72 from sign-in.
        assertEquals(96, saved.get("servicehour").getAsInt());
        Waits.until(() -> find(profile.findViewById(R.id.sample_type_tfl), "锁边") != null);
    }
}
