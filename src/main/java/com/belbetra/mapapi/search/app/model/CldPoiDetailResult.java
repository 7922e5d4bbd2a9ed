package com.belbetra.mapapi.search.app.model;

/**
 * POI详情检索结果
 */
public class CldPoiDetailResult {
}
