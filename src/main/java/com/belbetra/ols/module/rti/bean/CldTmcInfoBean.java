/*
 * Adds name and desc strings to the inherited cell and uid.
 */
package com.belbetra.ols.module.rti.bean;

/**
 * 道路或POI的实时路况：名称、路况描述，cell/uid可用于请求路况图。
 */
public class CldTmcInfoBean extends CldCellUidBean {
    public String name;
    /** 路况描述 */
    public String desc;
}
