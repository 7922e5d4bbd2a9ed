/*
 * Keeps one guide-message manager per screen name in a static map, created on first request and
 * never removed. Messages are posted through HFModesManager after a delay. Finishing the
 * road-condition image guide records it as seen in GuideSharePreUtils, so hasGuide reports it from
 * then on.
 */
package com.belbetra.cm.util.guide;

import cnv.hf.widgets.HFModesManager;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手引导消息管理，每个界面（按界面名）一个实例。
 * 引导消息结束时记下对应引导已看过，此后不再显示。
 */
public class CldGuideMessageManager {

    /**
     * Keyed by screen name and touched only inside the synchronized getInstance.
     */
    private static final Map<String, CldGuideMessageManager> managers = new HashMap<String, CldGuideMessageManager>();

    private final String modeName;

    private CldGuideMessageManager(String modeName) {
        this.modeName = modeName;
    }

    /**
     * Repeated calls with the same name return the same instance, and a null name is also a valid
     * key.
     */
    public static synchronized CldGuideMessageManager getInstance(String modeName) {
        CldGuideMessageManager manager = managers.get(modeName);
        if (manager == null) {
            manager = new CldGuideMessageManager(modeName);
            managers.put(modeName, manager);
        }
        return manager;
    }

    /**
     * 排入引导消息：delay毫秒后发给当前界面（priority：优先级）
     */
    public void addMessage(int msgId, int priority, int delay, Object obj) {
        HFModesManager.sendMessageDelayed(null, msgId, obj, null, delay);
    }

    /**
     * 引导消息msgId已收到（开始显示）
     */
    public void received(int msgId) {
    }

    /**
     * 引导消息msgId已显示完
     */
    public void finishedMsg(int msgId) {
        // Only the road-condition image guide is recorded, and other ids finish with no lasting
        // effect.
        if (msgId == CLDMessageId.MSG_ID_GUIDE_SHOW_IMG_ROAD) {
            GuideSharePreUtils.setGuide(GuideSharePreUtils.GuideType.IMG_ROAD);
        }
    }
}
