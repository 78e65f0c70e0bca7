package com.belvitro.wyk.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.ImPeer;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.http.HuhuimHttpApi;
import com.belvitro.huhuim.model.HuhuimConversation;
import com.belvitro.huhuim.model.IMPackDatas.IMMsg;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgCustom;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgFile;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.model.IMPackDatas.IMTarget;
import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.im.adapter.ConversationAdapter;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.ImHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The buyer home's message tab: the conversations of the signed-in user on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private GatewayStandIn gateway;
    private long me;
    private long peerId;
    private ImPeer peer;
    private BuyerMainActivity home;
    private View tab;

    @Before
    public void setUp() throws Exception {
        me = ImHarness.signIn(11);
        gateway = AppHarness.gateway();
        peerId = ImHarness.newUserId();
        gateway.putJson("POST user/simple/list",
                "[{\"userid\":" + peerId + ",\"nickname\":\"布料王\",\"path\":\"avatar/7.png\",\"applyrole\":3}]");
        peer = ImHarness.peer(peerId);
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
        ImHarness.resetIm();
    }

    private RecyclerView openMessageTab() throws Exception {
        home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        Waits.until(() -> HuhuimSDK.me().getImtoken() != null);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                tab = fragment.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        Waits.until(() -> tab.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE
                || list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View messageTabDot() {
        TabLayout tabs = home.findViewById(R.id.main_tab);
        return tabs.getTabAt(3).getCustomView().findViewById(R.id.unread_msg_iv);
    }

    @Test
    public void listShowsEachConversationWithNameLastMessageTimeAndUnreadDot() throws Exception {
        peer.sendText(String.valueOf(me), "样衣做好了吗");
        Waits.until(() -> peer.received.stream().anyMatch(p -> p.hasAck() && p.getAck().getMsgId() > 0));

        RecyclerView list = openMessageTab();
        Waits.until(() -> gateway.last("POST user/simple/list") != null
                && "布料王".equals(text(row(list, 0), R.id.name_tv)));

        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("样衣做好了吗", text(row, R.id.message_tv));
        assertTrue(text(row, R.id.time_tv).length() > 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_msg_iv).getVisibility());
        assertEquals("avatar/7.png", ((ConversationAdapter) list.getAdapter()).getData().get(0).getAvatarUrl());
        assertEquals("[\"" + peerId + "\"]", gateway.last("POST user/simple/list").getBody().readUtf8());
        // the unread total reaches the home's message tab
        assertEquals(View.VISIBLE, messageTabDot().getVisibility());

        // live messages update the row: a card and a picture show as their labels
        peerSends(IMMsg.newBuilder().setCustom(IMMsgCustom.newBuilder().setEvent("CUSTOM_EVENT_ORDER").setData("{\"id\":1}")));
        Waits.until(() -> "咨询的订单".equals(text(row(list, 0), R.id.message_tv)));
        peerSends(IMMsg.newBuilder().setFile(IMMsgFile.newBuilder().setUrl("https://media-storage.example/a.png")
                .setImgSize(IMMsgFile.ImgSize.newBuilder().setWidth(30).setHeight(20))));
        Waits.until(() -> "[图片]".equals(text(row(list, 0), R.id.message_tv)));
    }

    private void peerSends(IMMsg.Builder msg) {
        peer.send(IMPack.newBuilder().setMsg(msg.setTimestamp(System.currentTimeMillis())
                .addToObjects(IMTarget.newBuilder().setUserIds(String.valueOf(me)))));
    }

    @Test
    public void noConversationShowsTheEmptyTextAndPullToRefreshFollowsTheServer() throws Exception {
        RecyclerView list = openMessageTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_data_ll).getVisibility());
        assertEquals("暂无聊天记录", text(tab.findViewById(R.id.no_data_ll), R.id.no_data_tv));

        // a message arrives live and shows at once
        peer.sendText(String.valueOf(me), "你好");
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tab.findViewById(R.id.no_data_ll).getVisibility());

        // removed elsewhere (another device): the pull reloads the list from the server
        AtomicBoolean removed = new AtomicBoolean();
        HuhuimHttpApi.conversationRemove(me, String.valueOf(peerId), new HttpApiCallback<Object>() {
            @Override
            public void succ(Object o) {
                removed.set(true);
            }

            @Override
            public void error(String code, String tip) {
            }
        });
        Waits.until(removed::get);
        pullDown(tab.findViewById(R.id.refresh_layout));
        Waits.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_data_ll).getVisibility());
    }

    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        // the refresh starts a second after the pull
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rowOpensTheChatWhoseTitleIsThePeersNameAndReadingClearsTheDots() throws Exception {
        peer.sendText(String.valueOf(me), "在吗");
        RecyclerView list = openMessageTab();
        Waits.until(() -> "布料王".equals(text(row(list, 0), R.id.name_tv)));
        assertEquals(View.VISIBLE, messageTabDot().getVisibility());

        row(list, 0).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Waits.until(() -> true);
        assertEquals("布料王", ((TextView) chat.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unread_msg_iv).getVisibility());
        assertEquals(View.GONE, messageTabDot().getVisibility());
    }

    @Test
    public void longPressDeleteConfirmedRemovesTheConversationOnTheServerAndFromTheList() throws Exception {
        peer.sendText(String.valueOf(me), "删掉我");
        RecyclerView list = openMessageTab();
        Waits.until(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).performLongClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler_view);
        View delete = row(menu, 0);
        assertEquals("删除", text(delete, R.id.name_tv));
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();

        Waits.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_data_ll).getVisibility());
        AtomicBoolean empty = new AtomicBoolean();
        HuhuimHttpApi.conversationList(me, new HttpApiCallback<java.util.List<HuhuimConversation>>() {
            @Override
            public void succ(java.util.List<HuhuimConversation> list) {
                empty.set(list.isEmpty());
            }

            @Override
            public void error(String code, String tip) {
            }
        });
        Waits.until(empty::get);
    }
}
