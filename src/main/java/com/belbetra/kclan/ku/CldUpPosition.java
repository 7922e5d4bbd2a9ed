/*
 * Position report record with coordinates, speeds, satellite count and cell fields, plus a nested
 * CldLocationStatus that starts out null.
 */
package com.belbetra.kclan.ku;

public class CldUpPosition {
	
	public long UID;         //用户id号
    public long X;
    public long Y;
    public long Z;
    public long Direcyion;//方向角
    public long GpsSpeed;//GPS瞬时速度
    public long AvgSpeed;//GPS平均速度
    public long SataliteNum;//卫星个数
	public long CellID;//基站ID
	public long RegionCode;
	
	public CldLocationStatus locationStatus;
}
