/*
 * Static helpers that sit between search-result messages (the Common, Geo and Spec builders) and
 * the navigation engine's HPSysEnv APIs. Coordinates from search data are multiplied by 3.6 and
 * truncated into engine form, in covertShape, getGeoBuild and convertPoiSpec alike. District
 * methods walk the hierarchy with repeated getDistrictInfo lookups, replacing the current ID by
 * its parent ID and stopping after a fixed three or five passes. Other helpers turn distances,
 * minute counts and direction codes into display strings. Engine-backed methods either take an
 * HPSysEnv, returning a fallback when it is null, or fetch it from CldNvBaseEnv on each call.
 */
package com.belbetra.nv.api.search;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.model.CldEPoiDeepType;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CldSearchUtils {
    public static long searchId = 0;

    /**
     * Rebuilds a shape's absolute points from a base point plus per-step X/Y offsets, returning
     * n+1 points for n offsets. An empty list comes back if the base or either offset list is
     * missing or empty, or if the two lists differ in length.
     */
    public static List<HPDefine.HPWPoint> covertShape(Common.GeoShape mGeoShape) {

        Common.GeoPoint base = mGeoShape.getBase();
        List<Integer> lstDX = mGeoShape.getXDiffList();
        List<Integer> lstDY = mGeoShape.getYDiffList();
        List<HPDefine.HPWPoint> lstRes = new ArrayList<HPDefine.HPWPoint>();

        if (lstDX != null && lstDY != null && base != null && lstDX.size() > 0 && lstDY.size() > 0
                && lstDX.size() == lstDY.size()) {
            int poiX = base.getX(), poiY = base.getY(); // base point
            HPDefine.HPWPoint baseP = new HPDefine.HPWPoint();
            baseP.setX((int) (poiX * 3.6));
            baseP.setY((int) (poiY * 3.6));
            lstRes.add(baseP);

            // Offsets are summed on the raw ints and only each running total is scaled, so
            // truncation from the 3.6 factor never accumulates. Example: base (100,200) with dx
            // [10,-5] and dy [0,20] gives raw (100,200),(110,200),(105,220) and output
            // (360,720),(396,720),(378,792).
            for (int i = 0; i < lstDX.size(); i++) {
                poiX += lstDX.get(i);
                poiY += lstDY.get(i);

                HPDefine.HPWPoint temp = new HPDefine.HPWPoint();
                temp.setX((int) (poiX * 3.6));
                temp.setY((int) (poiY * 3.6));
                lstRes.add(temp);
            }
        }
        return lstRes;
    }

    /**
     * Maps the codes listed below to a Chinese compass word. Code 0 yields an empty string, while
     * any code outside 0 to 8 yields null, so callers must handle both.
     */
    public static String getDirection(int dirtType) {
        String direction = null;
        // NT_NULL- 0;NT_EAST-1;NT_SOUTH-2;NT_WEST-3;NT_NORTH-4;
        // NT_DIRECTION_SE-5 ;NT_DIRECTION_NE-6;NT_DIRECTION_NW-7;NT_DIRECTION_SW-8;
        switch (dirtType) {
        case 0:
            direction = "";
            break;
        case 1:
            direction = "东";
            break;
        case 2:
            direction = "南";
            break;
        case 3:
            direction = "西";
            break;
        case 4:
            direction = "北";
            break;
        case 5:
            direction = "东南";
            break;
        case 6:
            direction = "东北";
            break;
        case 7:
            direction = "西北";
            break;
        case 8:
            direction = "西南";
            break;
        default:
            break;
        }
        return direction;
    }

    /**
     * Returns 0 without an environment; otherwise returns the parent ID read from the district
     * info that the lookup fills in.
     */
    public static long getParentDistrictID(HPSysEnv sysEnv, int lDistrictID) {
        if (sysEnv == null)
            return 0;

        HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        sysEnv.getPOISearchAPI().getDistrictInfo(lDistrictID, districtInfo, null);
        return districtInfo.getParentID();
    }

    /**
     * 获得城市名称通过lDistrictID
     * 
     * @Title:getDistrictName
     * @param sysEnv
     * @param in_lDistrictID
     *            districtID
     * @return
     * @return String ["name"]
     */
    public static String getDistrictName(HPSysEnv sysEnv, int in_lDistrictID) {
        if (sysEnv == null) {
            return "";
        }
        String ret = "";
        HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        long lRet = sysEnv.getPOISearchAPI().getDistrictInfo(in_lDistrictID, districtInfo, null);
        // The code treats a return of 0 as a successful lookup; any other code leaves the result
        // as the empty string.
        if (lRet == 0) {
            lRet = districtInfo.getParentID();
            // The name goes through getNaviIDRecordName, so for two root IDs the name is rewritten
            // in the info object before it is read.
            ret = getNaviIDRecordName(districtInfo);
        }
        return ret;
    }

    /**
     * 获得城市名称通过lDistrictID
     * 
     * @param in_lDistrictID
     * @return
     */
    public static String getDistrictShortName(int in_lDistrictID) {
        // Same lookup as getDistrictName, but it uses the shared environment from CldNvBaseEnv and
        // returns the engine's short name, or "" when there is no environment or the lookup fails.
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (sysEnv == null) {
            return "";
        }
        String ret = "";
        HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        long lRet = sysEnv.getPOISearchAPI().getDistrictInfo(in_lDistrictID, districtInfo, null);
        if (lRet == 0) {
            ret = districtInfo.getShortName();
        }
        return ret;
    }

    public static String getNaviIDRecordName(HPPOISearchAPI.HPPSDistrictInfo record) {
        // Returns the record's name, but for a root record (parent ID 0) with one of two fixed IDs
        // it first overwrites the name on the passed record, so the caller's object changes too.
        int recid = (int) record.getID();
        if (record.getParentID() == 0) { // / Root object
            switch (recid) {
            case 150000:
                record.setName("内蒙古"); // protective shorten
                break;
            case 230000:
                record.setName("黑龙江"); // protective shorten
                break;
            }
        }
        return record.getName();
    }

    // 判断输入是否为K码：以5-8开头，后跟8位字母或数字（不含l、L、o、O）；
    public static boolean isKcode(String inputStr) {
        boolean isKcode = false;
        if (!TextUtils.isEmpty(inputStr)) {
            // Any non-empty input also switches the map view's cursor mode to 1 when a map view
            // exists, which is a side effect separate from the returned result.
            HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
            if (mSysEnv != null && mSysEnv.getMapView() != null) {
                mSysEnv.getMapView().setCursorMode(1);
            }
            // Trimming and dropping inner spaces lets "5ab cd efgh" become "5abcdefgh" and match.
            // Because matches() anchors both ends, exactly nine characters must remain.
            String kcode = inputStr.trim().replaceAll(" ", "");
            String regex = "[5-8][a-zA-Z0-9&&[^lLoO]]{8}";
            isKcode = kcode.matches(regex);
        }
        return isKcode;
    }

    public static Common.GeoPoint.Builder getGeoBuild(int geoX, int geoY) {
        // Both coordinates are multiplied by 3.6 and truncated toward zero; for example, (1000,
        // -7) becomes (3600, -25).
        Common.GeoPoint.Builder geoBuilder = Common.GeoPoint.newBuilder();
        geoBuilder.setX((int) (geoX * 3.6));
        geoBuilder.setY((int) (geoY * 3.6));
        return geoBuilder;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // Null or empty input is rejected up front because "[0-9]*" alone would accept an empty
        // string. Only ASCII digits pass, so "-5" and "1.5" are false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 把分钟转换成时分格式字符串
     */
    public static String formTime(String contentStr) {
        // Input that is empty or not all digits is returned unchanged.
        if (!TextUtils.isEmpty(contentStr) && isNumeric(contentStr)) {
            // Hours are time/60 and minutes are time%60, each padded to at least two digits; for
            // example, "125" gives "02:05" and "6000" gives "100:00".
            int time = Integer.parseInt(contentStr);
            String timeStr = "";
            if (time / 60 < 10) {
                timeStr += "0" + time / 60;
            } else {
                timeStr += (time / 60);
            }
            timeStr += ":";
            if (time % 60 < 10) {
                timeStr += "0" + time % 60;
            } else {
                timeStr += (time % 60);
            }
            return timeStr;
        } else {
            return contentStr;
        }
    }

    /**
     * @param in_iDis
     *            以米为单位的距离
     * @param in_bAlpha
     *            是否返回小写英文,false表示返回汉字
     */
    public static String getStrByMeterDis(int in_iDis, boolean in_bAlpha) {
        // The tier depends on the whole-kilometre part. Values of 1000 km and up show whole
        // kilometres, 10 to 999 show one decimal, 1 to 9 show two, and anything below 1 km shows
        // whole metres. Decimals are truncated, not rounded.
        String strUnit = in_bAlpha ? "km" : "公里";

        int iInt = in_iDis / 1000;
        int iDec = in_iDis % 1000;
        // Examples: 1234567 gives "1234km"; 12345 gives iDec 345/100=3, so "12.3km"; 1050 gives
        // iDec 50/10=5, padded by %02d to "1.05km"; and 56 gives "56m", or "56米" when in_bAlpha is
        // false.
        if (iInt >= 1000) {
            return String.format("%d%s", iInt, strUnit);
        } else if (iInt >= 10) {
            iDec /= 100;
            return String.format("%d.%d%s", iInt, iDec, strUnit);
        } else if (iInt >= 1) {
            iDec /= 10;
            return String.format("%d.%02d%s", iInt, iDec, strUnit);
        } else {
            strUnit = in_bAlpha ? "m" : "米";
            return String.format("%d%s", iDec, strUnit);
        }
    }

    /**
     * @param in_iDis
     *            以米为单位的距离
     */
    public static String getRoundStrByMeterDis(int in_iDis) {
        // Always uses the alphabetic units; for example, 1234 gives "约1.23km".
        return "约" + getStrByMeterDis(in_iDis, true);
    }

    /**
     * 获得中心点与当前兴趣点之间的距离？
     * 
     * @param poiX
     * @param poiY
     * @return
     */
    public static String getDistance(int poiX, int poiY) {
        // 添加距离
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // Measures the metres from the given point to the current map center through the engine's
        // math API, then formats the result with Chinese units.
        HPMathAPI mathAPI = sysEnv.getMathAPI();
        HPDefine.HPWPoint mPoint = CldMapApi.getNMapCenter();// 地图中心点
        // The float is truncated to whole metres before formatting, so 1234.9 m shows as "1.23公里".
        float distance = (float) (mathAPI.getLengthByMeter(poiX, poiY, (int) mPoint.getX(), (int) mPoint.getY()));
        return getStrByMeterDis((int) distance, false);
    }

    /**
     * 获取坐标点之间的距离
     * 
     * @param poiX
     * @param poiY
     * @return
     */
    public static float getDinstance(int poiX, int poiY) {
        // 添加距离
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // Same measurement as getDistance, but the raw metre value is returned instead of a
        // formatted string.
        HPMathAPI mathAPI = sysEnv.getMathAPI();
        HPDefine.HPWPoint mPoint = CldMapApi.getNMapCenter();// 地图中心点
        float distance = (float) (mathAPI.getLengthByMeter(poiX, poiY, (int) mPoint.getX(), (int) mPoint.getY()));
        return distance;
    }

    /**
     * Wraps a PositionInfor into a reverse-geocode result holding one item with one POI. Its
     * coordinates are copied as ints without the 3.6 scaling, the district name becomes the
     * address, and the PCD adcode is fixed at 0.
     */
    public static Geo.RGeoResult getRGeoResultByPositionInfo(PositionInfor mPositionInfor) {

        Geo.RGeoResult.Builder mRGBuild = Geo.RGeoResult.newBuilder();
        Spec.PoiSpec.Builder mPoiBuilder = Spec.PoiSpec.newBuilder();
        Common.GeoPoint.Builder geoBuilder = Common.GeoPoint.newBuilder();
        geoBuilder.setX((int) mPositionInfor.getPoiX());
        geoBuilder.setY((int) mPositionInfor.getPoiY());
        mPoiBuilder.setName(mPositionInfor.getPoiName());
        mPoiBuilder.setAddress(mPositionInfor.getDistrictName());
        Geo.RGeoItem.Builder rGBuilder = Geo.RGeoItem.newBuilder();
        rGBuilder.addPois(0, mPoiBuilder.setXy(geoBuilder).build());
        Common.PCD.Builder mPcdBuilder = Common.PCD.newBuilder();
        mPcdBuilder.setAdcode(0);
        rGBuilder.setPcd(mPcdBuilder);
        mRGBuild.addResults(0, rGBuilder.build());

        return mRGBuild.build();
    }

    /**
     * Walks three passes from the district toward its ancestors, prepending each name so that the
     * result reads from outermost to innermost. IDs of 0 or below give "".
     */
    public static String getDistrictFullName(int in_lDistrictID, boolean isFilter) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        if (in_lDistrictID <= 0) {
            return "";
        }
        String distName = new String();
        int districtID = in_lDistrictID;
        HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPDefine.HPWPoint out_pwPoint = new HPDefine.HPWPoint();
        HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();
        // Example: a district named d with parent c and grandparent p gives a distName of "d"
        // after the first pass, then "cd", then "pcd".
        for (int i = 0; i < 3; i++) {
            if (pPoiSearch.getDistrictInfo(districtID, out_pDistrictInfo, out_pwPoint) == 0) {
                // The parent ID is saved before naming so that the next pass moves one level up.
                districtID = (int) out_pDistrictInfo.getParentID();
                String temp = cnv_hmi_GetNaviIDRecordName(out_pDistrictInfo);
                // With isFilter set, names ending in 区 are kept whole, and every other non-empty
                // name goes through filterCityName, which for example drops a trailing 市.
                if (isFilter) {
                    if (temp != null && temp.length() > 0 && !temp.endsWith("区")) {
                        temp = filterCityName(temp);
                    }
                }
                distName = temp + distName;
            }
        }
        return distName;
    }

    public static Object[] getSingleDistrict(int lDistrictID_, int level) {

        // The result is {id, full name, short name}; it stays {0, "", ""} if no district within
        // five lookups has the requested level flag.
        Object[] mObjects = new Object[] { 0, "", "" };// 结果map

        HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        int lDistrictID = lDistrictID_;

        // 获取name和parentDistrictID
        // 获取parentDistrictID
        for (int i = 0; i < 5; i++) { // escape branch if nothing found
            if (pPoiSearch.getDistrictInfo(lDistrictID, out_pDistrictInfo, null) == 0) { // find
                int levelFlag = out_pDistrictInfo.getLevelFlag();
                // On a level match the loop ends here; otherwise control falls through to the step
                // that replaces the ID with its parent and tries again.
                if (levelFlag == level) {
                    mObjects[0] = lDistrictID;
                    String cityDistricNname = getDistrictName(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                    mObjects[1] = cityDistricNname;
                    mObjects[2] = out_pDistrictInfo.getShortName();

                    // 四个地点
                    if (level == 2) {
                        // For level 2, if the match's parent is one of the six listed IDs and that
                        // parent's lookup succeeds, all three result fields are replaced with the
                        // parent's; otherwise the level-2 match stays.
                        long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                        if (parentId == 10000 || parentId == 20000 || parentId == 30000 || parentId == 40000
                                || parentId == 853000 || parentId == 852000) {
                            lDistrictID = (int) parentId;
                            if (pPoiSearch.getDistrictInfo(lDistrictID, out_pDistrictInfo, null) == 0) { // find
                                mObjects[0] = lDistrictID;
                                cityDistricNname = getDistrictName(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                                mObjects[1] = cityDistricNname;
                                mObjects[2] = out_pDistrictInfo.getShortName();
                                break;
                            }
                        }
                    }
                    break;
                }
                // Climbing to the parent is the only way the loop advances, and the five-pass
                // bound ends the search even if the level is never reached.
                long parentId = getParentDistrictID(CldNvBaseEnv.getHpSysEnv(), lDistrictID);
                lDistrictID = (int) parentId;
            }
        }
        return mObjects;
    }

    /**
     * Prefers the short name. A root record with no short name falls back to its full name, or to
     * "UNKNOWN" when that is also empty. A non-root record with no short name returns its full
     * name, which may be empty. Unlike getNaviIDRecordName, this method never rewrites the record.
     */
    private static String cnv_hmi_GetNaviIDRecordName(HPPOISearchAPI.HPPSDistrictInfo record) {
        String name;
        if (record.getParentID() == 0) { // / Root object
            name = record.getName();
            String shortName = record.getShortName();
            if (TextUtils.isEmpty(shortName)) {
                if (TextUtils.isEmpty(name)) {
                    name = "UNKNOWN";
                }
                return name;
            }
        }
        if (!TextUtils.isEmpty(record.getShortName())) {
            name = record.getShortName();
        } else {
            name = record.getName();
        }
        return name;
    }

    /**
     * 过滤掉市名称后的字符,还有一些曾用名
     * 
     * @param strCity
     * @return
     */
    public static String filterCityName(String strCity) {
        String strNull = "";
        String strCityName = "";
        // 表达式中有地区等字眼，单独集中出来处理
        boolean singleCityName = true;
        // Every suffix is tested in order, and a later match overwrites strCityName, so the longer
        // forms listed after 自治区 win. For "广西壮族自治区", 自治区 first gives "广西壮族", then 壮族自治区 gives
        // "广西". String.replace removes every occurrence of the text, not only the trailing one.
        String[] alterNames = { "地区", "特别行政区", "自治区", "壮族自治区", "回族自治区", "维吾尔自治区" };
        // Null input and strings shorter than three characters are returned unchanged, so a
        // two-character name keeps even a trailing 市.
        if (strCity != null && strCity.length() >= 3) {
            for (int i = 0; i < alterNames.length; i++) {
                if (strCity.endsWith(alterNames[i])) {
                    strCityName = strCity.replace(alterNames[i], strNull);
                    singleCityName = false;
                }
            }

            if (singleCityName) {
                // Without a listed suffix, one trailing 市, 省, 区 or 县 is removed; for example,
                // "杭州市" becomes "杭州".
                Pattern pattern = Pattern.compile("[市省区县]$");
                Matcher matcher = pattern.matcher(strCity);
                StringBuffer sbr = new StringBuffer();
                // Starting the search at the last character means only a final-position match is
                // replaced. appendTail then copies the rest, or the whole string when nothing
                // matched.
                if (matcher.find(strCity.length() - 1))
                {
                    matcher.appendReplacement(sbr, "");
                }
                matcher.appendTail(sbr);
                return sbr.toString();
            } else {
                return strCityName;
            }
        }
        return strCity;
    }

    /**
     * 获得行政区所属层级
     * 
     * @param lDistrictID
     * 
     * @return 默认3
     */
    public static int getDistrictLevel(int lDistrictID) {
        // Falls back to level 3 when the lookup does not return 0; otherwise it returns the
        // engine's level flag.
        int level = 3;// 市层级
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        long result = pPoiSearch.getDistrictInfo(lDistrictID, out_pDistrictInfo, null);
        if (result == 0) {
            level = out_pDistrictInfo.getLevelFlag();
        }

        return level;
    }

    /**
     * 获取城市点经纬度通过心id
     * 
     * @param lDistrictID ,详细行政区划
     * 
     * @return
     */
    public static HPDefine.HPWPoint getCityPoint(int lDistrictID) {
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
        HPDefine.HPWPoint out_pwPoint = new HPDefine.HPWPoint();
        // The lookup's status is not read, so on failure the caller receives the point as it was
        // constructed.
        pPoiSearch.getDistrictInfo(lDistrictID, out_pDistrictInfo, out_pwPoint);
        return out_pwPoint;
    }

    /**
     * 通过经纬度获取道路信息
     * 
     * @param in_wpPoint
     * @param lRadius
     * @param ReCall
     * @return
     */
    public static int getRoadByPoint(HPDefine.HPWPoint in_wpPoint, int lRadius,
            HPPOISearchAPI.HPPSGetNearestInfoInterface ReCall) {
        HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        // The road name arrives later through ReCall; the returned int is only the engine's status
        // for starting the search within lRadius of the point.
        int result = pPoiSearch.asyncGetNearestRoadName(in_wpPoint, lRadius, ReCall, 0);
        return result;
    }

    /**
     * 修改Poi数据的下列属性 1、修改routingPoints，存放poi的点搜索经纬度 2、将poi的经纬度数据保存的是开发坐标，需转化为标准经纬度 3、计算距离，显示距离
     * 4、计算地址,将地址补充完整
     * 
     * @param mPoiSpec
     * @return
     */
    public static Spec.PoiSpec.Builder convertPoiSpec(Spec.PoiSpec mPoiSpec) {
        // A center of (0, 0) skips the distance step, because distances are set only when both
        // center coordinates are positive.
        return convertPoiSpec(mPoiSpec, 0, 0);
    }

    /**
     * 修改Poi数据的下列属性 1、修改routingPoints，存放poi的点搜索经纬度 2、将poi的经纬度数据保存的是开发坐标，需转化为标准经纬度 3、计算距离，显示距离
     * 4、计算地址,将地址补充完整
     * 
     * @param mPoiSpec
     * @return
     */
    public static Spec.PoiSpec.Builder convertPoiSpec(Spec.PoiSpec mPoiSpec, long centerX, long centerY) {

        // Null input returns an empty builder. Otherwise the edits go into builders, and the
        // returned builder carries scaled positions and routing points, filled-in addresses and
        // pruned deep info.
        if (mPoiSpec != null) {
            String address = "";
            // 设置地址
            if (TextUtils.isEmpty(mPoiSpec.getAddress())) {
                // When the POI has no address, the province, city and district text is joined to
                // form one.
                address = mPoiSpec.getPcd().getProvince() + mPoiSpec.getPcd().getCity() + mPoiSpec.getPcd().getDistrict();
                if (!TextUtils.isEmpty(address)) {
                    mPoiSpec.toBuilder().setAddress(address);
                }
            }

            // 修改子点信息
            Spec.SubPois.Builder mSubPois = mPoiSpec.getSubPois().toBuilder();
            // Each sub-POI is given the parent's PCD in place of its own.
            Common.PCD pcd = mPoiSpec.getPcd();
            int length = mSubPois.getPoisList().size();
            HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
            HPMathAPI mathAPI = sysEnv.getMathAPI();

            for (int j = 0; j < length; j++) {

                Spec.PoiSpec mSPoiSpec = mSubPois.getPoisList().get(j);
                Spec.PoiSpec.Builder subBuilder = mSPoiSpec.toBuilder();
                String subPoiAddress = mSPoiSpec.getAddress();
                // A sub-POI's address falls back in order: its own address, then the composed
                // address, then the parent's original address.
                if (TextUtils.isEmpty(subPoiAddress)) {
                    subPoiAddress = address;
                    if (TextUtils.isEmpty(subPoiAddress)) {
                        subPoiAddress = mPoiSpec.getAddress();
                    }
                }
                // Sub-POI positions are scaled by 3.6 through getGeoBuild, and the distance below
                // is measured against these scaled values, so the center must be given in the same
                // units.
                Common.GeoPoint.Builder geoBuilder = getGeoBuild(mSPoiSpec.getXy().getX(), mSPoiSpec.getXy().getY());

                if (centerX > 0 && centerY > 0) {
                    int distance = (int) mathAPI.getLengthByMeter((int) centerX, (int) centerY, geoBuilder.getX(),
                            geoBuilder.getY());
                    subBuilder.setDistance(distance);
                }
                List<Common.GeoPoint> routPoints = mSPoiSpec.getRoutingPointsList();
                // Existing routing points are each scaled and replaced by index. A POI with none
                // gets its scaled position as its single routing point, so every returned sub-POI
                // has at least one.
                if (routPoints != null && routPoints.size() > 0) {
                    int size = routPoints.size();
                    for (int i = 0; i < size; i++) {
                        Common.GeoPoint.Builder builder = routPoints.get(i).toBuilder();
                        builder.setX((int) (builder.getX() * 3.6));
                        builder.setY((int) (builder.getY() * 3.6));
                        subBuilder.setRoutingPoints(i, builder.build());
                    }
                } else {
                    subBuilder.addRoutingPoints(geoBuilder.build());
                }

                // 重新更新子点信息
                mSubPois.setPois(j, subBuilder.setXy(geoBuilder).setPcd(pcd).setAddress(subPoiAddress));

            }
            // 修改主点信息
            Common.GeoPoint.Builder geoBuilder = getGeoBuild(mPoiSpec.getXy().getX(), mPoiSpec.getXy().getY());

            // 将poi的经纬度数据保存的是开发坐标，需转化为标准经纬度
            Spec.PoiSpec.Builder poiBuilder = mPoiSpec.toBuilder();
            List<Common.GeoPoint> routPoints = mPoiSpec.getRoutingPointsList();
            if (routPoints != null && routPoints.size() > 0) {
                int size = routPoints.size();
                for (int i = 0; i < size; i++) {
                    Common.GeoPoint.Builder builder = routPoints.get(i).toBuilder();
                    builder.setX((int) (builder.getX() * 3.6));
                    builder.setY((int) (builder.getY() * 3.6));
                    poiBuilder.setRoutingPoints(i, builder.build());
                }
            } else {
                poiBuilder.addRoutingPoints(geoBuilder.build());
            }
            // 解析深度信息
            if (mPoiSpec.hasDeepInfo()) {
                // Deep info is pruned in three independent steps, and each step rebuilds the deep
                // info on poiBuilder, so earlier edits carry into later ones.
                CldLog.d("poispec has deepinfo=" + mPoiSpec.hasDeepInfo());
                String typecode = String.valueOf(mPoiSpec.getTypeCode());
                // The group-buy flag and activity are cleared unless the POI is a hotel type or
                // the decimal text of its type code starts with "11".
                if (!CldEPoiDeepType.isHotelType(mPoiSpec) && !typecode.startsWith("11")) {
                    CldLog.d("search", "not food hotel clear Group!");
                    poiBuilder.setDeepInfo(poiBuilder.getDeepInfo().toBuilder().setHasGroupBuy(false).build());
                    poiBuilder.setDeepInfo(poiBuilder.getDeepInfo().toBuilder().setActivity("").build());
                }
                if (CldEPoiDeepType.isNeedClean(mPoiSpec)) {
                    CldLog.d("search", "not konwn type clear price!");
                    poiBuilder.setDeepInfo(poiBuilder.getDeepInfo().toBuilder().clearPrice().build());
                }

                // This check reads the group-buy flag from the original message, not from the
                // builder edited above.
                if (!mPoiSpec.getDeepInfo().getHasGroupBuy()) {
                    CldLog.d("search", "not has Group clean Activity!");
                    poiBuilder.setDeepInfo(poiBuilder.getDeepInfo().toBuilder().clearActivity().build());
                }
            }
            // The composed address is set only when it is non-empty; either way the main POI gets
            // its scaled position and the rebuilt sub-POI list.
            return !TextUtils.isEmpty(address) ? poiBuilder.setXy(geoBuilder).setAddress(address).setSubPois(mSubPois.build()) : poiBuilder.setXy(geoBuilder).setSubPois(mSubPois.build());
        }
        return Spec.PoiSpec.newBuilder();
    }

    /**
     * 获取城市id
     * 
     * @param sysEnv
     * @param in_lDistrictID
     * @return
     */
    public static long getCityId(HPSysEnv sysEnv, int in_lDistrictID) {
        // Without an environment, the input ID is returned unchanged.
        if (null == sysEnv) {
            return in_lDistrictID;
        }
        int districtId = in_lDistrictID;
        HPPOISearchAPI pPoiSearch = sysEnv.getPOISearchAPI();
        // Climbs toward the root until a level flag of 2 or less is found, then returns that
        // district, or its parent when the parent is one of the six listed IDs. After five passes
        // without such a level, the last ID reached is returned.
        for (int i = 0; i < 5; i++) { // escape branch if nothing found
            HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
            // Each pass uses a fresh info object, and the level flag is read whatever status the
            // lookup returns.
            pPoiSearch.getDistrictInfo(districtId, districtInfo, null);
            if (districtInfo.getLevelFlag() <= 2) {
                long parentId = districtInfo.getParentID();
                if (parentId == 10000 || parentId == 20000 || parentId == 30000 || parentId == 40000 || parentId == 853000 || parentId == 852000) {
                    districtId = (int) parentId;
                }
                return districtId;
            }
            districtId = (int) districtInfo.getParentID();
        }
        return districtId;
    }

}
