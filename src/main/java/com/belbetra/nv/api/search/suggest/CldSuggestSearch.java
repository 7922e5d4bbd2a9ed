/*
 * Runs keyword suggestion searches: search copies the option's keyword, city, optional bounding
 * box and a center point into a suggest request, using the map center when no point is given. When
 * the asynchronous reply arrives, each POI is converted through CldSearchUtils and the result goes
 * to the single statically stored listener, so results come back only if
 * setOnSuggestSearchResultListener was called.
 */
package com.belbetra.nv.api.search.suggest;

import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.ols.search.bean.Suggest;

import hmi.packages.HPDefine;

public class CldSuggestSearch {
	private static CldSuggestSearch mCldSuggestSearch = null;

	/**
	 * Static, so one listener receives results for every search, and each setter call replaces the
	 * previous listener.
	 */
	private static OnSuggestSearchResultListener mOnSuggestSearchResultListener;

	public static CldSuggestSearch getInstance() {
		if (null == mCldSuggestSearch) {
			mCldSuggestSearch = new CldSuggestSearch();
		}
		return mCldSuggestSearch;
	}

	/**
	 * 执行关键字提示检索
	 * 
	 * @param options
	 *            提示选项
	 */
	public void search(CldSuggestSearchOption options) {
		// A null option sends no request and never calls the listener.
		if (null == options)
			return;
		CldKPoiSearchAPI.CldSuggestParam suggestParam = new CldKPoiSearchAPI.CldSuggestParam();
		suggestParam.keyword = options.keyword;
		suggestParam.city = options.cityId;
		// Without bounds, ldPoint and ruPoint are left unset on the request.
		if (options.latLngBounds != null) {
			// 经纬度范围,西南和东北两个点来确定一个要查询的区域 
			CldSapKRpsParm.CldShapeCoords ldPoint = new CldSapKRpsParm.CldShapeCoords();
			ldPoint.setX(options.latLngBounds.southwest.getX());
			ldPoint.setY(options.latLngBounds.southwest.getY());
			suggestParam.ldPoint = ldPoint;
			CldSapKRpsParm.CldShapeCoords ruPoint = new CldSapKRpsParm.CldShapeCoords();
			ruPoint.setX(options.latLngBounds.northeast.getX());
			ruPoint.setY(options.latLngBounds.northeast.getY());
			suggestParam.ruPoint = ruPoint;
		}
		CldSapKRpsParm.CldShapeCoords center = new CldSapKRpsParm.CldShapeCoords();
		// Either coordinate being zero counts as no point: x=12000, y=0 still takes both values
		// from the map center.
		if (0 == options.x || 0 == options.y) {
			HPDefine.HPWPoint centP = CldMapApi.getNMapCenter();
			center.setX(centP.getX());
			center.setY(centP.getY());
		} else {
			center.setX(options.x);
			center.setY(options.y);
		}
		suggestParam.center = center;
		CldKPoiSearchAPI.getInstance().getInputSuggest(
				suggestParam, new CldKPoiSearchAPI.ICldInputSuggestListener() {
					
					@Override
					public void onResult(int errCode, Suggest.SuggestResult result,String Tag) {
						// Starts empty so the failure path has a builder to attach the error
						// status to.
						Suggest.SuggestResult.Builder sBuilder = Suggest.SuggestResult
								.newBuilder();
						if (errCode == 0) {
							if (errCode == 0) {
								// Copying the reply keeps all its other fields; only the POI
								// entries are overwritten below.
								sBuilder = result.toBuilder();
							}
							Spec.PoiSpec mPoiSpec;
							Spec.PoiSpec temp;
							int size = result.getPoisList().size();
							for (int i = 0; i < size; i++) {
								mPoiSpec = result.getPoisList().get(i);
								temp = CldSearchUtils.convertPoiSpec(mPoiSpec).build();
								// Replaces entry i in place, so the list keeps its size and order.
								sBuilder.setPois(i, temp);
								temp = null;
								mPoiSpec = null;
							}
							if (mOnSuggestSearchResultListener != null) {
								mOnSuggestSearchResultListener
										.onSuggestResult(
												errCode,
												sBuilder.build());
							}
							return;
						}
						// On failure the result is never read; its status code is set to -1 while
						// the listener still gets the original errCode.
						Common.ErrorCode.Builder error = Common.ErrorCode.newBuilder();
						error.setCode(-1);
						sBuilder.setStatus(error.build());
						error = null;
						if (mOnSuggestSearchResultListener != null) {
							mOnSuggestSearchResultListener
									.onSuggestResult(errCode,
											sBuilder.build());
						}
						
					}
				});

	}

	/**
	 * 设置提示检索结果监听事件
	 * 
	 * @param listener
	 */
	public void setOnSuggestSearchResultListener(
			OnSuggestSearchResultListener listener) {
		mOnSuggestSearchResultListener = listener;
	}

}
