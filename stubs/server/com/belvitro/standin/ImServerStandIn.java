/*
 * Stand-in for the IM server (test and start scope only): a small working replacement, used by the IM SDK
 * exactly as the real one would be. HTTP on the IM URL (MockWebServer): the login that hands out the
 * socket address (this machine) and a token, and the conversation / record / unread calls of
 * HuhuimHttpApi, answered from the messages it relayed. TCP with the project's own IMPackDatas and
 * TCPUtils framing: auth binds a connection to a user, heartbeats are acked, a message gets a server
 * msgId, is acked to its sender and delivered to each connected target. A record is read once
 * record/list has fetched it for its receiver.
 */
package com.belvitro.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvitro.huhuim.core.TCPUtils;
import com.belvitro.huhuim.model.IMPackDatas.IMAck;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.model.IMPackDatas.IMTarget;
import com.googlecode.protobuf.format.JsonFormat;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ImServerStandIn {

    private static final String BASE = "/gateway/user/api/v1";

    /** One relayed message, as the server keeps it. */
    private static class Record {
        final IMPack pack;
        final String from;
        final String to;
        boolean read;
        final Set<String> removedFor = new HashSet<>();

        Record(IMPack pack, String from, String to) {
            this.pack = pack;
            this.from = from;
            this.to = to;
        }
    }

    private final MockWebServer http = new MockWebServer();
    private ServerSocket tcp;
    private final AtomicLong msgIds = new AtomicLong(100000);
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Socket, String> connections = new LinkedHashMap<>();
    private final Map<Long, Record> records = new LinkedHashMap<>();
    /** user -> peers whose conversation that user removed */
    private final Map<String, Set<String>> removedConversations = new HashMap<>();
    private final List<IMPack> received = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        tcp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "im-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        http.start();
    }

    public void stop() throws IOException {
        tcp.close();
        synchronized (this) {
            for (Socket socket : connections.keySet()) {
                socket.close();
            }
            connections.clear();
        }
        http.shutdown();
    }

    /** The value for HttpUtils.imUrl, handed to HuhuimSDK.init. */
    public String url() {
        String url = http.url(BASE).toString();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Every pack that reached the server over TCP, in order. */
    public List<IMPack> received() {
        return new ArrayList<>(received);
    }

    /** As a restart of the server: tokens are forgotten and every connection is dropped. */
    public synchronized void forgetLogins() throws IOException {
        tokens.clear();
        for (Socket socket : connections.keySet()) {
            socket.close();
        }
        connections.clear();
    }

    /** Logs a user in over HTTP the way the SDK does, for a peer that is not the app. */
    public synchronized String login(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public int port() {
        return tcp.getLocalPort();
    }

    // ---------------------------------------------------------------- HTTP

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String tail = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
        JSONObject body = request.getBodySize() > 0 ? JSONObject.parseObject(request.getBody().readUtf8()) : new JSONObject();
        Object data;
        if (tail.startsWith("/im/huhu/login/")) {
            JSONObject login = new JSONObject();
            login.put("ip", "127.0.0.1");
            login.put("cimServerPort", port());
            login.put("token", login(tail.substring("/im/huhu/login/".length())));
            data = login;
        } else if (tail.equals("/im/huhu/chat/list")) {
            data = conversations(body.getString("userid"));
        } else if (tail.equals("/im/huhu/chat/remove")) {
            removeConversation(body.getString("userid"), body.getString("targetid"));
            data = null;
        } else if (tail.equals("/im/huhu/unread/count")) {
            JSONObject count = new JSONObject();
            count.put("unreadCount", unread(body.getString("userid"), null));
            data = count;
        } else if (tail.equals("/im/huhu/record/ids")) {
            data = recordIds(body.getString("userid"), body.getString("targetid"), body.getLong("lastMsgServerId"));
        } else if (tail.equals("/im/huhu/record/list")) {
            data = recordList(body.getString("userid"), body.getJSONArray("msgServerIds"));
        } else if (tail.equals("/im/huhu/record/remove")) {
            removeRecords(body.getString("userid"), body.getJSONArray("msgServerIds"));
            data = null;
        } else {
            return new MockResponse().setResponseCode(404);
        }
        JSONObject envelope = new JSONObject();
        envelope.put("code", "0000");
        envelope.put("msg", "");
        envelope.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(envelope.toJSONString());
    }

    private static String peerOf(Record record, String user) {
        return record.from.equals(user) ? record.to : record.from;
    }

    private static boolean between(Record record, String user) {
        return (record.from.equals(user) || record.to.equals(user)) && !record.removedFor.contains(user);
    }

    private synchronized JSONArray conversations(String user) {
        Map<String, Record> last = new LinkedHashMap<>();
        for (Record record : records.values()) {
            if (between(record, user)) {
                last.put(peerOf(record, user), record);
            }
        }
        JSONArray list = new JSONArray();
        Set<String> removed = removedConversations.getOrDefault(user, new HashSet<String>());
        for (Map.Entry<String, Record> entry : last.entrySet()) {
            if (removed.contains(entry.getKey())) {
                continue;
            }
            JSONObject conversation = new JSONObject();
            conversation.put("targetid", entry.getKey());
            conversation.put("lastMsgContent", label(entry.getValue().pack));
            conversation.put("lastMsgTime", entry.getValue().pack.getMsg().getTimestamp());
            conversation.put("unreadCount", unread(user, entry.getKey()));
            list.add(conversation);
        }
        return list;
    }

    private static String label(IMPack pack) {
        if (!pack.getMsg().getCustom().getEvent().isEmpty()) {
            return "[自定义消息]";
        }
        if (pack.getMsg().getFile().getImgSize().getWidth() > 0) {
            return "[图片]";
        }
        if (!pack.getMsg().getFile().getUrl().isEmpty()) {
            return "[文件]";
        }
        return pack.getMsg().getText().getContent();
    }

    private synchronized int unread(String user, String peer) {
        int count = 0;
        for (Record record : records.values()) {
            if (record.to.equals(user) && !record.read && !record.removedFor.contains(user)
                    && (peer == null || record.from.equals(peer))) {
                count++;
            }
        }
        return count;
    }

    private synchronized void removeConversation(String user, String peer) {
        Set<String> removed = removedConversations.get(user);
        if (removed == null) {
            removed = new HashSet<>();
            removedConversations.put(user, removed);
        }
        removed.add(peer);
        for (Record record : records.values()) {
            if (between(record, user) && peerOf(record, user).equals(peer)) {
                record.removedFor.add(user);
            }
        }
    }

    /** Ids of the pair's messages, oldest first; with lastMsgServerId, the 20 before it. */
    private synchronized JSONArray recordIds(String user, String peer, Long before) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, Record> entry : records.entrySet()) {
            Record record = entry.getValue();
            if (between(record, user) && peerOf(record, user).equals(peer)
                    && (before == null || entry.getKey() < before)) {
                ids.add(entry.getKey());
            }
        }
        return new JSONArray(new ArrayList<Object>(ids.subList(Math.max(0, ids.size() - 20), ids.size())));
    }

    private synchronized JSONArray recordList(String user, JSONArray ids) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            Record record = records.get(ids.getLong(i));
            if (record != null && between(record, user)) {
                if (record.to.equals(user)) {
                    record.read = true;
                }
                list.add(JSONObject.parseObject(JsonFormat.printToString(record.pack)));
            }
        }
        return list;
    }

    private synchronized void removeRecords(String user, JSONArray ids) {
        for (int i = 0; i < ids.size(); i++) {
            Record record = records.get(ids.getLong(i));
            if (record != null) {
                record.removedFor.add(user);
            }
        }
    }

    // ---------------------------------------------------------------- TCP

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                final Socket socket = tcp.accept();
                Thread reader = new Thread(() -> readLoop(socket), "im-standin-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket socket) {
        try {
            BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
            byte[] body;
            while ((body = TCPUtils.read(in)) != null) {
                IMPack pack = IMPack.parseFrom(body);
                received.add(pack);
                handle(socket, pack);
            }
        } catch (IOException ignored) {
            // the connection ended
        } finally {
            synchronized (this) {
                connections.remove(socket);
            }
        }
    }

    private void handle(Socket socket, IMPack pack) {
        String user;
        synchronized (this) {
            user = connections.get(socket);
        }
        switch (pack.getDataCase()) {
            case APPLYAUTH:
                String owner;
                synchronized (this) {
                    owner = tokens.get(pack.getApplyAuth().getToken());
                    if (owner != null) {
                        connections.put(socket, owner);
                    }
                }
                if (owner != null) {
                    ack(socket, IMAck.newBuilder().setPackId(pack.getPackId()).setCode("0000"));
                } else {
                    ack(socket, IMAck.newBuilder().setPackId(pack.getPackId()).setCode("00AU").setTip("token无效，请重新登录"));
                }
                break;
            case HEARTBEAT:
                ack(socket, IMAck.newBuilder().setPackId(pack.getPackId()).setCode("0000").setHeartbeat(1));
                break;
            case MSG:
                if (user == null) {
                    ack(socket, IMAck.newBuilder().setPackId(pack.getPackId()).setCode("00AU").setTip("未鉴权"));
                    break;
                }
                relay(socket, user, pack);
                break;
            default:
                // a receipt ack from a receiver: nothing more to do
                break;
        }
    }

    private void relay(Socket from, String user, IMPack pack) {
        long msgId = msgIds.incrementAndGet();
        IMPack stored = pack.toBuilder().setMsg(pack.getMsg().toBuilder().setMsgId(msgId).setFromUserId(user)).build();
        List<Socket> targets = new ArrayList<>();
        synchronized (this) {
            for (IMTarget target : pack.getMsg().getToObjectsList()) {
                for (String to : target.getUserIds().split(",")) {
                    records.put(msgId, new Record(stored, user, to));
                    Set<String> removed = removedConversations.get(to);
                    if (removed != null) {
                        removed.remove(user);
                    }
                    for (Map.Entry<Socket, String> connection : connections.entrySet()) {
                        if (connection.getValue().equals(to)) {
                            targets.add(connection.getKey());
                        }
                    }
                }
            }
        }
        ack(from, IMAck.newBuilder().setPackId(pack.getPackId()).setMsgId(msgId).setCode("0000"));
        byte[] data = stored.toByteArray();
        for (Socket target : targets) {
            TCPUtils.send(target, data, data.length);
        }
    }

    private static void ack(Socket socket, IMAck.Builder ack) {
        byte[] data = IMPack.newBuilder().setPackId(ack.getPackId()).setTimestamp(System.currentTimeMillis())
                .setAck(ack).build().toByteArray();
        TCPUtils.send(socket, data, data.length);
    }
}
