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
	 * Number of lines the server found in all (its busline_count); a paged search's getBuslines()
	 * holds only that page's lines.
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
