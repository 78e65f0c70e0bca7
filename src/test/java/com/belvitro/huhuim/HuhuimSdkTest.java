/*
 * Robolectric tests that drive HuhuimSDK against a local IM server which records every IMPack it
 * receives. setUp resets the LocalSocketProvider singleton by reflection, starts the server and
 * installs an observer that gathers send successes, send failures, received messages and error
 * acks into lists; tearDown logs out and stops the server. Each test signs in first, then polls
 * with await until asynchronous callbacks or server-side packs appear. The tests check
 * authentication and the heartbeat, text relayed both ways with acks, conversation and history
 * lookups over HTTP, and the error-ack and offline-send paths.
 */
package com.belvitro.huhuim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.core.LocalDataSender;
import com.belvitro.huhuim.core.LocalSocketProvider;
import com.belvitro.huhuim.core.ProtocolFactory;
import com.belvitro.huhuim.http.HuhuimHttpApi;
import com.belvitro.huhuim.model.HuhuimConversation;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.standin.ImServerStandIn;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM SDK against the IM server stand-in: session, heartbeat, messages both ways, errors, history. */
@RunWith(RobolectricTestRunner.class)
public class HuhuimSdkTest {

    /**
     * The signed-in user id is a long, while the peer id is a string because the message API takes
     * string user ids.
     */
    private static final long ME = 1001;
    private static final String PEER = "2002";

