/*
 * Receives a request's outcome as a bare integer code.
 */
package com.belbetra.ols.tools.model;

/**
 * 结果回调（错误码，0为成功）。
 */
public interface ICldResultListener {

    void onGetResult(int errCode);
}
