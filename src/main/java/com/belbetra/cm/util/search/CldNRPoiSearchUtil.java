/*
 * Runs an along-the-route search for one kind of place and keeps its map markers. searchNearRoute
 * starts an asynchronous nearby search and filters the hits. It reports through
 * MSG_ID_NR_SEARCH_SUCCESS, whose Bundle carries the markers, or through MSG_ID_NR_SEARCH_FAIL.
 * saveNRSearchResult takes that Bundle, keeps the markers in nrPoiList and shows them as the
 * KEY_NR_POI hotspot group. clearNearRouteData removes both the list and the group.
 */
package com.belbetra.cm.util.search;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.nv.api.search.poi.CldPoiNearSearch;
import com.belbetra.nv.api.search.poi.CldPoiNearSearchOption;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.Overlay;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;

/**
 * 沿途搜索（沿路线周边搜索）的结果，显示在路线上
 */
public class CldNRPoiSearchUtil {

    /** 沿途搜索完成，有结果 */
    public static final int MSG_ID_NR_SEARCH_SUCCESS = 2063;
    /** 沿途搜索失败或没有结果 */
    public static final int MSG_ID_NR_SEARCH_FAIL = 2064;
    /** 离路线不超过此距离（米）的地点算作沿途 */
    private static final int NEAR_ROUTE_DIS = 2000;
    /** 一次最多取的地点数 */
    private static final int MAX_NUM = 50;

    /**
     * Markers from the last saved search. Every read and write locks on the list itself, so
     * isHaveNRPoi sees either the old set or the new one.
     */
    private static final List<Overlay> nrPoiList = new ArrayList<Overlay>();
    /** 沿途结果在地图上的热点组 */
    private static final String KEY_NR_POI = "nr_search";

    /**
     * 地图上是否有沿途搜索结果
     */
    public static boolean isHaveNRPoi() {
        synchronized (nrPoiList) {
            return !nrPoiList.isEmpty();
        }
    }

    /**
     * 清除沿途搜索结果
     */
    public static void clearNearRouteData() {
        synchronized (nrPoiList) {
            nrPoiList.clear();
        }
        // The hotspot group is removed only if it exists, so calling this when nothing is shown
        // changes nothing on the map.
        CldHotSpotManager manager = CldHotSpotManager.getInstatnce();
        if (manager.isContainsHotspots(KEY_NR_POI)) {
            manager.removeHotSpotGroup(KEY_NR_POI);
        }
    }

    /**
     * 保存沿途搜索结果（2063带的Bundle，"nr_searchResult_value"为各地点的标记），显示在地图上
     */
    @SuppressWarnings("unchecked")
    public static void saveNRSearchResult(Bundle data) {
        // A null Bundle or a missing key gives a null list, which is handled the same as an empty
        // result.
        ArrayList<Overlay> list = data == null ? null
                : (ArrayList<Overlay>) data.getSerializable("nr_searchResult_value");
        // Clearing comes before the empty check, so a save with no markers still erases the
        // previous markers from the map.
        clearNearRouteData();
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (nrPoiList) {
            nrPoiList.addAll(list);
        }
        // The hotspot manager gets its own ArrayList, separate from nrPoiList, so a later clear of
        // nrPoiList does not empty the list passed here.
        CldHotSpotManager.getInstatnce().addHotSpotGroup(KEY_NR_POI, 19, new ArrayList<Overlay>(list));
    }

    /** 沿途搜索类型对应的关键字 */
    private static String getKeyword(int type) {
        // Any type not listed returns an empty keyword, and searchNearRoute then reports
        // MSG_ID_NR_SEARCH_FAIL without searching.
        switch (type) {
            case 1000:
                return "加油站";
            case 1001:
                return "停车场";
            case 1002:
                return "厕所";
            case 1003:
                return "ATM";
            case 1008:
                return "汽修";
            case 1009:
                return "配送站";
            case 1010:
                return "加气站";
            case 1011:
                return "轮胎";
            case 1012:
                return "检查站";
            default:
                return "";
        }
    }

