package com.belbetra.ols.module.rti;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: CldSapKRti
 * </p>
 * <p>
 * Description: 路况 接口
 * </p>
 * 
 */

public class CldSapKRti {
    /** 
     * 云交通接口API版本 
     **/
	private static final int APIVER = 1;

	/**
	 * This returns a fresh map on every call, so callers can add keys without touching other
	 * requests. Every request carries apptype and apiver.
	 */
	private static Map<String, Object> getPubParm() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("apptype", CldOlsEnv.getInstance().getApptype());
		paramMap.put("apiver", APIVER);
		return paramMap;
	}

	/**
	 * 根据关键词搜索道路实时交通信息
	 * 
	 * @param keyword
	 *            关键字
	 * @param city
	 *            城市
	 * @return
	 */
	public static CldKReturn searchRoadTmcByKeyword(String keyword, String city) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("name", keyword);
		// "city" goes through putStringToMap while "name" is put directly.
		CldSapParser.putStringToMap(paramMap, "city", city);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_search_road.ums", null);
	}

	/**
	 * 获取道路实时交通图
	 * 
	 * @param regions
	 *            道路cell/uid列表
	 * @param ct
	 *            比例尺
	 * @return
	 */
	public static CldKReturn getRoadTmcImg(List<CldCellUidBean> regions, int ct) {
		// regions must not be null, because its size is read. Null entries are skipped, so data
		// can be shorter than regions, or empty.
		Map<String, Object> paramMap = getPubParm();
		List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < regions.size(); i++) {
			if (regions.get(i) != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("cell", regions.get(i).cell);
				map.put("uid", regions.get(i).uid);
				tempList.add(map);
			}
		}
		paramMap.put("data", tempList);
		CldSapParser.putIntToMap(paramMap, "scale", ct);
		// This is the only builder here that uses getPostParms; the others use getGetParms.
		return CldOlsNetUtils.getPostParms(paramMap, getRtiUrl() + "krti_search_road_img.ums", null);
	}

	/**
	 * 根据关键词搜索POI 实时交通信息
	 * 
	 * @param keyword
	 *            关键字
	 * @param city
	 *            城市
	 * @return
	 */
	public static CldKReturn searchPoiTmcByKeyword(String keyword, String city) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("name", keyword);
		CldSapParser.putStringToMap(paramMap, "city", city);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_search_poi.ums", null);
	}

	/**
	 * 根据POI 坐标点获取实时交通图，
	 * 
	 * @param x
	 *            百万格式
	 * @param y
	 *            百万格式
	 * @param ct
	 *            比例尺
	 * @return
	 */
	public static CldKReturn getPoiTmcImg(int x, int y, int ct) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("x", x);
		paramMap.put("y", y);
		CldSapParser.putIntToMap(paramMap, "scale", ct);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_search_poi_img.ums", null);
	}

	/**
	 * @param type
	 *            列表类型
	 * @return
	 */
	public static CldKReturn getSupportDistList(int type) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("type", type);
		// format is fixed at 0 in the list and info queries.
		paramMap.put("format", 0);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_get_spic_list.ums", null);
	}

	/**
	 * 获取指定城市内一级地区的交通
	 * 
	 * @param cityid
	 *            地级市id
	 * @param type
	 *            列表类型
	 * @return
	 */
	public static CldKReturn getSpicAreaListByCity(int cityid , int type) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("cityid", cityid);
		paramMap.put("type", type);
		paramMap.put("format", 0);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_get_city_spic_list.ums", null);
	}

	/**
	 * 得到某城市的某个交通指数图 <br>
	 * 
	 * @param areaid
	 *            地区id
	 * @param cityid
	 *            城市id
	 * @param pic
	 *            图片模式
	 * @return
	 */
	public static CldKReturn getSpicAreaImg(int areaid, int cityid, int pic) {
		// The argument order is areaid then cityid, the reverse of CldKRtiAPI.getSpicAreaImg.
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("cityid", cityid);
		paramMap.put("areaid", areaid);
		paramMap.put("picmode", pic);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_get_city_area_rti_pic.ums", null);
	}

	/**
	 * 获取某地区交通指数概况
	 * 
	 * @param areaid
	 *            地区id
	 * @param cityid
	 *            城市id
	 * @return
	 */
	public static CldKReturn getSpicAreaInfo(int areaid, int cityid) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("cityid", cityid);
		paramMap.put("areaid", areaid);
		paramMap.put("format", 0);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_get_city_area_rti.ums", null);
	}

	/**
	 * 根据 地区名及其坐标近似值 返回一级地区的实时交通
	 * 
	 * @param name
	 *            关键字
	 * @param x
	 *            为百万格式
	 * @param y
	 *            为百万格式
	 * @param pic
	 *            图片类型
	 * @return
	 */
	public static CldKReturn getRtiByName(String name, int x, int y, int pic) {
		Map<String, Object> paramMap = getPubParm();
		paramMap.put("name", name);
		paramMap.put("x", x);
		paramMap.put("y", y);
		// ct is always sent as 0 here, whatever the caller wants.
		paramMap.put("ct", 0);
		paramMap.put("pic", pic);
		return CldOlsNetUtils.getGetParms(paramMap, getRtiUrl() + "krti_get_rti.ums", null);
	}

	private static String getRtiUrl() {
		// Every endpoint is this base plus "cgi/api/" plus the .ums name, e.g. base +
		// "cgi/api/krti_get_rti.ums".
		return CldDalKConfig.getNaviSvrRTI() + "cgi/api/";
	}

}
