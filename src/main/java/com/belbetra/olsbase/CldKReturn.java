package com.belbetra.olsbase;

import java.util.Map;

/**
 * 在线服务请求与结果：Sap层填写url与请求体，解析后填写错误码与错误信息。
 */
public class CldKReturn {

    /** 请求地址（GET时含参数与签名） */
    public String url;

    /** POST的JSON请求体 */
    public String jsonPost;

    /** POST的表单参数 */
    public Map<String, Object> mapPost;

    /** 错误码，0为成功 */
    public int errCode;

    /** 错误信息 */
    public String errMsg;
}
