/*
 * Holds the POI record used in search results. getX and getY truncate the location's longitude and
 * latitude toward zero to long, so 116.9 becomes 116, and they return 0 when location is null.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索结果描述
 */
public class CldSearchSpec {

	/**
	 * POI信息
	 */
	public static class CldPoiInfo {
		public String uid;
		public String address;
		public String phoneNum;
		public String debugInfo;
		/** POI位置 */
		public LatLng location;
		/** 导航点 */
		public List<LatLng> routingLatLngs = new ArrayList<LatLng>();

		public long getX() {
			return location == null ? 0 : (long) location.longitude;
		}

		public long getY() {
			return location == null ? 0 : (long) location.latitude;
		}
	}
}
