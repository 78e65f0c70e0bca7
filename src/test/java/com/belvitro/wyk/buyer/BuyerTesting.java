package com.belvitro.wyk.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.AddMaterialInfoActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.fragment.AddMaterialFragment;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.widget.programme.edit.EditSampleInfoLayout;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;
import com.luck.picture.lib.GalleryPickFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the programme and material job tests share: the signed-in designer, opening screens, reading them. */
public final class BuyerTesting {

    /**
     * Also the userid in programmeDetail and in the picker's history and favourites paths, so
     * those answers only match after signInDesigner.
     */
    public static final long DESIGNER = 811;

    private BuyerTesting() {
    }

    /** Signs in a mini designer (role 11) as GET user/info answers it. */
    public static void signInDesigner() throws Exception {
        AppHarness.signIn(ObjUtils.json2Obj("{\"userid\":" + DESIGNER + ",\"nickname\":\"设计师\",\"applyrole\":11}",
                UserInfo.class), "designer-token");
    }

    /**
     * A programme as GET minidesign/detail/self/{id} answers it: a shirt on buyer style buyerStyleId (0 = self-built),
     * one main fabric at 45 yuan/m used 1.5 m on the front, six shell buttons, one general and one special technique,
     * costed at 70.50 material, 30 making, 120 sample.
     */
    public static String programmeDetail(long id, int status, long buyerStyleId) {
        // Money and consumption are in hundredths: price 4500 is 45 yuan, consumption 150 is 1.5
        // m, 600 is six buttons, and materialcost 7050 is 70.50. status indexes STATUS, so it must
        // be 0 to 4.
        return "{\"miniDesign\":{\"id\":" + id + ",\"title\":\"春装衬衫\",\"status\":" + status + ",\"statusshow\":\"" + STATUS[status]
                + "\",\"userid\":" + DESIGNER + ",\"buyerstyleid\":" + buyerStyleId + ",\"categoryname\":\"衬衫\",\"categorysizetype\":1,"
                + "\"categoryimgtype\":2,\"teamsource\":1,\"others\":\"宽松版型\",\"samplemakeservice\":\"96H\",\"materialdeliverytime\":\"120H\","
                + "\"platformproof\":1,\"myteamproof\":0,\"remark\":\"加急\",\"materialcost\":7050,\"proccesscost\":3000,\"sampleprice\":12000},"
                + "\"size\":{\"bust\":\"90\",\"waistupper\":\"70\",\"hipupper\":\"95\",\"sleevelength\":\"60\",\"coatlength\":\"70\","
                + "\"shoulder\":\"40\",\"bottomwidthupper\":\"100\"},"
                + "\"fabrics\":[{\"id\":61,\"materialid\":71,\"title\":\"真丝双绉\",\"style\":\"米白\",\"styleid\":81,\"price\":4500,\"unit\":\"米\","
                + "\"mainorsupplement\":1,\"category\":1,\"proportions\":[{\"id\":91,\"position\":\"前片\",\"consumption\":150}]}],"
                + "\"accessories\":[{\"id\":62,\"materialid\":72,\"title\":\"贝壳纽扣\",\"style\":\"白\",\"styleid\":82,\"price\":50,\"unit\":\"个\","
                + "\"category\":2,\"proportions\":[{\"id\":92,\"position\":\"门襟\",\"consumption\":600}]}],"
                + "\"commonlyTechs\":[{\"title\":\"包边\"}],\"specialTechs\":[{\"title\":\"手工刺绣\"}],"
                + "\"showImgList\":[{\"id\":101,\"path\":\"https://img.example/p1.jpg\"}]}";
    }

    /**
     * Indexed by status number 1 to 4; index 0 carries no label.
     */
    private static final String[] STATUS = {"", "待提交", "审核中", "已上架", "已下架"};

