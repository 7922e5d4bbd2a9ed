/*
 * Maps the big-data response, whose packet header fields wrap a buf_data list, into CldKFellow
 * beans appended to the caller's list. It applies the same speed cap, name default and big-data
 * overrides as ProtGetKFellow.protParse. If buf_data or its list is null, nothing is added.
 */
package com.belbetra.ols.module.position.parse;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.position.bean.CldKFellow;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtGetKFellowBigData {
	
	/**
	 * Header fields of the big-data packet, filled by parsing but not read by protParse.
	 */
	public int packet_len;
	public String message_name;
	public int name_len;
	public int flag;
	public ProtKFellowBigData buf_data;

	public void protParse(List<CldKFellow> fellow) {
		
		if (buf_data == null || buf_data.data == null) {
			return;
		}
	
		CldKFellow kf = null;
		for (int i = 0; i < buf_data.data.size(); i++) {
			if (buf_data.data.get(i) == null) {
				continue;
			}
			
			kf = new CldKFellow();
			kf.setX(buf_data.data.get(i).x);
			kf.setY(buf_data.data.get(i).y);
			kf.setTime(buf_data.data.get(i).time);

			// 速度超过200KM/H
			
			if (buf_data.data.get(i).speed > 200000) {
				kf.setSpeed(200L);
			} else {
				kf.setSpeed(buf_data.data.get(i).speed / 1000);
			}
			
			kf.setHigh(buf_data.data.get(i).high);

			kf.setDirection(buf_data.data.get(i).direction);
			
			kf.setRoaduid(buf_data.data.get(i).roaduid);

			kf.setSrc(buf_data.data.get(i).src);

			kf.setCartype(buf_data.data.get(i).cartype);

			kf.setRemark(buf_data.data.get(i).remark);

			kf.setDuid(buf_data.data.get(i).duid);

			kf.setKuid(buf_data.data.get(i).kuid);
			
			kf.setSpeedlevel(buf_data.data.get(i).speedlevel);
			
			if (CldOlsEnv.getInstance().isUseBigData()) {
				kf.setSpeedlevel(buf_data.data.get(i).spdlv);
				// In big-data mode this overwrites the roaduid set earlier, so the earlier value
				// is kept only when big data is off.
				kf.setRoaduid(buf_data.data.get(i).uid);
			}

			if (!TextUtils.isEmpty(buf_data.data.get(i).name))
				kf.setKuName(buf_data.data.get(i).name);
			else
				kf.setKuName("匿名");

			fellow.add(kf);
		}

	}
	
	/**
	 * Non-static inner class holding the entry list, with each entry reusing
	 * ProtGetKFellow.ProtKFellow.
	 */
	public class ProtKFellowBigData extends ProtBase {
		public List<ProtGetKFellow.ProtKFellow> data;
	}
}
