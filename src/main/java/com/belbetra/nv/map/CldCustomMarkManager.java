/*
 * Keeps an ordered list of user-added map overlays, projects them to screen positions for drawing,
 * and answers taps against them. Adding or removing re-sorts the list through OverlayUtil.sort,
 * and drawCustomMark and the click methods both follow that order. Methods lock overlayList, and
 * the click and draw methods also lock the instance. drawCustomMark sets each marker's hit rect,
 * so tap tests use the rect from the most recent draw.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.location.CldCoordinateConvert;

import hmi.packages.HPDefine;

import java.util.ArrayList;

/**
 * 自定义标注绘制管理类
 */

public class CldCustomMarkManager {
    /**
     * Shared instance, created only when getInstatnce runs in update mode 2; destroy resets it to
     * null.
     */
    private static CldCustomMarkManager overlayManager;
    private ArrayList<Overlay> overlayList;
    /**
     * Refilled on every drawCustomMark with the overlays handed to the renderer.
     */
    private ArrayList<Overlay> inScreenOverlayCache = new ArrayList<Overlay>();
    /**
     * Upper bound checked only by the list form of addOverlay.
     */
    private final int MAX_OVERLAYNUM = 9999;
    private IOverlayListener customMarkListener;

    public CldCustomMarkManager() {
        overlayList = new ArrayList<Overlay>();
    }

    /**
     * In update mode 2 a lazily created static instance is returned; in any other mode the map
     * view's own manager is returned, so callers can get different objects depending on the mode
     * at call time.
     */
    public static CldCustomMarkManager getInstatnce() {
        CldCustomMarkManager oManager;
        if (CldMapUpdater.getMapUpdateMode() == 2) {
            if (overlayManager == null) {
                overlayManager = new CldCustomMarkManager();
            }
            oManager = overlayManager;
        } else {
            oManager = CldMapUpdater.getMapView().getCldCustomMarkManager();
        }
        return oManager;
    }

    public ArrayList<Overlay> getOverlayList() {
        synchronized (overlayList) {
            // The caller gets the stored list itself, not a copy, and the lock is released on
            // return, so a caller that iterates it must lock it too.
            return overlayList;
        }
    }

    // 添加
    public void addOverlay(Overlay overlay) {
        synchronized (overlayList) {
            // Duplicates, judged by equals, are ignored, and the list is re-sorted only when
            // something was added.
            if (!overlayList.contains(overlay)) {
                overlayList.add(overlay);
                updateCache();
            }
        }
    }

    // 添加 list
    public int addOverlay(ArrayList<Overlay> list) {
        int rc = -1;
        synchronized (overlayList) {
            // All or nothing: the limit is checked against the full incoming size, counting nulls
            // and duplicates that will be skipped. With 9990 overlays stored, a list of 10 gives
            // 10000 > 9999, so nothing is added and -1 is returned.
            if (list != null && (list.size() + overlayList.size()) <= MAX_OVERLAYNUM) {
                for (int i = 0; i < list.size(); i++) {
                    Overlay overlay = list.get(i);
                    if (overlay != null && !overlayList.contains(overlay)) {
                        overlayList.add(overlay);
                    }
                }
                // Sorted once after the whole batch; 0 is returned even if every entry was skipped
                // or the list was empty.
                updateCache();
                rc = 0;
            }
        }
        return rc;
    }

    // 包含
    public boolean contains(Overlay overlay) {
        synchronized (overlayList) {
            return overlayList.contains(overlay);
        }
    }

    // 移除
    public void remove(Overlay overlay) {
        synchronized (overlayList) {
            if (overlayList.contains(overlay)) {
                overlayList.remove(overlay);
                updateCache();
            }
        }
    }

    // 清空
    public void clear() {
        synchronized (overlayList) {
            overlayList.clear();
            inScreenOverlayCache.clear();
        }
    }

