/*
 * Truck avoid item carrying restriction entries, narrow-road entries or an enterprise warning,
 * tagged by the base class's fromType.
 */
package com.belbetra.hy.util.route;

import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车避让：限行、禁行路段或企业预警
 */
public class CldHYAvoidBean extends CldAvoidBean {

	public CldEnterpriseWarning enterpriseWarning;
	private final List<CldLimitInfoBean> limit = new ArrayList<CldLimitInfoBean>();
	private final List<CldNaRoadInfoBean> naRoadList = new ArrayList<CldNaRoadInfoBean>();

	/**
	 * Package-private, so items come from the route util factories, which use type 2 for
	 * restrictions and 3 for enterprise warnings.
	 */
	CldHYAvoidBean(int fromType) {
		this.fromType = fromType;
	}

	public List<CldLimitInfoBean> getLimit() {
		return limit;
	}

	public List<CldNaRoadInfoBean> getNaRoadList() {
		return naRoadList;
	}
}
