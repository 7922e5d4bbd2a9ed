package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;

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
    private static short mapLookDownAngle = 0;
    private static int titleSwitch = 3;
    /** 楼块显示模式 */
    private static int buildShowMode = 3;
    /** 地铁面显示类型 */
    private static int mtrSurfaceShowType = 0;
    /** 当前地图符号（皮肤） */
    private static int mapSymbol = -1;
    private static boolean sugRouteOverpassJVEnabled = false;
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

    private static HPMapView getMapView() {
        return CldNvBaseEnv.getHpSysEnv().getMapView();
    }

    /** 导航地图中心 */
    public static HPDefine.HPWPoint getNMapCenter() {
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        getMapView().getCenter(0, p);
        return p;
    }

    public static void setNMapCenter(HPDefine.HPWPoint point) {
        if (point != null) {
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
        getMapView().getCenter(1, p);
        return p;
    }

    public static void setBMapCenter(HPDefine.HPWPoint point) {
        if (point != null) {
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
        return getMapView().getScaleIndex() <= 0;
    }

    /** 已缩小到最小比例尺 */
    public static boolean isMinScal() {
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
        return enginePicCache.get(picId);
    }

    public static synchronized void setEnginePicCache(Integer picId, HPDefine.HPSize size) {
        enginePicCache.put(picId, size);
    }
}
