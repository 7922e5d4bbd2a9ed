/*
 * Maps a category name to a list of numeric category ids by looking up its comma-separated code
 * string. Each numeric part becomes one HPLongResult.
 */
package com.belbetra.nv.search;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.typecode.CldTypeCode;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

public class SearchCategory {

	public static List<HPDefine.HPLongResult> getCategoryIdList(String categoryName) {
		List<HPDefine.HPLongResult> mHPLongResultList = new ArrayList<HPDefine.HPLongResult>();
		String categoryId = CldTypeCode.getCodeName(categoryName);
		CldLog.p("getCategoryIdList categoryId = " + categoryId);
		// A null or empty code string returns an empty list.
		if (!TextUtils.isEmpty(categoryId)) {
			String[] categoryIds = categoryId.split(",");
			for (int i = 0; i < categoryIds.length; i++) {
				// Parts that are not numeric are skipped. For example, "10,ab,20" yields two
				// results, 10 and 20.
				if (CldSearchUtils.isNumeric(categoryIds[i])) {
					HPDefine.HPLongResult mHPLongResult = new HPDefine.HPLongResult();
					mHPLongResult.setData(Integer.parseInt(categoryIds[i]));
					mHPLongResultList.add(mHPLongResult);
				}
			}
		}
		return mHPLongResultList;
	}
	
}
