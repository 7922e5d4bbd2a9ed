/*
 * Logs every network location fix and keeps its longitude and latitude in instance fields. When
 * the fix lies inside a fixed longitude/latitude box, it forwards latitude, longitude and accuracy
 * to the single static listener set through setListener. Provider enabled, disabled and status
 * events are only logged.
 */
package com.belbetra.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.belbetra.log.CldLog;

/** 
 * NetWork LBS 定位监听
 */
public class CldLocationNlp implements LocationListener {    

	/**
	 * Static, so every instance reports to the listener from the latest setListener call; while it
	 * is null, fixes are logged but not forwarded.
	 */
	static private ICldLocationChangeListener mCldLocationListener = null;
	
	/**
	 * Hold the last received fix, even one that falls outside the box and is not forwarded.
	 */
	double lon = 0;
	double lat = 0;

	
	@Override
	public void onLocationChanged(Location location) {
	
		if(location != null ){
			CldLog.i("Network Lat:" + String.valueOf(location.getLatitude()) +
		             ",Lon:" + String.valueOf(location.getLongitude()) +
		             ",hasA:" + String.valueOf(location.hasAltitude()) +
		             ",Alt:" + String.valueOf(location.getAltitude()) +
		             ",hasB:" + String.valueOf(location.hasBearing()) +
					 ",Bea:" + String.valueOf(location.getBearing()) +
					 ",hasS:" + String.valueOf(location.hasSpeed()) +
					 ",Speed:" + String.valueOf(location.getSpeed()) +
					 ",Acc:" + String.valueOf(location.getAccuracy()) +
					 ",Time:" + String.valueOf(location.getTime()) + "\r\n");
			lon = location.getLongitude();
			lat = location.getLatitude();
			// The cast drops the fraction of the accuracy, so 12.9 m is passed on as 12.
			int radius = (int)location.getAccuracy();
			// 只回调经纬度范围内的定位结果
			if (! (lon < 70 || lon > 140 || lat < 5 || lat > 75)) {
				// The box bounds are inclusive: longitude 116.4 with latitude 39.9 is forwarded,
				// while longitude 69.9 is dropped.
				if ( null != mCldLocationListener) {
					// Only latitude, longitude and radius come from the fix; every other argument
					// is a fixed zero.
					mCldLocationListener.onLocationChange(0,lat,lon,radius,0.0,0.0f,0L,0.0f);
				}
			}
			
		}
	}


	@Override
	public void onProviderDisabled(String provider) {
		String temp = "Network onProviderDisabled! provider: " + provider;
		CldLog.i(temp);
	}


	@Override
	public void onProviderEnabled(String provider) {
		String temp = "Network onProviderEnabled! provider: " + provider;
		CldLog.i(temp);
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		String temp = "Network onStatusChanged! provider: " + provider + ", status: " + status ;
		CldLog.i(temp);
	}
	/**
	 * 注册网络定位回调
	 * @param listener
	 */
    public static void setListener(ICldLocationChangeListener listener) {
    	mCldLocationListener = listener;
    }

}
