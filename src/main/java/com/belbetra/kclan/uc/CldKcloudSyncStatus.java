package com.belbetra.kclan.uc;

/**
 * 收藏夹&车牌同步状态
 */
public class CldKcloudSyncStatus {
	/**
	 * Same DataType values as CldUserCenter.kcloudSync takes.
	 */
	public int DataType;//1-收藏夹 2-车牌
	public int SvrStatus;//0normal,1max,2out of range
	public int SyncResult;//0获取数据错误,1本地与服务器一致,2 本地数据有变化,需要刷新本地缓存
}
