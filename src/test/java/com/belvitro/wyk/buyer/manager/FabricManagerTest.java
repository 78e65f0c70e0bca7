/*
 * Checks FabricManager's static usage rules with no screen of its own. calaConsumptionStand is
 * called either with a category and garment measurements or with a piece count and a percentage.
 * The two check methods return false and leave a reminder on a host activity when their input is
 * bad. Measurements are parsed from JSON into ClothesSizeInfo, so each case gives only the fields
 * its category reads and leaves the rest unset.
 */
package com.belvitro.wyk.buyer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload's usage rules: a fabric's standard consumption per garment, and the accessories minimum. */
@RunWith(RobolectricTestRunner.class)
public class FabricManagerTest {

    private static ClothesSizeInfo size(String json) {
        return ObjUtils.json2Obj(json, ClothesSizeInfo.class);
    }

    @Test
    public void standardConsumptionFollowsTheCategoryAndTheMeasurementsRoundedUp() {
        // tops: sleeve + length x (hem multiplier: up to 120 -> 1, above -> 2, above 240 -> 3), in cm, then metres rounded up
        assertEquals(2, FabricManager.calaConsumptionStand("衬衫", size("{\"sleevelength\":\"60\",\"coatlength\":\"70\",\"bottomwidthupper\":\"100\"}")));
        // With hem 100 the multiplier is 1, so 60 + 70 = 130 cm, which rounds up to 2 m. With hem
        // 130 it is 2, so 60 + 70 x 2 = 200 cm, still 2 m.
        assertEquals(2, FabricManager.calaConsumptionStand("衬衫", size("{\"sleevelength\":\"60\",\"coatlength\":\"70\",\"bottomwidthupper\":\"130\"}")));
        // down coats take 1.2 times: 200 -> 240 -> 3
        assertEquals(3, FabricManager.calaConsumptionStand("羽绒服", size("{\"sleevelength\":\"60\",\"coatlength\":\"70\",\"bottomwidthupper\":\"130\"}")));
        // trousers: length x hip multiplier x (foot opening doubled) multiplier: 100 x 1 x 3
        assertEquals(3, FabricManager.calaConsumptionStand("牛仔裤", size("{\"trousersskirtlength\":\"100\",\"hipbelow\":\"95\",\"bottomline\":\"130\"}")));
        // A skirt is given only a length and a lower hem width, and that is enough to yield a
        // non-zero usage.
        assertEquals(2, FabricManager.calaConsumptionStand("半身裙", size("{\"trousersskirtlength\":\"60\",\"bottomwidtbelow\":\"250\"}")));
        // With only a coat length given, this category yields 0.
        assertEquals(0, FabricManager.calaConsumptionStand("西装", size("{\"coatlength\":\"70\"}")));
        // A null size yields 0 instead of throwing.
        assertEquals(0, FabricManager.calaConsumptionStand("衬衫", null));
        // pieces over a standard area in percent, rounded up
        assertEquals(4, FabricManager.calaConsumptionStand(3, 80));
        // 3 pieces at 80 percent is 3 / 0.8 = 3.75, which rounds up to 4. At 100 percent it stays
        // 3.
        assertEquals(3, FabricManager.calaConsumptionStand(3, 100));
    }

    @Test
    public void fabricsMustBeThereAndAccessoriesNeedAUsage() {
        // A host activity is needed because the checks report through an on-screen reminder, which
        // BuyerTesting.reminder() reads back.
        Activity screen = BuyerTesting.host();
        assertFalse(FabricManager.checkFabricConsumption(screen, new ArrayList<ProgrammeFabricInfo>(), "衬衫", null));
        assertEquals("请完善主面料", BuyerTesting.reminder());

        // One accessory with two positions: 600 passes, but 0 is below the minimum of 1 in the
        // accessory's unit. The reminder names the failing position and that unit.
        List<ProgrammeAccessoriesInfo> accessories = ObjUtils.json2Obj("[{\"unit\":\"个\",\"proportions\":[{\"position\":\"门襟\",\"consumption\":600},"
                + "{\"position\":\"袖口\",\"consumption\":0}]}]", new TypeToken<List<ProgrammeAccessoriesInfo>>() { }.getType());
        assertFalse(FabricManager.checkAccessoriesConsumption(screen, accessories));
        assertEquals("辅料“袖口”的用量不能低于1个", BuyerTesting.reminder());
        // Raising only the failing position to 1 is enough for the check to pass.
        accessories.get(0).getProportions().get(1).setConsumption(1);
        assertTrue(FabricManager.checkAccessoriesConsumption(screen, accessories));
        assertNull(BuyerTesting.reminder());
    }
}
