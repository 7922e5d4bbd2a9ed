/*
 * Base for the live navigation screen. onInit takes a map view, the global guider and helper
 * objects from overridable factories, installs a message listener, binds layers and controls, then
 * refreshes once. While the screen is resumed, updateRunnable re-posts itself on a main-thread
 * handler every second to call onUpdate, which feeds the guider's latest guidance into the
 * presenter and redraws the map widget. onPause and onClose remove that runnable. Clicks and
 * messages go first to the subclass hooks onClickPrimary and onHanderPrimaryMsg, and reach
 * onClickBase or onHandleBaseMsg only when those hooks return false. absorbRunnable, armed by
 * resetAbsorb, puts the map back into follow mode and hides the continue button.
 */
package com.belbetra.cm.ui.navi.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.displayer.CldGuidePresenter;
import com.belbetra.cm.ui.navi.util.CldTrafficLight;
import com.belbetra.cm.ui.navi.util.CldTrafficTipUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.search.CldNRPoiSearchUtil;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;

import hmi.mapctrls.HPMapView;

/**
 * 实时导航界面基类（界面名"A1"）：随定位刷新引导信息、路况条；退出、继续导航、设置（F33）、沿途信息（T1）；
 * 地图被拖动后定时回到跟车（msgGoAbsort）。子类在onClickPrimary、onHanderPrimaryMsg中先处理（返回true表示已处理）。
 */
public abstract class CldModeBaseA1 extends BaseHFModeFragment {

    /** 退出导航 */
    protected static final int WIDGET_ID_BTN_EXIT = 1;
    /** 继续导航（回到跟车） */
    protected static final int WIDGET_ID_BTN_CONTINUE = 2;
    /** 导航设置 */
    protected static final int WIDGET_ID_BTN_SETTING = 3;
    /** 沿途信息 */
    protected static final int WIDGET_ID_BTN_ALONG_INFO = 4;
    /** 服务区信息层 */
    protected static final int WIDGET_ID_LAY_SERVICE = 5002;
    /** 引导信息刷新间隔（毫秒） */
    private static final int UPDATE_INTERVAL = 1000;

    protected CldGuider guider;
    protected CldTrafficLight trafficLight;
    protected CldTrafficTipUtil trafficTipUtil;
    protected CldGuidePresenter guidePresenter;
    /** 离开界面时的屏幕方向：1竖屏 2横屏，0未离开 */
    protected int isPortraitLeaveSignal = 0;
    protected HFMapWidget mMapWidget;
    protected HPMapView mMapView;

    /**
     * Both runnables run on the main looper, so the widget updates they make happen on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable absorbRunnable = new Runnable() {
        @Override
        public void run() {
            msgGoAbsort();
        }
    };
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            onUpdate();
            // Re-posting after each run makes a one-second loop that lasts until removeCallbacks
            // in onPause or onClose stops it.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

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
        return "A1.lay";
    }

    @Override
    protected boolean onInit() {
        mMapWidget = getMapWidget();
        // Falls back to the environment's map view when the layout has no map widget; mMapWidget
        // then stays null and onUpdate skips the widget redraw.
        mMapView = mMapWidget != null ? mMapWidget.getMapView() : sysEnv.getMapView();
        guider = CldGuide.getGuider();
        // The helpers come from protected factories so subclasses can supply their own; the
        // traffic light must exist before its cache refresh below.
        trafficTipUtil = getTrafficTipUtil();
        trafficLight = getTrafficLight(this);
        guidePresenter = getGuidePresenter();
        setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
            @Override
            public void OnHandleMessage(Context context, Message msg) {
                if (!onHanderPrimaryMsg(context, msg)) {
                    onHandleBaseMsg(msg);
                }
            }
        });
        initLayers();
        initControls();
        if (trafficLight != null) {
            trafficLight.refreshRPRoadTmcStateItemCache();
        }
        // One immediate refresh, because the timed loop only starts in onResume and waits a full
        // interval before its first run.
        onUpdate();
        return super.onInit();
    }

    @Override
    protected boolean initLayers() {
        bindLayer(WIDGET_ID_LAY_SERVICE, "layService", true);
        return true;
    }

    @Override
    protected boolean initControls() {
        setListener(mClickListener);
        CldModeUtils.initCommonControls(this, mClickListener);
        // 功能按钮打开A4（CldModeUtils.onCommClickHandler的10004），前方限行图标打开限行面板
        CldModeUtils.initControl(10004, this, "btnFunction", mClickListener);
        CldModeUtils.initControl(11062, this, "imgLimit1", mClickListener);
        CldModeUtils.initControl(11063, this, "lblMeter", null);
        bindControl(WIDGET_ID_BTN_EXIT, "btnExit", mClickListener);
        bindControl(WIDGET_ID_BTN_CONTINUE, "btnContinue", mClickListener);
        bindControl(WIDGET_ID_BTN_SETTING, "btnSet", mClickListener);
        bindControl(WIDGET_ID_BTN_ALONG_INFO, "btnAlongInfo", mClickListener);
        refreshContinueBtnStatus(false);
        return true;
    }

    protected CldTrafficTipUtil getTrafficTipUtil() {
        return new CldTrafficTipUtil(this, mClickListener);
    }

    protected CldTrafficLight getTrafficLight(HFModeWidget modeWidget) {
        return new CldTrafficLight(modeWidget);
    }

    protected CldGuidePresenter getGuidePresenter() {
        return new CldGuidePresenter();
    }

    /** 按最新定位刷新引导信息 */
    @Override
    protected boolean onUpdate() {
        if (guider != null && guidePresenter != null) {
            // requestNewGuideInfomation may return null, and the presenter returns without doing
            // anything in that case.
            guidePresenter.update(this, guider.requestNewGuideInfomation());
        }
        if (mMapWidget != null) {
            mMapWidget.update(true);
        }
        return super.onUpdate();
    }

