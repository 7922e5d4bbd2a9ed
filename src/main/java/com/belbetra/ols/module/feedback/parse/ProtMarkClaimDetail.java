/*
 * Maps a parsed mark-claim detail response onto a CldMarkClaimBeanDetail. It renames fields,
 * recodes two flags, takes feedback from the first check memo and turns the extend string into a
 * key/value map.
 */
package com.belbetra.ols.module.feedback.parse;

import android.text.TextUtils;

import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtMarkClaimDetail extends ProtBase {

	public String mark_name;
	public String mark_adr;
	public int rpx;
	public int rpy;
	public int business_hours_start;
	public int business_hours_end;
	public String contact;
	public String contact_man;
	public String description;
	public String mark_phone;
	public List<String> photos;
	public String sel_cat;
	public String sel_subcat;
	public String status_txt;
	public String licence;
	public int isBusiness;
	public String markid;
	public int mark_type;
	public String mark_type_txt;
	public String extend;
	public String poiuid;
	public int status;
	public List<ProtMarkCheckMemo> check_memo;

	public CldMarkClaimBeanDetail protParse() {
		CldMarkClaimBeanDetail claimDetailBean = new CldMarkClaimBeanDetail();
		claimDetailBean.id = markid;
		claimDetailBean.status = status;
		// Only the first check memo is read. An empty list or a null first entry leaves
		// feedBackDesc and feedBackUtc unset.
		if(check_memo != null && check_memo.size() > 0){
			if(check_memo.get(0) != null){
				claimDetailBean.feedBackDesc = check_memo.get(0).memo;
				claimDetailBean.feedBackUtc = check_memo.get(0).date;
			}
		}
		claimDetailBean.name = mark_name;
		claimDetailBean.address = mark_adr;
		claimDetailBean.x = rpx;
		claimDetailBean.y = rpy;
		claimDetailBean.tel = mark_phone;
		claimDetailBean.fType = sel_cat;
		claimDetailBean.sType = sel_subcat;
		claimDetailBean.sTime = business_hours_start;
		claimDetailBean.eTime = business_hours_end;
		claimDetailBean.lstOfUpImgUrl = photos;
		claimDetailBean.description = description;
		claimDetailBean.contact = contact_man;
		claimDetailBean.linkinfo = contact;
		// A mark_type of 1 becomes markType 0, and every other value, including 0, becomes 1.
		claimDetailBean.markType = mark_type == 1 ? 0 : 1;
		// isMerchant is true only when isBusiness equals exactly 1.
		claimDetailBean.isMerchant = (isBusiness == 1) ? true : false;
		claimDetailBean.merchantImgUrl = licence;
		claimDetailBean.poiId = poiuid;
		// extend is a list of "key:value" pieces separated by "|", so "a:1|b:2" gives {a=1, b=2}.
		// A null or empty extend leaves extendMap unset.
		if(!TextUtils.isEmpty(extend)){
			Map<String, String> extendMap = new HashMap<String, String>();
			if(extend.contains("|")){
				String[] split = extend.split("\\|");
				if(split != null && split.length > 0){
					for(int i = 0;i < split.length;i++){
						String string = split[i];
						if(!TextUtils.isEmpty(string)){
							String[] split2 = string.split(":");
							// Pieces without a colon are skipped, and anything after a second
							// colon is dropped, so "c:1:2" stores c=1. A repeated key keeps its
							// last value.
							if(split2 != null && split2.length >= 2){
								extendMap.put(split2[0], split2[1]);
							}
						}
					}
					// In the "|" branch the map is assigned even when no piece produced an entry,
					// provided the split returned at least one element.
					claimDetailBean.extendMap = extendMap;
				}
			}else{
				// Without "|" the whole string is treated as a single pair, so "a:1" gives {a=1}.
				// extendMap is assigned only if the string contains a colon-separated pair.
				String[] split = extend.split(":");
				if(split != null && split.length >= 2){
					extendMap.put(split[0], split[1]);
					claimDetailBean.extendMap = extendMap;
				}
			}
		}
		return claimDetailBean;
	}
	
	public class ProtMarkCheckMemo {
		public String status;
		public long date;
		public String memo;
	}
}
