/*
 * Builds request descriptors for the common endpoints of the public service. Each method packs its
 * arguments with map and forms the address with url. Every call passes null as the third argument
 * to CldOlsNetUtils; only shareKCItem uses POST.
 */
package com.belbetra.ols.module.pub;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.pub.bean.CldShareItem;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共数据请求。接口地址在公共服务下，以方法命名（php/common_*.php）；不签名。
 */
public class CldSapKCommon {

	/**
	 * For example, url("dist_limit") gives getNaviSvrPub() + "php/common_dist_limit.php".
	 */
	private static String url(String name) {
		return CldDalKConfig.getNaviSvrPub() + "php/common_" + name + ".php";
	}

	/**
	 * Takes alternating key and value arguments and drops any pair whose value is null, so
	 * optional String or List arguments left null never reach the request. The loop stops when no
	 * value follows, so a trailing key is ignored: map("sn", "A1", "ver", null, "ano") gives
	 * {sn=A1}. Boxed primitives are never null and are always kept. Keys are cast to String.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put((String) kv[i], kv[i + 1]);
			}
		}
		return m;
	}

	public static CldKReturn checkOnlineMapVersion(int mapType, int dataType, int apiver, int getType) {
		return CldOlsNetUtils.getGetParms(map("maptype", mapType, "datatype", dataType, "apiver", apiver, "gettype", getType),
				url("map_version"), null);
	}

	public static CldKReturn checkKrtiVersion() {
		// No parameters; the empty map leaves only the endpoint address.
		return CldOlsNetUtils.getGetParms(map(), url("krti_version"), null);
	}

	public static CldKReturn updateCityId(int bussinessid, int apiver, int apptype, long duid) {
		return CldOlsNetUtils.getGetParms(map("bussinessid", bussinessid, "apiver", apiver, "apptype", apptype, "duid", duid),
				url("city_ids"), null);
	}

	public static CldKReturn shareKCItem(long kuid, String session, int bussinessid, int apiver, long duid, String user, int kcType,
			long kcId, String kcName, int isCloud, List<CldShareItem> list) {
		// The share list goes in as a single map value of the POST. A null session, user, kcName
		// or list is left out by map.
		Map<String, Object> m = map("kuid", kuid, "session", session, "bussinessid", bussinessid, "apiver", apiver, "duid", duid,
				"user", user, "kctype", kcType, "kcid", kcId, "kcname", kcName, "iscloud", isCloud, "list", list);
		return CldOlsNetUtils.getPostParms(m, url("share_kc"), null);
	}

	public static CldKReturn getDistLimitInfo(int apiver, int plate, long duid, long kuid, String session, int bussinessid, int type,
			int apptype, String appver, int cid) {
		Map<String, Object> m = map("apiver", apiver, "plate", plate, "duid", duid, "session", session, "bussinessid", bussinessid,
				"type", type, "apptype", apptype, "appver", appver, "cid", cid);
		// kuid is added through CldSapParser.putLongToMap rather than map, unlike in shareKCItem,
		// where kuid goes through map.
		CldSapParser.putLongToMap(m, "kuid", kuid);
		return CldOlsNetUtils.getGetParms(m, url("dist_limit"), null);
	}

	public static CldKReturn checkCZBGas(double lng, double lat) {
		// Coordinates are boxed doubles and are never dropped by map.
		return CldOlsNetUtils.getGetParms(map("lng", lng, "lat", lat), url("czb_gas"), null);
	}

	public static CldKReturn checkKpndUpdate(String sn, String ver, String ano, String safecode, String bluetooth, String wifi,
			String iccid, String spno, String camerano) {
		return CldOlsNetUtils.getGetParms(map("sn", sn, "ver", ver, "ano", ano, "safecode", safecode, "bluetooth", bluetooth,
				"wifi", wifi, "iccid", iccid, "spno", spno, "camerano", camerano), url("kpnd_update"), null);
	}

	public static CldKReturn checkKpndUpdateByProvince(String sn, String ver, String ano, String safecode, String bluetooth,
			String wifi, String iccid, String spno, String camerano) {
		// Same parameters as checkKpndUpdate; only the endpoint differs.
		return CldOlsNetUtils.getGetParms(map("sn", sn, "ver", ver, "ano", ano, "safecode", safecode, "bluetooth", bluetooth,
				"wifi", wifi, "iccid", iccid, "spno", spno, "camerano", camerano), url("kpnd_update_by_province"), null);
	}

	public static CldKReturn noticeKpndUpdateResult(String sn, String ver, String ano, int state, String message, String bluetooth,
			String wifi, String iccid) {
		// state is an int and is always sent, while a null message or device field is left out.
		return CldOlsNetUtils.getGetParms(map("sn", sn, "ver", ver, "ano", ano, "state", state, "message", message,
				"bluetooth", bluetooth, "wifi", wifi, "iccid", iccid), url("kpnd_notice"), null);
	}

	public static CldKReturn checkKpndGenuine(String sn, String ver, String ano, String safecode) {
		return CldOlsNetUtils.getGetParms(map("sn", sn, "ver", ver, "ano", ano, "safecode", safecode), url("kpnd_genuine"), null);
	}

	public static CldKReturn getFFActiveCode(String sn, String ver, String ekey) {
		return CldOlsNetUtils.getGetParms(map("sn", sn, "ver", ver, "ekey", ekey), url("ff_active_code"), null);
	}
}
