package com.belbetra.ols.module.stat.bean;

/**
 * 货车统计上传记录（以JSON随data列表上传）。
 */
public class CldHYUpData {
    /** 统计项类型 */
    public int type;
    /** 统计内容 */
    public String content;
    /** 发生时间（秒） */
    public long time;
}
