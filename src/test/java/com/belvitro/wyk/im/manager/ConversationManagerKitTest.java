package com.belvitro.wyk.im.manager;

import static org.junit.Assert.assertEquals;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.ImPeer;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.wyk.event.IMEvent;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.im.interfaces.IUIKitCallBack;
import com.belvitro.wyk.testing.ImHarness;
import com.belvitro.wyk.testing.Waits;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unread total: the conversations' unread counts, kept as messages arrive and chats are read. */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerKitTest {

    private final List<Integer> totals = new CopyOnWriteArrayList<>();
    private long me;
    private final String firstId = String.valueOf(ImHarness.newUserId());
    private final String secondId = String.valueOf(ImHarness.newUserId());
    private ImPeer first;
    private ImPeer second;

    @Subscribe
    public void onIMEvent(IMEvent event) {
        if (event.getAction() == IMEvent.MESSAGE_UPDATE_UNREAD_COUNT) {
            totals.add((Integer) event.getData());
        }
    }

    @Before
    public void setUp() throws Exception {
        me = ImHarness.signIn(11);
        first = ImHarness.peer(Long.parseLong(firstId));
        second = ImHarness.peer(Long.parseLong(secondId));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        first.close();
        second.close();
        ImHarness.resetIm();
    }

    @Test
    public void unreadTotalSumsTheConversationsAndSkipsTheOpenChat() throws Exception {
        first.sendText(String.valueOf(me), "一");
        first.sendText(String.valueOf(me), "二");
        second.sendText(String.valueOf(me), "三");
        Waits.until(() -> first.received.stream().filter(p -> p.hasAck() && p.getAck().getMsgId() > 0).count() == 2
                && second.received.stream().anyMatch(p -> p.hasAck() && p.getAck().getMsgId() > 0));

        HuhuimSDK.me().setMsgObserver(HuhuIMMsgObserver.me());
        HuhuimSDK.me().init(me, "token-" + me, HttpUtils.imUrl, new HttpApiCallback<Object>() {
            @Override
            public void succ(Object o) {
                ConversationManagerKit.getInstance().loadHuhuConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
            }

            @Override
            public void error(String code, String tip) {
            }
        });
        Waits.until(() -> totals.contains(3));
        assertEquals(3, ConversationManagerKit.getInstance().getUnreadTotal());

        // the chat with the first peer is open: its messages are read as they come
        HuhuIMMsgObserver.me().addChatObserver(firstId, new IMMsgObserver() {
            @Override
            public void onSendMsgSuccess(HuhuimMessage msg) {
            }

            @Override
            public void onSendMsgFail(HuhuimMessage msg) {
            }

            @Override
            public void onReceiveMsg(HuhuimMessage msg) {
            }

            @Override
            public void onErrorAck(String code, String tip) {
            }
        });
        first.sendText(String.valueOf(me), "四");
        second.sendText(String.valueOf(me), "五");
        Waits.until(() -> totals.contains(4));
        assertEquals(4, ConversationManagerKit.getInstance().getUnreadTotal());

        ConversationManagerKit.getInstance().refreshMessageRead(secondId);
        assertEquals(2, ConversationManagerKit.getInstance().getUnreadTotal());
        assertEquals(Integer.valueOf(2), totals.get(totals.size() - 1));
    }
}
