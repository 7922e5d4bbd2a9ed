/*
 * Singleton over the engine's map view and map control that handles zooming, gesture switching and
 * refresh gating. Its first creation registers a nested engine listener that turns tile-update and
 * 1038 messages into CldMapUpdater posts and calls on mapUpdateListener. destroy() marks that
 * listener released and clears the singleton, so the next getInstatnce() builds a fresh controller
 * with its own listener.
 */
package com.belbetra.nv.map;

import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPMapWarper;

public class CldMapController {
    private static CldMapController mapController;
    private CldEngineMsgListener mEngineMsgListener = null;
    private HPMapView pMapView;
    private HPMapControl mapCtrl;

    public IMapUpdateListener mapUpdateListener;
    private boolean isMapUpdate = true;
    
    /**
     * mapCtrl stays null when the environment has no global vars; the zoom methods check for that.
     */
    private CldMapController() {
        HPGlobalVars pGlobalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
        pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        if (pGlobalVars != null) {
            this.mapCtrl = pGlobalVars.getMapControl();
        }
        mEngineMsgListener = new CldEngineMsgListener();
        CldEngine.getInstance().registEngineListener(mEngineMsgListener);
    }

    /**
     * Creates the controller on first use; not synchronized.
     */
    public static CldMapController getInstatnce(){
        if(null == mapController){
            mapController = new CldMapController();
        }
        return mapController;
    }
    public synchronized boolean isMapUpdate() {
        
        return isMapUpdate;
    }

    /**
     * Switches GL rendering and map updates along with the flag that updateMap checks; both
     * methods share the instance lock.
     */
    public synchronized void setMapUpdate(boolean bRefresh) {
        
        HPGLRenderer.setMapGLRenderer(bRefresh);
        HPGLRenderer.setMapUpdateEnable(bRefresh);        
        this.isMapUpdate = bRefresh;
    }
    public void zoomIn() {
        // Scale index 0 is the zoom-in limit, so the call returns without zooming.
        if (pMapView.getScaleIndex() == 0) {
            return;
        }
        if (mapCtrl != null) {
            mapCtrl.zoomIn();
        }
    }
    
    public void enableMapGesture(boolean enable){
        
        HPGestureRecognizer.setGestureEnabled(enable); 
        
    }

    /**
     * Redraws through the map warper only while updates are enabled.
     */
    public void updateMap(boolean bRefresh) {
        if (pMapView != null) {
            HPMapWarper pMapWarper = pMapView.getMapWarper();
            if (pMapWarper != null && isMapUpdate()) {
                pMapWarper.update(bRefresh);
            }
        }
    }

    public void zoomOut() {
        // At the largest scale index the map is already fully zoomed out.
        if (pMapView.getScaleIndex() == pMapView.getMaxScaleIndex()) {
            return;
        }
        if (mapCtrl != null) {
            mapCtrl.zoomOut();
        }
    }

    /**
     * 引擎消息监听：图幅刷新与限行提示更新
     */
    private static class CldEngineMsgListener implements ICldEngineMsgListener {

        /**
         * Volatile so destroy() from another thread stops handling at once.
         */
        private volatile boolean released = false;

        public boolean isNeedHandle(int nMsgId) {
            if (CLDMessageId.MSG_TILE_MAP_UPDATE == nMsgId
                    || 1028 == nMsgId
                    || 1038 == nMsgId) {
                return true;
            }
            return false;
        }

        @Override
        public void onMessageReceive(int nMsg, int nSubMsg, int nParam) {
            if (released) {
                return;
            }

            switch (nMsg) {
            case CLDMessageId.MSG_TILE_MAP_UPDATE:
                // Tile refreshes are posted only when bit 4 of enginInitType is set; the listener
                // is called either way.
                if ((CldEngine.getInstance().enginInitType & 4) > 0) {
                    CldMapUpdater.postTitleUpdateCallBack();
                }

                IMapUpdateListener l = CldMapController.getInstatnce().mapUpdateListener;
                if (l != null) {
                    l.onTileRefreh();
                }
                break;
                
            case 1038:
                IMapUpdateListener listener = CldMapController.getInstatnce().mapUpdateListener;
                if(listener != null)
                    listener.updateRestrictNotify();
                break;
            }
        }
    }
    
    /**
     * Old message listener stays registered with the engine but ignores every later message once
     * released is set.
     */
    public void destroy() {

        mEngineMsgListener.released = true;
        mapController = null;
        System.gc();
    }    
}
