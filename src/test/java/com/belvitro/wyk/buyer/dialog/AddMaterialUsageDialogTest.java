/*
 * Opens the usage dialog for one style and presses confirm with a series of faulty inputs. Each
 * attempt must raise the expected toast and leave the callback unset. A valid entry then reaches
 * the callback with its whole-number consumption and position. A second dialog with the other
 * material type accepts a usage below the fabric minimum.
 */
package com.belvitro.wyk.buyer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The usage a style is given in the picker: a whole number, for fabric not below the standard, and a position. */
@RunWith(RobolectricTestRunner.class)
public class AddMaterialUsageDialogTest {

    @Test
    public void usageMustBeAWholeNumberNotBelowTheStandardWithAPosition() {
        // The callback stores what it receives, so the reference stays null until some entry is
        // accepted.
        AtomicReference<ProgrammeProportionData> entered = new AtomicReference<>();
        MaterialStyleInfo style = ObjUtils.json2Obj("{\"id\":81,\"title\":\"米白\",\"unit\":\"米\"}", MaterialStyleInfo.class);
        // The 3 passed here is the minimum quoted in the third refusal, "不低于3米", together with the
        // unit 米.
        new AddMaterialUsageDialog(BuyerTesting.host(), 1, "米", style, 3, (id, data) -> entered.set(data)).showDialog();
        Dialog dialog = BuyerTesting.dialogWith(R.id.consumption_et);
        // The cases are ordered so that each one passes every earlier check: empty, then
        // fractional, then below 3, then missing its position.
        String[][] refused = {{"", "", "请输入面料用量"}, {"2.5", "", "请输入正确的用量"}, {"2", "", "请输入面料用量，不低于3米"},
                {"3", "", "请输入使用部位"}};
        for (String[] input : refused) {
            ((EditText) dialog.findViewById(R.id.consumption_et)).setText(input[0]);
            ((EditText) dialog.findViewById(R.id.use_location_et)).setText(input[1]);
            dialog.findViewById(R.id.confirm_tv).performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            assertNull(entered.get());
        }
        ((EditText) dialog.findViewById(R.id.use_location_et)).setText("前片");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals(3, entered.get().getConsumption());
        assertEquals("前片", entered.get().getPosition());

        // accessories have no standard
        new AddMaterialUsageDialog(BuyerTesting.host(), 2, "个", style, 3, (id, data) -> entered.set(data)).showDialog();
        dialog = BuyerTesting.dialogWith(R.id.consumption_et);
        ((EditText) dialog.findViewById(R.id.consumption_et)).setText("1");
        ((EditText) dialog.findViewById(R.id.use_location_et)).setText("门襟");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals(1, entered.get().getConsumption());
    }
}
