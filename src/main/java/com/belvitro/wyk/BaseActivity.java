/*
 * Base class for the app's screens, built on RxAppCompatActivity. onCreate registers each instance
 * with AppManager and the default EventBus, and onDestroy undoes both, so a subclass that
 * overrides them must call super. It holds one lazily created loading dialog and one shared
 * ConfirmDialog that the showConfirmDialog overloads reconfigure and reuse. The
 * showNewConfirmDialog and showSingleConfirmDialog helpers build a new dialog on each call
 * instead. An AppEvent with action 1 triggers logoutAndstartLogin, which clears user and IM state
 * and opens the login screen.
 */
package com.belvitro.wyk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.dialog.LoadingDialog;
import com.belvitro.wyk.dialog.SingleConfirmDialog;
import com.belvitro.wyk.event.AppEvent;
import com.belvitro.wyk.im.manager.IMManager;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.AppManager;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: activity基类
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * Set to this in onCreate, so it is null until then; gives inner classes and subclasses a
     * typed handle on the activity.
     */
    public BaseActivity mActivity;
    /**
     * Built on the first showLoading call and reused for the rest of this activity's life.
     */
    private LoadingDialog loadingDialog;
    /**
     * One instance shared by every showConfirmDialog overload, so state set by one call, such as
     * setCancelable(false), stays in place for a later call that does not set it again.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Paired with removeActivity in onDestroy, so AppManager only holds activities that have
        // not been destroyed.
        AppManager.getInstance().addActivity(this);
        // Must run for onAppEvent to receive AppEvent posts.
        registerEvent();
    }

    /**
     * 沉浸式
     */
    public void enableFullScreen() {
        // The layout flags let content draw under the status bar; the caller is expected to leave
        // room for it in its layout.
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Status bar colour and the system-bar background flag only exist from Lollipop on, so
        // older devices keep the layout flags alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        // The guard keeps onDestroy from calling unregister for an activity that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void registerEvent() {
        // EventBus throws if the same subscriber registers twice, so the registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示等待
     *
     * @param cancelable
     */
    public void showLoading(boolean cancelable) {
        showLoading();
        // loadingDialog can still be null here if showLoading returned early on a finishing
        // activity, so it is checked first.
        if (this.loadingDialog != null) {
            // Overrides the setCancelable(true) that showLoading() always applies, for example
            // false to block closing with the back key.
            this.loadingDialog.setCancelable(cancelable);
        }
    }

    /**
     * 显示等待
     */
    public void showLoading() {
        // A dialog shown on a finishing or destroyed activity can fail with a window-token error,
        // so the method returns at once and loadingDialog may stay null.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Dismissing before showing lets repeated calls reuse the one dialog instead of stacking;
        // cancelable is reset to true on each call.
        loadingDialog.dismiss();
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.show();
    }

    /**
     * 隐藏等待框
     */
    public void dismissLoading() {
        // Does nothing when no loading dialog was ever created.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog != null && !isFinishing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示提示框
     *
     * @param message
     * @param confirm
     * @param cancel
     * @param listener
     */
    public void showConfirmDialog(String message, String confirm, String cancel,
                                  ConfirmDialog.CustomDialogListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        // hideTitle is needed because the shared dialog may still show a title set by the overload
        // that takes one.
        confirmDialog.setMessage(message).hideTitle()
            .setConfirm(confirm).setCancel(cancel).setDialogListener(listener);
        confirmDialog.show();
    }

    /**
     * 显示提示框
     *
     * @param title    标题
     * @param message
     * @param confirm
     * @param cancel
     * @param listener
     */
    public void showConfirmDialog(String title, String message, String confirm, String cancel,
                                  ConfirmDialog.CustomDialogListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setTitleTv(title).setMessage(message)
            .setConfirm(confirm).setCancel(cancel).setDialogListener(listener);
        confirmDialog.show();
    }

    /**
     * 关闭提示框
     */
    public void dismissConfirmDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 提示框
     *
     * @param message
     */
    public void showConfirmDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        // The default listener only closes the dialog on confirm; cancel clicks do nothing.
        ConfirmDialog.CustomDialogListener listener = new ConfirmDialog.CustomDialogListener() {

            @Override
            public void onConfirmClicked() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClicked() {
            }
        };
        confirmDialog.setDialogListener(listener);
        confirmDialog.setMessage(message);
        confirmDialog.setCancel(null);
        confirmDialog.show();
    }

    /**
     * 提示框
     *
     * @param message
     * @param listener 回调监听
     */
    public void showConfirmDialog(String message, ConfirmDialog.CustomDialogListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setDialogListener(listener);
        confirmDialog.setMessage(message);
        confirmDialog.setCancel(null);
        // Unlike the message-only overload, this one makes the shared dialog non-cancelable, and
        // that setting persists for later calls.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 提示框
     *
     * @param message
     * @param cancelable 外部可触发关闭dialog
     * @param listener
     */
    public void showConfirmDialog(String message, boolean cancelable,
                                  ConfirmDialog.CustomDialogListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setDialogListener(listener);
        confirmDialog.setMessage(message);
        // Example: cancelable true gives a cancel label from R.string.cancel and allows back-key
        // dismissal; false clears the label and closes only through the listener.
        if (!cancelable) {
            confirmDialog.setCancel(null);
        } else {
            confirmDialog.setCancel(getString(R.string.cancel));
        }
        confirmDialog.setCancelable(cancelable);
        confirmDialog.show();
    }

    /**
     * Delivered on the main thread whatever thread posted it, and every live BaseActivity gets it
     * because each registers in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        // Action 1 forces logout, for example when the session is no longer valid; other actions
        // are ignored here. The first screen closes them all, so one already finishing skips it.
        if (1 == event.getAction() && !isFinishing()) {
            logoutAndstartLogin();
        }
    }

    /**
     * Public with a single View parameter, the form used for android:onClick handlers in layouts.
     */
    public void back(View v) {
        finish();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleTv(String title) {
        // Looks up titleTv in the current content view, so it must run after setContentView;
        // layouts without that id are ignored.
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param titleRes
     */
    public void setTitleTv(@StringRes int titleRes) {
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        if (titleTv != null) {
            titleTv.setText(titleRes);
        }
    }

    /**
     * toast
     *
     * @param message
     */
    public void toast(String message) {
        // Messages that StringUtils.isNotEmpty rejects produce no toast.
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * The resource-id overload passes the id straight through, with no empty check.
     */
    public void toast(@StringRes int message) {
        ToastUtil.showToast(message);
    }

    /**
     * Same lookup pattern as setTitleTv: no effect when the layout has no right_iv.
     */
    public void setTitleRightIcon(@DrawableRes int resId) {
        ImageView right_iv = (ImageView) findViewById(R.id.right_iv);
        if (right_iv != null) {
            right_iv.setImageResource(resId);
        }
    }

    public void toMain() {
        // The target is given by the string "MainActivity", which AppManager has to match.
        AppManager.getInstance().removeActivityTo("MainActivity");
        AppManager.getInstance().isEmpty();
    }

    /**
     * 退出清理信息
     */
    public void logoutAndstartLogin() {
        // User data and cached team info are cleared before the activity stack is closed and the
        // IM session ends; the login screen is then started from this activity's context.
        UserManager.getInstance().logOut();
        CacheSPManager.getInstance().saveTeamInfo(null);
        AppManager.getInstance().killAllActivity();
        IMManager.getInstance().logout();
        //重新登录
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * 新提示dialog
     */
    public void showNewConfirmDialog(String title, String message, String confirm, String cancel, ConfirmNewDialog.CustomDialogListener listener) {
        // The local variable shadows the confirmDialog field, so the shared dialog is left
        // untouched; this helper also has no finishing or destroyed check.
        ConfirmNewDialog confirmDialog = new ConfirmNewDialog(this, listener);
        confirmDialog.setTitle(title).setMessage(message).setConfirmTv(confirm).setCancelTv(cancel);
        confirmDialog.show();
    }

    /**
     * 新提示dialog
     */
    public void showNewConfirmDialog(String title, String message, ConfirmNewDialog.CustomDialogListener listener) {
        ConfirmNewDialog confirmDialog = new ConfirmNewDialog(this, listener);
        confirmDialog.setTitle(title).setMessage(message);
        confirmDialog.show();
    }

    /**
     * 新提示dialog
     */
    public void showSingleConfirmDialog(String content, SingleConfirmDialog.ConfirmDialogListener listener) {
        // A new dialog is built on each call, with the listener given to its constructor.
        SingleConfirmDialog confirmDialog = new SingleConfirmDialog(this,listener);
        confirmDialog.setMessage(content);
        confirmDialog.show();
    }


    public void showSingleConfirmDialog(String content, String title, SingleConfirmDialog.ConfirmDialogListener listener) {
        SingleConfirmDialog confirmDialog = new SingleConfirmDialog(this,listener);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(content);
        confirmDialog.show();
    }

}
