/*
 * Stand-in for the navigation engine's hmi.mapctrls.HPMapView: the map view's state (centre,
 * cursor mode, scale index). Nothing is drawn, so no POI label is ever hit and scaling and
 * warping change no picture.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPMapWarper;

public class HPMapView {

    /** Largest scale index (most zoomed out); 0 is the most zoomed in. */
    static final int MAX_SCALE_INDEX = 14;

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
}
