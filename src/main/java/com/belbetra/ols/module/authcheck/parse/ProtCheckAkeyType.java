/*
 * Plain reply holder; it declares its own error code and message fields rather than extending
 * ProtBase.
 */
package com.belbetra.ols.module.authcheck.parse;

/**
 * 开放域名ak类型检测回包。
 */
public class ProtCheckAkeyType {

    public int errorCode;

    public String errorMessage;

    /** 0：ak有效 */
    public int status;

    /** 行业类型 */
    public int industry;

    /** 开放域名ak密钥 */
    public String key;
}
