/*
 * Turns a map point into a POI name and a district name through two asynchronous engine lookups,
 * then reports one PositionInfor to the listener. The flags isGetPoi and isGetDistrict record
 * which lookups have finished. Every completion path checks both flags before it calls back. A
 * 10-second timer started by getPositionInfos reports whatever is known with a false status. It
 * sets isTimeout so that late callbacks do not report again. The static poiAsynTag tags POI
 * requests so that replies to older single requests are dropped.
 */
package com.belbetra.nv.search;

import android.text.TextUtils;

import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;

import java.util.Timer;
import java.util.TimerTask;

public class CldPositonInfos {

	/**
	 * Shared by all instances. Single requests cycle it from 1 to 100: at 100 it resets to 0 and
	 * is then incremented to 1. Multi mode sets it to 0.
	 */
	public static int poiAsynTag = 0;

	private String mDistrictName = "";
	private String mPoiName = "";
	private boolean isGetPoi = false;
	private boolean isGetDistrict = false;

	private PositionType mPositionType = PositionType.POSITION_POI;
	private HPDefine.HPWPoint mPoint;
	private boolean isMulti = false;
	private PositionInfor mPositionInfor = new PositionInfor();
	private PisitionListener mPisitionListener = null;

	private Timer timer = null;
	private PositionTimerTask mTimerTask = null;
	/**
	 * Volatile because the timer thread writes it and the engine callbacks read it.
	 */
	private volatile boolean isTimeout = false;
	private String poiId = "0";
	private final String mDefaultName = "地图上的点";

	public CldPositonInfos(PositionType mPositionType, HPDefine.HPWPoint point,
			boolean isMulti, PisitionListener PisitionListener) {
		super();
		this.mPositionType = mPositionType;
		this.mPoint = point;
		this.isMulti = isMulti;
		// A null point leaves coordinates 0,0 in the result, and that null point is still passed
		// to the lookups.
		if (point != null) {
			mPositionInfor.setPoiX(point.getX());
			mPositionInfor.setPoiY(point.getY());
		} else {
			mPositionInfor.setPoiX(0);
			mPositionInfor.setPoiY(0);
		}
		mPositionInfor.setmPositionType(mPositionType);
		this.mPisitionListener = PisitionListener;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getmDistrictName() {
		return mDistrictName;
	}

	public void setmDistrictName(String mDistrictName) {
		this.mDistrictName = mDistrictName;
	}

	public String getmPoiName() {
		return mPoiName;
	}

	public void setmPoiName(String mPoiName) {
		this.mPoiName = mPoiName;
	}

	public boolean isMulti() {
		return isMulti;
	}

	public void setMulti(boolean isMulti) {
		this.isMulti = isMulti;
	}

	public synchronized void getPositionInfos(boolean isFullName,
			boolean isFilter) {
		startTask();
		if (poiAsynTag == 100) {
			poiAsynTag = 0;
		}
		// Example: a tag of 7 becomes 8 for a single request, so a later POI reply tagged 7 is
		// ignored. Multi mode always sends tag 0 and accepts any reply.
		if (isMulti) {
			poiAsynTag = 0;
		} else {
			poiAsynTag++;
		}
		switch (mPositionType) {
		case POSITION_POI:
			// POI-only mode marks the district side as already done, so only the POI reply is
			// needed to call back.
			isGetDistrict = true;
			getPoiName();
			break;
		case POSITION_DISTRICT:
			isGetPoi = true;
			getDistrictName(isFullName, isFilter);
			break;
		// Both lookups reset their own flag, so the callback waits until both have finished.
		case POSITION_ALL:
			getPoiName();
			getDistrictName(isFullName, isFilter);
			break;
		default:
			break;
		}
	}

	private void getPoiName() {
		isGetPoi = false;
		HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv()
				.getPOISearchAPI();
		int result = pPOISearchApi.asyncGetNearestName(mPoint, 200,
				new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

					@Override
					public void OnGetNearestInfo(int lRet, int ulParam,
							String out_puiName, int lDistrictID) {
						// Drops the reply unless its tag matches the current poiAsynTag or the
						// instance is in multi mode.
						if (!((poiAsynTag == ulParam) || (isMulti))) {
							return;
						}
						isGetPoi = true;
						// An empty or null name falls back to the default label.
						mPoiName = TextUtils.isEmpty(out_puiName) ? mDefaultName
								: out_puiName;
						if (isGetDistrict && isGetPoi && !isTimeout) {
							cancelTask();
							mPositionInfor.setPoiName(mPoiName);
							mPositionInfor.setDistrictName(mDistrictName);
							mPisitionListener.onPisitionCallBack(
									mPositionInfor, true);
						}
					}
				}, poiAsynTag);
		// A negative result means the request was not accepted. The POI side is then finished at
		// once with the default name, and it reports immediately if the district side is already
		// done.
		if (result < 0) {
			isGetPoi = true;
			mPoiName = mDefaultName;
			if (isGetDistrict && isGetPoi) {
				cancelTask();
				mPositionInfor.setPoiName(mPoiName);
				mPositionInfor.setDistrictName(mDistrictName);
				mPisitionListener
						.onPisitionCallBack(mPositionInfor, true);

			}
		}

	}

