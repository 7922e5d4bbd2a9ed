/*
 * Stand-in for the navigation engine's hmi.packages.HPPOISearchAPI: the offline (on-device map
 * data) POI, district and reverse-geocode search. No offline map data is installed here, so POI
 * and name searches find nothing: their result sets are empty, lookups return -1 and asynchronous
 * lookups return -1 (no callback follows). A search still reports its completion as the engine
 * messages 1034 (nearby) / 1037 (along route) with 0 results. Districts come from a small table
 * (DISTRICTS: a province and its cities, ids as the limits data uses them); a point lies in the
 * city whose centre is nearest, within CITY_RADIUS metres.
 */
package hmi.packages;

public class HPPOISearchAPI {

    /** Engine message: offline nearby search done (total, downloaded). */
    static final int MSG_SEARCH_NEARBY_DONE = 1034;
    /** Engine message: offline along-route search done (total, downloaded). */
    static final int MSG_SEARCH_ALONG_ROUTE_DONE = 1037;

    public static class HPPOI {
        String name = "";
        int x;
        int y;
        int naviX;
        int naviY;
        int districtID;
        int distance;
        int typeCode;

        public String getName() {
            return name;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getNaviX() {
            return naviX;
        }

        public int getNaviY() {
            return naviY;
        }

        public int getDistrictID() {
            return districtID;
        }

        public int getDistance() {
            return distance;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    public static class HPPOIDescription {
        String districtName = "";
        int lUID = -1;

        public String getDistrictName() {
            return districtName;
        }

        public int getlUID() {
            return lUID;
        }
    }

    public static class HPPSDistrictInfo {
        long id;
        long parentID;
        String name = "";
        String shortName = "";
        int levelFlag;

        public long getID() {
            return id;
        }

        public long getParentID() {
            return parentID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public int getLevelFlag() {
            return levelFlag;
        }
    }

    public static class HPPSTypeInfo {
        int id;

        public void setID(int id) {
            this.id = id;
        }
    }

    /** Answer of the asynchronous nearest-name/road/district lookups. */
    public interface HPPSGetNearestInfoInterface {
        void OnGetNearestInfo(int result, int param, String name, int districtId);
    }

    /** Result set of searchChildrenDistrict. */
    static final int SET_DISTRICT = 3;
    /** A point farther than this from every city centre lies in no district. */
    static final int CITY_RADIUS = 80000;
    /** id, parent id, level (1 province, 2 city), name, short name, centre longitude, latitude. */
    private static final Object[][] DISTRICTS = {
        { 440000, 0, 1, "广东省", "广东", 113.266, 23.132 },
        { 440100, 440000, 2, "广州市", "广州", 113.264, 23.129 },
        { 440300, 440000, 2, "深圳市", "深圳", 114.058, 22.543 },
        { 441900, 440000, 2, "东莞市", "东莞", 113.752, 23.021 },
        { 442000, 440000, 2, "中山市", "中山", 113.393, 22.517 },
    };

    private final java.util.List<Object[]> children = new java.util.ArrayList<Object[]>();
    private final HPSysEnv env;

    HPPOISearchAPI(HPSysEnv env) {
        this.env = env;
    }

    /** Packs the POI and road radii of getNearestName into one code (POI in the low 16 bits). */
    public static int NAVI_HC_PS_RADIUSOFNEARESTNAME(int poiRadius, int roadRadius) {
        return (poiRadius & 0xFFFF) | (roadRadius << 16);
    }

    public void cleanResult(int set) {
    }

    public void switchOnline(int online) {
    }

    public void searchNearby(HPPSTypeInfo type, String key, int flag, HPDefine.HPWPoint center, int radius) {
        env.postEngineMessage(MSG_SEARCH_NEARBY_DONE, 0, 0);
    }

    public void searchNearbyDS(String key, int flag, HPDefine.HPWPoint center, int radius) {
        env.postEngineMessage(MSG_SEARCH_NEARBY_DONE, 0, 0);
    }

    public void directSearchNearby(HPDefine.HPLongResult[] categories, int count, String key, int flag,
                                   HPDefine.HPWPoint center, int radius) {
        env.postEngineMessage(MSG_SEARCH_NEARBY_DONE, 0, 0);
    }

    public void searchAlongRoute(HPPSTypeInfo type, String key, int flag, int p1, int p2) {
        env.postEngineMessage(MSG_SEARCH_ALONG_ROUTE_DONE, 0, 0);
    }

    public void searchAlongRouteDS(String key, int flag, int p1, int p2) {
        env.postEngineMessage(MSG_SEARCH_ALONG_ROUTE_DONE, 0, 0);
    }

    public void directSearchAlongRoute(HPDefine.HPLongResult[] categories, int count, String key, int flag,
                                       int p1, int p2) {
        env.postEngineMessage(MSG_SEARCH_ALONG_ROUTE_DONE, 0, 0);
    }

    /** Result items: none, so out keeps its empty name, which ends the caller's list. */
    public void getNARItem(int index, int set, HPPOI out, HPPOIDescription outDesc) {
    }

    /** Only the district set holds results. */
    public int getResultNum(int set) {
        return set == SET_DISTRICT ? children.size() : 0;
    }

    /** The districts under parentId (0: the provinces) become result set 3. */
    public int searchChildrenDistrict(Object reserved, int flag, int parentId) {
        children.clear();
        for (Object[] d : DISTRICTS) {
            if ((Integer) d[1] == parentId) {
                children.add(d);
            }
        }
        return children.size();
    }

    public void getDCItem(int index, HPPSDistrictInfo out, Object reserved) {
        if (index >= 0 && index < children.size()) {
            fill(children.get(index), out, null);
        }
    }

    /**
     * District districtId, or with id 0 the city that point lies in; with an id, point (if given)
     * gets the district's centre. 0 when found, -1 otherwise.
     */
    public int getDistrictInfo(int districtId, HPPSDistrictInfo out, HPDefine.HPWPoint point) {
        Object[] found = districtId == 0 ? districtAt(point) : null;
        for (Object[] d : DISTRICTS) {
            if ((Integer) d[0] == districtId) {
                found = d;
            }
        }
        if (found == null) {
            return -1;
        }
        fill(found, out, districtId != 0 ? point : null);
        return 0;
    }

    /** The city whose centre is nearest to point, within CITY_RADIUS; null if none. */
    private static Object[] districtAt(HPDefine.HPWPoint point) {
        Object[] best = null;
        double bestDistance = CITY_RADIUS;
        for (Object[] d : DISTRICTS) {
            double distance = point == null ? CITY_RADIUS : HPMathAPI.distance(point.x, point.y,
                    Math.round((Double) d[5] * HPMathAPI.UNITS_PER_DEGREE), Math.round((Double) d[6] * HPMathAPI.UNITS_PER_DEGREE));
            if ((Integer) d[2] == 2 && distance < bestDistance) {
                best = d;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** A table row into out, and its centre into centre if given. */
    private static void fill(Object[] d, HPPSDistrictInfo out, HPDefine.HPWPoint centre) {
        out.id = (Integer) d[0];
        out.parentID = (Integer) d[1];
        out.levelFlag = (Integer) d[2];
        out.name = (String) d[3];
        out.shortName = (String) d[4];
        if (centre != null) {
            centre.x = Math.round((Double) d[5] * HPMathAPI.UNITS_PER_DEGREE);
            centre.y = Math.round((Double) d[6] * HPMathAPI.UNITS_PER_DEGREE);
        }
    }

    /** No name data: -1. */
    public int getNearestName(HPDefine.HPWPoint point, int radiusCode, HPDefine.HPStringResult out, int maxLen) {
        return -1;
    }

    /** No name data: -1, and no callback follows. */
    public int asyncGetNearestName(HPDefine.HPWPoint point, int radius, HPPSGetNearestInfoInterface cb, int tag) {
        return -1;
    }

    /** No road data: -1, and no callback follows. */
    public int asyncGetNearestRoadName(HPDefine.HPWPoint point, int radius, HPPSGetNearestInfoInterface cb, int tag) {
        return -1;
    }

    /** The city that point lies in, answered at once; -1 (and no callback) when it lies in none. */
    public int asyncGetDistrictIDByCoord(HPDefine.HPWPoint point, int radius, HPPSGetNearestInfoInterface cb, int tag) {
        Object[] city = districtAt(point);
        if (city == null) {
            return -1;
        }
        cb.OnGetNearestInfo(0, tag, (String) city[3], (Integer) city[0]);
        return 0;
    }
}
