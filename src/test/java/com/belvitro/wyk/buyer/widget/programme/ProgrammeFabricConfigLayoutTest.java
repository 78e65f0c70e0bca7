/*
 * Opens the upload screen for existing programme 31 against canned answers and works its fabric
 * step's ratio rows: one is added through the style dialog, one is edited, and two are deleted.
 * importAt fills the position field of whichever dialog holds the style list and presses the
 * import button. Outcomes are read from toasts and from the config layout's texts. A position that
 * already holds the same style is refused both when adding and when editing.
 */
package com.belvitro.wyk.buyer.widget.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.all;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7, ratio rows: adding, editing and deleting a fabric's style ratios in the upload's fabric step. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeFabricConfigLayoutTest {

    /**
     * Serves both the add and the edit dialog, since both are found by the style list they
     * contain. The caller must have opened one of them first.
     */
    private static void importAt(String position) throws Exception {
        Dialog dialog = BuyerTesting.dialogWith(R.id.style_tfl);
        ((EditText) dialog.findViewById(R.id.use_location_et)).setText(position);
        dialog.findViewById(R.id.import_normal_tv).performClick();
        Waits.until(() -> true);
    }

    @Test
    public void ratiosAreAddedEditedAndDeletedAndATakenPositionIsRefused() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        BuyerTesting.answerPicker(gateway);
        gateway.putJson("GET minidesign/detail/self/31", BuyerTesting.programmeDetail(31, 1, 5));
        // start only issues the intent. open(next()) then builds the running screen from that
        // intent.
        ProgrammeUploadActivity2.start(BuyerTesting.host(), 31);
        ProgrammeUploadActivity2 upload = BuyerTesting.open(next());
        View config = upload.findViewById(R.id.fabric_config_layout);
        BuyerTesting.waitForText(config, "前片");

        all(config, R.id.add_ratio_ll).get(0).performClick();
        // Waiting for fabric 71's style request keeps importAt from pressing import before the
        // dialog has its styles.
        Waits.until(() -> gateway.last("GET fabric/style/71") != null);
        importAt("前片");
        assertEquals("添加失败，该部位已存在相同款式的材料", ShadowToast.getTextOfLatestToast());
        importAt("后片");
        BuyerTesting.waitForText(config, "后片");

        all(config, R.id.edit_ratio_tv).get(1).performClick();
        assertEquals("后片", ((EditText) BuyerTesting.dialogWith(R.id.style_tfl).findViewById(R.id.use_location_et)).getText().toString());
        // The refusal toast from the add step is cleared, so the next assertion can only pass on a
        // toast raised by the edit.
        ShadowToast.reset();
        importAt("前片");
        assertEquals("添加失败，该部位已存在相同款式的材料", ShadowToast.getTextOfLatestToast());
        importAt("袖口");
        BuyerTesting.waitForText(config, "袖口");
        // Editing replaces the position in place: the old position is gone, not kept beside the
        // new one.
        assertFalse(texts(config).contains("后片"));

        all(config, R.id.delete_ratio_tv).get(1).performClick();
        Waits.until(() -> !texts(config).contains("袖口"));
        // Deleting the remaining first ratio removes the 真丝双绉 entry as a whole, while the 贝壳纽扣
        // entry stays.
        all(config, R.id.delete_ratio_tv).get(0).performClick();
        Waits.until(() -> !texts(config).contains("名称：真丝双绉"));
        assertTrue(texts(config).contains("名称：贝壳纽扣"));
    }
}