    /**
     * 查找路线两旁的某类地点（1000加油站、1008汽修……），以2063通知结果（Bundle，见saveNRSearchResult），没有时通知2064
     *
     * @param isAll true 全程（从起点），false 从当前位置到终点
     */
    public static void searchNearRoute(int type, boolean isAll) {
        // With isAll the search covers start to destination, otherwise the current position to
        // destination. Both points are read once and captured for the result filter.
        final HPDefine.HPWPoint from = isAll ? CldRoute.getStart().getPoint()
                : CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
        final HPDefine.HPWPoint to = CldRoute.getDestination().getPoint();
        String keyword = getKeyword(type);
        // The message is sent with no Bundle, so listeners must not expect data on
        // MSG_ID_NR_SEARCH_FAIL.
        if (from == null || to == null || keyword.length() == 0
                || !CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().hasRoute()) {
            HFModesManager.sendMessage(null, MSG_ID_NR_SEARCH_FAIL, null, null);
            return;
        }
        final HPMathAPI math = CldNvBaseEnv.getHpSysEnv().getMathAPI();
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.keyword = keyword;
        // The search circle is centred on the midpoint of the straight segment from `from` to
        // `to`.
        option.x = (from.x + to.x) / 2;
        option.y = (from.y + to.y) / 2;
        // The radius is half the segment length plus the 2000 m margin, so the circle reaches both
        // ends with room to spare. Example: ends 10000 m apart give a radius of 5000 + 2000 = 7000
        // m. Because a circle takes in much more than a strip, hits are filtered again in the
        // callback.
        option.radius = math.getLengthByMeter((int) from.x, (int) from.y, (int) to.x, (int) to.y) / 2
                + NEAR_ROUTE_DIS;
        option.pageCapacity = MAX_NUM;
        final CldPoiNearSearch search = CldPoiNearSearch.getInstance();
        search.setPoiSearchListner(new OnPoiSearchResultListener() {
            @Override
            public void onGetPoiSearchResult(int errCode, CldPoiResult result) {
                // The listener detaches itself first, so the shared search instance does not hand
                // a later search's results to this callback.
                search.setPoiSearchListner(null);
                ArrayList<Overlay> near = new ArrayList<Overlay>();
                if (errCode == 0 && result != null) {
                    for (Spec.PoiSpec poi : result.getPoisList()) {
                        long x = poi.getXy().getX(), y = poi.getXy().getY();
                        // The filter keeps a hit only if it lies within NEAR_ROUTE_DIS of the
                        // straight from–to segment. It uses that segment, not the planned route
                        // line.
                        if (disToLine(math, x, y, from, to) <= NEAR_ROUTE_DIS) {
                            HPDefine.HPWPoint p = new HPDefine.HPWPoint();
                            p.setX(x);
                            p.setY(y);
                            MapMarker marker = new MapMarker();
                            marker.setPosition(p);
                            marker.setDataEx(poi);
                            near.add(marker);
                        }
                    }
                }
                // An error, a null result and a result with no hit near the segment all end in the
                // same failure message.
                if (near.isEmpty()) {
                    HFModesManager.sendMessage(null, MSG_ID_NR_SEARCH_FAIL, null, null);
                    return;
                }
                // The key must match the one saveNRSearchResult reads.
                Bundle data = new Bundle();
                data.putSerializable("nr_searchResult_value", near);
                HFModesManager.sendMessage(null, MSG_ID_NR_SEARCH_SUCCESS, data, null);
            }
        });
        search.searchNearby(option);
    }

    /** 点到线段a-b的距离（米） */
    private static int disToLine(HPMathAPI math, long x, long y, HPDefine.HPWPoint a, HPDefine.HPWPoint b) {
        // Projects the point onto segment a–b and measures from the point to the nearest point on
        // the segment. Coordinates stay in map units until getLengthByMeter converts the final
        // gap.
        double dx = b.x - a.x, dy = b.y - a.y;
        double len2 = dx * dx + dy * dy;
        // t is the projection's position along the segment, clamped to [0,1] so points beyond an
        // end measure to that end. Example: a=(0,0), b=(10,0), point (5,3) gives t=0.5 and foot
        // (5,0); point (-4,1) gives t<0, clamped to 0, foot a. A zero-length segment uses t=0 to
        // avoid dividing by zero.
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
        return math.getLengthByMeter((int) x, (int) y, (int) Math.round(a.x + t * dx), (int) Math.round(a.y + t * dy));
    }
}
