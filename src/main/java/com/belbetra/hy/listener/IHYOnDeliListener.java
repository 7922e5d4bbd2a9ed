/*
 * Hooks for the delivery library. Map clicks are forwarded to the waybill detail helper, and the
 * cached task detail and return mode name come from the cache and UI helpers. A district change
 * uploads the current position. The upload needs a cached task with a store list, a store whose
 * status is 1, and both a current position and GPS info; if any is missing, nothing is sent.
 */
package com.belbetra.hy.listener;

import com.belbetra.cm.util.hy.CldDeliLibUtil;
import com.belbetra.hy.util.waybill.CldWayBillCacheUtil;
import com.belbetra.hy.util.waybill.CldWayBillDetailUtil;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.tools.model.ICldResultListener;

import hmi.packages.HPLocAPI;

import java.util.ArrayList;
import java.util.List;

public class IHYOnDeliListener implements CldDeliLibUtil.IOnDeliListener {

	@Override
	public boolean isClickHot(ArrayList<Overlay> overlays) {
		return CldWayBillDetailUtil.onClickStoreSpot(overlays);
	}

	@Override
	public void onLocDeliChange(final int districtId, final String districtName) {
		// 上传位置相关数据
		CldSapKDeliveryParam.CldDeliTaskDetail mCldDeliTaskDetail = CldWayBillCacheUtil
				.getmCldDeliTaskDetail();
		if (mCldDeliTaskDetail != null) {
			List<CldSapKDeliveryParam.CldDeliTaskStore> mList = mCldDeliTaskDetail.store;
			if (mList != null) {
				CldSapKDeliveryParam.CldDeliTaskStore curTask = null;
				// The loop keeps the last store with status 1 rather than the first. Statuses [1,
				// 0, 1] pick the third store.
				for (int i = 0; i < mList.size(); i++) {
					CldSapKDeliveryParam.CldDeliTaskStore mCldDeliTaskStore = mList.get(i);
					if (mCldDeliTaskStore.storestatus == 1) {
						curTask = mCldDeliTaskStore;
					}
				}
				HPLocAPI.HPLocCurrentPosition curPos = CldLocator.getCurrentPosition();
				CldLocator.GPSPosInfo posInfo = CldLocator.getGpsPosInfo();
				if (curTask != null && curPos != null && posInfo != null) {
					// Coordinates come from the GPS info, while the cell ID and UID come from the
					// current position record.
					CldKDeliveryAPI.getInstance().uploadPostion(
							mCldDeliTaskDetail.corpid, mCldDeliTaskDetail.taskid,
							curTask.storeid, districtId, districtName,
							posInfo.x, posInfo.y, curPos.lCellID,
							curPos.lUID, curTask.waybill,
							new ICldResultListener() {

								@Override
								public void onGetResult(int result) {
									// The result code is not examined, and this same line is
									// logged for every result.
									CldLog.d("ols", "upload pos success!");
								}
							});
				}
			}
		}
		
	}

	@Override
	public CldSapKDeliveryParam.CldDeliTaskDetail onReturnDetail() {
		return CldWayBillCacheUtil.getmCldDeliTaskDetail();
	}

	@Override
	public String getReturnModeName() {
		return CldWayBillUiUtil.getReturnMode();
	}


}
