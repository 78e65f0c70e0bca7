/*
 * Shows the settings screen. It displays the image cache size from ImageLoader, clears that cache
 * on request, opens AboutActivity, and offers two confirmed exits. Cancelling the user first calls
 * the server's cancelUser and only calls logoutAndstartLogin on success. Logging out calls
 * logoutAndstartLogin directly after confirmation.
 */
package com.belvitro.wyk.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.utils.ImageLoader;

/**
 *  更多设置
 */
public class MoreSettingsActivity extends BaseActivity {

    private TextView mCacheSizeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_more_settings);
        initView();
        bindData();
    }

    public void initView() {
        setTitleTv(R.string.more_settings);

        mCacheSizeTv = findViewById(R.id.cache_size_tv);
    }

    public void bindData() {
        // The size is read once when the screen is created and is only changed again by the
        // clear-cache callback.
        mCacheSizeTv.setText(ImageLoader.getCacheSize(this));
    }

    public void onAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * 清除缓存
     * @param view
     */
    public void onClearCache(View view) {
        showLoading();
        // The loader stays visible until ImageLoader runs the callback.
        ImageLoader.clearCache(this, new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                toast("清除完成");
                // The label is set to fixed text instead of reading the size again after clearing.
                mCacheSizeTv.setText("0 Byte");
            }
        });
    }

    /**
     * 注销用户
     * @param view
     */
    public void onCancelUser(View view) {
        showConfirmDialog(getString(R.string.confirm_the_cancellation_of_the_current_user),
                getString(R.string.confirm), getString(R.string.cancel),
                new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                // No loader is shown for this request. On error only a toast appears, and the user
                // stays logged in.
                HttpHelper.getInstance().cancelUser(new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void data) {
                        logoutAndstartLogin();
                    }

                    @Override
                    public void onErr(AppException ex) {
                        toast(ex.getMessage());
                    }
                });
            }

            @Override
            public void onCancelClicked() { }
        });
    }

    /**
     * 退出登录
     * @param view
     */
    public void onLogout(View view) {
        showConfirmDialog(getString(R.string.confirm_is_exit_login), getString(R.string.sign_out),
                getString(R.string.cancel), new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                // Logging out makes no server call here, unlike the user cancellation above.
                logoutAndstartLogin();
            }

            @Override
            public void onCancelClicked() { }
        });
    }
}
