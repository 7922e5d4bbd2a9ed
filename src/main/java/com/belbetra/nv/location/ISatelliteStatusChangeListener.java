/*
 * Callback that receives each satellite status change as an HPLocAPI satellite record.
 */
package com.belbetra.nv.location;

import hmi.packages.HPLocAPI;

/**
 * 卫星状态变化监听
 */
public interface ISatelliteStatusChangeListener {

	void onSatelliteStatusChangeListener(HPLocAPI.HPLocGpsSatellite satellite);
}
