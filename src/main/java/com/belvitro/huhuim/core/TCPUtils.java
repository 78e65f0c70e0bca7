package com.belvitro.huhuim.core;

import com.belvitro.huhuim.utils.IMLogs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * IM 长连接的帧格式（收发两个方向相同）：
 * <pre>
 *   +----------------------------+---------------------------------+
 *   | length: 4 字节, 大端, 有符号 | body: length 字节的 IMPack protobuf |
 *   +----------------------------+---------------------------------+
 * </pre>
 * 每帧恰好一个 {@code IMPackDatas.IMPack}（{@code toByteArray()} 的结果），没有其它头部或分隔符。
 * length 不含这 4 个字节本身，取值 0..{@link #MAX_FRAME_LENGTH}，超出范围视为连接错误。
 */
public class TCPUtils {

    /** 单帧 body 的上限（10MB），防止错乱的长度导致分配巨大数组 */
    public static final int MAX_FRAME_LENGTH = 10 * 1024 * 1024;

    /**
     * 写出一帧并 flush。同一个 socket 上的写操作互斥，保证帧不交错。
     * 写失败时关闭该 socket，读线程随之结束，下次 getLocalSocket() 会重连。
     *
     * @return false：sock 为 null / 已关闭，或发生 IOException
     */
    public static boolean send(Socket sock, byte[] data, int length) {
        // length must not exceed data.length, or arraycopy throws.
        if (sock == null || sock.isClosed() || data == null) {
            return false;
        }
        byte[] frame = new byte[4 + length];
        // The length is big-endian. For example, 300 becomes 00 00 01 2C.
        frame[0] = (byte) (length >>> 24);
        frame[1] = (byte) (length >>> 16);
        frame[2] = (byte) (length >>> 8);
        frame[3] = (byte) length;
        System.arraycopy(data, 0, frame, 4, length);
        // Locking on the socket object keeps concurrent senders from interleaving their frames.
        synchronized (sock) {
            try {
                OutputStream out = sock.getOutputStream();
                out.write(frame);
                out.flush();
                return true;
            } catch (IOException e) {
                IMLogs.w("socket 写入失败：" + e.getMessage());
                try {
                    sock.close();
                } catch (IOException ignored) {
                }
                return false;
            }
        }
    }

    /**
     * 阻塞读取一帧，返回 body（IMPack 的 protobuf 字节）。
     *
     * @return 帧边界处遇到流结束时返回 null
     * @throws IOException 帧中途断开或长度非法
     */
    public static byte[] read(InputStream in) throws IOException {
        // A single read separates a clean end at a frame boundary (null) from an end inside the
        // header, where readUnsignedByte throws EOFException.
        int first = in.read();
        if (first < 0) {
            return null;
        }
        DataInputStream din = new DataInputStream(in);
        // first is 0..255, so a set top bit makes length negative, and the check below rejects it.
        int length = (first << 24) | (din.readUnsignedByte() << 16)
                | (din.readUnsignedByte() << 8) | din.readUnsignedByte();
        if (length < 0 || length > MAX_FRAME_LENGTH) {
            throw new IOException("非法的帧长度：" + length);
        }
        byte[] body = new byte[length];
        din.readFully(body);
        return body;
    }
}
