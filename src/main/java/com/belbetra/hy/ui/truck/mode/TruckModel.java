/*
 * Plain value holder for one row of the vehicle parameter list. The full constructor sets index,
 * but no getter exposes it here. The no-arg constructor leaves the strings null and the index
 * zero.
 */
package com.belbetra.hy.ui.truck.mode;

/**
 * 车辆参数列表的一行：序号及该行的高度、宽度、总重文字（某列无此档时为空串）。
 */
public class TruckModel {

	private int index;
	private String truckHeight;
	private String truckWidth;
	private String truckWeight;

	public TruckModel() {
	}

	public TruckModel(int index, String truckHeight, String truckWidth,
			String truckWeight) {
		this.index = index;
		this.truckHeight = truckHeight;
		this.truckWidth = truckWidth;
		this.truckWeight = truckWeight;
	}

	public String getTruckHeight() {
		return truckHeight;
	}

	public String getTruckWidth() {
		return truckWidth;
	}

	public String getTruckWeight() {
		return truckWeight;
	}
}
