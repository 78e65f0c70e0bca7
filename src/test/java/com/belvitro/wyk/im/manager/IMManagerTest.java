package com.belvitro.wyk.im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.core.LocalSocketProvider;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.activity.mine.MoreSettingsActivity;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.testing.ImHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.net.Socket;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-out ends the IM session. */
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {

    @After
    public void tearDown() throws Exception {
        ImHarness.resetIm();
    }

    private static Socket imSocket() throws Exception {
        Field socket = LocalSocketProvider.class.getDeclaredField("localSocket");
        socket.setAccessible(true);
        return (Socket) socket.get(LocalSocketProvider.getInstance());
    }

    @Test
    public void signOutClosesTheSocketAndForgetsTheImLogin() throws Exception {
        ImHarness.signIn(11);
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        Waits.until(() -> HuhuimSDK.me().getImtoken() != null && imSocket() != null);
        Socket socket = imSocket();

        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        settings.onLogout(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(socket.isClosed());
        assertNull(imSocket());
        assertNull(HuhuimSDK.me().getImtoken());
        assertNull(HuhuimSDK.me().getImsrvip());
        assertEquals(0, ConversationManagerKit.getInstance().getUnreadTotal());
    }
}
