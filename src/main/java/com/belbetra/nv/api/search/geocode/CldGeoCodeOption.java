/*
 * Request for CldGeoCoder.geocode, where a null option or empty address throws and city passes
 * through unchanged.
 */
package com.belbetra.nv.api.search.geocode;

/**
 * 地址解析接口参数类
 */
public class CldGeoCodeOption {
	/**
	 * 地址信息、关键字。必选
	 */
	public String address = "";
	/**
	 * 区域ID
	 */
	public String city = "";

	@Override
	public String toString() {
		return "CldGeoCodeOption [address=" + address + ", city=" + city + "]";
	}

}
