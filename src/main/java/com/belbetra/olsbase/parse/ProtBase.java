/*
 * Common reply header; CldSapParser.parseObject reads errcode and errmsg here by name.
 */
package com.belbetra.olsbase.parse;

/**
 * 服务器回包公共部分：错误码与错误信息。
 */
public class ProtBase {

    public int errcode;

    public String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
