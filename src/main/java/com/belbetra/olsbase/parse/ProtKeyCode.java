package com.belbetra.olsbase.parse;

/**
 * 获取密钥码回包。
 */
public class ProtKeyCode extends ProtBase {

    /** 密钥码，经CldPubFuction.decodeKey得到接口密钥 */
    public String code;
}
