/*
 * Shows short toasts from any thread, using the application context from BaseApp. Toasts are
 * always shown on the main thread. Calls already on it show at once, and other calls are posted
 * through one main-looper Handler that is created on first use. Both overloads return quietly when
 * there is no context or nothing to show.
 */
package com.belvitro.wyk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.belvitro.wyk.BaseApp;

/**
 * Description: toast工具，可在任意线程调用
 */
public class ToastUtil {

    /**
     * Created lazily by runOnMain under the class lock. It is only needed for calls made from
     * background threads.
     */
    private static Handler mainHandler;

    /**
     * Null or empty text shows nothing.
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context context = BaseApp.getAppContext();
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(@StringRes int resId) {
        Context context = BaseApp.getAppContext();
        // Resource id 0 means no message. The string is resolved here and then takes the text
        // path, so an empty string resource also shows nothing.
        if (context == null || resId == 0) {
            return;
        }
        showToast(context.getString(resId));
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (ToastUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(runnable);
        }
    }
}
