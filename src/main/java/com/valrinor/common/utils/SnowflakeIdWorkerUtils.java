package com.valrinor.common.utils;

/**
 * Snowflake ids: milliseconds since 2020-01-01 UTC shifted past a 10-bit worker id (1 here) and a
 * 12-bit sequence within the millisecond. Ids grow with time and are unique within this process.
 */
public class SnowflakeIdWorkerUtils {

    private static final long EPOCH = 1577836800000L;

    private static final long WORKER_ID = 1L;

    private static final long SEQUENCE_MASK = (1L << 12) - 1;

    private static long sequence = 0L;

    private static long lastTimestamp = -1L;

    /** The next id, as decimal text. */
    public static synchronized String getNextId() {
        // A clock that went back keeps counting on the last timestamp rather than repeat ids.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            while (sequence == 0 && timestamp <= lastTimestamp) {
                timestamp = System.currentTimeMillis();
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return String.valueOf(((timestamp - EPOCH) << 22) | (WORKER_ID << 12) | sequence);
    }
}
