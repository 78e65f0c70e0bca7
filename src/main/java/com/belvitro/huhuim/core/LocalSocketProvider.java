/*
 * Keeps one TCP connection to the IM server. getLocalSocket() opens it lazily and synchronously,
 * and each new socket gets a daemon reader thread that hands every frame body to
 * LocalDataReciever. The reader also looks at ACK packs: heartbeat ACKs refresh
 * lastHeartbeatAckTime, and the first non-heartbeat ACK decides whether to send the first
 * heartbeat. connectAttempted tells a first connect from a reconnect, and only a reconnect sends
 * its own auth request. A failed connect, a failed reconnect auth and the end of each read loop
 * all run onNoConnection().
 */
package com.belvitro.huhuim.core;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.utils.IMLogs;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 持有到 IM 服务器（HuhuimSDK.getImsrvip():getImsrvport()）的 TCP 长连接，帧格式见 {@link TCPUtils}。
 * <p>
 * 鉴权：每条新连接上只发一次鉴权包。登录后的第一次连接由 HuhuimSDK.init 自己发送鉴权（它的发送触发了连接），
 * 所以这里只在之后的重连（断线后再次 getLocalSocket()）时补发鉴权；closeLocalSocket() 之后又回到"首次连接"。
 * <p>
 * 心跳：LocalDataReciever 每收到一个心跳响应才安排下一个心跳，这里负责启动这条链：
 * 连接上第一个非心跳响应即鉴权响应，code 为 "0000" 且心跳链不在运行时，发送第一个心跳。
 */
public class LocalSocketProvider {

    /**
     * Timeout in milliseconds. getLocalSocket is synchronized, so other callers wait behind a
     * stalled connect for up to 10 s.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private static LocalSocketProvider instance;

    /**
     * Synchronized so that two threads can never create two instances.
     */
    public static synchronized LocalSocketProvider getInstance() {
        if (instance == null) {
            instance = new LocalSocketProvider();
        }
        return instance;
    }

    private LocalSocketProvider() {
    }

    /**
     * Guarded by this object's lock. The reader thread clears it only while it still refers to
     * that reader's own socket.
     */
    private Socket localSocket;

    /** 自上次 closeLocalSocket() 以来是否已经尝试过连接；为 true 时新连接要自己补发鉴权 */
    private boolean connectAttempted;

    /** 最近一次收到心跳响应的时间，0 表示心跳链没有在运行 */
    private volatile long lastHeartbeatAckTime;

    /**
     * 返回当前连接，没有（或已断开）时同步建立新连接。
     *
     * @return 服务器地址未知或连接失败时返回 null
     */
    public synchronized Socket getLocalSocket() {
        // A socket closed by a failed TCPUtils.send or by the reader's finally block fails this
        // check, so a new connection is made.
        if (localSocket != null && !localSocket.isClosed()) {
            return localSocket;
        }
        localSocket = null;

        String ip = HuhuimSDK.me().getImsrvip();
        Integer port = HuhuimSDK.me().getImsrvport();
        if (ip == null || port == null) {
            onNoConnection();
            return null;
        }

        // Read before setting the flag, so the first attempt after startup or closeLocalSocket()
        // sees false and leaves auth to the caller. A failed first attempt still sets the flag, so
        // the next attempt sends auth itself.
        boolean reconnect = connectAttempted;
        connectAttempted = true;
        Socket sock = new Socket();
        try {
            sock.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            IMLogs.w("连接 IM 服务器失败(" + ip + ":" + port + ")：" + e.getMessage());
            closeQuietly(sock);
            onNoConnection();
            return null;
        }
        IMLogs.i("已连接 IM 服务器 " + ip + ":" + port);
        localSocket = sock;
        // The reader starts before the auth request is written, so the auth ACK is read by this
        // connection's loop while its authAnswered is still false.
        startReader(sock);

        if (reconnect) {
            IMPack auth = ProtocolFactory.createAuthRequest();
            IMLogs.i("重连后发送鉴权：" + auth.toString());
            byte[] data = auth.toByteArray();
            // On a write error TCPUtils.send closes sock itself, so the reader just started also
            // ends and runs onNoConnection.
            if (!TCPUtils.send(sock, data, data.length)) {
                localSocket = null;
                onNoConnection();
                return null;
            }
        }
        return sock;
    }

