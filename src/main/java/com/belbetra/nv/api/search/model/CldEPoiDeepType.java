/*
 * Classifies a POI spec by its deep-info type string: the hotel and house checks compare it
 * exactly, and the clean check exempts hotels, houses and type codes beginning with 11.
 */
package com.belbetra.nv.api.search.model;

import android.text.TextUtils;

import com.belbetra.ols.search.bean.Spec;

/**
 * 根据深度信息的key值判断poi的类型
 */

public class CldEPoiDeepType {

	private static String[] groupFilter = { "house", "hotel"};

	/**
	 * Returns false when the deep type equals an entry of groupFilter or the type code, as text,
	 * starts with 11; otherwise true, including when the type is empty. For example, code 1102
	 * gives "1102" and false.
	 */
	public static boolean isNeedClean(Spec.PoiSpec mPoiSpec) {
		boolean flag = true;
		String type = mPoiSpec.getDeepInfo().getDeepType();
		String typecode =  mPoiSpec.getTypeCode()+"";
		if(!TextUtils.isEmpty(type) || typecode.startsWith("11")){//深度信息为房产/酒店或分类为房地产都不做清理
			for(int i = 0;i<groupFilter.length;i++){
				if(groupFilter[i].equals(type)){
					flag = false;
					break;
				}
			}
			if(flag && typecode.startsWith("11")){
				flag = false;
			}
			return flag;
		}else{
			return flag;
		}
	}

	public static boolean isHotelType(Spec.PoiSpec mPoiSpec) {
		boolean flag = false;
		if (mPoiSpec != null) {
			String type = mPoiSpec.getDeepInfo().getDeepType();
			boolean contains = "hotel".equals(type);
			if (contains) {
				flag = true;
			}
		}
		return flag;

	}

	public static boolean isHouseType(Spec.PoiSpec mPoiSpec) {
		boolean flag = false;
		if (mPoiSpec != null) {
			String type = mPoiSpec.getDeepInfo().getDeepType();
			boolean contains = "house".equals(type);
			if (contains) {
				flag = true;
			}
		}
		return flag;

	}
}
