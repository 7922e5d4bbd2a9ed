/*
 * Adds no state or behaviour; it only gives avoided-road rows their own type.
 */
package com.belbetra.cm.util.route;

/**
 * 被避让道路在路线详情中的一行
 */
public class CldHmiRDBean extends CldBaseRDBean {

	public CldHmiRDBean(String startedInfo, String itemContent, String distance, int iconType) {
		super(startedInfo, itemContent, distance, iconType);
	}
}
