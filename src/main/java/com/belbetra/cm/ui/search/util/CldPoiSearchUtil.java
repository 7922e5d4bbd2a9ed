/*
 * Holds static search state shared across screens: a one-shot POI selection callback with its
 * selection type, a district callback with the last chosen city, an in-memory search history
 * capped at 20 entries, and the page size. Selection screens hand a point to onPoiSelected, which
 * consumes the waiting callback. Other helpers open the B1 and B4 screens through HFModesManager,
 * look up place names by coordinate, test whether a point lies within screen bounds, and trim bus
 * line names.
 */
package com.belbetra.cm.ui.search.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.search.mode.CldModeB1;
import com.belbetra.cm.ui.search.mode.CldModeB4;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.search.CldPositonInfos;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;

/**
 * 搜索界面工具：选点回调与选点类型、按坐标取位置信息
 */
public class CldPoiSearchUtil {

    /**
     * 选点完成回调
     */
    public interface PoiSelectedListner {
        void onPoiselected(PoiSelectedBean poiInfo);
    }

    /** 当前的选点回调（同一时间只有一个） */
    private static PoiSelectedListner mPoiSelectedListner;
    /** 选点类型（如4 常用地址、5 家、6 公司、8 历史目的地） */
    private static int type;

    public static void setmPoiSelectedListner(PoiSelectedListner listner) {
        mPoiSelectedListner = listner;
    }

    public static void setType(int selectType) {
        type = selectType;
    }

    /** 选点完成，交给当前的选点回调（回调只用一次）；没有等待选点的回调时返回false */
    public static boolean onPoiSelected(PoiSelectedBean poiInfo) {
        // The callback is cleared before it runs, so a callback that registers a new one keeps it.
        // A later selection with no new registration returns false.
        PoiSelectedListner listner = mPoiSelectedListner;
        mPoiSelectedListner = null;
        if (listner != null) {
            listner.onPoiselected(poiInfo);
        }
        return listner != null;
    }

    /**
     * 按坐标异步取POI名称和/或行政区名，结果交给listener
     *
     * @param isMulti 是否为多点并发查询
     * @param isFullName 行政区是否取全称
     * @param isFilter 是否过滤行政区名
     */
    public static void getPoiInforByPoint(CldPositonInfos.PositionType positionType, HPDefine.HPWPoint point,
            Context context, boolean isMulti, CldPositonInfos.PisitionListener listener, boolean isFullName,
            boolean isFilter) {
        CldPositonInfos infos = new CldPositonInfos(positionType, point, isMulti, listener);
        // The lookup runs asynchronously; the results arrive through the listener.
        infos.getPositionInfos(isFullName, isFilter);
    }

    /**
     * 搜索结果列表界面的宿主：列表行的点击回调
     */
    public interface OnUpdateActivity {
        /**
         * @param obj 点击的数据（POI、公交线路或提示文字）
         * @param groupIndex 行号
         * @param childIndex 子POI序号，-1为无
         * @param type 1 查看（地图上查看/公交线路详情），2 搜索更多
         */
        void onUpdate(Object obj, int groupIndex, int childIndex, int type);
    }

    /**
     * 选择城市回调
     */
    public interface PoiSelectedDistrictListner {
        void onPoiselected(HPPOISearchAPI.HPPSDistrictInfo mHPPSDistrictInfo);
    }

    /** 每页条数 */
    private static final int PAGE_CAPACITY = 8;
    /** 搜索历史最多条数 */
    private static final int MAX_HISTORY = 20;

    /**
     * A single district callback, replaced by each setter call and still registered after it
     * fires.
     */
    private static PoiSelectedDistrictListner mPoiSelectedDistrictListner;
    /** 切换过的城市 */
    private static boolean switchedCity = false;
    private static String hDistrictName = "";
    private static int hDistrictId = 0;
    private static String hShortName = "";

    /** 搜索历史（最近的在前） */
    private static final List<PoiSelectedBean> searchHistory = new ArrayList<PoiSelectedBean>();

    public static int getType() {
        return type;
    }

    public static int getPagecapacity() {
        return PAGE_CAPACITY;
    }

    public static void setPoiSelectedDistrictListner(PoiSelectedDistrictListner listner) {
        mPoiSelectedDistrictListner = listner;
    }

    /** 选择城市界面选好城市时调用 */
    public static void onDistrictSelected(HPPOISearchAPI.HPPSDistrictInfo info) {
        // A null district still reaches the listener but leaves the stored city unchanged.
        if (info != null) {
            switchedCity = true;
            hDistrictName = info.getName();
            hDistrictId = (int) info.getID();
            hShortName = info.getShortName();
        }
        if (mPoiSelectedDistrictListner != null) {
            mPoiSelectedDistrictListner.onPoiselected(info);
        }
    }

