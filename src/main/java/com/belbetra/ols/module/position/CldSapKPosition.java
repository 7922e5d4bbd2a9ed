/*
 * Builds the requests for the position-sharing service and returns each as a CldKReturn that
 * carries a URL and, for the route queries, a POST body. The older requests sign a JSON-shaped
 * text with MD5, and the area and route ones append the static keyCode to that text before
 * hashing. keyCode is filled only by setKeyCode, so it should be called before getPoiByArea or
 * getPoiByRoute for their signatures to include the decoded key. The big-data variants skip
 * signing and send a JSON object wrapped under "buf_data".
 */
package com.belbetra.ols.module.position;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

public class CldSapKPosition {

	private final static int APIVER = 1;
	private final static int RSCHARSET = 1;
	private final static int RSFORMAT = 1;
	/**
	 * Decoded key set by setKeyCode, appended to the text that getPoiByArea and getPoiByRoute
	 * sign.
	 */
	private static String keyCode;
	

	/**
	 * 位置共享获取key-code
	 */
	public static CldKReturn initKeyCode() {
		// The signed text lists the same values as the query string, as a JSON-shaped object,
		// followed by the signing secret for the current environment.
		String param = "{\"apiver\":" + APIVER + ",\"rscharset\":"
				+ RSCHARSET + ",\"rsformat\":" + RSFORMAT + ",\"src\":"
				+ CldOlsEnv.getInstance().getApptype() + "}";
		if (CldOlsEnv.getInstance().isTestVersion() == true) {
			param += "YOUR_TEST_SIGN_KEY";
		} else {
			param += "YOUR_SIGN_KEY";
		}
		String sign = MD5Util.MD5(param);
		String url = CldDalKConfig.getNaviSvrPos() + "get_code.php?"
				+ "apiver=" + APIVER
				+ "&rscharset=" + RSCHARSET
				+ "&rsformat=" + RSFORMAT
				+ "&src=" + CldOlsEnv.getInstance().getApptype()
				+ "&sign=" + sign;

		CldLog.i("ols", url);
		
		CldKReturn ckr = new CldKReturn();
		ckr.url = url;
		return ckr;
	}
	
	/**
	 * 用于根据屏幕范围获取POI信息
	 */
	public static CldKReturn getPoiByArea(long minx, long miny, long maxx,
			long maxy, int zoom, int source, long duid) {
		
		String param;
		// A duid of 0 means no device id, so it is left out of the signed text; otherwise it sits
		// between apiver and maxx, keeping the keys in alphabetical order.
		if (duid == 0) {
			param = "{\"apiver\":" + APIVER
					+ ",\"maxx\":" + maxx
					+ ",\"maxy\":" + maxy
					+ ",\"minx\":" + minx
					+ ",\"miny\":" + miny
					+ ",\"rscharset\":" + RSCHARSET
					+ ",\"rsformat\":" + RSFORMAT
					+ ",\"source\":" + source
					+ ",\"src\":" + CldOlsEnv.getInstance().getApptype()
					+ ",\"zoom\":" + zoom + "}" + keyCode;
		} else {
			param = "{\"apiver\":" + APIVER
					+ ",\"duid\":" + duid
					+ ",\"maxx\":" + maxx
					+ ",\"maxy\":" + maxy
					+ ",\"minx\":" + minx
					+ ",\"miny\":" + miny
					+ ",\"rscharset\":" + RSCHARSET
					+ ",\"rsformat\":" + RSFORMAT
					+ ",\"source\":" + source
					+ ",\"src\":" + CldOlsEnv.getInstance().getApptype()
					+ ",\"zoom\":" + zoom + "}" + keyCode;
		}

		
		String sign = MD5Util.MD5(param);

		String url = CldDalKConfig.getNaviSvrPos() + "get_poi_by_area.php?"
				+ "apiver=" + APIVER
				+ CldPubFuction.isLongParmRequest("&duid=", duid)
				+ "&maxx=" + maxx
				+ "&maxy=" + maxy
				+ "&minx=" + minx
				+ "&miny=" + miny
				+ "&rscharset=" + RSCHARSET
				+ "&rsformat=" + RSFORMAT
				+ "&source=" + source
				+ "&src=" + CldOlsEnv.getInstance().getApptype()
				+ "&sign=" + sign
				+ "&zoom=" + zoom;
		
		
		CldLog.i("ols", url);
		
		CldKReturn ckr = new CldKReturn();
		ckr.url = url;
		return ckr;
	}
	
	
	/**
	 * 用于沿线搜索周边KFriend
	 */
	public static CldKReturn getPoiByRoute(int num, String uids, long duid) {
		
		String param;
		// The POST body is built from this map, while the signature is computed over the
		// separately built string below, so both must carry the same values.
		Map<String,Object> param_map = new HashMap<String,Object>();
		
		param_map.put("apiver", APIVER);
		param_map.put("num", num);
		param_map.put("rscharset", RSCHARSET);
		param_map.put("rsformat", RSFORMAT);
		param_map.put("src", CldOlsEnv.getInstance().getApptype());
		
	
		if(duid == 0)
		{
			param = "{\"apiver\":" + APIVER
					+ ",\"num\":" + num
					+ ",\"rscharset\":" + RSCHARSET
					+ ",\"rsformat\":" + RSFORMAT
					+ ",\"src\":" + CldOlsEnv.getInstance().getApptype()
					+ ",\"uids\":" + "\"" + uids + "\"" + "}" + keyCode;
		}
		else
		{
			param = "{\"apiver\":" + APIVER
					+ ",\"duid\":" + duid
					+ ",\"num\":" + num
					+ ",\"rscharset\":" + RSCHARSET
					+ ",\"rsformat\":" + RSFORMAT
					+ ",\"src\":" + CldOlsEnv.getInstance().getApptype()
					+ ",\"uids\":" + "\"" + uids + "\"" + "}" + keyCode;

			param_map.put("duid", duid);
		}
		
		
		param_map.put("uids", uids);
		
		String sign = MD5Util.MD5(param);

		String url = CldDalKConfig.getNaviSvrPos() + "get_kfriends_by_route.php";
		
		CldLog.i("ols", url);
		
		// The signature is added to the map only after it has been computed, so it is not part of
		// the signed content.
		param_map.put("sign", sign);
		
		String json = CldSapParser.mapToJson(param_map);
		
		CldLog.d("ols", json);
		
		CldKReturn ckr = new CldKReturn();
		ckr.url = url;
		ckr.jsonPost = json;
		return ckr;
	}
	
	
	/**
	 * 用于设置key_code信息
	 */
	public static void setKeyCode(String code) {
		keyCode = CldPubFuction.decodeKey(code);
	}
	
