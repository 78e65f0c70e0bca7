/*
 * Estimates how much fabric and how many accessories a garment needs, and checks programme inputs,
 * reporting problems through a reminder dialog. calaConsumptionStand(String, ClothesSizeInfo)
 * picks a formula from the garment type name. It combines size measurements with width multipliers
 * from getBaseStand using BigDecimalUtil string arithmetic, then divides by 100 and rounds up to a
 * whole number. The check methods show a reminder through showReminderDialog and return false;
 * showReminderDialog does nothing when the context is null. The integer calaConsumptionStand
 * overload rescales a count by a standard area and also rounds any remainder up.
 */
package com.belvitro.wyk.buyer.manager;

import android.content.Context;
import android.text.TextUtils;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.dialog.ReminderDialog;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.utils.BigDecimalUtil;

import java.util.List;

public class FabricManager {


    /**
     * 根据衣物尺寸计算每件衣物的基础标准用量
     *
     * @param type
     * @param size
     * @return
     */
    public static int calaConsumptionStand(String type, ClothesSizeInfo size) {
        // Returns 0 at once when the type is null or empty or no size is given.
        if (TextUtils.isEmpty(type) || size == null)
            return 0;
        String baseConsumption = null;
        // Tops such as knitwear, hoodies, base layers, T-shirts, shirts and chiffon blouses use
        // sleeve length plus coat length times the upper-width multiplier. For example, sleeve 60,
        // coat 70 and width 100 (multiplier 1) give 60 + 70 × 1 = 130.
        if ("针织衫".equals(type)
                || "卫衣".equals(type)
                || "打底衫".equals(type)
                || "T恤".equals(type)
                || "衬衫".equals(type)
                || "雪纺衫".equals(type)) {
            baseConsumption = BigDecimalUtil.add(size.getSleevelength(),
                    BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper())));
        } else if ("连衣裙".equals(type)
                || "长袖连衣裙".equals(type)) {
            // Dresses and long-sleeved dresses use the same sleeve-plus-coat formula.
            baseConsumption = BigDecimalUtil.add(size.getSleevelength(),
                    BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper())));
        } else if ("羽绒服".equals(type)
                || "棉服".equals(type)) {
            baseConsumption = BigDecimalUtil.add(size.getSleevelength(),
                    BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper())));
            // The two padded-coat types take the top formula and multiply it by 1.2, so 130
            // becomes 156.
            baseConsumption = BigDecimalUtil.mul(baseConsumption, "1.2");
        } else if ("毛呢大衣".equals(type)
                || "真皮皮衣".equals(type)
                || "短外套".equals(type)
                || "风衣".equals(type)
                || "小西装".equals(type)
                || "仿皮皮衣".equals(type)) {
            // Coats, short jackets, trench coats, blazers and leather or faux-leather jackets use
            // the top formula without the 1.2 factor.
            baseConsumption = BigDecimalUtil.add(size.getSleevelength(),
                    BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper())));
        } else if ("加绒裤".equals(type)
                || "打底裤".equals(type)
                || "休闲裤".equals(type)
                || "牛仔裤".equals(type)
                || "正装裤".equals(type)
                || "短裤".equals(type)) {
            // Trousers multiply three things: length, the multiplier for the lower hip width, and
            // the multiplier for twice the hem width. For example, length 100, hip 130 (multiplier
            // 2) and hem 50 doubled to 100 (multiplier 1) give 100 × 2 × 1 = 200.
            baseConsumption = BigDecimalUtil.mul(BigDecimalUtil.mul(size.getTrousersskirtlength(), getBaseStand(size.getHipbelow())),
                    getBaseStand(BigDecimalUtil.mul(size.getBottomline(), "2")));
        } else if ("半身裙".equals(type)) {
            // Skirts use length times the multiplier for the lower bottom width, with no sleeve
            // term.
            baseConsumption = BigDecimalUtil.mul(size.getTrousersskirtlength(),
                    getBaseStand(size.getBottomwidtbelow()));
        } else if ("马甲".equals(type)
                || "吊带/背心".equals(type)) {
            // Vests and camisoles use coat length times the upper-width multiplier, with no sleeve
            // term.
            baseConsumption = BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper()));
        } else if ("套装裙".equals(type)) {
            // Skirt suits add the top formula and the skirt formula together.
            baseConsumption = BigDecimalUtil.add(BigDecimalUtil.add(size.getSleevelength(), BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper()))),
                    BigDecimalUtil.mul(size.getTrousersskirtlength(), getBaseStand(size.getBottomwidtbelow())));
        } else if ("裤套装".equals(type)) {
            // Trouser suits add the top formula and the three-factor trouser formula together.
            baseConsumption = BigDecimalUtil.add(BigDecimalUtil.add(size.getSleevelength(), BigDecimalUtil.mul(size.getCoatlength(), getBaseStand(size.getBottomwidthupper()))),
                    BigDecimalUtil.mul(BigDecimalUtil.mul(size.getTrousersskirtlength(), getBaseStand(size.getHipbelow())),
                            getBaseStand(BigDecimalUtil.mul(size.getBottomline(), "2"))));
        }

        // A type that matches none of the branches leaves baseConsumption null, so the result is
        // 0.
        if (TextUtils.isEmpty(baseConsumption))
            return 0;
        // Converts the measurement total into units of 100 before rounding.
        String baseStand = BigDecimalUtil.divide(baseConsumption, "100");
        if (baseStand != null) {
            // Rounds up by hand: any nonzero digits after the point add one. So a quotient string
            // "1.3" gives 2, while "1.00" or "1" gives 1.
            String[] arr = baseStand.split("\\.");
            int baseInt = Integer.parseInt(arr[0]);
            return arr.length == 2 && BigDecimalUtil.compareTo(arr[1], "0") > 0 ? baseInt + 1 : baseInt;
        }
        return 0;
    }

    /**
     * Turns a width into a multiplier string. Empty gives "1", above 240 gives "3", and exactly
     * 240 or anything above 120 gives "2"; 120 or below gives "1". For example, 150 gives "2" and
     * 120 gives "1".
     */
    public static String getBaseStand(String value) {
        if (TextUtils.isEmpty(value))
            return "1";
        int compareTo = BigDecimalUtil.compareTo(value, "240");
        if (compareTo > 0) {
            return "3";
        } else if (compareTo == 0) {
            return "2";
        }
        compareTo = BigDecimalUtil.compareTo(value, "120");
        return compareTo > 0 ? "2" : "1";
    }

    /**
     * 校验面料用量
     *
     * @param context
     * @param fabrics
     * @param type
     * @param size
     * @return
     */
    public static boolean checkFabricConsumption(Context context, List<ProgrammeFabricInfo> fabrics, String type, ClothesSizeInfo size) {
        // Only checks that at least one main fabric is present; when it is, the method returns
        // true.
        if (fabrics == null || fabrics.isEmpty()) {
            showReminderDialog(context, R.string.buyer_please_perfect_main_fabric);
            return false;
        }

        return true;
    }

    /**
     * Resolves the string resource and hands it to the String overload.
     */
    public static void showReminderDialog(Context context, int messageRes) {
        if (context == null)
            return;
        showReminderDialog(context, context.getResources().getString(messageRes));
    }

    public static void showReminderDialog(Context context, String message) {
        if (context == null)
            return;
        ReminderDialog dialog = new ReminderDialog(context, message);
        dialog.showDialog();
    }

    /**
     * Scales placenum by 100 / standardArea and rounds any remainder up; an area of zero or less,
     * or exactly 100, returns placenum unchanged. For example, placenum 3 with area 40 gives 300 /
     * 40 = 7 remainder 20, so 8.
     */
    public static int calaConsumptionStand(int placenum, int standardArea) {
        if (standardArea <= 0 || standardArea == 100)
            return placenum;
        int size = 100 * placenum;
        int result = size / standardArea;
        if (size % standardArea > 0) {
            result++;
        }
        return result;
    }

    /**
     * 校验设计里辅料用量
     *
     * @param context
     * @param allData
     * @return
     */
    public static boolean checkAccessoriesConsumption(Context context, List<ProgrammeAccessoriesInfo> allData) {
        // Walks every accessory's proportions and stops at the first consumption below 1. The
        // reminder names that proportion's position and the minimum, "1" followed by the
        // accessory's unit. Null entries are skipped, and a null or empty list passes.
        if (allData != null && allData.size() != 0) {
            for (ProgrammeAccessoriesInfo design : allData) {
                if (design != null && design.getProportions() != null) {
                    for (ProgrammeProportionData result : design.getProportions()) {
                        if (result != null && result.getConsumption() < 1) {
                            showReminderDialog(context, String.format(context.getResources().getString(R.string.buyer_accessories_consumption_cannot_lower_than), result.getPosition(), "1" + design.getUnit()));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

}
