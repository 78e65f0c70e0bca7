/*
 * Singleton wrapper around one Handler for posting work. new Handler() binds to the looper of the
 * thread that first calls getInstance, so posts reach the main thread only when that first call
 * happens there.
 */
package com.belvitro.wyk.utils;

import android.os.Handler;

public class BackgroundTasks {

    private Handler mHandler = new Handler();

    private static class InstanceHolder {
        private static BackgroundTasks instance = new BackgroundTasks();
    }

    public static BackgroundTasks getInstance() {
        return InstanceHolder.instance;
    }

    public void runOnUiThread(Runnable action) {
        this.mHandler.post(action);
    }

    public boolean postDelayed(Runnable action, long delayMillis) {
        return mHandler.postDelayed(action, delayMillis);
    }

    public Handler getHandler() {
        return this.mHandler;
    }
}
