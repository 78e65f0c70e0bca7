/*
 * Application entry point that stores itself in a static field during onCreate, then initializes
 * the user manager and then the IM manager. getInstance and getAppContext return that field, so
 * both are null before onCreate runs. attachBaseContext installs MultiDex and swallows its failure
 * only when Robolectric is on the classpath.
 */
package com.belvitro.wyk;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.belvitro.wyk.im.manager.IMManager;
import com.belvitro.wyk.manager.UserManager;

/**
 * Description: 基础app
 */
public class BaseApp extends Application {

    private static BaseApp app;
    /**
     * Defaults to "official" until setChannel replaces it.
     */
    private String channel = "official";

    public static BaseApp getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        initData();
    }

    private void initData() {
        UserManager.getInstance().init(this);
        IMManager.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (RuntimeException multiDexException) {
            boolean isRunTest = false;
            try {
                // Class.forName throws ClassNotFoundException when the class is absent, so
                // reaching the next line means the test library is loaded.
                Class<?> testClazz = Class.forName("org.robolectric.Robolectric");
                if (testClazz != null) {
                    isRunTest = true;
                }
            } catch (ClassNotFoundException e) {
            }
            // 单元测试环境下忽略multiDex异常
            if (!isRunTest) throw multiDexException;
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 获取context
     *
     * @return
     */
    public static Context getAppContext() {
        return app;
    }

}
