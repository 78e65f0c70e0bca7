/*
 * Checks that opening a saved programme for editing loads its data into every upload step, and
 * that saving updates that same record. openSavedProgramme signs in and registers the upload
 * replies and the detail of programme 31 (status 1, buyer style 5). It starts the upload screen
 * with id 31 and waits for the style title. Steps are walked with onNextStep and their values read
 * at each. ProgrammeEvent posts are collected through EventBus, registered in setUp and
 * unregistered in tearDown.
 */
package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.all;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: editing a saved programme loads it into the steps, and saving updates it. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeEditTest {

    /**
     * Filled by onProgrammeEvent; the first test polls it for the UPDATE event.
     */
    private final List<ProgrammeEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProgrammeEvent(ProgrammeEvent event) {
        events.add(event);
    }

    /** A designer opens her saved programme 31 for editing; returns once its style has shown. */
    private ProgrammeUploadActivity2 openSavedProgramme(GatewayStandIn gateway) throws Exception {
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        // Must be registered before start, since the screen loads this detail on opening.
        gateway.putJson("GET minidesign/detail/self/31", BuyerTesting.programmeDetail(31, 1, 5));
        ProgrammeUploadActivity2.start(BuyerTesting.host(), 31);
        ProgrammeUploadActivity2 upload = BuyerTesting.open(next());
        BuyerTesting.waitForText(upload.getWindow().getDecorView(), "法式衬衫");
        return upload;
    }

    @Test
    public void theSavedProgrammeFillsTheStepsAndSaveUpdatesIt() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        ProgrammeUploadActivity2 upload = openSavedProgramme(gateway);
        // The buyer style is fetched using the buyerstyleid from the saved detail.
        Waits.until(() -> gateway.last("GET buyerstyle/index/detail/5") != null);
        View screen = upload.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("名称：真丝双绉", "前片", "名称：贝壳纽扣", "门襟")));

        upload.onNextStep(null);
        // Values come from the saved detail: chest 90 in the first size row, and usages shown as
        // 1.5 and 6.
        assertEquals("90", BuyerTesting.<EditText>all(upload.findViewById(R.id.sample_layout), R.id.size_et).get(0).getText().toString());
        assertTrue(texts(upload.findViewById(R.id.sample_layout)).contains("宽松版型"));
        upload.onNextStep(null);
        List<EditText> usages = all(upload.findViewById(R.id.fabric_dosage_layout), R.id.consumption_et);
        assertEquals("1.5", usages.get(0).getText().toString());
        assertEquals("6", usages.get(1).getText().toString());
        upload.onNextStep(null);
        assertEquals("加急", ((EditText) upload.findViewById(R.id.remarks_et)).getText().toString());

        // Saving finishes the screen once the request completes.
        upload.onTemporary(null);
        Waits.until(upload::isFinishing);
        // An existing id is reused, so no new id is requested.
        assertEquals(0, gateway.requests("GET genid").size());
        JsonObject saved = JsonParser.parseString(gateway.last("POST minidesign/save").getBody().readUtf8()).getAsJsonObject();
        // The save targets record 31 with its original buyer style, which makes it an update.
        assertEquals(31, saved.get("id").getAsLong());
        assertEquals(5, saved.get("buyerstyleid").getAsLong());
        assertEquals("96H", saved.get("samplemakeservice").getAsString());
        assertEquals("120H", saved.get("materialdeliverytime").getAsString());
        assertEquals(1, saved.get("platformproof").getAsInt());
        assertEquals(0, saved.get("myteamproof").getAsInt());
        String materials = saved.getAsJsonArray("designMaterialReqList").toString();
        // Usages 1.5 and 6 are sent as 150 and 600, scaled by 100.
        assertTrue(materials, materials.contains("\"consumption\":150") && materials.contains("\"consumption\":600"));
        String techs = saved.getAsJsonArray("techReqList").toString();
        // Technique types are kept per entry: 2 for the edging, 1 for the hand embroidery.
        assertTrue(techs, techs.contains("{\"type\":2,\"title\":\"包边\"}") && techs.contains("{\"type\":1,\"title\":\"手工刺绣\"}"));
        // The UPDATE event carries the saved detail, whose mini design id must be 31.
        Waits.until(() -> events.stream().anyMatch(e -> e.getAction() == ProgrammeEvent.UPDATE
                && ((MaterialProgrammeDetail) e.getData()).getMiniDesign().getId() == 31));
    }

    @Test
    public void aRemovedSamplePictureIsDeletedWhenTheProgrammeIsSaved() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        ProgrammeUploadActivity2 upload = openSavedProgramme(gateway);

        upload.onNextStep(null);
        List<View> removes = all(upload.findViewById(R.id.sample_layout), R.id.item_grid_image_delete_iv);
        // The saved detail has exactly one sample picture.
        assertEquals(1, removes.size());
        removes.get(0).performClick();
        upload.onTemporary(null);
        Waits.until(upload::isFinishing);
        // Removing the picture issues no request; the delete of picture 101 goes out only when the
        // programme is saved.
        assertEquals(1, gateway.requests("DELETE deletebyid/101").size());
    }
}
