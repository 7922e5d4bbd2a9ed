/*
 * Turns the parsed list of ProtKFellow entries into CldKFellow beans and appends them to the
 * caller's list. A null data list adds nothing, null entries are skipped, and in big-data mode
 * spdlv and uid replace speedlevel and roaduid.
 */
package com.belbetra.ols.module.position.parse;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.position.bean.CldKFellow;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtGetKFellow extends ProtBase {
	
	public List<ProtKFellow> data;

	public void protParse(List<CldKFellow> fellow) {
		if (data == null)
			return;
		CldKFellow kf = null;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) == null)
				continue;

			kf = new CldKFellow();
			kf.setX(data.get(i).x);
			kf.setY(data.get(i).y);
			kf.setTime(data.get(i).time);

			// 速度超过200KM/H
			
			if (data.get(i).speed > 200000) {
				kf.setSpeed(200L);
			} else {
				kf.setSpeed(data.get(i).speed / 1000);
			}

			kf.setHigh(data.get(i).high);

			kf.setDirection(data.get(i).direction);

			kf.setSrc(data.get(i).src);

			kf.setCartype(data.get(i).cartype);

			kf.setRemark(data.get(i).remark);

			kf.setDuid(data.get(i).duid);

			kf.setKuid(data.get(i).kuid);

			kf.setRoaduid(data.get(i).roaduid);
			
			kf.setSpeedlevel(data.get(i).speedlevel);
			
			if (CldOlsEnv.getInstance().isUseBigData()) {
				kf.setSpeedlevel(data.get(i).spdlv);
				kf.setRoaduid(data.get(i).uid);
			}

			// An empty name from the response is replaced by the same anonymous default that the
			// field starts with.
			if (!TextUtils.isEmpty(data.get(i).name))
				kf.setKuName(data.get(i).name);
			else
				kf.setKuName("匿名");

			fellow.add(kf);
		}

	}

	/**
	 * One parsed entry of the response, shared by the big-data parser.
	 */
	public static class ProtKFellow {
		public long duid;
		public long kuid;
		public long time;
		public int x;
		public int y;
		public long speed;
		public double high;
		public int direction;
		public int src;
		public int cartype;
		public int remark;
		public String name = "匿名";
		public long roaduid;
		public int speedlevel;
		public int spdlv;
		public long uid;
	}
}
