/*
 * Mutable holder of an online map version reply: sixteen strings and a list of per-district
 * versions, each written through its own setter, with no getters declared here.
 */
package com.belbetra.ols.module.pub.bean;

import com.belbetra.ols.module.pub.parse.ProtGetMapVersion.ProtDistrictVersion;

import java.util.List;

/**
 * 在线地图版本信息（ProtGetMapVersion.protParse 填充）
 */
public class CldVersionInfo {
	/**
	 * Every string starts null and stays null until its setter runs; ProtGetRtiVersion.protParse,
	 * for one, sets only ver.
	 */
	private String t, ver, onlinever, isbn, check, product, publish, hadver;
	private String cameraMap, cameraSp, patchMap, patchSp, closeMap, closeSp, symbolVer, symbolMd5;
	/**
	 * The setter stores the caller's list reference, not a copy, so later changes to that list are
	 * seen here; a null argument leaves the field null.
	 */
	private List<ProtDistrictVersion> districtVersions;

	public void setT(String t) { this.t = t; }
	public void setVer(String ver) { this.ver = ver; }
	public void setOnlinever(String onlinever) { this.onlinever = onlinever; }
	public void setIsbn(String isbn) { this.isbn = isbn; }
	public void setCheck(String check) { this.check = check; }
	public void setProduct(String product) { this.product = product; }
	public void setPublish(String publish) { this.publish = publish; }
	public void setHadver(String hadver) { this.hadver = hadver; }
	public void setCameraMap(String cameraMap) { this.cameraMap = cameraMap; }
	public void setCameraSp(String cameraSp) { this.cameraSp = cameraSp; }
	public void setPatchMap(String patchMap) { this.patchMap = patchMap; }
	public void setPatchSp(String patchSp) { this.patchSp = patchSp; }
	public void setCloseMap(String closeMap) { this.closeMap = closeMap; }
	public void setCloseSp(String closeSp) { this.closeSp = closeSp; }
	public void setSymbolVer(String symbolVer) { this.symbolVer = symbolVer; }
	public void setSymbolMd5(String symbolMd5) { this.symbolMd5 = symbolMd5; }
	public void setDistrictVersions(List<ProtDistrictVersion> districtVersions) { this.districtVersions = districtVersions; }
}
