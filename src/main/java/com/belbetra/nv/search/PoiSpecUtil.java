/*
 * Builds a new list of POI specs whose names are replaced, in order, by the given array, using
 * each spec's builder.
 */
package com.belbetra.nv.search;

import com.belbetra.ols.search.bean.Spec;

import java.util.ArrayList;
import java.util.List;

public class PoiSpecUtil {

	/**
	 * 按顺序将名称列表设置到POI规格上
	 */
	public static List<Spec.PoiSpec> modifyName(List<Spec.PoiSpec> poiList,
			String[] names) {
		List<Spec.PoiSpec> newPoiList = poiList;
		// A null or empty list, or a null names array, returns the input list itself rather than a
		// copy.
		if (poiList != null && poiList.size() != 0 && names != null) {
			newPoiList = new ArrayList<Spec.PoiSpec>();
			int poiSize = poiList.size();
			for (int i = 0; i < poiSize; i++) {
				Spec.PoiSpec poi = poiList.get(i);
				if (poi == null) {
					// Stops at the first null entry, so the result can be shorter than the input.
					break;
				}
				Spec.PoiSpec.Builder pBuilder = poi.toBuilder();
				// Specs past the end of the names array keep their existing names.
				if (names.length > i) {
					pBuilder.setName(names[i]);
				}
				newPoiList.add(pBuilder.build());
			}
		}
		return newPoiList;
	}
}
