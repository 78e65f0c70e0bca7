/*
 * Checks that UserManager's sign-in outlives restart(), which calls AppHarness.freshSession() and
 * fetches UserManager.getInstance() again. It also checks that logOut clears the sign-in for later
 * restarts, and that a saved token without a user is not a login.
 */
package com.belvitro.wyk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in session survives a restart of the managers, and sign-out clears it for good. */
@RunWith(RobolectricTestRunner.class)
public class SessionStorageTest {

    private static UserManager restart() throws Exception {
        AppHarness.freshSession();
        return UserManager.getInstance();
    }

    @Test
    public void loginIsKeptAcrossRestartAndLogoutClearsIt() throws Exception {
        UserInfo user = new UserInfo();
        user.setNickname("小王");
        restart();
        // 9007199254740993 is 2^53 + 1, which a double cannot hold exactly, so the getUserId check
        // after the restart passes only if the id keeps full long precision.
        UserManager.getInstance().setToken(9007199254740993L, "t0k3n");
        UserManager.getInstance().loginSucc(user);

        UserManager restarted = restart();
        assertTrue(restarted.isLogin());
        assertEquals("t0k3n", restarted.getToken());
        assertEquals(9007199254740993L, restarted.getUserId());
        assertEquals("小王", restarted.getNickname());

        restarted.logOut();
        UserManager afterLogout = restart();
        assertFalse(afterLogout.isLogin());
        assertNull(afterLogout.getUserInfo());
    }

    @Test
    public void tokenWithoutUserIsNotALogin() throws Exception {
        restart();
        UserManager.getInstance().setToken(5, "only-token");
        // The token is also put in the cache store, so after the restart a saved token exists
        // while no user was ever signed in.
        CacheSPManager.getInstance().saveToken("only-token");

        assertFalse(restart().isLogin());
    }
}
