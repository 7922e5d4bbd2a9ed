/*
 * An immutable row of route details: the constructor fixes four values, and getters read them.
 */
package com.belbetra.cm.util.route;

/**
 * 路线详情的一行：起点、一段行驶（动作、距离、图标）或终点
 */
public class CldBaseRDBean {

	/**
	 * The constructor overwrites these empty defaults, so a null argument stays null.
	 */
	private String startedInfo = "";
	private String itemContent = "";
	private String distance = "";
	private int iconType;

	public CldBaseRDBean(String startedInfo, String itemContent, String distance, int iconType) {
		this.startedInfo = startedInfo;
		this.itemContent = itemContent;
		this.distance = distance;
		this.iconType = iconType;
	}

	/** 起点名称 */
	public String getStartedInfo() {
		return startedInfo;
	}

	/** 行驶说明；终点行为终点名称 */
	public String getItemContent() {
		return itemContent;
	}

	/** 本段距离文字 */
	public String getDistance() {
		return distance;
	}

	/** 图标（引擎图片号） */
	public int getIconType() {
		return iconType;
	}
}
