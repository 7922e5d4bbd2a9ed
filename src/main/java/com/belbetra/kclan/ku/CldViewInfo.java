package com.belbetra.kclan.ku;

/**
 * 功能:地图视野信息
 */
public class CldViewInfo {

	/**
	 * Uses int coordinates, unlike the long fields in CldViewFellowParam.
	 */
	public int  RegionCode;        //城市code  
	public int  MapScale;          //比例尺对应码
	public int  ScaleLevel;        //地图比例尺 
	public int  CenX;              //中心经度
	public int  CenY;               //中心纬度
	public int  UpperLeftX;        //左上角
	public int  UpperLeftY; 	   //左上角  
	public int  DownRightX;        //右下角
	public int  DownRightY;		   //右下角
}
