/*
 * Static hub that moves map-refresh and location-update requests onto the main thread. The post
 * methods send messages to mapHandler; its handler drops queued duplicates before one redraw and
 * runs handLoc for location messages unless navigation emulation is active. init() must run before
 * any post call, because mapHandler is null until then. The view stored by setMapView decides both
 * redraw and the update mode.
 */
package com.belbetra.nv.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.log.CldLog;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPDefine;

public class CldMapUpdater {
    private static CldMapView mapView;
    public static IMapUpdateLocationListener locationListener;
    
    protected static void updateMap() {
        if (mapView != null) {
            // 刷新地图
            mapView.update(true);
        }
    }
    public static CldMapView getMapView() {
        return mapView;
    }

    /**
     * 地图更新方式：有地图视图时为1（标注与热点归视图所有、随视图刷新绘制），
     * 没有地图视图时为2（共用一份，位置刷新交给locationListener）
     */
    public static int getMapUpdateMode() {
        return mapView != null ? 1 : 2;
    }

    protected static void setMapView(CldMapView mapView) {
        CldMapUpdater.mapView = mapView;
    }


    /**
     * 处理位置更新消息
     */
    private static void handLoc(){
     //更新自车位置icon & 导航
        if(CldGuide.isInNaviStatus()){
            // In navigation a view renews guidance itself; without one, locationListener is asked
            // to refresh.
            if(mapView != null){
                mapView.postNeedRenewGuide();
            }else if(locationListener != null){
                locationListener.refreshLocation();
            }
        }else{
            //非导航
            CldGuide.updateLocationOrNavigation();
            // 更新车标
            HPDefine.HPWPoint hpwPoint = CldLocator.getCurrentPositionEx();
          // With bit 4 set, the car position is updated only once the map view is loaded;
          // otherwise any non-null point is stored.
          if ((CldEngine.getInstance().enginInitType
                    & 4) == 4) {
                if (CldMapApi.isMapViewLoaded && null != hpwPoint) {
                    CldLocator.setLocationPosition(hpwPoint);
                }
            } else if (null != hpwPoint) {
                CldLocator.setLocationPosition(hpwPoint);
            }
            // 刷新地图
            CldMapUpdater.updateMap();
        }
        // 白天/黑夜随位置切换（10秒内只查一次）
        CldModeUtils.checkDayNight(false);
    }
    
    private static Handler mapHandler;
    public static void init() {
        mapHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // 图幅的更新回调
                case CLDMessageId.MSG_TILE_MAP_UPDATE:
                case 1084:
                    // Clearing queued 1084 and tile messages, delayed ones included, merges a
                    // burst into one redraw: three queued posts give a single update.
                    mapHandler.removeMessages(1084);
                    mapHandler.removeMessages(CLDMessageId.MSG_TILE_MAP_UPDATE);
                    updateMap();
                    break;
                case 1038:
                    CldLog.i("clp","mapHandler  MSG_ROUTE_LIMIT_RENEW");
                    break;
                case 1086:
                    // Pending 1086 messages are likewise merged into one redraw.
                    mapHandler.removeMessages(1086);
                    updateMap();
                    break;
                case CLDMessageId.MSG_LOC_REFRESHED:
                    //非导航模拟时处理位置更新
                    if(!CldGuide.isInNaviEmuStatus())
                    {
                        handLoc();
                    }

                    break;
                default:
                    break;
                }
                // Runs after this switch for every message.
                super.handleMessage(msg);
            }
        };
    }
    
    /**
     * 刷新Title
     */
    public static void postTitleUpdateCallBack() {
        mapHandler.sendEmptyMessage(CLDMessageId.MSG_TILE_MAP_UPDATE);
    }
    
    public static void postEnginUpdateCallBack(){
        mapHandler.sendEmptyMessage(1084);
    }
    /**
     * 延迟刷新地图
     * 
     * @param delayMillis
     */
    public static void postEnginUpdateCallBackDelay(int delayMillis) {
        // Shares 1084 with the immediate post, so a pending delayed refresh is dropped when any
        // earlier 1084 or tile message is handled.
        mapHandler.sendEmptyMessageDelayed(1084, delayMillis);
    }
    
    public static void postEnginUpdateOverlayDelay(int delayMillis) {
        // Sends the same 1084 message as postEnginUpdateCallBackDelay, so it redraws and merges in
        // the same way.
        mapHandler.sendEmptyMessageDelayed(1084, delayMillis);
    }
    
    /**
     * 位置更新回调
     */
    public static void postLocUpdateCallBack() {
        // 发送位置定位更新消息到地图视图中
        mapHandler.sendEmptyMessage(CLDMessageId.MSG_LOC_REFRESHED);
    }
}
