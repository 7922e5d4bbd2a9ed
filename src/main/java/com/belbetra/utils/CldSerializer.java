/*
 * Decodes little-endian byte arrays into integers of 2, 4 or 8 bytes, with each public method
 * narrowing the shared result.
 */
package com.belbetra.utils;

/**
 * 字节数组转数值（小端序；数组短于数值宽度时只取已有字节）。
 */
public class CldSerializer {

    private static long read(byte[] data, int width) {
        long v = 0;
        int n = data == null ? 0 : Math.min(width, data.length);
        for (int i = n - 1; i >= 0; i--) {
            // Bytes are folded in from the highest index down, so {0x34, 0x12} gives 0x1234; null
            // gives 0, and bytes past the width are ignored.
            v = (v << 8) | (data[i] & 0xff);
        }
        return v;
    }

    /** 16位有符号 */
    public static short bytesToShort(byte[] data) {
        // {0xFF, 0xFF} gives -1 here but 65535 from bytesToUshort, and a one-byte {0x80} gives 128
        // because no sign is extended.
        return (short) read(data, 2);
    }

    /** 16位无符号 */
    public static int bytesToUshort(byte[] data) {
        return (int) read(data, 2);
    }

    /** 32位有符号 */
    public static int bytesToInt(byte[] data) {
        return (int) read(data, 4);
    }

    /** 32位无符号 */
    public static long bytesToUint(byte[] data) {
        return read(data, 4);
    }

    /** 64位 */
    public static long bytesToLong(byte[] data) {
        return read(data, 8);
    }
}
