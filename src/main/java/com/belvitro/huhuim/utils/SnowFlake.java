/*
 * Generates packet ids through one synchronized method. Its static state, the last timestamp and
 * the sequence, is shared by every caller in the process, which keeps ids increasing within that
 * process.
 */
package com.belvitro.huhuim.utils;

import java.security.SecureRandom;

/**
 * Description: 雪花算法生成 64 位唯一 id（用作 IMPack.packId）
 * <p>
 * 结构：1 位符号(0) | 41 位毫秒时间戳(相对 EPOCH) | 10 位机器号 | 12 位毫秒内序号。
 * 机器号在类加载时随机取，用来区分不同客户端；同一毫秒内序号用完时借用下一毫秒。
 */
public class SnowFlake {

    /** 起始时间 2020-01-01 00:00:00 UTC */
    private static final long EPOCH = 1577836800000L;

    private static final int WORKER_BITS = 10;
    private static final int SEQUENCE_BITS = 12;

    private static final long MAX_SEQUENCE = (1L << SEQUENCE_BITS) - 1;

    /**
     * Drawn once per class load, uniformly from 0 to 1023.
     */
    private static final long WORKER_ID = new SecureRandom().nextInt(1 << WORKER_BITS);

    private static long lastTimestamp = -1L;
    private static long sequence = 0L;

    public static synchronized long GenId() {
        long now = System.currentTimeMillis();
        // 时钟回拨时沿用上次的时间戳，保证 id 不重复且递增
        if (now < lastTimestamp) {
            now = lastTimestamp;
        }
        if (now == lastTimestamp) {
            // Example: the call after sequence 4095 within one millisecond wraps it to 0, so the
            // id moves to lastTimestamp + 1 with sequence 0.
            sequence = (sequence + 1) & MAX_SEQUENCE;
            if (sequence == 0) {
                // 本毫秒的序号用完，借用下一毫秒
                now = lastTimestamp + 1;
            }
        } else {
            sequence = 0L;
        }
        // Storing a borrowed timestamp means later calls in the same real millisecond take the
        // rollback path and continue from it.
        lastTimestamp = now;
        // Shifting by 22 puts the elapsed milliseconds above the 10 worker bits and the 12
        // sequence bits.
        return ((now - EPOCH) << (WORKER_BITS + SEQUENCE_BITS))
                | (WORKER_ID << SEQUENCE_BITS)
                | sequence;
    }
}