    /**
     * 关闭连接（读线程随之结束）；从未连接过时什么也不做。之后的第一次连接不再补发鉴权。
     */
    public synchronized void closeLocalSocket() {
        // Reset before closing, so the next getLocalSocket() is treated as a first connection and
        // does not send auth.
        connectAttempted = false;
        if (localSocket != null) {
            // Closing the socket makes the reader's blocked read throw, which ends its loop.
            closeQuietly(localSocket);
            localSocket = null;
        }
    }

    private void startReader(final Socket sock) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(sock);
            }
        }, "huhuim-socket-reader");
        // Daemon, so a reader blocked in read does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * 逐帧读取并交给 LocalDataReciever；流结束或出错时关闭这条连接，下次 getLocalSocket() 重连。
     */
    private void readLoop(Socket sock) {
        // Local to each connection, so every reconnect judges its own auth response.
        boolean authAnswered = false;
        try {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            byte[] body;
            while ((body = TCPUtils.read(in)) != null) {
                boolean startHeartbeat = false;
                IMPack pack = parse(body);
                // A body that fails to parse is still handed to handleProtocol. Only the heartbeat
                // bookkeeping skips it.
                if (pack != null && pack.getDataCase() == IMPack.DataCase.ACK) {
                    if (pack.getAck().getHeartbeat() == 1) {
                        lastHeartbeatAckTime = System.currentTimeMillis();
                    } else if (!authAnswered) {
                        // 连接上的第一个包是鉴权包，所以第一个非心跳响应就是鉴权结果
                        authAnswered = true;
                        // An auth ACK with code "0000" while lastHeartbeatAckTime is 0 starts the
                        // chain. If an earlier chain's value is still nonzero, no second heartbeat
                        // is sent, so two chains never run at once.
                        startHeartbeat = "0000".equals(pack.getAck().getCode()) && lastHeartbeatAckTime == 0;
                    }
                }

                LocalDataReciever.getInstance().handleProtocol(body);

                // The first heartbeat goes out only after the auth ACK has been passed to the
                // receiver.
                if (startHeartbeat) {
                    LocalDataSender.getInstance().sendCommonData(ProtocolFactory.createHeartBeat());
                }
            }
            IMLogs.i("IM 服务器关闭了连接");
        } catch (IOException e) {
            IMLogs.w("IM 连接断开：" + e.getMessage());
        } finally {
            closeQuietly(sock);
            // Clears the field only if it still holds this socket. A newer connection opened
            // meanwhile must not be dropped.
            synchronized (this) {
                if (localSocket == sock) {
                    localSocket = null;
                }
            }
            onNoConnection();
        }
    }

    /**
     * 连接断开或拿不到连接时：若心跳已到期（定时器已触发，心跳包随连接丢失或发不出去），心跳链就断了，
     * 记为未运行，下次鉴权成功后重新启动；未到期时定时器还会触发并自行重连，链仍然有效。
     */
    private void onNoConnection() {
        long last = lastHeartbeatAckTime;
        // Example with an interval of 30000 ms and the last ACK at t: losing the connection at
        // t+10000 keeps the chain, while losing it at t+30000 sets the value to 0.
        if (last != 0 && System.currentTimeMillis() - last >= HuhuimSDK.me().getHeartBeatInterval()) {
            lastHeartbeatAckTime = 0;
        }
    }

    private static IMPack parse(byte[] body) {
        try {
            // A malformed body gives null instead of throwing, so one bad frame does not end the
            // read loop.
            return IMPack.parseFrom(body);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Close errors are ignored because every caller is already giving up this socket.
     */
    private static void closeQuietly(Socket sock) {
        try {
            sock.close();
        } catch (IOException ignored) {
        }
    }
}
