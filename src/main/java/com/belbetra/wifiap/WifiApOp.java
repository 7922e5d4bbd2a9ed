/*
 * Reports the head-unit hotspot as unavailable and not connected.
 */
package com.belbetra.wifiap;

/**
 * 车机热点连接（本机没有车机热点功能：不可用，未连接）
 */
public class WifiApOp {

    private static boolean enable = false;
    private static boolean connected = false;

    public static boolean isEnable() {
        return enable;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void connect() {
        // enable is only set where it is declared, so connected stays false.
        connected = enable;
    }
}
