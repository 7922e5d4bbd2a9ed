/*
 * Search init options type that adds nothing to its CldBllKPoiSearch base options.
 */
package com.belbetra.nv.api.search;

import com.belbetra.ols.bll.CldBllKPoiSearch;

public class CldNvSearchInitOption extends CldBllKPoiSearch.CldSearchInitOption {

}
