package com.belbetra.cm.util;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;
import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.navi.mode.CldModeF1;
import com.belbetra.cm.ui.navi.mode.CldModeF1_H;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.ui.navi.util.CldLocationUtil;
import com.belbetra.cm.ui.route.mode.CldModeF14;
import com.belbetra.cm.util.guide.CldGuideMessageManager;
import com.belbetra.cm.util.guide.GuideSharePreUtils;
import com.belbetra.cm.util.search.CldNRPoiSearchUtil;
import com.belbetra.cm.util.speach.CldSpeachUtils;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapScaleAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldBusLine;
import com.belbetra.nv.route.CldWalkRoute;
import com.belbetra.setting.CldSetting;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

/**
 * 界面工具类。
 */
public class CldModeUtils {

    /**
     * Orientation choices; orationTypeBack starts as PORTRAIT.
     */
    public static enum CldOrationType {
        SENSOR, PORTRAIT, LANDSCAPE
    }

    private static String[] mapModeTable = { "A1", "A", "A5", "A5_h", "A2",
            "A2_h", "A21", "A21_h", "B1", "B5", "B51", "B52", "B6", "B4", "B7",
            "A3", "A31", "A6", "Y17", "G5", "Y37", "A7", "A8", "T42", "K2",
            "K21", "B8", "B1" };

    private static String[] carModeTable = { "A1", "A", "A5", "A5_h", "A2",
            "A2_h", "A21", "A21_h", "F33", "F1", "B1", "B5", "B51", "B52",
            "B6", "B4", "B7", "A3", "A31", "A6", "Y17", "G5", "Y37", "A7",
            "A8", "B8", "B1" };

    /** 存放为导航模式的界面 */
    private static String[] naviModeTable = { "A1", "A4", "A5", "A5_h" };

    private static String[] zoomModeTable = { "A", "A2", "A2_h", "A21", "A3",
            "A31", "A6", "G5", "B5", "B1", "B4", "B7", "A8", "A7", "T42" };

    /** 屏幕旋转状态的模式 */
    public static CldOrationType orationTypeBack = CldOrationType.PORTRAIT;

    /**
     * Read once at class load, so it holds the map angle from that moment until something assigns
     * it again.
     */
    public static int backMapAngleView = CldMapApi.getMapAngleView();

    /**
     * Evaluated once, when the class is first loaded, and never refreshed here. Anything that
     * needs the current orientation must assign it again.
     */
    public static boolean backIsOrientation = isPortraitScreen();
    static HPDefine.HPIRect pushUpLayerRectBack = null;
    /**
     * -1 is the initial value, before any layer id is stored.
     */
    static int pushUpLayerIdBack = -1;
    static int pushUpPlayLayerIdBack = -1;

    private static boolean isShowPushUpLay = false;

    private static boolean isNeedPromoteOpenGps = true;

    private static long mLoastCheckMs = 0L;
    private static long mLoastChangeMs = 0L;
    private static int hBglineColor = 0;

    public static CldSearchSpec.CldPoiInfo poispec = null;

    public static boolean secondComeIn = false;