    private ImServerStandIn server;
    /**
     * Copy-on-write lists because the observer is called on SDK threads while the test thread
     * polls them.
     */
    private final List<HuhuimMessage> sent = new CopyOnWriteArrayList<>();
    private final List<HuhuimMessage> failed = new CopyOnWriteArrayList<>();
    private final List<HuhuimMessage> inbox = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a fresh process: no socket provider left from an earlier test
        Field provider = LocalSocketProvider.class.getDeclaredField("instance");
        // The static field named instance is reset to null, so the next SDK use creates a new
        // provider.
        provider.setAccessible(true);
        provider.set(null, null);
        server = new ImServerStandIn();
        server.start();
        // The observer is installed on the shared SDK singleton in every setUp, so callbacks fill
        // this test's lists.
        HuhuimSDK.me().setMsgObserver(new IMMsgObserver() {
            @Override
            public void onSendMsgSuccess(HuhuimMessage message) {
                sent.add(message);
            }

            @Override
            public void onSendMsgFail(HuhuimMessage message) {
                failed.add(message);
            }

            @Override
            public void onReceiveMsg(HuhuimMessage message) {
                inbox.add(message);
            }

            @Override
            public void onErrorAck(String code, String tip) {
                errors.add(code + " " + tip);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Logging out after each test means the next signIn starts a new session.
        HuhuimSDK.me().logout();
        server.stop();
    }

    /**
     * Polls every 10 ms and throws AssertionError once the time is up; at 5000 ms that is roughly
     * 500 checks. An exception thrown by the condition passes straight through.
     */
    private static void await(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    private long count(IMPack.DataCase kind) {
        // Counts the packs of one kind among everything the server has received since it started.
        return server.received().stream().filter(p -> p.getDataCase() == kind).count();
    }

    private void signIn() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // The callback records "ok" on success and the error code on failure, so the assertion
        // below shows the code if sign-in fails.
        HuhuimSDK.me().init(ME, "wwtoken", server.url(), new HttpApiCallback<Object>() {
            @Override
            public void succ(Object resp) {
                result.set("ok");
            }

            @Override
            public void error(String code, String info) {
                result.set(code);
            }
        });
        await(() -> result.get() != null, 5000);
        assertEquals("ok", result.get());
        // Waiting for the first heartbeat ensures each test starts with the connection
        // authenticated and the heartbeat loop running.
        await(() -> count(IMPack.DataCase.HEARTBEAT) >= 1, 5000);
    }

    /**
     * Turns a callback-style HTTP call into a blocking one: it waits up to 5 s for either
     * callback, fails if an error code arrived, and returns the value.
     */
    private static <T> T call(java.util.function.Consumer<HttpApiCallback<T>> api) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        api.accept(new HttpApiCallback<T>() {
            @Override
            public void succ(T t) {
                value.set(t);
            }

            @Override
            public void error(String code, String info) {
                error.set(code);
            }
        });
        await(() -> value.get() != null || error.get() != null, 5000);
        // A failure shows the error code as the actual value.
        assertEquals(null, error.get());
        return value.get();
    }

    @Test
    public void sessionAuthenticatesAndKeepsItsHeartbeatGoing() throws Exception {
        signIn();

        List<IMPack> packs = server.received();
        // The first pack the server sees is the auth request, and it carries the token the SDK
        // holds.
        assertEquals(IMPack.DataCase.APPLYAUTH, packs.get(0).getDataCase());
        assertEquals(HuhuimSDK.me().getImtoken(), packs.get(0).getApplyAuth().getToken());
        // Exactly one auth pack is sent for the whole session.
        assertEquals(1, count(IMPack.DataCase.APPLYAUTH));
        // the heartbeat ack schedules the next heartbeat, 20 s later
        await(() -> count(IMPack.DataCase.HEARTBEAT) >= 2, 25000);
    }

    @Test
    public void textGoesBothWaysThroughTheServer() throws Exception {
        signIn();
        // A second client signed in as PEER on the same server, which records the packs delivered
        // to it.
        ImPeer peer = new ImPeer(server, PEER);

        HuhuimMessage out = HuhuimSDK.me().sendTextMsg(PEER, "你好");
        await(() -> !sent.isEmpty(), 5000);
        // The success callback is matched to the sent message by packId.
        assertEquals(out.getPackId(), sent.get(0).getPackId());
        await(() -> peer.received.stream().anyMatch(p -> p.hasMsg()), 5000);
        IMPack delivered = peer.received.stream().filter(IMPack::hasMsg).findFirst().get();
        assertEquals("你好", delivered.getMsg().getText().getContent());
        // The server's numeric msgId is compared with the SDK's string msgId.
        assertEquals(sent.get(0).getMsgId(), delivered.getMsg().getMsgId() + "");

        // The peer sends to ME's id, so the reply should reach the observer's inbox.
        peer.sendText(String.valueOf(ME), "在的");
        await(() -> !inbox.isEmpty(), 5000);
        assertEquals("在的", inbox.get(0).getText());
        assertEquals(PEER, inbox.get(0).getFromUserId());
        // the receiver acknowledges the server's message id
        await(() -> server.received().stream().anyMatch(p -> p.hasAck()
                && (p.getAck().getMsgId() + "").equals(inbox.get(0).getMsgId())), 5000);
        peer.close();
    }

    @Test
    public void historyAndConversationsComeFromTheRelayedMessages() throws Exception {
        signIn();
        ImPeer peer = new ImPeer(server, PEER);
        HuhuimSDK.me().sendTextMsg(PEER, "第一条");
        await(() -> sent.size() == 1, 5000);
        peer.sendText(String.valueOf(ME), "第二条");
        await(() -> inbox.size() == 1, 5000);

        // The conversation with PEER is expected first in the list.
        List<HuhuimConversation> conversations = call(cb -> HuhuimHttpApi.conversationList(ME, cb));
        assertEquals(PEER, conversations.get(0).getTargetid());

        // With a null cursor both ids come back. Passing the second id, ids.get(1), returns only
        // the ones before it, so with ids [a, b] the older page is [a].
        List<Long> ids = call(cb -> HuhuimHttpApi.messageIds(ME, PEER, null, cb));
        // an older page: the ids before the one given
        List<Long> older = call(cb -> HuhuimHttpApi.messageIds(ME, PEER, ids.get(1), cb));
        assertEquals(ids.subList(0, 1), older);
        // The history comes back in id order: first the message ME sent, then the one received.
        List<HuhuimMessage> history = call(cb -> HuhuimHttpApi.messageList(ME, ids, cb));
        assertEquals(2, history.size());
        assertEquals("第一条", history.get(0).getText());
        assertEquals(String.valueOf(ME), history.get(0).getFromUserId());
        assertEquals("第二条", history.get(1).getText());
        peer.close();
    }

    @Test
    public void errorAckAndSendWithoutServerReachTheObserver() throws Exception {
        signIn();
        // the server forgets the session: the reconnect's auth carries a token it no longer knows
        server.forgetLogins();
        // Sending after the server forgot the login is expected to end in an error ack, not a
        // delivery.
        HuhuimSDK.me().sendTextMsg(PEER, "还在吗");
        await(() -> !errors.isEmpty(), 5000);
        // The observer joins code and tip with a space, so the first word is the code.
        assertNotEquals("0000", errors.get(0).split(" ")[0]);

        HuhuimSDK.me().logout();
        // After logout, a direct send through LocalDataSender is expected to return 3 and report
        // the message to onSendMsgFail.
        int result = LocalDataSender.getInstance().sendCommonData(ProtocolFactory.createTextMessage(PEER, "离线"));
        assertEquals(3, result);
        assertTrue(failed.stream().anyMatch(m -> "离线".equals(m.getText())));
    }
}
