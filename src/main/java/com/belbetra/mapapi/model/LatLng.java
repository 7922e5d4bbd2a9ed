/*
 * Mutable coordinate pair with public fields, both 0.0 until assigned.
 */
package com.belbetra.mapapi.model;

/**
 * 地理坐标点
 */
public class LatLng {
	public double latitude;
	public double longitude;
}
