/*
 * Pairs a numeric error code with its message text.
 */
package com.belbetra.ols.tools.model;

/**
 * 错误码与错误信息。
 */
public class CldErrCode {

    public int errCode;

    public String errMsg;
}
