package com.belbetra.ols.sap;

import com.belbetra.log.CldLog;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds signed request data for the position service. Nothing is sent here; callers use the
 * returned url or jsonPost.
 */
public class CldSapKPosition {

	/**
	 * SRC enters every signed string and URL, so changing it changes every sign value.
	 */
	public static int SRC = 1;

	/**
	 * rscharset :返回编码格式 1：UTF-8； rsFormat: 返回的数据格式 1：JSON apiver:版本号，本接口为1 src:
	 * 用户提交验证(0:测试环境，1：正式环境)
	 * 
	 */
	private static final int RSCHARSET = 1;
	private static final int RSFORMAT = 1;
	private static final int APIVER = 1;

	// sign校验码key
	public static String keyCode;

	/**
	 * 初始化获取校验码
	 */
	public static CldSapReturn initKeyCode() {
		CldSapReturn errRes = new CldSapReturn();
		// The sign is the MD5 of this exact text: keys in alphabetical order, numbers unquoted,
		// then a secret appended. Any change in order, spacing or quoting changes the sign.
		String strMapParam = "{" + "\"apiver\":" + APIVER + "," + "\"rscharset\":" + RSCHARSET + "," + "\"rsformat\":"
				+ RSFORMAT + "," + "\"src\":" + SRC + "}";
		// Test and production builds append different secrets, so their signs differ for the same
		// parameters.
		if (CldOlsEnv.getInstance().isTestVersion()) {// 使用测试版开发时使用
			strMapParam += "TEST_SIGN_KEY_PLACEHOLDER";
		} else {
			strMapParam += "SIGN_KEY_PLACEHOLDER";
		}
		String val = CldSapParser.MD5(strMapParam);
		String url = CldSapUtil.getNaviSvrPos() + "get_code.php?" + "apiver=" + APIVER + "&rscharset=" + RSCHARSET
				+ "&rsformat=" + RSFORMAT + "&src=" + SRC + "&sign=" + val;
		CldLog.i("ols", url);
		errRes.url = url;

		return errRes;
	}

	
	/**
	 * 获取服务器返回最新兴趣点数据【按区域】
	 * apiver	是	版本 
	 *	上传版本以保证版本兼容。目前版本为1
	 * duid	否	用户ID 
	 * 表示调用接口的用户ID，一个人可能有多个ID，[备用]
	 * minx	是	范围最小x
	 * miny	是	范围最小y
	 * maxx	是	范围最大x
	 * maxy	是	范围最大y
	 * rsFormat	是	返回的数据格式 
	 *	1：JSON
	 * rsCharset	是	返回编码格式 
	 *	1：UTF-8
	 * source	是	用户定义的来源
	 * zoom	是	放大级别 
	 * src	是	用户提交验证(0:测试环境，1：正式环境) 
	 * @param minx
	 * @param miny
	 * @param maxx
	 * @param maxy
	 * @param zoom
	 * @param source
	 * @param duid
	 */
	public static CldSapReturn getPoiByArea(long minx, long miny, long maxx, long maxy, int zoom, int source, long duid) {
		CldSapReturn errRes = new CldSapReturn();
		// When duid is 0 it is left out of the signed text. The appended secret comes from
		// keyCode, so the sign depends on keyCode having been set first.
		String strMapParam = (duid == 0) ? ("{" + "\"apiver\":" + APIVER + "," + "\"maxx\":" + maxx + "," + "\"maxy\":"
				+ maxy + "," + "\"minx\":" + minx + "," + "\"miny\":" + miny + "," + "\"rscharset\":" + RSCHARSET + ","
				+ "\"rsformat\":" + RSFORMAT + "," + "\"source\":" + source + "," + "\"src\":" + SRC + "," + "\"zoom\":"
				+ zoom + "}" + CldSapUtil.decodeKey(keyCode))
				: ("{" + "\"apiver\":" + APIVER + "," + "\"duid\":" + duid + "," + "\"maxx\":" + maxx + "," + "\"maxy\":"
				+ maxy + "," + "\"minx\":" + minx + "," + "\"miny\":" + miny + "," + "\"rscharset\":" + RSCHARSET
				+ "," + "\"rsformat\":" + RSFORMAT + "," + "\"source\":" + source + "," + "\"src\":" + SRC + ","
				+ "\"zoom\":" + zoom + "}" + CldSapUtil.decodeKey(keyCode));
		String val = CldSapParser.MD5(strMapParam);
		// The sign is computed from the fixed-order text above, not from this URL, so sign can sit
		// before zoom here.
		String url = CldSapUtil.getNaviSvrPos() + "get_poi_by_area.php?" + "apiver=" + APIVER
				+ CldSapUtil.isLongParmRequest("&duid=", duid) + "&maxx=" + maxx + "&maxy=" + maxy + "&minx="
				+ minx + "&miny=" + miny + "&rscharset=" + RSCHARSET + "&rsformat=" + RSFORMAT + "&source=" + source
				+ "&src=" + SRC + "&sign=" + val + "&zoom=" + zoom;
		CldLog.i("ols", "" + url);
		errRes.url = url;
		return errRes;
	}
	
	/**
	 * 获取服务器返回最新兴趣点数据【按路线】 
	 * 
	 * 获取服务器返回最大num条对应uids路线数据
	 * 
	 * apiver	是	版本 
	 *	上传版本以保证版本兼容。目前版本为1
	 * duid	否	用户ID 
	 * 表示调用接口的用户ID，一个人可能有多个ID，[备用]
	 * num	是	返回的最大条数
	 * rscharset	是	返回编码格式 
	 *	1：UTF-8
	 * rsformat	是	返回的数据格式 
	 *	1：JSON
	 * src	是	用户提交验证(0:测试环境，1：正式环境) 
	 * 
	 * uids	是	用户ID(',')分割
	 */
	public static CldSapReturn getPoiByRoute(int num, String uids, long duid) {
		CldSapReturn errRes = new CldSapReturn();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("num", num);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("src", SRC);
		if(duid!=0){
			map.put("duid", duid);
		}
		map.put("uids", uids);
		// uids is quoted in the signed text while numbers are not. With duid 5, the text reads
		// {"apiver":1,"duid":5,"num":...}.
		String strMapParam = (duid == 0) ? ("{" + "\"apiver\":" + APIVER + "," + "\"num\":" + num + ","
				+ "\"rscharset\":" + RSCHARSET + "," + "\"rsformat\":" + RSFORMAT + "," + "\"src\":" + SRC + ","
				+ "\"uids\":" + "\"" + uids + "\"" + "}" + CldSapUtil.decodeKey(keyCode))
				: ("{" + "\"apiver\":" + APIVER + "," + "\"duid\":" + duid + "," + "\"num\":" + num + ",\""
						+ "rscharset\":" + RSCHARSET + "," + "\"rsformat\":" + RSFORMAT + "," + "\"src\":" + SRC + ","
						+ "\"uids\":" + "\"" + uids + "\"" + "}" + CldSapUtil.decodeKey(keyCode));
		String val = CldSapParser.MD5(strMapParam);
		String url = new StringBuilder().append(CldSapUtil.getNaviSvrPos()).append("get_kfriends_by_route.php").toString();
		CldLog.i("ols", "" + url);
		// sign is added only after the MD5 is taken, so it never covers itself. The whole map is
		// posted as JSON to a URL without a query string.
		map.put("sign", val);
		String strPost  = CldSapParser.mapToJson(map);
		CldLog.d("ols", strPost);
		errRes.url = url;
		errRes.jsonPost  = strPost ;
		return errRes;
	}
	
	
	
	
	
}
