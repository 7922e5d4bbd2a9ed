/*
 * Message helper reached through a lazily created singleton. It sets the sticky-note text on the
 * main map, and it pulls enterprise messages into the sticky-note cache through
 * CldTmsMessageManager. It signals count changes with message 2171, and it cancels the app's
 * notifications.
 */
package com.belbetra.cm.util.ucenter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.hy.CldDeliTmsMessageUtil;
import com.belbetra.cm.util.hy.CldTmsMessageManager;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.ArrayList;
import java.util.List;

import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 消息工具（单例）：主地图便签提示、消息通知
 */
public class CldKMessageUtil {

    /**
     * Created on first getInstance call.
     */
    private static CldKMessageUtil instance;

    /** 消息数变化（更多页刷新消息数） */
    private static final int MSG_ID_MSG_COUNT_CHANGED = 2171;

    public static synchronized CldKMessageUtil getInstance() {
        if (instance == null) {
            instance = new CldKMessageUtil();
        }
        return instance;
    }

    /**
     * 便签提示的文字：count大于1时为条数，否则为这条消息
     */
    public void isShowMsgStickyNote(Activity activity, HFLabelWidget lbl,
            CldTmsMessageManager.CldTmsMsgSubEnity msg, int count) {
        // A null label or message leaves the label unchanged.
        if (lbl == null || msg == null) {
            return;
        }
        lbl.setText(count > 1 ? "您有" + count + "条新消息" : "您有1条新消息");
    }

    /**
     * 点了便签：消息已读，刷新消息数
     */
    public void parseMsgData(List<Object> msgs, Activity activity, int count) {
        // Only broadcasts the count-changed message, so screens showing a message count refresh.
        HFModesManager.sendMessage(null, MSG_ID_MSG_COUNT_CHANGED, null, null);
    }

    /**
     * 企业消息：从货运服务取新消息存入便签缓存，查完关闭进度框，刷新消息数
     */
    public void checkEnterpriseMsg() {
        // The API fills this list, and the callback reads it after the request finishes.
        final List<CldSapKDeliveryParam.CldDeliMessage> messages = new ArrayList<CldSapKDeliveryParam.CldDeliMessage>();
        CldKDeliveryAPI.getInstance().getMessages(messages, new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                for (CldSapKDeliveryParam.CldDeliMessage m : messages) {
                    CldDeliTmsMessageUtil.CldTmsMsgEnity msg = new CldDeliTmsMessageUtil.CldTmsMsgEnity();
                    // Only the message type is copied into each cached entry.
                    msg.type = m.type;
                    CldTmsMessageManager.getInstance().addStickyNoteCacheMessage(msg);
                }
                // The progress dialog is closed and the count broadcast after every reply,
                // including errors.
                CldProgress.cancelProgress();
                HFModesManager.sendMessage(null, MSG_ID_MSG_COUNT_CHANGED, null, null);
            }
        });
    }

    /** 清除通知栏的消息 */
    public void clearNotification(Activity activity) {
        if (activity != null) {
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels every notification this app has posted, not only message notifications.
            nm.cancelAll();
        }
    }
}
