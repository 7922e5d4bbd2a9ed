/*
 * Base for the navigation settings sheet. onInit records the avoid-busy flag, route preference and
 * mute state, runs the subclass initData, installs a message listener, binds controls and
 * refreshes the list. Clicks go to onClickPrimary first; onClickBase then writes view angle, voice
 * style and day/night changes straight to the settings and marks the sheet as changed. closeMode
 * and searchNearOverLay both call the subclass onCloseMode before returning. Only closeMode sends
 * the map-update message, and only after a change; the navigation screen answers that message by
 * refreshing.
 */
package com.belbetra.cm.ui.navi.mode;

import android.content.Context;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFCheckBoxWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFSwitchWidget;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.CldNavigatorManager;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.cm.util.search.CldNRPoiSearchUtil;
import com.belbetra.nv.setting.CldNvSetting;

/**
 * 导航设置（界面名"F33"，导航界面的设置按钮打开）：打开时记下路线偏好，关闭时交给onCloseMode；
 * 视角（6-8）、简洁/详细（9-11）、静音（13）、白天/黑夜/自动（14-16）、HUD（17）、沿途搜索的"更多"（18）
 */
public abstract class CldModeBaseF33 extends BaseHFModeFragment {

    protected HFExpandableListWidget setLst;
    protected HFButtonWidget btnComplete, btnComplete1, btn_to_avoid, btn_less, btn_avoid_high, btnAvoid,
            btnPriority, btn3d, btnSwitch, btnSwitch1, btnProportional, btnProportional1, btnDay, btnNight,
            btnAutomatic, btnHud, btn_list_more;
    protected HFCheckBoxWidget btnSilence, checkBox1, checkBox3;
    protected boolean isSilence;
    protected boolean isLimitOn;
    protected boolean isAvoidBusy;
    protected int routePreference;
    protected HFSwitchWidget.HFOnWidgetCheckedChangeInterface temListener;
    /** 设置是否有改动（改动后关闭时通知导航界面） */
    protected boolean isChanged = false;

    protected HFBaseWidget.HFOnWidgetClickInterface mClickListener = new HFBaseWidget.HFOnWidgetClickInterface() {
        @Override
        public void onClick(HFBaseWidget sender) {
            if (onClickPrimary(sender)) {
                return;
            }
            onClickBase(sender);
        }
    };

    @Override
    protected String getModeName() {
        return "F33.lay";
    }

    @Override
    protected boolean onInit() {
        // These are read before initData runs, so subclass code sees the values as they were when
        // the sheet opened.
        isAvoidBusy = CldRoutePreUtil.getAvoidBusy();
        routePreference = CldRoutePreUtil.getPreference();
        isSilence = CldNvSetting.isMute();
        initData();
        setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
            @Override
            public void OnHandleMessage(Context context, Message msg) {
                onHanderPrimaryMsg(context, msg);
            }
        });
        initControls();
        if (setLst != null) {
            setLst.notifyDataChanged();
        }
        return super.onInit();
    }

    /** 打开时的数据 */
    protected void initData() {
    }

    /** 关闭设置时调用 */
    protected void onCloseMode() {
    }

    public boolean onClickPrimary(HFBaseWidget sender) {
        return false;
    }

    public boolean onHanderPrimaryMsg(Context context, Message msg) {
        return false;
    }

    private void onClickBase(HFBaseWidget sender) {
        switch (sender.getId()) {
            case 3: // 完成
            case 5:
            case 4: // 灰色背景
                closeMode();
                break;
            case 6:
            case 7:
            case 8:
                // Ids 6, 7 and 8 give angles 0, 1 and 2 and select the same position among
                // btnAvoid, btnPriority and btn3d; for example, id 7 sets angle 1 and selects
                // btnPriority.
                CldNavigatorManager.setNavigatorAngleView(sender.getId() - 6);
                selectOne(sender.getId() - 6, btnAvoid, btnPriority, btn3d);
                resetSendMessage();
                break;
            case 9:
            case 10:
                // Ids 9 and 10 both choose concise voice and 11 chooses detailed; updateView(1)
                // then syncs all four style buttons.
                CldNvSetting.setVoiceConcise(true);
                updateView(1);
                resetSendMessage();
                break;
            case 11:
                CldNvSetting.setVoiceConcise(false);
                updateView(1);
                resetSendMessage();
                break;
            case 14:
            case 15:
            case 16:
                // 14白天(2) 15黑夜(1) 16自动(0)
                CldNvSetting.setNaviDayNightMode(16 - sender.getId());
                // The same value is used as the index, so 16 - 14 = 2 selects btnDay, 1 selects
                // btnNight and 0 selects btnAutomatic.
                selectOne(16 - sender.getId(), btnAutomatic, btnNight, btnDay);
                resetSendMessage();
                break;
            case 17:
                // The HUD button only records a statistics event here.
                onEvent("eNavi_Set_Event", "eNavi_Set_HUD");
                break;
            case 18:
                HFLayerWidget layMore = getLayer("layMore");
                if (layMore != null) {
                    layMore.setVisible(true);
                }
                break;
            default:
                break;
        }
    }

    private void selectOne(int index, HFButtonWidget... buttons) {
        // Only the button at the index is selected and the others cleared; null buttons are
        // skipped, and an index out of range clears them all.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setSelected(i == index);
            }
        }
    }

    /** 关闭设置：先交给onCloseMode（需要时重新规划路线），有改动时通知导航界面 */
    protected void closeMode() {
        // onCloseMode runs while this sheet is still the current mode, before returnMode.
        onCloseMode();
        HFModesManager.returnMode();
        if (isChanged) {
            // CldModeBaseA1 handles MSG_ID_MAP_UPDATE by rebuilding its traffic cache and
            // refreshing the guidance.
            HFModesManager.sendMessage(null, CLDMessageId.MSG_ID_MAP_UPDATE, null, null);
        }
    }

    /** 统计事件 */
    protected void onEvent(String eventId, String value) {
        CldNvStatistics.onEvent(eventId, value);
    }

    /**
     * 沿途搜索某一类（如1000加油站）：关闭设置，结果显示在路线上
     */
    protected void searchNearOverLay(int type) {
        // No map-update message is sent on this path, even if settings changed; the search starts
        // after the sheet is closed.
        onCloseMode();
        HFModesManager.returnMode();
        CldNRPoiSearchUtil.searchNearRoute(type, true);
    }

    /** 有设置改动：关闭时通知导航界面 */
    protected void resetSendMessage() {
        // Only sets the flag; nothing is sent until closeMode.
        isChanged = true;
    }

    /** 刷新显示：1 播报方式（简洁/详细、静音） */
    protected void updateView(int type) {
        // Only type 1 is handled; any other value changes nothing.
        if (type == 1) {
            boolean concise = CldNvSetting.isVoiceConcise();
            if (btnSwitch != null) {
                // Both concise buttons mirror the setting and both detailed buttons show its
                // opposite, and any button that is not bound is skipped.
                btnSwitch.setSelected(concise);
            }
            if (btnSwitch1 != null) {
                btnSwitch1.setSelected(concise);
            }
            if (btnProportional != null) {
                btnProportional.setSelected(!concise);
            }
            if (btnProportional1 != null) {
                btnProportional1.setSelected(!concise);
            }
        }
    }
}
