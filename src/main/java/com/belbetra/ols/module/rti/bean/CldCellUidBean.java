/*
 * Two public long fields; CldTmcInfoBean extends this with name and desc.
 */
package com.belbetra.ols.module.rti.bean;

/**
 * 道路的cell/uid，请求道路路况图时使用（取自路况信息回包）。
 */
public class CldCellUidBean {
    public long cell;
    public long uid;
}
