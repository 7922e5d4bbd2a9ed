/*
 * Stand-in for the navigation engine's hmi.mapctrls.HPMapAPI: map settings holders. Nothing is
 * drawn, so setContainMapView does nothing.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;

public class HPMapAPI {

    public static void setContainMapView(boolean contain) {
    }

    /** Map screen layout: the master view rectangle and the map centre on screen. */
    public static class HPMapScreenSettings {
        private final HPDefine.HPLRect master = new HPDefine.HPLRect();
        private final HPDefine.HPPoint msCenter = new HPDefine.HPPoint();

        public HPDefine.HPLRect getMaster() {
            return master;
        }

        public HPDefine.HPPoint getMsCenter() {
            return msCenter;
        }
    }

    /** A POI label on the map (filled by HPMapView.hittestPoiLabel). */
    public static class HPMdPoiLabel {
        String name = "";
        final HPDefine.HPWPoint point = new HPDefine.HPWPoint();

        public String getName() {
            return name;
        }

        public HPDefine.HPWPoint getPoint() {
            return point;
        }
    }
}