    /**
     * Edges are inclusive, and a rect with zero or negative width or height never matches. With
     * left 10, right 30, top 5, bottom 25, the point (30, 25) matches and (31, 25) does not; both
     * offsets are zero, so they do not widen the rect.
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

    // 设置监听器
    public void setCustomMarkListener(IOverlayListener customMarkListener) {
        this.customMarkListener = customMarkListener;
    }

    // 是否点击了覆盖物
    public synchronized boolean isClickCustomMark(float x, float y) {
        // Taps are rounded to whole pixels, so 10.5 becomes 11 before the edge test.
        int clickX = Math.round(x);
        int clickY = Math.round(y);
        ArrayList<Overlay> snapshot;
        synchronized (overlayList) {
            // The scan runs over a copy, so adds or removals during the loop do not disturb it.
            snapshot = new ArrayList<Overlay>(overlayList);
        }
        for (Overlay overlay : snapshot) {
            // Only visible, clickable overlays count, tested against whatever rect they currently
            // hold; for markers that rect is set by drawCustomMark.
            if (overlay.isVisible() && overlay.isCanClick()) {
                if (inRect(clickX, clickY, overlay.getRect())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 通知点击事件
    public synchronized boolean notifyClickCustomMarkList(float x, float y) {
        // True when at least one overlay was hit or an overlay's own listener handled the tap;
        // false when nothing was hit.
        boolean rc = true;
        int clickX = Math.round(x);
        int clickY = Math.round(y);
        ArrayList<Overlay> clickList = new ArrayList<Overlay>();
        ArrayList<Overlay> snapshot;
        synchronized (overlayList) {
            snapshot = new ArrayList<Overlay>(overlayList);
        }
        // Scanned in sorted order. The first hit whose own listener returns true ends the call at
        // once, so the manager listener is not told and later overlays are not checked.
        for (Overlay overlay : snapshot) {
            if (overlay.isVisible() && overlay.isCanClick()) {
                if (inRect(clickX, clickY, overlay.getRect())) {
                    clickList.add(overlay);
                    if (overlay.getOnClickListener() != null) {
                        if (overlay.getOnClickListener().onClick(overlay)) {
                            return rc;
                        }
                    }
                }
            }
        }
        // The manager listener gets every hit in scan order; with hits but no listener set, the
        // result is still true.
        if (clickList.size() > 0) {
            if (customMarkListener != null) {
                customMarkListener.onClick(clickList);
            }
        } else {
            rc = false;
        }
        return rc;
    }

    // 对覆盖物列表排序
    private void updateCache() {
        synchronized (overlayList) {
            // Drawing and both tap scans follow the order this sort leaves in the list.
            OverlayUtil.sort(overlayList);
        }
    }

    /**
     * Rebuilds the draw cache from every overlay and hands it to the renderer. Shape and text
     * overlays go in unchanged. Any other overlay is projected with world2Screen, and it is kept
     * only if it is a MapMarker with a non-null screen point; its draw point and hit rect are
     * moved there. Other overlays are left out of the batch.
     */
    protected synchronized void drawCustomMark(int hVSN) {
        synchronized (overlayList) {
            inScreenOverlayCache.clear();
            for (Overlay overlay : overlayList) {
                if (overlay instanceof MapPolygon) {
                    MapPolygon mapPolygon = (MapPolygon) overlay;
                    inScreenOverlayCache.add(mapPolygon);
                } else if (overlay instanceof MapLine) {
                    MapLine mapLine = (MapLine) overlay;
                    inScreenOverlayCache.add(mapLine);
                } else if (overlay instanceof MapPolyLine) {
                    MapPolyLine mapPolyLine = (MapPolyLine) overlay;
                    inScreenOverlayCache.add(mapPolyLine);
                } else if (overlay instanceof MapCircle) {
                    MapCircle mapCircle = (MapCircle) overlay;
                    inScreenOverlayCache.add(mapCircle);
                } else if (overlay instanceof MapText) {
                    MapText mt = (MapText) overlay;
                    inScreenOverlayCache.add(mt);
                } else {
                    HPDefine.HPWPoint point = overlay.getPosition();
                    HPDefine.HPPoint screenPoint = CldCoordinateConvert.world2Screen(point.getX(), point.getY());
                    // A null projection leaves the overlay out of this frame's batch.
                    if (screenPoint != null) {
                        if (overlay instanceof MapMarker) {
                            MapMarker mark = (MapMarker) overlay;
                            int rectwidrh = mark.getWidth();
                            int rectHeight = mark.getHeight();
                            HPDefine.HPIRect iRect = overlay.getRect();
                            mark.setDrawX(screenPoint.getX());
                            mark.setDrawY(screenPoint.getY());
                            // Integer halving drops a pixel for odd sizes: width 41 at x 100 gives
                            // left 80 and right 120. In the bottom-centre case, height 20 at y 200
                            // gives top 180 and bottom 200. Any other alignment value keeps the
                            // previous rect while still moving the draw point.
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
                            inScreenOverlayCache.add(overlay);
                        }
                    }
                }
            }
            // The renderer is skipped when nothing qualified.
            if (inScreenOverlayCache.size() > 0) {

                OverlayUtil.drawOverlay(hVSN, inScreenOverlayCache);
            }
        }
        
    }

    public void destroy() {
        // After this, every method that locks overlayList throws NullPointerException, so the
        // instance must not be used again. The static field is cleared even when this instance
        // came from the map view.
        overlayList =  null;
        overlayManager = null;
    }
}
