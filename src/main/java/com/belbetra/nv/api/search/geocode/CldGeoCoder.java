/*
 * Geocodes addresses to points and reverse geocodes points to place names, with results going to
 * one registered listener. reverseGeoCode first asks the online service for one point. From the
 * first usable item it builds a POI that describes the point and returns early. If no early return
 * happens, it falls back to the local engine when offline map data covers the point and there is
 * no network. Otherwise it finds the nearest road and then the district and POI data through
 * getPoiInfor. geocode rebuilds each result item's point and forwards the result, even when that
 * result is null.
 */
package com.belbetra.nv.api.search.geocode;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.exception.IllegalSearchArgumentException;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理编码与反向地理编码
 */
public class CldGeoCoder {
	/**
	 * Lazily created single instance; its one listener receives both geocode and reverse geocode
	 * results.
	 */
	private static CldGeoCoder mGeoCoder = null;
	private OnGetGeoCoderResultListener mGeoCoderResultListener;

	public static CldGeoCoder getInstance() {
		if (mGeoCoder == null) {
			mGeoCoder = new CldGeoCoder();
		}
		return mGeoCoder;
	}
	
	/**
	 * 设置地理编码交互监听接口
	 *
	 */
	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.mGeoCoderResultListener = listener;
	}

	/**
	 * 反向地理编码查询
	 *
	 * @param option   反向地理编码接口请求参数
	 * @throws IllegalSearchArgumentException
	 */
	public void reverseGeoCode(final CldReverseGeoCodeOption option) throws IllegalSearchArgumentException {
		// Either coordinate being zero is rejected, e.g. x=5, y=0 throws before any request is
		// sent.
		if (option.x == 0 || option.y == 0) {
			throw new IllegalSearchArgumentException("Point is null,please input a point to seach.");
		}
		List<CldSapKRpsParm.CldShapeCoords> lstOfP = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
		CldSapKRpsParm.CldShapeCoords mCldShapeCoords = new CldSapKRpsParm.CldShapeCoords();
		mCldShapeCoords.setX(option.x);
		mCldShapeCoords.setY(option.y);
		lstOfP.add(mCldShapeCoords);
		CldKPoiSearchAPI.CldRGeoParam param = new CldKPoiSearchAPI.CldRGeoParam();
		param.lstOfPoint = lstOfP;
		CldKPoiSearchAPI.getInstance().getSinglePointAddress(param, new CldKPoiSearchAPI.ICldPointAddressListener() {
			@Override
			public void onResult(int error, Geo.RGeoResult result) {
				// Any path that ends here without an early return falls through to the offline or
				// road fallback below, including an error code, an empty result list or an item
				// with no usable node.
				boolean hasData = false;
				if (error == 0) {
					Geo.RGeoResult.Builder mRGBuild = result.toBuilder();
					int count = result.getResultsList().size();
					if (count > 0) {
						// Only the first item whose handling reaches a return is delivered; later
						// items stay as the server sent them.
						for (int i = 0; i < count; i++) {
							Geo.RGeoItem mRGeoItem = result.getResultsList().get(i);
							String address = "";
							String poiName = "";
							int size = 0;
							if (mRGeoItem.getPoisList() != null) {
								size = mRGeoItem.getPoisList().size();
							}
							Common.GeoPoint.Builder geoBuilder = Common.GeoPoint.newBuilder();
							// Province, city and district names are joined with no separator.
							address = mRGeoItem.getPcd().getProvince() + mRGeoItem.getPcd().getCity()
									+ mRGeoItem.getPcd().getDistrict();
							if (mRGeoItem.getLocationCount() > 0) {
								Geo.GeoNode location = null;
								Geo.GeoNode locationRoad = null;
								Geo.GeoNode locationNumber = null;
								int sizeL = mRGeoItem.getLocationCount();
								// After the loop, locationNumber and locationRoad hold the last
								// GEO_NUMBER and GEO_ROAD nodes, and location holds the last node
								// of any level.
								for (int j = 0; j < sizeL; j++) {
									location = mRGeoItem.getLocation(j);
									if (location.getLevel() == Geo.GeoLevel.GEO_NUMBER) {
										locationNumber = location;
									}
									if (location.getLevel() == Geo.GeoLevel.GEO_ROAD) {
										locationRoad = location;
									}
								}
								if (null == location) {
									// 未取到位置节点时取第一个
									location = mRGeoItem.getLocation(0);
								}
								String name = "";
								// Builds the display name as the road name followed by the house
								// number; either part is left out when its node is absent.
								if (locationRoad != null && locationRoad.getLevel() == Geo.GeoLevel.GEO_ROAD) {
									name = name + locationRoad.getName();
								}
								if (locationNumber != null && locationNumber.getLevel() == Geo.GeoLevel.GEO_NUMBER) {
									name = name + locationNumber.getName();
								}
								// 没有位置节点时处理下一个结果
								if (location != null) {
									// When there is neither a road node nor a number node, the
									// last node's name is used instead.
									if (TextUtils.isEmpty(name)) {
										name = location.getName();
									}
									// 获取周边的 POI 数据
									if (size > 0) {
										Spec.PoiSpec mPoiSpec = mRGeoItem.getPoisList().get(0);
										Spec.PoiSpec.Builder mBuilder;
										geoBuilder.setX((int) option.x);
										geoBuilder.setY((int) option.y);
										mBuilder = mPoiSpec.toBuilder();
										// With nearby POIs, the name becomes the region plus the
										// road name, and the address becomes "在<first POI
										// name>附近".
										poiName = address + name;
										address = "在" + mPoiSpec.getName() + "附近";
										mBuilder.setXy(geoBuilder).setAddress(address)
												.setName(poiName).setId("0");
										Geo.RGeoItem.Builder mGrBuilder = mRGeoItem.toBuilder();
										// addPois(0, …) inserts the built POI before the server's
										// POIs, so index 0 always holds the entry for the queried
										// point, with id "0".
										mGrBuilder.addPois(0, mBuilder);
										mRGBuild.setResults(i, mGrBuilder);
									} else {
										// Without nearby POIs, the name is just the road name and
										// the address stays as the region string.
										poiName = name;
										Spec.PoiSpec.Builder mBuilder = Spec.PoiSpec.newBuilder();
										geoBuilder.setX((int) option.x);
										geoBuilder.setY((int) option.y);
										mBuilder.setXy(geoBuilder).setAddress(address)
												.setName(poiName).setId("0");
										Geo.RGeoItem.Builder mGrBuilder = mRGeoItem.toBuilder();
										mGrBuilder.addPois(0, mBuilder);
										mRGBuild.setResults(i, mGrBuilder);
									}
									CldLog.p("address=" + address);
									if (null != mGeoCoderResultListener) {
										// The listener gets the whole result, in which only item i
										// has been rewritten.
										mGeoCoderResultListener.onGetReverseGeoCodeResult(mRGBuild.build());
									}
									return;
								}
							} else {
								// An item with no location nodes is named "地图上的点" and keeps only
								// the region string as its address.
								poiName = "地图上的点";
								Spec.PoiSpec.Builder mBuilder = Spec.PoiSpec.newBuilder();
								geoBuilder.setX((int) option.x);
								geoBuilder.setY((int) option.y);
								mBuilder.setXy(geoBuilder).setAddress(address).setName(poiName)
										.setId("0");
								Geo.RGeoItem.Builder mGrBuilder = mRGeoItem.toBuilder();
								mGrBuilder.addPois(0, mBuilder);
								mRGBuild.setResults(i, mGrBuilder);
								CldLog.p("address=" + address);
								if (null != mGeoCoderResultListener) {
									mGeoCoderResultListener.onGetReverseGeoCodeResult(mRGBuild.build());
								}
								return;
							}
						}
					}
				}

				if (!hasData) {
					// 如果服务搜索失败，去离线找周边的点
					boolean isSearched = false;
					final HPDefine.HPWPoint point = new HPDefine.HPWPoint();
					point.setX(option.x);
					point.setY(option.y);
					// The local engine is used only when there is no network and offline map data
					// covers this point.
					if (!CldPhoneNet.isNetConnected() && CldMapMgrUtil.isOfflineMapExist(point, null)) {
						HPDefine.HPStringResult name = new HPDefine.HPStringResult();
						HPDefine.HPStringResult address = new HPDefine.HPStringResult();

						HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
						// A negative result code skips this block, which leaves isSearched false
						// so the road search below runs.
						int resultCode = pPoiSearch.getNearestName(point,
								HPPOISearchAPI.NAVI_HC_PS_RADIUSOFNEARESTNAME(500, -1), name, 20);
						if (resultCode >= 0) {
							pPoiSearch.getNearestName(point,
									HPPOISearchAPI.NAVI_HC_PS_RADIUSOFNEARESTNAME(-1, 500), address, 20);

							final PositionInfor mPositionInfor = new PositionInfor();
							mPositionInfor.setPoiX(option.x);
							mPositionInfor.setPoiY(option.y);
							if (null != name.getArrayList()) {
								mPositionInfor.setPoiName(name.getArrayList());
							}
							if (null != address.getArrayList()) {
								// If the engine gives no address list, the district is looked up
								// asynchronously, and its callback notifies the listener again
								// with the district name filled in.
								mPositionInfor.setDistrictName("在" + address.getArrayList() + "附近");
							} else {
								getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_DISTRICT, point,
                                        new CldPositonInfos.PisitionListener() {

									@Override
									public void onPisitionCallBack(PositionInfor info, boolean isSuccessGet) {
										if (null != info) {
											mPositionInfor.setDistrictName(info.getDistrictName());
											if (null != mGeoCoderResultListener) {
												mGeoCoderResultListener.onGetReverseGeoCodeResult(
                                                        CldSearchUtils.getRGeoResultByPositionInfo(mPositionInfor));
											}
										}
									}
								}, option.isFullAddress, option.isFilter);
							}

							// The listener is notified here right away, whether or not the
							// district callback above runs later.
							if (null != mGeoCoderResultListener) {
								mGeoCoderResultListener.onGetReverseGeoCodeResult(
                                        CldSearchUtils.getRGeoResultByPositionInfo(mPositionInfor));
							}
							isSearched = true;
						}
					}

					if (!isSearched) {
                        // Looks for the nearest road within a radius of 10000; a road found in the
                        // callback is passed to getPoiInfor, otherwise an empty road name is.
                        int error2 = CldSearchUtils.getRoadByPoint(point, 10000,
                                new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                                    @Override
                                    public void OnGetNearestInfo(int resultCode, int status,
                                                                 String out_puiName, int lDistrictID) {
                                        String roadName = "";
                                        if (!TextUtils.isEmpty(out_puiName)) {
                                            roadName = out_puiName;
                                        }
                                        getPoiInfor(point, roadName);
                                    }
                                });
                        // A nonzero return means the road search failed to start, so the position
                        // lookup runs without a road name.
                        if (error2 != 0) {
                            // 如果找路名失败，不带路名获取位置信息
                            getPoiInfor(point, "");
                        }
					}
				}
			}
		});
	}
	
	/**
	 * Each call creates a new CldPositonInfos with false as its third argument, and results come
	 * back only through the given listener.
	 */
	private void getPoiInforByPoint(CldPositonInfos.PositionType mPositionType, HPDefine.HPWPoint mPoint, CldPositonInfos.PisitionListener mPisitionListener, boolean isFullName, boolean isFilter) {
		CldPositonInfos mCldPositonInfos = new CldPositonInfos(mPositionType, mPoint, false, mPisitionListener);
		mCldPositonInfos.getPositionInfos(isFullName, isFilter);
	}

	private void getPoiInfor(final HPDefine.HPWPoint mHPWPoint, final String roadName) {

		// Asks for all position data with full names on and filtering off, so the option flags do
		// not apply on this path.
		getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, mHPWPoint,
                new CldPositonInfos.PisitionListener() {
			@Override
			public void onPisitionCallBack(PositionInfor mPositionInfor, boolean isSuccessGet) {
				String address = "";
				String poiName = "";
				CldLog.p("onPisitionCallBack mPositionInfor.getDistrictId() =" + mPositionInfor.getDistrictId());
				// The district and POI names are taken only when the district id is positive;
				// otherwise both stay empty.
				if (mPositionInfor.getDistrictId() > 0) {
					address = mPositionInfor.getDistrictName();
					poiName = mPositionInfor.getPoiName();
				}

				// With no road, the name becomes "地图上的点" and the address is the district or empty.
				// With a road, the road becomes the name, and the address becomes "在<POI>附近" when
				// a POI name exists, or else the district.
				if (TextUtils.isEmpty(roadName)) { // 没路
					poiName = "地图上的点";
					if (TextUtils.isEmpty(address)) {
						address = "";
					}
				} else {
					if (TextUtils.isEmpty(poiName)) {
						if (TextUtils.isEmpty(address)) {
							address = "";
						}
					} else {
						address = "在" + poiName + "附近";
					}
					poiName = roadName;
				}
				mPositionInfor.setPoiName(poiName);
				mPositionInfor.setDistrictName(address);
				if (null != mGeoCoderResultListener) {
					mGeoCoderResultListener.onGetReverseGeoCodeResult(
                            CldSearchUtils.getRGeoResultByPositionInfo(mPositionInfor));
				}

			}
		}, true, false);
	}

	/**
	 * 地理编码
	 * @param option
	 * @throws IllegalSearchArgumentException
	 */
	public void geocode(final CldGeoCodeOption option) throws IllegalSearchArgumentException {
		// A null option or an empty address throws; an empty city is passed on as it is.
		if (null == option || TextUtils.isEmpty(option.address)) {
			throw new IllegalSearchArgumentException("geo address is null");
		}
		CldKPoiSearchAPI.CldGeoParam param = new CldKPoiSearchAPI.CldGeoParam();
		param.address = option.address;
		param.city = option.city;
		CldKPoiSearchAPI.getInstance().geocode(param, new CldKPoiSearchAPI.ICldGeoCodeListener() {
			@Override
			public void onGetCodeResult(int error, Geo.GeoResult result) {

				// A null result skips the rewrite and reaches the listener as null.
				if (null != result) {
					Geo.GeoResult.Builder builder = result.toBuilder();
					List<Geo.GeoItem> geoItems = result.getResultsList();
					if (geoItems != null) {
						int size = geoItems.size();
						for(int i = 0; i < size; i++){
							Geo.GeoItem mPoiSpec = geoItems.get(i);
							if (null != mPoiSpec) {
								Geo.GeoItem.Builder builderGeo = mPoiSpec.toBuilder();
								// Each item's point is rebuilt through CldSearchUtils.getGeoBuild
								// at the same index; null items are left in place.
								builderGeo.setP(CldSearchUtils.getGeoBuild(mPoiSpec.getP().getX(), mPoiSpec.getP().getY()));
								builder.setResults(i,builderGeo);
							}
						}
						result = builder.build();
					}
				}
				if (null != mGeoCoderResultListener) {
					mGeoCoderResultListener.onGetGeoCodeResult(result);
				}
			}
		});
	}
	
}
