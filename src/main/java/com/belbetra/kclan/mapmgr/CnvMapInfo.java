/*
 * Map entry record; strings start empty and numbers at zero, so toString on a new object prints
 * empty names rather than null.
 */
package com.belbetra.kclan.mapmgr;

/**
 * 功能:地图信息类
 */
public class CnvMapInfo {
	/**
	 * Five distinct bits from 0x01 to 0x10; a Status of 0, as on a new object, matches none of
	 * them.
	 */
	public static final int CNV_MAP_STATUS_NORMAL      = 0x01;/**< 正常状态 */
	public static final int CNV_MAP_STATUS_DOWNLOADING = 0x02;/**< 下载中状态 */
	public static final int CNV_MAP_STATUS_DOWNLOADED  = 0x04;/**< 下载完成状态 */
	public static final int CNV_MAP_STATUS_INSTALLED   = 0x08;/**< 安装完成状态 */
	public static final int CNV_MAP_STATUS_USING       = 0x10;/**< 正在使用状态 */
	/**
	 * 地图ID
	 */
	public String DistNo    = "";
	
	/**
	 * 地图名称
	 */
	public String DistName  = "";
	
	/**
	 * 地图详情
	 */
	public String Detail    = "";
	
	/**
	 * 地图大小
	 */
	public long   DistSize  = 0;
	
	public long RimSize     = 0;
	
	/**
	 * 字母表
	 */
	public char   Aleph     = 0;
	
	/**
	 * 地图状态
	 */
	public int    Status = 0;
	
	@Override
	public String toString() {
		return "mapInfo, DistNo:" + DistNo + " Name:" + DistName
				+ " Detail:" + Detail + " Size:" + DistSize 
				+ " RimSize:" + RimSize + " Aleph:" + Aleph
				+ " Status:" + Status;
	}
}
