/*
 * Connects a second chat user straight to the IM server over TCP on localhost, signs it in, and
 * collects every pack the server pushes. The constructor opens the socket and starts a daemon
 * reader thread that turns each body from TCPUtils.read into an IMPack and appends it to received.
 * It then sends an auth pack carrying the token from server.login and polls received until some
 * pack has an ack, giving up after five seconds. send stamps each pack with the next pack id and
 * this user's id, and sendText builds a one-recipient text message through it.
 */
package com.belvitro.huhuim;

import com.belvitro.huhuim.core.TCPUtils;
import com.belvitro.huhuim.model.IMPackDatas.IMApplyAuth;
import com.belvitro.huhuim.model.IMPackDatas.IMMsg;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgText;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.model.IMPackDatas.IMTarget;
import com.belvitro.standin.ImServerStandIn;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The second user of a chat: a bare client on the IM stand-in, outside the app's SDK singleton. */
public class ImPeer {

    /**
     * The reader thread appends to this list while the constructor and callers read it. The
     * copy-on-write list lets both sides iterate without locking.
     */
    public final List<IMPack> received = new CopyOnWriteArrayList<>();
    private final Socket socket;
    private final String userId;
    /**
     * Next pack id. It starts at 1 and grows on each send, so the auth pack gets 1 and the first
     * text gets 2.
     */
    private long packIds = 1;

    public ImPeer(ImServerStandIn server, String userId) throws IOException {
        this.userId = userId;
        socket = new Socket("127.0.0.1", server.port());
        // Loops until TCPUtils.read returns null or throws. An IOException, such as the one after
        // close(), ends the thread quietly.
        Thread reader = new Thread(() -> {
            try {
                BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
                byte[] body;
                while ((body = TCPUtils.read(in)) != null) {
                    received.add(IMPack.parseFrom(body));
                }
            } catch (IOException ignored) {
                // closed
            }
        });
        // A daemon thread, so an open peer does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        send(IMPack.newBuilder().setApplyAuth(IMApplyAuth.newBuilder().setToken(server.login(userId))));
        // signed in once the server has acked the auth
        long end = System.currentTimeMillis() + 5000;
        // Any received pack with an ack counts, whatever it acknowledges. The loop rechecks every
        // 5 ms until the five-second deadline.
        while (received.stream().noneMatch(IMPack::hasAck)) {
            if (System.currentTimeMillis() > end) {
                throw new IOException("no auth ack");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    public void sendText(String to, String text) {
        send(IMPack.newBuilder().setMsg(IMMsg.newBuilder().setFromUserId(userId).setTimestamp(System.currentTimeMillis())
                .addToObjects(IMTarget.newBuilder().setUserIds(to)).setText(IMMsgText.newBuilder().setContent(text))));
    }

    public void send(IMPack.Builder pack) {
        // Changes the caller's builder: its pack id and sender uid are overwritten before it is
        // built.
        byte[] data = pack.setPackId(packIds++).setSenderUid(userId).build().toByteArray();
        TCPUtils.send(socket, data, data.length);
    }

    public void close() throws IOException {
        socket.close();
    }
}
