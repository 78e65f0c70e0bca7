package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.all;
import static com.belvitro.wyk.buyer.BuyerTesting.importStyle;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.reminder;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a new programme on a buyer style, through the four steps and their checks, submitted. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeFromBuyerStyleTest {

    /**
     * Canned answers are keyed as "METHOD path", and requests(key) returns what was recorded under
     * that key, so a test can count the calls the screen made.
     */
    private GatewayStandIn gateway;
    private ProgrammeUploadActivity2 upload;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        BuyerTesting.answerPicker(gateway);
        // The picture upload answers with a bare JSON string, the URL of the stored picture.
        gateway.putJson("POST upload/27/7001", "\"https://img.example/u1.jpg\"");
        upload = BuyerTesting.openUploadFromBuyerStyle();
    }

    /**
     * Adds one material the way a user would: a tap on the add button, the picker that tap
     * started, a style imported into the picker, and a confirm. The picker's result is then handed
     * back to the upload screen.
     */
    private void pick(int addButton, String material, String style, String position) throws Exception {
        upload.findViewById(addButton).performClick();
        Intent pick = next();
        AddMaterialInfoActivity picker = BuyerTesting.open(pick);
        importStyle(picker, material, style, position);
        picker.onConfirm(null);
        // receiveResult is given the same intent that was started, so Robolectric can match it to
        // the request code the upload screen used.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The condition is always true, so this only gives Waits its pass before the next step
        // runs.
        Waits.until(() -> true);
    }

    @Test
    public void eachStepChecksItsPartAndSubmitSavesAndCommits() throws Exception {
        // Opening from buyer style 5 for programme 7001 copies the style's picture once. These are
        // the same two ids that appear later as "buyerstyleid" and "id" in the saved JSON.
        assertEquals(1, gateway.requests("PUT minidesign/copy_buyer_style_img/5/7001").size());

        // 0: fabrics and accessories
        upload.onNextStep(null);
        // Step 0 refuses to move on until a main fabric is picked. reminder() returns the latest
        // reminder text.
        assertEquals("请完善主面料", reminder());
        pick(R.id.add_main_fabric_rl, "真丝双绉", "米白", "前片");
        pick(R.id.add_accessories_rl, "贝壳纽扣", "白", "门襟");
        upload.onNextStep(null);
        // A null reminder after both picks shows that the step moved on without complaint.
        assertNull(reminder());

        // 1: sample info (the style's size, text and picture) and techniques
        View sample = upload.findViewById(R.id.sample_layout);
        List<EditText> sizes = all(sample, R.id.size_et);
        // The first size field is prefilled from the buyer style. The later save shows this field
        // as "bust".
        assertEquals("88", sizes.get(0).getText().toString());
        assertTrue(texts(sample).contains("参考图"));
        // The step 1 checks run in a fixed order: sizes, then the picture note, then techniques.
        // Each case below repairs the previous fault so that only the next check can fail.
        sizes.get(0).setText("");
        upload.onNextStep(null);
        assertEquals("请输入样衣信息", reminder());
        sizes.get(0).setText("90");
        ((EditText) sample.findViewById(R.id.grafis_info_et)).setText("");
        upload.onNextStep(null);
        assertEquals("请输入样图说明", reminder());
        ((EditText) sample.findViewById(R.id.grafis_info_et)).setText("参考图");
        upload.onNextStep(null);
        assertEquals("请完善样衣工艺要求", reminder());
        BuyerTesting.withText(upload.findViewById(R.id.technology_layout), "包边").performClick();
        // Choosing a sample picture completes step 1 along with the chosen technique.
        BuyerTesting.pickPicture((GridImageTwoFragment) upload.getSupportFragmentManager().findFragmentById(R.id.sample_picture_fl));
        upload.onNextStep(null);
        assertNull(reminder());

        // 2: usage per ratio
        upload.onNextStep(null);
        // Fabric usage is checked before accessory usage. usages.get(0) is the main fabric and
        // get(1) is the accessory, in the order they were picked.
        assertEquals("请完善面料用量", reminder());
        List<EditText> usages = all(upload.findViewById(R.id.fabric_dosage_layout), R.id.consumption_et);
        usages.get(0).setText("1.5");
        upload.onNextStep(null);
        assertEquals("请完善辅料用量", reminder());
        usages.get(1).setText("6");
        // One cost line appears per material, computed from the usage typed in: 1.5 for the fabric
        // and 6 for the accessory.
        assertTrue(texts(upload.findViewById(R.id.fabric_dosage_layout)).containsAll(java.util.Arrays.asList("约合成本：67.5元/件", "约合成本：3元/件")));
        upload.onNextStep(null);
        assertNull(reminder());

        // 3: other terms
        View other = upload.findViewById(R.id.other_layout);
        // The per-piece total in step 3 is the sum of the two step 2 costs: 67.5 + 3 = 70.50.
        assertTrue(texts(other).toString(), texts(other).contains("70.50元/件"));
        other.findViewById(R.id.service72_tv).performClick();
        other.findViewById(R.id.hour96_tv).performClick();
        ((EditText) other.findViewById(R.id.remarks_et)).setText("尽快");
        ((EditText) other.findViewById(R.id.buyer_offer_price_design_tv)).setText("12.5");
        // With both the platform and the team option tapped, submit is refused with the sampler
        // reminder. Tapping platform once more leaves a choice that submit accepts.
        other.findViewById(R.id.platform_tv).performClick();
        other.findViewById(R.id.team_tv).performClick();
        upload.onSubmit(null);
        assertEquals("请选择打样师", reminder());
        other.findViewById(R.id.platform_tv).performClick();

        upload.onSubmit(null);
        Waits.until(upload::isFinishing);
        // Submitting uploads the picked sample picture once before the save.
        assertEquals(1, gateway.requests("POST upload/27/7001").size());
        JsonObject saved = JsonParser.parseString(gateway.last("POST minidesign/save").getBody().readUtf8()).getAsJsonObject();
        assertEquals(7001, saved.get("id").getAsLong());
        assertEquals(5, saved.get("buyerstyleid").getAsLong());
        assertEquals(0, saved.get("isbulidself").getAsInt());
        // The offer of 12.5 is sent as 1250, which is the entered value times 100.
        assertEquals(1250, saved.get("designfee").getAsInt());
        assertEquals("72H", saved.get("samplemakeservice").getAsString());
        assertEquals("96H", saved.get("materialdeliverytime").getAsString());
        assertEquals("尽快", saved.get("remark").getAsString());
        // "others" carries the sample picture note typed in step 1.
        assertEquals("参考图", saved.get("others").getAsString());
        // The edited size 90 is saved, not the 88 the style supplied.
        assertEquals("90", saved.getAsJsonObject("clothesSizeReq").get("bust").getAsString());
        assertEquals("包边", saved.getAsJsonArray("techReqList").get(0).getAsJsonObject().get("title").getAsString());
        String materials = saved.getAsJsonArray("designMaterialReqList").toString();
        // Usages 1.5 and 6 are likewise sent times 100, as 150 and 600. Style 82 and position 前片
        // come from the picker fixture and the pick.
        assertTrue(materials, materials.contains("\"consumption\":150") && materials.contains("\"consumption\":600")
                && materials.contains("\"position\":\"前片\"") && materials.contains("\"styleid\":82"));
        // A plain submit commits with a trailing 0. The shelf exit in the last test commits the
        // same programme with 1.
        assertEquals(1, gateway.requests("PUT minidesign/commit/7001/0").size());
        Intent detail = next();
        assertEquals(ProgrammeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7001L, detail.getLongExtra("id", 0));
    }

    @Test
    public void aSuitAsksForItsLowerSizesToo() throws Exception {
        // Replaces the style answer with a suit whose category gives it lower-body sizes. The
        // answer supplies eight size values, while the screen builds nine fields.
        gateway.putJson("GET buyerstyle/index/detail/5", "{\"id\":5,\"title\":\"西装套裙\",\"categoryname\":\"裤套装\",\"categorysizetype\":3,"
                + "\"categoryimgtype\":5,\"remark\":\"通勤\",\"size\":{\"shoulder\":\"40\",\"bust\":\"90\",\"waistupper\":\"70\","
                + "\"sleevelength\":\"60\",\"coatlength\":\"70\",\"waistbelow\":\"72\",\"hipbelow\":\"96\",\"bottomline\":\"20\"}}");
        upload = BuyerTesting.openUploadFromBuyerStyle();
        // With no accessory picked, the main fabric alone is enough to pass step 0.
        pick(R.id.add_main_fabric_rl, "真丝双绉", "米白", "前片");
        upload.onNextStep(null);
        BuyerTesting.withText(upload.findViewById(R.id.technology_layout), "包边").performClick();
        upload.onNextStep(null);
        // A technique is chosen, so the reminder can only come from the ninth size field, which
        // the style left empty.
        assertEquals("请输入样衣信息", reminder());
        List<EditText> sizes = all(upload.findViewById(R.id.sample_layout), R.id.size_et);
        assertEquals(9, sizes.size());
        // Filling only that last field, index 8, is what lets step 1 pass.
        sizes.get(8).setText("100");
        upload.onNextStep(null);
        assertNull(reminder());
    }

    @Test
    public void draftSavesWithoutChecksAndShelfCommitsWithPublish() throws Exception {
        // A draft skips every step check. It saves once, makes no commit, and still opens the
        // detail screen for 7001.
        upload.onTemporary(null);
        Waits.until(upload::isFinishing);
        assertEquals(1, gateway.requests("POST minidesign/save").size());
        assertEquals(0, gateway.requests("PUT minidesign/commit/7001/0").size());
        assertEquals(7001L, next().getLongExtra("id", 0));

        upload = BuyerTesting.openUploadFromBuyerStyle();
        pick(R.id.add_main_fabric_rl, "真丝双绉", "米白", "前片");
        upload.onNextStep(null);
        BuyerTesting.withText(upload.findViewById(R.id.technology_layout), "包边").performClick();
        upload.onNextStep(null);
        // Only one usage field is filled: with no accessory picked, the fabric usage is all step 2
        // asks for.
        BuyerTesting.<EditText>all(upload.findViewById(R.id.fabric_dosage_layout), R.id.consumption_et).get(0).setText("1.5");
        upload.onNextStep(null);
        // The shelf exit commits with the trailing 1, compared with the 0 a plain submit uses.
        upload.onSubmitShelf(null);
        Waits.until(upload::isFinishing);
        assertEquals(1, gateway.requests("PUT minidesign/commit/7001/1").size());
    }
}
