package com.belbetra.nv.api.search.suggest;

import com.belbetra.ols.search.bean.Suggest;

/**
 * Called on both success and failure, with errCode passed through as received.
 */
public interface OnSuggestSearchResultListener {
	/**
	 * 获取提示检索结果
	 * @param errCode 错误码
	 * @param result 结果
	 */
	public void onSuggestResult(int errCode, Suggest.SuggestResult result);
}
