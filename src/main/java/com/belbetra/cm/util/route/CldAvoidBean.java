/*
 * Holds one avoid item: its source type plus the traffic event or road row being avoided. Package
 * code such as createAvoidBeanByTmc fills the fields.
 */
package com.belbetra.cm.util.route;

import com.belbetra.kclan.ktmc.CldEventInfo;

/**
 * 一项避让：0 路况事件，1 道路，2 限行，3 企业预警
 */
public class CldAvoidBean {

	protected int fromType;
	protected CldEventInfo cldEventInfo;
	protected CldHmiRDBean mCldRoadInfo;

	public int getFromType() {
		return fromType;
	}

	public CldEventInfo getCldEventInfo() {
		return cldEventInfo;
	}

	public CldHmiRDBean getmCldRoadInfo() {
		return mCldRoadInfo;
	}
}
