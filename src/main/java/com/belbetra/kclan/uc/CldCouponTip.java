/*
 * Holds the two coupon counts that GetCouponTip fills; both start at zero.
 */
package com.belbetra.kclan.uc;

public class CldCouponTip {
	/**
	 * 街景团购券数目
	 */
	public int GroupBuyNum = 0;
	/**
	 * 普通金倒券数目
	 */
	public int CouponNum = 0;
}