    /** A buyer style as GET buyerstyle/index/detail/{id} answers it. */
    public static String buyerStyle(long id) {
        return "{\"id\":" + id + ",\"title\":\"法式衬衫\",\"nickname\":\"采购甲\",\"categoryname\":\"衬衫\",\"categorysizetype\":1,"
                + "\"categoryimgtype\":2,\"remark\":\"参考图\",\"teamsource\":0,\"size\":{\"bust\":\"88\",\"waistupper\":\"68\","
                + "\"hipupper\":\"92\",\"sleevelength\":\"58\",\"coatlength\":\"66\",\"shoulder\":\"38\",\"bottomwidthupper\":\"96\"}}";
    }

    /** A buyer style as a row of the buyer home list hands it to the upload (MaterialBuyerInfo). */
    public static final String BUYER_ROW = "{\"id\":5,\"title\":\"法式衬衫\",\"nickname\":\"采购甲\",\"categoryname\":\"衬衫\","
            + "\"categorysizetype\":1,\"categoryimgtype\":2,\"remark\":\"参考图\",\"teamsource\":0}";

    /** What the upload screen reads as it opens on buyer style 5: a new id 7001 and the style's copied picture. */
    public static void answerUpload(GatewayStandIn gateway) {
        // The copy path carries buyer style 5 from BUYER_ROW and the id 7001 answered here. If
        // either changes, the path has to change with it.
        gateway.putJson("GET genid", "7001");
        gateway.putJson("PUT minidesign/copy_buyer_style_img/5/7001", "[{\"id\":201,\"path\":\"https://img.example/s1.jpg\"}]");
        gateway.putJson("GET buyerstyle/index/detail/5", buyerStyle(5));
        gateway.putJson("GET user/proofworker/stat/*/*", "{\"platformcount\":30,\"platformbindcount\":2,\"teamcount\":5,"
                + "\"teambindcount\":1,\"thirdcount\":8,\"thirdbindcount\":0}");
        gateway.putJson("GET minidesign/tech/datalist", "{\"commontechlist\":[\"包边\",\"锁边\"],\"specialtechlist\":[\"手工刺绣\"]}");
        gateway.putJson("GET user/bind/exist/*", "{\"bindexist\":1}");
    }

    /** What the material picker reads: history, favourites, one fabric with two styles, one accessory with one. */
    public static void answerPicker(GatewayStandIn gateway) {
        gateway.putJson("GET searchkey/list/" + DESIGNER, "[{\"searchkey\":\"真丝\"}]");
        gateway.putJson("GET collect/material/count/" + DESIGNER, "{\"fabriccount\":3,\"accessorycount\":1}");
        gateway.putJson("POST fabric/choosefabric_wyk", "{\"list\":[{\"id\":71,\"title\":\"真丝双绉\",\"price\":4500,\"unit\":\"米\","
                + "\"supplier\":\"丝绸坊\",\"praiserate\":90}]}");
        gateway.putJson("GET fabric/style/71", "[{\"id\":81,\"title\":\"米白\",\"price\":4500,\"unit\":\"米\"},"
                + "{\"id\":83,\"title\":\"藏青\",\"price\":4800,\"unit\":\"米\"}]");
        gateway.putJson("POST accessory/chooseaccessory_wyk", "{\"list\":[{\"id\":72,\"title\":\"贝壳纽扣\",\"price\":50,\"unit\":\"个\"}]}");
        gateway.putJson("GET accessory/style/72", "[{\"id\":82,\"title\":\"白\",\"price\":50,\"unit\":\"个\"}]");
        gateway.putJson("GET fabric/composition/datalist", "[\"棉\",\"真丝\"]");
    }

    /** The upload screen opened from a buyer style's "upload programme", with its first requests answered. */
    public static ProgrammeUploadActivity2 openUploadFromBuyerStyle() throws Exception {
        ProgrammeUploadActivity2.start(host(), ObjUtils.json2Obj(BUYER_ROW, MaterialBuyerInfo.class));
        ProgrammeUploadActivity2 upload = open(next());
        // the style's picture copied onto the new id is the last of the first requests
        EditSampleInfoLayout sample = upload.findViewById(R.id.sample_layout);
        Waits.until(() -> sample.getSelectList().size() == 1);
        return upload;
    }

