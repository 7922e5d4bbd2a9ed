/*
 * Pairs a position with base info; the constructor creates both, so neither starts out null.
 */
package com.belbetra.kclan.ku;

/**
 * 功能:同行者信息
 */
public class CldKUserInfo {
	public CldKUserPosition    Position;
	public CldKUserBaseInfo    BaseInfo;
	public CldKUserInfo(){
		Position = new CldKUserPosition();
		BaseInfo = new CldKUserBaseInfo();
	}
}
