/*
 * Turns a parsed, paged mark-claim list response into CldMarkClaimBean objects. The response
 * carries total, totalPage and raw ProtMarkClaimData rows, and protParse is the only method that
 * reads those rows.
 */
package com.belbetra.ols.module.feedback.parse;

import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

public class ProtGetMarkClaimList extends ProtBase {
	
	public int total;
	public int totalPage;		//总页数
	public List<ProtMarkClaimData> data;

	/**
	 * Copies id, name, address, status and add_time from each row in order. A null or empty data
	 * list yields an empty, non-null list.
	 */
	public List<CldMarkClaimBean> protParse() {
		List<CldMarkClaimBean> list = new ArrayList<CldMarkClaimBean>();
		if(data != null && data.size() > 0){
			for(int i = 0;i < data.size();i++){
				ProtMarkClaimData claimData = data.get(i);
				CldMarkClaimBean claimBean = new CldMarkClaimBean();
				claimBean.address = claimData.mark_adr;
				claimBean.id = claimData.markid;
				claimBean.name = claimData.mark_name;
				claimBean.status = claimData.status;
				claimBean.add_time = claimData.add_time;
				list.add(claimBean);
			}
		}
		return list;
	}
	
	
	public class ProtMarkClaimData{
		public String markid;
		public String mark_name;
		public String mark_adr;
		public int status;
		public String add_time;
	}

}
