/*
 * Opens the profile screen with a canned list of three abilities and checks the signed-in user's
 * name, masked phone and existing ability chips. One more ability is then added through the
 * ability dialog. The joined value must be both sent to the server and stored on the UserManager's
 * cached user.
 */
package com.belvitro.wyk.merchandiser.activity;

import static com.belvitro.wyk.merchandiser.MerchandiserFixture.body;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.open;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.shown;
import static com.belvitro.wyk.merchandiser.MerchandiserFixture.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.MerchandiserAbilityDialog;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.MerchandiserFixture;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The merchandiser's profile (opened from the mine page): the common rows and the check abilities. */
@RunWith(RobolectricTestRunner.class)
public class MerchandiserPersonalInfoActivityTest {

    @Test
    public void showsTheProfileAndSavesTheChosenAbilities() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("GET user/checkability/list", "[\"面料\",\"辅料\",\"成衣\"]");
        MerchandiserFixture.signIn(1);
        MerchandiserPersonalInfoActivity screen = open(MerchandiserPersonalInfoActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        ViewGroup abilities = root.findViewById(R.id.ability_tfl);

        assertEquals("王跟单", shown(root, R.id.nickname_tv));
        // The phone is shown with its middle four digits masked.
        assertEquals("139****5678", shown(root, R.id.phone_number_tv));
        // Only two chips show although the list offers three, so the chips reflect the user's own
        // abilities, not the offered list.
        assertEquals(2, abilities.getChildCount());
        text(abilities, "辅料");

        ((View) abilities.getParent()).performClick();
        // The dialog appears asynchronously, so the test waits for it before clicking inside it.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof MerchandiserAbilityDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        text(choose.getWindow().getDecorView(), "成衣").performClick();
        choose.findViewById(R.id.dialog_continueTv).performClick();
        Waits.until(() -> abilities.getChildCount() == 3);

        // The abilities are joined with plain commas, no spaces, in the order shown. The same
        // string lands on the cached user.
        assertEquals("面料,辅料,成衣", body(gateway.last("PUT user/info")).getAsJsonObject().get("checkability").getAsString());
        assertEquals("面料,辅料,成衣", UserManager.getInstance().getUserInfo().getCheckability());
    }
}
