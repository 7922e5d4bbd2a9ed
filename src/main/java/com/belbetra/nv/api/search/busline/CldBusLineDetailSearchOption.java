package com.belbetra.nv.api.search.busline;

/**
 * 
 * CldBusLineDetailSearchOption
 * 
 * 获取公交线路详情接口参数类
 * 
 */
public class CldBusLineDetailSearchOption {
    /**
     * 线路ID，在公交检索结果中获取
     */
    public String id="";
}