    public static boolean initCommonControls(HFModeWidget pObj,
            HFBaseWidget.HFOnWidgetClickInterface viewClickListener) {
        String name = pObj.getName();

        // 初始化缩放事件
        CldModeUtils.initControl(10000, pObj,
            "btnZoomIn", viewClickListener);
        // These ids must match the cases in onCommClickHandler. Changing one here silently breaks
        // its click handling.
        CldModeUtils.initControl(10001, pObj,
            "btnZoomOut", viewClickListener);
        CldModeUtils.initControl(10002, pObj,
            "imgZoomIn", null);
        // The zoom images get ids but no listener; only the buttons react to taps.
        CldModeUtils.initControl(10003, pObj,
            "imgZoomOut", null);

        // 是否显示缩放按钮
        if (CldModeUtils.isShowZoomButton(pObj)) {
            // Visibility is set only when isShowZoomButton is true. All four widgets are
            // dereferenced unchecked, so such layouts must contain every name.
            boolean bVisible = CldSetting.getBoolean("showzoombuttion", false);
            if (bVisible) {
                pObj.findWidgetByName("btnZoomIn").setVisible(
                    true);
                pObj.findWidgetByName("btnZoomOut")
                        .setVisible(true);
                pObj.findWidgetByName("imgZoomIn").setVisible(
                    true);
                pObj.findWidgetByName("imgZoomOut").setVisible(
                    true);
            } else {
                pObj.findWidgetByName("btnZoomIn").setVisible(
                    false);
                pObj.findWidgetByName("btnZoomOut").setVisible(
                    false);
                pObj.findWidgetByName("imgZoomIn").setVisible(
                    false);
                pObj.findWidgetByName("imgZoomOut").setVisible(
                    false);
            }
        }

        // 功能控制
        if (name.equals("A2") || name.equals("A2_h")
                || name.equals("A") || name.equals("B1")
                || name.equals("B4")
                || name.equals("A3")
                || name.equals("A6")
                || name.equals("A21")
                || name.equals("A31")
                || name.equals("B51")
                || name.equals("B6")
                || name.equals("B52")
                || name.equals("B7")
                || name.equals("Y17")
                || name.equals("Y37")
                || name.equals("A7")
                || name.equals("A21_h")) {
            // Only modes listed above get id 10004. In any other mode a btnFunction widget keeps
            // its layout id and never reaches case 10004.
            CldModeUtils.initControl(10004, pObj,
                "btnFunction", viewClickListener);
        }
        if (name.equals("A2") || name.equals("A2_h")
                || name.equals("A1") || name.equals("A")
                || name.equals("B1") || name.equals("B4")
                || name.equals("A3")
                || name.equals("A6")
                || name.equals("A21")
                || name.equals("A21_h")
                || name.equals("A31")
                || name.equals("B51")
                || name.equals("B6")
                || name.equals("B52")
                || name.equals("B7")
                || name.equals("Y17")
                || name.equals("Y37")
                || name.equals("A7")) {
            // A1 is in this list but not in the btnFunction list, so its btnRoad works while
            // btnFunction stays unwired here.
            CldModeUtils.initControl(10005, pObj,
                "btnRoad", viewClickListener);
        }
        if (name.equals("A") || name.equals("A2")
                || name.equals("A2_h")
                || name.equals("A21") || name.equals("B1")
                || name.equals("B5")
                || name.equals("B4")
                || name.equals("A21_h")
                || name.equals("A3")
                || name.equals("A31")
                || name.equals("B7")
                || name.equals("A6")
                || name.equals("Y17")
                || name.equals("G5")
                || name.equals("Y37")
                || name.equals("A7")
                || name.equals("A8")
                || name.equals("T42")) {

            CldModeUtils.initControl(10008, pObj,
                "btnPostion", viewClickListener);
            // btnPostion1 is wired only in portrait, and forced visible and enabled. In landscape
            // it keeps its layout state.
            if (CldModeUtils.isPortraitScreen())
                CldModeUtils.initControl(10009, pObj,
                    "btnPostion1", viewClickListener, false, true);

            CldModeUtils.initControl(10010, pObj,
                "imgPostion", viewClickListener);

        }
        if (name.equals("A2") || name.equals("A2_h")
                || name.equals("A1")) {
            CldModeUtils.initControl(10006, pObj,
                "btnFoundWay", viewClickListener);
        }

        if (name.equals("A2") || name.equals("A2_h")
                || name.equals("A1")) {
            // PageControl1 is forced visible and enabled in these three modes only.
            CldModeUtils.initControl(11059, pObj,
                "PageControl1", viewClickListener, true, true);
        }

        // 初始化比例尺
        CldModeUtils.initControl(10011, pObj,
            "imgScale", null, true, true);
        // The scale image and label get no listener; they are display-only and always forced
        // visible.
        CldModeUtils.initControl(10012, pObj,
            "lblScale", null, true, true);

        // This lookup depends on the initControl call above having given imgScale id 10011. If the
        // layout lacks imgScale, no draw listener is set.
        HFImageWidget scale = (HFImageWidget) findWidgetById(pObj,
                10011
                );
        if (scale != null) {
            scale.setOnDrawListener(new CldMapSurround.ScalDrawner());
        }

        // Always returns true, whichever controls were found.
        return true;
    }

