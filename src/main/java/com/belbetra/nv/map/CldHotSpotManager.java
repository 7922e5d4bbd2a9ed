/*
 * Manages groups of hot-spot overlays keyed by string, each with a zindex priority, a member list
 * and a set of focused members, and turns them into a draw batch and tap targets. Most changes
 * call refresh, which orders the groups by ascending zindex and flattens the visible ones into
 * hotSpotCache, with each group's focused items placed last. drawHotSpot then projects
 * hotSpotCache with the given hVSN into inScreenhotSpotCache. The click methods test taps only
 * against that projected list, so hits reflect the most recent draw.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.location.CldCoordinateConvert;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点管理类, 按群组管理热点并处理点击
 */
public class CldHotSpotManager {
    private static CldHotSpotManager hotspotManager = null;
    private IOverlayListener hotSpotListener;
    /**
     * Each refresh replaces this with a LinkedHashMap, so iteration follows zindex order only
     * after refresh has run since the last change.
     */
    private HashMap<String, HotSpotGroupStorage> hotSpotMap = new HashMap<String, HotSpotGroupStorage>(); // (String,
                                                                                                         // 群组数据)
    private ArrayList<Overlay> hotSpotCache = new ArrayList<Overlay>(); // hotspot
                                                                        // 缓存
    private ArrayList<Overlay> inScreenhotSpotCache = new ArrayList<Overlay>(); // hotspot
                                                                                // 缓存
    private MapComparator mapComparator;
    /**
     * When false, drawHotSpot does nothing and the last projected list stays in place, so taps
     * keep testing against it.
     */
    private boolean isDrawHotSpot = true;
    /**
     * Keys of hidden groups; refresh leaves these groups out of hotSpotCache but keeps their data.
     */
    private ArrayList<String> hideKeyRecord = new ArrayList<String>();

    /**
     * 设置群热点是否可见
     * 
     * @param isShow
     *            设置为true 则可见
     */
    public synchronized boolean setHotSpotGroupVisibleByKey(String key, boolean isShow) {
        // Returns false for an unknown key. Showing returns true only if the group was hidden, so
        // showing a visible group gives false; hiding returns true whether or not the group was
        // already hidden. refresh runs only when the hidden set changes.
        boolean success = false;
        boolean contains = isContainsHotspots(key);
        if (!contains) {
            success = false;
        } else {
            if (isShow) {
                if (hideKeyRecord.contains(key)) {
                    hideKeyRecord.remove(key);
                    refresh();
                    success = true;
                }
            } else {
                if (!hideKeyRecord.contains(key)) {
                    hideKeyRecord.add(key);
                    refresh();
                }
                success = true;
            }
        }
        return success;
    }

    /**
     * Update mode 2 gives a lazily created static instance; any other mode gives the map view's
     * manager.
     */
    public static CldHotSpotManager getInstatnce() {
        CldHotSpotManager oManager;
        if (CldMapUpdater.getMapUpdateMode() == 2) {
            if (hotspotManager == null) {
                hotspotManager = new CldHotSpotManager();
            }
            oManager = hotspotManager;
        } else {
            oManager = CldMapUpdater.getMapView().getCldHotSpotManager();
        }
        return oManager;
    }

    // 设置监听器
    public void setHotSpotListener(IOverlayListener hotSpotListener) {
        this.hotSpotListener = hotSpotListener;
    }

    /**
     * Edges count as inside, and a rect with zero or negative width or height never matches; a
     * rect with left and right both at 50 rejects even x = 50.
     */
    private boolean inRect(int x, int y, HPDefine.HPIRect rect) {
        int offsetw = 0;
        int offseth = 0;
        int width = rect.getRight() - rect.getLeft();
        int height = rect.getBottom() - rect.getTop();
        if (width <= 0 || height <= 0) {
            return false;
        } else if (x < (rect.getLeft() - offsetw) || x > (rect.getRight() + offsetw) || y < (rect.getTop() - offseth)
                || y > (rect.getBottom() + offseth)) {
            return false;
        } else {
            return true;
        }
    }

