/*
 * Stand-in for the navigation engine's hmi.packages.HPPOISearchAPI: the offline (on-device map
 * data) POI, district and reverse-geocode search. No offline map data is installed here, so every
 * search finds nothing: result sets are empty, lookups return -1 and asynchronous lookups return
 * -1 (no callback follows). A search still reports its completion as the engine messages
 * 1034 (nearby) / 1037 (along route) with 0 results.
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

    public int getResultNum(int set) {
        return 0;
    }

    public int searchChildrenDistrict(Object reserved, int flag, int parentId) {
        return 0;
    }

    public void getDCItem(int index, HPPSDistrictInfo out, Object reserved) {
    }

    /** No district data: -1 (not found). */
    public int getDistrictInfo(int districtId, HPPSDistrictInfo out, HPDefine.HPWPoint point) {
        return -1;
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

    /** No district data: -1, and no callback follows. */
    public int asyncGetDistrictIDByCoord(HPDefine.HPWPoint point, int radius, HPPSGetNearestInfoInterface cb, int tag) {
        return -1;
    }
}
