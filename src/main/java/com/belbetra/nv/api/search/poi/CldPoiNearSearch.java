/*
 * Runs nearby point-of-interest searches around a coordinate, either online through
 * CldKPoiSearchAPI or offline through the engine's HPPOISearchAPI, and hands each page of results
 * to one registered listener. searchNearby copies the option's page index, keyword and sort type
 * into shared fields, then picks a backend from mSearchPattern. In online-to-offline mode, a
 * failed first-page online search switches to offline when an offline map covers the point. An
 * offline first page finishes later: the engine posts message 1034, the inner listener forwards it
 * to searchFinish, and HMISearchRunnable then copies one page of engine rows into sRBuilder. All
 * workers share sRBuilder and lock on it, so searchNearby must run before searchFinish or
 * getLoadData, because init is what creates it.
 */
package com.belbetra.nv.api.search.poi;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.busline.CldBuslineResult;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.search.SearchCategory;
import com.belbetra.nv.search.SearchPattern;
import com.belbetra.nv.search.SearchType;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * 周边搜索
 */
public class CldPoiNearSearch {
    /**
     * Single shared instance, created on the first getInstance call; the engine listener always
     * routes message 1034 back through getInstance.
     */
    private static CldPoiNearSearch mCldNearSearch = null;

    /**
     * Obtained lazily in init; HMISearchRunnable also passes it to CldSearchUtils to resolve
     * district names.
     */
    private HPSysEnv sysEnv = null;
    private HPPOISearchAPI pPOISearchApi = null;
    /**
     * Total hits for the current query, set from the online result count or from the engine's
     * completion message; it caps offline row reads and drives isHaveMore.
     */
    private int totalCount = 0;
    /**
     * Sent as the online keyword, and used for offline keyword search when no usable category ID
     * is found.
     */
    private String key = "";
    /**
     * Backend that served the current query; in online-to-offline mode, later pages stay on
     * whichever backend the first page ended on.
     */
    private SearchType mCurrentSearchType = SearchType.ONLINE;
    /**
     * Protobuf builder holding only the current page, cleared at the start of each worker; it also
     * serves as the lock that serialises online, offline and row-copy work.
     */
    private Search.SearchResult.Builder sRBuilder = null;
    /**
     * Receives every page, error and fallback outcome, on the worker thread for online searches
     * and on whichever thread runs HMISearchRunnable for offline ones.
     */
    private OnPoiSearchResultListener poiSearchListner = null;
    /**
     * Starts as the option's page index and is incremented after a non-empty page, so loading page
     * 0 with results leaves it at 1.
     */
    private int pageNum = 0;

    /**
     * Default mode tries online first and keeps offline as a fallback.
     */
    private SearchPattern mSearchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    private CldEngineMsgListener mEngineMsgListener = null;
    /**
     * Default option until searchNearby replaces it; isHaveMore reads pageCapacity from it, which
     * defaults to 8.
     */
    private CldPoiNearSearchOption mPoiNearbySearchOption = new CldPoiNearSearchOption();
    /**
     * Only assigned here, so online requests always ask for the regular detail level.
     */
    private Search.DetailLevel mDetailLevel = Search.DetailLevel.DETAIL_REGULAR;
    private Common.SortType mSortType = Common.SortType.SORT_BY_DEFAULT;

    /**
     * The engine listener is registered once at construction, so offline completion messages reach
     * this instance.
     */
    private CldPoiNearSearch() {
        mEngineMsgListener = new CldEngineMsgListener();
        CldEngine.getInstance().registEngineListener(mEngineMsgListener);
    }

    /**
     * 获取周边搜索类的实例
     * 
     * @return 返回周边搜索类的实例
     */
    public static CldPoiNearSearch getInstance() {
        if (mCldNearSearch == null) {
            mCldNearSearch = new CldPoiNearSearch();
        }
        return mCldNearSearch;
    }

    /**
     * 获取周边搜索结果类的响应结果实例
     *
     * @return 周边搜索结果
     */
    public Search.SearchResult.Builder getSearchResult() {
        return sRBuilder;
    }

