/*
 * Holds a parsed drive-activity response: an encrypt string, today and history totals of drive
 * length, mileage, maximum and average rate and speeding, and per-month arrays of the same figures
 * next to an mdate array.
 */
package com.belbetra.ols.module.kfriend.bean;

import com.belbetra.olsbase.parse.ProtBase;

public class CldDriveActInfo extends ProtBase {

	public String encrypt;
	public ProtData data;

	public static class ProtData {
		public ProtTotal today;
		public ProtTotal history;
		public ProtMonths month;
	}

	public static class ProtTotal {
		public int drivelong;
		public int mileage;
		public int maxrate;
		public int avgrate;
		public int speeding;
	}

	public static class ProtMonths {
		public int[] mdate;
		public int[] drivelong;
		public int[] mileage;
		public int[] maxrate;
		public int[] avgrate;
		public int[] speeding;
	}

}
