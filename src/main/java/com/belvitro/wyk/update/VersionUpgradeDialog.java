/*
 * Shows an app-upgrade prompt built from a VersionUpgradeInfo. The constructor builds the dialog
 * at once, showDialog displays it, and the "update now" button asks for storage-write permission
 * before it passes the resolved APK address to ApkUpdateUtils.startUpdate. Upgrade type 2 removes
 * every way to close the dialog except a granted update, and the same forced flag goes on to the
 * updater. With no upgrade info the layout's defaults stay and the button only dismisses.
 */
package com.belvitro.wyk.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.model.VersionUpgradeInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.ToastUtil;

import io.reactivex.functions.Consumer;

public class VersionUpgradeDialog implements View.OnClickListener{

    private Context mContext;
    private Dialog mDialog;
    private BaseActivity mBaseActivity;
    private VersionUpgradeInfo mVersionUpgradeInfo;
    private TextView mContentTv;
    private TextView mUpdateNowTv;
    private ImageView mCloseIv;
    private RxPermissions mRxPermissions;

    /**
     * Builds the dialog immediately, so a null activity leaves mDialog null and showDialog and
     * dismissDialog then do nothing.
     */
    public VersionUpgradeDialog(BaseActivity baseActivity, VersionUpgradeInfo upgradeInfo) {
        this.mBaseActivity = baseActivity;
        this.mContext = baseActivity;
        this.mVersionUpgradeInfo = upgradeInfo;
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        if (mContext == null) {
            return;
        }

        mDialog =  new Dialog(mContext, R.style.normal_dialog);
        // 引入窗口配置
        View window = LinearLayout.inflate(mContext, R.layout.dialog_version_upgrade, null);
        mDialog.setContentView(window);

        // !!!设置窗口高度为包裹内容
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams params =
                win.getAttributes();
        // The dialog is the screen width less ScreenUtils.dp2px of 50, centred, with a height that
        // follows its content.
        params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 50);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);

        mContentTv = window.findViewById(R.id.content_tv);
        mUpdateNowTv = window.findViewById(R.id.update_now_tv);
        mCloseIv = window.findViewById(R.id.close_iv);

        if (mVersionUpgradeInfo != null) {
            mContentTv.setText(mVersionUpgradeInfo.getDesc());

            if (mVersionUpgradeInfo.getUpgradetype() == 2) {// 强制更新
                mCloseIv.setVisibility(View.GONE);
                // For type 2 neither the back key nor a touch outside dismisses. With the close
                // icon gone, only a granted update closes the dialog.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
            } else {
                mCloseIv.setVisibility(View.VISIBLE);
            }
        }

        initListener();
    }

    private void initListener() {
        mCloseIv.setOnClickListener(this);
        mUpdateNowTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismissDialog();
                break;
            case R.id.update_now_tv:
                // Without a package path there is nothing to download, so the button only
                // dismisses.
                if (mVersionUpgradeInfo == null || TextUtils.isEmpty(mVersionUpgradeInfo.getPackgepath())) {
                    dismissDialog();
                } else {
                    sdCardPermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        // Errors from show are logged and not rethrown, so a failed show never reaches the caller.
        try {
            if (mDialog != null) {
                mDialog.show();
            }
        } catch (Throwable t) {
            Logs.e(t);
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable t) {
            Logs.e(t);
        }
    }

    /**
     * sd卡写入权限
     */
    private void sdCardPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

            // Created on the first tap and reused for later taps.
            if(mRxPermissions == null) {
                mRxPermissions = new RxPermissions(mBaseActivity);
            }

            mRxPermissions.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // On denial a toast explains the need and the dialog stays open, so
                            // the user can tap again.
                            if (granted) {
                                startUpdate();
                                dismissDialog();
                            } else {
                                ToastUtil.showToast(R.string.permission_write_storage);
                            }
                        }
                    });
        } else {
            // Below API 16 no request is made and the update starts directly.
            startUpdate();
            dismissDialog();
        }
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        if (mVersionUpgradeInfo == null) {
            return;
        }
        String url = getApkUrl(mVersionUpgradeInfo.getPackgepath());
        // Type 2 is passed as forceUpdate, so the updater gets the same forced mode as the dialog.
        boolean forceUpdate = mVersionUpgradeInfo.getUpgradetype() == 2;
        ApkUpdateUtils.startUpdate(mContext, url, forceUpdate);
    }

    /**
     * 获得APK的远端地址
     */
    public String getApkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // A relative path such as "apk/app.apk" gets the fixed download base put in front of it. A
        // path that starts with http or www passes through unchanged. Empty or null input is
        // returned as is.
        if(!url.startsWith("http") && !url.startsWith("www")) {
            return "https://downloads.example/" + url;
        } else {
            return url;
        }
    }
}
