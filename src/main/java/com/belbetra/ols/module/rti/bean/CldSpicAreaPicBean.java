package com.belbetra.ols.module.rti.bean;

/**
 * 片区路况图。
 */
public class CldSpicAreaPicBean {
    /** 图片数据 */
    public byte[] imgData;
}