    // 是否点击了热点
    public synchronized boolean isClickHotSpot(float x, float y) {
        int clickX = Math.round(x);
        int clickY = Math.round(y);
        // Scans the projected list from the last draw, not the group data, so groups added since
        // then cannot be tapped until drawHotSpot runs. Order does not matter here because any hit
        // returns true.
        for (Overlay hotSpot : inScreenhotSpotCache) {
            if (hotSpot.isVisible() && hotSpot.isCanClick()) {
                if (inRect(clickX, clickY, hotSpot.getRect())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 通知点击事件
    public synchronized boolean notifyClickHotSpotList(float x, float y) {
        boolean rc = true;
        int clickX = Math.round(x);
        int clickY = Math.round(y);
        ArrayList<Overlay> clickList = new ArrayList<Overlay>();
        int numOfScreenhotSpot = inScreenhotSpotCache.size();
        if (numOfScreenhotSpot > 0) {
            // 点击层级最高的热点
            for (int i = (numOfScreenhotSpot - 1); i >= 0; i--) {
                // Scanning from the end reaches higher layers first, because refresh puts
                // higher-zindex groups later and focused items last within each group. The first
                // hit whose own listener returns true ends the call with true before the manager
                // listener is told.
                Overlay hotSpot = inScreenhotSpotCache.get(i);
                if (hotSpot.isVisible() && hotSpot.isCanClick()) {
                    if (inRect(clickX, clickY, hotSpot.getRect())) {
                        clickList.add(hotSpot);
                        if (hotSpot.getOnClickListener() != null) {
                            if (hotSpot.getOnClickListener().onClick(hotSpot)) {
                                return rc;
                            }
                        }
                    }
                }
            }
            // Hits reach the manager listener topmost first; with hits but no listener set, the
            // result is still true.
            if (clickList.size() > 0) {
                if (hotSpotListener != null) {
                    hotSpotListener.onClick(clickList);
                }
            } else {
                rc = false;
            }
        } else {
            // Nothing was projected in the last draw, so nothing can be hit.
            rc = false;
        }
        return rc;
    }

    /**
     * 是否有指定key值的热点
     */
    public synchronized boolean isContainsHotspots(String key) {
        return hotSpotMap.containsKey(key);
    }

    /**
     * 添加指定key值的热点组, 已存在则替换
     */
    public synchronized void addHotSpotGroup(String key, int priority, ArrayList<Overlay> hotList) {
        // A null or empty list is ignored; it does not clear an existing group.
        if (hotList == null || hotList.size() == 0) {
            return;
        }
        if (hotSpotMap.containsKey(key)) {
            // For an existing key the priority argument is not applied: the group keeps its
            // earlier zindex and loses its focus.
            replaceHotSpotGroup(key, hotList);
        } else {
            HotSpotGroupStorage hots = new HotSpotGroupStorage();
            hots.setZindex(priority);
            ArrayList<Overlay> arrayList = new ArrayList<Overlay>();
            // A new group gets its own copy, so later changes to the caller's list do not reach
            // the manager.
            arrayList.addAll(hotList);
            hots.setHotlist(arrayList);
            hotSpotMap.put(key, hots);
        }
        refresh();
    }

    /**
     * 获取指定key值的热点
     */
    public synchronized ArrayList<Overlay> getHotSpot(String key) {
        // Returns the stored list itself, so edits by the caller bypass refresh; returns null for
        // an unknown key.
        return hotSpotMap.containsKey(key) ? hotSpotMap.get(key).getHotlist() : null;
    }

    /**
     * 重置指定key值的热点数据
     */
    public synchronized void replaceHotSpotGroup(String key, ArrayList<Overlay> hotList) {
        if (hotList == null || hotList.size() == 0 || !hotSpotMap.containsKey(key)) {
            return;
        } else {
            HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
            // Focus is reset because the old focused items may no longer be members.
            hotStorage.clearFocusItem();
            ArrayList<Overlay> markLst = hotStorage.getHotlist();
            if (markLst == null) {
                markLst = new ArrayList<Overlay>();
            }
            // The existing list object is refilled in place, so references obtained from
            // getHotSpot see the new members.
            markLst.clear();
            markLst.addAll(hotList);
            refresh();
        }
    }

    /**
     * 移除指定key 的热点数据
     */
    public synchronized void removeHotSpotGroup(String key) {
        if (hotSpotMap.containsKey(key)) {
            // The hidden flag is dropped, so a later group added under the same key starts
            // visible.
            if (null != hideKeyRecord && hideKeyRecord.contains(key)) {
                hideKeyRecord.remove(key);
            }
            HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
            ArrayList<Overlay> markLst = hotStorage.getHotlist();
            hotStorage.clearFocusItem();
            // The stored list is emptied before removal, so any list obtained earlier from
            // getHotSpot becomes empty too.
            markLst.clear();
            hotSpotMap.remove(key);
            refresh();
        }

    }

    /**
     * 清除所有热点
     */
    public synchronized void clearHotSpot() {
        // inScreenhotSpotCache is not touched here, so taps can still match the last drawn hot
        // spots until drawHotSpot runs again.
        hotSpotMap.clear();
        hotSpotCache.clear();
        hideKeyRecord.clear();
    }

    public synchronized void destroy() {
        hotSpotMap.clear();
        hotSpotCache.clear();
        hideKeyRecord.clear();
        // After this, refresh and drawing throw NullPointerException on the nulled collections, so
        // the instance must not be used again; System.gc only requests a collection.
        hotSpotCache = null;
        hotSpotMap = null;
        mapComparator = null;
        hotspotManager = null;
        System.gc();
    }

    /**
     * 取出当前选中的元素
     */
    public synchronized ArrayList<Overlay> getHotSpotGroupFocus(String key) {
        HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
        // Returns the group's live focus list, which is empty when no focus is set, or null for an
        // unknown key.
        ArrayList<Overlay> ovGroup = hotStorage != null ? hotStorage.getFocusItem() : null;
        return ovGroup;
    }

    /**
     * 设置当前选中的item
     */
    public synchronized void setHotSpotGroupFocus(String key, Overlay overlay) {
        HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
        if (hotStorage != null) {
            ArrayList<Overlay> markLst = hotStorage.getHotlist();
            // The cast throws ClassCastException for an overlay that is not a MapMarker. Unlike
            // the list form, this does not call refresh, so the focused item moves to the end of
            // the draw order only at the next refresh.
            MapMarker marker = (MapMarker) overlay;
            if (markLst.contains(marker)) {
                hotStorage.setFocusItem(marker);
            }
        }
    }

    /**
     * 设置一组热点数据为焦点
     */
    public synchronized void setHotSpotGroupFocus(String key, ArrayList<Overlay> overlays) {
        HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
        // Only overlays that belong to the group are kept; if none do, the old focus stays and
        // nothing is refreshed. Every element is cast to MapMarker, so a non-marker throws
        // ClassCastException.
        if (hotStorage == null || overlays == null || overlays.size() <= 0) {
            return;
        }
        ArrayList<Overlay> markLst = hotStorage.getHotlist();
        ArrayList<Overlay> tmpOvLst = new ArrayList<Overlay>();
        for (Overlay ov : overlays) {
            MapMarker marker = (MapMarker) ov;
            if (markLst.contains(marker)) {
                tmpOvLst.add(marker);
            }
        }
        if (tmpOvLst.size() > 0) {
            hotStorage.setFocusItem(tmpOvLst);
            refresh();
        }
    }

    /**
     * 刷数据
     */
    public synchronized void refresh() {
        // Rebuilds both the group order and the flat draw list. Groups are sorted by ascending
        // zindex with a stable sort, so groups with equal zindex keep their previous order, and
        // the result is copied into a LinkedHashMap that holds that order.
        HashMap<String, HotSpotGroupStorage> hotSpotMapTemp = new LinkedHashMap<String, HotSpotGroupStorage>();
        hotSpotMapTemp.clear();
        hotSpotCache.clear();
        List<Map.Entry<String, HotSpotGroupStorage>> mappingList = null;
        mappingList = new ArrayList<Map.Entry<String, HotSpotGroupStorage>>(hotSpotMap.entrySet());
        if (mapComparator == null)
            mapComparator = new MapComparator();
        Collections.sort(mappingList, mapComparator);
        Iterator<Map.Entry<String, HotSpotGroupStorage>> iter = mappingList.iterator();
        Map.Entry<String, HotSpotGroupStorage> tmpEntry = null;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            hotSpotMapTemp.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        hotSpotMap = hotSpotMapTemp;
        Iterator<String> it = hotSpotMap.keySet().iterator();
        String key = null;
        while (it.hasNext()) {
            key = it.next();
            HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
            ArrayList<Overlay> hotLst = hotStorage.getHotlist();
            ArrayList<Overlay> focusItemList;
            if (hotLst != null) {
                // Each group's members are sorted in place, hidden groups included, before the
                // hidden check.
                OverlayUtil.sort(hotLst);
                if (!hideKeyRecord.contains(key)) {
                    focusItemList = hotStorage.getFocusItem();
                    // Focused items are appended after the others, so the reverse tap scan reaches
                    // them first. Members [A, B, C] with focus [B] give A, C, B; a focused item
                    // that is no longer a member is left out.
                    if (focusItemList != null && focusItemList.size() > 0) {
                        for (Overlay ov : hotLst) {
                            boolean isFocusItem = false;
                            for (Overlay focusItem : focusItemList) {
                                if (ov.equals(focusItem)) {
                                    isFocusItem = true;
                                    break;
                                }
                            }
                            if (!isFocusItem) {
                                hotSpotCache.add(ov);
                            }
                        }
                        for (Overlay focusItem : focusItemList) {
                            if (hotLst.contains(focusItem)) {
                                hotSpotCache.add(focusItem);
                            }
                        }
                    } else {
                        hotSpotCache.addAll(hotLst);
                    }
                }
            }
        }
    }

    /**
     * Projects hotSpotCache into inScreenhotSpotCache for view hVSN. Shapes and text pass through
     * unchanged. Other overlays are kept only if they are MapMarker instances with a non-null
     * screen point, both coordinates at least zero, and nonzero width and height. No upper screen
     * bound is checked, so markers past the right or bottom edge stay in. Returns the same list
     * object it fills.
     */
    private synchronized ArrayList<Overlay> getHotSpotDrawData(int hVSN) {
        inScreenhotSpotCache.clear();
        for (Overlay overlay : hotSpotCache) {
            if (overlay instanceof MapPolygon) {
                MapPolygon mapPolygon = (MapPolygon) overlay;
                inScreenhotSpotCache.add(mapPolygon);
            } else if (overlay instanceof MapLine) {
                MapLine mapLine = (MapLine) overlay;
                inScreenhotSpotCache.add(mapLine);
            } else if (overlay instanceof MapPolyLine) {
                MapPolyLine mapPolyLine = (MapPolyLine) overlay;
                inScreenhotSpotCache.add(mapPolyLine);
            } else if (overlay instanceof MapCircle) {
                MapCircle mapCircle = (MapCircle) overlay;
                inScreenhotSpotCache.add(mapCircle);
            } else if (overlay instanceof MapText) {
                MapText mt = (MapText) overlay;
                inScreenhotSpotCache.add(mt);
            } else {
                HPDefine.HPWPoint point = overlay.getPosition();
                HPDefine.HPPoint screenPoint = CldCoordinateConvert.world2ScreenByVsn(hVSN, point, false);// 转换从经纬度到像素
                if (screenPoint != null && screenPoint.getX() >= 0 && screenPoint.getY() >= 0
                        && overlay instanceof MapMarker) {
                    MapMarker mark = (MapMarker) overlay;
                    int rectwidrh = mark.getWidth();
                    int rectHeight = mark.getHeight();
                    if (rectwidrh == 0 || rectHeight == 0) {
                        continue;
                    }
                    HPDefine.HPIRect iRect = overlay.getRect();
                    mark.setDrawX(screenPoint.getX());
                    mark.setDrawY(screenPoint.getY());
                    // Integer halving drops a pixel for odd sizes: width 41 at x 100 gives left 80
                    // and right 120. In the bottom-centre case, height 20 at y 200 spans top 180
                    // to bottom 200. Any other alignment value leaves the rect from the previous
                    // draw.
                    if (mark.getAlignType() == 32) {
                        // 居中
                        iRect.setLeft((screenPoint.getX() - rectwidrh / 2));
                        iRect.setTop((screenPoint.getY() - rectHeight / 2));
                        iRect.setRight((screenPoint.getX() + rectwidrh / 2));
                        iRect.setBottom((screenPoint.getY() + rectHeight / 2));
                    } else if (mark.getAlignType() == 512) {
                        // 底部中央
                        iRect.setLeft((screenPoint.getX() - rectwidrh / 2));
                        iRect.setTop((screenPoint.getY() - rectHeight));
                        iRect.setRight((screenPoint.getX() + rectwidrh / 2));
                        iRect.setBottom(screenPoint.getY());
                    }
                    inScreenhotSpotCache.add(overlay);
                } else {
                    continue;
                }
            }
        }
        return inScreenhotSpotCache;
    }

    public boolean isDrawHotSpot() {
        return isDrawHotSpot;
    }

    public void setDrawHotSpot(boolean isDrawHotSpot) {
        this.isDrawHotSpot = isDrawHotSpot;
    }

    /**
     * 计算热点的屏幕位置并绘制
     */
    protected synchronized void drawHotSpot(int hVSN) {
        if (isDrawHotSpot()) {
            // The helper returns the same list it fills, so this assignment leaves the field
            // pointing at the same object.
            inScreenhotSpotCache = getHotSpotDrawData(hVSN);
            if (inScreenhotSpotCache.size() > 0) {
                OverlayUtil.drawOverlay(hVSN, inScreenhotSpotCache);
            }
        }

    }

    // 热点结构对象
    private class HotSpotGroupStorage {

        /**
         * Member list; refresh sorts it in place and replaceHotSpotGroup refills it in place.
         */
        private ArrayList<Overlay> hotlist;
        /**
         * Group priority: lower values come earlier in hotSpotCache, so the reverse tap scan
         * reaches them later.
         */
        private int zindex;
        /**
         * Focused members; always the same list object, which the setters refill.
         */
        private ArrayList<Overlay> focusItem;

        public HotSpotGroupStorage() {
            hotlist = new ArrayList<Overlay>();
            zindex = 0;
            focusItem = new ArrayList<Overlay>();
        }

        public ArrayList<Overlay> getHotlist() {
            return hotlist;
        }

        public void setHotlist(ArrayList<Overlay> hotlist) {
            this.hotlist = hotlist;
        }

        public int getZindex() {
            return zindex;
        }

        public void setZindex(int zindex) {
            this.zindex = zindex;
        }

        public ArrayList<Overlay> getFocusItem() {
            return focusItem;
        }

        public void setFocusItem(Overlay focusItem) {
            clearFocusItem();
            this.focusItem.add(focusItem);
        }

        /**
         * Clearing first means the new list replaces the focus rather than extending it.
         */
        public void setFocusItem(ArrayList<Overlay> focusItem) {
            clearFocusItem();
            this.focusItem.addAll(focusItem);
        }

        public void clearFocusItem() {
            focusItem.clear();
        }
    }

    // 按zindex对热点群组排序
    private class MapComparator implements Comparator<Map.Entry<String, HotSpotGroupStorage>> {

        @Override
        public int compare(Map.Entry<String, HotSpotGroupStorage> object1,
                Map.Entry<String, HotSpotGroupStorage> object2) {
            int z1 = object1.getValue().getZindex();
            int z2 = object2.getValue().getZindex();
            // Compares instead of subtracting, so extreme values cannot overflow: z1 =
            // Integer.MIN_VALUE and z2 = 1 gives -1, where z1 - z2 would wrap to a positive
            // number.
            return (z1 < z2) ? -1 : ((z1 == z2) ? 0 : 1);
        }
    }
}
