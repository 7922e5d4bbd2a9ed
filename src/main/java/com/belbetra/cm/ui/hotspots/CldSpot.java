package com.belbetra.cm.ui.hotspots;

/**
 * 地图上的一个热点，由CldSpotManager收集并随更新消息交给当前界面
 */
public class CldSpot {
}
