package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Stand-in for the unserved StatusBarUtil library (com.jaeger.library): only the members this app
 * calls; written from the app's calls.
 *
 * Light mode: dark status-bar icons, for light backgrounds. Dark mode: light icons, for dark
 * backgrounds. Both keep the window's other system-UI flags; before API 23 the icons cannot change.
 */
public class StatusBarUtil {

    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