    /**
     * 获取周边搜索类的搜索选项类的实例
     *
     * @return 返回搜索选项类的实例
     */
    public CldPoiNearSearchOption getPoiNearbySearchOption() {
        return mPoiNearbySearchOption;
    }

    /**
     * 获取当前搜索类型
     *
     * @return 返回搜索类型
     */
    public SearchType getCurrentSearchType() {
        return mCurrentSearchType;
    }

    /**
     * 获取分页索引
     *
     * @return 返回分页索引
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 获取搜索结果监听类实例
     *
     * @return 返回搜索结果监听类实例
     */
    public OnPoiSearchResultListener getPoiSearchListner() {
        return poiSearchListner;
    }

    /**
     * 设置搜索结果监听类实例
     *
     * @param poiSearchListner
     */
    public void setPoiSearchListner(OnPoiSearchResultListener poiSearchListner) {
        this.poiSearchListner = poiSearchListner;
    }

    /**
     * 获取搜索结果总条数
     *
     * @return 返回搜索结果条数
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 设置搜索结果条数
     *
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 获取关键字
     *
     * @return 返回关键字
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置关键字
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 开始周边搜索
     *
     * @param option
     */
    public void searchNearby(CldPoiNearSearchOption option) {
        init();
        mPoiNearbySearchOption = option;
        // Page 0 marks a new query, so clearData resets the total and page; the key it clears is
        // set again just below.
        pageNum = option.pageNum;
        if (0 == pageNum) {
            clearData();
        }
        key = option.keyword;
        mSortType = option.sortType;
        CldLog.p("pageNum =" + pageNum);
        switch (mSearchPattern) {
        case SEARCH_ONLINE:
            mCurrentSearchType = SearchType.ONLINE;
            searchOnline();
            break;
        case SEARCH_OFFLINE:
            mCurrentSearchType = SearchType.OFFLINE;
            searchOffline();
            break;
        case SEARCH_ONLINE_TO_OFFLINE:
            // Page 0 always restarts online; later pages follow mCurrentSearchType, which the
            // online failure fallback may have switched to OFFLINE.
            if (0 == pageNum) {
                mCurrentSearchType = SearchType.ONLINE;
                searchOnline();
            } else if (mCurrentSearchType == SearchType.OFFLINE) {
                searchOffline();
            } else {
                searchOnline();
            }
            break;
        default:
            break;
        }
    }

    private void clearData() {
        totalCount = 0;
        key = "";
        pageNum = 0;
    }

    /**
     * Lazily builds the shared result builder and fetches the engine search API on the first
     * search; getHpSysEnv must return a non-null environment for the API lookup.
     */
    private void init() {
        if (sRBuilder == null) {
            sRBuilder = Search.SearchResult.newBuilder();
        }
        if (sysEnv == null) {
            sysEnv = CldNvBaseEnv.getHpSysEnv();
        }
        if (pPOISearchApi == null) {
            pPOISearchApi = sysEnv.getPOISearchAPI();
        }
    }

    /**
     * Runs HMISearchRunnable directly on the calling thread rather than on a new one; start is
     * inclusive and end is exclusive.
     */
    public synchronized void getLoadData(int start, int end) {
        Runnable run = new HMISearchRunnable(start, end);
        if (run != null) {
            run.run();
        }
    }

    /**
     * For example, with pageCapacity 8 and totalCount 20, pageNum 2 gives 16 < 20, so more remain;
     * pageNum 3 gives 24, so none remain.
     */
    public boolean isHaveMore() {
        boolean isHave = false;
        int pageCapacity = mPoiNearbySearchOption.pageCapacity;

        // A zero total always means no more pages, whatever pageNum holds.
        if (totalCount > 0 && (pageNum * pageCapacity < totalCount)) {
            isHave = true;
        }
        return isHave;
    }

