/*
 * Wraps routing request types. CldShapeCoords is a mutable x and y pair in development
 * coordinates.
 */
package com.belbetra.ols.sap.bean;

/**
 * 路线规划/检索请求参数
 */
public class CldSapKRpsParm {

	/**
	 * 形状点（开发坐标）
	 */
	public static class CldShapeCoords {
		private long x;
		private long y;

		public long getX() {
			return x;
		}

		public void setX(long x) {
			this.x = x;
		}

		public long getY() {
			return y;
		}

		public void setY(long y) {
			this.y = y;
		}
	}
}
