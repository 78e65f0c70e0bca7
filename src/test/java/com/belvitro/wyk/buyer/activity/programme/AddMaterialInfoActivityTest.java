/*
 * Exercises the material picker opened from the upload screen's main-fabric row, and what it hands
 * back. setUp signs in a designer, registers the upload and picker replies through BuyerTesting
 * and opens the upload screen from a buyer style. Each test clicks the fabric row, takes the
 * started intent with next() and opens the picker from it. Picks made with importStyle land in
 * TempGlobal.sProgrammeProportionDataList on confirm. The upload screen sees them only after
 * receiveResult replays the picker's result against the same intent.
 */
package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.importStyle;
import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.tapInDialog;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static com.belvitro.wyk.buyer.BuyerTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.config.TempGlobal;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the material picker, opened from the upload's fabric step. */
@RunWith(RobolectricTestRunner.class)
public class AddMaterialInfoActivityTest {

    /**
     * Gateway key for the fabric-list request; bodies sent to it are checked as raw JSON text.
     */
    private static final String FABRICS = "POST fabric/choosefabric_wyk";

    /**
     * Shared by setUp and every test, which reads the requests recorded on it.
     */
    private GatewayStandIn gateway;
    /**
     * Upload screen each test starts from and replays picker results into.
     */
    private ProgrammeUploadActivity2 upload;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        BuyerTesting.answerUpload(gateway);
        BuyerTesting.answerPicker(gateway);
        upload = BuyerTesting.openUploadFromBuyerStyle();
    }

    /**
     * Returns the started intent so a test can open the picker from it and later replay the result
     * against it.
     */
    private Intent addMainFabric() {
        upload.findViewById(R.id.add_main_fabric_rl).performClick();
        Intent pick = next();
        // Extras default to 0 here, so a missing category or main/supplement flag fails the
        // assertion rather than passing.
        assertEquals(1, pick.getIntExtra("category", 0));
        assertEquals(1, pick.getIntExtra("mainOrSupplement", 0));
        return pick;
    }

    @Test
    public void picksAStyleAtAPositionAndHandsItToTheFabricStep() throws Exception {
        Intent pick = addMainFabric();
        AddMaterialInfoActivity picker = BuyerTesting.open(pick);
        View screen = picker.getWindow().getDecorView();
        // The collected-count line comes from the canned picker data registered in setUp.
        waitForText(screen, "已收藏3款面料，1款辅料");
        assertTrue(texts(screen).contains("真丝"));

        // Picks a style by name, colour and position of use.
        importStyle(picker, "真丝双绉", "米白", "前片");
        String body = gateway.last(FABRICS).getBody().readUtf8();
        // The first list load asks for all fabrics from page 0.
        assertTrue(body, body.contains("\"type\":\"ALL\"") && body.contains("\"pageindex\":0"));
        // The chosen position is shown with its label prefix.
        assertTrue(texts(screen).toString(), texts(screen).contains("使用部位：前片"));

        picker.onConfirm(null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Confirm leaves one entry in the shared static list, which the upload screen reads.
        assertEquals(1, TempGlobal.sProgrammeProportionDataList.size());
        // Without this replay the fabric step would not show the pick.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Waits.until(() -> true);
        View config = upload.findViewById(R.id.fabric_config_layout);
        assertTrue(texts(config).toString(), texts(config).containsAll(java.util.Arrays.asList("名称：真丝双绉", "米白", "前片")));
    }

    @Test
    public void theSameStyleAtATakenPositionIsRefused() throws Exception {
        Intent pick = addMainFabric();
        AddMaterialInfoActivity picker = BuyerTesting.open(pick);
        importStyle(picker, "真丝双绉", "米白", "前片");
        // Same name, colour and position as the previous pick, so it must be refused with the
        // toast below.
        importStyle(picker, "真丝双绉", "米白", "前片");
        assertEquals("添加失败，该部位已存在相同款式的材料", ShadowToast.getTextOfLatestToast());
        // another style may take the same position
        importStyle(picker, "真丝双绉", "藏青", "前片");
        picker.onConfirm(null);
        assertEquals(2, TempGlobal.sProgrammeProportionDataList.size());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Waits.until(() -> true);

        // a new pick is checked against what the fabric step already holds
        AddMaterialInfoActivity again = BuyerTesting.open(addMainFabric());
        // Clears the recorded toasts so the assertion below cannot pass on the refusal raised in
        // the first picker.
        ShadowToast.reset();
        // This picker starts empty, so the refusal proves it checks the fabric step's existing
        // entries.
        importStyle(again, "真丝双绉", "米白", "前片");
        assertEquals("添加失败，该部位已存在相同款式的材料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortsAndTheCompositionFilterReloadTheList() throws Exception {
        AddMaterialInfoActivity picker = BuyerTesting.open(addMainFabric());
        importStyle(picker, "真丝双绉", "米白", "前片");
        View screen = picker.getWindow().getDecorView();
        // Price is clicked twice; with order = i + 2 the expected values are 2 for sales, 3 for
        // evaluation, then 4 and 5 for the two price clicks.
        int[] tabs = {R.id.sales_tv, R.id.evaluation_tv, R.id.price_ll, R.id.price_ll};
        for (int i = 0; i < tabs.length; i++) {
            // Request count taken before the click, so the wait detects the reload the click
            // causes.
            int sent = gateway.requests(FABRICS).size();
            picker.findViewById(tabs[i]).performClick();
            Waits.until(() -> gateway.requests(FABRICS).size() > sent);
            String body = gateway.last(FABRICS).getBody().readUtf8();
            assertTrue(body, body.contains("\"order\":" + (i + 2)));
        }
        picker.findViewById(R.id.material_tv).performClick();
        View dialog = BuyerTesting.dialogWith(R.id.recycler_view).getWindow().getDecorView();
        // The composition dialog loads its rows before one can be tapped.
        waitForText(dialog, "棉");
        int sent = gateway.requests(FABRICS).size();
        BuyerTesting.tapRow(dialog, "棉");
        Waits.until(() -> gateway.requests(FABRICS).size() > sent);
        String body = gateway.last(FABRICS).getBody().readUtf8();
        // Choosing a composition sends it and drops the sort order from the body.
        assertTrue(body, body.contains("\"composition\":\"棉\"") && !body.contains("\"order\""));
    }

    @Test
    public void historyClearsAndFavouritesListTheCollectedMaterials() throws Exception {
        AddMaterialInfoActivity picker = BuyerTesting.open(addMainFabric());
        View screen = picker.getWindow().getDecorView();
        waitForText(screen, "真丝");
        picker.findViewById(R.id.clear_search_history_tv).performClick();
        // Clearing history needs the confirm button of the dialog it raises.
        tapInDialog(R.id.dialog_confirmBtn);
        // The clear request path ends with the signed-in designer's id.
        Waits.until(() -> gateway.last("DELETE searchkey/clear/" + BuyerTesting.DESIGNER) != null);
        Waits.until(() -> !texts(screen).contains("真丝"));

        picker.findViewById(R.id.my_favorites_iv).performClick();
        Waits.until(() -> gateway.last(FABRICS) != null);
        String body = gateway.last(FABRICS).getBody().readUtf8();
        // Favourites mode asks for collected fabrics of the designer.
        assertTrue(body, body.contains("\"type\":\"COLLECT\"") && body.contains("\"userid\":" + BuyerTesting.DESIGNER));
        waitForText(screen, "真丝双绉");
        // The clear-history text is not shown in favourites mode.
        assertFalse(texts(screen).contains("清空"));
    }
}
