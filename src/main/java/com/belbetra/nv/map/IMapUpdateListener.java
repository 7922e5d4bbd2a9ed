/*
 * Callbacks for map tile refreshes and restriction notice updates.
 */
package com.belbetra.nv.map;

/**
 * 地图更新监听：图幅刷新与限行提示更新
 */
public interface IMapUpdateListener {

    void onTileRefreh();

    void updateRestrictNotify();
}
