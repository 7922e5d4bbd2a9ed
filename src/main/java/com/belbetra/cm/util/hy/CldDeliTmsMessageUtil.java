package com.belbetra.cm.util.hy;

/**
 * 货运(TMS)消息
 */
public class CldDeliTmsMessageUtil {

    /** 货运任务消息 */
    public static class CldTmsMsgEnity extends CldTmsMessageManager.CldTmsMsgSubEnity {
    }
}
