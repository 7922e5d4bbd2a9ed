package com.belbetra.nv.search;

/**
 * Data source for a search, including the mode that tries both.
 */
public enum SearchPattern {

	/** 在线 */
	SEARCH_ONLINE,

	/** 离线 */
	SEARCH_OFFLINE,

	/** 先在线后离线 */
	SEARCH_ONLINE_TO_OFFLINE
}
