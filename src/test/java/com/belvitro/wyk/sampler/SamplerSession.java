package com.belvitro.wyk.sampler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;

import java.time.Duration;

/**
 * A signed-in user of the sampler area, known to the gateway stand-in (screens refresh the user from it),
 * and a finger that taps what the screen shows.
 */
public final class SamplerSession {

    /**
     * Shows up in request paths, e.g. user/bind/minidesignerlist/ALL/712.
     */
    public static final long USER_ID = 712;

    private SamplerSession() {
    }

    /** The gateway, emptied, with a user of this role (12 sampler, 11 mini designer) signed in. */
    public static GatewayStandIn signIn(int role) throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        String user = "{\"userid\":" + USER_ID + ",\"nickname\":\"林师傅\",\"applyrole\":" + role + ",\"teamid\":0}";
        // The same user JSON is served and signed in, so a screen that refreshes the user gets the
        // same role back.
        gateway.putJson("GET user/info/*", user);
        AppHarness.signIn(ObjUtils.json2Obj(user, UserInfo.class), "t" + role);
        return gateway;
    }

    /** Taps the shown view whose text is this, as a person would; fails when none is shown. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view inside root whose text is this. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no shown \"" + text + "\"");
        }
        press(view);
    }

    /** A finger on this view: the touch goes to the innermost clickable view under it, the view or a row holding it. */
    public static void press(View view) {
        // Climbs to the nearest clickable ancestor; stops at the top view when none is clickable
        // and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown view with this text, or null. */
    public static View find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return null;
        }
        // The text must match in full; the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at this position once the list has laid it out (a list given new data lays out on the next frame). */
    public static View row(RecyclerView list, int position) throws Exception {
        Waits.until(() -> {
            // Each check lets the main looper run 20 ms so the pending layout pass can happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the wait's condition can only return a boolean.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
