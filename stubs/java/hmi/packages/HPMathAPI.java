/*
 * Stand-in for the navigation engine's hmi.packages.HPMathAPI: geometry on world points
 * (engine unit 1/1000 arc second, x = longitude, y = latitude), computed on a sphere.
 */
package hmi.packages;

public class HPMathAPI {

    /** Engine units per degree. */
    static final double UNITS_PER_DEGREE = 3600000.0;

    /** Mean earth radius in metres. */
    static final double EARTH_RADIUS = 6371000.0;

    /** Great-circle distance in metres between two world points. */
    public int getLengthByMeter(int x1, int y1, int x2, int y2) {
        return (int) Math.round(distance(x1, y1, x2, y2));
    }

    /** Bearing from the first point to the second, degrees clockwise from north (0..359). */
    public int getDirection(HPDefine.HPWPoint from, HPDefine.HPWPoint to, short reserved) {
        double lat1 = Math.toRadians(from.y / UNITS_PER_DEGREE);
        double lat2 = Math.toRadians(to.y / UNITS_PER_DEGREE);
        double dLon = Math.toRadians((to.x - from.x) / UNITS_PER_DEGREE);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        int deg = (int) Math.round(Math.toDegrees(Math.atan2(y, x)));
        return (deg + 360) % 360;
    }

    /** World units per metre along x and y at the given point. */
    public void getUnitsPerMeter(int x, int y, HPDefine.HPLongResult outX, HPDefine.HPLongResult outY) {
        double metresPerDegree = Math.PI * EARTH_RADIUS / 180.0;
        double perMetreY = UNITS_PER_DEGREE / metresPerDegree;
        double cos = Math.cos(Math.toRadians(y / UNITS_PER_DEGREE));
        double perMetreX = cos > 1e-6 ? perMetreY / cos : perMetreY;
        outX.setData((int) Math.round(perMetreX));
        outY.setData((int) Math.round(perMetreY));
    }

    /** Haversine distance in metres. */
    static double distance(long x1, long y1, long x2, long y2) {
        double lat1 = Math.toRadians(y1 / UNITS_PER_DEGREE);
        double lat2 = Math.toRadians(y2 / UNITS_PER_DEGREE);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((x2 - x1) / UNITS_PER_DEGREE);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
