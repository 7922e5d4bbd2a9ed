/*
 * Runs bus line searches and bus line detail lookups through CldKPoiSearchAPI, and both sends
 * their results through one handler. search pages a keyword query around a centre point, and
 * searchBusLineDetail asks for one line by its id. setBuslineData then rewrites the stop
 * coordinates and start and end times. It stores the result for getLastBusLines and passes it to
 * the single listener, so set the listener before searching.
 */
package com.belbetra.nv.api.search.busline;

import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;

/**
 * 公交线路检索
 */
public class CldBuslineSearch {
	/**
	 * Lazily created single instance; the listener and last result below belong to it and are
	 * shared by every caller.
	 */
	private static CldBuslineSearch mBuslineSearch = null;
	private OnBuslineSearchResultListener mOnBuslineSearchListener = null;
	/**
	 * Replaced only when a search succeeds while a listener is set; otherwise it keeps the earlier
	 * result, or null.
	 */
	private CldBuslineResult buslineResult;

	public static CldBuslineSearch getInstance() {
		if (mBuslineSearch == null) {
			mBuslineSearch = new CldBuslineSearch();
		}
		return mBuslineSearch;
	}

	/**
	 * Returns the result last passed to the listener, or null before any successful search.
	 */
	public CldBuslineResult getLastBusLines() {
		return buslineResult;
	}

	public void setOnBuslineSearchResultListener(
			OnBuslineSearchResultListener mOnTransitResultListener) {
		this.mOnBuslineSearchListener = mOnTransitResultListener;
	}

	/**
	 * 公交线路
	 * 
	 * @param mBusLineSearchOption
	 */
	public void search(CldBusLineSearchOption mBusLineSearchOption) {
		// Only the online path exists, so results always arrive later through the listener, never
		// as a return value.
		searchOnline(mBusLineSearchOption);
	}

	/**
	 * 公交路线详情搜索
	 * 
	 * @param mDetailSearchOption
	 */
	public void searchBusLineDetail(
			final CldBusLineDetailSearchOption mDetailSearchOption) {

		CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
		// The line id travels as the keyword with a count of 1, and the reply goes through the
		// same handler as a keyword search.
		param.keyword = mDetailSearchOption.id;
		param.count = 1;
		CldKPoiSearchAPI.getInstance().getBusLineDetail(param,
				new CldKPoiSearchAPI.ICldSearchResultListener() {
					@Override
					public void onResult(int error,
							final Search.SearchResult mSearchResult) {
						setBuslineData(mSearchResult, error);

					}
				});
	}

	private void searchOnline(CldBusLineSearchOption mBusLineSearchOption) {

		CldSapKRpsParm.CldShapeCoords cPoint = new CldSapKRpsParm.CldShapeCoords();
		// Both coordinates must be nonzero to be used; for example x=0, y=5 falls back to the map
		// centre.
		if (mBusLineSearchOption.x != 0 && mBusLineSearchOption.y != 0) {
			cPoint.setX(mBusLineSearchOption.x);
			cPoint.setY(mBusLineSearchOption.y);
		} else {
			HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
			cPoint.setX(point.getX());
			cPoint.setY(point.getY());
		}

		int pageCapacity = mBusLineSearchOption.pageCapacity;
		int pageNum = mBusLineSearchOption.pageNum;

		CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
		param.keyword = mBusLineSearchOption.keyword;
		// A cityId of 0 or less leaves param.city unset, which searches nationwide.
		if (mBusLineSearchOption.cityId > 0) {
			param.city = mBusLineSearchOption.cityId + "";
		}

		if (mBusLineSearchOption.latLngBounds != null) {
			CldSapKRpsParm.CldShapeCoords point = new CldSapKRpsParm.CldShapeCoords();
			point.setX(mBusLineSearchOption.latLngBounds.southwest.getX());
			point.setY(mBusLineSearchOption.latLngBounds.southwest.getY());
			param.ldPoint = point;

			CldSapKRpsParm.CldShapeCoords point1 = new CldSapKRpsParm.CldShapeCoords();
			point1.setX(mBusLineSearchOption.latLngBounds.northeast.getX());
			point1.setY(mBusLineSearchOption.latLngBounds.northeast.getY());
			param.ruPoint = point1;
		}
		param.center = cPoint;
		// The page number becomes an item offset, e.g. pageNum 2 with pageCapacity 8 gives start
		// 16 and count 8.
		param.start = pageNum * pageCapacity;
		param.count = pageCapacity;
		param.sortType = mBusLineSearchOption.sortType;

		CldKPoiSearchAPI.getInstance().searchBusInfor(param,
				new CldKPoiSearchAPI.ICldSearchResultListener() {
					@Override
					public void onResult(int error,
							final Search.SearchResult mSearchResult) {

						setBuslineData(mSearchResult, error);
					}
				});
	}

