package com.belbetra.kclan.mapmgr;

/**
 * 功能:地图管理模块通知接口
 */
public interface CnvMapMgrListener {
	/**
     * 地图下载任务状态改变
     * @param DistNo
     * @param Status
     *        CnvMapDLTaskInfo.MAPDLTASK_STATUS_WAIT
     *        CnvMapDLTaskInfo.MAPDLTASK_STATUS_DOWNLOADING
     *        CnvMapDLTaskInfo.MAPDLTASK_STATUS_PAUSE
     *        CnvMapDLTaskInfo.MAPDLTASK_STATUS_COMPLETE
     */
	void OnMapDLTaskStatusChanged(String DistNo, int Status);
}
