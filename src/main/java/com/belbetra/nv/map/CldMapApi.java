/*
 * Static facade over the engine map view reached through CldNvBaseEnv. Centre and scale calls go
 * straight to the HPMapView, while the angle, look-down, title, building, metro, symbol and
 * road-name settings are only kept in static fields here. A shared isWholeRoute flag ties the
 * methods together: showWholeRoute sets it after zooming, and any centre setter or setZoomLevel
 * call clears it, so the whole-route state lasts only until the map is moved or rescaled.
 * zoomProperScal drives setZoomLevel one level at a time, checking world2Screen at each scale. A
 * synchronized picture-size cache sits beside these settings.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;

import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图接口（静态）：地图中心、比例尺、视角及显示开关。
 * 中心与比例尺读写引擎地图视图；视角等显示状态保存在这里，供界面读回。
 */
public class CldMapApi {

    /** 地图视图是否已加载 */
    public static boolean isMapViewLoaded = false;

    /** 地图视角：0 正北朝上，1 车头朝上，2 3D */
    private static int mapAngleView = 0;
    /**
     * Look-down angle as last set; it is only stored here.
     */
    private static short mapLookDownAngle = 0;
    /**
     * Title display switch, 3 until setTitleSwitch changes it.
     */
    private static int titleSwitch = 3;
    /** 楼块显示模式 */
    private static int buildShowMode = 3;
    /** 地铁面显示类型 */
    private static int mtrSurfaceShowType = 0;
    /** 当前地图符号（皮肤） */
    private static int mapSymbol = -1;
    /**
     * Value stored by setSugRouteOverpassJVIsEnabled; false until set.
     */
    private static boolean sugRouteOverpassJVEnabled = false;
    /**
     * 3D road-name layout, along the road until set3DRoadnameDisplayType changes it.
     */
    private static CldMap3DRoadDispalyType roadNameDisplayType = CldMap3DRoadDispalyType.NORMAL;
    /** 引擎图片尺寸缓存（图片ID -> 宽高） */
    private static final HashMap<Integer, HPDefine.HPSize> enginePicCache = new HashMap<Integer, HPDefine.HPSize>();

    /**
     * 切换地图符号失败
     */
    public static class MapSymbolChangeException extends Exception {
        public MapSymbolChangeException(String msg) {
            super(msg);
        }
    }

    /**
     * Every engine call in this class goes through here, so the view is looked up again on each
     * call rather than held.
     */
    private static HPMapView getMapView() {
        return CldNvBaseEnv.getHpSysEnv().getMapView();
    }

    /** 导航地图中心 */
    public static HPDefine.HPWPoint getNMapCenter() {
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        // Index 0 selects the navigation map; the engine writes the centre into p.
        getMapView().getCenter(0, p);
        return p;
    }

    public static void setNMapCenter(HPDefine.HPWPoint point) {
        // A null point is ignored and leaves the whole-route flag as it was; any real move of the
        // centre ends the whole-route state.
        if (point != null) {
            isWholeRoute = false;
            getMapView().setCenter(0, point);
        }
    }

    /** 地图中心（导航地图） */
    public static void setMapCenter(HPDefine.HPWPoint point) {
        setNMapCenter(point);
    }

    /** 底图中心 */
    public static HPDefine.HPWPoint getBMapCenter() {
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        // Index 1 selects the base map, the same view that the whole-route overview centres.
        getMapView().getCenter(1, p);
        return p;
    }

    public static void setBMapCenter(HPDefine.HPWPoint point) {
        if (point != null) {
            isWholeRoute = false;
            getMapView().setCenter(1, point);
        }
    }

    public static int getMapCursorMode() {
        return getMapView().getCursorMode();
    }

    public static void setMapCursorMode(int mode) {
        getMapView().setCursorMode(mode);
    }

    /** 比例尺级别，0为最大比例尺（最近） */
    public static int getZoomLevel() {
        return getMapView().getScaleIndex();
    }

    /** 已放大到最大比例尺 */
    public static boolean isMaxScal() {
        // Index 0 is the closest scale, so anything at or below it counts as fully zoomed in.
        return getMapView().getScaleIndex() <= 0;
    }

    /** 已缩小到最小比例尺 */
    public static boolean isMinScal() {
        // Compared with the engine's largest index, which is the farthest scale.
        return getMapView().getScaleIndex() >= getMapView().getMaxScaleIndex();
    }

    public static int getMapAngleView() {
        return mapAngleView;
    }

    public static void setMapAngleView(int angleView) {
        mapAngleView = angleView;
    }

    /** 俯视角度 */
    public static void setMapLookDownAngle(short angle) {
        mapLookDownAngle = angle;
    }

    /** 图幅标题（道路名等）显示开关 */
    public static void setTitleSwitch(int titleSwitch) {
        CldMapApi.titleSwitch = titleSwitch;
    }

    public static int setBuildShowMode(int mode) {
        // The mode is only stored, and the result is 0 on every call.
        buildShowMode = mode;
        return 0;
    }

    public static void setMapMTRSerfaceShowType(int type) {
        mtrSurfaceShowType = type;
    }

    public static void setSugRouteOverpassJVIsEnabled(boolean enabled) {
        sugRouteOverpassJVEnabled = enabled;
    }

    public static void set3DRoadnameDisplayType(CldMap3DRoadDispalyType type) {
        roadNameDisplayType = type;
    }

    /**
     * 切换地图符号；与当前相同时返回1（未切换），成功返回0
     */
    public static int switchMapSymbol(int symbol) throws MapSymbolChangeException {
        // Negative symbols are rejected before the comparison, so the initial -1 is never matched
        // and the first valid symbol returns 0.
        if (symbol < 0) {
            throw new MapSymbolChangeException("invalid map symbol " + symbol);
        }
        if (symbol == mapSymbol) {
            return 1;
        }
        mapSymbol = symbol;
        return 0;
    }