    public static boolean isSwitchedCity() {
        return switchedCity;
    }

    public static String getHdistrictName() {
        return hDistrictName;
    }

    public static int gethDistrictId() {
        return hDistrictId;
    }

    public static String gethShortName() {
        return hShortName;
    }

    /**
     * 记一条搜索历史：关键字（isPoi为false）或一个POI（名称、地址、坐标）；同名的旧记录移除
     */
    public static void addSearchHistory(String name, String address, String poiId, HPDefine.HPWPoint point,
            HPDefine.HPWPoint naviPoint, boolean isPoi) {
        // Null or empty names are not recorded.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (searchHistory) {
            // Scanning backwards keeps the indices valid while removing, so every entry with the
            // same name is removed.
            for (int i = searchHistory.size() - 1; i >= 0; i--) {
                if (name.equals(searchHistory.get(i).getPoiName())) {
                    searchHistory.remove(i);
                }
            }
            // Keyword entries, and POIs without a point, are stored at 0,0.
            long x = isPoi && point != null ? point.getX() : 0;
            long y = isPoi && point != null ? point.getY() : 0;
            searchHistory.add(0, new PoiSelectedBean(x, y, name));
            // Trimming from the end drops the oldest entries, so adding a 21st entry removes the
            // last one.
            while (searchHistory.size() > MAX_HISTORY) {
                searchHistory.remove(searchHistory.size() - 1);
            }
        }
    }

    /** 搜索历史 */
    public static List<PoiSelectedBean> getSearchHistory() {
        synchronized (searchHistory) {
            // A copy is returned under the lock, so callers can iterate over it while the history
            // changes.
            return new ArrayList<PoiSelectedBean>(searchHistory);
        }
    }

    /**
     * 打开搜索结果列表（结果取自CldPoiSearch）
     */
    public static void getHSearchResult(Context context, String searchKey, String districtName, int districtId) {
        // B1 fills its list from CldPoiSearch, so the search results should already be stored
        // there when this is called.
        Intent intent = new Intent(context, CldModeB1.class);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("districtName", districtName);
        intent.putExtra("districtId", districtId);
        HFModesManager.createMode(intent);
    }

    /**
     * 选点/搜索界面返回：有选点回调时告知未选点，然后返回上一界面
     */
    public static void selectPoiCallBack() {
        // 选点回调自己回到选点前的界面
        if (!onPoiSelected(null)) {
            HFModesManager.returnMode();
        }
    }

    /** 我的位置：有选点回调时把当前位置作为选中的点 */
    public static void getMyLocation() {
        HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        // A missing location or a non-positive coordinate is ignored, and any waiting callback
        // stays registered.
        if (loc != null && loc.getX() > 0 && loc.getY() > 0) {
            onPoiSelected(new PoiSelectedBean(loc.getX(), loc.getY(), "我的位置"));
        }
    }

    /**
     * 点(x,y)是否在屏幕矩形(left,right,top,bottom)之外，在外面则需要把它移到地图中心
     */
    public static boolean isMoveToMapCenter(int left, int right, int top, int bottom, long x, long y) {
        HPDefine.HPPoint p = CldCoordinateConvert.world2Screen(x, y);
        // A point that cannot be converted to screen coordinates counts as outside.
        if (p == null) {
            return true;
        }
        // The edges count as inside: a point exactly on left, right, top or bottom returns false.
        return p.getX() < left || p.getX() > right || p.getY() < top || p.getY() > bottom;
    }

    /** 类别码是否为酒店（14xx） */
    public static boolean isHotel(int typeCode) {
        // Integer division drops the last two digits: 1402 / 100 is 14, which gives true, while
        // 140 / 100 is 1, which gives false.
        return typeCode / 100 == 14;
    }

    /** 公交线路名去掉括号里的起讫站，如"26路(科技园-市民中心)"为"26路" */
    public static String subBusLineName(String name) {
        if (name == null) {
            return "";
        }
        // Both the ASCII and the full-width opening parenthesis are recognised, with the ASCII one
        // checked first.
        int i = name.indexOf('(');
        if (i < 0) {
            i = name.indexOf('\uff08');
        }
        // A parenthesis at index 0 leaves the name whole, since cutting there would give an empty
        // string.
        return i > 0 ? name.substring(0, i) : name;
    }

    /**
     * 周边：在点(x,y)周边选类别搜索
     */
    public static void jumpNear(String name, int x, int y) {
        Intent intent = new Intent(HFModesManager.getContext(), CldModeB4.class);
        intent.putExtra("name", name);
        // The coordinates go as int extras, which B4 reads back with getIntExtra.
        intent.putExtra("x", x);
        intent.putExtra("y", y);
        HFModesManager.createMode(intent);
    }
}
