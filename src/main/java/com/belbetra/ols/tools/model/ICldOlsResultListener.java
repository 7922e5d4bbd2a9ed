/*
 * Receives a request's outcome as a code and message pair in one object.
 */
package com.belbetra.ols.tools.model;

/**
 * 结果回调（错误码与错误信息）。
 */
public interface ICldOlsResultListener {

    void onGetResult(CldErrCode errCode);
}
