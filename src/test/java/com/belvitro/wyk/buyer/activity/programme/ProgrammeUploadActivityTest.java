/*
 * Drives the upload screen for the existing programme 31 from start to save. The screen loads the
 * programme and its buyer style, the first fabric row opens the material picker, and that row's
 * ratios are edited there. The picker's result is then handed back, and the programme is saved.
 * BuyerTesting signs in, queues the upload and picker answers and opens each started intent as a
 * running activity, so every step goes through real screens. The picker's result is delivered to
 * the upload screen by hand with receiveResult, because Robolectric does not pass results between
 * the two activities by itself.
 */
package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.all;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older upload screen editing a programme: a fabric row's "detail" opens its ratios in the picker (style list
 * and usage), the edited ratios come back by the "id"/"data" extras, and save sends the programme.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeUploadActivityTest {

    @Test
    public void aRowsRatiosAreEditedInThePickerAndTheProgrammeSaves() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        BuyerTesting.answerPicker(gateway);
        // The last argument, 5, is the buyer style id: it is requested below and sent back as
        // buyerstyleid on save.
        gateway.putJson("GET minidesign/detail/self/31", BuyerTesting.programmeDetail(31, 1, 5));
        // Save answers with the programme id.
        gateway.putJson("POST minidesign/save", "31");

        ProgrammeUploadActivity.start(BuyerTesting.host(), 31);
        ProgrammeUploadActivity upload = BuyerTesting.open(next());
        // Loading the programme leads to a request for buyer style 5, and waiting for it means the
        // programme detail has been handled.
        Waits.until(() -> gateway.last("GET buyerstyle/index/detail/5") != null);
        View fabrics = upload.findViewById(R.id.fabric_layout);
        // Waits until the loaded fabric row shows its existing position, so that its detail button
        // exists.
        BuyerTesting.waitForText(fabrics, "前片");

        // The first fabric row's detail button opens the picker with that row's id 61 and its
        // material id 71.
        all(fabrics, R.id.fabric_detail_tv).get(0).performClick();
        Intent edit = next();
        assertEquals(AddMaterialInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(61L, edit.getLongExtra("id", 0));
        assertEquals(71L, edit.getLongExtra("materialId", 0));
        AddMaterialInfoActivity picker = BuyerTesting.open(edit);
        // The decor view covers the whole picker window, so texts and rows anywhere in it can be
        // searched.
        View screen = picker.getWindow().getDecorView();
        BuyerTesting.waitForText(screen, "藏青");
        // Tapping a colour row opens the usage dialog, which is found by the use_location_et it
        // holds.
        BuyerTesting.tapRow(screen, "藏青");
        View usage = BuyerTesting.dialogWith(R.id.use_location_et).getWindow().getDecorView();
        ((EditText) usage.findViewById(R.id.consumption_et)).setText("1.5");
        ((EditText) usage.findViewById(R.id.use_location_et)).setText("后片");
        usage.findViewById(R.id.confirm_tv).performClick();
        // The test expects the usage 1.5 to be refused with this toast and the usage 2 to be
        // accepted next.
        assertEquals("请输入正确的用量", ShadowToast.getTextOfLatestToast());
        ((EditText) usage.findViewById(R.id.consumption_et)).setText("2");
        usage.findViewById(R.id.confirm_tv).performClick();
        Waits.until(() -> true);
        assertTrue(texts(screen).contains("后片"));
        // the first ratio's style is chosen in the style dialog and kept on that ratio
        all(screen, R.id.style_tv).get(0).performClick();
        // The style dialog is the one that holds close_iv.
        View styles = BuyerTesting.dialogWith(R.id.close_iv).getWindow().getDecorView();
        BuyerTesting.waitForText(styles, "米白");
        BuyerTesting.tapRow(styles, "米白");
        Waits.until(() -> true);
        // The chosen style is expected on the first ratio's style_tv.
        assertEquals("米白", ((TextView) all(screen, R.id.style_tv).get(0)).getText().toString());
        // onConfirm sets the picker's result: the row id 61, and the edited ratios as JSON in
        // data.
        picker.onConfirm(null);
        assertEquals(61L, shadowOf(picker).getResultIntent().getLongExtra("id", 0));
        String ratios = shadowOf(picker).getResultIntent().getStringExtra("data");
        // The chosen style travels inside the ratio JSON as tempStyleInfo with id 81; the JSON
        // itself is the failure message.
        assertTrue(ratios, ratios.contains("\"tempStyleInfo\":{\"id\":81"));

        // The result is passed back with the same intent that started the picker, so it answers
        // that request.
        shadowOf(upload).receiveResult(edit, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        BuyerTesting.waitForText(fabrics, "后片");
        // The row keeps its loaded 前片 ratio next to the added 后片 one.
        assertTrue(texts(fabrics).contains("前片"));

        // onTemporary is the handler that sends POST minidesign/save here.
        upload.onTemporary(null);
        Waits.until(() -> gateway.last("POST minidesign/save") != null);
        // readUtf8 empties the recorded body, so this body is read only once in the test.
        JsonObject saved = JsonParser.parseString(gateway.last("POST minidesign/save").getBody().readUtf8()).getAsJsonObject();
        assertEquals(31, saved.get("id").getAsLong());
        assertEquals(5, saved.get("buyerstyleid").getAsLong());
        // The new position is sent inside designMaterialReqList.
        assertTrue(saved.getAsJsonArray("designMaterialReqList").toString().contains("\"position\":\"后片\""));
    }
}
