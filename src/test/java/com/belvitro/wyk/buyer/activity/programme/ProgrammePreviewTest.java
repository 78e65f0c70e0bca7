/*
 * Fills part of a programme on the upload screen: a main fabric, an edited size and a technique.
 * It then opens the preview and checks that the detail screen shows exactly those entries. The
 * preview must not call the save or detail endpoints. The setup and the material pick repeat the
 * sequence used by the upload tests, and the preview screen is reached through the intent the
 * upload screen starts.
 */
package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.importStyle;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the preview shows what was entered, in the detail screen, without saving. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammePreviewTest {

    @Test
    public void previewShowsTheEnteredProgrammeUnsaved() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        BuyerTesting.answerPicker(gateway);
        // The screen is opened only after the canned answers are registered, since it requests
        // data on start.
        ProgrammeUploadActivity2 upload = BuyerTesting.openUploadFromBuyerStyle();
        upload.findViewById(R.id.add_main_fabric_rl).performClick();
        Intent pick = next();
        AddMaterialInfoActivity picker = BuyerTesting.open(pick);
        importStyle(picker, "真丝双绉", "米白", "前片");
        picker.onConfirm(null);
        // Hands the picker's result back under the intent that was started, so the upload screen
        // takes it as its own request's result.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Waits.until(() -> true);
        // Moving to step 1 builds the size fields that the next line edits.
        upload.onNextStep(null);
        // The size is set to 91, a value found in no fixture, so its presence on the preview
        // proves the screen shows the unsaved input.
        BuyerTesting.<EditText>all(upload.findViewById(R.id.sample_layout), R.id.size_et).get(0).setText("91");
        BuyerTesting.withText(upload.findViewById(R.id.technology_layout), "包边").performClick();

        upload.onPreview(null);
        ProgrammeDetailActivity preview = BuyerTesting.open(next());
        View screen = preview.getWindow().getDecorView();
        // the preview binds 150 ms after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The fabric's name line is awaited before the full text check, because binding finishes
        // after the idle period.
        BuyerTesting.waitForText(screen, "名称：真丝双绉");
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("预览面辅料方案", "法式衬衫", "前片", "91", "参考图", "包边")));
        // In preview mode the detail screen hides its right-hand icon and shows a back-to-edit
        // action instead.
        assertEquals(View.GONE, preview.findViewById(R.id.right_iv).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.back_edit_tv).getVisibility());
        // Neither a save nor a detail fetch for any programme id (the * matches any path end) may
        // happen, so all content came from the upload screen.
        assertEquals(0, gateway.requests("POST minidesign/save").size());
        assertEquals(0, gateway.requests("GET minidesign/detail/self/*").size());

        // Back-to-edit only closes the preview, which returns the user to the still-open upload
        // screen.
        preview.onBackEdit(null);
        assertTrue(preview.isFinishing());
    }
}
