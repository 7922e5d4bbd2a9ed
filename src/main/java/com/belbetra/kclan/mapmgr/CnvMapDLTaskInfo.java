/*
 * Download task snapshot; toString prints every field and shows DistNo as null when it is unset.
 */
package com.belbetra.kclan.mapmgr;

/**
 * 功能:地图下载任务信息类
 */
public class CnvMapDLTaskInfo {
	/**
	 * Each status is its own bit, so a mask test works; for example, Status &
	 * MAPDLTASK_STATUS_PAUSE equals 0x2 only when that bit is set.
	 */
	public static final int MAPDLTASK_STATUS_WAIT        = 0x1;/**< 等待状态 */
	public static final int MAPDLTASK_STATUS_PAUSE       = 0x2;/**< 暂停状态 */
	public static final int MAPDLTASK_STATUS_DOWNLOADING = 0x4;/**< 下载中状态 */
	public static final int MAPDLTASK_STATUS_COMPLETE    = 0x8;/**< 完成状态 */
	/**
	 * 地图ID
	 */
	public String DistNo;
	
	/**
	 * 地图类型
	 */
	public int Type;
	
	/**
	 * 当前下载任务状态
	 */
	public int Status;
	
	/**
	 * 当前下载任务文件总数
	 */
	public int FileNum;
	
	/**
	 * 当前下载任务总大小
	 */
	public long Size;
	
	/**
	 * 已经下载大小
	 */
	public long DownSize;
	
	@Override
	public String toString() {
		return "CnvMapDLTaskInfo, DistNo:" + DistNo + " Type:" + Type 
				+ " Status:" + Status + " FileNum:" + FileNum + " Size:" + Size 
				+ " DownSize:" + DownSize;
	}
}