	private void getDistrictName(final boolean isFullName,
			final boolean isFilter) {
		isGetDistrict = false;
		HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv()
				.getPOISearchAPI();
		int result = pPOISearchApi.asyncGetDistrictIDByCoord(mPoint, 20,
				new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

					@Override
					public void OnGetNearestInfo(int lRet, int ulParam,
							String out_puiName, int lDistrictID) {
						// District requests always carry the fixed tag -100, so every district
						// reply passes this check.
						if (ulParam != -100) {
							return;
						}
						isGetDistrict = true;
						mPositionInfor.setDistrictId(lDistrictID);
						// A district id of zero or less gets the default label. The id itself is
						// still stored in the result.
						if (lDistrictID > 0) {
							isGetDistrict = true;
							if (isFullName) {
								mDistrictName = CldSearchUtils
										.getDistrictFullName(lDistrictID,
												isFilter);
							} else {
								// Element 1 of the returned array is used as the name. If it is
								// null, the previous mDistrictName stays.
								Object[] mObjects = CldSearchUtils
										.getSingleDistrict(lDistrictID, 3);
								if (mObjects[1] != null) {
									mDistrictName = (String) mObjects[1];
								}
							}
						} else {
							mDistrictName = mDefaultName;
						}
						if (isGetDistrict && isGetPoi && !isTimeout) {
							cancelTask();
							mPositionInfor.setPoiName(mPoiName);
							mPositionInfor.setDistrictName(mDistrictName);
							mPisitionListener.onPisitionCallBack(
									mPositionInfor, true);
						}
					}
				}, -100);
		if (result < 0) {
			isGetDistrict = true;
			mDistrictName = mDefaultName;
			if (isGetDistrict && isGetPoi) {
				cancelTask();
				mPositionInfor.setDistrictName(mDistrictName);
				mPositionInfor.setPoiName(mPoiName);
				mPisitionListener.onPisitionCallBack(mPositionInfor,
						true);
			}
		}
	}

	public static enum PositionType {
		POSITION_POI, POSITION_DISTRICT, POSITION_ALL
	}

	public static interface PisitionListener {
		public void onPisitionCallBack(PositionInfor mPositionInfor,
				boolean isGetSucess);
	}

	/**
	 * Cancelling first keeps at most one pending timeout per instance. A new Timer is needed each
	 * time because a cancelled Timer cannot schedule again. The flag true makes it a daemon
	 * thread, and 10000 ms is the timeout.
	 */
	public void startTask() {
		cancelTask();
		isTimeout = false;
		mTimerTask = new PositionTimerTask();
		timer = new Timer(true);
		timer.schedule(mTimerTask, 10000);
	}

	/**
	 * Cancelling the Timer as well as the task ends the timer's background thread.
	 */
	public void cancelTask() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Runs on the timer thread, in parallel with any engine callbacks.
	 */
	class PositionTimerTask extends TimerTask {
		@Override
		public void run() {
			// If both lookups are already done, the callback has already reported, so nothing is
			// sent here.
			if (isGetPoi && isGetDistrict) {
				// 两项数据均已获取，直接取消任务
				cancelTask();
			} else {
				// Set before reporting so that callbacks arriving later fail their !isTimeout
				// check. Any part still missing gets the default label, and the listener receives
				// false.
				isTimeout = true;
				cancelTask();
				// 某一个数据获取超时
				if (!isGetDistrict && !isGetPoi) {
					mPositionInfor.setDistrictName(mDefaultName);
					mPositionInfor.setPoiName(mDefaultName);
				} else if (!isGetDistrict) {
					mPositionInfor.setDistrictName(mDefaultName);
					mPositionInfor.setPoiName(mPoiName);
				} else if (!isGetPoi) {
					mPositionInfor.setPoiName(mDefaultName);
					mPositionInfor.setDistrictName(mDistrictName);
				}
				mPisitionListener.onPisitionCallBack(
						mPositionInfor, false);
			}

		}

	}

	@Override
	public String toString() {
		return "CldPositonInfos [districtName=" + mDistrictName + ", poiName="
				+ mPoiName + ", isGetPoi=" + isGetPoi + ", isGetDistrict="
				+ isGetDistrict + ", mPositionType=" + mPositionType
				+ ", mPoint=" + mPoint + ", isMulti=" + isMulti
				+ ", mPositionInfor=" + mPositionInfor
				+ ", mPisitionListener=" + mPisitionListener + ", timer="
				+ timer + ", mTimerTask=" + mTimerTask + "]";
	}

}
