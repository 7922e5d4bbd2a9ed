package com.belbetra.ols.module.stat.bean;

/**
 * 下载失败记录（以JSON随data列表上传）。
 */
public class CldDownloadFailedInfo {
    /** 下载地址 */
    public String url;
    /** 失败原因 */
    public String reason;
    /** 发生时间（秒） */
    public long time;
}
