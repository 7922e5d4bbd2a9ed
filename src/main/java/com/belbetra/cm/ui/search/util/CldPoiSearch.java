/*
 * Runs online keyword POI searches and keeps the returned pages in a singleton shared by the
 * result screens. searchJustPOI builds the request from the option. Its callback converts and
 * stores the page, updates the shared result builder, and then notifies the single registered
 * listener. Callers must register a listener before searching, and a search with pageNum 0
 * discards the stored pages.
 */
package com.belbetra.cm.ui.search.util;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.CldPoiSearchOption;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

/**
 * 关键字搜索（单例）：按关键字在城市内搜索POI（在线），结果按页保存，
 * 每搜到一页页码加一，getPoiList(getPageNum() - 1) 即最近一页。
 */
public class CldPoiSearch {

    private static CldPoiSearch mInstance;

    /**
     * The option of the latest search; callers read it back to request the next page.
     */
    private CldPoiSearchOption mPoiSearchOption = new CldPoiSearchOption();
    /**
     * Holds the latest response with its POIs replaced by converted ones; after a failed search it
     * is an empty builder of type RESULT_SEARCH.
     */
    private Search.SearchResult.Builder sRBuilder = Search.SearchResult.newBuilder();
    /**
     * One list per fetched page, in the order the results arrived; the index is the zero-based
     * page number.
     */
    private final List<List<Spec.PoiSpec>> pageList = new ArrayList<List<Spec.PoiSpec>>();
    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    private OnPoiSearchResultListener poiSearchListner;
    private int pageNum = 0;

    private CldPoiSearch() {
    }

    public static synchronized CldPoiSearch getInstance() {
        if (mInstance == null) {
            mInstance = new CldPoiSearch();
        }
        return mInstance;
    }

    public void setPoiSearchListner(OnPoiSearchResultListener listener) {
        poiSearchListner = listener;
    }

    public CldPoiSearchOption getPoiSearchOption() {
        return mPoiSearchOption;
    }

    /** 已搜到的页数 */
    public int getPageNum() {
        return pageNum;
    }

    /** 第index页的POI，没有该页时为null */
    public List<?> getPoiList(int index) {
        // Index -1, as when getPageNum() is 0, returns null instead of failing.
        if (index < 0 || index >= pageList.size()) {
            return null;
        }
        return pageList.get(index);
    }

    public Search.SearchResult.Builder getSearchResult() {
        return sRBuilder;
    }

    /**
     * 关键字搜索：option.pageNum为0时重新开始，结果交给监听（0成功，否则为错误码）
     */
    public void searchJustPOI(CldPoiSearchOption option) {
        mPoiSearchOption = option;
        // pageNum 0 starts a new search; any other value appends to the stored pages.
        if (option.pageNum == 0) {
            pageList.clear();
            pageNum = 0;
        }
        CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
        param.keyword = option.keyword;
        // A positive district ID takes precedence over the city name.
        param.city = option.districtId > 0 ? String.valueOf(option.districtId) : option.cityName;
        // The center is sent only when both coordinates are positive; otherwise the search has no
        // center and no range.
        if (option.x > 0 && option.y > 0) {
            CldSapKRpsParm.CldShapeCoords center = new CldSapKRpsParm.CldShapeCoords();
            center.setX(option.x);
            center.setY(option.y);
            param.center = center;
            // 城市内搜索：按中心点算距离，不限半径
            param.range = option.radius > 0 ? option.radius : Integer.MAX_VALUE;
        }
        // The offset is in items: page 2 with 8 per page starts at 16.
        param.start = option.pageNum * option.pageCapacity;
        param.count = option.pageCapacity;
        param.sortType = option.sortType;
        param.detailLevel = option.detailLevel;
        param.searchFrom = option.searchFrom;
        param.lstOfKV = option.lstOfKv;
        param.lstOfCategory = option.lstOfCatgory;
        CldKPoiSearchAPI.getInstance().searchNear(param, new CldKPoiSearchAPI.ICldSearchResultListener() {
            @Override
            public void onResult(int errCode, Search.SearchResult result) {
                CldPoiResult poiResult = new CldPoiResult();
                if (errCode == 0 && result != null) {
                    CldSearchUtils.searchId = result.getSearchId();
                    sRBuilder = result.toBuilder();
                    if (!sRBuilder.hasType()) {
                        sRBuilder.setType(Search.SearchResultType.RESULT_SEARCH);
                    }
                    List<Spec.PoiSpec> pois = new ArrayList<Spec.PoiSpec>();
                    for (Spec.PoiSpec p : result.getPoisList()) {
                        // Each POI is converted relative to the x and y of the mPoiSearchOption
                        // field as it is when the callback runs.
                        pois.add(CldSearchUtils.convertPoiSpec(p, mPoiSearchOption.x, mPoiSearchOption.y).build());
                    }
                    sRBuilder.clearPois().addAllPois(pois);
                    pageList.add(pois);
                    // The page count follows the stored list size rather than the requested page
                    // number, so every successful response counts as one more page.
                    pageNum = pageList.size();
                    poiResult.setPois(pois);
                    poiResult.setTotalCount(result.getCount());
                    poiResult.resultType = sRBuilder.getType();
                } else {
                    // On failure the stored pages and page count stay as they were, and the
                    // listener gets an empty CldPoiResult along with the error code.
                    sRBuilder = Search.SearchResult.newBuilder().setType(Search.SearchResultType.RESULT_SEARCH);
                }
                // Without a registered listener the result is still stored, but no one is
                // notified.
                if (poiSearchListner != null) {
                    poiSearchListner.onGetPoiSearchResult(errCode, poiResult);
                }
            }
        });
    }
}
