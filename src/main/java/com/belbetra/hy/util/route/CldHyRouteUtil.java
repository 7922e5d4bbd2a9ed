/*
 * Keeps truck route state in static fields: the engine's counts of restrictions and truck
 * checkpoints, and a synchronized list of restriction positions to avoid. avoidLimit and
 * cancleAvoidLimit add or remove a position, then recalculate the route to the current destination
 * and report the engine's return code to the listener. clearAvoidLimit empties the list without
 * recalculating. isAvoidedLimit tests membership by coordinates. Traffic events and enterprise
 * warnings are also merged into one list sorted by distance.
 */
package com.belbetra.hy.util.route;

import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.listener.IAvoidRoadListner;
import com.belbetra.nv.route.listener.ICancleAvoidRoadListner;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车路线工具：当前路线的限行、检查站数；避让限行
 */
public class CldHyRouteUtil {

	/** 当前路线限行数（引擎原值） */
	private static int limitCount = 0;
	/** 当前路线货车检查站数 */
	private static int numOfTruckCheck = 0;
	/** 已避让的限行位置，规划时绕开 */
	private static final List<HPDefine.HPWPoint> avoidedLimits = new ArrayList<HPDefine.HPWPoint>();

	public static void setLimitCount(int count) {
		limitCount = count;
	}

	public static void setNumOfTruckCheck(int num) {
		numOfTruckCheck = num;
	}

	/** 由限行生成避让项 */
	public static CldAvoidBean createAvoidBeanbyLimit(CldLimitInfoBean limit) {
		// Type 2 marks a restriction item; the single restriction added here is what getLimitPos
		// later reads.
		CldHYAvoidBean bean = new CldHYAvoidBean(2);
		bean.getLimit().add(limit);
		return bean;
	}

	/** 避让限行并重新规划当前路线 */
	public static void avoidLimit(CldAvoidBean avoidBean, IAvoidRoadListner listener) {
		HPDefine.HPWPoint p = getLimitPos(avoidBean);
		// Code -2 reports an item with no restriction position. It is raised before any route
		// calculation and without touching the avoided list.
		if (p == null) {
			listener.onAvoidFail(-2);
			return;
		}
		synchronized (avoidedLimits) {
			avoidedLimits.add(p);
		}
		// Recalculation runs after the position is recorded. Any non-zero engine code is handed to
		// onAvoidFail as is, and the list is left as it stands.
		int ret = CldDriveRouteUtil.calRoute(CldRoute.getDestination());
		if (ret == 0) {
			listener.onAvoidSucess();
		} else {
			listener.onAvoidFail(ret);
		}
	}

	/** 取消对限行的避让并重新规划当前路线 */
	public static void cancleAvoidLimit(CldAvoidBean avoidBean, ICancleAvoidRoadListner listener) {
		HPDefine.HPWPoint p = getLimitPos(avoidBean);
		synchronized (avoidedLimits) {
			avoidedLimits.remove(p);
		}
		int ret = CldDriveRouteUtil.calRoute(CldRoute.getDestination());
		if (ret == 0) {
			listener.onCancleAvoidSucess();
		} else {
			listener.onCancleAvoidFail(ret);
		}
	}

	/** 取消全部限行避让（不重新规划） */
	public static void clearAvoidLimit() {
		synchronized (avoidedLimits) {
			avoidedLimits.clear();
		}
	}

	/** 该位置的限行是否已避让 */
	public static boolean isAvoidedLimit(HPDefine.HPWPoint p) {
		synchronized (avoidedLimits) {
			for (HPDefine.HPWPoint a : avoidedLimits) {
				// Matches by x and y values rather than object identity, so a freshly built point
				// with the same coordinates counts as avoided.
				if (a.x == p.x && a.y == p.y) {
					return true;
				}
			}
		}
		return false;
	}

	private static HPDefine.HPWPoint getLimitPos(CldAvoidBean avoidBean) {
		// Returns null for a base-class item, or for an item with an empty restriction list such
		// as an enterprise warning item.
		if (!(avoidBean instanceof CldHYAvoidBean) || ((CldHYAvoidBean) avoidBean).getLimit().isEmpty()) {
			return null;
		}
		return ((CldHYAvoidBean) avoidBean).getLimit().get(0).mHPWPoint;
	}

	/** 沿途信息的一项：路况事件（CldEventInfo）或企业预警（CldEnterpriseWarning） */
	public static class CldRouteEventEntity {
		/**
		 * Holds either a CldEventInfo or a CldEnterpriseWarning; distanceOf reads the distance
		 * field that matches the runtime type.
		 */
		public Object routeEvent;
	}

	/**
	 * 沿途事件列表：路况事件与企业预警按离车距离排列
	 */
	public static List<CldRouteEventEntity> organizeEventInfos(CldEventInfo[] events,
			List<CldEnterpriseWarning> warnings) {
		List<CldRouteEventEntity> list = new ArrayList<CldRouteEventEntity>();
		if (events != null) {
			for (CldEventInfo e : events) {
				CldRouteEventEntity entity = new CldRouteEventEntity();
				entity.routeEvent = e;
				list.add(entity);
			}
		}
		if (warnings != null) {
			for (CldEnterpriseWarning w : warnings) {
				CldRouteEventEntity entity = new CldRouteEventEntity();
				entity.routeEvent = w;
				list.add(entity);
			}
		}
		// Events are added first, then warnings, and the list is sorted ascending by distance. For
		// example, an event at 900 m and a warning at 300 m end up as warning, then event. The
		// sort is stable, so equal distances keep events ahead of warnings.
		java.util.Collections.sort(list, new java.util.Comparator<CldRouteEventEntity>() {
			@Override
			public int compare(CldRouteEventEntity a, CldRouteEventEntity b) {
				return distanceOf(a) - distanceOf(b);
			}
		});
		return list;
	}

	private static int distanceOf(CldRouteEventEntity entity) {
		if (entity.routeEvent instanceof CldEventInfo) {
			return ((CldEventInfo) entity.routeEvent).Distance;
		}
		// Any entry that is not a traffic event is treated as an enterprise warning.
		return ((CldEnterpriseWarning) entity.routeEvent).distance;
	}

	/** 避让一处企业预警的避让项 */
	public static CldAvoidBean createAvoidBeanbyEnterpriseWarning(CldEnterpriseWarning warning) {
		// Type 3 marks an enterprise warning item; its restriction list stays empty, so
		// getLimitPos yields null for it.
		CldHYAvoidBean bean = new CldHYAvoidBean(3);
		bean.enterpriseWarning = warning;
		return bean;
	}
}
