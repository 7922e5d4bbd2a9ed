/*
 * Mutable holder of one report; photo and voice are given as file paths rather than bytes.
 */
package com.belbetra.ols.module.scat.bean;

/**
 * 交通事件上报内容。
 */
public class CldEventReportInfor {
    /** 行驶方向 */
    public int iDirection;
    /** 事件方向 */
    public int iEventDirect;
    /** 事件来源 */
    public int iEventSource;
    /** 事件类型 */
    public int iEventType;
    /** 图幅号 */
    public long lCellId;
    /** 行政区编码 */
    public long lRegionCode;
    /** 道路编号 */
    public long lRoadUid;
    /** 当前速度 */
    public long lSpeed;
    /** 平均速度 */
    public long lSpeedAvg;
    /** 坐标 */
    public long lX;
    /**
     * lY and lZ continue the coordinate begun by lX.
     */
    public long lY;
    public long lZ;
    /** 事件描述 */
    public String sEventContent;
    /** 道路描述 */
    public String sRoadDescribe;
    /** 照片文件 */
    public String photoPath;
    /** 语音文件 */
    public String voicePath;

    /**
     * Lists type, source, x, y, region, road and content only; directions, speeds, cell, lZ and
     * file paths are left out.
     */
    @Override
    public String toString() {
        return "CldEventReportInfor [type=" + iEventType + ", source=" + iEventSource + ", x=" + lX + ", y=" + lY
                + ", region=" + lRegionCode + ", road=" + lRoadUid + ", content=" + sEventContent + "]";
    }
}
