package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;

import com.luck.picture.lib.GalleryPickFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;


import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the money, team, report and delivery job tests share: a signed-in user, screens, dialogs. */
public final class MoneyJobs {

    /**
     * This is 2^53 + 1 (2^53 = 9007199254740992). Any path that carries the id through a double
     * turns it into …992, and the body assertions then fail.
     */
    public static final long USER = 9007199254740993L;

    private MoneyJobs() {
    }

    /** Signs in a user of this role as GET user/info sends it; teamId 0 means no team. */
    public static void signIn(int role, long teamId) throws Exception {
        AppHarness.signIn(ObjUtils.json2Obj("{\"userid\":" + USER + ",\"account\":\"13800000000\",\"nickname\":\"小林\","
                + "\"applyrole\":" + role + "}", UserInfo.class), "tok");
        // Team 0 saves no team at all; any other id saves that team with teamrole 2 and exorder
        // CLOSE.
        CacheSPManager.getInstance().saveTeamInfo(teamId == 0 ? null
                : ObjUtils.json2Obj("{\"teamid\":" + teamId + ",\"teamrole\":2,\"exorder\":\"CLOSE\"}", TeamListInfo.class));
    }

    /** Starts the screen as Android would and lets its first calls finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> true);
        return activity;
    }

    /** Opens the screen the given one started, after checking which it is. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) throws Exception {
        // Reading the next start removes it, so each start can be opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Waits.until(() -> true);
    }

    /** The row view at this position of the screen's list, laid out as on a phone. */
    public static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A RecyclerView binds no rows until it is measured and laid out. At 1080×1920, rows below
        // the bottom get no holder and fail with "no row".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static int rows(View root, int listId) {
        // This counts adapter items, including rows that would not fit on screen.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts the JSON body of the last request that matched the key, whatever the key order. */
    public static void assertBody(String json, GatewayStandIn gateway, String key) {
        // The body is read from a clone, so the recorded request can be asserted again.
        JsonElement sent = JsonParser.parseString(gateway.last(key).getBody().clone().readUtf8());
        // Objects compare by their members whatever the key order, but arrays still compare in
        // order.
        assertEquals(sent.toString(), JsonParser.parseString(json), sent);
    }

    /** Adds one picture to a picture grid the way a person does: "+", then the system's picker. */
    public static void pickPicture(Fragment grid, String name) throws Exception {
        // Granted up front, so the picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        // The last cell of the grid is the "+" cell.
        row(grid.getView(), R.id.recycler_view, list.getAdapter().getItemCount() - 1).performClick();
        Waits.until(() -> true);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 8×8 JPEG is written, so the picker receives a decodable image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        GalleryPickFragment picker = (GalleryPickFragment) grid.getChildFragmentManager()
                .findFragmentByTag(GalleryPickFragment.TAG);
        assertNotNull("the picker did not open", picker);
        picker.deliverResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Waits.until(() -> true);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The confirm dialog shown last (the loading dialog skipped), or null. */
    public static Dialog confirmDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search goes from newest to oldest; dialogs without a confirm button, such as the
        // loading one, and dismissed ones are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View button = shown.get(i).findViewById(R.id.dialog_confirmBtn);
            if (button != null && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** Taps the confirm button of the last confirm dialog. */
    public static void confirm() throws Exception {
        Dialog dialog = confirmDialog();
        assertNotNull("no confirm dialog", dialog);
        dialog.findViewById(R.id.dialog_confirmBtn).performClick();
        Waits.until(() -> true);
    }
}
