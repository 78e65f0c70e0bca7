package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

/** What the account job tests share: the screen a tap opened, a tag by its text, a request's JSON body. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** The screen `from` started last, which must be a `type`, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // next start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> true);
        return activity;
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static JsonObject body(GatewayStandIn gateway, String key) {
        // Reads a clone, so the recorded body stays unread and a second call on the same request
        // still parses.
        return JsonParser.parseString(gateway.last(key).getBody().clone().readUtf8()).getAsJsonObject();
    }

    /** Signs in a user given as GET user/info answers it. */
    public static UserInfo signIn(String userJson) throws Exception {
        // The token is fixed; only the user fields come from the JSON.
        UserInfo user = ObjUtils.json2Obj(userJson, UserInfo.class);
        AppHarness.signIn(user, "account-token");
        return user;
    }
}
