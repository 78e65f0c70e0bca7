package com.belvitro.wyk.testing;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.standin.ImServerStandIn;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * What every job test needs: the gateway and IM stand-ins with the app pointed at them, and a signed-in user.
 * The http helpers keep the Retrofit they first built, so one gateway serves every test of a run;
 * each test starts from an empty one.
 */
public final class AppHarness {

    private static GatewayStandIn gateway;
    private static ImServerStandIn im;

    private AppHarness() {
    }

    /** The gateway, emptied; the IM server stand-in is started beside it, so no screen reaches a real host. */
    public static GatewayStandIn gateway() throws IOException {
        // Only the first call starts the two servers and points HttpUtils at them; later calls
        // reuse both, because the built Retrofit keeps the host it first saw.
        if (gateway == null) {
            gateway = new GatewayStandIn();
            gateway.start();
            HttpUtils.host = gateway.host();
            im = new ImServerStandIn();
            im.start();
            HttpUtils.imUrl = im.url();
        }
        // Emptied on every call, so answers queued by an earlier test never reach this one.
        gateway.clear();
        // the app's io work runs on the calling thread, so a tap's calls are answered before the
        // main looper is idled and each step of a job can be checked in turn
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return gateway;
    }

    /** The IM server stand-in that gateway() started; it keeps the messages of the whole run. */
    public static ImServerStandIn im() {
        // Null until gateway() has been called once.
        return im;
    }


    /** Signs the user in the way LoginActivity does: the token first, then the user info. */
    public static void signIn(UserInfo user, String token) throws Exception {
        // Old singletons are dropped first, so no token or user from an earlier test survives into
        // this sign-in.
        freshSession();
        UserManager.getInstance().setToken(user.getUserId(), token);
        UserManager.getInstance().loginSucc(user);
    }

    /** As a new process would: the session managers read this test's preferences afresh. */
    public static void freshSession() throws Exception {
        // Both are cleared by reflection on a field named "singleton"; renaming that field makes
        // this throw NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{UserManager.class, CacheSPManager.class}) {
            Field field = type.getDeclaredField("singleton");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The new UserManager instance is given the Robolectric application again.
        UserManager.getInstance().init(RuntimeEnvironment.getApplication());
    }
}
