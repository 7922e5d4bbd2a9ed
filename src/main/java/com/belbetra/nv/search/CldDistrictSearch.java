/*
 * Lists child administrative districts through the POI search API in the shared system
 * environment. Each public method runs a child search under a parent id and then reads the items
 * back into a new list. The two steps must run in that order, because the read takes whatever
 * result set 3 holds at that moment. Callers get the list only and never see a count.
 */
package com.belbetra.nv.search;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;

public class CldDistrictSearch {

    /**
     * 返回省份列表
     */
    public static ArrayList<HPPOISearchAPI.HPPSDistrictInfo> getProvinceList() {
        ArrayList<HPPOISearchAPI.HPPSDistrictInfo> proviceLst = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // Parent id 0 asks for the top level, which this method returns as the province list.
        searchDistrict(sysEnv, 0);
        getDistrictItems(sysEnv, proviceLst);
        return proviceLst;
    }

    /**
     * 返回下一级行政区列表
     * 
     * @param districtId 上级行政区ID
     */
    public static ArrayList<HPPOISearchAPI.HPPSDistrictInfo> getChildrenList(int districtId) {
        ArrayList<HPPOISearchAPI.HPPSDistrictInfo> cityList = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        searchDistrict(sysEnv, districtId);
        getDistrictItems(sysEnv, cityList);
        return cityList;
    }

    /**
     * 搜索行政区
     */
    private static int searchDistrict(HPSysEnv sysEnv, int parentId) {
        HPPOISearchAPI pPOISearchApi = sysEnv.getPOISearchAPI();
        // Clears result set 3 first so that items from an earlier search are not read back with
        // the new ones.
        pPOISearchApi.cleanResult(3);
        // The returned status is ignored by both callers, so a failed search shows up only as an
        // empty or short list.
        return pPOISearchApi.searchChildrenDistrict(null, 0, parentId);
    }

    /**
     * 填充行政区列表并返回行政区数目
     */
    private static int getDistrictItems(HPSysEnv sysEnv,
            ArrayList<HPPOISearchAPI.HPPSDistrictInfo> districts) {
        // Empties the caller's list so that it holds only this search's results.
        districts.clear();;
        HPPOISearchAPI pPOISearchApi = sysEnv.getPOISearchAPI();
        // A count of zero or less skips the loop and leaves the list empty.
        int numPOI = pPOISearchApi.getResultNum(3);
        if (numPOI > 0) {
            for (int index = 0; index < numPOI; index++) {
                // A new info object for each index, so that every list element is a separate
                // instance filled by getDCItem.
                HPPOISearchAPI.HPPSDistrictInfo districtInfo = new HPPOISearchAPI.HPPSDistrictInfo();
                pPOISearchApi.getDCItem(index, districtInfo, null);
                districts.add(districtInfo);
            }
        }
        return districts.size();
    }
}
