package com.belbetra.hy.truck.limit;

/**
 * 區域限行信息的bean
 */
public class CldDistrictLimitInfoBean {

	/**
	 * 區域限行信息
	 */
	public String disLimitInfo;
	/**
	 * 行政區域代碼
	 */
	public int disTrictId;

	/**
	 * 獲取區域限行信息
	 * 
	 * @return String
	 */
	public String getDisLimitInfo() {
		// Returns null until setDisLimitInfo is called. The district id likewise reads 0 until
		// set.
		return disLimitInfo;
	}

	/**
	 * 設置區域限行信息
	 * 
	 * @param disLimitInfo
	 */
	public void setDisLimitInfo(String disLimitInfo) {
		this.disLimitInfo = disLimitInfo;
	}

	/**
	 * 獲取行政區域代碼
	 * 
	 * @return int
	 */
	public int getDisTrictId() {
		return disTrictId;
	}

	/**
	 * 設置行政區域代碼
	 * 
	 * @param disTrictId
	 */
	public void setDisTrictId(int disTrictId) {
		this.disTrictId = disTrictId;
	}

}
