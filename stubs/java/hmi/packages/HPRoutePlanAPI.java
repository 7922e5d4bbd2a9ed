/*
 * Stand-in for the navigation engine's hmi.packages.HPRoutePlanAPI: route planning. There is no
 * road network here, so a planned route is the straight line through its points (start, passes,
 * destination): one segment per leg, one link per segment, its length the great-circle distance
 * and its time that length driven at a fixed average truck speed.
 */
package hmi.packages;

import java.util.ArrayList;
import java.util.List;

public class HPRoutePlanAPI {

    /** Average speed used to derive route time, km/h. */
    static final int AVERAGE_SPEED_KMH = 60;

    public static class HPRPPosition {
        public String uiName = "";
        private final HPDefine.HPWPoint point = new HPDefine.HPWPoint();

        public HPDefine.HPWPoint getPoint() {
            return point;
        }

        public void setPoint(HPDefine.HPWPoint p) {
            point.x = p == null ? 0 : p.x;
            point.y = p == null ? 0 : p.y;
        }

        public void setName(String name) {
            uiName = name == null ? "" : name;
        }

        HPRPPosition copy() {
            HPRPPosition c = new HPRPPosition();
            c.uiName = uiName;
            c.setPoint(point);
            return c;
        }
    }

    public static class HPRPLink {
        int toNodeX;
        int toNodeY;

        public int getToNodeX() {
            return toNodeX;
        }

        public int getToNodeY() {
            return toNodeY;
        }
    }

    /** A suggested truck restriction on the route (the straight line has none). */
    public static class HPRPSuggestRestrictInfo {
        int cellID;
        int linkID;
        int distance;
        int restrictFlag;
        short segIndex;
        short linkIndex;

        public int getCellID() {
            return cellID;
        }

        public int getLinkID() {
            return linkID;
        }

        public int getDistance() {
            return distance;
        }

        public int getRestrictFlag() {
            return restrictFlag;
        }

        public short getSegIndex() {
            return segIndex;
        }

        public short getLinkIndex() {
            return linkIndex;
        }
    }

    public static class HPRoadUID {
        int cellID;
        int uID;

        public int getCellID() {
            return cellID;
        }

        public int getUID() {
            return uID;
        }
    }

    /** The planned points, start first and destination last; empty when no route. */
    private final List<HPRPPosition> points = new ArrayList<HPRPPosition>();

    /**
     * Plans the straight-line route through points[0..count-1] (start, passes, destination).
     * Returns 0, or -1 when fewer than two points are given.
     */
    public synchronized int planRoute(HPRPPosition[] route, int count) {
        if (route == null || count < 2 || count > route.length) {
            return -1;
        }
        points.clear();
        for (int i = 0; i < count; i++) {
            points.add(route[i].copy());
        }
        return 0;
    }

    /** Drops the planned route. */
    public synchronized void clearRoute() {
        points.clear();
    }

    public synchronized boolean hasRoute() {
        return points.size() >= 2;
    }

    /** Number of segments (legs) of the planned route. */
    public synchronized int getSegmentCount() {
        return Math.max(0, points.size() - 1);
    }

    /** Length in metres of one leg. */
    public synchronized int getSegmentLength(int seg) {
        if (seg < 0 || seg >= points.size() - 1) {
            return 0;
        }
        HPDefine.HPWPoint a = points.get(seg).getPoint();
        HPDefine.HPWPoint b = points.get(seg + 1).getPoint();
        return (int) Math.round(HPMathAPI.distance(a.x, a.y, b.x, b.y));
    }

    /** The start point of one leg. */
    synchronized HPRPPosition getSegmentStart(int seg) {
        return seg >= 0 && seg + 1 < points.size() ? points.get(seg) : null;
    }

    /** The end point of one leg (its name and point). */
    synchronized HPRPPosition getSegmentEnd(int seg) {
        return seg >= 0 && seg + 1 < points.size() ? points.get(seg + 1) : null;
    }

    /** Total length in metres. */
    public synchronized int getDistance() {
        int sum = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            sum += getSegmentLength(i);
        }
        return sum;
    }

    /** Driving time in seconds for a length in metres. */
    static int timeForDistance(int metres) {
        return (int) Math.round(metres * 3.6 / AVERAGE_SPEED_KMH);
    }

    /** Total time in seconds. */
    public int getTime() {
        return timeForDistance(getDistance());
    }

    /** Fills out with the destination of the planned route (left empty without a route). */
    public synchronized void getDestination(HPRPPosition out) {
        if (points.size() >= 2) {
            HPRPPosition dest = points.get(points.size() - 1);
            out.uiName = dest.uiName;
            out.setPoint(dest.getPoint());
        }
    }

    /** Fills out with the start of the planned route (left empty without a route). */
    public synchronized void getStart(HPRPPosition out) {
        if (points.size() >= 2) {
            out.uiName = points.get(0).uiName;
            out.setPoint(points.get(0).getPoint());
        }
    }

    /** Each segment is one link; its to-node is the segment's end point. */
    public synchronized void getLinkByIndex(short seg, short link, HPRPLink out) {
        HPRPPosition end = getSegmentEnd(seg);
        if (end != null && link == 0) {
            out.toNodeX = (int) end.getPoint().x;
            out.toNodeY = (int) end.getPoint().y;
        }
    }

    /** A straight-line route is planned on the device, so it has no online route id. */
    public long getOnlineRouteUID(int routeIndex) {
        return 0;
    }
}
