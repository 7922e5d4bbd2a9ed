/*
 * Immutable holder for a picked map point: two long coordinates and a name, set once in the
 * constructor and only read back through getters.
 */
package com.belbetra.cm.ui.search.util;

/**
 * 选点结果
 */
public class PoiSelectedBean {

    private final long poiX;
    private final long poiY;
    private final String poiName;

    public PoiSelectedBean(long poiX, long poiY, String poiName) {
        this.poiX = poiX;
        this.poiY = poiY;
        this.poiName = poiName;
    }

    public long getPoiX() {
        return poiX;
    }

    public long getPoiY() {
        return poiY;
    }

    public String getPoiName() {
        return poiName;
    }
}
