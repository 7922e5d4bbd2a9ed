package com.belbetra.hy.util.route;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.listener.IAvoidRoadListner;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPMathAPI;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

/**
 * 货车路线工具：当前路线的限行、检查站数
 */
public class CldHyRouteUtil {

	/** 当前路线限行数（引擎原值） */
	private static int limitCount = 0;
	/** 当前路线货车检查站数 */
	private static int numOfTruckCheck = 0;

	public static void setLimitCount(int count) {
		limitCount = count;
	}

	public static void setNumOfTruckCheck(int num) {
		numOfTruckCheck = num;
	}

	/** 躲避限行时绕行点离限行的距离（米） */
	private static final int AVOID_DETOUR_DIS = 1000;
	/** 与躲避的限行相距不超过此距离（米）的限行视为同一处 */
	private static final int SAME_LIMIT_DIS = 100;

	/**
	 * 躲避一处限行的躲避项
	 */
	public static CldAvoidBean createAvoidBeanbyLimit(CldLimitInfoBean limit) {
		CldHYAvoidBean bean = new CldHYAvoidBean();
		bean.getLimit().add(limit);
		return bean;
	}

	/**
	 * 躲避限行：从当前位置经限行一侧的绕行点重新规划到终点；新路线仍有该限行时为躲不开(-2，路线恢复为不绕行)，规划失败时为引擎错误码
	 */
	public static void avoidLimit(CldAvoidBean avoidBean, IAvoidRoadListner listener) {
		CldLimitInfoBean limit = ((CldHYAvoidBean) avoidBean).getLimit().get(0);
		HPWPoint at = limit.getPostion();
		HPWPoint from = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
		HPRPPosition des = CldRoute.getDestination();
		HPWPoint to = des.getPoint();
		HPMathAPI math = CldNvBaseEnv.getHpSysEnv().getMathAPI();
		int len = math.getLengthByMeter((int) from.x, (int) from.y, (int) to.x, (int) to.y);
		if (at == null || len <= 0) {
			listener.onAvoidFail(-2);
			return;
		}
		// 绕行点：限行处沿路线的垂直方向偏出AVOID_DETOUR_DIS米
		double dx = to.x - from.x, dy = to.y - from.y;
		double unitsPerMeter = Math.sqrt(dx * dx + dy * dy) / len;
		double scale = AVOID_DETOUR_DIS * unitsPerMeter / Math.sqrt(dx * dx + dy * dy);
		HPWPoint via = new HPWPoint();
		via.setX(Math.round(at.x - dy * scale));
		via.setY(Math.round(at.y + dx * scale));
		HPRPPosition start = new HPRPPosition();
		start.setPoint(from);
		HPRPPosition pass = new HPRPPosition();
		pass.setPoint(via);
		List<HPRPPosition> passList = new ArrayList<HPRPPosition>();
		passList.add(pass);
		int ret = CldDriveRouteUtil.calRoute(start, des, passList, null, CldRoutePreUtil.getPreference(), 3, false,
				false);
		if (ret != 0) {
			listener.onAvoidFail(ret);
			return;
		}
		for (CldLimitInfoBean other : CldLimitManager.getInstance().getCldLimitInfo()) {
			HPWPoint p = other.getPostion();
			if (p != null && math.getLengthByMeter((int) p.x, (int) p.y, (int) at.x, (int) at.y) <= SAME_LIMIT_DIS) {
				// 躲不开：恢复不绕行的路线
				CldDriveRouteUtil.calRoute(start, des, null, null, CldRoutePreUtil.getPreference(), 3, false, false);
				listener.onAvoidFail(-2);
				return;
			}
		}
		listener.onAvoidSucess();
	}
}
