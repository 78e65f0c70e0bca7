package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.ImPeer;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.ImHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher's routing and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.gateway();
        // The first test relies on a fresh session still counting as a first open.
        AppHarness.freshSession();
    }

    private static Intent launch() {
        // The launcher only routes: the screen it starts is read back and checked rather than run
        // here.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // The route is checked before the target is built, so a wrong route fails clearly.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> true);
        return activity;
    }

    @Test
    public void firstOpenShowsConsentAndAgreeLeadsToBuyerHomeWithFiveTabs() throws Exception {
        AuthorityActivity consent = open(AuthorityActivity.class, launch());

        consent.agree(null);

        assertFalse(CacheSPManager.getInstance().isFirstOpen());
        BuyerMainActivity home = open(BuyerMainActivity.class, shadowOf(consent).getNextStartedActivity());
        TabLayout tabs = home.findViewById(R.id.main_tab);
        assertEquals(5, tabs.getTabCount());
        String[] labels = {"首页", "方案", "订单", "消息", "我的"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.label_tv);
            assertEquals(labels[i], label.getText().toString());
        }
    }

    @Test
    public void laterOpensGoToTheSignedInRoleHome() throws Exception {
        // With the first open passed and nobody signed in, the launcher goes to the designer home.
        CacheSPManager.getInstance().isFirstOpen(false);
        assertEquals(BuyerMainActivity.class.getName(), launch().getComponent().getClassName());

        AppHarness.signIn(user(12), "sampler-token");
        open(SamplerMainActivity.class, launch());

        // The merchandiser home asks for its QC task list on opening, so it is stubbed before that
        // sign-in.
        AppHarness.gateway().putJson("POST task/qc_task_list", "{\"list\":[]}");
        AppHarness.signIn(user(6), "merchandiser-token");
        open(MerchandiserMainActivity.class, launch());
    }

    @Test
    public void aSignedInUsersOpenStartsTheImSessionSoALiveMessageShowsTheUnreadDot() throws Exception {
        long me = ImHarness.signIn(12);
        CacheSPManager.getInstance().isFirstOpen(false);
        SamplerMainActivity home = open(SamplerMainActivity.class, launch());
        // The peer may only send once the IM session holds a token; a message sent earlier could
        // be missed.
        Waits.until(() -> HuhuimSDK.me().getImtoken() != null);

        ImPeer peer = ImHarness.peer(ImHarness.newUserId());
        try {
            peer.sendText(String.valueOf(me), "样衣寄出了");
            TabLayout tabs = home.findViewById(R.id.main_tab);
            // The dot sits on the third tab of the sampler home.
            Waits.until(() -> tabs.getTabAt(2).getCustomView().findViewById(R.id.unread_msg_iv).getVisibility() == View.VISIBLE);
        } finally {
            // Closing the peer and resetting IM in finally keeps a failed run from leaving a live
            // session to later tests.
            peer.close();
            ImHarness.resetIm();
        }
    }

    /** A user as GET user/info answers it. */
    private static UserInfo user(int role) {
        // The user id is 700 plus the role, so each role gets its own id: 712 for role 12.
        return ObjUtils.json2Obj("{\"userid\":" + (700 + role) + ",\"nickname\":\"测试\",\"applyrole\":" + role + "}", UserInfo.class);
    }
}
