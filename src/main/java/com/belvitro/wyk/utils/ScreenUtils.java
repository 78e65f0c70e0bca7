/*
 * Converts between dp and pixels using the display density, reads screen and navigation-bar sizes,
 * and changes a view's left padding. Width and height come from the context's WindowManager
 * display metrics, while getScreenSize and getNavigationBarHeight read the application's resources
 * through BaseApp.
 */
package com.belvitro.wyk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.belvitro.wyk.BaseApp;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * dp转pix
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, int dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive inputs: density
        // 2.75 and 10 dp give 27.5 + 0.5 = 28.0, so 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * pix转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        // The inverse with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, cast to 10
        // dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 设置左侧边距
     *
     * @param layout
     * @param leftMargin
     */
    public static void setPaddingLeft(View layout, int leftMargin) {
        // Only the left padding changes; top, right and bottom are read back from the view and
        // kept.
        layout.setPadding(leftMargin, layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
    }

    /**
     * Zero means not yet read, so a device whose height resolves to 0 is looked up again on every
     * call.
     */
    private static int navigationBarHeight;

    public static int getNavigationBarHeight() {
        if (navigationBarHeight != 0) {
            return navigationBarHeight;
        }
        Resources resources = BaseApp.getInstance().getResources();
        // Finds the platform's own dimension by name in the "android" package.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        return navigationBarHeight;
    }

    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApp.getInstance().getResources().getDisplayMetrics();
        int[] screenSize = new int[2];
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }
}
