package com.belvitro.wyk.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belvitro.wyk.R;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;

/** The signed-in mini designer (role 11) the buyer tests run as. */
public final class BuyerFixtures {

    /**
     * The programme list tests write 711 as the userid of rows that belong to this user, so this
     * value and theirs have to stay equal.
     */
    public static final long USER_ID = 711;

    private BuyerFixtures() {
    }

    /** A user as GET user/info answers it. */
    public static UserInfo user(int role, long userId) {
        return ObjUtils.json2Obj("{\"userid\":" + userId + ",\"nickname\":\"小林\",\"applyrole\":" + role
                + ",\"city\":\"杭州市\"}", UserInfo.class);
    }

    /** Signs in the mini designer 711 in 杭州市; a team id above 0 is kept as LoginActivity keeps the user's team. */
    public static void signInBuyer(long teamId) throws Exception {
        AppHarness.signIn(user(11, USER_ID), "buyer-token");
        // Zero or below saves no team, as for a user without one.
        if (teamId > 0) {
            CacheSPManager.getInstance().saveTeamInfo(ObjUtils.json2Obj("{\"teamid\":" + teamId + "}", TeamListInfo.class));
        }
    }

    /** Picks a date the way a person does: tap the field, set the picker, OK. Returns the time the screen keeps. */
    public static long pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in Calendar: 0 is January.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK tap posted on the main looper, so the screen has stored the date before
        // its time is compared.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar picked = Calendar.getInstance();
        // Clears the current time of day, so the expected time is midnight, 00:00:00.000, of the
        // picked day in the default time zone.
        picked.clear();
        picked.set(year, month, day);
        // The end field keeps the last millisecond of its day. Picking day 10 gives midnight of
        // day 11 minus 1 ms, which is 23:59:59.999 on day 10.
        if (field == R.id.end_date_tv) {
            picked.add(Calendar.DAY_OF_MONTH, 1);
            return picked.getTimeInMillis() - 1;
        }
        return picked.getTimeInMillis();
    }
}