    /** 子类先处理的点击，返回true表示已处理 */
    public boolean onClickPrimary(HFBaseWidget sender) {
        return false;
    }

    /** 子类先处理的消息，返回true表示已处理 */
    public boolean onHanderPrimaryMsg(Context context, Message msg) {
        return false;
    }

    protected void onClickBase(HFBaseWidget sender) {
        switch (sender.getId()) {
            case WIDGET_ID_BTN_EXIT:
                // 进行中的实时导航经取消回调（CldModeUtils.enterNaviGationMode）回到开始导航的界面
                if (guider != null && guider == CldGuide.getGuider() && !CldGuide.isInNaviEmuStatus()) {
                    guider.cancel(null);
                    break;
                }
                CldGuide.setInNaviStatus(false);
                HFModesManager.returnMode();
                break;
            case WIDGET_ID_BTN_CONTINUE:
                enableAbsorbNv(true);
                break;
            case WIDGET_ID_BTN_SETTING:
                openMode("F33", "com.belbetra.hy.ui.navi.mode.CldModeF33", null);
                break;
            case WIDGET_ID_BTN_ALONG_INFO:
                openMode("T1", "com.belbetra.hy.ui.route.mode.CldModeT1", null);
                break;
            default:
                // Every other id, including the common controls and the ids 10004 and 11062, goes
                // to the shared handler; the application argument is null while the fragment has
                // no activity.
                CldModeUtils.onCommClickHandler(this, sender.getId(), sysEnv, getResources(),
                        getActivity() != null ? getActivity().getApplication() : null);
                break;
        }
    }

    /** 在本界面之上打开界面（登记过的先用登记的类） */
    protected void openMode(String name, String className, Intent intent) {
        // A class registered for the short name wins; otherwise the fully qualified name is loaded
        // by reflection, and if no such class exists nothing is opened.
        Class<?> cls = CldNaviCtx.getClass(name);
        try {
            if (cls == null) {
                cls = Class.forName(className);
            }
        } catch (ClassNotFoundException e) {
            return;
        }
        // The mode is opened on top of this one with an empty intent when none is given.
        HFModesManager.addMode(intent != null ? intent : new Intent(), cls);
    }

    /** 2002 路线变化后重新导航显示；2018 导航设置改变后已重新规划路线；2063 沿途搜索结果；2082 清除沿途搜索结果 */
    private void onHandleBaseMsg(Message msg) {
        switch (msg.what) {
            case CldNRPoiSearchUtil.MSG_ID_NR_SEARCH_SUCCESS:
                // A search success only stores the result bundle from msg.obj, with no refresh;
                // clearing the results refreshes at once.
                CldNRPoiSearchUtil.saveNRSearchResult((Bundle) msg.obj);
                break;
            case CLDMessageId.MSG_ID_NR_CLEAR_SEARCH_RESULT:
                CldNRPoiSearchUtil.clearNearRouteData();
                onUpdate();
                break;
            case CLDMessageId.MSG_ID_MAP_UPDATE:
            // The map-update message, which F33 sends on close after a change, and message 2018
            // both rebuild the traffic cache before refreshing.
            case 2018:
                if (trafficLight != null) {
                    trafficLight.refreshRPRoadTmcStateItemCache();
                }
                onUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a repeated onResume from starting a second loop next to the first.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, UPDATE_INTERVAL);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(updateRunnable);
        super.onPause();
    }

    @Override
    protected boolean onReEnter() {
        // Re-reads the global guider on return, so onUpdate and the exit button work with the
        // current one.
        guider = CldGuide.getGuider();
        onUpdate();
        return super.onReEnter();
    }

    @Override
    protected boolean onClose() {
        // Both pending runnables are dropped, so neither fires after the screen is closed.
        handler.removeCallbacks(updateRunnable);
        handler.removeCallbacks(absorbRunnable);
        return super.onClose();
    }

    /**
     * 地图是否跟车：不跟车时地图静止，显示"继续导航"
     */
    protected void enableAbsorbNv(boolean enable) {
        // Only enabling cancels the pending timer and sets cursor mode 0; disabling only shows the
        // continue button.
        if (enable) {
            handler.removeCallbacks(absorbRunnable);
            if (mMapView != null) {
                mMapView.setCursorMode(0);
            }
        }
        // The continue button is visible exactly when following is off.
        refreshContinueBtnStatus(!enable);
    }

    /**
     * 重新计时：enable时timeMs毫秒后调用msgGoAbsort
     */
    protected void resetAbsorb(boolean enable, int timeMs) {
        // Any earlier timer is cancelled first, so each call restarts the countdown; for example,
        // resetAbsorb(true, 5000) called twice, 3 s apart, fires 5 s after the second call, and
        // resetAbsorb(false, x) only cancels.
        handler.removeCallbacks(absorbRunnable);
        if (enable) {
            handler.postDelayed(absorbRunnable, timeMs);
        }
    }

    /** 计时到：回到跟车 */
    public void msgGoAbsort() {
        enableAbsorbNv(true);
    }

    /** "继续导航"按钮显示与否 */
    protected void refreshContinueBtnStatus(boolean show) {
        // Does nothing when the layout has no continue button.
        HFButtonWidget btn = getButton(WIDGET_ID_BTN_CONTINUE);
        if (btn != null) {
            btn.setVisible(show);
        }
    }

    /** 信息层变化后重新排列界面右侧按钮（由界面消息2066处理） */
    protected void updateLayerPosition(boolean isAnim) {
        // Posts message 2066 to this mode; the rearranging is done wherever that message is
        // handled.
        sendEmptyMessage(2066);
    }
}
