/*
 * Paging, keyword, data source and search mode settings inherited by the POI search option
 * classes, starting at page 0 with eight results per page.
 */
package com.belbetra.nv.api.search.poi;

import com.belbetra.nv.search.SearchPattern;
import com.belbetra.ols.search.bean.Search;

import java.util.List;

public class CldPoiSearchBaceOption {
    /**当前页数，一次翻页++*/
	public int pageNum = 0;
	/**容量*/
	public int pageCapacity = 8;
	/**查询关键字*/
	public String keyword = "";
	/**数据来源*/
	public Search.SearchFrom searchFrom = Search.SearchFrom.FROM_UNKNOWN;
	/**搜索模式*/
	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
	
	public List<String> lstOfCatgory;
	
}
