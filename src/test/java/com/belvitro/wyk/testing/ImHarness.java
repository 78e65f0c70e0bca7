package com.belvitro.wyk.testing;

import com.belvitro.huhuim.ImPeer;
import com.belvitro.huhuim.core.LocalSocketProvider;
import com.belvitro.wyk.im.manager.IMManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.ObjUtils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Chat tests: a signed-in user and peers on the IM stand-in. The stand-in keeps every message of the run,
 * so each test takes user ids no other test used.
 */
public final class ImHarness {

    /**
     * Shared by every test of the run; the first id handed out is 50001.
     */
    private static final AtomicLong ids = new AtomicLong(50000);

    private ImHarness() {
    }

    public static long newUserId() {
        return ids.incrementAndGet();
    }

    /** A new user of this role, signed in as LoginActivity does, with the IM session of a new process. */
    public static long signIn(int role) throws Exception {
        AppHarness.gateway();
        // Ends any IM login a previous test left behind before the new user signs in.
        resetIm();
        long id = newUserId();
        UserInfo user = ObjUtils.json2Obj("{\"userid\":" + id + ",\"nickname\":\"我\",\"applyrole\":" + role + "}", UserInfo.class);
        // The token follows from the id: user 50001 gets "token-50001".
        AppHarness.signIn(user, "token-" + id);
        return id;
    }

    /** Signs a second user in to the IM stand-in, outside the app. */
    public static ImPeer peer(long userId) throws Exception {
        return new ImPeer(AppHarness.im(), String.valueOf(userId));
    }

    /** As sign-out does (socket closed, IM login and conversations forgotten), and no socket provider left. */
    public static void resetIm() throws Exception {
        IMManager.getInstance().logout();
        // The static "instance" is cleared so the next IM session builds a new provider; a rename
        // of that field makes this throw.
        Field provider = LocalSocketProvider.class.getDeclaredField("instance");
        provider.setAccessible(true);
        provider.set(null, null);
    }
}
