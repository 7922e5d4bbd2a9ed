/*
 * Stand-in for the navigation engine's hmi.mapctrls.HPMapView: the map view's state (centre,
 * cursor mode, scale index) and its projection between world points and the pixels of its
 * 480x800 screen (north up, map centre at the screen centre, 10 world units per pixel at scale
 * index 0, doubling per index). Nothing is drawn, so no POI label is ever hit and scaling and
 * warping change no picture.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPMapWarper;

public class HPMapView {

    /** Largest scale index (most zoomed out); 0 is the most zoomed in. */
    static final int MAX_SCALE_INDEX = 14;
    static final int SCREEN_WIDTH = 480;
    static final int SCREEN_HEIGHT = 800;

    private final HPDefine.HPWPoint center = new HPDefine.HPWPoint();
    private final HPMapWarper mapWarper = new HPMapWarper();
    private int cursorMode;
    private int scaleIndex = 6;

    public synchronized void setCenter(int mode, HPDefine.HPWPoint p) {
        center.x = p.x;
        center.y = p.y;
    }

    public synchronized void getCenter(int mode, HPDefine.HPWPoint out) {
        out.x = center.x;
        out.y = center.y;
    }

    public int getCursorMode() {
        return cursorMode;
    }

    public void setCursorMode(int mode) {
        cursorMode = mode;
    }

    public int getScaleIndex() {
        return scaleIndex;
    }

    public int getMaxScaleIndex() {
        return MAX_SCALE_INDEX;
    }

    /** Continuous zoom of the drawn picture: nothing is drawn. */
    public void steplessScale(int value) {
    }

    public HPMapWarper getMapWarper() {
        return mapWarper;
    }

    /** No labels are drawn, so out stays empty (its point 0,0 means no hit). */
    public void hittestPoiLabel(HPDefine.HPLPoint point, HPMapAPI.HPMdPoiLabel out) {
    }

    synchronized void zoom(int step) {
        scaleIndex = Math.max(0, Math.min(MAX_SCALE_INDEX, scaleIndex + step));
    }

    private synchronized long unitsPerPixel() {
        return 10L << scaleIndex;
    }

    /** World point to screen pixel; returns 0 when the pixel is on the screen, 1 when off it. */
    public synchronized int world2Screen(HPDefine.HPWPoint w, HPDefine.HPPoint out) {
        long upp = unitsPerPixel();
        out.x = (int) (SCREEN_WIDTH / 2 + Math.floorDiv(w.x - center.x, upp));
        out.y = (int) (SCREEN_HEIGHT / 2 - Math.floorDiv(w.y - center.y, upp));
        return out.x >= 0 && out.x < SCREEN_WIDTH && out.y >= 0 && out.y < SCREEN_HEIGHT ? 0 : 1;
    }

    /** Screen pixel to world point. */
    public synchronized void screen2World(HPDefine.HPPoint s, HPDefine.HPWPoint out) {
        long upp = unitsPerPixel();
        out.x = center.x + (s.x - SCREEN_WIDTH / 2) * upp;
        out.y = center.y - (s.y - SCREEN_HEIGHT / 2) * upp;
    }
}
