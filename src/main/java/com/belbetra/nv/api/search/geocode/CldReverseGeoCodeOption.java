/*
 * Request for CldGeoCoder.reverseGeoCode, where a zero x or y is rejected; the two flags are
 * passed only to the district lookup in the offline fallback.
 */
package com.belbetra.nv.api.search.geocode;

/**
 * 反向地理编码接口参数类
 */
public class CldReverseGeoCodeOption {
	/**
	 * 坐标位置信息。必选
	 */
	public long x;
	/**
	 * 坐标位置信息。必选
	 */
	public long y;

	/**
	 * 是否需要过滤。默认为false
	 */
	public boolean isFilter = false;

	/**
	 * 是否返回完整的地址信息。默认为true
	 */
	public boolean isFullAddress = true;

	@Override
	public String toString() {
		return "CldReverseGeoCodeOption [x=" + x + ", y=" + y + ", isFilter="
				+ isFilter + ", isFullAddress=" + isFullAddress + "]";
	}

}
