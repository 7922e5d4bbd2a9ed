package com.belbetra.nv.api.search.busline;

import com.belbetra.ols.search.bean.Spec;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线查询结果类
 *
 */
public class CldBuslineResult {
	/**
	 * Number of lines in this result; set to the same count as getBuslines().size().
	 */
	public int totalCount;
	private List<Spec.BusLineSpec> buslines = new ArrayList<Spec.BusLineSpec>();

	public List<Spec.BusLineSpec> getBuslines() {
		return buslines;
	}

	public void setBuslines(List<Spec.BusLineSpec> buslines) {
		this.buslines = buslines;
	}
}
