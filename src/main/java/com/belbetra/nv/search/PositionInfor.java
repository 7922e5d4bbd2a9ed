/*
 * Mutable holder for one resolved position: coordinates, POI and district names, district id, and
 * the kind of lookup. CldPositonInfos fills its coordinates, type, names and district id and hands
 * it to its listener. The remaining fields keep their defaults unless other code sets them. Every
 * field starts at zero, an empty string, or POSITION_POI.
 */
package com.belbetra.nv.search;

/**
 * 位置信息
 */
public class PositionInfor {

	private long poiX = 0;
	private long poiY = 0;
	private int typeCode = 0;
	private String districtName = "";
	private String poiName = "";
	/**
	 * Separate from CldPositonInfos.poiId, which starts at "0". CldPositonInfos never sets this
	 * field, so it stays empty there.
	 */
	private String poiId = "";
	/**
	 * Public as well as reachable through its setter. The district lookup stores its raw id here,
	 * including zero or negative values when no district is found.
	 */
	public int districtId = 0;
	/**
	 * Replaced by the CldPositonInfos constructor with the type it was given.
	 */
	private CldPositonInfos.PositionType mPositionType = CldPositonInfos.PositionType.POSITION_POI;
	private int actionType = 0;
	private String kCode = "";

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public String getkCode() {
		return kCode;
	}

	public void setkCode(String kCode) {
		this.kCode = kCode;
	}

	public long getPoiX() {
		return poiX;
	}

	public void setPoiX(long poiX) {
		this.poiX = poiX;
	}

	public long getPoiY() {
		return poiY;
	}

	public void setPoiY(long poiY) {
		this.poiY = poiY;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public CldPositonInfos.PositionType getmPositionType() {
		return mPositionType;
	}

	public void setmPositionType(CldPositonInfos.PositionType mPositionType) {
		this.mPositionType = mPositionType;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

}