    /**
     * The network call runs on a new thread; the method's own lock only covers starting that
     * thread.
     */
    private synchronized void searchOnline() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (sRBuilder) {
                    sRBuilder.clear();
                    // Re-reading the page from the option undoes any increment left by an earlier
                    // page.
                    pageNum = mPoiNearbySearchOption.pageNum;
                    final HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
                    mHPWPoint.setX(mPoiNearbySearchOption.x);
                    mHPWPoint.setY(mPoiNearbySearchOption.y);
                    final CldSapKRpsParm.CldShapeCoords mCldShapeCoords = new CldSapKRpsParm.CldShapeCoords();
                    mCldShapeCoords.setX(mPoiNearbySearchOption.x);
                    mCldShapeCoords.setY(mPoiNearbySearchOption.y);

                    int pageCapacity = mPoiNearbySearchOption.pageCapacity;
                    CldKPoiSearchAPI.CldSearchParam param = new CldKPoiSearchAPI.CldSearchParam();
                    param.keyword = key;
                    param.center = mCldShapeCoords;
                    param.range = mPoiNearbySearchOption.radius;
                    // Offset in rows; for example, page 2 with capacity 8 requests rows from 16, 8
                    // at a time.
                    param.start = pageNum * pageCapacity;
                    param.count = pageCapacity;
                    param.detailLevel = mDetailLevel;
                    param.sortType = mSortType;
                    param.searchFrom = mPoiNearbySearchOption.searchFrom;
                    param.lstOfKV = mPoiNearbySearchOption.lstOfKv;
                    param.lstOfCategory = mPoiNearbySearchOption.lstOfCatgory;
                    
                    CldKPoiSearchAPI.getInstance().searchNear(param, new CldKPoiSearchAPI.ICldSearchResultListener() {
                        @Override
                        public void onResult(int code, Search.SearchResult result) {
                            // The search ID is published globally only for a successful, non-null
                            // result.
                            if (code == 0 && result != null) {
                                CldSearchUtils.searchId = result.getSearchId();
                            }
                            // Reset again inside the callback so that the increment below counts
                            // from the requested page.
                            pageNum = mPoiNearbySearchOption.pageNum;
                            // 首页在线搜索失败时，若有离线地图则转为离线搜索
                            if (pageNum == 0
                                    && mSearchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE
                                    && mCurrentSearchType == SearchType.ONLINE
                                    && (code != 0 || result == null)) {
                                // Fallback applies only to the first page in online-to-offline
                                // mode, and only if offline map data exists at the search point.
                                if (CldMapMgrUtil.isOfflineMapExist(mHPWPoint, null)) {
                                    mCurrentSearchType = SearchType.OFFLINE;
                                    searchOffline();
                                } else {
                                    // With no offline map, the caller gets code -1 and an empty
                                    // result, and the builder records status -1 with count 0.
                                    Common.ErrorCode.Builder errorBuilder = Common.ErrorCode
                                            .newBuilder();
                                    errorBuilder.setCode(-1);
                                    sRBuilder.setStatus(errorBuilder.build());
                                    sRBuilder.setCount(0);
                                    if (poiSearchListner != null) {
                                        poiSearchListner.onGetPoiSearchResult(
                                                -1, new CldPoiResult());
                                    }
                                }
                            } else {
                                // A null result becomes an empty one so the reads below do not
                                // fail; on an error code the builder stays cleared.
                                if(result == null){
                                    result = Search.SearchResult.newBuilder().build();
                                }
                                if (code == 0) {
                                    sRBuilder.clear().mergeFrom(result);
                                    totalCount = result.getCount();
                                }
                                if (poiSearchListner != null) {
                                    int preferredIndex = -1;
                                    if (code == 0) {
                                        int length = result.getPoisList().size();
                                        // Walks from last to first, replacing each POI with its
                                        // converted form; because of the reverse order, the
                                        // highest-indexed preferred POI wins, so preferred entries
                                        // at 1 and 4 give preferredIndex 4.
                                        for (int i = length - 1; i >= 0; i--) {
                                            Spec.PoiSpec mPoiSpec = result.getPoisList().get(i);
                                            sRBuilder.setPois(i, CldSearchUtils.convertPoiSpec(
                                                    mPoiSpec, mPoiNearbySearchOption.x,
                                                    mPoiNearbySearchOption.y));
                                            if (mPoiSpec.getPreferred() && preferredIndex == -1) {
                                                preferredIndex = i;
                                            }
                                        }
                                    }
                                    // The page counts as loaded only when the reported count is
                                    // positive, which is what lets isHaveMore advance.
                                    if (result.getCount() > 0) {
                                        pageNum = pageNum + 1;
                                    }
                                    CldPoiResult poiResult = new CldPoiResult();
                                    poiResult.setPreferredIndex(preferredIndex);
                                    // The listener gets the converted POIs from the builder, not
                                    // the raw list from the result.
                                    poiResult.setPois(sRBuilder.getPoisList());
                                    CldBuslineResult buslineResult = new CldBuslineResult();
                                    buslineResult.setBuslines(sRBuilder.getBuslinesList());
                                    buslineResult.totalCount = sRBuilder.getBuslineCount();
                                    poiResult.setBusLineResult(buslineResult);
                                    poiSearchListner.onGetPoiSearchResult(code, poiResult);
                                }
                            }
                        }
                    });
                }
            }
        });

        thread.start();
    }

    /**
     * Offline search on a new thread: page 0 starts an engine query whose rows arrive later
     * through message 1034, while later pages read rows the engine already holds.
     */
    private synchronized void searchOffline() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (sRBuilder) {
                    // Offline results carry no online search ID, so the shared ID is reset to 0.
                    CldSearchUtils.searchId = 0;
                    int pageCapacity = mPoiNearbySearchOption.pageCapacity;
                    pageNum = mPoiNearbySearchOption.pageNum;
                    sRBuilder.clear();
                    HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
                    mHPWPoint.setX(mPoiNearbySearchOption.x);
                    mHPWPoint.setY(mPoiNearbySearchOption.y);
                    if (pageNum == 0) {
                        // A new page-0 query first resets the engine's previous results and mode
                        // before issuing the search.
                        pPOISearchApi.cleanResult(6);
                        pPOISearchApi.switchOnline(0);
                        // The two freight-station keywords use searchNearbyDS with an empty
                        // keyword; a radius of -1 becomes 10000, while the option's default radius
                        // of 0 is passed on as 0.
                        if (("配货站").equals(mPoiNearbySearchOption.keyword)
                                || "配货".equals(mPoiNearbySearchOption.keyword)) {
                            pPOISearchApi.searchNearbyDS("", 0, mHPWPoint,
                                    mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius
                                            : 10000);
                        } else {
                            // trim throws if the option's keyword is null, so callers must leave
                            // it non-null.
                            String keyWords = mPoiNearbySearchOption.keyword.trim();
                            // Port and dock spellings are folded into one combined keyword so the
                            // category lookup treats them alike.
                            if ("港口".equals(keyWords) || "码头".equals(keyWords)
                                    || "港口 码头".equals(keyWords) || "港口码头".equals(keyWords)) {
                                keyWords = "港口、码头";
                            }
                            List<HPDefine.HPLongResult> categoryIdList = SearchCategory
                                    .getCategoryIdList(keyWords);
                            // Several matching categories are searched together with an empty
                            // keyword.
                            if (categoryIdList.size() > 1) {
                                pPOISearchApi.directSearchNearby(
                                        categoryIdList.toArray(new HPDefine.HPLongResult[categoryIdList
                                                .size()]), categoryIdList.toArray().length, "", 0,
                                        mHPWPoint, mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius
                                               : 10000);
                            } else {
                                HPPOISearchAPI.HPPSTypeInfo typeInfo = null;
                                String key_ = "";
                                // One category with a null entry or an ID of 0 or less falls back
                                // to a keyword search with key; a valid ID searches by type with
                                // an empty keyword; no match searches by keyword alone.
                                if (categoryIdList.size() == 1) {
                                    if (categoryIdList.get(0) == null
                                            || categoryIdList.get(0).getData() <= 0) {
                                        key_ = key;
                                    } else {
                                        typeInfo = new HPPOISearchAPI.HPPSTypeInfo();
                                        typeInfo.setID(categoryIdList.get(0).getData());
                                    }
                                } else {
                                    key_ = key;
                                }
                                pPOISearchApi.searchNearby(typeInfo, key_, 0, mHPWPoint,
                                        mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius
                                                : 10000);
                            }
                        }
                    } else {
                        // Later pages copy rows directly and inline, for example page 1 with
                        // capacity 8 reads rows 8 up to 16.
                        new HMISearchRunnable(pageNum * pageCapacity, (pageNum + 1) * pageCapacity).run();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Copies engine result rows in [start, end) into sRBuilder as POI specs, advances pageNum when
     * anything was copied, and reports the page with status 0; the second constructor argument is
     * stored as the exclusive end, not a count.
     */
    protected class HMISearchRunnable implements Runnable {

        private int start;
        private int end;

        public HMISearchRunnable(int start, int count) {
            this.start = start;
            this.end = count;
        }

        @Override
        public void run() {
            synchronized (sRBuilder) {
                sRBuilder.clear();
                CldLog.p("HMISearchRunnable  start" + start);
                CldLog.p("HMISearchRunnable  end" + end);
                // The end is capped at totalCount, so start 16, end 24 and total 20 read rows 16
                // to 19.
                int max = totalCount >= end ? end : totalCount;
                int count = 0;
                for (int i = start; i < max; i++) {
                    HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
                    HPPOISearchAPI.HPPOIDescription description = new HPPOISearchAPI.HPPOIDescription();
                    pPOISearchApi.getNARItem(i, 1, poi, description);

                    // A row with an empty name ends the page early, and rows after it are not
                    // read.
                    if (TextUtils.isEmpty(poi.getName())) {
                        break;
                    }
                    Spec.PoiSpec.Builder mPoiSpecBuilder = Spec.PoiSpec.newBuilder();
                    mPoiSpecBuilder.setXy(Common.GeoPoint.newBuilder().setX(poi.getX()).setY(poi.getY()));
                    // The navigation point is used as the routing point only when both its
                    // coordinates are positive; otherwise the display point is reused.
                    if (poi.getNaviX() > 0 && poi.getNaviY() > 0) {
                        mPoiSpecBuilder.addRoutingPoints(Common.GeoPoint.newBuilder().setX(poi.getNaviX())
                                .setY(poi.getNaviY()));
                    } else {
                        mPoiSpecBuilder.addRoutingPoints(Common.GeoPoint.newBuilder().setX(poi.getX())
                                .setY(poi.getY()));
                    }

                    mPoiSpecBuilder.setName(poi.getName());
                    Common.PCD pcd = mPoiSpecBuilder.getPcd();

                    String address = "";
                    final int districtId = poi.getDistrictID();
                    // Climbs two levels up the district tree, giving the address as grandparent
                    // name, then parent name, then the row's own district name.
                    long parentId = CldSearchUtils.getParentDistrictID(sysEnv, districtId);
                    String pc = CldSearchUtils.getDistrictName(sysEnv, (int) parentId);
                    parentId = CldSearchUtils.getParentDistrictID(sysEnv, (int) parentId);
                    pc = CldSearchUtils.getDistrictName(sysEnv, (int) parentId) + pc;
                    if (pcd != null) {
                        address = pc + description.getDistrictName();
                    }
                    // If the composed address is empty, the row's district name alone is used.
                    if (TextUtils.isEmpty(address)) {
                        mPoiSpecBuilder.setAddress(description.getDistrictName());
                    } else {
                        mPoiSpecBuilder.setAddress(address);
                    }
                    mPoiSpecBuilder.setDistance(poi.getDistance());
                    mPoiSpecBuilder.setTypeCode(poi.getTypeCode());
                    // A negative unique ID is stored as "0".
                    if (description.getlUID() >= 0) {
                        mPoiSpecBuilder.setId(description.getlUID() + "");
                    } else {
                        mPoiSpecBuilder.setId("0");
                    }
                    Spec.PoiSpec mPoiSpec = mPoiSpecBuilder.build();
                    // count rises with each stored row, so POIs fill positions 0, 1, 2 in order
                    // even when the loop starts at a later row.
                    sRBuilder.addPois(count++, mPoiSpec);
                }
                // pageNum advances only when this page produced POIs or bus lines, as on the
                // online path.
                if (sRBuilder.getPoisList().size() > 0 || sRBuilder.getBuslinesList().size() > 0) {
                    pageNum = pageNum + 1;
                }
                Common.ErrorCode.Builder errorBuilder = Common.ErrorCode.newBuilder();
                errorBuilder.setCode(0);
                sRBuilder.setStatus(errorBuilder.build());
                // The count is the overall total for the query, not the size of this page.
                sRBuilder.setCount(totalCount);
                Search.SearchResult mSearchResult = sRBuilder.build();
                if (poiSearchListner != null) {
                    CldPoiResult result = new CldPoiResult();
                    result.setPois(mSearchResult.getPoisList());
                    CldBuslineResult buslineResult = new CldBuslineResult();
                    buslineResult.setBuslines(sRBuilder.getBuslinesList());
                    buslineResult.totalCount = sRBuilder.getBuslineCount();
                    result.setBusLineResult(buslineResult);
                    // Only the offline path passes the builder's search info to the listener.
                    result.setSearchInfo(sRBuilder.getInfo());
                    poiSearchListner.onGetPoiSearchResult(0, result);
                }
                CldLog.p("HMISearchRunnable  搜索结束");
            }
        }

    }

    /**
     * Handles the engine's offline completion: it stores the total, then copies the current page
     * if there are hits, or else reports an empty success; downLoadNum is only logged. Both locks
     * are reentrant, so the nested getLoadData and HMISearchRunnable calls do not block here.
     */
    public synchronized void searchFinish(int totalNum, int downLoadNum) {
        synchronized (sRBuilder) {
            // Reached through the engine listener, getInstance returns this same object.
            CldPoiNearSearch mCldNearSearch = getInstance();
            mCldNearSearch.setTotalCount(totalNum);
            CldLog.p("周边搜索搜索结果已下载的总数  downLoadNum" + downLoadNum);
            int end = downLoadNum - 1;
            CldLog.p("周边搜索搜索结果已下载的总数  end" + end);
            int pageCapacity = mPoiNearbySearchOption.pageCapacity;
            if (totalNum > 0) {
                // pageNum here is the page the offline worker took from the option, so page 0 with
                // capacity 8 copies rows 0 to 8.
                getLoadData(pageNum * pageCapacity, (pageNum + 1) * pageCapacity);
            } else {
                // With zero hits the listener still gets code 0, with an empty result and count 0.
                sRBuilder.clear();
                sRBuilder.setCount(0);
                Common.ErrorCode.Builder errorBuilder = Common.ErrorCode.newBuilder();
                errorBuilder.setCode(0);
                sRBuilder.setStatus(errorBuilder.build());
                if (poiSearchListner != null) {
                    poiSearchListner.onGetPoiSearchResult(0, new CldPoiResult());
                }
            }
        }
    }

    /**
     * Bridges engine messages to this class: only message 1034 is accepted, and its total and
     * downloaded counts are passed to searchFinish.
     */
    private class CldEngineMsgListener implements ICldEngineMsgListener {
        // 1034: 离线周边搜索结果返回消息
        @Override
        public boolean isNeedHandle(int msgId) {
            // Any other message ID is declined, so it is not delivered to onMessageReceive.
            return 1034 == msgId;
        }

        @Override
        public void onMessageReceive(int msgId, int total, int downloaded) {
            switch (msgId) {
            case 1034:
                CldLog.p("周边搜索返回结果  total:" + total + ", download:" + downloaded);
                getInstance().searchFinish(total, downloaded);
                break;
            default:
                break;
            }
        }
    }
}
