package com.belvitro.wyk.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.belvitro.wyk.config.AppConfig;
import com.belvitro.wyk.utils.Logs;

import java.io.File;

/**
 * Hands the downloaded client (the file ApkUpdateUtils.startUpdate downloads to) to the package
 * installer.
 */
public class InstallAPK {

    public static void startInstall(Context context) {
        // Returns quietly without a context, because there is nothing to start the installer from.
        if (context == null) {
            return;
        }
        File apk = getApkFile(context);
        // Only installs a file that has already been downloaded; a missing file is logged, not
        // fetched.
        if (!apk.exists()) {
            Logs.e("InstallAPK", "apk not found: " + apk.getAbsolutePath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// uris may not leave the app from N on; the installer reads it through the
            // provider declared in the manifest (res/xml/install_apk_paths.xml).
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Without this grant the installer cannot read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Same place as ApkUpdateUtils.startUpdate: <sdcard>/Android/data/<package>/files/Download.
     */
    private static File getApkFile(Context context) {
        File sdcard = Environment.getExternalStorageDirectory();
        File dirs = new File(new File(new File(new File(sdcard, "Android"), "data"), context.getPackageName()),
                "files" + File.separator + Environment.DIRECTORY_DOWNLOADS);
        return new File(dirs, AppConfig.APK_NAME);
    }
}
