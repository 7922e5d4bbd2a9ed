/*
 * Mutable holder written through one setter per field. Getters exist only for the district id, the
 * limit text and the x and y coordinates.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 行政区限行信息（ProtGetLimitInfo.ProtData.protparse 填充）
 */
public class CldLimitInfo {
	private int districtid;
	private int cellid;
	private String limitinfo;
	private int linkid;
	/**
	 * The coordinates are long, while the ids are int.
	 */
	private long x;
	private long y;

	public void setDistrictid(int districtid) { this.districtid = districtid; }
	public void setCellid(int cellid) { this.cellid = cellid; }
	public void setLimitinfo(String limitinfo) { this.limitinfo = limitinfo; }
	public void setLinkid(int linkid) { this.linkid = linkid; }
	public void setX(long x) { this.x = x; }
	public void setY(long y) { this.y = y; }
	public int getDistrictid() { return districtid; }
	public String getLimitinfo() { return limitinfo; }
	public long getX() { return x; }
	public long getY() { return y; }
}
