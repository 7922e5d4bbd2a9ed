/*
 * Stores a replay interval in milliseconds, 1000 by default, set through a static setter.
 */
package com.belbetra.nv.location;

/**
 * 通过Android模拟位置回放GPS时的回放间隔，与CldGpsEmulator一致
 */
public class CldAndGpsEmulator {

	private static int sleepMs = 1000;

	public static void setSleepMs(int ms) {
		sleepMs = ms;
	}
}
