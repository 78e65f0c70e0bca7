package com.belvitro.wyk.im.manager;

import android.content.Context;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.wyk.BuildConfig;

/**
 * Description: im管理，应用启动时初始化，退出登录时关闭im连接
 */
public class IMManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final IMManager instance = new IMManager();

    private IMManager() {
    }

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * Only sets the SDK's log switch: the IM session itself is signed in by the login and the
     * conversation list, so nothing goes to the network here.
     */
    public void init(Context context) {
        HuhuimSDK.isLog = BuildConfig.IS_LOG;
    }

    /**
     * Closes the IM connection and forgets the conversation list, unread count and cached user
     * names, so the next account starts clean.
     */
    public void logout() {
        HuhuimSDK.me().logout();
        // Cleared after the SDK logout, so nothing from the closed session is left for the next
        // account.
        ConversationManagerKit.getInstance().clear();
    }
}
