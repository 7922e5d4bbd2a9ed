/*
 * Builds and sends a feedback upload: the fields of a feedback parameter object are copied into a
 * key/value map, and the request is posted to the navigation server's feedback action.
 * Multi-valued bus line names and road ids are joined into pipe-separated strings. Points are
 * turned into dot strings. The result of the post is returned to the caller.
 */
package com.belbetra.ols.sap;

import android.text.TextUtils;

import com.belbetra.ols.api.CldKFeedBackAPI;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

public class CldSapKFeedBack {

	/**
	 * 上传数据至服务器 || 反馈接口
	 */
	public static CldSapReturn feedBack(CldKFeedBackAPI.CldSapFBParam feedBackParam) {

		Map<String, Object> map = new HashMap<String, Object>();

		// These keys, and description below, are put directly, so a null field is still stored as
		// a null value in the HashMap; the other optional fields go through the CldSapParser put
		// helpers.
		map.put("duid", feedBackParam.duid);
		map.put("kuid", feedBackParam.kuid);
		map.put("source", feedBackParam.source);
		map.put("reporttime", feedBackParam.reporttime);
		map.put("type", feedBackParam.type);

		CldSapParser.putStringToMap(map, "devmodel", feedBackParam.devmodel);
		CldSapParser.putIntToMap(map, "devsystem", feedBackParam.devsystem);
		CldSapParser.putIntToMap(map, "devnettype", feedBackParam.devnettype);
		CldSapParser.putIntToMap(map, "devgps", feedBackParam.devgps);
		CldSapParser.putIntToMap(map, "errortype", feedBackParam.errortype);
		CldSapParser.putIntToMap(map, "subtype", feedBackParam.subtype);
		CldSapParser.putStringToMap(map, "dip", feedBackParam.dip);
		CldSapParser.putStringToMap(map, "sourcepage", feedBackParam.sourcepage);
		map.put("description", feedBackParam.description);
		CldSapParser.putStringToMap(map, "poiid", feedBackParam.poiid);
		CldSapParser.putStringToMap(map, "buslineid", feedBackParam.buslineid);
		// The size test holds for any list, so only a null list is skipped; an empty list falls to
		// the else branch, joins nothing and adds no key.
		if(feedBackParam.buslinename!=null&&feedBackParam.buslinename.size()>=0){
			// A single name is sent as it is, with no separator appended.
			if(feedBackParam.buslinename.size()==1){
				if(!TextUtils.isEmpty(feedBackParam.buslinename.get(0))){
					map.put("buslinename", feedBackParam.buslinename.get(0));
				}
			}else{
				String stConvert = "";
				for (int i = 0; i < feedBackParam.buslinename.size(); i++) {
					if(!TextUtils.isEmpty(feedBackParam.buslinename.get(i))){
						// Empty entries are dropped and each kept entry gets a trailing pipe, e.g.
						// ["A","","B"] gives "A|B|".
						stConvert += feedBackParam.buslinename.get(i) + "|";
					}
				}
				if(!TextUtils.isEmpty(stConvert)){
					map.put("buslinename", stConvert);
				}
				
			}
		}
		
		
		
		if(feedBackParam.roadid!=null&&feedBackParam.roadid.size()>=0){
			if(feedBackParam.roadid.size()==1){
				if(!TextUtils.isEmpty(feedBackParam.roadid.get(0))){
					map.put("roadid", feedBackParam.roadid.get(0));
				}
			}else{
				String stConvert = "";
				for (int i = 0; i < feedBackParam.roadid.size(); i++) {
					// Besides empty entries, "0" ids are dropped here, e.g. ["12","0","34"] gives
					// "12|34|"; the single-element branch above does not check for "0".
					if(!TextUtils.isEmpty(feedBackParam.roadid.get(i)) && !"0".equals(feedBackParam.roadid.get(i))){
						stConvert += feedBackParam.roadid.get(i) + "|";
					}
				}
				if(!TextUtils.isEmpty(stConvert)){
					map.put("roadid", stConvert);
				}
			}
		}
		
		CldSapParser.putStringToMap(map, "category", feedBackParam.category);
		CldSapParser.putStringToMap(map, "name", feedBackParam.name);
		CldSapParser.putStringToMap(map, "poiaddr", feedBackParam.poiaddr);
		CldSapParser.putStringToMap(map, "poitel", feedBackParam.poitel);
		CldSapParser.putStringToMap(map, "contact", feedBackParam.contact);
		CldSapParser.putStringToMap(map, "linkinfo", feedBackParam.linkinfo);
		CldSapParser.putStringToMap(map, "servicecode", feedBackParam.servicecode);
		CldSapParser.putStringToMap(map, "engineversion", feedBackParam.engineversion);
		CldSapParser.putStringToMap(map, "dataversion", feedBackParam.dataversion);
		if (feedBackParam.userpoint != null) {
			map.put("userpoint", feedBackParam.userpoint.valueOfDot());
		}
		if (feedBackParam.initialpoint != null) {
			map.put("initialpoint", feedBackParam.initialpoint.valueOfDot());
		}
		if (feedBackParam.errorpoint != null) {
			map.put("errorpoint", feedBackParam.errorpoint.valueOfDot());
		}
		if(feedBackParam.startpoint!=null){
			map.put("startpoint", feedBackParam.startpoint.valueOfDot());
		}
		if(feedBackParam.endpoint != null){
			map.put("endpoint", feedBackParam.endpoint.valueOfDot());
		}
		// The waypoint list is flattened into one string by the shape-coords helper before being
		// stored.
		if (feedBackParam.lstOfWaypoint != null) {
			CldSapParser.putStringToMap(map, "waypoint",
					CldSapKRpsParm.CldShapeCoords.valueOfLstDot(feedBackParam.lstOfWaypoint));
		}

		CldSapReturn errRes = new CldSapReturn();
		String url = CldSapUtil.getNaviSvrFeedBack() + "feedback_upload_roadids.action";
		// The object created above is replaced by whatever getPostParms returns for this map and
		// URL, and that is what the caller gets.
		errRes = CldKBaseParse.getPostParms(map, url, null);
		return errRes;
	}

}
