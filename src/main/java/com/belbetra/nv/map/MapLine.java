/*
 * Builds a straight line overlay from a start and an end world point, kept in a two-entry list.
 */
package com.belbetra.nv.map;

import hmi.packages.HPDefine.HPWPoint;

import java.util.ArrayList;

/**
 * 直线
 *
 */

public class MapLine extends MapLineBase {
	private ArrayList<HPWPoint> mCldWorldPoints = new ArrayList<HPWPoint>();

	public MapLine(HPWPoint mStart, HPWPoint mEnd) {
		// If either point is null the list stays empty.
		if(mStart != null && mEnd != null && mCldWorldPoints != null){
			mCldWorldPoints.add(mStart);
			mCldWorldPoints.add(mEnd);
		}

	}

	protected ArrayList<HPWPoint> getCldWorldPoints() {
		return mCldWorldPoints;
	}
	
}
