/*
 * Keeps the list of search results shown on the map and redraws their markers whenever the
 * selection changes. searchResult replaces the list and draws it with nothing selected.
 * setSelectImg rebuilds the entire HOTSPOT_KEY group from the list. Each marker's Bundle carries
 * an index, so a tap can be mapped back to a result or sub-POI.
 */
package com.belbetra.cm.util.search;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;

/**
 * 地图上显示的搜索结果及其选中项
 */
public class CldSearchResultUtil {

    /** 搜索结果在地图上的热点组 */
    private static final String HOTSPOT_KEY = "searchResultTag";
    /**
     * Hotspot priority for this group, passed unchanged to addHotSpotGroup.
     */
    private static final int HOTSPOT_PRIORITY = 15;
    /** 结果标注图标：普通、选中、子POI */
    private static final int IMAGE_ID_NORMAL = 43020;
    private static final int IMAGE_ID_SELECTED = 43030;
    private static final int IMAGE_ID_CHILD = 43040;

    /**
     * Holds Spec.PoiSpec or Geo.GeoItem entries. Other objects stay in the list but get no marker.
     */
    private static final List<Object> resultList = new ArrayList<Object>();

    /**
     * 清除地图上的搜索结果
     */
    public static void clearSearchResultData() {
        synchronized (resultList) {
            resultList.clear();
        }
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(HOTSPOT_KEY);
    }

    /**
     * 把结果（POI或地理编码点）标注到地图上，未选中任何一个
     */
    public static void searchResult(List<Object> list) {
        synchronized (resultList) {
            resultList.clear();
            resultList.addAll(list);
        }
        // Passing -1 for both arguments matches no index, so every result gets the normal image
        // and no sub-POIs are drawn.
        setSelectImg(-1, -1);
    }

    /**
     * 选中第group个结果（child >= 0 时为它的第child个子POI）并重画标注：
     * 结果标注带drawIndex，选中结果的子POI标注带parentIndex、childIndex
     */
    public static void setSelectImg(int group, int child) {
        // Markers are built while holding the lock, and the hotspot manager is updated after the
        // lock is released.
        ArrayList<Overlay> markers = new ArrayList<Overlay>();
        synchronized (resultList) {
            for (int i = 0; i < resultList.size(); i++) {
                Common.GeoPoint xy = getXy(resultList.get(i));
                if (xy == null) {
                    // A skipped entry still uses up its index, so drawIndex is always the position
                    // in resultList, not a count of the markers drawn.
                    continue;
                }
                Bundle b = new Bundle();
                b.putInt("drawIndex", i);
                // The result takes the selected image only when no child is chosen. Example:
                // (2,-1) highlights result 2 itself, while (2,0) draws result 2 normally and
                // highlights its first sub-POI.
                markers.add(marker(xy, i == group && child < 0 ? IMAGE_ID_SELECTED : IMAGE_ID_NORMAL, b));
                // Only the selected result, and only a POI, shows its sub-POIs. Those carry
                // parentIndex and childIndex instead of drawIndex.
                if (i == group && resultList.get(i) instanceof Spec.PoiSpec) {
                    List<Spec.PoiSpec> subs = ((Spec.PoiSpec) resultList.get(i)).getSubPois().getPoisList();
                    for (int j = 0; j < subs.size(); j++) {
                        Bundle sb = new Bundle();
                        sb.putInt("parentIndex", i);
                        sb.putInt("childIndex", j);
                        markers.add(marker(subs.get(j).getXy(), j == child ? IMAGE_ID_SELECTED : IMAGE_ID_CHILD, sb));
                    }
                }
            }
        }
        // The old group is always removed before the rebuilt one is added. An empty marker list
        // therefore leaves no group on the map.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(HOTSPOT_KEY);
        if (!markers.isEmpty()) {
            CldHotSpotManager.getInstatnce().addHotSpotGroup(HOTSPOT_KEY, HOTSPOT_PRIORITY, markers);
        }
    }

    /**
     * Returns the coordinate of either supported result type, or null for anything else.
     */
    private static Common.GeoPoint getXy(Object o) {
        if (o instanceof Spec.PoiSpec) {
            return ((Spec.PoiSpec) o).getXy();
        }
        if (o instanceof Geo.GeoItem) {
            return ((Geo.GeoItem) o).getP();
        }
        return null;
    }

    /**
     * Builds one marker at the result's coordinate with the given image, alignment and index
     * Bundle.
     */
    private static MapMarker marker(Common.GeoPoint xy, int imageId, Bundle b) {
        MapMarker m = new MapMarker();
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.setX(xy.getX());
        p.setY(xy.getY());
        m.setPosition(p);
        m.setImageDesc(new MapMarker.MarkImageDesc(imageId));
        m.setAlignType(512);
        m.setBundle(b);
        return m;
    }
}