	private void setBuslineData(Search.SearchResult mSearchResult, int error) {
		// A null reply is replaced by an empty result, so the loop below can run without null
		// checks.
		if (mSearchResult == null) {
			mSearchResult = Search.SearchResult.newBuilder().build();
		}
		Search.SearchResult.Builder sRBuilder = mSearchResult.toBuilder();
		if (error == 0) {
			for (int i = 0, size = mSearchResult.getBuslinesList().size(); i < size; i++) {
				Spec.BusLineSpec mBusLineSpec = mSearchResult.getBuslinesList()
						.get(i);
				Spec.BusLineSpec.Builder busBuilder = mBusLineSpec.toBuilder();

				Spec.BusPlatforms.Builder mBusBuilder = mBusLineSpec.getPlatforms()
						.toBuilder();
				for (int j = 0, se = mBusLineSpec.getPlatforms().getPlatformsList()
						.size(); j < se; j++) {
					Spec.BusPlatformSpec mBusPlatformSpec = mBusLineSpec
							.getPlatforms().getPlatformsList().get(j);
					Common.GeoPoint.Builder geoBuilder = Common.GeoPoint.newBuilder();
					// Each stop coordinate is scaled by 3.6 and truncated by the int cast, e.g. x
					// 1001 becomes 3603.
					geoBuilder.setX((int) (mBusPlatformSpec.getXy().getX() * 3.6));
					geoBuilder.setY((int) (mBusPlatformSpec.getXy().getY() * 3.6));
					mBusBuilder.setPlatforms(j, mBusPlatformSpec.toBuilder()
							.setXy(geoBuilder));
				}

				busBuilder.setStartTime(CldSearchUtils.formTime(mBusLineSpec
						.getStartTime()));
				busBuilder.setEndTime(CldSearchUtils.formTime(mBusLineSpec
						.getEndTime()));

				busBuilder.setPlatforms(mBusBuilder);
				// Writes the rebuilt line back at the same index, so the order of the lines is
				// kept.
				sRBuilder.setBuslines(i, busBuilder);
			}

			if (null != mOnBuslineSearchListener) {
				buslineResult = new CldBuslineResult();
				// totalCount is the server's total for the whole query, while the list holds only
				// this page.
				buslineResult.totalCount = sRBuilder.getBuslineCount();
				buslineResult.setBuslines(sRBuilder.getBuslinesList());
				mOnBuslineSearchListener.onGetBuslineSearchResult(error,
						buslineResult);
			}
		} else {
			Common.ErrorCode.Builder errorBuilder = Common.ErrorCode.newBuilder();
			errorBuilder.setCode(-1);
			sRBuilder.setStatus(errorBuilder.build());
			// On error the listener gets a null result, and buslineResult keeps its previous
			// value.
			if (null != mOnBuslineSearchListener) {
				mOnBuslineSearchListener.onGetBuslineSearchResult(error, null);
			}
		}
	}
}