    /**
     * 通用按钮事件
     * 
     * @param pobjMode
     * @param vId
     * @return
     */
    public static boolean onCommClickHandler(final HFModeFragment pobjMode,
            int vId, HPSysEnv s_mDebug, final Resources resources,
            final Application application) {

        switch (vId) {

        // Zoom-in targets one level lower. For example, level 5 animates to 4. The target is not
        // clamped here; reaching a limit is only reported after the animation ends.
        case 10000:
            // Zoom statistics are recorded in portrait only.
            if (!HFModesManager.isLandScapeMode()) {
                CldNvStatistics.onEvent("eVerticalFunction_Event",
                    "eZoomIn_Value");
            }
            int zoomlevel = CldMapApi.getZoomLevel();
            CldMapScaleAnimation zoomInAnimation = new CldMapScaleAnimation(zoomlevel,
                zoomlevel - 1);
            zoomInAnimation.mDuration = 500L;
            zoomInAnimation.mListener = new CldMapAnimation.ICldMapAnimationListener() {

                        @Override
                        public void onAnimationEnd(CldMapAnimation animation) {
                            // Redraw the scale first so it matches the new level before the limit
                            // toast and the map update run.
                            CldMapSurround.drawScal();
                            if (CldMapApi.isMaxScal()) {
                                Toast.makeText(
                                    pobjMode.getContext(),
                                    resources
                                    .getString(R.string.hmimodeutils_toast_scale_max),
                                    Toast.LENGTH_SHORT).show();

                            }
                            CldKclanUtil.tryToUpdateKClanEvent();
                            updateMap();

                            // Message 2001 is broadcast only after updateMap, so listeners see the
                            // finished zoom.
                            HFModesManager.sendMessage(null,
                                2001, null, null);
                            // Route overlays are refreshed only in A3 with a planned bus route, or
                            // in A6. Other modes rely on updateMap alone.
                            if (isCurrentMode("A3")
                                    && CldBusLine.getInstance()
                                            .isPlannedRoute()) {
                                // 修改公交路线缩放等级
                                CldBusLine.getInstance()
                                        .updateBusLineViewInCurMapLevel();
                            } else if (isCurrentMode("A6")) {
                                CldWalkRoute.updateWalkViewAtScalChange();
                            }

                        }

                        @Override
                        public void onAnimationRepeat(CldMapAnimation animation) {

                        }

                        @Override
                        public void onAnimationStart(CldMapAnimation animation) {

                        }
                    };
            zoomInAnimation.start(0);
            break;
        case 10001:
            if (!HFModesManager.isLandScapeMode()) {
                CldNvStatistics.onEvent("eVerticalFunction_Event",
                    "eZoomOut_Value");
            }
            // Zoom-out targets one level higher. For example, level 5 animates to 6. This mirrors
            // case 10000 with the limit check reversed.
            int z = CldMapApi.getZoomLevel();
            CldMapScaleAnimation zoomOutAnimation = new CldMapScaleAnimation(z, z + 1);
            zoomOutAnimation.mDuration = 500L;
            zoomOutAnimation.mListener = new CldMapAnimation.ICldMapAnimationListener() {

                        @Override
                        public void onAnimationStart(CldMapAnimation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(CldMapAnimation animation) {

                        }

                        @Override
                        public void onAnimationEnd(CldMapAnimation animation) {
                            CldMapSurround.drawScal();
                            if (CldMapApi.isMinScal()) {
                                Toast.makeText(
                                    pobjMode.getContext(),
                                    resources
                                    .getString(R.string.hmimodeutils_toast_scale_min),
                                    Toast.LENGTH_SHORT).show();
                            }
                            CldKclanUtil.tryToUpdateKClanEvent();
                            updateMap();
                            HFModesManager.sendMessage(null,
                                2001, null, null);
                            if (isCurrentMode("A3")
                                    && CldBusLine.getInstance()
                                            .isPlannedRoute()) {

                                CldBusLine.getInstance()
                                        .updateBusLineViewInCurMapLevel();
                            } else if (isCurrentMode("A6")) {
                                CldWalkRoute.updateWalkViewAtScalChange();
                            }
                        }
                    };
            zoomOutAnimation.start(0);
            break;

            
        case 10004:
            // In A1 the function button opens A4 instead of the popup. It returns before any
            // statistics are recorded.
            if (pobjMode.getName().equals("A1")) {
                HFModesManager.createMode(CldNaviCtx
                        .getClass("A4"));
                return false;
            }
            // The button is looked up in the current mode, not in pobjMode. The popup is anchored
            // at that button's top-left position.
            HFModeWidget funMode = HFModesManager.getCurrentMode();
            String curMode = funMode != null ? funMode.getName() : null;
            HFButtonWidget btnFun = (HFButtonWidget) findWidgetById(
                funMode, 10004);
            if (btnFun != null) {
                HFWidgetBound rect = btnFun.getBound();
                Intent intent = new Intent();
                // Only these modes pass showButtons=false. For all other modes the extra is
                // absent.
                if ("B1".equals(curMode)
                        || "B4".equals(curMode)
                        || "B6".equals(curMode)
                        || "B51".equals(curMode)
                        || "B52".equals(curMode)) {
                    intent.putExtra("showButtons", false);
                }
                // Both orientations pass the same anchor extras; only the popup class differs.
                if (isPortraitScreen()) {
                    intent.putExtra("top", rect.getTop());
                    intent.putExtra("left", rect.getLeft());
                    HFModesManager.addMode(intent, CldModeF1.class);
                } else {
                    intent.putExtra("top", rect.getTop());
                    intent.putExtra("left", rect.getLeft());
                    HFModesManager.addMode(intent, CldModeF1_H.class);
                }
                // This event is recorded only when the button was found and the popup opened.
                CldNvStatistics.onEvent("eVerticalFunction_Event",
                    "eMapLay_Value");
            }
            break;
        case 10005:
            HFModeWidget pm = HFModesManager.getCurrentMode();
            // The F14 popup is added only in portrait, outside navigation modes, and while the
            // road guide has not been shown. Both branches toggle traffic and refresh the map.
            if ((!GuideSharePreUtils
                    .hasGuide(GuideSharePreUtils.GuideType.IMG_ROAD) && isPortraitScreen() && (!isnNaviMode(pm)))) {
                CldKclanUtil.setTmcSwitch(pobjMode);
                CldMapController.getInstatnce().updateMap(true);
                HFButtonWidget tmc = (HFButtonWidget) findWidgetById(pm,
                    10005);
                if (tmc != null) {
                    HFWidgetBound rect = tmc.getBound();
                    Intent intent = new Intent();
                    intent.putExtra("top", rect.getTop());
                    intent.putExtra("left", rect.getLeft());
                    HFModesManager.addMode(intent, CldModeF14.class);
                }
            } else {
                CldKclanUtil.setTmcSwitch(pobjMode);
                CldMapController.getInstatnce().updateMap(true);
            }
            // Traffic statistics are recorded on every tap, whichever branch ran.
            CldNvStatistics.onEvent("eVerticalFunction_Event",
                "eRoadTraffic_Value");
            
            break;
        case 10006:
            // When a result is pending, this broadcasts 2082 and skips the F31 popup. It is the
            // only branch in this handler that returns true.
            if (CldNRPoiSearchUtil.isHaveNRPoi()) {
                HFModesManager.sendMessage(null,
                    2082,
                    null, null);
                return true;
            }
            HFButtonWidget btnRoad = (HFButtonWidget) findWidgetById(
                    HFModesManager.getCurrentMode(), 10006);
            if (btnRoad != null) {
                HFWidgetBound rect = btnRoad.getBound();
                Intent intent = new Intent();
                intent.putExtra("top", rect.getTop());
                intent.putExtra("left", rect.getLeft());
                HFModesManager.addMode(intent, CldNaviCtx.getClass("F31"));
            }
            break;
        case 10007:
            HFModeWidget pMap = HFModesManager.getCurrentMode();
            if (pMap == null) {
                return false;
            }
            // A missing mode or missing guide image returns false before the guide message is
            // marked finished.
            HFImageWidget guideImg = (HFImageWidget)findWidgetById(
                pMap, 10007
                );
            if (guideImg == null) {
                return false;

            }
            guideImg
            .setVisibility(View.GONE);
            // The image is hidden first; then message 2224 is marked finished on the "A" guide
            // manager.
            CldGuideMessageManager.getInstance("A")
                    .finishedMsg(2224);
            break;
        case 10008:
        // The main and the portrait-only location buttons share one action.
        case 10009:
            CldLocationUtil.dealClickMyLoc(pobjMode);
            CldNvStatistics.onEvent("eVerticalFunction_Event",
                "eLocation_Value");
            
            break;
        default:
            break;
        }
        // Every handled id ends here with false. Only the 10006 path with a pending result returns
        // true, so callers cannot treat false as "not handled".
        return false;
    }

    public static boolean initCommonLandControls(HFModeWidget pObj,
            HFBaseWidget.HFOnWidgetClickInterface viewClickListener) {
        pObj.getName();

        // btnVoice gets id 10013 only when the mode supports voice, so case 10013 is reachable
        // only there.
        if (CldModeUtils.isHasVoice(pObj)) {
            // 语音
            CldModeUtils.initControl(10013, pObj,
                "btnVoice", viewClickListener);

        }

        CldModeUtils.initControl(10014, pObj,
            "btnLeft", viewClickListener);

        CldModeUtils.initControl(10015, pObj,
            "btnMore", viewClickListener);
        return true;
    }

    /**
     * 横屏下点击事件
     * 
     * @param pobjMode
     * @param vId
     * @param s_mDebug
     * @param resources
     * @param application
     * @return
     */
    public static boolean onCommClickLandHandler(final HFModeFragment pobjMode,
            int vId, HPSysEnv s_mDebug, final Resources resources,
            final Application application) {

        switch (vId) {
        case 10014:
            // The soft keyboard is hidden before leaving so it does not stay over the next mode.
            if (pobjMode != null && pobjMode.getActivity() != null) {
                CldInputMethodHelper.hideSoftInput(pobjMode
                        .getActivity());
            }
            // Modes with voice jump back to A0; all others go back one step.
            if (CldModeUtils.isHasVoice(pobjMode)) {
                HFModesManager.returnToMode("A0");
            } else {
                HFModesManager.returnMode();
            }
            break;
        case 10015:
            HFModesManager.addMode(CldNaviCtx.getClass("F35"));
            break;
        case 10013:
            // The mode name is captured before the speech mode opens. On success this returns to
            // the mode the user started from, then opens S1_H on top with the spoken text.
            final String modeName = HFModesManager.getCurrentMode().getName();
            CldSpeachUtils.createSpeachMode(new CldSpeachUtils.SpeachListener() {

                @Override
                public void onSuccess(String content) {
                    HFModesManager.returnToMode(modeName);
                    Intent intent = new Intent();
                    intent.setClass(CldNvBaseEnv.getAppContext(), CldNaviCtx.getClass("S1_H"));
                    intent.putExtra("isVoice", true);
                    intent.putExtra("searchContent", content);
                    HFModesManager.createMode(intent);
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onCancel() {

                }
            });
            break;
        default:
            break;
        }
        return false;
    }

    /***
     * 初始化图层信息
     * 
     * @param id
     *            图层图层
     * @param root
     * @param name
     *            图层名称
     * @param visible
     *            显示状态
     */
    public static void initLayer(int id, HFModeWidget root, String name,
            boolean visible) {
        // A null root or a missing layer is ignored. Hidden layers use View.INVISIBLE rather than
        // View.GONE.
        if (root == null)
            return;
        HFLayerWidget layer = root.findLayerByName(name);
        if (layer != null) {
            layer.setWidgetId(id);
            layer
                    .setVisibility(visible ? View.VISIBLE
                            : View.INVISIBLE);
        }
    }

    /***
     * 初始化图层信息
     * 
     * @param id
     *            图层图层
     * @param root
     * @param name
     *            图层名称
     */
    public static void initLayer(int id, HFModeWidget root, String name) {
        // Only the id is assigned; visibility stays as the layout defined it.
        if (root == null)
            return;
        HFLayerWidget layer = findLayerByName(root, name);
        if (layer != null) {
            layer.setWidgetId(id);
        }
    }

    /***
     * 仅仅重新初始化控件的状态信息
     * 
     * @param root
     * @param id
     * @param visible
     * @param enable
     */
    public static void initControlSimple(HFModeWidget root, int id,
            boolean visible, boolean enable) {
        // Only visibility and enabled state change. The widget must already carry its id from
        // initControl.
        if (root == null)
            return;
        HFBaseWidget widget = findWidgetById(root, id);
        if (widget != null) {
            widget.setVisible(visible);
            widget.setEnabled(enable);
        }
    }

    /***
     * 初始化控件信息
     * 
     * @param id
     *            不变不能重复
     * @param root
     * @param name
     *            当前size内唯一 否则findByName只能找到第一个
     * @param onWidgetClickInterface
     * @param visible
     * @param enable
     * @return
     */
    public static HFBaseWidget initControl(int id, HFModeWidget root,
            String name, HFBaseWidget.HFOnWidgetClickInterface onWidgetClickInterface,
            boolean visible, boolean enable) {

        // A null root or an unknown name returns null. A null listener keeps whatever listener the
        // widget already had.
        HFBaseWidget widget = null;
        if (root != null) {
            widget = findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                widget.setVisible(visible);
                widget.setEnabled(enable);
                if (onWidgetClickInterface != null)
                    widget.setOnClickListener(onWidgetClickInterface);

            }
        }
        return widget;
    }

    /**
     * Unlike the overload above, this leaves visibility and enabled state untouched.
     */
    public static HFBaseWidget initControl(int id, HFModeWidget root,
            String name, HFBaseWidget.HFOnWidgetClickInterface onWidgetClickInterface) {
        HFBaseWidget widget = null;
        if (root != null) {
            widget = findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                if (onWidgetClickInterface != null)
                    widget.setOnClickListener(onWidgetClickInterface);

            }
        }
        return widget;
    }

