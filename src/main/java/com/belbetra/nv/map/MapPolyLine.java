/*
 * Describes a polyline overlay as a list of world points, unclickable by default.
 */
package com.belbetra.nv.map;

import hmi.packages.HPDefine.HPWPoint;

import java.util.ArrayList;

/**
 * 折线
 *
 */

public class MapPolyLine extends MapLineBase {

	private ArrayList<HPWPoint> mCldWorldPoints;

	/**
	 * 构造函数
	 */
	public MapPolyLine() {
		this.setCanClick(false);
		mCldWorldPoints = new ArrayList<HPWPoint>();
	}

	protected ArrayList<HPWPoint> getCldWorldPoints() {
		return mCldWorldPoints;
	}

	/**
	 * Replaces the list reference itself, so later changes to the caller's list show through, and
	 * null is accepted.
	 */
	public void setCldWorldPoints(ArrayList<HPWPoint> mCldWorldPoints) {
		this.mCldWorldPoints = mCldWorldPoints;
	}

}
