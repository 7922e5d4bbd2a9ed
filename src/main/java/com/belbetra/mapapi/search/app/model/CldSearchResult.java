/*
 * Search result holding a public POI list that stays null until assigned.
 */
package com.belbetra.mapapi.search.app.model;

import java.util.List;

/**
 * 检索结果
 */
public class CldSearchResult {
	public List<CldSearchSpec.CldPoiInfo> pois;
}