    /**
     * 初始化layer上面的控件
     * 
     * @param id
     * @param root
     * @param name
     * @param onWidgetClickInterface
     * @return
     */
    public static HFBaseWidget initLayControl(int id, HFLayerWidget root,
            String name, HFBaseWidget.HFOnWidgetClickInterface onWidgetClickInterface) {

        HFBaseWidget widget = null;
        if (root != null) {
            widget = findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                if (onWidgetClickInterface != null)
                    widget.setOnClickListener(onWidgetClickInterface);

            }
        }
        return widget;
    }

    /**
     * 初始化List的各种参数
     * 
     * @param id
     * @param root
     * @param name
     * @param adapter
     * @param hFOnListGroupClickInterface
     * @return
     */
    public static HFExpandableListWidget initListView(int id,
            HFModeWidget root, String name,
            HFExpandableListWidget.HFExpandableAdapterWidget adapter,
            HFExpandableListWidget.HFOnListGroupClickInterface hFOnListGroupClickInterface) {
        HFExpandableListWidget widget = null;
        if (root != null) {
            // The cast throws ClassCastException if the name belongs to a widget of another type.
            widget = (HFExpandableListWidget) findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                if (hFOnListGroupClickInterface != null)
                    widget
                            .setOnGroupClickListener(hFOnListGroupClickInterface);
                if (adapter != null) {
                    widget.setAdapter(adapter);
                }

            }
        }

        return widget;
    }

    /**
     * 初始化EDIT相关
     * 
     * @param id
     * @param root
     * @param name
     * @param hFOnTextChangedInterface
     */
    public static void initEdit(int id, HFModeWidget root, String name,
            HFEditWidget.HFOnTextChangedInterface hFOnTextChangedInterface) {
        if (root != null) {
            // The cast throws ClassCastException if the name is not an edit widget.
            HFEditWidget widget = (HFEditWidget) findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                if (hFOnTextChangedInterface != null)
                    widget.setOnTextChangedListener(hFOnTextChangedInterface);
            }
        }

    }

    /***
     * 设置控件可用状态
     * 
     * @param root
     * @param id
     * @param name
     * @param enable
     */
    public static void setWidgetEnabled(HFModeWidget root, int id, String name,
            boolean enable) {
        HFBaseWidget widget = null;
        // A non-empty name takes priority; the id is used only when name is null or empty.
        if (name != null && name.length() > 0) {
            widget = findWidgetByName(root, name);
        } else {
            widget = root.findWidgetById(id);
        }

        if (widget != null) {
            widget.setEnabled(enable);
        }
    }

    /***
     * 设置图层显示状态
     * 
     * @param root
     * @param id
     * @param visible
     */
    public static void setLayerVisible(HFModeWidget root, int id,
            boolean visible) {
        // Unlike the name overload, this calls setVisible instead of setting a View visibility
        // constant.
        HFLayerWidget widget = findLayerById(root, id);
        if (widget != null) {
            widget.setVisible(visible);
        }
    }

    /***
     * 设置图层显示状态
     * 
     * @param root
     * @param id
     * @param name
     * @param visible
     */
    public static void setLayerVisible(HFModeWidget root, int id, String name,
            boolean visible) {
        HFLayerWidget widget = null;
        // A non-empty name takes priority over the id. Hidden layers use View.INVISIBLE rather
        // than View.GONE.
        if (name != null && name.length() > 0) {
            widget = root.findLayerByName(name);
        } else {
            widget = findLayerById(root, id);
        }
        if (widget != null) {
            widget
                    .setVisibility(visible ? View.VISIBLE
                            : View.INVISIBLE);
        }
    }

    /***
     * 设置控件显示状态
     * 
     * @param root
     * @param id
     * @param name
     * @param visible
     */
    public static void setWidgetVisible(HFModeWidget root, int id, String name,
            boolean visible) {
        HFBaseWidget widget = null;
        // A non-empty name takes priority; the id is used only when name is null or empty.
        if (name != null && name.length() > 0) {
            widget = findWidgetByName(root, name);
        } else {
            widget = findWidgetById(root, id);
        }
        if (widget != null) {
            widget.setVisible(visible);
        }
    }

    /***
     * 设置控件显示状态
     * 
     * @param root
     * @param id
     * @param visible
     */
    public static void setWidgetVisible(HFModeWidget root, int id,
            boolean visible) {

        HFBaseWidget widget = findWidgetById(root, id);

        if (widget != null) {
            widget.setVisible(visible);
        }
    }
}
