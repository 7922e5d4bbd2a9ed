package com.belbetra.ols.module.hy.bean;

/**
 * 货车参数。
 */
public class CldTruckParam {
    /** 车牌号 */
    public String vehno;
    /** 车牌类型 */
    public int vehlctype;
    /** 货车类型 */
    public int vehtype;
    /** 总重（吨） */
    public float weight;
    /** 长、宽、高（米） */
    public float length;
    public float width;
    public float height;
    /** 轴数 */
    public int axles;
}
