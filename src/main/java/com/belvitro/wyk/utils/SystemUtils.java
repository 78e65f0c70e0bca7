package com.belvitro.wyk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Description: 系统信息
 */
public class SystemUtils {

    /**
     * versionCode of the installed app; 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Read through the int field, hence the deprecation suppression. It is 0 when the package
        // info is missing.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of the installed app; "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic fields, which include versionCode and versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null makes both getters fall back to their defaults, 0 and "".
            Logs.e(e);
            return null;
        }
    }
}