    /** 缓存中的引擎图片尺寸，未缓存时为null */
    public static synchronized HPDefine.HPSize getEnginePicCache(Integer picId) {
        // Both accessors synchronize on the class, so the cache can be read and filled from
        // different threads; a later put for the same id replaces the stored size.
        return enginePicCache.get(picId);
    }

    public static synchronized void setEnginePicCache(Integer picId, HPDefine.HPSize size) {
        enginePicCache.put(picId, size);
    }

    /** 是否在路线全览状态 */
    private static boolean isWholeRoute = false;

    public static boolean isWholeRoute() {
        // When the engine no longer has a route, the flag is cleared here on read, so a stale
        // overview state is not reported.
        if (isWholeRoute && !CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().hasRoute()) {
            isWholeRoute = false;
        }
        return isWholeRoute;
    }

    /**
     * 路线全览：把路线起终点缩放显示在给定区域内
     */
    public static void showWholeRoute(int left, int top, int width, int height) {
        hmi.packages.HPRoutePlanAPI rp = com.belbetra.nv.env.CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
        // Without a route there is nothing to fit, and the flag keeps its old value.
        if (!rp.hasRoute()) {
            return;
        }
        hmi.packages.HPRoutePlanAPI.HPRPPosition s = new hmi.packages.HPRoutePlanAPI.HPRPPosition();
        hmi.packages.HPRoutePlanAPI.HPRPPosition d = new hmi.packages.HPRoutePlanAPI.HPRPPosition();
        rp.getStart(s);
        rp.getDestination(d);
        // The start and destination bounding box is fitted onto the base map (isNMap false) with
        // no margin, using only width and height.
        zoomProperScal(Math.min(s.getPoint().x, d.getPoint().x), Math.max(s.getPoint().x, d.getPoint().x),
                Math.min(s.getPoint().y, d.getPoint().y), Math.max(s.getPoint().y, d.getPoint().y), width, height,
                false, 0);
        // Set after zoomProperScal because its setZoomLevel calls clear the flag; setting it any
        // earlier would be undone.
        isWholeRoute = true;
    }

    /** 设置比例尺级别（0最近），逐级缩放到该级别 */
    public static void setZoomLevel(int level) {
        HPMapView view = getMapView();
        HPMapControl ctrl = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapControl();
        isWholeRoute = false;
        // Clamps the request: with a largest index of 15, level 20 becomes 15 and -3 becomes 0.
        int target = Math.max(0, Math.min(view.getMaxScaleIndex(), level));
        // Steps one zoomIn or zoomOut at a time until the engine index equals the target; at most
        // one of the two loops runs.
        while (view.getScaleIndex() > target) {
            ctrl.zoomIn();
        }
        while (view.getScaleIndex() < target) {
            ctrl.zoomOut();
        }
    }

    /**
     * 把points都显示在width×height的地图区域内：中心设为其外接矩形中心，取能放下的最近比例尺
     *
     * @param isNMap 是否导航地图（否则底图）
     * @param margin 边距（像素）
     */
    public static void zoomProperScal(ArrayList<HPDefine.HPWPoint> points, int width, int height, boolean isNMap,
            int margin) {
        // Null or empty input leaves the map untouched.
        if (points == null || points.isEmpty()) {
            return;
        }
        // Starting from the extreme long values lets the first point set all four bounds; a single
        // point gives a zero-size box.
        long minX = Long.MAX_VALUE, maxX = Long.MIN_VALUE, minY = Long.MAX_VALUE, maxY = Long.MIN_VALUE;
        for (HPDefine.HPWPoint p : points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        zoomProperScal(minX, maxX, minY, maxY, width, height, isNMap, margin);
    }

    /**
     * 把矩形[minX,maxX]×[minY,maxY]显示在width×height的地图区域内
     */
    public static void zoomProperScal(long minX, long maxX, long minY, long maxY, int width, int height,
            boolean isNMap, int margin) {
        HPDefine.HPWPoint center = new HPDefine.HPWPoint();
        // Centre of the box, e.g. x from 100 to 300 gives 200; the sum is taken in long.
        center.x = (minX + maxX) / 2;
        center.y = (minY + maxY) / 2;
        getMapView().setCenter(isNMap ? 0 : 1, center);
        // Usable area after the margin on both sides, never below one pixel: 800 wide with margin
        // 20 leaves 760.
        int w = Math.max(1, width - 2 * margin);
        int h = Math.max(1, height - 2 * margin);
        HPMapView view = getMapView();
        // Starts at the closest scale and widens one level at a time, so the first level that fits
        // is the closest one that shows the whole box.
        setZoomLevel(0);
        HPDefine.HPPoint lt = new HPDefine.HPPoint();
        HPDefine.HPPoint rb = new HPDefine.HPPoint();
        HPDefine.HPWPoint wp = new HPDefine.HPWPoint();
        // If even the farthest scale does not fit, the loop stops there and the map stays at the
        // largest index.
        while (view.getScaleIndex() < view.getMaxScaleIndex()) {
            // World top-left is taken as (minX, maxY) and bottom-right as (maxX, minY), so on
            // screen rb lies right of and below lt.
            wp.x = minX;
            wp.y = maxY;
            view.world2Screen(wp, lt);
            wp.x = maxX;
            wp.y = minY;
            view.world2Screen(wp, rb);
            // Fits when the projected box spans at most w by h pixels; e.g. 700 by 400 fits into
            // 760 by 440 and ends the loop.
            if (rb.x - lt.x <= w && rb.y - lt.y <= h) {
                break;
            }
            setZoomLevel(view.getScaleIndex() + 1);
        }
    }
}
