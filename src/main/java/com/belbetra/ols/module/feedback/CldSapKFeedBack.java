/*
 * Builds request parameter maps for two kinds of work and posts them to the feedback server: road
 * and POI error reports, and POI marks and merchant claims. feedBack fills its own map and posts
 * it to the road-id upload action. Each mark and claim method starts from the shared fields in
 * getPubParm, adds an "f" operation code and its own fields, and sends the map through
 * postMarkClaim. All methods are static and each builds a fresh map, so no state carries over
 * between calls.
 */
package com.belbetra.ols.module.feedback;

import android.text.TextUtils;
import android.util.Base64;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.feedback.bean.CldAddClaimParm;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldBaseMarkClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdateClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdatePoiMarkParm;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.CldShapeCoords;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 道路纠错，标注道路名称，问题路径等解析
 * 
 */
public class CldSapKFeedBack {
	
	/**
	 * 道路纠错
	 * @param param 不能为空
	 * @return
	 */
	public static CldKReturn feedBack(CldKFeedBackAPI.CldSapFBParam param) {
		/*获取url*/
		String url = CldDalKConfig.getNaviSvrFeedBack()+"feedback_upload_roadids.action";
		/*封装必填参数*/
		Map<String, Object> mapParms = new HashMap<String, Object>();
		// These five required fields are put directly, even when null, unlike the optional fields
		// below that go through the CldSapParser helpers.
		mapParms.put("duid", param.duid);
		mapParms.put("kuid", param.kuid);
		mapParms.put("source", param.source);
		mapParms.put("reporttime", param.reporttime);
		mapParms.put("type", param.type);
		
		/*封装可选参数*/
		CldSapParser.putStringToMap(mapParms, "devmodel", param.devmodel);
		CldSapParser.putIntToMap(mapParms, "devsystem", param.devsystem);
		CldSapParser.putIntToMap(mapParms, "devnettype", param.devnettype);
		CldSapParser.putIntToMap(mapParms, "devgps", param.devgps);
		CldSapParser.putIntToMap(mapParms, "errortype", param.errortype);
		CldSapParser.putIntToMap(mapParms, "subtype", param.subtype);
		CldSapParser.putStringToMap(mapParms, "dip", param.dip);
		CldSapParser.putStringToMap(mapParms, "sourcepage", param.sourcepage);
		// The description is put directly rather than through putStringToMap, so the key is
		// present whatever its value.
		mapParms.put("description", param.description);
		
		CldSapParser.putStringToMap(mapParms, "poiid", param.poiid);
		CldSapParser.putStringToMap(mapParms, "buslineid", param.buslineid);
		
		// A single entry is sent as-is. Several entries are joined with a "|" after each one and
		// empty names are skipped, so ["1","","3"] becomes "1|3|". An empty list falls into the
		// joining branch, produces "", and adds no key.
		if (param.buslinename != null && param.buslinename.size() >= 0) {
			if (param.buslinename.size() == 1) {
				if (!TextUtils.isEmpty(param.buslinename.get(0))) {
					mapParms.put("buslinename", param.buslinename.get(0));
				}
			} else {
				String linesname = "";
				for (int i = 0; i < param.buslinename.size(); i++) {
					if (TextUtils.isEmpty(param.buslinename.get(i))) {
						continue;
					}
					linesname += param.buslinename.get(i) + "|";
				}
				if (!TextUtils.isEmpty(linesname)) {
					mapParms.put("buslinename", linesname);
				}
			}
		}
		
		// Same joining rule as the bus line names, but the multi-entry branch also drops "0" ids.
		// ["12","0","34"] gives "12|34|", while a one-element list ["0"] is still sent as "0".
		if (param.roadid != null && param.roadid.size() >= 0) {
			if (param.roadid.size() == 1) {
				if (!TextUtils.isEmpty(param.roadid.get(0))) {
					mapParms.put("roadid", param.roadid.get(0));
				}
			} else {
				String ids = "";
				for (int i = 0; i < param.roadid.size(); i++) {
					if (TextUtils.isEmpty(param.roadid.get(i)) ||
							"0".equals(param.roadid.get(i))) {
						continue;
					}
					ids += param.roadid.get(i) + "|";
				}
				if (!TextUtils.isEmpty(ids)) {
					mapParms.put("roadid", ids);
				}
			}
		}
		
		CldSapParser.putStringToMap(mapParms, "category", param.category); // POI类别
		CldSapParser.putStringToMap(mapParms, "name", param.name); // POI名称
		CldSapParser.putStringToMap(mapParms, "poiaddr", param.poiaddr); // POI地址
		CldSapParser.putStringToMap(mapParms, "poitel", param.poitel); // POI电话	
		CldSapParser.putStringToMap(mapParms, "contact", param.contact); // 联系人	
		CldSapParser.putStringToMap(mapParms, "linkinfo", param.linkinfo); // 联系方式
		CldSapParser.putStringToMap(mapParms, "servicecode", param.servicecode); // ServiceCode
		CldSapParser.putStringToMap(mapParms, "engineversion", param.engineversion); // EngineVersion
		CldSapParser.putStringToMap(mapParms, "dataversion", param.dataversion); // DataVersion
		
		// Each point is sent only when set, in the dot form produced by valueOfDot.
		if (null != param.userpoint) {
			mapParms.put("userpoint", param.userpoint.valueOfDot()); // 用户当前位置
		}	
		if (null != param.initialpoint) {
			mapParms.put("initialpoint", param.initialpoint.valueOfDot());
		}	
		if (null != param.errorpoint) {
			mapParms.put("errorpoint", param.errorpoint.valueOfDot());
		}	
		if (null != param.startpoint) {
			mapParms.put("startpoint", param.startpoint.valueOfDot());
		}	
		if (null != param.endpoint) {
			mapParms.put("endpoint", param.endpoint.valueOfDot());
		}
		if (null != param.lstOfWaypoint) {
			CldSapParser.putStringToMap(mapParms, "waypoint", CldShapeCoords.valueOfLstDot(param.lstOfWaypoint));
		}
		// Truck attributes go into a nested map that is added as "extinfo" only if it has at least
		// one entry. Zero or negative dimensions are left out.
		Map<String, Object> mapExt = new HashMap<String, Object>();
		CldSapParser.putStringToMap(mapExt, "trucktype", param.trucktype);
		if (param.truckHeight > 0) {
			mapExt.put("height", param.truckHeight);
		}
		if (param.truckWeight > 0) {
			mapExt.put("weight", param.truckWeight);
		}
		if (param.truckWidth > 0) {
			mapExt.put("width", param.truckWidth);
		}
		if (mapExt.size() > 0) {
			mapParms.put("extinfo", mapExt);
		}
		
		// Each non-null image is Base64-encoded with DEFAULT flags, which insert line breaks into
		// the output, and null slots are skipped. The list is sent under "images" only when at
		// least one image was encoded.
		if (null != param.upLoadImgData) {
			List<String> imglist = new ArrayList<String>();
			for (int i = 0; i < param.upLoadImgData.length; i++) {
				if (null == param.upLoadImgData[i]) {
					continue;
				}
				CldLog.d("feedback", "imgdata size=" + param.upLoadImgData[i].length);
				String imgString = android.util.Base64.encodeToString(param.upLoadImgData[i], Base64.DEFAULT);
				if (!TextUtils.isEmpty(imgString)) {
					imglist.add(imgString);
				}
			}
			if (imglist.size() > 0) {
				mapParms.put("images", imglist);
			}
		}
		// The object created here is replaced by the result of getPostParms.
		CldKReturn retKReturn = new CldKReturn();
		
		/*发送请求，返回结果*/
		retKReturn = CldOlsNetUtils.getPostParms(mapParms, url, null);
		return retKReturn;
	}

	
	/**
	 * type 1 sets operation "add" and, for a CldAddPoiMarkParm, the isBusiness flag. type 2 sets
	 * "claim" and, for a CldAddClaimParm, the claimed poiuid. type 3 sets "add" with neither flag.
	 * Any other type adds no "f" key.
	 */
	public static CldKReturn addMarkClaim(CldBaseMarkClaimParm param, int type) {
		Map<String, Object> mapParms = getPubParm();
		
		if (type == 1) { // 增加或编辑普通POI标注
			mapParms.put("f", "add");
			if (param instanceof CldAddPoiMarkParm) {
				mapParms.put("isBusiness", ((CldAddPoiMarkParm)param).isMerchant ? 1 : 0);
			}
		}
		
		else if (type == 2) { // 认领POI
			mapParms.put("f", "claim");
			if (param instanceof CldAddClaimParm) {
				mapParms.put("poiuid", ((CldAddClaimParm)param).poiID);
			}
		}
		
		else if (type == 3) {
			mapParms.put("f", "add");
		}
		
		mapParms.put("mark_name", param.name);
		mapParms.put("sel_cat", param.fType);
		mapParms.put("sel_subcat", param.sType);
		mapParms.put("mark_adr", param.address);
		CldSapParser.putIntToMap(mapParms, "business_hours_start", param.sTime);
		CldSapParser.putIntToMap(mapParms, "business_hours_end", param.eTime);
		CldSapParser.putStringToMap(mapParms, "mark_phone", param.tel);
		// param.errorpoint must be non-null here, or getX throws a NullPointerException.
		mapParms.put("rpx", param.errorpoint.getX());
		mapParms.put("rpy", param.errorpoint.getY());
		mapParms.put("description", param.description);
		// A submitType of 0 maps to status -1; any other value maps to 0.
		mapParms.put("status", (param.submitType == 0 ? -1 : 0));
		mapParms.put("contact", param.linkinfo);
		mapParms.put("contact_man", param.contact);
		
		// Non-empty pairs are joined as key:value with "|" in the map's iteration order, and the
		// trailing separator is trimmed. {a=1, b=""} gives "a:1". When no pair survives, no
		// "extend" key is added.
		if (null != param.extendMap) {
			String extStr = "";
			Set<Entry<String, String>> eset = param.extendMap.entrySet();
			for (Entry<String, String> entry : eset) {
				if (entry == null) continue;
				String key = entry.getKey();
				String value = entry.getValue();
				if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				extStr += key + ":" + value + "|";
			}
			if (!TextUtils.isEmpty(extStr)) {
				if (extStr.endsWith("|")) {
					extStr = extStr.substring(0, extStr.length() - 1);
					mapParms.put("extend", extStr);
				}
			}
		}
		// 日志中不输出会话凭证
		Map<String, Object> logParms = new HashMap<String, Object>(mapParms);
		logParms.remove("session");
		// The log line is written before the photos and licence are added, so the Base64 image
		// data never reaches the log.
		CldLog.d("ols_mark", CldSapParser.formatSource(logParms));
		if (null != param.upLoadImgData) {
			List<String> imglist = new ArrayList<String>();
			for (int i = 0; i < param.upLoadImgData.length; i++) {
				if (null == param.upLoadImgData[i]) {
					continue;
				}
				// The file name uses the index in the source array, so nulls leave gaps: [null,
				// img] yields a single entry starting "1.jpg|".
				String imgString = i + ".jpg" + "|" + android.util.Base64.encodeToString(param.upLoadImgData[i], Base64.DEFAULT);
				if (!TextUtils.isEmpty(imgString)) {
					imglist.add(imgString);
				}
			}
			// One to three encoded images go into photo1 to photo3 in order. With any other count,
			// no photo key is set.
			if (imglist.size() > 0) {
				if (imglist.size() == 1) {
					mapParms.put("photo1", imglist.get(0));
				} else if (imglist.size() == 2) {
					mapParms.put("photo1", imglist.get(0));
					mapParms.put("photo2", imglist.get(1));
				} else if (imglist.size() == 3) {
					mapParms.put("photo1", imglist.get(0));
					mapParms.put("photo2", imglist.get(1));
					mapParms.put("photo3", imglist.get(2));
				}
			}
		}
		if (null != param.merchantImgData) {
			// The licence image is sent as one "licence.jpg|" prefixed Base64 string, outside the
			// photo slots.
			mapParms.put("licence", "licence.jpg" + "|" + android.util.Base64.encodeToString(param.merchantImgData, Base64.DEFAULT));
		}
		CldKReturn kReturn = postMarkClaim(mapParms);
		return kReturn;
	}
	
	
	/**
	 * Fetches one mark or claim record by its mark id, with the "details" operation.
	 */
	public static CldKReturn requestMarkClaimDetail(String id) {
		Map<String, Object> mapParms = getPubParm();
		mapParms.put("f", "details");
		mapParms.put("markid", id);
		CldKReturn kReturn = postMarkClaim(mapParms);
		return kReturn;
	}
	
	
	
