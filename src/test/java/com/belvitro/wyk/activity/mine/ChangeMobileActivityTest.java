/*
 * Walks the mobile change from the personal info page. The auth screen masks the current number,
 * sends a code to it, and trades the typed code at index/vcodeauth for a proof. The change screen
 * then sends a code to the new number, checks it at the same endpoint, and posts
 * user/accountchange with the new number and the proof. At the end, both the signed-in user's
 * account and the masked number on the still-open info page hold the new number.
 */
package com.belvitro.wyk.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.AccountScreens;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change of mobile: the current number's code gives a proof, the new number's code and the proof change the account. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivityTest {

    @Test
    public void theCurrentNumberIsVerifiedThenTheNewOneReplacesIt() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // 13500005555 is the current number; the masked form keeps the first three and last four
        // digits, as in 135****5555.
        AccountScreens.signIn("{\"userid\":6601,\"account\":\"13500005555\",\"nickname\":\"吴\",\"applyrole\":11}");
        // Both vcodeauth checks get this same answer. Only its use as the proof in accountchange
        // is asserted.
        gateway.putJson("POST index/vcodeauth", "\"proof-6601\"");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        info.onPhoneNumber(null);
        MobileAuthActivity auth = AccountScreens.next(info, MobileAuthActivity.class);
        assertEquals("135****5555", ((TextView) auth.findViewById(R.id.account_tv)).getText().toString());
        TextView authSend = auth.findViewById(R.id.send_code_tv);
        auth.onSendCode(null);
        // The send button turning unclickable marks the countdown's start. Its text then reads 60
        // or 59, depending on whether a tick has already passed.
        Waits.until(() -> !authSend.isClickable());
        assertEquals("/gateway/belvitro-user/api/v1/index/vcode", gateway.last("POST index/vcode").getPath());
        assertEquals("13500005555", AccountScreens.body(gateway, "POST index/vcode").get("mobile").getAsString());
        assertTrue(authSend.getText().toString(), authSend.getText().toString().matches("重新发送\\((60|59)\\)"));
        ((EditText) auth.findViewById(R.id.code_et)).setText("5151");
        auth.onNext(null);
        Waits.until(auth::isFinishing);
        JsonObject check = AccountScreens.body(gateway, "POST index/vcodeauth");
        assertEquals("13500005555", check.get("mobile").getAsString());
        assertEquals("5151", check.get("vcode").getAsString());

        ChangeMobileActivity change = AccountScreens.next(auth, ChangeMobileActivity.class);
        ((EditText) change.findViewById(R.id.account_et)).setText("13600006666");
        change.onSendCode(null);
        // body reads the latest vcode request, so the wait ends only when the second send, for the
        // new number, is recorded.
        Waits.until(() -> "13600006666".equals(AccountScreens.body(gateway, "POST index/vcode").get("mobile").getAsString()));
        ((EditText) change.findViewById(R.id.code_et)).setText("6262");
        change.onConfirm(null);
        Waits.until(change::isFinishing);

        // check now holds the latest vcodeauth request, the one for the new number.
        check = AccountScreens.body(gateway, "POST index/vcodeauth");
        assertEquals("13600006666", check.get("mobile").getAsString());
        assertEquals("6262", check.get("vcode").getAsString());
        JsonObject sent = AccountScreens.body(gateway, "POST user/accountchange");
        assertEquals("13600006666", sent.get("newaccount").getAsString());
        assertEquals("proof-6601", sent.get("proof").getAsString());
        assertEquals("13600006666", UserManager.getInstance().getUserInfo().getAccount());
        assertEquals("136****6666", ((TextView) info.findViewById(R.id.phone_number_tv)).getText().toString());
    }
}