	/**
	 * 用于大数据加密获取POI信息
	 */
	
	public static CldKReturn getBigDataPoiByArea(long minx, long miny, long maxx,
			long maxy, int zoom, int source, long duid) {
		
		int zoomlv = 0;
		// The server expects the zoom level counted the other way; for example zoom 5 becomes
		// zoomlv 14.
		zoomlv = 19 - zoom;
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("minx", minx);
		params.put("miny", miny);
		params.put("maxx", maxx);
		params.put("maxy", maxy);
		params.put("zoomlv", zoomlv);
		params.put("duid", duid);
		params.put("flag", 1);
		params.put("src", new int[]{0});
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("buf_data", params);
		
		// The JSON is placed straight into the query string under "obj", with no signature.
		String url = CldDalKConfig.getNaviSvrBigData() + 
				"kld.pos.VacRegionReq" + "?" +
				"obj" + "=" + CldSapParser.mapToJson(param);
		
		CldLog.i("ols", url);
		
		CldKReturn ckr = new CldKReturn();
		ckr.url = url;
		return ckr;
		
	}

	/**
	 * 用于大数据加密沿线搜索周边KFriend
	 */
	public static CldKReturn getBigDataPoiByRoute(int num, String uids, long duid) {
		
		HashMap<String, Object> param_map = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(uids)) {
			// uids is a dash-separated list of numbers, for example "12-34" becomes [12, 34]; any
			// piece that is not an int, including an empty one from "12--34", makes
			// Integer.parseInt throw NumberFormatException. A null or empty uids leaves the "uid"
			// key out.
			String[] uid = uids.split("-");
			int[] iuid = new int[uid.length];
			for(int i = 0; i < iuid.length; i++) {
				iuid[i] = Integer.parseInt(uid[i]);
			}
			param_map.put("uid", iuid);
		}
			
		param_map.put("duid", duid);
		param_map.put("getall", 0);
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("buf_data", param_map);
		
		String url = CldDalKConfig.getNaviSvrBigData() + 
				"kld.pos.RoadKFriendReq";
		
		CldLog.i("ols", url);
		
		CldKReturn ckr = new CldKReturn();
		ckr.url = url;
		// Unlike the area query, this request sends its JSON as a form-style POST body "obj=...".
		ckr.jsonPost = "obj" + "=" + CldSapParser.mapToJson(param);
		return ckr;
	}
}