    /**
     * In the material picker, as a person does it: the search box (first time), the material's row, the style's tag,
     * the position, then "import".
     */
    public static void importStyle(AddMaterialInfoActivity picker, String material, String style, String position) throws Exception {
        Fragment shown = null;
        // The last fragment that isn't hidden is taken as the page on screen.
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        // Only the first page needs its search box tapped. Once the search page shows, later calls
        // go straight to the rows.
        if (shown instanceof AddMaterialFragment) {
            shown.getView().findViewById(R.id.search_ll).performClick();
            Waits.until(() -> true);
        }
        View screen = picker.getWindow().getDecorView();
        waitForText(screen, material);
        tapRow(screen, material);
        Dialog dialog = dialogWith(R.id.style_tfl);
        waitForText(dialog.getWindow().getDecorView(), style);
        View tag = withText(dialog.getWindow().getDecorView(), style);
        // The style text sits inside the style item, so the click is made on the item itself.
        while (tag.getId() != R.id.style_item_ll) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        ((EditText) dialog.findViewById(R.id.use_location_et)).setText(position);
        dialog.findViewById(R.id.import_normal_tv).performClick();
        Waits.until(() -> true);
    }

    /**
     * Adds one picture to a picture grid as a person does: the "+" cell, the permissions granted, one file picked in
     * the system's picker.
     */
    public static void pickPicture(GridImageTwoFragment grid) throws Exception {
        // Granted before the tap, so adding a picture doesn't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        grid.onAddPicClick();
        Waits.until(() -> grid.getChildFragmentManager().findFragmentByTag(GalleryPickFragment.TAG) != null);
        File file = File.createTempFile("sample", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // Three bytes keep the file from being empty; they are not an image.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ((GalleryPickFragment) grid.getChildFragmentManager().findFragmentByTag(GalleryPickFragment.TAG))
                .deliverResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Waits.until(() -> true);
    }

    /** The message of the reminder dialog showing now, which is then closed with its "know" button; null when none. */
    public static String reminder() {
        // With no such dialog showing, nothing is closed and null comes back.
        Dialog dialog = dialogWith(R.id.know_tv);
        if (dialog == null) {
            return null;
        }
        String message = ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString();
        dialog.findViewById(R.id.know_tv).performClick();
        return message;
    }

    /** The shown views under root with this id, depth first, once the screen has been laid out. */
    public static <T extends View> List<T> all(View root, int id) {
        // Lets posted and delayed work run for 50 ms of looper time first, so views it shows are
        // found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<T> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View view, int id, List<T> found) {
        // A hidden or gone view skips its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            // Unchecked: a view with this id but of another type fails only where the caller uses
            // it as T.
            found.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(View root, String text) {
        View row = withText(root, text);
        // Climbs to the RecyclerView's direct child, which is the row itself. The text must be
        // shown under root, else withText gives null.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The first shown view under root whose text is this one. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match; a text that only contains it does not.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen an intent names, as Android would, and lets its first requests finish. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name its component, because an implicit intent has none.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, as a launch does.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> true);
        return activity;
    }

    /** A plain screen to start others from, as the app's own screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the app started last (null when none). */
    public static Intent next() {
        // Each call takes the intent off Robolectric's list, so a second call gives the one
        // started before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest dialog still showing that holds a view with this id (a loading dialog holds none). */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first. getShownDialogs keeps dialogs already dismissed, hence the
        // isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the view with this id in the latest dialog showing it. */
    public static void tapInDialog(int id) {
        Dialog dialog = dialogWith(id);
        if (dialog == null) {
            throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        dialog.findViewById(id).performClick();
    }

    /** Every shown text under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Waits until a shown text under the view equals the given one. */
    public static void waitForText(View view, String text) throws Exception {
        try {
            Waits.until(() -> texts(view).contains(text));
        } catch (AssertionError e) {
            // Rethrown with every shown text, so a failure says what was on screen.
            throw new AssertionError("no \"" + text + "\" in " + texts(view));
        }
    }

    /**
     * Same walk as the id version: hidden subtrees are skipped and texts come in depth-first
     * order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
