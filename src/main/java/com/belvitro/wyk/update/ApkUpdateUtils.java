/*
 * Checks the server for a newer app version and starts the apk download. checkUpdate asks
 * HttpHelper for upgrade info, compares its version code with the installed one, and opens
 * VersionUpgradeDialog only when the server's code is higher. startUpdate builds the target path
 * under the app's external files Download folder. It then hands the download either to
 * ClientUpdatingDialog, which shows progress in the foreground, or to the NotificationUpdating
 * singleton. checkUpdate sends no request while that singleton reports a running download.
 */
package com.belvitro.wyk.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.VersionUpgradeInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.SystemUtils;
import com.belvitro.wyk.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class ApkUpdateUtils {

    /**
     * Takes the notification route, because isDialog is passed as false.
     */
    public static void download(Context context, String url) {
        startUpdate(context, url, false);
    }

    /**
     * Opens the system app-details screen for the downloads provider package. It does this only if
     * some activity resolves the intent, since startActivity throws ActivityNotFoundException when
     * none does.
     */
    private static void showDownloadSetting(Context context){
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + "com.android.providers.downloads");
        intent.setData(uri);
        if (!intentAvailable(context, intent)) {
            return ;
        }
        context.startActivity(intent);
    }

    private static boolean intentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // queryIntentActivities with MATCH_DEFAULT_ONLY returns an empty list when no activity can
        // handle the intent.
        return list.size() > 0;
    }

    /**
     * Returns false when the downloads provider is in any of the three disabled states. It also
     * returns false when the lookup throws, for example because that package is absent.
     */
    private static boolean canDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            Logs.e(e);
            return false;
        }
        return true;
    }

    public static void startUpdate(Context context, String clientUrl, boolean isDialog) {
        // Builds <external storage>/Android/data/<package>/files/Download one level at a time. The
        // mkdirs result is not checked; if the folder is still missing, ClientUpdateThreadUtils
        // later reports a save failure.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File sdcard = new File(sdcardPath);
        File android = new File(sdcard,"Android");
        File data = new File(android,"data");
        File data1 = new File(data,context.getPackageName());
        File file2 = new File(data1,"files");
        File dirs = new File(file2, Environment.DIRECTORY_DOWNLOADS);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // The file name is fixed, so each download replaces the apk left by the previous one.
        String clientPath = dirs.getAbsolutePath()+ File.separator + "weiyike.apk";
        if (isDialog) {
            new ClientUpdatingDialog(context, clientUrl, clientPath).show();
        } else {
            NotificationUpdating.getInstance().startDownload(context, clientUrl, clientPath);
        }
    }

    /**
     * 检查升级
     */
    public static void checkUpdate(final BaseActivity activity) {
        checkUpdate(activity, false);
    }

    /**
     * 检查升级
     */
    public static void checkUpdate(final BaseActivity activity, final boolean isShowToastWhenQuickLogin) {
        if (activity == null) {
            return;
        }
        // A download started earlier is still in progress, so no second check or dialog is started
        // over it.
        if (NotificationUpdating.getInstance().isDownloading()) {
            return;
        }
        HttpHelper.getInstance().getVersionUpgrade(activity, activity.getPackageName(), new RxSubscriber<VersionUpgradeInfo>() {
            @Override
            public void onSucc(VersionUpgradeInfo s) {
                // A null reply or an upgrade type of 0 ends here without any dialog.
                if (s == null || s.getUpgradetype() == 0) {
                    return;
                }
                // The reply arrives asynchronously; showing a dialog on an activity that is
                // already finishing can fail.
                if (activity.isFinishing()) {
                    return;
                }
                //已经是最新版本，不弹更新对话框
                try {
                    // For example, a server code of "105" against installed 105 returns here,
                    // while "106" goes on to the dialog. A code that does not parse is logged, and
                    // the flow falls through and shows the dialog anyway.
                    if (Integer.parseInt(s.getVersioncode()) <= SystemUtils.getAppVersionCode(activity)) {
                        if (isShowToastWhenQuickLogin) {
                            ToastUtil.showToast(R.string.current_version_new_version);
                        }
                        return;
                    }
                } catch (Exception e) {
                    Logs.e(e);
                }
                new VersionUpgradeDialog(activity, s).showDialog();
            }

            @Override
            public void onErr(AppException e) {
                Logs.e(e);
            }
        });
    }
}
