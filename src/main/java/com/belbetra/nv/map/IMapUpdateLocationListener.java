/*
 * Hook that refreshes the location when no map view exists.
 */
package com.belbetra.nv.map;

/**
 * 没有地图视图时的位置刷新监听
 */
public interface IMapUpdateLocationListener {

    void refreshLocation();
}
