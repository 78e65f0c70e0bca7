/*
 * Builds a self-made micro design from scratch on the upload screen. It fills the header form,
 * runs the same fabric, sample and usage steps as a normal upload, then submits. Category-list and
 * picture-upload replies are added to the upload and picker replies from BuyerTesting. The 7001 in
 * the upload path reappears as the saved design's id and in the commit path. The test checks each
 * validation toast or reminder in step order, then parses the save body.
 */
package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.all;
import static com.belvitro.wyk.buyer.BuyerTesting.importStyle;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.reminder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a self-built micro design: its own header form, then the same steps, saved with isbulidself = 1. */
@RunWith(RobolectricTestRunner.class)
public class CreateMicroDesignTest {

    @Test
    public void theHeaderFormLeadsIntoTheStepsAndSubmitSavesASelfBuiltDesign() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        BuyerTesting.answerPicker(gateway);
        // Two categories; spinner index 1 selects id 4, which the save body's categoryid must
        // carry.
        gateway.putJson("GET category/list", "[{\"id\":3,\"categoryname\":\"连衣裙\",\"sizetype\":1,\"imgtype\":7},"
                + "{\"id\":4,\"categoryname\":\"半身裙\",\"sizetype\":2,\"imgtype\":3}]");
        // Reply to the sample-picture upload; exactly one such request is expected at submit.
        gateway.putJson("POST upload/27/7001", "\"https://img.example/u1.jpg\"");

        // as the programme tab's "create micro design" opens it
        ProgrammeUploadActivity2 upload = BuyerTesting.open(new Intent(BuyerTesting.host(), ProgrammeUploadActivity2.class));
        // Both requests must have gone out before the form is used.
        Waits.until(() -> gateway.last("GET category/list") != null && gateway.last("GET genid") != null);
        View form = upload.findViewById(R.id.create_micro_design_layout);
        // Step buttons stay hidden while the header form is showing.
        assertEquals(View.GONE, upload.findViewById(R.id.bottom_button_ll).getVisibility());

        upload.onCreateDesignNext(null);
        // With nothing filled, the title is the first check to fail.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.self_title_et)).setText("通勤半裙");
        ((Spinner) form.findViewById(R.id.category_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.grafis_info_et)).setText("A字版");
        ((EditText) form.findViewById(R.id.waist_et)).setText("68");
        ((EditText) form.findViewById(R.id.hipline_et)).setText("92");
        Waits.until(() -> true);
        upload.onCreateDesignNext(null);
        // All text fields are filled, so the missing sample picture is now what blocks.
        assertEquals("请选择版型信息", ShadowToast.getTextOfLatestToast());
        BuyerTesting.pickPicture((GridImageTwoFragment) upload.getSupportFragmentManager().findFragmentById(R.id.create_sample_picture_fl));
        upload.onCreateDesignNext(null);
        // Passing the header hides it and shows the step buttons.
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.bottom_button_ll).getVisibility());

        upload.findViewById(R.id.add_main_fabric_rl).performClick();
        Intent pick = next();
        AddMaterialInfoActivity picker = BuyerTesting.open(pick);
        importStyle(picker, "真丝双绉", "米白", "前片");
        picker.onConfirm(null);
        // Replays the picker's result so the fabric step holds a material before moving on.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Waits.until(() -> true);
        upload.onNextStep(null);

        // a skirt: waist and hipline come from the form, the other rows are the user's
        List<EditText> sizes = all(upload.findViewById(R.id.sample_layout), R.id.size_et);
        assertEquals("68", sizes.get(0).getText().toString());
        assertEquals("92", sizes.get(1).getText().toString());
        upload.onNextStep(null);
        // The remaining size rows and a technique are still empty, so the step is refused.
        assertEquals("请输入样衣信息", reminder());
        sizes.get(2).setText("60");
        sizes.get(3).setText("120");
        sizes.get(4).setText("30");
        BuyerTesting.withText(upload.findViewById(R.id.technology_layout), "锁边").performClick();
        upload.onNextStep(null);
        // A null reminder means the step was accepted.
        assertNull(reminder());
        // Usage 1.2 is sent as consumption 120, so the value is scaled by 100 in the save body.
        BuyerTesting.<EditText>all(upload.findViewById(R.id.fabric_dosage_layout), R.id.consumption_et).get(0).setText("1.2");
        upload.onNextStep(null);
        assertNull(reminder());

        upload.onSubmit(null);
        Waits.until(upload::isFinishing);
        // The picked picture is uploaded once during submit.
        assertEquals(1, gateway.requests("POST upload/27/7001").size());
        JsonObject saved = JsonParser.parseString(gateway.last("POST minidesign/save").getBody().readUtf8()).getAsJsonObject();
        // isbulidself = 1 marks the save as self-built, with its header fields under buildSelfReq.
        assertEquals(1, saved.get("isbulidself").getAsInt());
        assertEquals(7001, saved.get("id").getAsLong());
        JsonObject self = saved.getAsJsonObject("buildSelfReq");
        assertEquals("通勤半裙", self.get("title").getAsString());
        assertEquals(4, self.get("categoryid").getAsLong());
        assertEquals(1, self.get("teamsource").getAsInt());
        assertEquals("68", self.get("waist").getAsString());
        // The text entered in grafis_info_et is saved as others.
        assertEquals("A字版", saved.get("others").getAsString());
        // The third size row (60) is sent as trousersskirtlength.
        assertEquals("60", saved.getAsJsonObject("clothesSizeReq").get("trousersskirtlength").getAsString());
        assertTrue(saved.getAsJsonArray("designMaterialReqList").toString().contains("\"consumption\":120"));
        // After saving, the design is committed once, and the detail screen is started.
        assertEquals(1, gateway.requests("PUT minidesign/commit/7001/0").size());
        assertEquals(ProgrammeDetailActivity.class.getName(), next().getComponent().getClassName());
    }
}
