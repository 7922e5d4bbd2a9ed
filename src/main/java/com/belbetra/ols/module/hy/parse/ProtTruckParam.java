/*
 * Response body holding the list of truck profiles, one CldTruckParam per entry in data.
 */
package com.belbetra.ols.module.hy.parse;

import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * kaccount_get_truck_info.php 返回的货车档案列表
 */
public class ProtTruckParam extends ProtBase {
	public List<CldTruckParam> data;
}
