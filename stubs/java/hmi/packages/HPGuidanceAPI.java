/*
 * Stand-in for the navigation engine's hmi.packages.HPGuidanceAPI: guidance along the planned
 * (straight-line) route. Remaining distance is measured from the current position to the
 * destination; the straight line carries no truck restrictions.
 */
package hmi.packages;

public class HPGuidanceAPI {

    public static class HPGDInfo {
        public int lRemDistance;
        public int lRemTime;
        public int lTotalDistance;

        public int getRemDistance() {
            return lRemDistance;
        }

        public int getTotalDistance() {
            return lTotalDistance;
        }
    }

    /** One item of the route detail list (one leg of the route). */
    public static class HPGDRDInfo {
        int length;
        String name = "";

        public int getLength() {
            return length;
        }

        public String getName() {
            return name;
        }
    }

    public static class HPGDVoiceSettings {
        public boolean blTmc;
        public boolean blCamera;
        public boolean blSA;
        public boolean blBridge;
        public boolean blTunnel;
        public boolean blSafety;
        public boolean blTG;
        public int uiHighWay;
        public int uilExpressWay;
        public int uiNormalWay;
    }

    private final HPRoutePlanAPI route;
    private final HPLocAPI loc;
    private final HPGDVoiceSettings voiceSettings = new HPGDVoiceSettings();

    HPGuidanceAPI(HPRoutePlanAPI route, HPLocAPI loc) {
        this.route = route;
        this.loc = loc;
        voiceSettings.blTmc = true;
        voiceSettings.blCamera = true;
        voiceSettings.blSA = true;
        voiceSettings.blBridge = true;
        voiceSettings.blTunnel = true;
        voiceSettings.blSafety = true;
        voiceSettings.blTG = true;
    }

    /**
     * Fills out for the planned route: total length, and the remaining length and time from the
     * current position to the destination (the whole route before the first fix).
     */
    public void getGDInfo(HPGDInfo out) {
        int total = route.getDistance();
        int rem = total;
        HPLocAPI.HPLocCurrentPosition cur = loc.getCurrentPosition();
        if (route.hasRoute() && cur != null) {
            HPRoutePlanAPI.HPRPPosition dest = new HPRoutePlanAPI.HPRPPosition();
            route.getDestination(dest);
            HPDefine.HPWPoint p = cur.getPosition();
            rem = Math.min(total, (int) Math.round(HPMathAPI.distance(p.x, p.y,
                    dest.getPoint().x, dest.getPoint().y)));
        }
        out.lTotalDistance = total;
        out.lRemDistance = rem;
        out.lRemTime = HPRoutePlanAPI.timeForDistance(rem);
    }

    /** Number of route detail items: one per leg. */
    public int getRouteDetailCount() {
        return route.getSegmentCount();
    }

    /** Route detail item: the leg's length and the name of the point it leads to. */
    public int getRouteDetailItem(int index, HPGDRDInfo out) {
        HPRoutePlanAPI.HPRPPosition end = route.getSegmentEnd(index);
        if (end == null) {
            return -1;
        }
        out.length = route.getSegmentLength(index);
        out.name = end.uiName;
        return 0;
    }

    public int getRestrictCount() {
        return 0;
    }

    public int getRestrictCountByType(int type) {
        return 0;
    }

    /** No restriction exists: -1. */
    public int getRestrictInfo(int index, HPRoutePlanAPI.HPRPSuggestRestrictInfo out) {
        return -1;
    }

    /** No restriction exists: -1. */
    public int getRestrictText(int index, HPDefine.HPString out) {
        return -1;
    }

    /** Restrictions between two distances: none. */
    public int getRestrictByDistRange(int from, int to, int[] types, HPDefine.HPLongResult out) {
        if (out != null) {
            out.setData(0);
        }
        return 0;
    }

    /** No restriction ahead: -1. */
    public int getNextRestrictTipIndex() {
        return -1;
    }

    public void getVoiceSettings(HPGDVoiceSettings out) {
        out.blTmc = voiceSettings.blTmc;
        out.blCamera = voiceSettings.blCamera;
        out.blSA = voiceSettings.blSA;
        out.blBridge = voiceSettings.blBridge;
        out.blTunnel = voiceSettings.blTunnel;
        out.blSafety = voiceSettings.blSafety;
        out.blTG = voiceSettings.blTG;
        out.uiHighWay = voiceSettings.uiHighWay;
        out.uilExpressWay = voiceSettings.uilExpressWay;
        out.uiNormalWay = voiceSettings.uiNormalWay;
    }
}
