package com.belbetra.utils;

/**
 * 字节数组转数值（小端序，与引擎数据一致；数组短于类型宽度时只取已有字节）。
 */
public class CldSerializer {

    private static long read(byte[] data, int width) {
        long v = 0;
        int n = data == null ? 0 : Math.min(data.length, width);
        for (int i = 0; i < n; i++) {
            v |= (data[i] & 0xFFL) << (8 * i);
        }
        return v;
    }

    public static short bytesToShort(byte[] data) {
        return (short) read(data, 2);
    }

    public static int bytesToUshort(byte[] data) {
        return (int) read(data, 2);
    }

    public static int bytesToInt(byte[] data) {
        return (int) read(data, 4);
    }

    public static long bytesToUint(byte[] data) {
        return read(data, 4);
    }

    public static long bytesToLong(byte[] data) {
        return read(data, 8);
    }
}
