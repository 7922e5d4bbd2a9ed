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
     * current position (the whole route before the first fix). The car is taken to be on the leg
     * it deviates least from; what remains is the way to that leg's end plus the legs after it.
     */
    public void getGDInfo(HPGDInfo out) {
        int total = route.getDistance();
        int rem = total;
        HPDefine.HPWPoint p = loc.getCurrentPosition().getPosition();
        synchronized (route) {
        int legs = route.getSegmentCount();
        if (legs > 0 && p != null) {
            double best = Double.MAX_VALUE;
            for (int i = 0; i < legs; i++) {
                HPDefine.HPWPoint a = route.getSegmentStart(i).getPoint();
                HPDefine.HPWPoint b = route.getSegmentEnd(i).getPoint();
                double toEnd = HPMathAPI.distance(p.x, p.y, b.x, b.y);
                double detour = HPMathAPI.distance(a.x, a.y, p.x, p.y) + toEnd - route.getSegmentLength(i);
                if (detour < best) {
                    best = detour;
                    int after = 0;
                    for (int j = i + 1; j < legs; j++) {
                        after += route.getSegmentLength(j);
                    }
                    rem = Math.min(total, (int) Math.round(toEnd) + after);
                }
            }
        }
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