	/**
	 * start is zero-based and the server page index is one-based: start 0 with count 20 asks for
	 * pageIndex 1 with pageSize 20. Type filter "2,3" limits the list to merchant claims, across
	 * the status values -1 to 3.
	 */
	public static CldKReturn requestMerchantClaimList(int start, int count) {
		Map<String, Object> mapParms = getPubParm();
		mapParms.put("f", "list");
		mapParms.put("type", "2,3");
		mapParms.put("status", "-1,0,1,2,3");
		mapParms.put("pageSize", count);
		mapParms.put("pageIndex", start + 1);
		
		CldKReturn kReturn = postMarkClaim(mapParms);
		return kReturn;
	}
	
	
	
	/**
	 * Same paging as requestMerchantClaimList, but the type filter "1" returns plain POI marks.
	 */
	public static CldKReturn requestPoiMarkList(int start, int count) {
		Map<String, Object> mapParms = getPubParm();
		mapParms.put("f", "list");
		mapParms.put("type", "1");
		mapParms.put("status", "-1,0,1,2,3");
		mapParms.put("pageSize", count);
		mapParms.put("pageIndex", start + 1);

		CldKReturn kReturn = postMarkClaim(mapParms);
		return kReturn;
	}
	
	
	/**
	 * type 1 copies isMerchant from a CldUpdatePoiMarkParm, and type 2 always marks the record as
	 * a business. The "update" operation and the target markid are set for every type.
	 */
	public static CldKReturn updateMarkClaim(CldUpdateClaimParm up, int type) {
		Map<String, Object> mapParms = getPubParm();
		
		if (type == 1) { // 更新普通POI标注
			if (up instanceof CldUpdatePoiMarkParm) {
				mapParms.put("isBusiness", ((CldUpdatePoiMarkParm)up).isMerchant ? 1 : 0);
			}
		} else if (type == 2) { // 更新商户POI标注
			mapParms.put("isBusiness", 1);
		}
		mapParms.put("f", "update");
		mapParms.put("markid", up.id);
		mapParms.put("mark_name", up.name);
		mapParms.put("sel_cat", up.fType);
		mapParms.put("sel_subcat", up.sType);
		mapParms.put("mark_adr", up.address);
		CldSapParser.putIntToMap(mapParms, "business_hours_start", up.sTime);
		CldSapParser.putIntToMap(mapParms, "business_hours_end", up.eTime);
		CldSapParser.putStringToMap(mapParms, "mark_phone", up.tel);
		// up.errorpoint must be non-null, as in addMarkClaim.
		mapParms.put("rpx", up.errorpoint.getX());
		mapParms.put("rpy", up.errorpoint.getY());
		mapParms.put("description", up.description);
		// Same status mapping as in addMarkClaim: a submitType of 0 is sent as -1, anything else
		// as 0.
		mapParms.put("status", up.submitType == 0 ? -1 : 0);
		mapParms.put("contact", up.linkinfo);
		mapParms.put("contact_man", up.contact);
		if (null != up.extendMap) {
			String extStr = "";
			Set<Entry<String, String>> eset = up.extendMap.entrySet();
			for (Entry<String, String> entry : eset) {
				if (entry == null) continue;
				String key = entry.getKey();
				String value = entry.getValue();
				if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				extStr += key + ":" + value + "|";
			}
			if (!TextUtils.isEmpty(extStr)) {
				if (extStr.endsWith("|")) {
					extStr = extStr.substring(0, extStr.length() - 1);
					mapParms.put("extend", extStr);
				}
			}
		}
		
		// URLs of images to delete are joined with "|" with the trailing separator trimmed, so
		// ["u1","","u2"] gives "u1|u2".
		if (up.lstOfDelImgUrl != null && up.lstOfDelImgUrl.size() > 0) {
			List<String> list = up.lstOfDelImgUrl;
			String imgStr = "";
			for (int i = 0; i < list.size(); i++) {
				String imgUrl = list.get(i);
				if (TextUtils.isEmpty(imgUrl)) {
					continue;
				}
				imgStr += imgUrl + "|";
			}
			if (!TextUtils.isEmpty(imgStr)) {
				if (imgStr.endsWith("|")) {
					imgStr = imgStr.substring(0, imgStr.length() - 1);
					mapParms.put("delimg", imgStr);
				}
			}
		}
		
		// 日志中不输出会话凭证
		Map<String, Object> logParms = new HashMap<String, Object>(mapParms);
		logParms.remove("session");
		CldLog.d("ols_mark", CldSapParser.formatSource(logParms));
		// Image encoding and photo slot filling follow the same rules as in addMarkClaim,
		// including index-based names and the one-to-three slot limit.
		if (null != up.upLoadImgData) {
			List<String> imglist = new ArrayList<String>();
			for (int i = 0; i < up.upLoadImgData.length; i++) {
				if (null == up.upLoadImgData[i]) {
					continue;
				}
				String imgString = i + ".jpg" + "|" + android.util.Base64.encodeToString(up.upLoadImgData[i], Base64.DEFAULT);
				if (!TextUtils.isEmpty(imgString)) {
					imglist.add(imgString);
				}
			}
			if (imglist.size() > 0) {
				if (imglist.size() == 1) {
					mapParms.put("photo1", imglist.get(0));
				} else if (imglist.size() == 2) {
					mapParms.put("photo1", imglist.get(0));
					mapParms.put("photo2", imglist.get(1));
				} else if (imglist.size() == 3) {
					mapParms.put("photo1", imglist.get(0));
					mapParms.put("photo2", imglist.get(1));
					mapParms.put("photo3", imglist.get(2));
				}
			}
		}
		if (null != up.merchantImgData) {
			mapParms.put("licence", "licence.jpg" + "|" + android.util.Base64.encodeToString(up.merchantImgData, Base64.DEFAULT));
		}
		CldKReturn kReturn = postMarkClaim(mapParms);
		return kReturn;
	}
	
	
	/**
	 * Withdraws a submitted mark or claim by its id, using the "revoke" operation.
	 */
	public static CldKReturn revokeMarkClaim(String id) {
		Map<String, Object> mapParms = getPubParm();
		mapParms.put("f", "revoke");
		mapParms.put("markid", id);
		CldKReturn kReturn = postMarkClaim(mapParms);
		return kReturn;
	}
	
	
	/**
	 * Supplies the user identity, session, app and device fields that every mark and claim request
	 * carries, with source_id fixed at 2. Values are read from the singletons on each call, so a
	 * change of login is picked up by the next request.
	 */
	private static Map<String, Object> getPubParm() {
		Map<String, Object> mapParms = new HashMap<String, Object>();
		mapParms.put("user_id", CldKDecoupAPI.getInstance().getKuid());
		mapParms.put("session", CldKDecoupAPI.getInstance().getSession());
		mapParms.put("user_name", CldKDecoupAPI.getInstance().getUsername());
		mapParms.put("business", CldOlsEnv.getInstance().getBussinessid());
		mapParms.put("source_id", 2);
		mapParms.put("apptype", CldOlsEnv.getInstance().getApptype());
		mapParms.put("prover", CldOlsEnv.getInstance().getProver());
		mapParms.put("cid", CldOlsEnv.getInstance().getCid());
		mapParms.put("duid", CldKDeviceAPI.getDuid());
		return mapParms;
	}
	
	
	
	/**
	 * 商户认领请求函数
	 * @param mapParms 不能为空
	 * @return
	 */
	private static CldKReturn postMarkClaim(Map<String, Object> mapParms) {
		/* 获取url */
		String url = CldDalKConfig.getNaviSvrFeedBack()+"feedback_mark_phone.action";
		
		// If the config file exists and its first line is not empty, that line replaces the default address. Any exception
		// while reading it is printed, and the default address is used unless it was already
		// replaced.
		try {
			// 存在测试地址配置文件时，使用其首行作为请求地址
			File file = new File(CldOlsEnv.getInstance().getAppPath() + "/marktestaddr.cfg");
			// Only the first line is read. If it is empty, or the file is missing, the default
			// action URL stays in place.
			if (file.exists()) {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line = br.readLine();
				if (!TextUtils.isEmpty(line)) {
					url = line;
				}
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		// Requests go through getCustPostParms, unlike feedBack, which uses getPostParms.
		CldKReturn retKReturn = CldOlsNetUtils.getCustPostParms(mapParms, null, url, null);
		return retKReturn;
	}
}
