/*
 * Shared static helpers for the mode screens: they give named layout widgets fixed ids and click
 * listeners, handle clicks on the common map controls, switch orientation, start and end real or
 * simulated guidance, and format text, distances and layouts. A screen calls initCommonControls or
 * initCommonLandControls to stamp ids from CldCommCtrlId onto its widgets, and those same ids are
 * what onCommClickHandler and onCommClickLandHandler switch on. enterNaviGationMode saves the
 * orientation and map angle in static fields before launching guidance; its cancel, interrupt and
 * finish callbacks, and naviOnFinish, read them back to restore the map and orientation and to
 * pick the mode to return to. Other static state is shared by all callers: the push-up layer saved
 * by showPushUpLay, the last orientation requested through setOration, and the timing fields of
 * checkDayNight. Messages go out through HFModesManager using ids from the nested CLDMessageId
 * table.
 */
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
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import cnv.hf.widgets.HFDrawableWidget;
import cnv.hf.widgets.HFDynamicDrawable;
import cnv.hf.widgets.HFLabelWidget;
import com.belbetra.cm.ui.search.mode.CldModeP5;
import com.belbetra.cm.ui.search.util.CldPoiDetail;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.api.CldOnPoiDetailSearchResultListener;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.utils.CldGBK2Alpha;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPVoiceAPI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import cnv.hf.widgets.HFMapActivity;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldAvoidUtils;
import com.belbetra.cm.ui.navi.util.CldUiGuideUtil;
import com.belbetra.cm.ui.travel.mode.CldModeG5;
import com.belbetra.cm.ui.travel.util.CldUiTravel;
import com.belbetra.cm.ui.webbrowser.CldModeWebBrowse;
import com.belbetra.cm.ui.webbrowser.CldWebBrowser;
import com.belbetra.cm.util.hy.CldElectfenceAPI;
import com.belbetra.cm.util.more.CldMoreUtil;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.search.CldDNPoiSearchUtil;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.statistics.CldStatistics;
import com.belbetra.nv.anim.CldMapMoveAnimation;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.ols.module.team.CldKTeamAPI;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.utils.CldNumber;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;
import hmi.packages.HPGLRenderer;
import android.content.ActivityNotFoundException;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import com.belbetra.cm.ui.navi.mode.CldModeLibA;
import com.belbetra.cm.ui.navi.util.CldGuideRecord;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.nv.search.CldPositonInfos.PisitionListener;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.CldDisLimit;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.utils.CldDigit2Cnchars;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDInfo;
import hmi.packages.HPGuidanceAPI.HPGDVoiceSettings;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPVoiceAPI.HPVoiceId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.cm.ui.mapmgr.util.CldMapmgrUtil;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.location.CldLocationManager;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.map.assist.CldMapSkin;
import com.belbetra.nv.setting.CldKclanSetting;
import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPMathAPI;
import java.io.File;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.widget.ListAdapter;
import cnv.hf.widgets.HFImageListWidget;
import java.util.Arrays;
import com.belbetra.olsbase.CldOlsErrManager;

/**
 * 界面工具类。
 */
public class CldModeUtils {

    /**
     * Orientation requests understood by setOration: SENSOR maps to SCREEN_ORIENTATION_SENSOR,
     * PORTRAIT to SCREEN_ORIENTATION_PORTRAIT and LANDSCAPE to
     * SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so a LANDSCAPE request still lets the sensor choose
     * between the two landscape sides.
     */
    public static enum CldOrationType {
        SENSOR, PORTRAIT, LANDSCAPE
    }

    /**
     * Mode names for which isMapMode returns true; isTravelMode also treats every name outside
     * this list as a travel mode. Lookups use String.equals, so the names are case-sensitive.
     */
    private static String[] mapModeTable = { "A1", "A", "A5", "A5_h", "A2",
            "A2_h", "A21", "A21_h", "B1", "B5", "B51", "B52", "B6", "B4", "B7",
            "A3", "A31", "A6", "Y17", "G5", "Y37", "A7", "A8", "T42", "K2",
            "K21", "B8", "B1" };

    /**
     * Mode names accepted by isnCarMode. The list differs from mapModeTable by including F33 and
     * F1 and by leaving out T42, K2 and K21, so the two lists have to be edited separately.
     */
    private static String[] carModeTable = { "A1", "A", "A5", "A5_h", "A2",
            "A2_h", "A21", "A21_h", "F33", "F1", "B1", "B5", "B51", "B52",
            "B6", "B4", "B7", "A3", "A31", "A6", "Y17", "G5", "Y37", "A7",
            "A8", "B8", "B1" };

    /** 存放为导航模式的界面 */
    private static String[] naviModeTable = { "A1", "A4", "A5", "A5_h" };

    /**
     * Modes whose layouts carry the four zoom widgets. isShowZoomButton checks this list, and
     * initCommonControls and updateZoomButton then fetch btnZoomIn, btnZoomOut, imgZoomIn and
     * imgZoomOut by name and call setVisible on them directly, so every mode listed here must
     * define all four.
     */
    private static String[] zoomModeTable = { "A", "A2", "A2_h", "A21", "A3",
            "A31", "A6", "G5", "B5", "B1", "B4", "B7", "A8", "A7", "T42" };

    /** 屏幕旋转状态的模式 */
    public static CldOrationType orationTypeBack = CldOrationType.PORTRAIT;

    /**
     * Map view angle saved so it can be put back after guidance. The class-load value is replaced
     * in enterNaviGationMode's onSuccess; onInterupt, onCancle, naviOnFinish and
     * setMapAsNoNavigationMode restore the map angle from it.
     */
    public static int backMapAngleView = CldMapApi.getMapAngleView();

    /**
     * True when the screen was portrait at the last guidance launch. enterNaviGationMode refreshes
     * it just before launching, and the end-of-guidance paths use it both to request PORTRAIT or
     * LANDSCAPE and to choose "A" or "A0" as the mode to return to.
     */
    public static boolean backIsOrientation = isPortraitScreen();
    /**
     * Original top and left of the layer currently pushed up by showPushUpLay; hidePushUpLay
     * writes its top back. Null means no layer is pushed, and hidePushUpLay then does nothing.
     */
    static HPDefine.HPIRect pushUpLayerRectBack = null;
    /**
     * Id of the pushed layer, -1 when none. showPushUpLay compares the requested id with this
     * value to ignore a repeated request for the same layer.
     */
    static int pushUpLayerIdBack = -1;
    /**
     * Id of the play layer that showPushUpLay made visible; hidePushUpLay hides the layer with
     * this id.
     */
    static int pushUpPlayLayerIdBack = -1;

    /**
     * Tracks whether a push-up is active: showPushUpLay sets it, and hidePushUpLay and
     * resetPushUpLay clear it.
     */
    private static boolean isShowPushUpLay = false;

    /**
     * When false, promptOpenGpsSwitch stays silent, but only while "A1" is the current mode; every
     * other mode still gets the prompt.
     */
    private static boolean isNeedPromoteOpenGps = true;

    /**
     * Time of the last evaluation in checkDayNight, used for its 10-second throttle between
     * non-entry calls.
     */
    private static long mLoastCheckMs = 0L;
    /**
     * Time at which checkDayNight last switched an existing render mode; while it is non-zero and
     * less than 30 minutes old, checkDayNight returns at once.
     */
    private static long mLoastChangeMs = 0L;
    /**
     * Colour applied by setHBGlineBackColor; set through setHBGLineColor and 0 until then.
     */
    private static int hBglineColor = 0;

    /**
     * POI handed to the detail screen: jumpToP5 writes it on the UI thread immediately before
     * creating CldModeP5.
     */
    public static CldSearchSpec.CldPoiInfo poispec = null;

    /**
     * Public flag with a setter and getter pair; nothing else in this class reads or writes it.
     */
    public static boolean secondComeIn = false;

    /**
     * Gives the shared map controls of a mode their CldCommCtrlId ids and the click listener,
     * choosing which controls by the mode's name. initControl skips any name the layout lacks, so
     * such a control simply never reports its id. The ids set here are the ones onCommClickHandler
     * switches on. Returns true in every case.
     */
    public static boolean initCommonControls(HFModeWidget pObj,
            HFBaseWidget.HFOnWidgetClickInterface viewClickListener) {
        // The mode must have a non-null name: every feature block below calls equals on it, and
        // each block's list of names decides which controls are wired on that screen.
        String name = pObj.getName();

        // 初始化缩放事件
        CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_MAPZOOMIN, pObj,
            "btnZoomIn", viewClickListener);
        // The zoom buttons and images are wired for every mode regardless of name; whether they
        // are shown is decided in the block just below.
        CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_MAPZOOMout, pObj,
            "btnZoomOut", viewClickListener);
        // The zoom images get ids but a null listener, so initControl leaves any listener they
        // already had, and onCommClickHandler has no case for their ids.
        CldModeUtils.initControl(CldCommCtrlId.COMMON_IMG_MAPZOOMIN, pObj,
            "imgZoomIn", null);
        CldModeUtils.initControl(CldCommCtrlId.COMMON_IMG_MAPZOOMOUT, pObj,
            "imgZoomOut", null);

        // 是否显示缩放按钮
        if (CldModeUtils.isShowZoomButton(pObj)) {
            // The showzoombuttion setting defaults to false when it was never stored, which hides
            // all four zoom widgets in the modes of zoomModeTable; modes outside that table keep
            // whatever visibility their layout sets.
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
            // Only modes listed above get id COMMON_BTN_MAPCTRL. In any other mode a btnFunction
            // widget keeps its layout id and never reaches that case.
            CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_MAPCTRL, pObj,
                "btnFunction", viewClickListener);
        }
        // The traffic (TMC) button list is the function-button list above plus "A1"; both lists
        // must be kept in step with the layouts that actually contain btnFunction and btnRoad.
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
            // In these modes btnRoad reports COMMON_BTN_TMCSWITCH, which toggles traffic display
            // in onCommClickHandler and may open the F14 popup.
            CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_TMCSWITCH, pObj,
                "btnRoad", viewClickListener);
        }
        // The position-control list includes B5, G5, A8 and T42, which have no function or traffic
        // button here, and omits A1, B51, B6 and B52, which do.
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

            CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_POSITION, pObj,
                "btnPostion", viewClickListener);
            // btnPostion1 is wired only in portrait and is forced visible and enabled by the
            // six-argument initControl; in landscape it keeps its layout id and state. Both
            // position ids share one case in onCommClickHandler.
            if (CldModeUtils.isPortraitScreen())
                CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_POSITION_TURN, pObj,
                    "btnPostion1", viewClickListener, false, true);

            // imgPostion receives the listener as well, but onCommClickHandler has no case for
            // COMMON_IMG_POSITION, so a tap on the image reaches the default branch and returns
            // false.
            CldModeUtils.initControl(CldCommCtrlId.COMMON_IMG_POSITION, pObj,
                "imgPostion", viewClickListener);

        }
        if (name.equals("A2") || name.equals("A2_h")
                || name.equals("A1")) {
            // The near-route button exists only in A2, A2_h and A1; its handler either clears a
            // pending near-route result or opens F31 anchored at the button.
            CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_NEARROUTE, pObj,
                "btnFoundWay", viewClickListener);
        }

        if (name.equals("A2") || name.equals("A2_h")
                || name.equals("A1")) {
            // PageControl1 is forced visible and enabled in the same three modes, using an id from
            // the 11000 navigation block rather than the 10000 common block.
            CldModeUtils.initControl(CldCommCtrlId.WIDGET_ID_NR_SERCH_VIEWPAGE, pObj,
                "PageControl1", viewClickListener, true, true);
        }

        // 初始化比例尺
        CldModeUtils.initControl(CldCommCtrlId.COMMON_IMG_SCAL, pObj,
            "imgScale", null, true, true);
        // The scale image and label are forced visible and enabled with no listener, so they show
        // in every mode whose layout has them.
        CldModeUtils.initControl(CldCommCtrlId.COMMON_LBL_SCAL, pObj,
            "lblScale", null, true, true);

        // This lookup depends on the initControl call above having given imgScale id
        // COMMON_IMG_SCAL. If the layout lacks imgScale, no draw listener is set.
        HFImageWidget scale = (HFImageWidget) findWidgetById(pObj,
                CldCommCtrlId.COMMON_IMG_SCAL
                );
        // Each call installs a fresh ScalDrawner on the scale image found by the id assigned
        // above.
        if (scale != null) {
            scale.setOnDrawListener(new CldMapSurround.ScalDrawner());
        }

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

        // Dispatches on the id assigned in initCommonControls. pobjMode supplies the context for
        // toasts and the name for the function-button special case, while most cases look their
        // button up again on HFModesManager.getCurrentMode(), which need not be pobjMode.
        switch (vId) {

        case CldCommCtrlId.COMMON_BTN_MAPZOOMIN:
            // The vertical-function statistic is logged only when the manager is not in landscape
            // mode; the zoom itself runs in both orientations.
            if (!HFModesManager.isLandScapeMode()) {
                CldNvStatistics.onEvent("eVerticalFunction_Event",
                    "eZoomIn_Value");
            }
            // Zoom-in targets one level lower, e.g. level 5 animates to 4. The limit is not
            // checked before starting; isMaxScal is consulted only after the 500 ms animation
            // ends, to decide whether to show the maximum-scale toast.
            int zoomlevel = CldMapApi.getZoomLevel();
            CldMapScaleAnimation zoomInAnimation = new CldMapScaleAnimation(zoomlevel,
                zoomlevel - 1);
            zoomInAnimation.mDuration = 500L;
            // Runs when the animation finishes: redraw the scale widget, toast at the limit,
            // refresh KClan events, request a map update, announce the scale change, then patch
            // mode-specific overlays.
            zoomInAnimation.mListener = new CldMapAnimation.ICldMapAnimationListener() {

                        @Override
                        public void onAnimationEnd(CldMapAnimation animation) {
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

                            // MSG_ID_MAP_SCAL_CHANGE is broadcast only after updateMap, so listeners
                            // see the finished zoom.
                            HFModesManager.sendMessage(null,
                                CLDMessageId.MSG_ID_MAP_SCAL_CHANGE, null, null);
                            // Only "A3" with a planned bus line and "A6" need overlays recomputed
                            // for the new level. isCurrentMode reads the mode on top when the
                            // animation ends, which may differ from the mode that was tapped.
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
        case CldCommCtrlId.COMMON_BTN_MAPZOOMout:
            if (!HFModesManager.isLandScapeMode()) {
                CldNvStatistics.onEvent("eVerticalFunction_Event",
                    "eZoomOut_Value");
            }
            // Zoom-out targets one level higher. For example, level 5 animates to 6. This mirrors
            // case COMMON_BTN_MAPZOOMIN with the limit check reversed.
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
                            // The minimum-scale check likewise runs only after the animation has
                            // ended, so the toast appears after the zoom-out tap that reached the
                            // limit.
                            if (CldMapApi.isMinScal()) {
                                Toast.makeText(
                                    pobjMode.getContext(),
                                    resources
                                    .getString(R.string.hmimodeutils_toast_scale_min),
                                    Toast.LENGTH_SHORT).show();
                            }
                            // Same post-zoom sequence as the zoom-in listener; the two listeners
                            // have to be kept in step when either changes.
                            CldKclanUtil.tryToUpdateKClanEvent();
                            updateMap();
                            HFModesManager.sendMessage(null,
                                CLDMessageId.MSG_ID_MAP_SCAL_CHANGE, null, null);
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

            
        case CldCommCtrlId.COMMON_BTN_MAPCTRL:
            // In "A1" the function button opens A4 instead of the F1 popup and returns before the
            // statistic is logged.
            if (pobjMode.getName().equals("A1")) {
                HFModesManager.createMode(CldNaviCtx
                        .getClass("A4"));
                return false;
            }
            // The button is looked up on the current mode; with no current mode funMode is null,
            // findWidgetById returns null and nothing opens.
            HFModeWidget funMode = HFModesManager.getCurrentMode();
            String curMode = funMode != null ? funMode.getName() : null;
            HFButtonWidget btnFun = (HFButtonWidget) findWidgetById(
                funMode, CldCommCtrlId.COMMON_BTN_MAPCTRL);
            if (btnFun != null) {
                HFWidgetBound rect = btnFun.getBound();
                Intent intent = new Intent();
                // B1, B4, B6, B51 and B52 put showButtons=false into the intent; every other mode
                // leaves the extra out entirely.
                if ("B1".equals(curMode)
                        || "B4".equals(curMode)
                        || "B6".equals(curMode)
                        || "B51".equals(curMode)
                        || "B52".equals(curMode)) {
                    intent.putExtra("showButtons", false);
                }
                // Both orientations pass the button's top and left as extras; only the popup class
                // differs, CldModeF1 in portrait and CldModeF1_H otherwise.
                if (isPortraitScreen()) {
                    intent.putExtra("top", rect.getTop());
                    intent.putExtra("left", rect.getLeft());
                    HFModesManager.addMode(intent, CldModeF1.class);
                } else {
                    intent.putExtra("top", rect.getTop());
                    intent.putExtra("left", rect.getLeft());
                    HFModesManager.addMode(intent, CldModeF1_H.class);
                }
                CldNvStatistics.onEvent("eVerticalFunction_Event",
                    "eMapLay_Value");
            }
            break;
        case CldCommCtrlId.COMMON_BTN_TMCSWITCH:
            HFModeWidget pm = HFModesManager.getCurrentMode();
            // The F14 popup opens only in portrait, outside the modes of naviModeTable, and while
            // GuideSharePreUtils reports no IMG_ROAD guide. In every case the TMC switch is
            // toggled and the map redrawn before anything else.
            if ((!GuideSharePreUtils
                    .hasGuide(GuideSharePreUtils.GuideType.IMG_ROAD) && isPortraitScreen() && (!isnNaviMode(pm)))) {
                CldKclanUtil.setTmcSwitch(pobjMode);
                CldMapController.getInstatnce().updateMap(true);
                HFButtonWidget tmc = (HFButtonWidget) findWidgetById(pm,
                    CldCommCtrlId.COMMON_BTN_TMCSWITCH);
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
            // Logged for every tap whichever branch ran, including in landscape, unlike the zoom
            // statistics.
            CldNvStatistics.onEvent("eVerticalFunction_Event",
                "eRoadTraffic_Value");
            
            break;
        case CldCommCtrlId.COMMON_BTN_NEARROUTE:
            // When a result is pending, this broadcasts MSG_ID_NR_CLEAR_SEARCH_RESULT and skips the
            // F31 popup. It is the only branch in this handler that returns true.
            if (CldNRPoiSearchUtil.isHaveNRPoi()) {
                HFModesManager.sendMessage(null,
                    CLDMessageId.MSG_ID_NR_CLEAR_SEARCH_RESULT,
                    null, null);
                return true;
            }
            // Reached only when no near-route result is pending; the F31 popup is anchored with
            // the button's top and left taken from the current mode.
            HFButtonWidget btnRoad = (HFButtonWidget) findWidgetById(
                    HFModesManager.getCurrentMode(), CldCommCtrlId.COMMON_BTN_NEARROUTE);
            if (btnRoad != null) {
                HFWidgetBound rect = btnRoad.getBound();
                Intent intent = new Intent();
                intent.putExtra("top", rect.getTop());
                intent.putExtra("left", rect.getLeft());
                HFModesManager.addMode(intent, CldNaviCtx.getClass("F31"));
            }
            break;
        case CldCommCtrlId.COMMON_IMG_ROAD:
            HFModeWidget pMap = HFModesManager.getCurrentMode();
            // Each failure here returns false before anything is hidden or marked finished.
            if (pMap == null) {
                return false;
            }
            // initCommonControls never assigns COMMON_IMG_ROAD, so this case fires only for a
            // widget that was given that id through another initControl call.
            HFImageWidget guideImg = (HFImageWidget)findWidgetById(
                pMap, CldCommCtrlId.COMMON_IMG_ROAD
                );
            if (guideImg == null) {
                return false;

            }
            guideImg
            .setVisibility(View.GONE);
            // The image is hidden first; then message MSG_ID_GUIDE_SHOW_IMG_ROAD is marked finished
            // on the "A" guide manager.
            CldGuideMessageManager.getInstance("A")
                    .finishedMsg(CLDMessageId.MSG_ID_GUIDE_SHOW_IMG_ROAD);
            break;
        // Both position ids share one action, so btnPostion and the portrait-only btnPostion1
        // behave the same and log the same statistic.
        case CldCommCtrlId.COMMON_BTN_POSITION:
        case CldCommCtrlId.COMMON_BTN_POSITION_TURN:
            CldLocationUtil.dealClickMyLoc(pobjMode);
            CldNvStatistics.onEvent("eVerticalFunction_Event",
                "eLocation_Value");
            
            break;
        default:
            break;
        }
        // Every handled id ends here with false. Only the COMMON_BTN_NEARROUTE path with a pending
        // result returns true, so callers cannot treat false as "not handled".
        return false;
    }

    /**
     * Landscape counterpart of initCommonControls: wires the voice button only for modes
     * isHasVoice accepts, and btnLeft and btnMore for all modes, keeping their layout visibility.
     * The ids set here are the ones onCommClickLandHandler switches on. Returns true in every
     * case.
     */
    public static boolean initCommonLandControls(HFModeWidget pObj,
            HFBaseWidget.HFOnWidgetClickInterface viewClickListener) {
        pObj.getName();

        // btnVoice gets id COMMON_BTN_VIOCE only when the mode supports voice, so its case is
        // reachable only there.
        if (CldModeUtils.isHasVoice(pObj)) {
            // 语音
            CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_VIOCE, pObj,
                "btnVoice", viewClickListener);

        }

        // btnLeft is wired in every landscape mode; its handler hides the keyboard before leaving
        // the mode.
        CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_LEFT, pObj,
            "btnLeft", viewClickListener);

        CldModeUtils.initControl(CldCommCtrlId.COMMON_BTN_MORE, pObj,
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

        // Handles the three landscape ids; every path, handled or not, ends by returning false.
        switch (vId) {
        case CldCommCtrlId.COMMON_BTN_LEFT:
            // The keyboard is hidden only when the fragment is attached to an activity; the
            // navigation below runs either way.
            if (pobjMode != null && pobjMode.getActivity() != null) {
                CldInputMethodHelper.hideSoftInput(pobjMode
                        .getActivity());
            }
            // Modes with voice return to "A0"; the eight modes excluded by isHasVoice just pop one
            // mode.
            if (CldModeUtils.isHasVoice(pobjMode)) {
                HFModesManager.returnToMode("A0");
            } else {
                HFModesManager.returnMode();
            }
            break;
        // Opens F35 on top of the current mode with no intent extras.
        case CldCommCtrlId.COMMON_BTN_MORE:
            HFModesManager.addMode(CldNaviCtx.getClass("F35"));
            break;
        case CldCommCtrlId.COMMON_BTN_VIOCE:
            // The name is captured before the speech UI opens so onSuccess can return to this
            // exact mode; this line needs a current mode to exist.
            final String modeName = HFModesManager.getCurrentMode().getName();
            CldSpeachUtils.createSpeachMode(new CldSpeachUtils.SpeachListener() {

                @Override
                public void onSuccess(String content) {
                    // Returns to the captured mode first and then creates S1_H with isVoice true
                    // and the recognised text as searchContent. Failed and cancelled recognition
                    // leave everything as it was.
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
        // A null root is ignored, and a layer name that is not found is ignored without error.
        if (root == null)
            return;
        // Looks up directly on root, so an empty name reaches findLayerByName unfiltered, unlike
        // the three-argument overload which returns early through the static helper.
        HFLayerWidget layer = root.findLayerByName(name);
        if (layer != null) {
            layer.setWidgetId(id);
            // false means INVISIBLE, not GONE, so the hidden layer still takes up its space in the
            // layout.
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
        if (root == null)
            return;
        // Goes through the static helper, which returns null for an empty name, so nothing is
        // changed in that case.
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
        if (root == null)
            return;
        // Only visibility and enabled state change; the id and listener stay as previously set.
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

        // Finds the widget by name, then stamps the numeric id and forces visibility and enabled
        // state. The result is null when root is null or the name is absent, so callers must check
        // it before use.
        HFBaseWidget widget = null;
        if (root != null) {
            widget = findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                widget.setVisible(visible);
                widget.setEnabled(enable);
                // A null listener leaves any existing listener in place rather than clearing it.
                if (onWidgetClickInterface != null)
                    widget.setOnClickListener(onWidgetClickInterface);

            }
        }
        return widget;
    }

    public static HFBaseWidget initControl(int id, HFModeWidget root,
            String name, HFBaseWidget.HFOnWidgetClickInterface onWidgetClickInterface) {
        // Same as the six-argument overload except that visibility and enabled state stay as the
        // layout defined them.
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

        // Searches only inside the given layer, so the same widget name can be wired to different
        // ids in different layers of one mode.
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
            // The cast assumes the named widget is an expandable list; any other widget type
            // throws ClassCastException here.
            widget = (HFExpandableListWidget) findWidgetByName(root, name);
            if (widget != null) {
                widget.setId(id);
                if (hFOnListGroupClickInterface != null)
                    widget
                            .setOnGroupClickListener(hFOnListGroupClickInterface);
                // The group-click listener is set before the adapter; a null adapter keeps
                // whatever adapter the widget already had.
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
            // Cast to HFEditWidget; the text-changed listener is attached only when non-null, and
            // nothing is returned to the caller.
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
        // A non-empty name takes priority and the id is then ignored; with an empty name the id
        // path calls root directly, so root must be non-null there.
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
        // findLayerById has no null guard, so root must be non-null. This overload uses
        // setVisible, while the four-argument one uses setVisibility with INVISIBLE.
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
        // A non-empty name wins over the id, as in setWidgetEnabled.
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
        // A non-empty name wins over the id; both lookups tolerate a null root.
        HFBaseWidget widget = null;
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

        // Id-only lookup; a null root or unknown id leaves everything unchanged.
        HFBaseWidget widget = findWidgetById(root, id);

        if (widget != null) {
            widget.setVisible(visible);
        }
    }

    
    /**
     * 将资源图片转为资源索引ID,设置为对应按钮的可视状态的图片
     * @param widget 按钮边界
     * @param index 资源图片ID
     */
    public static void setWidgetDrawable(HFBaseWidget widget, int index) {
        // Type 1 is treated as a button, 8 as an image and anything else as a generic widget. For
        // buttons, index is the default image, index+1 the focus and click images and index+2 the
        // disabled image, so the resources must be consecutive: index 300 uses 300, 301, 301 and
        // 302.
        if (widget == null)
            return;
        short type = widget.getType();
        if (type == 1) { // 按钮
            HFButtonWidget hfBtn = (HFButtonWidget) widget;
            if (hfBtn != null) {
                // Each state edits the button's own HFDrawableWidget in place and then sets it
                // back on the button.
                HFDrawableWidget drawable = hfBtn.getDefaultDrawable(); // 按钮默认状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index, false, null));
                drawable.setEffect(2);
                hfBtn.setDefaultDrawable(drawable);

                drawable = hfBtn.getFocusDrawable(); // 按钮获得焦点状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index + 1, false, null));
                drawable.setEffect(2);
                hfBtn.setFocusDrawable(drawable);

                drawable = hfBtn.getClickDrawable(); // 按钮点击状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index + 1, false, null));
                drawable.setEffect(2);
                hfBtn.setClickDrawable(drawable);

                drawable = hfBtn.getDisableDrawable(); // 按钮不可视状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index + 2, false, null));
                drawable.setEffect(2);
                hfBtn.setDisableDrawable(drawable);
            }
        } else if (type == 8) { // 图片
        	
        	// Images get a new HFDrawableWidget holding only index, and setImageDrawable(null)
        	// then clears any image set directly on the widget.
        	HFImageWidget imgWidget = (HFImageWidget) widget;
        	
        	HFDynamicDrawable drawable = new HFDynamicDrawable(widget, index, false, null);
        	
        	HFDrawableWidget drawableWidget = new HFDrawableWidget();
        	
        	drawableWidget.setEffect(2);
        	drawableWidget.setBitmap(drawable);
        	imgWidget.setDefaultDrawable(drawableWidget);
        	
        	imgWidget.setImageDrawable(null);
        } else { // 按钮以外的控件
            if (widget != null) {
                // Generic widgets have only a default state, so index is used alone with no +1 or
                // +2 neighbours.
                HFDrawableWidget drawable = widget.getDefaultDrawable(); // 图片可视状态
                drawable.setBitmap(new HFDynamicDrawable(widget, index, false, null));
                drawable.setEffect(2);
                widget.setDefaultDrawable(drawable);
            }
        }
    }


    /**
     * 设置标签控件文本（单行，超长以省略号结尾）
     */
    public static void setLabWidgetText(HFModeWidget widget, int name, CharSequence strText) {
        // The id lookup is cast to HFLabelWidget; a null text leaves the label untouched rather
        // than clearing it.
        HFLabelWidget lab = (HFLabelWidget) findWidgetById(widget,name);
        if (lab != null) {
        	// Single-line and end-ellipsis are re-applied to the underlying TextView on every
        	// non-null update, so long text is cut at its end.
        	if(strText != null){
        	((TextView) lab.getObject()).setSingleLine(true);
        	((TextView) lab.getObject()).setEllipsize(TextUtils.TruncateAt.END);
        	// 设置标签控件文本
        	lab.setText(strText);
        	}
        }
    }

    /**
     * 设置标签控件文本
     */
    public static void setLabWidgetText2(HFModeWidget widget, int name, CharSequence strText) {
        // Same as setLabWidgetText but without forcing a single line, so the TextView keeps its
        // own line and ellipsis settings.
        HFLabelWidget lab = (HFLabelWidget) findWidgetById(widget,name);
        if (lab != null) {
        	if(strText != null){
        	// 设置标签控件文本
        	lab.setText(strText);
        	}
        }
    }
    
    /**
     * 将指定Drawable设置为对应按钮的可视状态的图片
     * @param widget 按钮边界
     * @param drawable 资源图片
     */
    public static void setWidgetDrawable(HFBaseWidget widget, Drawable drawable ) { // 设置图片
        // Unlike the int overload, one Drawable instance fills all four button states, so the
        // button looks the same focused, pressed or disabled. A null widget or drawable does
        // nothing.
        if (widget == null || drawable == null)
            return;
        short type = widget.getType();
        if (type == 1) { // 按钮
            HFButtonWidget hfBtn = (HFButtonWidget) widget;
            if (hfBtn != null) {
                HFDrawableWidget imgDrawable = hfBtn.getDefaultDrawable(); // 按钮默认状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setDefaultDrawable(imgDrawable);

                imgDrawable = hfBtn.getFocusDrawable(); // 按钮获得焦点状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setFocusDrawable(imgDrawable);

                imgDrawable = hfBtn.getClickDrawable(); // 按钮点击状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setClickDrawable(imgDrawable);

                imgDrawable = hfBtn.getDisableDrawable(); // 按钮不可视状态
                imgDrawable.setBitmap(drawable);
                imgDrawable.setEffect(2);
                hfBtn.setDisableDrawable(imgDrawable);
            }
        } else if (type == 8) { // 图片
            HFImageWidget imgWidget = (HFImageWidget) widget;
            imgWidget.getDefaultDrawable();
            // Images again get a fresh HFDrawableWidget and have their direct image cleared,
            // matching the int overload.
            HFDrawableWidget ddw = new HFDrawableWidget();
            ddw.setEffect(2);
            ddw.setBitmap(drawable);
            imgWidget.setDefaultDrawable(ddw);
            imgWidget.setImageDrawable(null);
        } else { // 其他
            HFDrawableWidget imgDrawable = widget.getDefaultDrawable(); // 图片可视状态
            imgDrawable.setBitmap(drawable);
            imgDrawable.setEffect(2);
            widget.setDefaultDrawable(imgDrawable);
        }
    }

    public static void setWidgetDrawableByName(HFModeWidget widget, String name, int index) {
        HFBaseWidget hfWidget = null;
        // ret carries the name length; a null or empty name keeps hfWidget null and nothing
        // changes.
        int ret = 0;
        if (name != null) {
            ret = name.length();
        }
        if (ret > 0) {
            hfWidget = findWidgetByName(widget,name);
        }
        if (hfWidget != null) {
            setWidgetDrawable(hfWidget,index);
        }
    }
    
  /**将控件ID转为控件，设置对应控件的可视状态的图片
     * @param widget 主界面
     * @param widgetID 控件ID
     * @param index 资源ID    
     */
  public static void setWidgetDrawableById(HFModeWidget widget,int widgetID, int index) {
      // An unknown id or null mode leaves everything as is.
      HFBaseWidget hfWidget = findWidgetById(widget,widgetID);
      if (hfWidget != null) {
          setWidgetDrawable(hfWidget,index);
      }
  }

    public static void updateMap() {
        // Same call shape, with a null first argument, as the MSG_ID_MAP_SCAL_CHANGE broadcast in
        // the zoom listeners.
        HFModesManager.sendMessage(null, CLDMessageId.MSG_ID_MAP_UPDATE, null, null);
    }
    

    /**
     * The three findWidgetByName overloads share one rule: a null container or empty name yields
     * null without a lookup.
     */
    public static HFBaseWidget findWidgetByName(HFModeFragment mode, String name) {
        
        if (mode == null || TextUtils.isEmpty(name))
            return null;
        
        return  mode.findWidgetByName(name);
    }
    
    public static HFBaseWidget findWidgetByName(HFModeWidget widget, String name) {
        
        if (widget == null || TextUtils.isEmpty(name))
            return null;
        
        return  widget.findWidgetByName(name);
    }
    
    public static HFBaseWidget findWidgetByName(HFLayerWidget widget, String name) {
        
        if (TextUtils.isEmpty(name))
            return null;
        
        if (widget == null)
            return null;
        
        return  widget.findWidgetByName(name);
    }

    /**
     * There is no null guard in this overload, unlike the HFModeWidget one, so mode must be
     * non-null.
     */
    public static HFBaseWidget findWidgetById(HFModeFragment mode, int Id) {
        
        return  mode.findWidgetById(Id);
    }
    
    /**
     * widget must be non-null; there is no guard here either.
     */
    public static HFLayerWidget findLayerById(HFModeWidget widget, int Id){
        
        return widget.findLayerById(Id); 
    }
    
    public static HFBaseWidget findWidgetById(HFModeWidget widget, int Id){
        if(widget == null)
            return null;
        return widget.findWidgetById(Id); 
    }
    
    public static HFLayerWidget findLayerByName(HFModeWidget widget, String name){
        if(widget == null || TextUtils.isEmpty(name) )
            return null;
        
        return widget.findLayerByName(name); 
    }
    
    /**
     * True when any character anywhere lies in U+4E00 to U+9FA5, because find is used rather than
     * matches: "ab中" gives true, while "abc" and "" give false. formateName uses it to choose raw
     * or converted matching.
     */
    public static boolean isChinese(String strName) {  
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(strName);
        
        return m.find();  
    } 
    
    /** 
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */  
    public static int px2dip(Context context, float pxValue) {  
        // Adding 0.5 before the int cast rounds positive values to nearest: 75 px at density 2.0
        // gives 37.5 + 0.5 = 38.
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }  

    /**像素
     * @param dipValue 屏幕英寸值
     */
    public static int dip2px(float dipValue) {
        // Uses the application context's density; 20 dp at density 3.0 gives 60 + 0.5, truncated
        // to 60.
        final float scale = CldNvBaseEnv.getAppContext().getResources()
                .getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f); 
    }   
    
    /**
     * Only positive y is scaled; zero and negatives return 0 without consulting the manager.
     */
    public static int getScaleY( int y ){
        if(y > 0){
            return HFModesManager.getScaleXY(false, y );
        }
        return 0;
    }
        
    /**按最小缩放比例缩放字号
     * @return
     */
    public static int getScaleTextSize(int textSize){
        // Truncates toward zero: 14 at a minimum scale of 1.5 gives 21, and 15 gives 22 because
        // 22.5 is cut.
        return (int) (textSize * HFModesManager.getMinScale());
    }
    
    /**
     * Same rule as getScaleY for the x axis: non-positive input returns 0.
     */
    public static int getScaleX( int x ){
        if(x > 0){
            return HFModesManager.getScaleXY( true,x );
        }
        return 0;
    }
    
    public static int sp2px(Context context, float spValue) {  
        // Uses density rather than scaledDensity, so the user's font-size preference does not
        // enter the result; 14 sp at density 2.0 gives 28.5, truncated to 28.
        final float fontScale = context.getResources().getDisplayMetrics().density;  
        return (int) (spValue * fontScale + 0.5f);  
    }  
  
    /**
     * Inverse of sp2px with the same density and rounding: 28 px at density 2.0 gives 14.5,
     * truncated to 14.
     */
    public static int px2sp(Context context, float pxValue) {  
        final float fontScale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / fontScale + 0.5f);  
    } 
    
    /**
     * 测量控件宽赋值
     * @Title: measureView
     */
    public static void measureView(View v) {
        // Measures a view that may not be attached yet, such as the throwaway TextViews in
        // getStringWidth. Missing layout params are treated as MATCH_PARENT width and WRAP_CONTENT
        // height.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so a fixed p.width gives an EXACTLY width
        // while MATCH_PARENT and WRAP_CONTENT leave the width unconstrained and the view takes its
        // natural width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is exact; MATCH_PARENT, WRAP_CONTENT and 0 all measure
        // unconstrained.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }
    
    /**
     * Highlights where a search key occurs in a result name. With a CJK key both strings are
     * compared as they are; otherwise both go through CldGBK2Alpha.gbk2kp and lower-casing, and
     * the first match index is applied to the original gbkName. A null key returns the name
     * unstyled and a null name an empty builder.
     */
    public static android.text.Spannable formateName(int type, String gbkKey, String gbkName, boolean isParentPoi){
        
        int temp = -1;
        String key = null;
        String name = null;
        
        if(null == gbkKey || null == gbkName){
            if (null != gbkName) {
                return new SpannableStringBuilder(gbkName);
            }
            return new SpannableStringBuilder("");
        }
        
        
        if(isChinese(gbkKey)){
            key = gbkKey;
            name = gbkName;
        }else{
            // The index found in the converted text is used as an offset into gbkName; the bound
            // check below drops any span that would run past it.
            key = CldGBK2Alpha.gbk2kp(gbkKey).toLowerCase();
            name = CldGBK2Alpha.gbk2kp(gbkName).toLowerCase();
        }
        
        android.text.Spannable spannable = new SpannableStringBuilder(gbkName);
        temp = name.indexOf(key);
        if(temp == -1){
            return spannable;
        }
        // The span length is the raw key length, unless the raw key is longer than the raw name,
        // in which case the converted key length is used.
        int length = gbkKey.length();
        
        if(gbkKey.length() > gbkName.length()){
            length = key.length();
        }
        if(temp<0){
            return spannable;
        }
        // Example: name "abcd" with a match at 3 and length 2 would end at 5, past 4, so the
        // unstyled name is returned.
        if(temp + length > gbkName.length()){
            return spannable;
        }
        // Parent POIs get a bold span and others a normal one; both pass type as the last
        // MyStyleSpan argument.
        if(isParentPoi){
            spannable.setSpan(new MyStyleSpan(android.graphics.Typeface.BOLD, true, true, type), temp, temp + length,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannable.setSpan(new MyStyleSpan(android.graphics.Typeface.NORMAL, false, true, type), temp, temp + length,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return spannable;
    }
    
    
    /**隐藏软键盘
     * @Title: hideEdit
     * @param context
     * @param edit
     */
    public static void hideEdit(Context context, HFEditWidget edit) {
        ((EditText)edit.getObject()).clearFocus();
        // context must be an Activity; the edit loses focus first, then the keyboard is closed for
        // its window token.
        InputMethodManager imm = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText)edit.getObject()).getWindowToken(), 0);
    }
    
    public static void hideEdit(Context context, EditText edit) {
        // Only closes the keyboard; focus stays on the edit, unlike the HFEditWidget overload.
        InputMethodManager imm = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
    
    /**
     * Linear scan with String.equals; a null widget or empty name returns false.
     */
    public static boolean isMapMode(HFModeWidget widget){
        
        if(widget != null){
            String name = widget.getName();
            if(TextUtils.isEmpty(name)){
                return false;
            }
            for(int i = 0; i< mapModeTable.length ; i++){
                if(name.equals(mapModeTable[i]))
                    return true;
            }
        }
        return false;
    }
    /**
     * 是否有声音
     */
    public static boolean isHasVoice(HFModeWidget widget){
        
        // Returns true for a null widget or null name; only R51, R111, N21, M4, R52, S42, S421 and
        // M41 return false.
        if(widget != null){
            String name = widget.getName();
            if(name != null){
                if((name.equals("R51")) ||  (name.equals("R111")) || (name.equals("N21"))
                        || name.equals("M4")|| name.equals("R52") || name.equals("S42") || name.equals("S421") ||(name.equals("M41"))){
                    return false;
                }
            }
        }
        return true;
    }
    
    
    /**
     * True only for names in zoomModeTable; a null widget or empty name returns false.
     */
    public static boolean isShowZoomButton(HFModeWidget widget){
        
        if(widget != null){
            String name = widget.getName();
            if(TextUtils.isEmpty(name)){
                return false;
            }
            for(int i = 0; i< zoomModeTable.length ; i++){
                if(name.equals(zoomModeTable[i]))
                    return true;
            }
        }
        return false;
    }
    
    public static void updateZoomButton(HFModeWidget widget){
        if(isShowZoomButton(widget)){
            // Re-applies the showzoombuttion setting with the same rule as initCommonControls; all
            // four zoom widgets must exist in every mode of zoomModeTable.
            if(CldSetting.getBoolean("showzoombuttion", false)){
                widget.findWidgetByName("btnZoomIn").setVisible(true);
                widget.findWidgetByName("btnZoomOut").setVisible(true);
                widget.findWidgetByName("imgZoomIn").setVisible(true);
                widget.findWidgetByName("imgZoomOut").setVisible(true);
            }else{
                widget.findWidgetByName("btnZoomIn").setVisible(false);
                widget.findWidgetByName("btnZoomOut").setVisible(false);
                widget.findWidgetByName("imgZoomIn").setVisible(false);
                widget.findWidgetByName("imgZoomOut").setVisible(false);
            }
        }
    }
    
    /**
     * Reads the setting directly without consulting any mode.
     */
    public static boolean isShowZoomButton(){
        return CldSetting.getBoolean("showzoombuttion", false);
    }


    /**
     * Exact match against carModeTable; null widgets and empty names are false.
     */
    public static boolean isnCarMode(HFModeWidget widget) {
        
        if(widget != null){
            String name = widget.getName();
            if(TextUtils.isEmpty(name)){
                return false;
            }
            for(int i = 0; i< carModeTable.length ; i++){
                if(name.equals(carModeTable[i]))
                    return true;
            }
        }
        return false;
        
    }

    /**
     * Only A1, A4, A5 and A5_h count; onCommClickHandler uses this to keep the F14 popup out of
     * those modes.
     */
    public static boolean isnNaviMode(HFModeWidget widget) {

        if (widget != null) {
            String name = widget.getName();
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            for (int i = 0; i < naviModeTable.length; i++) {
                if (name.equals(naviModeTable[i]))
                    return true;
            }
        }
        return false;

    }
    /**
     * Only B1, B4 and B6; a null widget or name gives false.
     */
    public static boolean isnNearMode(HFModeWidget widget) {

        if(widget != null){
            String name = widget.getName();
            if(name != null){
                if(name.equals("B1")||name.equals("B4")||name.equals("B6")){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * str must hold at least num entries, else ArrayIndexOutOfBoundsException. Each entry becomes
     * a text voice item, and all num items play in one call with the given type.
     */
    public static void PlayVoice(String[] str, int num, int type){
        HPVoiceAPI api = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceAPI.HPVoiceId[] data = new HPVoiceAPI.HPVoiceId[num];
        for (int i = 0; i < num; i++) {
            data[i] = new HPVoiceAPI.HPVoiceId();
            data[i].blUText = true;
            data[i].setText(str[i]);
        }
        api.play(data, num, type);
    }
    
    /**
     * Single-text form of PlayVoice: one text item played with the given type.
     */
    public static void PlayVoice(String str,  int type){
        HPVoiceAPI api = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceAPI.HPVoiceId []data = new HPVoiceAPI.HPVoiceId[] { new HPVoiceAPI.HPVoiceId() };
        data[0].blUText = true;
        data[0].setText(str);
        api.play(data, 1, type);
    }
    
    /**
     * Turns a report time and the server time into relative text (minutes or hours ago), or into a
     * month-day date for old reports and for reports not older than the server time.
     */
    public  static String getReportTime(long currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        // Both times are in seconds, which is why every Date below multiplies by 1000.
        long svrTime = CldKDeviceAPI.getSvrTime();
        long dTime = svrTime - currentTime;
        CldLog.d("dis",(dTime)+","+svrTime+","+currentTime);
        // When the report is at or after the server time, svrTime is not greater than currentTime,
        // so the server time's month and day are shown.
        if (dTime <= 0) {
            if (svrTime>currentTime) {
                return formatter.format(new Date(currentTime * 1000L));
            }else{
                return formatter.format(new Date(svrTime * 1000L));
            }
        }
        // Worked values of dTime in seconds: 90 gives the one-minute text, 1500 gives 25 minutes,
        // exactly 3600 one hour, 4500 one hour and 15 minutes, 7300 two hours, and 86400 or more
        // shows the report's date.
        if(dTime<120){
            return "1分钟前";
        }else if(dTime<3600){//1小时内
            return (dTime/60)+"分钟前";
        }else if(dTime==3600){//整1小时
            return "1小时前";
        }else if(dTime<2*3600){//2小时内
            return "1小时"+(dTime-3600)/60+"分钟前";
        }else if(dTime<24*3600){//一天内
            return dTime/3600+"小时前";
        }else {
            return formatter.format(new Date(currentTime * 1000L));
        }
        
    }
    
    /**
     * 设置选点回调及类型
     * @Title: getPointFromS1H
     */
    public static void getPointFromS1H(Context context, int type, CldPoiSearchUtil.PoiSelectedListner listner){
        // Only registers the listener and type in CldPoiSearchUtil's static state; no screen is
        // opened here.
        CldPoiSearchUtil.setmPoiSelectedListner(listner);
        CldPoiSearchUtil.setType(type);
    }

    /**
     * 设置选点回调及类型，并打开搜索界面S1_H选点；presetName非空时作为搜索内容直接搜索
     */
    public static void getAdressPoiSelected(Context context, int type, CldPoiSearchUtil.PoiSelectedListner listner,
            String presetName) {
        // The listener is registered before S1_H is created; presetName is put as searchContent
        // only when non-empty.
        getPointFromS1H(context, type, listner);
        Intent intent = new Intent(context, CldNaviCtx.getClass("S1_H"));
        if (!TextUtils.isEmpty(presetName)) {
            intent.putExtra("searchContent", presetName);
        }
        HFModesManager.createMode(intent);
    }

    /**
     * Side effect: the map cursor mode is set to 1 before validation, even when the text is then
     * rejected.
     */
    public static boolean isKcode(String str) {
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        
        mapView.setCursorMode(1);
        
        // Spaces anywhere are removed after trimming. Valid means exactly 9 characters, a first
        // character among 5, 6, 7 and 8, and no l, L, o or O. " 5abc defgh" becomes "5abcdefgh"
        // and passes; "4abcdefgh" fails on its first character.
        String str2 = str.trim().replaceAll(" ", "");
        String secondWord = "5678";
        if (str2.length() != 9 || (secondWord.indexOf(str2.charAt(0) + "") == -1)
                || str2.contains("l") || str2.contains("L") || str2.contains("o")
                || str2.contains("O")) {
            return false;
        }
        return true;

    }
    
    /**
     * Shows a progress dialog, requests POI detail for object, and on the UI thread stores the
     * chosen POI in poispec and opens CldModeP5 with PoiType and isFrom extras.
     */
    public static void jumpToP5(Object object, final Context ctx, final int poiType,final boolean isFromMap, final CldSearchSpec.CldPoiInfo poiSpec) {
        // The progress cancel callback does nothing, so cancelling does not stop the detail
        // request or the later screen change.
        CldProgress.showProgress("正在获取详情", new CldProgress.CldProgressListener() {
            @Override
            public void onCancel() {
            }
        });
        CldPoiDetail.getInstance().getDetail(object, new CldOnPoiDetailSearchResultListener() {
            @Override
            public void onGetPoiDetailResult(final int err, CldPoiDetailResult detailSearchResult) {
                // The progress is cancelled on the callback's thread before the work is posted to
                // the UI thread.
                CldProgress.cancelProgress();
                ((FragmentActivity) ctx).runOnUiThread(new Runnable() {
                    public void run() {
                        // ctx must be a FragmentActivity for the runOnUiThread cast above.
                        CldSearchResult result = CldPoiDetail.getInstance().getSearchResult();
                        // A detail counts as found only with err 0 and a non-empty pois list, and
                        // its first POI wins. Otherwise poiSpec is used, which may be null; P5 is
                        // opened in both cases.
                        if (err == 0 && result != null && result.pois != null && result.pois.size() > 0) {
                            poispec = result.pois.get(0);
                        }else{
                            poispec = poiSpec;
                        }
                        // poispec is set before createMode, so it already holds the chosen POI
                        // when CldModeP5 is created.
                        Intent intent = new Intent(ctx, CldModeP5.class);
                        intent.putExtra("PoiType", poiType);
                        intent.putExtra("isFrom", isFromMap);
                        HFModesManager.createMode(intent);
                    
                    }
                });
            }
        });

    }

    /**
     * 获取POI详情并进入详情界面P5（poi为Spec.PoiSpec或Spec.BusPlatformSpec）；index为该点在列表中的位置，调用方都传0
     */
    public static void getPoiDetails(Context ctx, int poiType, int index, boolean isFromMap, Object poi) {
        // Passes null as the fallback POI, so a failed lookup leaves poispec null when P5 opens.
        jumpToP5(poi, ctx, poiType, isFromMap, null);
    }

    public static void search(Object object, int index) {
        CldProgress.showProgress("正在获取详情", new CldProgress.CldProgressListener() {
            @Override
            public void onCancel() {
            }
        });
       
    }
    
    /**
     * Creates a fresh point on each call and lets the map view fill it for the given center type.
     */
    public static HPDefine.HPWPoint getCenter(int type){
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        mapView.getCenter(type, point);
        return point;
    }
    
    /**
     * 获得文字宽度
     * @param sp
     * @return
     */
    public static int getStringWidth(Context context, String str, int sp,int demType){
        
        // Measures with a throwaway TextView: demType is the unit passed to setTextSize and sp the
        // size. With no layout params, measureView leaves the width unconstrained, so the result
        // is the text's natural width.
        TextView t = new TextView(context);
        t.setText(str);
        t.setTextSize(demType, sp );
        measureView(t);
        
        return t.getMeasuredWidth();
    }
    
  /**
    * 获得文字高度
    * @param sp
    * @return
    */
   public static int getStringheight(Context context, String str, int sp,int demType){
       
       // Same as getStringWidth but returns the measured height.
       TextView t = new TextView(context);
       t.setText(str);
       t.setTextSize(demType, sp );
       
       measureView(t);
       return t.getMeasuredHeight();
   }


    
    /**
     * 获得bitmap
     *
     */
    public static Bitmap getIconBitmap(int icon){
        // Returns the drawable scaled so its width is about 8% of the screen width, or null when
        // no drawable exists for icon. The drawable must be a BitmapDrawable, since it is cast
        // without checking.
        Bitmap compassBitmap = null;
        
        Drawable d = HFModesManager.getDrawable(icon);
        if(d != null){
            BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap bitmap = bd.getBitmap();
    
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Example: screen width 1080 and bitmap width 108 give ratio 10 and scale 0.8, so a
            // 108 px icon becomes about 86 px wide; the height is scaled by the same factor.
            double ratio = HFModesManager.getScreenWidth() / width;
            float scale = (float) (ratio * 0.08);
            matrix.postScale(scale, scale);
            // createBitmap with a matrix and filtering returns a new scaled bitmap; the source
            // bitmap is not modified.
            compassBitmap = Bitmap.createBitmap(bitmap, 0, 0, 
                    width, height, matrix, true);
        }
        return compassBitmap;

    }

    public static void editLoadInit(HFEditWidget editwidget, Context context) {
        // Sets the clear icon and the rotating loading drawable from resources; progressload must
        // be a RotateDrawable or the cast fails.
        editwidget.setClearDrawable(context.getResources().getDrawable(R.drawable.editdelete));
        editwidget.setLoadingDrawable((RotateDrawable) context.getResources().getDrawable(R.drawable.progressload));
    }
   
    
    

    /**
     * @Title: isRotationLocked
     * @Description: 系统是否禁止了屏幕自动旋转
     * @Param @param context
     * @Param @return
     * @Return boolean
     * @Throws
     */
    public static boolean isRotationLocked(Context context) {
        // A missing ACCELEROMETER_ROTATION value defaults to 0, so it also counts as locked.
        int phoneOrationState = android.provider.Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0); // 0 代表禁止屏幕旋转
        if (phoneOrationState == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Title: isRotationLocked
     * @Description: 系统是否禁止了屏幕自动旋转
     * @Param
     * @Return boolean
     * @Throws
     */
    public static boolean isRotationLocked() {
        // Same check against the application context.
        return isRotationLocked(CldNvBaseEnv.getAppContext());
    }

    /**
     * @Title: enableChangeOration
     * @Description: 动态切换旋转方向
     * @Param @param changeSensor true跟随传感器|false 按当前横竖屏固定
     * @Return void
     * @Throws
     */
    public static void enableChangeOration(HFModeWidget self, boolean changeSensor) {
        // true requests SENSOR; false pins whichever orientation isPortraitScreen reports now. The
        // activity passed on is HFModesManager.getMapMode().
        setOration(HFModesManager.getMapMode(),
                changeSensor ? CldOrationType.SENSOR : isPortraitScreen()
                        ? CldOrationType.PORTRAIT
                        : CldOrationType.LANDSCAPE);
    }

    /**
     * @Title: setChangeOration
     * @Description: 动态切换旋转方向
     * @Param @param self
     * @Param @param statusIsRotatable true竖屏|false横屏
     * @Return void
     * @Throws
     */
    public static void setChangeOration(HFModeWidget self, boolean statusIsRotatable) {
        // true means PORTRAIT and false LANDSCAPE; unlike enableChangeOration, the current screen
        // state is not consulted.
        HFMapActivity activity = HFModesManager.getMapMode();
        if (statusIsRotatable) {
            setOration(activity, CldOrationType.PORTRAIT);
        } else {
            setOration(activity, CldOrationType.LANDSCAPE);
        }
    }

    /**
     * @Title: enableChangeOration
     * @Description: 动态切换旋转方向
     * @Param @param changeSensor true跟随传感器|false 按当前横竖屏固定
     * @Return void
     * @Throws
     */
    public static void enableChangeOration(boolean changeSensor) {
        // Passes the map activity as the self argument of the two-argument overload.
        enableChangeOration(HFModesManager.getMapMode(), changeSensor);
    }

    /**
     * @Title: setOration
     * @Description: 切换横竖屏
     * @Param @param orationType
     * @Return void
     * @Throws
     */
    public static void setOration(CldOrationType orationType) {
        // Public entry for a fixed orientation on the map activity.
        setOration(HFModesManager.getMapMode(), orationType);
    }

    /**
     * @Title: setOration
     * @Description: 切换横竖屏
     * @Param @param context
     * @Param @param orationType
     * @Return void
     * @Throws
     */
    private static void setOration(final Context context, CldOrationType orationType) {
        // A request equal to orationTypeBack returns at once. Anything that rotates the activity
        // without going through this method leaves orationTypeBack stale, so a later request for
        // the recorded value is then skipped.
        if (orationTypeBack == orationType || context == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Contexts that are not an Activity cannot change orientation, so they are ignored.
        if (context instanceof Activity == false) {
            return;
        }
        final Activity activity = (Activity) context;
        switch (orationType) {
            case SENSOR:
                // SENSOR is applied only when system auto-rotate is on; when it is locked nothing
                // changes and orationTypeBack keeps its old value, so the next SENSOR request
                // tries again.
                if (!isRotationLocked(context)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orationTypeBack = CldOrationType.SENSOR;
                }
                break;
            case PORTRAIT:
                // PORTRAIT and LANDSCAPE also set HFModesManager's landscape flag, which
                // isPortraitScreen reads, so that helper reflects the request right away even
                // though the activity rotates later.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orationTypeBack = CldOrationType.PORTRAIT;
                HFModesManager.setIsLandScapeMode(false);
                break;
            case LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                orationTypeBack = CldOrationType.LANDSCAPE;
                HFModesManager.setIsLandScapeMode(true);
                break;
        }
    }

    /**
     * Prepares the map for guidance: navigation map controls on, route show mode 1, refresh type
     * 1, JV hidden and 3D road names upright. enterNaviGationMode's onSuccess calls it before A1
     * is created.
     */
    public static void setMapAsNavigationMap() {
        switchMapShowCtrl(true);

        CldRoute.setRouteShowMode(1);
        CldGuide.setNaviRefreshType(1);

        CldMapApi.setSugRouteOverpassJVIsEnabled(false);
        // 是否显示jv
        CldGuide.setJvVisible(false);

        CldMapApi.set3DRoadnameDisplayType(CldMap3DRoadDispalyType.UPRIGHT);
    }

    public static void setMapAsNoNavigationMode() {
        // Recenters on the located position and restores backMapAngleView, so that value must have
        // been saved when guidance began.
        CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
        CldMapApi.setMapAngleView(backMapAngleView);
        // 导航状态还原
        CldRoute.setRouteShowMode(0);
        // Also unmutes, switches the render mode to 1, shows JV and puts 3D road names back to
        // NORMAL.
        CldGuide.setNaviRefreshType(1);

        // 取消静音
        CldNvSetting.setMute(false);

        // 切换地图
        CldMapSetting.setMapRenderMode(1);
        CldMapApi.setSugRouteOverpassJVIsEnabled(false);
        // 是否显示jv
        CldLog.i("jv", "显示JV");
        CldGuide.setJvVisible(true);
        CldRoute.setRouteShowMode(0);
        CldGuide.setNaviRefreshType(1);
        CldMapApi.set3DRoadnameDisplayType(CldMap3DRoadDispalyType.NORMAL);
    }

    /**
     * @Title: enterSimulateMode
     * @Description: 进入模拟导航模式
     * @Param @param fragment
     * @Return int
     * @Throws
     */
    public static int enterSimulateMode(final HFModeFragment fragment) {
        // Returns -1 only when the fragment has no name; otherwise 0 at once, and the outcome
        // arrives later through the listener.
        final String name = fragment.getName();
        if (name == null)
            return -1;
        CldGuide.launchNavigation(CldGuiderType.SIMULATE, new CldGuiderLaunchListener() {
            @Override
            public void onSuccess(CldGuider guider) {
                // On success A5 is created; the R11 family and the A2 family log the same
                // statistic, and only the A2 family also reports the selected online route uid.
                HFModesManager.createMode(CldNaviCtx.getClass("A5"));
                if ("R11".equals(name) || "R111".equals(name) || "R11_h".equals(name)) {
                    CldNvStatistics.onEvent("eR1Route_Event", "eR1Route_EmuValue");
                } else if ("A2".equals(name) || "A2_h".equals(name)) {
                    CldNvStatistics.onEvent("eR1Route_Event", "eR1Route_EmuValue");
                    // The uid comes from the route plan API for the currently selected multi-route
                    // index, turned into a string by concatenation.
                    String uid = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI()
                            .getOnlineRouteUID(CldRoute.getSelectMulRouteIndex()) + "";
                    CldStatistics.getInstanc().EmulateNavi(uid);// 模拟导航
                }
            }

            @Override
            public void onInterupt(Bundle bundle) {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onCancle(Bundle bundle) {

            }
        });
        return 0;
    }

    /**
     * @Title: enterNaviGationMode
     * @Description: 进入导航模式
     * @Param @param enterNaviGationType
     * @Param @return
     * @Return int
     * @Throws
     */
    public static int enterNaviGationMode(int enterNaviGationType) {
        // Same as the two-argument overload with isBack2A false.
        return enterNaviGationMode(enterNaviGationType, false);
    }

    public static int enterNaviGationMode(int enterNaviGationType, boolean isBack2A) {
        // The cast assumes the current mode, when present, is an HFModeFragment.
        final HFModeFragment curMode = (HFModeFragment) HFModesManager.getCurrentMode();
        // Already navigating with "A1" on top: a pending multi-route choice resolves to route 1,
        // one mode is popped, 2235 is sent for type 2 and 2239 always, and -1 is returned without
        // a new launch. 2235 and 2239 equal CLDMessageId.MSG_ID_GUIDE_SHOW_A1_WHOLE_ROUTE and
        // MSG_ID_GUIDE_SHOW_A1_REQUSTNAVIGATION.
        if (CldGuide.isInNaviStatus() && curMode != null && "A1".equals(curMode.getName())) {
            if (!CldRoute.isMulRouteSelected() && CldRoute.getNumOfMulRoute() > 0) {
                CldRoute.selectMulRoute(1);
            }
            HFModesManager.returnMode();
            if (enterNaviGationType == 2) {
                HFModesManager.sendMessage(null, 2235, null, null);
            }
            HFModesManager.sendMessage(null, 2239, null, null);
            return -1;
        }
        // No current mode, or a mode without a name, returns -1 before guidance is launched.
        if (curMode == null)
            return -1;
        final String name = curMode.getName();
        if (name == null)
            return -1;
        // Saved before launch so each end path can restore the orientation the user started in.
        backIsOrientation = CldModeUtils.isPortraitScreen();

        CldGuide.launchNavigation(CldGuiderType.REAL, new CldGuiderLaunchListener() {
            @Override
            public void onSuccess(CldGuider guider) {
                CldLog.i("clp", "onSuccess isNeedDoRecoverParams =true");
                // The angle is saved only after a successful launch, so a failed launch keeps the
                // previously saved value.
                backMapAngleView = CldMapApi.getMapAngleView();
                setMapAsNavigationMap();
                CldLog.i("nv", "onSuccess");
                // Opens A1 with enterNaviGationType in the bundle, using curMode's activity as the
                // intent context.
                Intent intent = new Intent(curMode.getActivity(), CldNaviCtx.getClass("A1"));
                Bundle bundle = new Bundle();
                bundle.putInt("enterNaviGationType", enterNaviGationType);
                intent.putExtras(bundle);
                HFModesManager.createMode(intent, 0, 0, "A1");
            }

            @Override
            public void onInterupt(Bundle bundle) {
                // An interruption restores the map without touching the mode stack: fence exit,
                // saved angle, non-navigation map, map controls, building visibility, then the
                // saved orientation.
                CldElectfenceAPI.getInstance().onExitNavi();
                CldMapApi.setMapAngleView(backMapAngleView);
                setMapAsNoNavigationMode();
                switchMapShowCtrl(false);
                CldLocationUtil.updateBuildVisible();
                setOration(backIsOrientation ? CldModeUtils.CldOrationType.PORTRAIT
                        : CldModeUtils.CldOrationType.LANDSCAPE);
            }

            @Override
            public void onFinish() {
                naviOnFinish();
            }

            @Override
            public void onFail(int errorCode) {
                // A failed launch only clears the navigation flag; map state and modes stay as
                // they were.
                CldGuide.setInNaviStatus(false);
            }

            @Override
            public void onCancle(Bundle bundle) {
                CldElectfenceAPI.getInstance().onExitNavi();
                if (bundle != null) {
                    // A bundle whose "source" is "stdNavi" returns straight to R1_h when
                    // isTruckCarMode is true or R1 otherwise, and skips every restore step below;
                    // a missing key defaults to "navi".
                    if (bundle.getString("source", "navi").equals("stdNavi")) {
                        if (isTruckCarMode()) {
                            HFModesManager.returnToMode("R1_h");
                        } else {
                            HFModesManager.returnToMode("R1");
                        }
                        return;
                    }
                }
                // Normal cancel path: the non-navigation map, saved orientation, center and angle
                // are restored before the return target is chosen.
                setMapAsNoNavigationMode();
                setOration(backIsOrientation ? CldModeUtils.CldOrationType.PORTRAIT
                        : CldModeUtils.CldOrationType.LANDSCAPE);
                CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
                CldMapApi.setMapAngleView(backMapAngleView);
                // When the bundle sets isAppIntnet, only the map is restored and the mode stack is
                // left alone.
                if (bundle == null || !bundle.getBoolean("isAppIntnet")) {
                    CldLog.i("A1",
                            "onCancel--getDriveDistance--"
                                    + CldDriveAchievement.getInstance().getDriveDistance());
                    // 比较行驶距离
                    if (CldDriveAchievement.getInstance().getDriveDistance() > 1000) {
                        // Trips over 1000 by getDriveSistance save the guide records and return to
                        // "A" or "A0" according to the saved orientation.
                        CldUiGuideUtil.saveRDBeanList();
                        // The waybill flag is read before returnToMode; the message then goes to
                        // the mode that is current after the return. 2093 equals
                        // CLDMessageId.MSG_ID_A_SHOW_R12.
                        boolean isBillWayBillRoute = CldDriveRouteUtil.isWayBillRoute;
                        HFModesManager.returnToMode(
                                CldModeUtils.backIsOrientation ? "A" : "A0");

                        if (isBillWayBillRoute) {
                            HFModeWidget curMode = HFModesManager.getCurrentMode();
                            curMode.sendEmptyMessage(CLDMessageId.MSG_ID_SHOW_WAYBILL);
                        } else {
                            HFModeWidget curMode = HFModesManager.getCurrentMode();
                            curMode.sendMessage(2093, new Integer(2));
                        }

                    } else {
                        // 销毁所有缓存数据
                        CldModeUtils.clearNvCache();

                        // 清除搜索地址列表
                        if (!name.equals("A2") && !name.equals("R11") && !name.equals("A2_h")
                                && !name.equals("R11_h") && !name.equals("R111")) {
                            // Reached only when the origin was not a route-preview mode (A2, A2_h,
                            // R11, R11_h, R111); those keep their destination search data and map
                            // controls.
                            CldDNPoiSearchUtil.clearDNData();
                            CldModeUtils.switchMapShowCtrl(false);
                            CldLocationUtil.updateBuildVisible();
                        }
                        CldLog.i("hasCallNavi", "hasCallNavi--" + CldModeG5.hasCallNavi);
                        // After a team call, a joined team whose createmode is not 1 clears the
                        // route, pops one mode and clicks the travel button with flagToA set;
                        // otherwise the more-fragment flag is cleared and "A" is shown.
                        if (CldModeG5.hasCallNavi) {
                            CldKJoinTeam myJoinTeam = CldKTeamAPI.getInstance().getMyJoinedTeam();
                            if (myJoinTeam != null && myJoinTeam.createmode != 1) {
                                CldRoute.clearRoute();
                                HFModesManager.returnMode();
                                CldModeG5.flagToA = true;
                                CldUiTravel.getInstance().clickTravelBtn(true);
                            } else {
                                CldMoreUtil.mIsShowMoreFragment = false;
                                HFModesManager.returnToMode("A");
                            }

                        } else {
                            // isBack2A overrides the origin-based choice and returns to "A" or
                            // "A0" by the saved orientation.
                            if (isBack2A) {
                                HFModesManager.returnToMode(CldModeUtils.backIsOrientation
                                        ? "A" : "A0");
                            } else if (name.equals("A2") || name.equals("A2_h")) {
                                // Both A2 and A2_h return to A2_h when isTruckCarMode is true and
                                // to A2 otherwise, then the waybill is shown when the route is
                                // one.
                                if (isTruckCarMode()) {
                                    HFModesManager.returnToMode("A2_h");
                                } else {
                                    HFModesManager.returnToMode("A2");
                                }

                                if (CldDriveRouteUtil.isWayBillRoute) {
                                    HFModeWidget curMode = HFModesManager.getCurrentMode();
                                    curMode.sendEmptyMessage(CLDMessageId.MSG_ID_SHOW_WAYBILL);
                                }

                            } else if (name.equals("A2_h")) {
                                HFModesManager.returnToMode("A2_h");
                                if (CldDriveRouteUtil.isWayBillRoute) {
                                    HFModeWidget curMode = HFModesManager.getCurrentMode();
                                    curMode.sendEmptyMessage(CLDMessageId.MSG_ID_SHOW_WAYBILL);
                                }

                            } else if (name.equals("R1")) {
                                // Origins R1, R1_h, B1, R5 and B6 clear the route before returning
                                // to themselves; R11, Y36 and R111 keep it; R51, M4 and R4 all
                                // land on R4.
                                CldRoute.clearRoute();
                                HFModesManager.returnToMode("R1");
                            } else if (name.equals("R1_h")) {
                                CldRoute.clearRoute();
                                HFModesManager.returnToMode("R1_h");
                            } else if (name.equals("R11")) {
                                HFModesManager.returnToMode("R11");
                            } else if (name.equals("Y36")) {
                                HFModesManager.returnToMode("Y36");
                            } else if (name.equals("B1")) {
                                CldRoute.clearRoute();
                                HFModesManager.returnToMode("B1");
                            } else if (name.equals("R51") || name.equals("M4")
                                    || name.equals("R4")) {
                                HFModesManager.returnToMode("R4");
                            } else if (name.equals("R5")) {
                                CldRoute.clearRoute();
                                HFModesManager.returnToMode("R5");
                            } else if (name.equals("R111")) {
                                HFModesManager.returnToMode("R111");
                            } else if (name.equals("B6")) {
                                CldRoute.clearRoute();
                                HFModesManager.returnToMode("B6");
                            } else {
                                // Any other origin returns to "A" or "A0" by the saved
                                // orientation.
                                HFModesManager.returnToMode(CldModeUtils.backIsOrientation
                                        ? "A" : "A0");
                            }
                        }
                        // Cleared on every short-trip path, so a later cancel does not take the
                        // team branch unless a new team call sets the flag again.
                        CldModeG5.hasCallNavi = false;
                    }
                } else {
                    CldLog.i("A1", "isAppIntnet");
                }
            }
        });
        return 0;
    }

    public static void naviOnFinish() {
        CldLog.i("A1", "onResume--naviOnFinish");
        // The fence exit runs even when state is saved; everything after the check touches the map
        // and mode stack.
        CldElectfenceAPI.getInstance().onExitNavi();

        // When HFModesManager reports saved instance state, the method stops here, skipping map
        // restore and mode changes.
        if (HFModesManager.isSaveInstanceState()) {
            return;
        }

        // Restores the saved angle, non-navigation map, controls and orientation, the same steps
        // as onInterupt.
        CldMapApi.setMapAngleView(backMapAngleView);
        setMapAsNoNavigationMode();
        switchMapShowCtrl(false);
        CldLocationUtil.updateBuildVisible();
        setOration(backIsOrientation ? CldModeUtils.CldOrationType.PORTRAIT
                : CldModeUtils.CldOrationType.LANDSCAPE);
        boolean isBillWay = CldDriveRouteUtil.isWayBillRoute;
        // 在G5页面且不是组队目的地时不返回主界面
        if ("G5".equals(HFModesManager.getCurrentMode().getName()) && !isTeamDestination()) {
            // Reached in G5 when the route's destination is not the joined team's; G5 stays on top
            // and is marked finished.
            if ("G5".equals(HFModesManager.getCurrentMode().getName())) {
                CldModeG5.hasNaviFinish = true;
            }
        } else {
            // Every other case, including G5 with a team destination, returns to "A" or "A0"
            // chosen by isPortraitScreen after setOration above; an exception from returnToMode is
            // swallowed.
            try {
                HFModesManager.returnToMode(
                        CldModeUtils.isPortraitScreen() ? "A" : "A0");
            } catch (Exception e) {
            }
        }
        // Cleared on every finish, whichever mode stays on top.
        CldModeG5.hasCallNavi = false;
        // Re-enables map GL rendering and map updates before the message is sent.
        HPGLRenderer.setMapGLRenderer(true);
        HPGLRenderer.setMapUpdateEnable(true);
        // Read after the return above, so the message goes to the mode now on top; this needs a
        // current mode to exist.
        HFModeWidget curMode = HFModesManager.getCurrentMode();
        // Waybill routes get message MSG_ID_SHOW_WAYBILL. Otherwise avoid settings are reset and
        // 2093 is sent with 1; the long-trip cancel path sends 2.
        if (isBillWay) {
            curMode.sendEmptyMessage(CLDMessageId.MSG_ID_SHOW_WAYBILL);
        } else {
            // Non-waybill finishes reset the avoid settings before the message is sent.
            CldAvoidUtils.reSet();
            CldAvoidUtils.setAvoidRouteSwitchNotSetting(false);
            curMode.sendMessage(2093, new Integer(1));
        }
    }

    /**
     * Callback for smoothMoveMap, given the requested end point.
     */
    public static interface ISmoothMoveMapListener {
        public void onMoveEnd(HPDefine.HPWPoint curCenter);
    }

    /**
     * Animates the map center from start to end over 500 ms on the UI thread. Returns false when
     * nothing is scheduled (equal points with a listener, or a fragment without an activity) and
     * true otherwise, including when self is null and nothing is scheduled.
     */
    public static boolean smoothMoveMap(HFModeWidget self, final HPDefine.HPWPoint start,
            final HPDefine.HPWPoint end, boolean isLockPos, final ISmoothMoveMapListener listener) {
        // 地图没有移动
        if (start.x == end.x && start.y == end.y && listener != null) {
            // Equal points with a non-null listener report the end at once; with a null listener
            // they fall through and a zero-length animation is scheduled.
            listener.onMoveEnd(end);
            return false;
        }

        if (self != null) {
            // self must be a BaseHFModeFragment; the cast fails for any other mode type.
            BaseHFModeFragment modeFragment = (BaseHFModeFragment) self;
            if (modeFragment.getActivity() == null) {
                return false;
            }
            modeFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built on the UI thread: 500 ms duration, refresh rate 35, linear
                    // interpolation, started with 0.
                    CldMapMoveAnimation animation = new CldMapMoveAnimation(start, end);
                    animation.mDuration = 500L;
                    animation.refreshRate = 35;
                    animation.mInterpolator = new LinearInterpolator();
                    animation.mListener = new CldMapAnimation.ICldMapAnimationListener() {
                        @Override
                        public void onAnimationStart(CldMapAnimation anim) {
                        }

                        @Override
                        public void onAnimationRepeat(CldMapAnimation anim) {
                        }

                        @Override
                        public void onAnimationEnd(CldMapAnimation anim) {
                            // The listener receives the requested end point, not a center read
                            // back from the map.
                            if (listener != null) {
                                listener.onMoveEnd(end);
                            }
                        }
                    };
                    animation.start(0);
                }
            });
        }
        return true;
    }

    /**
     * 显示加载中的LoadDrawable
     *
     * @param editWidget
     * @param ctx
     */
    public static void editLoad(HFEditWidget editWidget, Context ctx) {
        // progressload must be a RotateDrawable; each call loads a new instance from resources.
        RotateDrawable loading = (RotateDrawable) ctx.getResources()
                .getDrawable(R.drawable.progressload);
        editWidget.setLoadingDrawable(loading);
    }

    /**
     * 清除加载中的Loading
     *
     * @param editWidget
     */
    public static void displayEditClear(HFEditWidget editWidget) {
        // Ends the loading state started by editLoad or editLoadInit.
        editWidget.setLoadingFinished();
    }

    /**
     * 判断是否是Y10或Y1
     *
     * @param wiget
     * @return
     */
    public static boolean isSoftInputHidenMode(HFModeWidget wiget) {
        boolean isHiden = false;
        if (null != wiget) {
            String name = wiget.getName();
            if (!TextUtils.isEmpty(name)) {
                // Only Y10 and Y1; a null mode or empty name gives false.
                isHiden = name.equals("Y10") || name.equals("Y1");
            }
        }
        return isHiden;
    }

    /**
     * 触摸点是否落在输入框内
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean isClickEt(View v, MotionEvent event) {
        // Views that are not an EditText return false. Bounds are exclusive and taken from
        // getLocationInWindow, so event coordinates must be window-relative: a view at (100, 200)
        // sized 300 by 80 accepts x strictly between 100 and 400 and y strictly between 200 and
        // 280.
        if (v != null && v instanceof EditText) {
            int l[] = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击的是输入框区域
                return true;
            }
        }
        return false;
    }

    /**
     * 输入框的值是否为0，空内容返回false
     *
     * @param et
     * @return
     */

    public static boolean isEditTextZero(EditText et) {
        if (et != null && et instanceof EditText) {
            String value = et.getText().toString();
            // Empty text is false; "0" and "0.00" are true; the result for non-numeric text
            // depends on CldNumber.parseFloat.
            if (value.length() == 0) {
                return false;
            } else {
                if (CldNumber.parseFloat(value) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same clear icon as editLoadInit, without the loading drawable.
     */
    public static void editDeleteInit(HFEditWidget mEditname, Context cxt) {
        Drawable drawable = cxt.getResources().getDrawable(R.drawable.editdelete);
        mEditname.setClearDrawable(drawable);
    }

    /**
     * 打开web浏览界面
     *
     * @param context
     * @param webUrl
     * @param tittle
     */
    public static void enterWebBrowse(Context context, String webUrl, String tittle) {
        // Offline shows a long toast and returns; online with a null context or empty URL does
        // nothing. Result code 203 and a fixed loading text travel as extras along with the URL
        // and title.
        if (!CldPhoneNet.isNetConnected()) {
            Toast.makeText(context, R.string.common_network_abnormal, Toast.LENGTH_LONG).show();
            return;
        }
        if (context != null && !TextUtils.isEmpty(webUrl)) {
            // 跳转webbrowse
            Intent intent = new Intent(context, CldWebBrowser.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(CldWebBrowser.PROGRESS_TEXT, "页面加载中，请稍候...");
            intent.putExtra(CldWebBrowser.WEB_TITLE, tittle);
            intent.putExtra(CldWebBrowser.WEB_RESULTCODE, 203);
            intent.putExtra(CldWebBrowser.OPEN_URL, webUrl);
            HFModesManager.createMode(intent);
        }
    }

    /**
     * Same as enterWebBrowse but opens CldModeWebBrowse and logs the URL; both use the extra keys
     * defined in CldWebBrowser.
     */
    public static void enterCldModeWebBrowse(Context context, String webUrl, String tittle) {
        if (!CldPhoneNet.isNetConnected()) {
            Toast.makeText(context, R.string.common_network_abnormal, Toast.LENGTH_LONG).show();
            return;
        }
        if (context != null && !TextUtils.isEmpty(webUrl)) {
            // 跳转webbrowse
            CldLog.i("clp", "enter web url=" + webUrl);
            Intent intent = new Intent(context, CldModeWebBrowse.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(CldWebBrowser.PROGRESS_TEXT, "页面加载中，请稍候...");
            intent.putExtra(CldWebBrowser.WEB_TITLE, tittle);
            intent.putExtra(CldWebBrowser.WEB_RESULTCODE, 203);
            intent.putExtra(CldWebBrowser.OPEN_URL, webUrl);
            HFModesManager.createMode(intent);
        }
    }

    /**
     * False for empty names and for any of the five mode_m1_label_lbl_* labels; any other text
     * counts as a real POI name.
     */
    public static boolean isPoiNameEffective(Resources resources, String poiName) {
        return !TextUtils.isEmpty(poiName)
                && !poiName.equals(resources.getString(R.string.mode_m1_label_lbl_mylocation))
                && !poiName.equals(resources.getString(R.string.mode_m1_label_lbl_onmap))
                && !poiName.equals(resources.getString(R.string.mode_m1_label_lbl_started))
                && !poiName.equals(resources.getString(R.string.mode_m1_label_lbl_destination))
                && !poiName.equals(resources.getString(R.string.mode_m1_label_lbl_passtion));
    }

    /**
     * 打开外部浏览器
     *
     * @param context
     * @param toUrl
     */
    public static void openOutWebView(Context context, String toUrl) {
        // Any exception, including a null URL or no app handling ACTION_VIEW, is printed and
        // swallowed.
        Intent intent;
        try {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri url = Uri.parse(toUrl);
            intent.setData(url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isShowPushUpLay() {
        return isShowPushUpLay;
    }

    /**
     * Forgets all saved push-up state without moving any layer back; hidePushUpLay is the variant
     * that restores the layer's top.
     */
    public static void resetPushUpLay() {
        pushUpLayerRectBack = null;
        pushUpLayerIdBack = -1;
        pushUpPlayLayerIdBack = -1;
        pushUpLayerRectBack = null;
        isShowPushUpLay = false;
    }

    /**
     * Receives 0 and a positive city id on success, or -1 and 0 when no city is found.
     */
    public interface OnGetLocCityIdListener {
        public void onGetLocCityId(int errorCode, int cityId);
    }

    public static void hidePushUpLay(HFModeFragment mode) {
        // Portrait only; nothing happens while no layer id and rect are saved.
        if (!isPortraitScreen()) {
            return;
        }
        if (pushUpLayerIdBack == -1 || pushUpLayerRectBack == null) {
            return;
        }
        HFLayerWidget pushLayer = findLayerById(mode, pushUpLayerIdBack);
        HFLayerWidget  pushPlayLayer = findLayerById(mode, pushUpPlayLayerIdBack);
        // If either layer is missing, the saved state is kept, so a later call can still restore
        // it.
        if (pushLayer == null||pushPlayLayer==null) {
            return;
        }
        HFWidgetBound bound = pushLayer.getBound();
        // Only the top is written back; the layer's left and size stay as they are.
        bound.setTop(pushUpLayerRectBack.top);
        pushLayer.setBound(bound);

        pushUpLayerIdBack = -1;
        pushUpLayerRectBack = null;
        isShowPushUpLay = false;
        // The play layer is hidden after the pushed layer has moved back.
        pushPlayLayer.setVisible(false);
        CldLog.i("PL", "hidePushUpLay ");
    }

    /**
     * Moves a layer up so its bottom sits adjustDistance (scaled) above the play layer's top,
     * after restoring any previously pushed layer. New top = play top − adjustDistance × factor −
     * layer height: play top 1600, adjust 20, factor 1.5 and height 300 give 1270.
     */
    public static void showPushUpLay(HFModeFragment mode, int pushUpLayerId, int adjustDistance,int pushUpPlayLayerId) {
        if (!isPortraitScreen()) {
            return;
        }
        // The factor is the smaller of the x and y scale factors, so the gap scales uniformly.
        float mFactor=Math.min(mode.getXScaleFactor(), mode.getYScaleFactor());
        HFLayerWidget pushLayer = findLayerById(mode, pushUpLayerId);
        HFLayerWidget  pushPlayLayer = findLayerById(mode, pushUpPlayLayerId);
        CldLog.i("PL","pushUpLayerId: "+pushUpLayerId+"pushUpLayerIdBack : "+pushUpLayerIdBack);
 
        // A repeated request for the layer already pushed is ignored, so its saved original top is
        // not overwritten with the pushed position.
        if(pushUpLayerId == pushUpLayerIdBack){
            return;
        }
        // The previous layer is restored before the saved rect is reused for the new one.
        hidePushUpLay(mode);
        if (pushLayer == null||pushPlayLayer==null) {
            return;
        }
        pushPlayLayer.setVisible(true);
        HFWidgetBound bound = pushLayer.getBound();
        if (pushUpLayerRectBack == null) {
            pushUpLayerRectBack = new HPDefine.HPIRect();
        }
        // The original top and left are narrowed to short in the saved rect.
        pushUpLayerRectBack.top = (short) bound.getTop();
        pushUpLayerRectBack.left = (short) bound.getLeft();
        pushUpLayerIdBack = pushUpLayerId;
        pushUpPlayLayerIdBack=pushUpPlayLayerId;
        // In "A" with CldModeLibA.mIsAllMap set, the layer is lifted a further getScaleY(100).
        if (mode.getName().equals("A") && CldModeLibA.mIsAllMap) {
            bound.setTop((int) (pushPlayLayer.getTop() - adjustDistance * mFactor- pushLayer.getBound().getHeight()) 
                    - getScaleY(100));
        }else {
            bound.setTop((int) (pushPlayLayer.getTop()- adjustDistance * mFactor-pushLayer.getBound().getHeight()));
        }
        pushLayer.setBound(bound);
        isShowPushUpLay = true;
        CldLog.i("PL", "showPushUpLay ");
    }

    /**
     * Same as the four-argument overload, but the caller's flag b decides the extra getScaleY(100)
     * lift instead of the "A" mode test.
     */
    public static void showPushUpLay(HFModeFragment mode, int pushUpLayerId, int adjustDistance,
            int pushUpPlayLayerId, boolean b) {
        if (!isPortraitScreen()) {
            return;
        }
        float mFactor = Math.min(mode.getXScaleFactor(), mode.getYScaleFactor());
        HFLayerWidget pushLayer = findLayerById(mode, pushUpLayerId);
        HFLayerWidget pushPlayLayer = findLayerById(mode, pushUpPlayLayerId);
        CldLog.i("PL", "pushUpLayerId: " + pushUpLayerId + "pushUpLayerIdBack : " + pushUpLayerIdBack);
        if (pushUpLayerId == pushUpLayerIdBack) {
            return;
        }
        hidePushUpLay(mode);
        if (pushLayer == null || pushPlayLayer == null) {
            return;
        }
        pushPlayLayer.setVisible(true);
        HFWidgetBound bound = pushLayer.getBound();
        if (pushUpLayerRectBack == null) {
            pushUpLayerRectBack = new HPDefine.HPIRect();
        }
        pushUpLayerRectBack.top = (short) bound.getTop();
        pushUpLayerRectBack.left = (short) bound.getLeft();
        pushUpLayerIdBack = pushUpLayerId;
        pushUpPlayLayerIdBack = pushUpPlayLayerId;
        if (b) {
            bound.setTop((int) (pushPlayLayer.getTop() - adjustDistance * mFactor - pushLayer.getBound().getHeight())
                    - getScaleY(100));
        } else {
            bound.setTop((int) (pushPlayLayer.getTop() - adjustDistance * mFactor - pushLayer.getBound().getHeight()));
        }
        pushLayer.setBound(bound);
        isShowPushUpLay = true;
        CldLog.i("PL", "showPushUpLay ");
    }

    public static void setPostion(HFModeWidget mode, final HPWPoint curPoint, PisitionListener posListener) {
        // Sets cursor mode 1, animates from the B-map center to curPoint and places the water
        // marker on arrival; the POI lookup below starts at once without waiting for the
        // animation.
        CldMapApi.setMapCursorMode(1);
        HPWPoint mapCenterPt = CldMapApi.getBMapCenter();
        smoothMoveMap(mode, mapCenterPt, curPoint, true, new ISmoothMoveMapListener() {
            @Override
            public void onMoveEnd(HPWPoint mapCenterPt) {
                CldWaterManager.setWaterPos(curPoint, null);
            }
        });

        PositionInfor info = new PositionInfor();
        info.setPoiX(curPoint.x);
        info.setPoiY(curPoint.y);

        // The lookup result reaches posListener; the context comes from the mode, which must be
        // non-null.
        CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, curPoint, mode.getContext(), false, posListener, true, false);
    }

    /**
     * Bold highlighting by default.
     */
    public static Spannable formateName(Context context, String oldStr) {
        return formateName(context, oldStr, true);
    }

    public static Spannable formateName(Context context, String oldStr, boolean hasBold) {

        // Empty or null text returns null, not an empty Spannable.
        if (TextUtils.isEmpty(oldStr)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        // Every opening tag is 3 characters and every closing tag is 4. The start correction
        // further down removes these tags from the text before each highlight.
        String[] smallHighLightHead = new String[] { "<R>", "<O>", "<Y>", "<G>", "<C>", "<B>", "<P>" };
        String[] smallHighLightEnd = new String[] { "</R>", "</O>", "</Y>", "</G>", "</C>", "</B>", "</P>" };
        // smallText accumulates the text with each processed tag pair removed; it is the string
        // finally displayed.
        String smallText = oldStr.subSequence(0, oldStr.length()).toString();
        for (int k = 0; k < smallHighLightHead.length; k++) {

            // A tag is processed only if both its opening and closing forms appear; a lone "<R>"
            // stays in the visible text.
            if (oldStr.contains(smallHighLightHead[k]) && oldStr.contains(smallHighLightEnd[k])) {
                String targetStr = oldStr.subSequence(0, oldStr.length()).toString();
                smallText = smallText.replaceAll(smallHighLightHead[k], "").replaceAll(smallHighLightEnd[k], "");
                int offset = 0;
                // Each pass records the first enclosed span and cuts targetStr after its closing
                // tag; offset adds the cut length so recorded indices refer to oldStr.
                while (targetStr.contains(smallHighLightHead[k]) && targetStr.contains(smallHighLightEnd[k])) {

                    int begin = targetStr.indexOf(smallHighLightHead[k]);
                    int end = targetStr.indexOf(smallHighLightEnd[k]);

                    // Each entry is "openTagIndexInOldStr-length". For "x<R>ab</R>y<R>c</R>":
                    // begin 1 and end 6 give "1-2"; targetStr becomes "y<R>c</R>" with offset 10;
                    // then begin 1 and end 5 give "11-1".
                    list.add(offset + begin + "-" + (end - begin - smallHighLightHead[k].length()));
                    targetStr = targetStr.subSequence((end + smallHighLightEnd[k].length()), targetStr.length())
                            .toString();

                    offset += end + smallHighLightEnd[k].length();
                }
            }
        }

        SpannableStringBuilder smallStyle = new SpannableStringBuilder(smallText);

        List<String> newStrs = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {

            // strs[0] is the tag's index in oldStr and strs[1] the enclosed text's length.
            String[] strs = list.get(i).split("-");

            // The start is the length of the text before the opening tag once all removed tags are gone
            int start = getUntaggedLength(oldStr.substring(0, CldNumber.parseInt(strs[0])), oldStr,
                    smallHighLightHead, smallHighLightEnd);
            // Continuing the example, "a<R>bc</R>d" leaves "abcd", so 4 is the index of "e" in "abcde".
            newStrs.add(start + "-" + strs[1]);

            // The styled range runs from start for the enclosed length in the stripped text, bold
            // or normal, with the R.color.six_ff7c4e colour either way.
            if (hasBold) {
                smallStyle
                        .setSpan(new MyStyleSpan(Typeface.BOLD, true, true, context.getResources().getColor(
                                        R.color.six_ff7c4e)), start, start + CldNumber.parseInt(strs[1]),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                smallStyle
                        .setSpan(new MyStyleSpan(Typeface.NORMAL, false, true, context.getResources().getColor(
                                        R.color.six_ff7c4e)), start, start + CldNumber.parseInt(strs[1]),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return smallStyle;
    }

    /**
     * Length of a prefix of source once every tag pair that source contains is removed, using the
     * same both-present rule as formateName so positions agree. The prefix "x<R>ab</R>y" gives 4,
     * the index of "c" in "xabyc".
     */
    private static int getUntaggedLength(String text, String source, String[] heads, String[] ends) {
        for (int t = 0; t < heads.length; t++) {
            if (source.contains(heads[t]) && source.contains(ends[t])) {
                text = text.replace(heads[t], "").replace(ends[t], "");
            }
        }
        return text.length();
    }

    /**
     * Shows a toast when there is no network connection.
     * @return true if there is no network, false otherwise
     */
    public static boolean isPromptNoNet() {
        // The toast goes through ToastDialog with the application context; true means offline so
        // callers can stop.
        if (!CldNaviUtil.isNetConnected()) {
            ToastDialog.showToast(CldNvBaseEnv.getAppContext(), CldNaviUtil.getString(R.string.common_network_abnormal));
            return true;
        }
        return false;
    }


    public static void checkIntException(int i) {
        // Stores 0 under checkIntException whatever i is, then logs i with the stored value.
        CldSetting.put("checkIntException", 0);
        CldLog.i("CE","checkIntException Int:"+i+"   :"+CldSetting.getInt("checkIntException"));
    }

    public static boolean checkMapUpdateEnable(BaseHFModeFragment mode) {
        CldLog.i("MAP", "isModeContainMapView\uff1a" + mode.isModeContainMapView());
        CldLog.i("MAP", "isMapGLRenderer\uff1a" + HPGLRenderer.isMapGLRenderer());
        CldLog.i("MAP", "isMapUpdateEnable\uff1a" + HPGLRenderer.isMapUpdateEnable());
        CldLog.i("MAP", "getGestureEnabled\uff1a" + HPGestureRecognizer.getGestureEnabled());
        // Only logs the four flags; the result is true in every case.
        boolean result = true;
        return result;
    }

    public static boolean isPortraitScreen() {
        // Portrait unless HFModesManager reports orientation 1 or its landscape flag, which
        // setOration maintains.
        return HFModesManager.getOrientation() != 1 && !HFModesManager.isLandScapeMode();
    }

    public static void playNoticeVoice() {
        // Plays one built-in voice item by id with the text flag off and type -1; id and type are
        // passed to the engine unchanged.
        HPVoiceAPI voiceAPI = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceId[] ids = new HPVoiceId[1];
        ids[0] = new HPVoiceId();
        ids[0].blUText = false;
        ids[0].lID = 6;
        voiceAPI.play(ids, 1, -1);
    }
    
    
    /**
     * Same shape as playNoticeVoice with id 7 and type 2; the text is set to empty with the text
     * flag off.
     */
    public static void playTurnTipVoice() {
        HPVoiceAPI voiceAPI = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceId[] ids = new HPVoiceId[1];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new HPVoiceId();
            ids[i].blUText = false;
            ids[i].setText("");
            ids[i].lID = 7;
        }
        voiceAPI.play(ids, 1, 2);
    }
    
    /**
     * Built-in item with id 2, played with type 2.
     */
    public static void playWarningVoice() {
        HPVoiceAPI voiceAPI = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceId[] ids = new HPVoiceId[1];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new HPVoiceId();
            ids[i].blUText = false;
            ids[i].setText("");
            ids[i].lID = 2;
        }
        voiceAPI.play(ids, 1, 2);
    }
    
    /**
     * Built-in item with id 3, played with type 2.
     */
    public static void  playDingdongVoice(){
        HPVoiceAPI voiceAPI = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceId[] ids = new HPVoiceId[1];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new HPVoiceId();
            ids[i].blUText = false;
            ids[i].setText("");
            ids[i].lID = 3;
        }
        voiceAPI.play(ids, 1, 2);
    }

    private static String getDisStr(HPGDInfo saveTripNaviInfo) {
        // Distance in kilometres with one decimal plus a fixed escaped suffix, then digits
        // converted to Chinese characters by CldDigit2Cnchars.
        String disStr = CldDataFromat.m2Km(saveTripNaviInfo.lTotalDistance, 1) + "\u516c\u91cc";
        disStr = (CldDigit2Cnchars.numberIncStrToChinese(disStr));
        return disStr;
    }
    
    
    /**
     * Prefers the guidance engine's remaining time; a non-positive value falls back to the saved
     * lRemTime before formatting.
     */
    private static String   getTimeStr(HPGDInfo saveTripNaviInfo){
        HPLongResult leftDistance = new HPDefine.HPLongResult();
        HPDefine.HPLongResult lefTime = new HPDefine.HPLongResult();
        long lefTimeRs=0;
        CldGuide.getRemainDistanceAndTime(-1, leftDistance, lefTime);
        if(lefTime.getData()>0){
            lefTimeRs=lefTime.getData();
        }else{
            lefTimeRs=saveTripNaviInfo.lRemTime;
        }
        String timeStr=CldDataFromat.formateTimeStr(lefTimeRs);
        return timeStr;
    }
    
    /**
     * Debug helper: reads the engine's voice settings into a fresh struct and logs each field
     * under tag GD.
     */
    public static void printfVoiceSettingLog() {
        HPGuidanceAPI api = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGDVoiceSettings voiceSetting = new HPGDVoiceSettings();
        api.getVoiceSettings(voiceSetting);
        CldLog.i("GD","v_vtmc:"+voiceSetting.blTmc);
        CldLog.i("GD","v_camera:"+voiceSetting.blCamera);
        CldLog.i("GD","v_highway:"+voiceSetting.uiHighWay);
        CldLog.i("GD","v_ExpressWay:"+voiceSetting.uilExpressWay);
        CldLog.i("GD","v_normalway:"+voiceSetting.uiNormalWay);
        CldLog.i("GD","v_SA:"+voiceSetting.blSA);
        CldLog.i("GD","v_Brage"+voiceSetting.blBridge);
        CldLog.i("GD","v_tunnel:"+voiceSetting.blTunnel);
        CldLog.i("GD","v_safety:"+voiceSetting.blSafety);
        CldLog.i("GD","v_TG:"+voiceSetting.blTG);
        
    }
    
    
    /**
     * Builds the text announced when real guidance starts: fixed escaped pieces, the Chinese
     * distance string, and either the remaining time (when isTruckCarMode is false) or the
     * restriction count (when it is true).
     */
    public static String GetNvStartText(HPGDInfo saveTripNaviInfo){
        String disStr="";
        String timeStr=getTimeStr(saveTripNaviInfo);
        disStr=getDisStr(saveTripNaviInfo);
        String startText="";
        if (isTruckCarMode()) {
            RouteAttInfo routeAtt = CldRouteLimit.getIns().getRouteAtt();
            List<RouLimitObject> tempLimitlist = new ArrayList<RouLimitObject>();
            // No route attributes means zero limits, so the third truck text is used.
            int limitNums = routeAtt != null ? routeAtt.getLimitNums(true) : 0;
            if (routeAtt != null) {
                // Whether non-impacting limits are hidden decides which limit list is copied.
                boolean iss = CldDisLimit.getIns().isHideNotImpact();
                List<RouLimitObject> limtlist = routeAtt.getRouLimitList(iss);
                if (limtlist != null) {
                    tempLimitlist.addAll(limtlist);
                }

            }
            // The route starts on a limited road section
            boolean isOnLimit=false;
            if (tempLimitlist.size()>0) {
                if(tempLimitlist.get(0).rdIndex==0){
                    isOnLimit=true;
                }
            }
            
            
            // Three truck texts: limits with the route starting on a limited section, limits
            // without, or no limits at all; the count is converted by CldDataFromat.alabo2Chinese.
            if (limitNums > 0) {
                if(isOnLimit){
                    startText="\u5bfc\u822a\u5f00\u59cb,\u5168\u7a0b";
                    startText+=disStr;
                    startText=startText+",\u6709"+CldDataFromat.alabo2Chinese(limitNums)+"\u4e2a\u9650\u884c\u9700\u6ce8\u610f\uff0c\u8bf7\u7559\u610f\u9650\u884c\u63d0\u9192\u3002\u6b63\u884c\u9a76\u5728\u9650\u884c\u8def\u6bb5\u4e0a\uff0c\u6ce8\u610f\u907f\u514d\u8fdd\u7ae0";
                }else{
                    startText="\u5bfc\u822a\u5f00\u59cb,\u5168\u7a0b";
                    startText+=disStr;
                    startText=startText+",\u6709"+CldDataFromat.alabo2Chinese(limitNums)+"\u4e2a\u9650\u884c\u9700\u6ce8\u610f\uff0c\u8bf7\u7559\u610f\u9650\u884c\u63d0\u9192";
                }
            }else{
                startText="\u5bfc\u822a\u5f00\u59cb,\u5168\u7a0b";
                startText+=disStr;
                startText=startText+",\u5df2\u4e3a\u60a8\u56de\u907f\u9650\u884c";
            }
            
        }else{
            // The time sentence is added only when getTimeStr returned a non-empty string.
            if(TextUtils.isEmpty(timeStr)){
                startText="\u5bfc\u822a\u73b0\u5728\u5f00\u59cb,\u5168\u7a0b";
                startText+=disStr;
            }else{
                startText="\u5bfc\u822a\u73b0\u5728\u5f00\u59cb,\u5168\u7a0b";
                startText+=disStr;
                startText+=",\u5927\u7ea6\u9700\u8981"+timeStr+"\u3002";
            }
        }
        return startText;
    }
    
    
    /**
     * Simulated start text: a fixed escaped prefix plus the Chinese distance string, without time
     * or limits.
     */
    public static String getEmuNvStartText(HPGDInfo saveTripNaviInfo){
        String disStr="";
        disStr=getDisStr(saveTripNaviInfo);
        String startText="\u6a21\u62df\u5bfc\u822a\u5f00\u59cb,\u5168\u7a0b";
        startText+=disStr;
        return startText;
    }
    
    public static void getPointCityId(HPWPoint point, final OnGetLocCityIdListener mOnGetLocCityIdListener) {

        // A null point returns without ever calling the listener.
        if (point==null) {
            return;
        }
        CldPositonInfos mPositionInfos = new CldPositonInfos(CldPositonInfos.PositionType.POSITION_DISTRICT, point,
                false, new PisitionListener() {

                    @Override
                    public void onPisitionCallBack(PositionInfor positionInfor, boolean isMyPos) {

                        // A positive district id is resolved to a city through element 0 of
                        // getSingleDistrict(districtId, 2); a non-positive city or district id
                        // reports -1 and 0.
                        if (positionInfor.districtId > 0) {
                            Object[] objArr = CldSearchUtils.getSingleDistrict(positionInfor.districtId, 2);
                            int mLocCityId = (Integer) objArr[0];

                            if (mLocCityId <= 0) {
                                mOnGetLocCityIdListener.onGetLocCityId(-1, 0);
                            } else {
                                mOnGetLocCityIdListener.onGetLocCityId(0, mLocCityId);
                            }
                        } else {
                            mOnGetLocCityIdListener.onGetLocCityId(-1, 0);
                        }

                    }
                });
        // Starts the lookup; results arrive through the listener above.
        mPositionInfos.getPositionInfos(false, false);
    }
    
    public static int getCurCityId() {
        int cityId=0;
        int locDistrictId= CldLocator.getLocationDistrictID();
        // Element 0 of getSingleDistrict for the located district, unboxed from Integer.
        Object[] objArr =  CldSearchUtils.getSingleDistrict(locDistrictId, 2);
        cityId=(Integer)objArr[0];
        return cityId;
    }
	
	
	/**
     * Returns the name of the city with the given id.
     * @param cityId
     * @return
     */
    public static String getCityNameById(int cityId){
    	Object[] objArr=  CldSearchUtils.getSingleDistrict(cityId, 2);
   	  	// Element 2 of the same lookup is read as the name.
   	  	String cityName=(String)objArr[2];
    	return cityName;
    }
	
	
	
    /**
     * function : Returns the current location as a route plan position,
     * falling back to the map center when no location is known.
     * 
     * @param :
     * @return HPRoutePlanAPI.HPRPPosition
     */
    public static HPRoutePlanAPI.HPRPPosition getLocPosition() {
        HPRPPosition departure = new HPRoutePlanAPI.HPRPPosition();
        HPWPoint loc = CldLocator.getLocationPosition();
        // With no location, the normal-map center's coordinates are copied into a new point.
        if (loc == null) {
        	loc=new HPWPoint();
            loc.x=CldMapApi.getNMapCenter().x;
        	loc.y=CldMapApi.getNMapCenter().y;
        }
        departure.setPoint(loc);
        // A failure to read the name is printed and uiName is left unset.
        try {
            departure.uiName = CldNvBaseEnv.getAppContext().getResources()
                    .getString(R.string.mode_m1_label_lbl_mylocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return departure;
    }

    public static HPRoutePlanAPI.HPRPPosition getCarPosition() {
        HPRPPosition departure = new HPRoutePlanAPI.HPRPPosition();
        HPWPoint loc = CldLocator.getLocationPosition();
        if (loc == null) {
            // Unlike getLocPosition, the center object itself is the source and its values are
            // copied into departure's own point; the name is a fixed escaped string rather than
            // the resource.
            loc = CldMapApi.getNMapCenter();
        }
        departure.getPoint().x = loc.x;
        departure.getPoint().y = loc.y;
        departure.uiName = "\u6211\u7684\u4f4d\u7f6e";
        return departure;
    }
    
    
    public static int[] getCurrentTime(){
        int[] timeArr = new int[2];

        long curTimes = System.currentTimeMillis();
        Calendar c= Calendar.getInstance();
        c.setTimeInMillis(curTimes);
        // Hour from 0 to 23 and minute in the default time zone; index 0 holds the hour and 1 the
        // minute.
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMin = c.get(Calendar.MINUTE);

        timeArr[0] = curHour;
        timeArr[1] = curMin;

        return timeArr;
    }
    
    public static void   clearNvCache(){
        // Clears guide records, near-route results and search results; the short-trip cancel path
        // of enterNaviGationMode calls it.
        CldGuideRecord.getInStance().clearRecord();
        CldNRPoiSearchUtil.clearNearRouteData();
        CldSearchResultUtil.clearSearchResultData();
    }
    public static void setNeedPromoteOpenGps(boolean isNeed) {
        isNeedPromoteOpenGps = isNeed;
    }

    public static boolean isNeedPromoteOpenGps() {
        return isNeedPromoteOpenGps;
    }
    
    public static void promptOpenGpsSwitch() {
        // The prompt is skipped only when prompting is off and "A1" is current; everywhere else it
        // shows regardless of the flag.
        if (!isNeedPromoteOpenGps && isCurrentMode("A1")) {
            return;
        }
        // The current mode must be an HFModeFragment; a missing activity ends the call with no
        // prompt.
        final HFModeFragment mMode = (HFModeFragment) HFModesManager.getCurrentMode();
        final Activity mActivity = mMode.getActivity();
        final Context context = mMode.getContext();
        if (mActivity == null) {
            return;
        }
        final Resources res = context.getResources();
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String content = res.getString(R.string.gps_open_dlg_content);
                String title = res.getString(R.string.gps_open_dlg_title);
                SpannableString titleSp = new SpannableString(title);
                // The title is enlarged 1.5 times over its full length.
                titleSp.setSpan(new RelativeSizeSpan(1.5f), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Button labels are fixed escaped strings; onCancel does nothing.
                String cancleStr = "\u77e5\u9053\u4e86";
                String successStr = "\u8bbe\u7f6e";
                CldPromptDialog.createPromptDialog(context, titleSp, content, cancleStr,
                        successStr, false, new CldPromptDialog.PromptDialogListener() {

                            @Override
                            public void onSure() {
                                // Open the location settings, falling back to the general settings
                                Intent intent = new Intent();
                                // The location-source settings open first; if no activity handles
                                // them, the general settings are tried, and any further failure is
                                // ignored.
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }



    /**
     * Rescales padding, and image sizes, through a view tree for the current layout scale.
     */
    public static void formatViewSize(View view) {

        // scale = minimum layout scale × 2 ÷ density: a minimum scale of 1.5 at density 3.0 gives
        // 1.0 (no change), and at density 2.0 gives 1.5.
        double scale = HFModesManager.getMinScale() * 2 / CldNaviCtx.getAppContext().getResources().getDisplayMetrics().density;

        // Only LinearLayout, RelativeLayout and FrameLayout are handled, each with the same steps:
        // scale own padding, recurse into child groups, format leaf views. Other view types are
        // left as they are.
        if (view instanceof LinearLayout) {
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            LinearLayout linearLayout = (LinearLayout) view;
            for (int i = 0, count = linearLayout.getChildCount(); i < count; i++) {
                View widgetView = linearLayout.getChildAt(i);
                // Child ViewGroups are recursed into rather than passed to formatControl, so their
                // own layout size is not scaled.
                if (widgetView instanceof ViewGroup) {
                    formatViewSize(widgetView);
                } else {
                    formatControl(view, widgetView, scale);
                }
            }
        } else if (view instanceof RelativeLayout) {
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            RelativeLayout relativeLayout = (RelativeLayout) view;
            for (int i = 0, count = relativeLayout.getChildCount(); i < count; i++) {
                View widgetView = relativeLayout.getChildAt(i);
                if (widgetView instanceof ViewGroup) {
                    formatViewSize(widgetView);
                } else {
                    formatControl(view, widgetView, scale);
                }
            }
        } else if (view instanceof FrameLayout) {
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            FrameLayout frameLayout = (FrameLayout) view;
            for (int i = 0, count = frameLayout.getChildCount(); i < count; i++) {
                View widgetView = frameLayout.getChildAt(i);
                if (widgetView instanceof ViewGroup) {
                    formatViewSize(widgetView);
                } else {
                    formatControl(view, widgetView, scale);
                }
            }
        }

    }


    /**
     * @param pview    父布局
     * @param widgeted 控件
     * @param scale    缩放参数
     * @MethodName formatControl
     */
    public static void formatControl(View pview, View widgeted, double scale) {
        // TextView and its subclasses get only their padding scaled. An ImageView also has its
        // measured size multiplied into its layout params: at scale 1.5 a 40 by 40 image becomes
        // 60 by 60.
        if (widgeted instanceof TextView) {
            TextView textView = (TextView) widgeted;
            textView.setPadding((int) (textView.getPaddingLeft() * scale), (int) (textView.getPaddingTop() * scale),
                    (int) (textView.getPaddingRight() * scale), (int) (textView.getPaddingBottom() * scale));
        } else if (widgeted instanceof Button) {
            Button button = (Button) widgeted;
            button.setPadding((int) (button.getPaddingLeft() * scale), (int) (button.getPaddingTop() * scale),
                    (int) (button.getPaddingRight() * scale), (int) (button.getPaddingBottom() * scale));
        } else if (widgeted instanceof ImageView) {
            ImageView imageView = (ImageView) widgeted;
            imageView.setPadding((int) (imageView.getPaddingLeft() * scale), (int) (imageView.getPaddingTop() * scale),
                    (int) (imageView.getPaddingRight() * scale), (int) (imageView.getPaddingBottom() * scale));

            // Measurement runs after the padding change, so the new padding is included before
            // scaling; the view must already have layout params.
            measureView(widgeted);
            ViewGroup.LayoutParams layoutParams = widgeted.getLayoutParams();
            layoutParams.height = (int) (widgeted.getMeasuredHeight() * scale);
            layoutParams.width = (int) (widgeted.getMeasuredWidth() * scale);
            widgeted.setLayoutParams(layoutParams);
        }
    }


    /**
     * 删除 上下渐变效果
     *
     * @param widget
     * @MethodName deleteFadingEdge
     */
    public static void deleteFadingEdge(HFExpandableListWidget widget) {
        if (widget != null) {
            ListView lv = (ListView) widget.getObject();
            // Fade length 0 removes the top and bottom fading edges of the list.
            lv.setFadingEdgeLength(0);
        }
    }

    public static void logToFile(String msg, String name) {
        // Writes only in test builds; elsewhere returns at once.
        if (!CldNaviUtil.isTestVerson()) {
            return;
        }
        // A name without a dot gets ".log", so "trace" becomes "trace.log" while "trace.txt" is
        // kept.
        if (!name.contains(".")) {
            name = name + ".log";
        }
        // Empty messages write nothing; file errors are printed and swallowed.
        if (!TextUtils.isEmpty(msg)) {
            CldLog.i("clp", msg);
            try {
                CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + File.separator + name, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * formatPoiName:(替换掉市).
     *
     * @param
     */
    public static String getPoiName(String name) {
        // Empty or null names return a fixed placeholder.
        if (TextUtils.isEmpty(name)) {
            return "地图上的点";
        }
        // Cutting at 区 and 县 is allowed only when the original name has 市 and contains neither
        // "区)" nor "县)".
        boolean replaceCity = name.contains("市") && !name.contains("区)") && !name.contains("县)");
        String[] strs = new String[]{"省", "市", "区", "县"};
        for (int i = 0; i < 4; i++) {
            // For 省, 市, 区, 县 in turn, the name is cut after the first occurrence unless the
            // current name contains that character followed by 政府 or 道. Example: "甲省乙市丙区丁路"
            // becomes "乙市丙区丁路", then "丙区丁路", then, with replaceCity true, "丁路".
            if (name.contains(strs[i]) && !name.contains(strs[i] + "政府") && !name.contains(strs[i] + "道")) {
                // 省 and 市 are cut whenever present; 区 and 县 only when replaceCity holds.
                if (i < 2 || replaceCity) {
                    int index = name.indexOf(strs[i]);
                    name = name.substring(index + 1, name.length());
                }
            }
        }
        return name;
    }

    /**
     * Switches the map render mode between 1 and 2 from a native calculation on the current time
     * and position, with throttling kept in mLoastCheckMs and mLoastChangeMs.
     */
    public static void checkDayNight(boolean isEntryCheck) {
        long curTime = System.currentTimeMillis();

        // For 30 minutes after a switch caused by a non-entry check, every call returns here,
        // entry checks included.
        if (mLoastChangeMs > 0 && curTime - mLoastChangeMs < 30 * 60 * 1000) {
            return;
        }

        // Entry checks bypass the 10-second throttle; other calls run at most once per 10 seconds.
        if (isEntryCheck || curTime - mLoastCheckMs > 10 * 1000) {
            mLoastCheckMs = curTime;
        } else {
            return;
        }

        // Without a location nothing is evaluated, although the check time has already been
        // updated.
        HPDefine.HPWPoint gpsPos = CldLocator.getLocationPosition();
        if (gpsPos == null) {
            return;
        }

        // Coordinates are truncated to int before being passed to the native calculation.
        int lon = (int) gpsPos.x;
        int lat = (int) gpsPos.y;
        CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
        int value = 0;
        // With valid GPS and a GPS time, the GPS clock is used; valid GPS without a time leaves
        // value 0, which changes nothing. Otherwise the device clock is used with day of week 0.
        if (CldLocator.isGpsValid() && gpsInfo != null) {
            if (gpsInfo.time != null) {
                value = CldAppUtilJni.getMapDisplayMode(gpsInfo.time.Year, gpsInfo.time.Month,
                        gpsInfo.time.DayOfWeek, gpsInfo.time.Day, gpsInfo.time.Hour,
                        gpsInfo.time.Minute, gpsInfo.time.Second, lon, lat);
            }
        } else {
            @SuppressWarnings("deprecation")
            Date now = new Date();
            // Date's deprecated fields need year + 1900 and month + 1 to give calendar values.
            value = CldAppUtilJni.getMapDisplayMode(now.getYear() + 1900, now.getMonth() + 1, 0,
                    now.getDate(), now.getHours(), now.getMinutes(), now.getSeconds(), lon, lat);
        }
        int mode = CldMapSetting.getMapRenderMode();
        // Only results 1 and 2 change the render mode; any other value leaves it as is.
        if (1 == value) {
            CldMapSetting.setMapRenderMode(1);
        } else if (2 == value) {
            CldMapSetting.setMapRenderMode(2);
        }

        // Entry checks clear the 30-minute hold; other checks start it only when they actually
        // switched an existing mode 1 or 2.
        if (isEntryCheck) {
            mLoastChangeMs = 0;
        } else if ((1 == mode || 2 == mode)) {
            if (CldMapSetting.getMapRenderMode() != mode) {
                mLoastChangeMs = curTime;
            }
        }
    }


    public static void setHBGLineColor(int hBglineColor) {
        // Stored for later setHBGlineBackColor calls; nothing is repainted here.
        CldModeUtils.hBglineColor = hBglineColor;
    }

    public static void setHBGlineBackColor(HFModeFragment fragment, String name) {
        if(fragment == null){
            CldLog.e("setHBGlineBackColor fragname is null");
            return;
        }
        // An empty name is only logged; the lookup still runs.
        if (TextUtils.isEmpty(name)) {
            CldLog.e("setHBGlineBackColor name is empty");
        }
        HFLayerWidget hflayerWidget = fragment.findLayerByName(name);
        if(hflayerWidget != null){
            // Applies the colour last stored by setHBGLineColor to the named layer.
            hflayerWidget.setBackgroundColor(hBglineColor);
            CldLog.e("bug",hBglineColor+"");
        }
    }


    public static void switchMapShowCtrl(boolean isNaviMap) {
        try {
            // A symbol switch error is printed and the remaining steps still run.
            int ret = CldMapApi.switchMapSymbol(CldKclanSetting.isViewTmcOpen() ? CldMapSkin.SKIN_NORMAL : CldMapSkin.SKIN_NORMAL);
            CldLog.e("MAP", "setMapRenderMode ret:" + ret);
        } catch (CldMapApi.MapSymbolChangeException e) {
            e.printStackTrace();
        }

        // Navigation uses MTR surface type 2 and other maps 0; building display follows the same
        // flag.
        if (isNaviMap) {
            CldMapApi.setMapMTRSerfaceShowType(2);
        } else {
            CldMapApi.setMapMTRSerfaceShowType(0);
        }
        //地图楼块显示
        updateBuildShow(isNaviMap);
    }

    /**
     * 地图楼块显示
     */
    public static int updateBuildShow(boolean buildShow) {
        // Navigation forces building mode 1 and returns 0 rather than the API's result; otherwise
        // angle views 0 and 1 use mode 3 and any other angle mode 2, returning the API result.
        if(buildShow){
            CldMapApi.setBuildShowMode(1);
            return 0;
        }
        int mapAngleView = CldMapApi.getMapAngleView();
        if((mapAngleView != 0) && (mapAngleView != 1)){
            return CldMapApi.setBuildShowMode(2);
        }
        return CldMapApi.setBuildShowMode(3);
    }

    public static boolean isAppToBackground(final Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined; an empty list or a null top activity counts as
        // foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param strMsg Toast 提示
     * @MethodName showToast
     */
    public static void showToast(final String strMsg) {
        // Silently dropped with no current context or when another package is on top; the context
        // must be an Activity for the UI-thread post.
        final Context context = HFModesManager.getCurrentContext();
        if (null == context) {
            return;
        }
        if (isAppToBackground(context)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @param strMsgId Toast 提示的字符串资源
     * @MethodName showToast
     */
    public static void showToast(final int strMsgId) {
        // Resource-id variant; the string is resolved on the UI thread when the toast is built.
        final Context context = HFModesManager.getCurrentContext();
        if (null == context) {
            return;
        }
        if (isAppToBackground(context)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getString(strMsgId), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @param isVisible widgets 是否显示
     * @param widgets   控件
     * @MethodName setWidgetVisible
     */
    public static void setWidgetVisible(boolean isVisible, HFBaseWidget... widgets) {

        HFBaseWidget widget;
        // Null entries are skipped, so optional widgets can be passed straight in.
        for (int i = 0, length = widgets.length; i < length; i++) {
            widget = widgets[i];
            if (widget != null) {
                widget.setVisible(isVisible);
            }

        }

    }

    /**
     * 移动控件
     *
     * @param y      距离
     * @param isTop  Top顶部距离
     * @param isH    高
     * @param objets 需要改变的对象
     */
    public static void moveWidgetY(int y, boolean isTop, boolean isH, Object... objets) {
        // y is added to the top, the height, or both: y −50 with both flags on top 400 and height
        // 200 gives top 350 and height 150. Nulls and objects of other types are skipped.
        for (Object objet : objets) {
            if (objet != null) {
                if (objet instanceof HFBaseWidget) {
                    HFBaseWidget baseWidget = (HFBaseWidget) objet;
                    HFWidgetBound bound = baseWidget.getBound();
                    if (isTop) {
                        bound.setTop(bound.getTop() + y);
                    }
                    if (isH) {
                        bound.setHeight(bound.getHeight() + y);
                    }
                    baseWidget.setBound(bound);
                } else if (objet instanceof HFLayerWidget) {
                    HFLayerWidget layerWidget = (HFLayerWidget) objet;
                    HFWidgetBound bound = layerWidget.getBound();
                    if (isTop) {
                        bound.setTop(bound.getTop() + y);
                    }
                    if (isH) {
                        bound.setHeight(bound.getHeight() + y);
                    }
                    layerWidget.setBound(bound);

                }
            }

        }

    }

    /**
     * 查询距离
     *
     * @param distance
     * @param isEng
     * @return
     * @MethodName getDistanceByLoc
     */
    public static String getDistanceByLoc(int distance, boolean isEng) {
        // Distances below 1 are raised to 1 before formatting.
        String strDistance = "";
        if (distance < 1) {
            distance = 1;
        }
        if (0 != distance) {
            int km = distance / 1000;
            int m = distance % 1000;
            // 123456 m gives km 123 and "123km" or the Chinese unit; the remainder is dropped from
            // 100 km up.
            if (km >= 100) {
                strDistance = String.format(km + (isEng ? "km" : "公里"));
            } else if (km > 0 && km < 100) {
                // From 1 to 99 km the one-decimal form is used with ".0" removed: if m2Km(2000, 1)
                // gives 2.0 the text is "2km", and 1500 giving 1.5 stays "1.5km".
                String strKm = "" + CldDataFromat.m2Km(distance, 1);
                strDistance = String.format(strKm.replace(".0", "") + (isEng ? "km" : "公里"));
            } else {
                // Under 1000 m the plain metre count is shown, e.g. 250 gives "250m" or the
                // Chinese unit.
                strDistance = String.format(m + (isEng ? "m" : "米"));
            }

        }
        return strDistance;
    }

    /**
     * 获取导航距离信息
     *
     * @param desLongitude
     * @param desLatitude
     * @return
     * @MethodName getDistance
     */
    public static int getDistance(long desLongitude, long desLatitude) {
        // 0 before the first successful location; otherwise the straight-line metres from
        // getLocPosition to the destination, at least 1. A non-positive start coordinate or a
        // missing math API yields 1.
        if (CldNaviCtx.isFirstLocSuccess()) {
            HPDefine.HPWPoint pointStart = getLocPosition().getPoint();
            HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
            int distance = 0;
            // Destination coordinates are narrowed from long to int for the math API.
            if (pointStart != null && pointStart.x > 0 && pointStart.y > 0 && mathAPI != null) {
                distance = (int) mathAPI.getLengthByMeter((int) pointStart.x, (int) pointStart.y, (int) desLongitude,
                        (int) desLatitude);
            }
            if (distance < 1) {
                distance = 1;
            }
            return distance;
        }
        return 0;
    }

    /**
     * 查询距离
     *
     * @param desLongitude
     * @param desLatitude
     * @param isEng
     * @return
     * @MethodName getDistanceByLoc
     */
    public static String getDistanceByLoc(long desLongitude, long desLatitude, boolean isEng) {
        String strDistance = "";
        // Empty string before the first successful location or for non-positive destination
        // coordinates; otherwise the same distance and formatting rules as getDistance and the int
        // overload.
        if (CldNaviCtx.isFirstLocSuccess() && desLongitude > 0 && desLatitude > 0) {
            HPDefine.HPWPoint pointStart = getLocPosition().getPoint();
            HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
            int distance = 0;
            if (pointStart != null && pointStart.x > 0 && pointStart.y > 0 && mathAPI != null) {
                distance = (int) mathAPI.getLengthByMeter((int) pointStart.x, (int) pointStart.y, (int) desLongitude,
                        (int) desLatitude);
            }
            if (distance < 1) {
                distance = 1;
            }
            if (0 != distance) {
                int km = distance / 1000;
                int m = distance % 1000;
                if (km >= 100) {
                    strDistance = String.format(km + (isEng ? "km" : "公里"));
                } else if (km > 0 && km < 100) {
                    String strKm = "" + CldDataFromat.m2Km(distance, 1);
                    strDistance = String.format(strKm.replace(".0", "") + (isEng ? "km" : "公里"));
                } else {
                    strDistance = String.format(m + (isEng ? "m" : "米"));
                }

            }
        }

        return strDistance;

    }

    /**
     * 格式化距离和地址
     *
     * @param strDis
     * @param strAddress
     * @return
     * @MethodName formatDisAndAdress
     */
    public static String formatDisAndAdress(String strDis, String strAddress) {
        // A missing part returns the other unchanged; two present parts are joined by two spaces.
        if (CldRouteUtil.isEmpty(strDis)) {
            return strAddress;
        }
        if (CldRouteUtil.isEmpty(strAddress)) {
            return strDis;
        }
        return strDis + "  " + strAddress;
    }

    public static void hideALayer() {
        // Stores true under isHideALayer; nothing in this class reads it back.
        CldSetting.put("isHideALayer", true);
    }

    /**
     * 是否是卡车
     *
     * @return
     */
    public static boolean isTruckCarMode() {
        // Only project type 2 returns true; onCancle and the A2 return then choose R1_h and A2_h.
        return 2 == CldNvBaseEnv.getProjectType();
    }


    /**
     * 当前模式
     *
     * @param name
     * @return
     */
    public static boolean isCurrentMode(String name) {
        HFModeWidget mode = HFModesManager.getCurrentMode();
        // A null mode or empty name gives false, so isCurrentMode("") never returns true.
        return null != mode && !TextUtils.isEmpty(mode.getName()) && mode.getName().equals(name);
    }

    /**
     * 当前模式名称
     *
     * @return
     */
    public static String getCurrentModeName() {
        // Empty string, not null, when there is no current mode or it has no name.
        String name = "";
        HFModeWidget mode = HFModesManager.getCurrentMode();
        if (null != mode && !TextUtils.isEmpty(mode.getName())) {
            name = mode.getName();
        }
        return name;
    }


    /**
     * 获取合作商＆导航点
     *
     * @param poi
     * @return
     */
    public static LatLng getNaviLocation(CldSearchSpec.CldPoiInfo poi) {
        LatLng location = null;
        //合作商点＆导航点判断
        if (poi != null) {
            // The first routing point is used only when its latitude and longitude both lie
            // strictly inside fixed bounds; otherwise the POI's own location is used.
            // routingLatLngs must be non-null.
            if (poi.routingLatLngs.size() > 0 && poi.routingLatLngs.get(0).latitude > 2985480 && poi.routingLatLngs.get(0).latitude < 204577560 && poi.routingLatLngs.get(0).longitude > 255614400 && poi.routingLatLngs.get(0).longitude < 499804920) {
                location = poi.routingLatLngs.get(0);
            } else {
                location = poi.location;
            }
        }
        // Never returns null: a default LatLng is created when nothing was found.
        if (location == null) {
            location = new LatLng();
        }
        return location;
    }

    /**
     * 获取合作商＆导航点X：首个导航点在有效范围内时取导航点，否则取POI坐标（同getNaviLocation）
     */
    public static int getNaviX(Spec.PoiSpec poi) {
        // Each call recomputes the navigation point, so getNaviX and getNaviY together do the
        // lookup twice.
        return getNaviPoint(poi).getX();
    }

    /**
     * 获取合作商＆导航点Y
     */
    public static int getNaviY(Spec.PoiSpec poi) {
        return getNaviPoint(poi).getY();
    }

    private static Common.GeoPoint getNaviPoint(Spec.PoiSpec poi) {
        if (poi == null) {
            return Common.GeoPoint.getDefaultInstance();
        }
        // Same bounds as getNaviLocation, with y checked against the latitude limits and x against
        // the longitude limits; a null poi gives the default GeoPoint.
        if (poi.getRoutingPointsCount() > 0) {
            Common.GeoPoint p = poi.getRoutingPoints(0);
            if (p.getY() > 2985480 && p.getY() < 204577560 && p.getX() > 255614400 && p.getX() < 499804920) {
                return p;
            }
        }
        return poi.getXy();
    }

    /**
     * 去除横屏模式，回到竖屏主模式
     */
    public static void removeLandScapeMode() {
        if (HFModesManager.isLandScapeMode()) {
            Context context = CldNvBaseEnv.getAppContext();
            // Landscape only: request portrait, clear every mode and create "A" with isFromA0
            // true.
            setOration(CldOrationType.PORTRAIT);
            HFModesManager.clearModes();
            Intent intent = new Intent();
            intent.setClass(context, CldNaviCtx.getClass("A"));
            intent.putExtra("isFromA0", true);
            HFModesManager.createMode(intent);
        }

        // Runs in both orientations.
        CldMapmgrUtil.enterDownMap(2, null);
    }

    public static boolean isLocationAndisCarLogo() {
        // True when a location succeeded earlier but the location manager now reports no valid
        // location.
        return !CldLocationManager.getInstance().isLocationValid() && CldNaviCtx.isFirstLocSuccess();
    }

    public static String drawingIsCarLogo(long desLongitude, long desLatitude, boolean isEng) {

        // Empty string before the first successful location; the delegate repeats that check.
        if (!CldNaviCtx.isFirstLocSuccess()) {
            return "";
        }
        return getDistanceByLoc(desLongitude, desLatitude, isEng);
    }


    /**
     * 地图占位图
     *
     * @param settings 屏幕设置
     * @param lv       左边距
     * @param t        上边距
     * @param r        中心点x
     * @param b        中心点y
     */
    public static void setOutSetting(HPMapAPI.HPMapScreenSettings settings, int lv, int t, int r, int b) {

        // Left and top go in as given; r and b are narrowed to short, so values outside −32768 to
        // 32767 wrap.
        settings.getMaster().left = lv;
        settings.getMaster().top = t;
        settings.getMsCenter().x = (short) r;
        settings.getMsCenter().y = (short) b;
    }


    /**
     * 修改Item背景
     *
     * @param index
     * @param contentview
     */
    public static void setCornerListItem(int index, View contentview, boolean isSelector) {
        if (null == contentview) {
            return;
        }
        // Index 0, 1 and 2 choose the with_c, top and bottom corner backgrounds, other indices the
        // plain item; isSelector picks the selector variants.
        if (isSelector) {
            if (0 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_with_c_selector);
            } else if (1 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_top_selector);
            } else if (2 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_bottom_selector);
            } else {
                contentview.setBackgroundResource(R.drawable.activity_white_selector);
            }
        } else {
            if (0 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_with_c);
            } else if (1 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_top_c);
            } else if (2 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_bottom_c);
            } else {
                contentview.setBackgroundResource(R.drawable.list_normal_item_c);
            }
        }
    }

    public static boolean isSamePoint(HPDefine.HPWPoint p1, HPDefine.HPWPoint p2) {
        // A null on either side never matches; otherwise x and y must be exactly equal.
        if (p1 == null || p2 == null) {
            return false;
        }
        if (p1.x == p2.x && p1.y == p2.y) {
            return true;
        }
        return false;
    }

    /**
     * 截取字符串，拼接省略号长度
     *
     * @param label      底部文本
     * @param append     追加文本
     * @param textLength 截取文本长度
     * @return
     */
    public static String formatString(HFLabelWidget label, String append, int textLength) {

        // Fits text into the label's bound width, keeping its last textLength characters and
        // shortening the front with "...". Returns the text unchanged if it fits, or "" when it is
        // not longer than textLength, when the tail alone leaves no room, or when no prefix fits.
        if (label == null) {
            return append;
        }
        // Uses the widget bound width, with no padding subtracted.
        float maxW = label.getBound().getWidth();
        TextView view = (TextView) label.getObject();
        Paint paint = view.getPaint();
        float textLen = paint.measureText(append);
        if (textLen <= maxW) {
            return append;
        }
        if (append.length() <= textLength) {
            return "";
        }
        String result = "";
        String temp = append.substring(append.length() - textLength, append.length());
        maxW = maxW - paint.measureText(temp);
        if (maxW > 0) {
            // For "abcdefghij" with textLength 3, "hij" is kept and the first try is "abcdef...",
            // because i starts at 7 and the cut ends at i − 1; each step drops one more character.
            for (int i = append.length() - textLength; i > 0; i--) {
                String cut = append.substring(0, i - 1) + "...";
                if (paint.measureText(cut) <= maxW) {
                    result = cut + temp;
                    break;
                }
            }
        }
        return result;
    }


	/**
	 * Integer POI type codes: MyLoc is −1 and the others run from 0 to 5.
	 */
	public static final class PoiType {
		public static final int MyLoc = -1;
		public static final int Normal = 0;
		public static final int No_Normal = 1;
		public static final int Favorite = 2;
		public static final int MAP_LONG_PRESS = 3;
		public static final int MAP_CLICK = 4;
		public static final int MyLoc_Getting = 5;
	}

	/**
	 * Public non-final statics, so any caller can reassign a colour; setHBGLineColor accepts one
	 * of these or any other int.
	 */
	public static class HBGLineColor {
		// 航向背景线：导航
		public static int COLOR_NAVI = Color.rgb(0, 198, 112);
		// 航向背景线：路线规划
		public static int COLOR_ROUTE_PLAN = Color.rgb(57, 179, 234);
		// 航向背景线：按地址搜索
		public static int COLOR_SEARCH_ADDR = Color.rgb(68, 108, 236);
		// 航向背景线：周边搜索
		public static int COLOR_SEARCH_NEAR = Color.rgb(255, 148, 34);
		// 航向背景线：一键呼叫
		public static int COLOR_AKEYCALL = Color.rgb(0, 222, 187);
		// 航向背景线：位置共享
		public static int COLOR_LOCATION = Color.rgb(188, 112, 241);
		// 航向背景线：主色
		public static int COLOR_MAIN = Color.rgb(30, 36, 42);
	}

	/**
	 * Position icon kinds numbered 0 to 2.
	 */
	public static class POSITIN_PIC_TYPE {
		public static final int LOC = 0;// 正常箭头
		public static final int NORTH = 1;// 正北朝上
		public static final int TURN = 2;// 车头朝上
	}

	/**
	 * Same algorithm as the HFLabelWidget overload, but the width comes from getMeasuredWidth,
	 * which is 0 before measurement, so an unmeasured view returns "" for any non-empty text. A
	 * fixLength larger than the text also returns "".
	 */
	public static String formatString(TextView view, String str, int fixLength) {
		if (view == null) {
			return str;
		}
		int mWidth = view.getMeasuredWidth();
		String strTmp = "";
		Paint pFont = view.getPaint();
		float w = pFont.measureText(str);

		if (w > mWidth) {
			if (fixLength > str.length())
				return strTmp;
			String strEnd = str.substring(str.length() - fixLength);
			float we = pFont.measureText(strEnd);
			float ww = mWidth - we;
			if (ww <= 0)
				return strTmp;
			int iLength = str.length() - fixLength;
			for (int i = iLength; i > 0; i--) {
				String strCut = str.substring(0, i - 1) + "...";
				if (pFont.measureText(strCut) <= ww) {
					strTmp = strCut + strEnd;
					break;
				}
			}
			return strTmp;
		}
		return str;
	}

	/**
	 * Same as the previous overload with the width supplied by the caller, so it does not depend
	 * on the view having been measured.
	 */
	public static String formatString(TextView view, int mWidth, String str, int fixLength) {
		if (view == null) {
			return str;
		}
		String strTmp = "";
		Paint pFont = view.getPaint();
		float w = pFont.measureText(str);

		if (w > mWidth) {
			if (fixLength > str.length())
				return strTmp;
			String strEnd = str.substring(str.length() - fixLength);
			float we = pFont.measureText(strEnd);
			float ww = mWidth - we;
			if (ww <= 0)
				return strTmp;
			int iLength = str.length() - fixLength;
			for (int i = iLength; i > 0; i--) {
				String strCut = str.substring(0, i - 1) + "...";
				if (pFont.measureText(strCut) <= ww) {
					strTmp = strCut + strEnd;
					break;
				}
			}
			return strTmp;
		}
		return str;
	}

    public static void setSecondComeIn(boolean flag) {
        secondComeIn = flag;
    }

    public static boolean getSecondComeIn() {
        return secondComeIn;
    }

	/**
	 * Device model string from android.os.Build.
	 */
	public static String getMobileModel() {
		return Build.MODEL;
	}

	/**
	 * Normalises a numeric string to at most intSize leading integer digits and exactly
	 * decimalSize decimals; input is returned unchanged when it is empty or either size is not
	 * positive.
	 */
	public static String getFormatString(String input, int intSize, int decimalSize) {
		if (!TextUtils.isEmpty(input) && intSize > 0 && decimalSize > 0) {
			// The dot count comes from the length difference after removing dots; with two or
			// more, only the first dot is removed, once: "1.2.3" becomes "12.3".
			int num = input.length() - input.replace(".", "").length();
			if (num > 1) {
				input = input.replaceFirst("\\.", "");
				num--;
			}
			String intPart = "0";
			int indexOf = 0;
			int subSize = 0;
			String decimalPart = null;
			// With one dot, decimals are cut or zero-padded to decimalSize: "012.5" with sizes 2
			// and 2 keeps "5" and pads it to "50".
			if (num == 1) {
				indexOf = input.indexOf(".");
				subSize = input.length() - indexOf - 1;
				decimalPart = input.substring(indexOf + 1);
				if (subSize > decimalSize) {
					decimalPart = input.substring(indexOf + 1, indexOf + 1 + decimalSize);
				} else if (subSize < decimalSize) {
					subSize = decimalSize - subSize;
					for (int i = 0; i < subSize; i++) {
						decimalPart += "0";
					}
				}
			} else {
				// With no dot, the decimal part is decimalSize zeros and the whole input counts as
				// the integer part.
				decimalPart = "";
				indexOf = input.length();
				if (decimalSize > 0) {
					for (int i = 0; i < decimalSize; i++) {
						decimalPart += "0";
					}
				}
			}
			String substring = "";
			// Integer digits beyond intSize are cut from the right: "012" with intSize 2 gives
			// "01".
			if (indexOf > intSize) {
				substring = input.substring(0, intSize);
			} else {
				substring = input.substring(0, indexOf);
			}
			// Leading zeros are stripped unless every digit is zero, which keeps "0": "012.5"
			// becomes "1.50", and "00.123" with sizes 3 and 2 becomes "0.12".
			if (getNumInString(substring, "0") != substring.length()) {
				intPart = substring.replaceAll("^(0+)", "");
			}
			if (decimalSize > 0) {
				return intPart + "." + decimalPart;
			} else {
				return intPart;
			}
		}
		return input;
	}

	/**
	 * 功能：获取字符串中包括指定字符的总个数
	 * 
	 * @param str_source
	 *            需要查询的字符串
	 * @param str_makeup
	 *            查询的目标字符
	 * @return 返回总个数
	 */
	public static int getNumInString(String str_source, String str_makeup) {
		int num = 0;
		// Compares one character at a time, so a target longer than one character never matches:
		// ("1003", "0") gives 2.
		for (int i = 0; i <= str_source.length() - 1; i++) {
			if (str_source.substring(i, i + 1).equals(str_makeup)) {
				num = num + 1;

			}
		}
		return num;
	}


	/**
	 * 
	 * 
	 * 功能: 发送HMI消息
	 * 
	 * @param what
	 *            消息ID
	 */
	public static void sendHMIMessage(int what) {
		// Sends to the current mode only; nothing is sent when there is none.
		HFModeWidget currentMode = HFModesManager.getCurrentMode();
		if (currentMode != null) {
			currentMode.sendEmptyMessage(what);
		}
	}

	/**
	 * 
	 * 
	 * 功能: 发送HMI消息
	 * 
	 * @param what
	 *            消息ID
	 * @param obj
	 *            消息携带的数据
	 */
	public static void sendHMIMessage(int what, Object obj) {
		// Same with a payload object.
		HFModeWidget currentMode = HFModesManager.getCurrentMode();
		if (currentMode != null) {
			currentMode.sendMessage(what, obj);
		}
	}

	public static void dealErrorMsg(int errCode) {
		// 0 means success and shows nothing.
		if (errCode == 0) {
			return;
		}
		// Generic text used for any code not listed below.
		String errMsg = "数据加载失败，请稍后再试！";

		switch (errCode) {
		case 1020:
			errMsg = "该车队邀请信息已过期";
			break;
		case 1021:
			errMsg = "该车队已不存在";
			break;
		case 1023:
			errMsg = "加入车队失败，请与车队管理员联系";
			break;
		case 1039:
			errMsg = "加入车队失败";
			break;
		case 1070:
		case 1071:
			errMsg = "授权数已达上限，请删除部分手机号后重新尝试";
			break;
		case 1302:
			errMsg = "您加入的车队已达上限，请退出部分车队后重新尝试";
			break;
		case 1303:
			errMsg = "该车队成员数已达上限，请联系车队管理员进行确认";
			break;
		case 1402:
			errMsg = "运货单更新中，暂无法操作，请稍后再试";
			break;
		case 1403:
			errMsg = "所属车辆正在执行其他任务，请确认后重试";
			break;
		case 1404:
			errMsg = "您有正在运货的运货单，请确认后重试";
			break;
		case 1102:
		    errMsg = "该运货单已取消，请刷新运货单重新查看";
			break;
		case 20001:
		    errMsg = "您的帐号已在其它终端上登录，您被迫下线。继续操作请重新登录";
		    break;
		case CldOlsErrManager.ERR_SERVER:
			errMsg = "小凯开小差了，请稍后再试";
			break;
		case CldOlsErrManager.ERR_NET:
			errMsg = "网络不给力且无离线地图，请检查网络连接";
			break;
		case CldOlsErrManager.ERR_TIMEOUT:
			errMsg = "网络不给力，请检查网络连接";
			break;
		}

		// When CldNvBaseEnv.isEMode() is true, the numeric code is appended to the message.
		if (CldNvBaseEnv.isEMode()) {
			errMsg += ".错误码:" + errCode;
		}

		// Shown through ToastDialog with the application context rather than the current mode.
		ToastDialog.showToast(CldNvBaseEnv.getAppContext(), errMsg);
	}

	public static boolean checkNet() {
		// Returns true when connected; otherwise shows the network toast through showToast, which
		// drops it when another package is on top.
		if (CldPhoneNet.isNetConnected()) {
			return true;
		} else {
			showToast(R.string.common_network_abnormal);
			return false;
		}
	}

	public static boolean isTravelMode(HFModeWidget mode) {
		if (mode == null)
			return false;
		String modeName = mode.getName();
		// A, A1, G5, A7 and A8 count as travel modes even though they are in mapModeTable.
		if ("A".equals(modeName) || "A1".equals(modeName) || "G5".equals(modeName) || "A7".equals(modeName) || "A8".equals(modeName)) {
			return true;
		}

		// Every name outside mapModeTable also counts, including a null name, since the list
		// contains no null.
		return !Arrays.asList(mapModeTable).contains(modeName);
	}

	/**
	 * 更新当前界面的Toolbar显示
	 * 
	 * @param state
	 *            为1或-1时显示第二组按钮，否则显示第一组按钮
	 */
	public static void updatePoiModeToolbar(int state, HFImageListWidget tvShareAll, HFButtonWidget tvCollectionAll) {

		// state 1 or −1 shows the second set (Share2, Collection2, New) and hides the first
		// (Share, Collection, AnError, Claim); any other state does the reverse.
		HFModeWidget dm = HFModesManager.getCurrentMode();
		if (dm != null) {
		    HFButtonWidget tvShare = null;
		    HFImageListWidget tvS = null;
		    // btnShare and imgShare are looked up only in portrait and may be absent; in landscape
		    // they stay null and are skipped.
		    if(isPortraitScreen()){
		        tvShare = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnShare");
                tvS = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgShare");
		    }
			HFButtonWidget tvShare2 = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnShare2");
			HFButtonWidget tvCollection = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection");
			HFButtonWidget tvCollection2 = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection2");
			HFButtonWidget tvAnError = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnAnError");

			HFButtonWidget tvNew = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnNew");
			HFButtonWidget tvClaim = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnClaim");

			HFImageListWidget tvS2 = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgShare2");
			HFImageListWidget tvC = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection");
			HFImageListWidget tvC2 = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection2");
			HFImageListWidget tvAE = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgAnError");

			HFImageListWidget tvN = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgNew");
			HFImageListWidget tvCl = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgClaim");
			// If any of the other twelve widgets is missing, nothing changes.
			if (tvShare2 == null || tvCollection == null || tvCollection2 == null || tvAnError == null 
			        || tvNew == null || tvClaim == null || tvS2 == null || tvC == null
			        || tvC2 == null || tvAE == null || tvN == null || tvCl == null) {
				return;
			}
			if (state == 1 || state == -1) {

				tvShare2.setVisible(true);
				tvS2.setVisible(true);

				tvCollection2.setVisible(true);
				tvC2.setVisible(true);

				tvNew.setVisible(true);
				tvN.setVisible(true);

				if (isPortraitScreen()){
				    if(tvShare != null) {
				        tvShare.setVisible(false);
				    }
				    if(tvS != null) {
					    tvS.setVisible(false);
				    }
				}
				tvCollection.setVisible(false);
				tvC.setVisible(false);
				tvAnError.setVisible(false);
				tvAE.setVisible(false);
				tvClaim.setVisible(false);
				tvCl.setVisible(false);
				tvC2 = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection2");
				tvCollection2 = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection2");
			} else {
				tvShare2.setVisible(false);
				tvS2.setVisible(false);

				tvCollection2.setVisible(false);
				tvC2.setVisible(false);

				tvNew.setVisible(false);
				tvN.setVisible(false);
				if(isPortraitScreen()){
				    if(tvShare != null) {
	                    tvShare.setVisible(true);
				    }
				    if(tvS != null) {
	                    tvS.setVisible(true);
				    }
				}
				tvCollection.setVisible(true);
				tvC.setVisible(true);

				tvAnError.setVisible(true);
				tvAE.setVisible(true);

				tvClaim.setVisible(true);
				tvCl.setVisible(true);

				tvC = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection");
				tvCollection = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection");
			}
		}
	}

	/**
	 * 将隐式Intent转换为显式Intent，仅当恰好匹配到一个服务时有效
	 */
	public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
		// Looks up services only; zero or several matches return null.
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(implicitIntent, 0);
		if (resolveInfos == null || resolveInfos.size() != 1) {
			return null;
		}
		ResolveInfo resolveInfo = resolveInfos.get(0);
		String packageName = resolveInfo.serviceInfo.packageName;
		String className = resolveInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		// The copy constructor keeps the original's action, data, categories and extras, and the
		// original intent is not modified.
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}

	/**
	 * Module ids 1 and 2.
	 */
	public static final class HMIModuleID {
		public static final int MODULE_HOME_MAP = 1;
		public static final int MODULE_ROUTE_PLAN = 2;
	}

	/**
	 * Route-plan result codes; values are not in name order, so search by value before adding one.
	 */
	public static final class HMIRoutePlanReturnId {
		public static final int HC_ERRORCODE_LICENSE = 0x02;
		public static final int HC_ERRORCODE_NOT_ENOUGH_MEM = 0x03;
		public static final int HC_ERRORCODE_NOT_FOUND = 0x01;
		public static final int HC_ERRORCODE_OUTSCREEN = 0x47;
		public static final int HC_ERRORCODE_RP_NEARBYBEGIN = 0x05;
		public static final int HC_ERRORCODE_RP_NEARBYEND = 0x04;
		public static final int HC_ERRORCODE_RP_NOT_SD = 0x06;
		public static final int HC_ERRORCODE_RP_RANGE_DA = 0x0B;
		public static final int HC_ERRORCODE_RP_RANGE_PA = 0x0A;
		public static final int HC_ERRORCODE_RP_RANGE_PD = 0x44;
		public static final int HC_ERRORCODE_RP_RANGE_PP = 0x42;
		public static final int HC_ERRORCODE_RP_RANGE_SA = 0x09;
		public static final int HC_ERRORCODE_RP_RANGE_SD = 0x08;
		public static final int HC_ERRORCODE_RP_RANGE_SP = 0x07;
		public static final int HC_ERRORCODE_RP_ROAD_DA = 0x0E;
		public static final int HC_ERRORCODE_RP_ROAD_FAIL = 0x49;
		public static final int HC_ERRORCODE_RP_ROAD_PA = 0x0D;
		public static final int HC_ERRORCODE_RP_ROAD_PD = 0x45;
		public static final int HC_ERRORCODE_RP_ROAD_PP = 0x43;
		public static final int HC_ERRORCODE_RP_ROAD_SA = 0x0C;
		public static final int HC_ERRORCODE_RP_ROAD_SD = 0x46;
		public static final int HC_ERRORCODE_RP_ROAD_SP = 0x41;
		public static final int HC_ERRORCODE_RP_ROAD_TOO_LONG = 0x64;
		public static final int THROUGH_OPERATION = 0x48;
	}

	/**
	 * 检查所输入字符串是否为车牌号
	 * 
	 * @param text
	 *            输入的字符串
	 * @return 返回true时，输入的字符串为车牌号
	 */
	public static boolean isCarnumberNO(String text) {
		// Upper-cases first so lower-case letters pass the checks below.
		text = text.toUpperCase();
		if (TextUtils.isEmpty(text))
			return false;
		boolean result = false;
		// Accepted whole-string forms: a CJK character, a letter and five of A–Z, 0–9 or
		// underscore; the same with six; or a CJK character, five of those, and a CJK character.
		// "甲A12345" passes the first form, and "甲a1234" fails all three with only six characters.
		String regex1 = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
		String regex2 = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{6}";
		String regex3 = "[\u4e00-\u9fa5]{1}[A-Z_0-9]{5}[\u4e00-\u9fa5]{1}";

		if (text.matches(regex1) || text.matches(regex2) || text.matches(regex3)) {

			result = true;
		}
		return result;
	}

	/**
	 * 判断当前导航路线终点是否为所加入车队的目的地
	 * 
	 * @return
	 */
	private static boolean isTeamDestination() {
		// Compares the route destination with the joined team's destination for exact equality; no
		// joined team gives false.
		if (null != CldKTeamAPI.getInstance().getMyJoinedTeam()) {
			HPRoutePlanAPI routePlanApi=CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
			HPRoutePlanAPI.HPRPPosition edViewStartPt = new HPRoutePlanAPI.HPRPPosition();
			routePlanApi.getDestination(edViewStartPt);
			

			CldLog.i("CldModeUtils", "导航路线终点坐标--x--" + edViewStartPt.getPoint().x + "--y--" + edViewStartPt.getPoint().y
					+ "--结伴车队目的地--x--" + CldKTeamAPI.getInstance().getMyJoinedTeam().destx + "--y--"
					+ CldKTeamAPI.getInstance().getMyJoinedTeam().desty);
			if (edViewStartPt.getPoint().x == CldKTeamAPI.getInstance().getMyJoinedTeam().destx
					&& edViewStartPt.getPoint().y == CldKTeamAPI.getInstance().getMyJoinedTeam().desty) {

				return true;
			}
		}
		return false;

	}


    /**
     * 
     * 
     * 功能:设置listView的Item高度，设置Item高度为0时表示显示所有子项高度<br>
     * <br>
     * 
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int childCount) {

        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();

        // No adapter, or an adapter with no rows, leaves the height unchanged.
        if (listAdapter == null) {
            return;
        }

        int count = listAdapter.getCount();
        if(count <=0) return;
        // A positive childCount caps the rows measured; 0 or less measures all of them.
        if(childCount>0){
            count =  count>childCount? childCount:count;  
        }
        
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each row is built fresh with a null convertView and measured unconstrained, so
            // match_parent rows measure at content size.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is the rows plus the dividers between them: 3 rows of 100 px with a 2 px divider
        // give 304. The ListView must already have layout params.
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);
    }

	/**
	 * 
	 * 
	 * 功能:获取状态条高度<br>
	 * <br>
	 * 
	 */
	public static int getStatusBarHeight() {

		// Reads the platform status_bar_height dimen from the map activity's resources; -1 when it
		// is not found.
		Resources resources = HFModesManager.getMapMode().getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			int statusBarHeight = resources.getDimensionPixelSize(resourceId);
			return statusBarHeight;
		} else {
			return -1;
		}

	}

	public static class UPANDPULLIMG {
        /**
         * UP_TO_REFRESH and PULL_TO_LOAD share one value, and PULL_TO_REFRESH and UP_TO_LOAD
         * another, so a receiver cannot tell the pairs apart; LOADING is 0xa320, which is 41760.
         */
        public static final int UP_TO_REFRESH = 44260;// 上拉刷新
        public static final int PULL_TO_REFRESH = 44250;// 下拉刷新
        public static final int PULL_TO_LOAD = 44260;// 下拉加载
        public static final int UP_TO_LOAD = 44250;// 上拉加载
        public static final int LOADING = 0xa320;// 刷新
    }


	/**
	 * Widget ids set by initControl and matched in the click handlers: 10000 to 10015 for common
	 * controls, 10016 to 10052 for AR controls and 11000 to 11068 for navigation-screen controls.
	 * Ids must stay unique within a mode, because findWidgetById returns a single widget.
	 */
	public static final class CldCommCtrlId {

		/** 常用按钮：地图放大 */
		public static final int COMMON_BTN_MAPZOOMIN = 10000;
		/** 常用按钮：地图缩小 */
		public static final int COMMON_BTN_MAPZOOMout = 10001;
		/** 常用图片：地图放大 */
		public static final int COMMON_IMG_MAPZOOMIN = 10002;
		/** 常用图片：地图缩小 */
		public static final int COMMON_IMG_MAPZOOMOUT = 10003;
		/** 常用按钮：地图控制 */
		public static final int COMMON_BTN_MAPCTRL = 10004;
		/** 常用按钮：TMC开关 */
		public static final int COMMON_BTN_TMCSWITCH = 10005;
		/** 常用按钮：查看周边 */
		public static final int COMMON_BTN_NEARROUTE = 10006;
		/** 常用图片：周边 */
		public static final int COMMON_IMG_ROAD = 10007;
		/** 常用按钮：厘米级定位图标 */
		public static final int COMMON_BTN_POSITION = 10008;
		/** 常用按钮：3D地图按钮 */
		public static final int COMMON_BTN_POSITION_TURN = 10009;
		/** 常用图片：厘米级定位图标 */
		public static final int COMMON_IMG_POSITION = 10010;
		/** 常用图片：放大或缩小动画指示器 */
		public static final int COMMON_IMG_SCAL = 10011;
		/** 常用标签：放大或缩小的比例显示 */
		public static final int COMMON_LBL_SCAL = 10012;
		/** 常用按钮：声音按钮 */
		public static final int COMMON_BTN_VIOCE = 10013;
		/** 导航界面左侧布局停车场按钮 */
		public static final int COMMON_BTN_LEFT = 10014;
		
		/** 导航界面更多按钮 */
		public static final int COMMON_BTN_MORE = 10015;

		// ==============================导航界面用到的
		/** 导航界面：地图部分背景 */
		public static final int COMMON_GUIDE_IMG_BG = 11001;
		/** 导航界面：下一个路口方向图标 */
		public static final int COMMON_GUIDE_IMG_NEXT_DIRECTION = 11000;
		/** 导航界面：二级方向图标 */
		public static final int COMMON_GUIDE_IMG_SEC_DIRECTION1 = 11002;
		/** 导航界面：多路口方向图标 */
		public static final int COMMON_GUIDE_IMG_IMG_MULT = 11003;
		/** 导航界面：多路口方向图标 */
		public static final int COMMON_GUIDE_IMG_IMG_MULT1 = 11004;
		/** 导航界面:距离下个路口的距离 */
		public static final int COMMON_GUIDE_LBL_NEXT_DIS = 11005;
		/** 导航界面：当处于高速路段下一条道路为空,只显示单条道路 */
		public static final int COMMON_GUIDE_LBL_SINGLE_ROAD = 11006;
		/** 导航界面：当前道路名称 */
		public static final int COMMON_GUIDE_LBL_CURROADNAME = 11007;
		/** 导航界面：下一条道路名称 */
		public static final int COMMON_GUIDE_LBL_NEXT_ROADNAME = 11008;
		/** 导航界面：沿途显示下一条道路名称 */
		public static final int COMMON_GUIDE_LBL_NEXT_ROADNAMEALONG = 11009;
		/** 导航界面：沿途显示距离下个路口的距离 */
		public static final int COMMON_GUIDE_LBL_NEXT_DISALONG = 11010;
		/** 导航界面：没有打开GPS提示区域 */
		public static final int COMMON_GUIDE_LBL_GPS_OPEN = 11011;
		/** 导航界面：没有打开GPS提示区域 */
		public static final int COMMON_GUIDE_LBL_GPS_TIP = 11012;
		/** 导航界面：配置卫星按钮 */
		public static final int COMMON_GUIDE_IMG_SATELLITE = 11013;
		/** 导航界面：配置卫星标签 */
		public static final int COMMON_GUIDE_LBL_SATELLITE_NUM = 11014;
		/** 导航界面：下一个方向转向图标(动画放大显示) */
		public static final int COMMON_GUIDE_BTN_NEXT_DIRECTION = 11015;
		/** 导航界面动画背景图 */
		public static final int COMMON_GUIDE_BTN_BG = 11016;
		/** 导航界面：距离 */
		public static final int COMMON_GUIDE_LBL_REMAINDISTANCE = 11017;
		/** 导航界面：旅途时间 */
		public static final int COMMON_GUIDE_LBL_RAMIAN_TIME = 11018;
		/** 导航界面：距离前方测速点 */
		public static final int COMMON_GUIDE_IMG_CAMERA = 11019;
		/** 导航界面：测速点进度条 */
		public static final int COMMON_GUIDE_PGB_CAMERA_PROGRESS = 11020;
		/** 导航界面：距离前方路口车道 */
		public static final int COMMON_GUIDE_IMG_LANE = 11021;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT = 11022;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT_BG = 11023;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT_BG_KU = 11024;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT_CARICON = 11025;
		/** 导航界面 当前城市 */
		public static final int COMMON_GUIDE_LBL_CITY = 11026;
		/** 导航界面 当前城市背景框 （锁车后显示） */
		public static final int COMMON_GUIDE_LAY_CITY = 11027;
		/** 导航界面 图片帧(包括图标) */
		public static final int COMMON_GUIDE_LAY_LAY_SPEED = 11028;
		/** 导航界面 速度 标签 */
		public static final int COMMON_GUIDE_LAY_LALBE_SPEED = 11029;
		/** 导航界面 到达提示 */
		public static final int COMMON_GUIDE_LBL_AFTERWORDS = 11032;
		/** 导航界面 到达提示背景 */
		public static final int COMMON_GUIDE_IMG_INFO_BG = 11031;
		/** 导航界面 关闭3D桥按钮 */
		public static final int COMMON_GUIDE_BTN_CLOSE_3DBRIDEG = 11030;
		/** 导航界面 到达提示背景方向 */
		public static final int COMMON_GUIDE_IMG_DREECTIONS = 11033;

		/** 导航界面 半屏模式图片框 */
		public static final int COMMON_GUIDE_JV_IMG_BGHALFJV = 11037;
		/** 导航界面半屏 模式 进度条 */
		public static final int COMMON_GUIDE_JV_PGB_PROGRESS = 11038;
		/** 导航界面 半屏模式模式下一条道路 */
		public static final int COMMON_GUIDE_JV_LBL_NEXTROAD = 11039;
		/** 导航界面 半屏模式模式下一个路口距离 */
		public static final int COMMON_GUIDE_JV_LBL_NEXT_DIS = 11040;
		/** 导航界面 半屏模式模式下一个路口方向图标 */
		public static final int COMMON_GUIDE_JV_IMG_DIRECITON = 11041;
		/** 导航界面 半屏模式模式 打开全屏模式按钮 */
		public static final int COMMON_GUIDE_JV_BTN_OPENJV = 11043;
		/** 导航界面 半屏模式模式 关闭全屏模式按钮 */
		public static final int COMMON_GUIDE_JV_BTN_HIDEJV = 11042;
		/** 导航界面 半屏模式模式 卫星数目 */
		public static final int COMMON_GUIDE_JV_LBL_SATELLITE_NUM = 11044;
		/** 导航界面 半屏模式模式下一个路口名称 */
		public static final int COMMON_GUIDE_JV_LBL_ENTER = 11045;
		/** 导航界面 半屏模式模式 多道显示框 */
		public static final int COMMON_GUIDE_JV_IMG_LANE = 11046;
		/** 导航界面 全屏模式图片框 */
		public static final int COMMON_GUIDE_FULL_JV_IMG_BGHALFJV = 11047;
		/** 导航界面全屏 模式 进度条 */
		public static final int COMMON_GUIDE_FULL_JV_PGB_PROGRESS = 11048;
		/** 导航界面 全屏模式模式下一条道路 */
		public static final int COMMON_GUIDE_FULL_JV_LBL_NEXTROAD = 11049;
		/** 导航界面 全屏模式模式下一个路口距离 */
		public static final int COMMON_GUIDE_FULL_JV_LBL_NEXT_DIS = 11050;
		/** 导航界面 全屏模式模式下一个路口方向图标 */
		public static final int COMMON_GUIDE_FULL_JV_IMG_DIRECITON = 11051;
		/** 导航界面 全屏模式 关闭全屏模式按钮 */
		public static final int COMMON_GUIDE_FULL_JV_BTN_HIDEJV = 11052;
		/** 导航界面 全屏模式模式下一个路口名称 */
		public static final int COMMON_GUIDE_FULL_JV_LBL_ENTER = 11053;


		/** 服务区区域1的距离 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE1_DIS = 11054;
		/** 服务区区域1的名称 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE1_NAME = 11055;
		/** 服务区区域2的距离 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE2_DIS = 11056;
		/** 服务区区域2的名称 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE2_NAME = 11057;
		/** 服务区区域3的距离 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE3_DIS = 11058;
		/** 区间限速提示 */
		public static final int COMMON_GUIDE_REGIONSPEEDLIMIT_IMG_INFO_BG = 11034;
		/** 区间平均速度 */
		public static final int COMMON_GUIDE_REGIONSPEEDLIMIT_LBL_AVERSPEED = 11035;
		/** 区间限速速度 */
		public static final int COMMON_GUIDE_REGIONSPEEDLIMIT_LBL_LIMITSPEED = 11036;

		
		/** 导航页面查看服务区 */
		public final static int WIDGET_ID_NR_SERCH_VIEWPAGE = 11059;
		/** 导航路径经过点的图标 */
		public final static int WIDGET_ID_IMG_VIAPOINT_ICON = 11060;
		/** 导航路径经过点的名称 */
		public final static int WIDGET_ID_LBL_VIAPOINT_NAME = 11061;
		/** 导航路径经过点距离设置在近 */
		public final static int WIDGET_ID_LBL_VIAPOINT_DIS = 11062;
		/** 导航换装引导内容 */
		public final static int WIDGET_ID_LBL_AVOID_CONTENT = 11063;
		/** 一键重新规划 */
		public final static int WIDGET_ID_BTN_ONEKEY_AVOID = 11064;

		/** 走原路(继续行驶) */
		public static final int WIDGET_ID_BTN_AVOID_GONO = 11065;
		/** 使用新路线 */
		public static final int WIDGET_ID_BTN_AVOID_USE_NEW_LOAD = 11066;
		/** 关闭 */
		public static final int WIDGET_ID_IMG_CLOSE = 11067;
		/** 最大值 */
		public static final int COMMON_WIDGET_ID_MAX = 11068;

		// ------------------------规划界面KUAndEvent控件
		public static final int WIDGET_ID_AR_KU_BTN_LOOKALL = 10040;
		/**
		 * The KU and event ids interleave by value between 10036 and 10052, so scan the whole
		 * group before reusing a number.
		 */
		public static final int WIDGET_ID_AR_KU_EVENT_BTN_LOOKALL = 10045;
		public static final int WIDGET_ID_AR_KU_EVENT_IMG_EVENT = 10043;
		public static final int WIDGET_ID_AR_KU_EVENT_IMG_KU = 10041;
		public static final int WIDGET_ID_AR_KU_EVENT_LBL_EVENT = 10044;
		public static final int WIDGET_ID_AR_KU_EVENT_LBL_KU = 10042;
		public static final int WIDGET_ID_AR_KU_IMG_SINGLE = 10036;
		public static final int WIDGET_ID_AR_KU_LBL_BGEVENT = 10039;
		public static final int WIDGET_ID_AR_KU_LBL_NONE = 10038;
		public static final int WIDGET_ID_AR_KU_LBL_SINGLE = 10037;

		public static final int WIDGET_ID_AR_LIMIT_IMG1 = 10046;
		public static final int WIDGET_ID_AR_LIMIT_IMG2 = 10048;
		public static final int WIDGET_ID_AR_LIMIT_IMG3 = 10050;
		public static final int WIDGET_ID_AR_LIMIT_KU_EVENT_BTN_LOOKALL = 10052;
		public static final int WIDGET_ID_AR_LIMIT_LBL1 = 10047;
		public static final int WIDGET_ID_AR_LIMIT_LBL2 = 10049;
		public static final int WIDGET_ID_AR_LIMIT_LBL3 = 10051;

		// ------------------------实时AR的IPanel控件定义
		public static final int WIDGET_ID_PANEL_IMG_KFELLOW = 10016;
		/**
		 * Panel ids run from 10016 to 10035 in declaration order.
		 */
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_NAME = 10017;
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_DISTANCE = 10018;
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_SPEED = 10019;
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_PLACE = 10020;
		public static final int WIDGET_ID_PANEL_IMG_POINT_RC = 10021;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_NAME = 10022;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_DIRECTION = 10023;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_PLACE = 10024;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_DISTANCE = 10025;
		public static final int WIDGET_ID_PANEL_IMG_REPORT = 10026;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_NAME = 10027;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_DISTANCE = 10028;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_PLACE = 10029;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_KUNAME = 10030;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_TIME = 10031;
		public static final int WIDGET_ID_PANEL_IMG_WARNING = 10032;
		public static final int WIDGET_ID_PANEL_LBL_WARNING_DISCRIP = 10033;
		public static final int WIDGET_ID_PANEL_LBL_WARNING_DISTANCE = 10034;
		public static final int WIDGET_ID_PANEL_LBL_WARNING_PLACE = 10035;

		
	}

	/**
	 * Layer ids for initLayer and findLayerById: 5000 to 5010 for navigation layers and 3000 to
	 * 3007 for AR and near-route page layers.
	 */
	public static final class CldCommLayerId {
		/** 常用图层：导航标准模式image 标签 */
		public static final int COMMON_GUIDE_LAY_C0MMON = 5000;
		/** 常用图层：导航半屏模式 image 标签 */
		public static final int COMMON_GUIDE_LAY_HALFJV = 5001;
		/** 常用图层：导航高速服务模式 image 标签 */
		public static final int COMMON_GUIDE_LAY_HIGHWAY_SERVICE = 5002;
		/** 常用图层：导航测速摄像头 image 标签 */
		public static final int COMMON_GUIDE_LAY_CAMERA = 5003;
		/** 常用图层：导航车道线 image 标签 */
		public static final int COMMON_GUIDE_LAY_LANE = 5004;
		/** 常用图层：导航红绿灯 image 标签 */
		public static final int COMMON_GUIDE_LAY_TRAFFICLIGHT = 5005;
		/** 常用图层：jv车道 image 标签 */
		public static final int COMMON_GUIDE_LAY_JV_LANE = 5006;
		/** 常用图层：jv 全屏模式 image 标签 */
		public static final int COMMON_GUIDE_LAY_JV_FULL = 5007;
		/** 常用图层：jv 区间限速 image 标签 */
		public static final int COMMON_GUIDE_LAY_REGIONSPEEDLIMIT = 5008;
		/** 常用图层：jv 换装引导 image 标签 */
		public static final int COMMON_GUIDE_LAY_AVIOD = 5009;

		/**
		 * One above the last guide layer id, 5009.
		 */
		public static final int COMMON_LAY_ID_MAX = 5010;

		
		// ------------------------实时AR页面图层的标签定义

		/** KU按钮（KU） */
		public static final int WIDGET_ID_LAY_AR_KU = 3001;
		/** KU按钮（KUandEvent） */
		public static final int WIDGET_ID_LAY_AR_KUANDEVENT = 3002;
		/** KU按钮（KUandEventlimit） */
		public static final int WIDGET_ID_LAY_AR_KUANDEVENT_LIMIT = 3003;

		/** 工程上可能有很多个面板，标签ID变量需要依次自增 */
		public final static int WIDGET_ID_LAY_NR_PAGE = 3000;

		// ------------------------实时AR界面IPanel控件类型定义
		/** k友信息面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_KFELLOW = 3004;
		/** 信息点面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_POINT_RC = 3005;
		/** 事件播报面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_REPORT = 3006;
		/** 预警面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_WARNING = 3007;

	}

	/**
	 * Every field here is a static final int set from a constant expression, so Java copies the
	 * number into each class that reads it. After changing a value, every user must be recompiled
	 * or it keeps the old number. A receiver sees only the int, so two names that share a number
	 * cannot be told apart, and both cannot be case labels in one switch.
	 *
	 * Message ids fall into a low block of 1000 to 1002 and 1024 to 1036, and a high block from 2001 to
	 * 2382. Fields are grouped by feature, not by value, so search the class for a number before
	 * choosing it. Two names with the same value cannot both serve as case labels in one switch,
	 * because Java rejects duplicate case constants.
	 */
	public static final  class  CLDMessageId {
		/**
		 * MSG_ID_MAX is a base for the offsets below, not an upper bound: ids 2381 and 2382 lie
		 * above it.
		 */
		public static final int MSG_ID_HMI = 2000;
		public static final int MSG_ID_MAX = 2380;

		/**
		 * The map event group runs from 2001 to 2016; 2005 is MSG_ID_PINCHEVENT, declared further
		 * down.
		 */
		public static final int MSG_ID_MAP_SCAL_CHANGE = 2001;
		public static final int MSG_ID_MAP_UPDATE = 2002;
		public static final int MSG_ID_MAP_GL_CHANGE = 2003;
		public static final int MSG_ID_MAP_MOVING = 2004;
		public static final int MSG_ID_MAP_SingleFingerDown = 2006;
		public static final int MSG_ID_MAP_MOVE_START = 2007;
		public static final int MSG_ID_MAP_MOVE_END = 2008;
		public static final int MSG_ID_MAP_LONG_PRESS = 2009;
		public static final int MSG_ID_MAP_DOUBLE_PRESS = 2010;
		public static final int MSG_ID_MAP_MULTI_TAP = 2011;
		public static final int MSG_ID_MAP_SINGLE_PRESS = 2012;
		public static final int MSG_ID_MAP_SINGLE_PRESS_POI = 2013;
		public static final int MSG_ID_MAP_SINGLE_PRESS_COLLECTION = 2014;
		public static final int MSG_ID_MAP_MULTI_FINGER = 2015;
		public static final int MSG_ID_MAP_PAN_EVENT = 2016;
		/**
		 * 2381, above MSG_ID_MAX.
		 */
		public static final int MSG_ID_MAP_DATA_HOT_LOAD = 2381;

		public static final int MSG_ID_GET_ROADDATA = 2088;

		public static final int MSG_ID_CAR_UPDATA_BTN_REFRESH = 2057;

		public static final int MSG_ID_CARICON_CLICK = 2059;
		/**
		 * 点击查看收藏内容
		 */
		public static final int MSG_ID_COLLECTION_CLICK = 2058;
		public static final int MSG_ID_CAL_FAIL_TO_SHORT = 2048;

		public static final int MSG_ID_CLICK_STORE_POINT = 2047;


		/**
		 * 刷新搜索界面列表标题
		 */
		public static final int MSG_ID_NEARSEARCH_TITLE = 1002;

		/**
		 * 开启路线详情选点模式：连续路线列表/收藏点/定位点到路线
		 */
		public static final int MSG_ID_CLICK_COELECT_POINT_TO_ROUTE = 2040;
		
		public static final int MSG_ID_EDOG_AUTO_ENTER = 2078;
		public static final int MSG_ID_EDOG_TMC_UPDATE = 2079;

		public static final int MSG_ID_CHOOSEPOINT = 1000;

		/**
		 * 完成导航
		 */
		public static final int MSG_ID_GUIDE_FINISH = 2037;
		/**
		 * 到达目的地附近
		 */
		public static final int MSG_ID_GUIDE_ARRIVE_DEST_NEAR = MSG_ID_GUIDE_FINISH + 1;

		/**
		 * Resolves to 2041 (2037 + 1 + 3); 2039 and 2040 are MSG_ID_SYNC and
		 * MSG_ID_CLICK_COELECT_POINT_TO_ROUTE.
		 */
		public static final int MSG_ID_GUIDE_TMC_RENEW = MSG_ID_GUIDE_ARRIVE_DEST_NEAR + 3;

		public static final int MSG_ID_HOTSPOT_CLICK = 2060;
		public static final int MSG_ID_HOTSPOT_UNFOCUS = 2061;
		public static final int MSG_ID_HOTSPOT_CLICK_NR = 2062;
		public static final int MSG_ID_HOTSPOT_CLICK_HOME_OR_COM = 2063;
		public static final int MSG_ID_HOTSPOT_CLICK_DN = 2064;
		public static final int MSG_ID_HOTSPOT_CLICK_SEARCHRESULT = 2065;
		public static final int MSG_ID_HOTSPOT_CLICK_BUSLINE = 2066;
		public static final int MSG_ID_HOTSPOT_CLICK_LIMIT = 2067;
		public static final int MSG_ID_HOTSPOT_CLICK_ROAD = 2068;
		public static final int MSG_ID_HOTSPOT_CLICK_CHECK = 2069;
		public static final int MSG_ID_HOTSPOT_CLICK_QUICK_MARKER = 2070;
		public static final int MSG_ID_HOTSPOT_CLICK_PAYPOI = 2071;

		public static final int MSG_ID_MAPMARK_CLICK_START = 2074;
		public static final int MSG_ID_MAPMARK_CLICK_PASS = 2075;
		public static final int MSG_ID_MAPMARK_CLICK_DESTINATION = 2076;
		public static final int MSG_ID_GUIDE_CLOSE_3DBRIDGE = 2077;

		public static final int MSG_ID_DN_SERCH_FINISH = 2084;
		public static final int MSG_ID_A_OPEN_GPS_TIP = 2090;
		public static final int MSG_ID_A_START_APP_BY_INTENT = 2091;
		/**
		 * The literal 2093 sent by enterNaviGationMode and naviOnFinish equals this id.
		 */
		public static final int MSG_ID_A_SHOW_R12 = 2093;
		public static final int MSG_ID_A_SHOW_READ = 2094;
		
		/**
		 * MSG_ID_MAX − 273 is 2107; the M8, L2, L11, L12, L6, L5, L51, L52 and L1 offsets count up
		 * from it to 2380 − 231 = 2149, just below the explicit 2150 block.
		 */
		public static final int MSG_ID_M8_INIT_DATA_SUCCESS = MSG_ID_MAX - 273;
		public static final int MSG_ID_M8_INIT_DATA_FAILED  = MSG_ID_MAX - 272;
		public static final int MSG_ID_M8_INIT_DATA_NO_MORE = MSG_ID_MAX - 271;
		public static final int MSG_ID_M8_DOWN_DATA_SUCCESSED= MSG_ID_MAX -270;
		public static final int MSG_ID_M8_DOWN_DATA_FAILED  = MSG_ID_MAX - 269;
		public static final int MSG_ID_M8_UP_DATA_SUCCESSED = MSG_ID_MAX -268;
		public static final int MSG_ID_M8_UP_DATA_FAILED    = MSG_ID_MAX - 267;
		public static final int MSG_ID_M8_DOWN_NO_MORE     = MSG_ID_MAX - 266;
		public static final int MSG_ID_M8_UP_NO_MORE       = MSG_ID_MAX - 265;
		/**
		 * Explicit 2300, outside the MSG_ID_MAX offsets declared around it.
		 */
		public static final int MSG_ID_M8_NO_INIT          = 2300;
		public static  final int MSG_ID_L2_GET_VERICODE_SUCCESS=MSG_ID_MAX-264;
		public static final int MSG_ID_L2_GET_VERICODE_FAILED  = MSG_ID_MAX - 263;
		public static final int MSG_ID_L2_MOBILE_LOGIN_SUCCESS = MSG_ID_MAX - 262;
		public static final int MSG_ID_L2_MOBILE_LOGIN_FAILED  = MSG_ID_MAX - 261;
		public static final int MSG_ID_L2_ACCOUNT_LOGIN_SUCCESS= MSG_ID_MAX-260;
		public static final int MSG_ID_L2_ACCOUNT_LOGIN_FAILED = MSG_ID_MAX - 259;
		public static final int MSG_ID_L2_THIRD_LOGIN_SUCCESS  = MSG_ID_MAX - 258;
		public static final int MSG_ID_L2_THIRD_LOGIN_FAILED   = MSG_ID_MAX - 257;
		public static final int MSG_ID_L2_AUTO_LOGIN_SUCCESS=MSG_ID_MAX-256;
		public static final int MSG_ID_L2_GET_KINFO_SUCCESS=MSG_ID_MAX-255;
		public static final int MSG_ID_L2_AUTO_LOGIN_FAILED  = MSG_ID_MAX -254;
		public static final int MSG_ID_L11_GET_VERICODE_SUCCESS   = MSG_ID_MAX - 253;
		public static final int MSG_ID_L11_GET_VERICODE_FAILED    = MSG_ID_MAX -252;
		public static final int MSG_ID_L11_BIND_MOBILE_SUCCESS    = MSG_ID_MAX-251;
		public static final int MSG_ID_L11_BIND_MOBILE_FAILED     = MSG_ID_MAX -250;
		public static final int MSG_ID_L11_REVISE_MOBILE_SUCCESS  = MSG_ID_MAX -249;
		public static final int MSG_ID_L11_REVISE_MOBILE_FAILED   = MSG_ID_MAX -248;
		public static final int MSG_ID_L12_GET_VERICODE_SUCCESS   = MSG_ID_MAX -247;
		public static final int MSG_ID_L12_GET_VERICODE_FAILED    = MSG_ID_MAX -246;
		public static final int MSG_ID_L12_REVISE_MOBILE_SUCCESS  = MSG_ID_MAX -245;
		public static final int MSG_ID_L12_REVISE_MOBILE_FAILED   = MSG_ID_MAX -244;
		public static final int MSG_ID_L6_GET_VERICODE_SUCCESS    = MSG_ID_MAX -243;
		public static final int MSG_ID_L6_GET_VERICODE_FAILED     = MSG_ID_MAX -242;
		public static final int MSG_ID_L6_CHECK_VERICODE_SUCCESS  = MSG_ID_MAX -241;
		public static final int MSG_ID_L6_CHECK_VERICODE_FAILED   = MSG_ID_MAX -240;
		public static final int MSG_ID_L5_SET_PWD_SUCCESS         = MSG_ID_MAX -239;
		public static final int MSG_ID_L5_SET_PWD_FAILED          = MSG_ID_MAX -238;
		public static final int MSG_ID_L51_REVISE_PWD_SUCCESS     = MSG_ID_MAX -237;
		public static final int MSG_ID_L51_REVISE_PWD_FAILED      = MSG_ID_MAX -236;
		public static final int MSG_ID_L52_REVISE_PWD_SUCCESS     = MSG_ID_MAX -235;
		public static final int MSG_ID_L52_REVISE_PWD_FAILED      = MSG_ID_MAX -234;

		public static final int MSG_ID_L1_SAVEUSERINFO_SUCCESS     = MSG_ID_MAX -233;
		public static final int MSG_ID_L1_SAVEUSERINFO_FAILED      = MSG_ID_MAX -232;
		public static final int MSG_ID_L1_DL_USERPHOTO_SUCCESS      = MSG_ID_MAX -231;

		/**
		 * 2150 to 2152 continue directly after the offsets that end at 2149.
		 */
		public static final int MSG_ID_DELI_DL_GET_UNREAD_TASK_COUNT_SECCESS = 2150;
		public static final int MSG_ID_DELI_DL_GET_DISPLAY_REFRESH = 2151;
		public static final int MSG_ID_DELI_DL_GET_UN_DONE_COUNT = 2152;

		public static final int MSG_ID_FINISH_REQUEST_ACT = 2154;

		public static final int MSG_ID_M9_QR_SEARCH_LOCATION = 2155;
		public static final int MSG_ID_M9_QR_PALN_ROUTE = 2156;
		public static final int MSG_ID_EMPTYCACHE_SUCCED      = 2157;

		public static final int MSG_ID_NJ_SHOW_OPEN_TIPS      = 2164;
		public static final int MSG_ID_GET_ROOMS_INFO         = 2167;
		public static final int MSG_ID_GET_ROOMS_INFO_FAIL    = 2168;
		public static final int MSG_ID_DOWNLOAD_OFFLINE_MAP   = 2166;
		public static final int MSG_ID_FINISH                 = 2165; //结束Activity

		public final static int MSG_ID_GET_HOTELDETAIL_SUCCESS = 2171;
		public final static int MSG_ID_GET_HOTELDETAIL_FAILED = 2172;
		public static final int MSG_ID_GET_GROUPS_SUCCESS      = 2173;
		public static final int MSG_ID_GET_GROUPS_FAIL         = 2174;
		public static final int MSG_ID_GET_GROUPS_AND_COUNPONS_SUCCESS  = 2175;
		public static final int MSG_ID_GET_GROUPS_AND_COUNPONS_FAIL     = 2176;
		public static final int MSG_ID_LOAD_PIC_FAILED         = 2177;
		public static final int MSG_ID_LOAD_PIC_SUCCESS        = 2178;

		public static final int MSG_ID_C5_OPEN_WIFIAPOP_BEGIN  = 2179; //正在开启热点
		public static final int MSG_ID_C5_OPEN_WIFIAPOP_END    = 2180; //完成热点开启
		public static final int MSG_ID_C5_CLOSE_WIFIAPOP_BEGIN = 2181; //正在关闭热点
		public static final int MSG_ID_C5_CLOSE_WIFIAPOP_END   = 2182; //完成热点关闭
		public static final int MSG_ID_C5_OPEN_WIFIAPOP_CONNECT   = 2183; //连接
		public static final int MSG_ID_C5_OPEN_WIFIAPOP_DISCONNECT= 2184; //断开


		public static final int MSG_ID_M_LOAD_WEATHER_SUCCESS   = 2185; //加载天气成功
		public static final int MSG_ID_M_LOAD_WEATHER_FAILED   = 2186; //加载天气失败
		public static final int MSG_ID_M_LOAD_PM25_SUCCESS   = 2187; //加载pm25成功
		public static final int MSG_ID_M_LOAD_PM25_FAILED   = 2188; //加载pm25失败
		public static final int MSG_ID_M_GET_CITYID_SUCCESS   = 2189; //加载城市ID成功
		public static final int MSG_ID_M_GET_CITYID_FAILED   = 2190; //加载城市ID失败
		public static final int MSG_ID_M_NEW_MSG_COUNT   = 2191; //新消息数量
		public static final int MSG_ID_M_CHECKCZB   = 2192;

		public static final int MSG_ID_GET_SHORTURL_SUCCESS= 2193; //获取短链URL成功

		/**
		 * onCommClickHandler marks this finished on the "A" guide manager when the road image is
		 * hidden.
		 */
		public static final int MSG_ID_GUIDE_SHOW_IMG_ROAD = 2224; //一进导航，是否显示道路照片
		public static final int MSG_ID_GUIDE_SHOW_KEY_GUIDE_PAGE = 2225; //显示 快速导航引导页
		public static final int MSG_ID_GUIDE_SHOW_PORTRAIT_BUBBLE = 2226;
		public static final int MSG_ID_GUIDE_SHOW_A_VOICE = 2227;//在安装语音包后，显示一级路径指向语音包箭头指引（A首页）
		public static final int MSG_ID_GUIDE_SHOW_A_ACT_POPUP = 2228; //显示首页活动弹层
		public static final int MSG_ID_GUIDE_SHOW_A_SEE_TMC = 2229; //显示导航中底部路况缓慢引导（H44，H18）
		public static final int MSG_ID_GUIDE_SHOW_POI_SHARE_BUBBLE = 2230; //显示地点分享功能引导气泡
		public static final int MSG_ID_GUIDE_SHOW_MYLOC_SHARE_BUBBLE = 2231; //显示我的位置分享功能引导气泡
		public static final int MSG_ID_GUIDE_SHOW_A1_SETTING = 2232;//显示语音的设置引导图
		public static final int MSG_ID_GUIDE_SHOW_A1_GUIDE = 2234;//显示语音的控制引导
		public static final int MSG_ID_GUIDE_SHOW_G5_TALKIE = 2233;//显示对讲功能引导
		/**
		 * 2235 is the literal enterNaviGationMode sends for navigation type 2.
		 */
		public static final int MSG_ID_GUIDE_SHOW_A1_WHOLE_ROUTE = 2235;//预览域上一个跳转全览图功能引导
		/**
		 * Same value 2234 as MSG_ID_GUIDE_SHOW_A1_GUIDE, so receivers see the two as one message.
		 */
		public static final int MSG_ID_GUIDE_SHOW_G16_GUIDE = 2234;//车队上跳转导航域
		public static final int MSG_ID_GUIDE_SHOW_A1_FELLOW_TRAVEL = 2236;//a1上跳转车队、同行
		public static final int MSG_ID_GUIDE_SHOW_M_CAR_SERVICE = 2237;//显示用车查找功能
		public static final int MSG_ID_GUIDE_SHOW_M_EDOG = 2238;//显示电子眼功能
		/**
		 * 2239 is the literal enterNaviGationMode sends whenever A1 is already on top during
		 * navigation.
		 */
		public static final int MSG_ID_GUIDE_SHOW_A1_REQUSTNAVIGATION = 2239;//M85上跳转点搜索域
		public static final int MSG_ID_GUIDE_SHOW_A_REDOWNMAP = 2240;//M85上跳转重新下载地图引导
		public static final int MSG_ID_M83_CLD_SHARE_KUID_SUCCESS= 2201;
		public static final int MSG_ID_M83_CLD_SHARE_KUID_FAIL= 2202;
		public static final int MSG_ID_C1_GET_BINDMOBILE_SUCCESS= 2210;
		public static final int MSG_ID_C1_GET_BINDMOBILE_FAIL= 2211;
		public static final int MSG_ID_C1_GET_CALLMSG_SUCCESS= 2212;
		public static final int MSG_ID_C1_GET_ONLYCALLMSG_SUCCESS= 2213;
		public static final int MSG_ID_C1_GET_CALLMSG_FAIL= 2214;
		public static final int MSG_ID_C2_CALLNAVI_REGISTER_SUCCESS= 2215;
		public static final int MSG_ID_C2_CALLNAVI_REGISTER_FAIL= 2216;
		public static final int MSG_ID_C2_GET_IDENTIFYCODE_SUCCESS= 2217;
		public static final int MSG_ID_C2_GET_IDENTIFYCODE_FAIL= 2218;
		public static final int MSG_ID_C2_GET_IDENTIFYCODE_REPEAT= 2219;
		public static final int MSG_ID_C2_SET_BINDMOBILE_SUCCESS= 2220;
		public static final int MSG_ID_C2_SET_BINDMOBILE_FAIL= 2221;
		public static final int MSG_ID_GET_CALLMSG_ADDRESS_SUCCESS= 2222;
		public static final int MSG_ID_GET_CALLMSG_ADDRESS_FAILED= 2223;
		public static final int MSG_ID_DISPATCH_BROWSE_MODE= 2294;
		public static final int MSG_ID_ACCREDIT_PHONE_LINKMAN= 2279;
		public static final int MSG_ID_ACCREDIT_TIME= 2278;
		public static final int MSG_ID_ACCREDIT_LIST= 2275;
		public static final int MSG_ID_ALTER_REMARK= 2276;
		public static final int MSG_ID_ACCREDIT_ALTER_TIME= 2280;
		public static final int MSG_ID_DELETE_ACCREDIT= 2277;
		public static final int MSG_ID_ADD_ENTERPRISE= 2290;
		public static final int MSG_ID_C2M_GET_VERICODE_SUCCESS=2259;
		public static final int MSG_ID_C2M_GET_VERICODE_FAILED  = 2260;
		public static final int MSG_ID_BINGMAIL_SUCCESS  = 2257;
		public static final int MSG_ID_BINGMAIL_FAIL  = 2258;
		public static final int MSG_ID_ADRESSS_RENAME= 2283;
		public static final int MSG_ID_COLLECT_RENAME = 2285;
		public static final int MSG_ID_NEW_ACCREDIT= 2287;
		public static final int MSG_ID_NEW_EnterpriseMessage= 2288;
		public static final int MSG_ID_NEW_SystemMessage= 2289;
		public static final int MSG_ID_ADD_MAPPOI_SUCESS= 2375;
		public static final int MSG_ID_ADD_MAPPOI_FAIL= 2376;
		public static final int MSG_ID_CREATE_MAP_SUCESS= 2372;
		public static final int MSG_ID_CREATE_MAP_FAIL= 2373;
		public static final int MSG_ID_MAP_BTN_STATUS= 2374;
		public static final int MSG_ID_CLICK_SHAREMAPPOI= 2371;
		public static final int MSG_ID_ADRESS_EDIT= 2282;
		public static final int MSG_ID_ADRESS_DELETE= 2284;
		public static final int MSG_ID_DISPATCH= 2291;
		public static final int MSG_ID_CLOSE_ADVICE= 2270;
		public static final int MSG_ID_FEEDBACK_SUCCESS= 2254;
		public static final int MSG_ID_FEEDBACK_FAILED= 2255;
		public static final int MSG_ID_BT_CONNECTED= 2247;
		public static final int MSG_ID_BT_DISCONNECTED= 2248;
		public static final int MSG_ID_BT_SCREEN_OFF= 2251;
		public static final int MSG_ID_BT_SCREEN_ON= 2250;
		public static final int MSG_ID_BT_USER_PRESENT= 2252;
		public static final int MSG_ID_B1_SPEECH= 2268;
		public static final int MSG_ID_B1_BACK= 2269;
		public static final int MSG_ID_B1_CLICK_TEXT= 2267;
		public static final int MSG_ID_LIST_ANIMATION= 2072;
		public static final int MSG_ID_LOC= 2087;//定位
		public static final int MSG_ID_N11_OPEN_GPS_TIP= 2265;
		public static final int MSG_ID_A1_TOUCH_MAP= 2095;
		public static final int MSG_ID_A1_REPORT_START= 2096;
		public static final int MSG_ID_A1_REPORT_SUCEESS= 2097;
		public static final int MSG_ID_A1_REPORT_FAIL= 2098;
		public static final int MSG_ID_A1_GET_NONPOI_INFO= 2099;
		public static final int MSG_ID_A1_GET_SHARE_POI_INFO= 2100;
		public static final int MSG_ID_A1_GET_POI_INFO= 2101;
		public static final int MSG_ID_A1_KU_UPDATE= 2103;
		public static final int MSG_ID_A1_TEAM_DISSOLVE= 2104;
		public static final int MSG_ID_A1_TEAM_JUMPTOG3= 2105;
		public static final int MSG_ID_A2_LIMIT_UPDATE= 2106;
		public static final int MSG_ID_ACTIVITY_SHOW_NEW_TIPS= 2263;
		public static final int MSG_ID_ACTIVITY_SHOW_NEW_BUBBLE= 2264;
		public static final int MSG_ID_LOOK_MAP_LOCATION= 2241;
		public static final int MSG_ID_C1_GET_BINDMOBILE= 2209;
		public static final int MSG_ID_CREAT_MODE= 2274;
		public static final int MSG_ID_C2M_GET_M0DIFY_VERICODE_SUCCESS=2272;
		public static final int MSG_ID_C2M_GET_M0DIFY_VERICODE_FAILED  = 2273;
		public static final int MSG_ID_LIMIT_AUTO_DISAPPEAR= 2295;
		public static final int MSG_ID_AVOID_AUTO_DISAPPEAR= 2296;
		public static final int MSG_ID_EDITTEXT_NUMBER_ZERO= 2299;
		public final static int MSG_ID_M83_IS_REGISTER = 2197;
		public final static int MSG_ID_M83_NOT_REGISTER = 2198;
		public static final int MSG_ID_M83_SHAER_MSG_RECENT_CONTACTS = 2199;
		public static final int MSG_ID_M83_SHAER_MSG_RECENT_CONTACTSF = 2200;
		public static final int MSG_ID_M83_FAST_INDEX = 2208;
		public static final int MSG_ID_M83_CONTACT_CHANGE = 2206;
		public static final int MSG_ID_M83_SMS_SEND_CHANGE = 2207;
		public static final int MSG_ID_M83_NET_ERROR =  2205;
		public static final int MSG_ID_M83_UPDATE_OUTTIME = 2204;
		public final static int MSG_ID_M83_UPDATE_LV = 2203;

		public static final int MSG_ID_G1_TOG8 = 2304;
		public static final int MSG_ID_G1_TEAM_MEMBER = 2305;
		public static final int MSG_ID_G1_DIALOG = 2306;
		public static final int MSG_ID_G1_ONLINE = 2307;
		public static final int MSG_ID_G1_REQUESTMYTEAM = 2308;
		public static final int MSG_ID_G3_IS_REGISTER = 2310;
		public static final int MSG_ID_G3_NOT_REGISTER = 2311;
		public static final int MSG_ID_G3_INVITE_SEND_SUCCESS = 2312;
		public static final int MSG_ID_G3_INVITE_SEND_FAIL = 2313;
		public static final int MSG_ID_G3_FAST_INDEX = 2314;
		public static final int MSG_ID_G5_NOTICE_RETURN = 2315;
		public static final int MSG_ID_G5_NOTICE_CANCEL = 2316;
		public static final int MSG_ID_G5_NOTICE_ANIM = 2317;
		public static final int MSG_ID_G5_CLICK_TEAM_MEMBER = 2318;
		public static final int MSG_ID_G5_CLICK_TEAM_DEST = 2319;
		public static final int MSG_ID_G16_REFRESH = 2322;
		public static final int MSG_ID_G16_SEND_INVITE = 2323;
		public static final int MSG_ID_G16_SEND_SMS = 2324;
		public static final int MSG_ID_G17_IS_REGISTER = 2325;
		public static final int MSG_ID_G17_NOT_REGISTER = 2326;
		public static final int MSG_ID_G17_TOG17 = 2327;
		public static final int MSG_ID_G17_NOT_ONLINETEAM = 2328;
		public static final int MSG_ID_G17_ONLINETEAM = 2329;
		public static final int MSG_ID_G17_FAST_INDEX = 2330;
		public static final int MSG_ID_G18_IS_REGISTER = 2331;
		public static final int MSG_ID_G18_NOT_REGISTER = 2332;
		public static final int MSG_ID_G18_SEARCH = 2333;
		public static final int MSG_ID_G19_LOADING = 2334;
		public static final int MSG_ID_F81_SEND_INVITE = 2335;
		public static final int MSG_ID_F81_SEND_SMS = 2336;
		public static final int MSG_ID_F81_FINISH = 2337;
		public static final int MSG_ID_F81_SEND_INVITE_SUCCESS = 2338;

		public static final int MSG_ID_NET_CHANGED=2360;
		public static final int MSG_ID_CAR_DOWNLOAD_REFRESH=2361;
		public static final int MSG_ID_LIGHT_SCREEN=2362;

		/**
		 * 模拟定位初始化：列表，标记点及定位点
		 */
		public static final int MSG_ID_LOCATION_SIMULATION = 2382;

		/** 用户应用程序空闲状态，用户系统App接收 */
		public static final int MSG_ID_OTHER = 2293;

		/** 回到欢迎界面通知消息 */
		public static final int MSG_ID_RETURMODE = 2303;

		/** 查看周边返回周边事件消息通知标签（即KUAndEvent） */
		public static final int MSG_KTMC_ROUTE = 1035;

		/** 地图主程序初始化完成 */
		public final static int MSG_MAP_FINISHED = 1028;

		/** 路线规划完成 */
		public static final int MSG_RP_PLANNED = 1029;

		/** 定位刷新通知消息 */
		public final static int MSG_LOC_REFRESHED = 1030;

		/** 搜索结果 */
		public static final int MSG_PS_RESULT = 1031;

		/** 在线搜索条目列表 */
		public static final int MSG_PSONLIE_DISITEMLIST = 1032;

		/** 在线搜索结果 */
		public static final int MSG_PSONLINE_RESULT = 1033;

		/** 在线周边搜索 */
		public static final int MSG_PSONLINE_NEARBY = 1034;

		/** 搜索结果通知 */
		public static final int MSG_ID_SEARCHRESULT = 1036;

		/** 更新K云 */
		public static final int MSG_UPDATEKCLOUD = 1036;

		// 应用层自定义消息，从WM_USER的基础开始增加
		public final static int MSG_ID_WM_USER = 1024;

		/** 服务区结果更新 */
		public final static int MSG_ID_UPDATE_SEARCHRESULT = 2073;

		/** 巡航音播报结果 */
		public final static int MSG_ID_NR_SERCH_FINISH = 2080;

		/** 取消巡航音 */
		public final static int MSG_ID_NR_SERCH_CANCEL = 2081;

		/** 清除搜搜结果信息 */
		public final static int MSG_ID_NR_CLEAR_SEARCH_RESULT = 2082;

		/** LBS查询搜索结果结束的消息 */
		public final static int MSG_ID_SERCH_RESULT_FINISH = 2085;

		/** LBS查询搜索城市全景 */
		public final static int MSG_ID_SERCH_CITY_LOCATION = 2086;

		/** 我的位置查询搜索 */
		public final static int MSG_ID_SEARCH_MY_LOCATION = 2089;

		/** 切换界面viewPage地图与列表 */
		public final static int MSG_ID_SWITCH_MAP_LIST = 2266;

		/** 显示运单 */
		public static final int MSG_ID_SHOW_WAYBILL = 2301;

		/** 显示企业信息 */
		public static final int MSG_ID_SHOW_ENTERPRISE = 2302;

		/**
		 * 2298 sits between MSG_ID_TOUCH (2297) and MSG_ID_EDITTEXT_NUMBER_ZERO (2299).
		 */
		public static final int MSG_ID_PIC_RESH = 2298;

		/** 定位第一次刷新结束 通知消息 */
		public final static int MSG_LOC_FIRST_REFRESHED = 2092;

		/** 发送车辆失败 */
		public final static int MSG_ID_SENGCAR_FAILED = 2195;

		/** 发送车辆超时 */
		public final static int MSG_ID_SENGCAR_OUTTIME = 2196;

		/** 发送车辆成功 */
		public final static int MSG_ID_SENGCAR_SUCCESS = 2194;

		/** 更新版本号消息 */
		public final static int MSG_ID_UPVERSION = 2281;
		
		/**LBS 搜索结果通知消息*/
		public static final int MSG_ID_SERCH_POI_RESULT = 1001;
		/** 规划路线成功 */
		public final static int MSG_ID_ROUTE_PLAN_SUCCESS = 2022;

		/** 规划路线开始规划 */
		public final static int MSG_ID_ROUTE_PLAN_START = 2021;

		/** 规划路线 失败 */
		public final static int MSG_ID_ROUTE_PLAN_FAIL = 2023;

		/**
		 * 2020 opens the route-planning block that runs to 2036.
		 */
		public final static int MSG_ID_ROUTE_PLAN_NEED_REFRESH = 2020;
		
		public static final int MSG_ID_VIEWPAGE_MOVE = 2271;
		/**用户主动触摸地图*/
		public static final int MSG_ID_TOUCH = 2297;
		/**路线详情分享信息点*/
		public static final int MSG_ID_ROUTELIST = 2286;
		//放大缩小通知
		public static final int MSG_ID_PINCHEVENT = 2005;
		/** 规划路线通知消息 */
		public static final int MSG_ID_WAYBILL = 2292;

		// 规划路线 点击停车场图标
		public static final int MSG_ID_ROUTE_NR_PARK_ACTION = 2025;

		// 规划路线 path list中 点击其中选项
		public static final int MSG_ID_ROUTE_PLAN_PASS_ACTION = 2024;

		// 规划路线 点击某条路线 更新js车辆路线等消息
		public static final int MSG_ID_ROUTE_TEAM_UPDATE_ACTION = 2026;

		// 规划路线 设置完成
		public static final int MSG_ID_ROUTE_SETTING_IGNORE = 2027;

		// SDK 公交逻辑引擎消息
		// 规划公交开始规划
		public final static int MSG_ID_ROUTE_BUS_START = 2028;
		// 规划公交 成功
		public final static int MSG_ID_ROUTE_BUS_SUCCESS = 2029;
		// 规划公交 失败
		public final static int MSG_ID_ROUTE_BUS_FAIL = 2030;
		// 规划步行路线消息 start
		public final static int MSG_ID_ROUTE_WALK_START = 2031;
		// 规划步行路线消息成功
		public final static int MSG_ID_ROUTE_WALK_SUCESS = 2032;
		// 规划步行路线消息失败
		public final static int MSG_ID_ROUTE_WALK_FAIL = 2033;
		// 引流出行路线消息 start
		public final static int MSG_ID_ROUTE_YAWINGPLAN_START = 2034;
		// 引流出行路线消息成功
		public final static int MSG_ID_ROUTE_YAWINGPLAN_SUCCESS = 2035;
		// 引流出行路线消息失败
		public final static int MSG_ID_ROUTE_YAWINGPLAN_FIAL = 2036;
		
		// 更新common数据
		public final static int MSG_ID_SYNC = 2039;
		
		/** 出货 */
		public static final int MSG_ID_Y17_REFRESH = 2044;
		/** 短信结束 */
		public static final int MSG_ID_Y18_DONE = 2045;
		/** 短信取消 */
		public static final int MSG_ID_Y18_CANCEL = 2046;
		/** 获取运单*/
		public static final int MSG_ID_WAYBILL_GETDATA = 2042;
		
		/**
		 * 2083 sits between MSG_ID_NR_CLEAR_SEARCH_RESULT (2082) and MSG_ID_DN_SERCH_FINISH
		 * (2084).
		 */
		public static final int MSG_ID_NR_SEARCH_MOVE_POSITION = 2083;
		
		/**Y24接单消息*/
		public static final int MSG_ID_Y24_REFRESH = 2043;

		// 车队界面，接收开始喊话消息 0 接收开始喊话 1 接受到了喊话消息
		public static final int MSG_ID_TEAM_FELLOW_NOTICE = 2050;

		// 车队界面，有人喊话 0 开始喊话 1 喊话数据到达
		public static final int MSG_ID_TEAM_FELLOW_MESSAGE = 2049;

		//倒计时消息
		public static final int MSG_ID_TEAM_FELLOW_COUNTDOWN = 2051;

		public static final int MSG_ID_TEAM_INFO_UPDATE = 2052;

		public static final int MSG_ID_TEAM_CHANGE_VOLUME = 2053;

		public static final int MSG_ID_TEAM_REFRESH = 2054;

		public static final int MSG_ID_TEAM_SELECT_PRO = 2055;

		public static final int MSG_ID_TEAM_END = 2056;

		// TMC信息查询
		/** TMC 躲避拥堵失败 */
		public final static int MSG_ID_TMC_AVOID_FAILED = 2159;
		/** TMC 躲避拥堵路线已达3条上限 */
		public final static int MSG_ID_TMC_AVOID_LIMIT = 2160;
		/** TMC 躲避拥堵成功 */
		public final static int MSG_ID_TMC_AVOID_SUCCEED = 2158;
		/** TMC 取消躲避拥堵失败 */
		public final static int MSG_ID_TMC_CANCEL_AVOID_FAILED = 2162;
		/** TMC 取消躲避拥堵成功 */
		public final static int MSG_ID_TMC_CANCEL_AVOID_SUCCEED = 2161;

		/** session过期 */
		public static final int MSG_ID_SESSION_INVAILD = 2153;

		/** 刷新车辆列表消息 */
		public static final int MSG_ID_REFSHLISTVIEW = 2163;

		/** 意见反馈图片下面成功消息 */
		public static final int MSG_ID_REPORT_SUCCESS = 2256;

		/** 修改邮箱成功 */
		public static final int MSG_ID_REVISEMAIL_SUCCESS = 2261;
		/** 修改邮箱失败 */
		public static final int MSG_ID_REVISEMAIL_FAIL = 2262;

		/** 短信权限消息提示 */
		public static final int MSG_ID_PERM_NEED_SMS = 2309;

		/** 软件升级检查框 */
		public static final int MSG_ID_UPDATE_APP_OR_TIMEOUT = 2243;

		/** 软件下载消息 */
		public static final int MSG_ID_UPDATE_APP = 2244;

		/** 软件到最新版本 */
		public static final int MSG_ID_UPDATE_APP_NEWEST = 2245;

		/** 更新poi */
		public final static int MSG_ID_UPDATE_ADRESS = 2246;

		/** 服务区结果查询 */
		public final static int MSG_ID_UPDATE_FAVORITE = 2249;

		/** 更新常用地点poi */
		public static final int MSG_ID_UPDATE_POI = 2253;

		/** 出行导航 查询到获取某条路线的数据*/
		public static final int MSG_ID_TRAVEL_TEAM_DEST_SET = 2339;

		/** 出行导航 请求导航路线失败重置 */
		public static final int MSG_ID_TRAVEL_TEAM_DEST_RESET = 2340;

		/** 出行导航队员信息更新 */
		public static final int MSG_ID_TRAVEL_TEAM_MEMBER_UPDATE = 2320;

		/** 出行导航队伍信息更新 */
		public static final int MSG_ID_TRAVEL_TEAM_INFO_UPDATE = 2321;

		/** vi升级模块与vi建立连接 */
		public final static int MSG_ID_UPGRADE_CONNECT_SUCCESS = 2341;
		/** vi升级模块网络状态成功 */
		public final static int MSG_ID_UPGRADE_NET_SUCCESS = 2342;
		/** vi升级模块网络状态失败 */
		public final static int MSG_ID_UPGRADE_NET_FAIL = 2343;
		/** vi升级模块连接失败，重连 */
		public final static int MSG_ID_UPGRADE_RE_CONNECT = 2344;
		/** vi升级模块检测升级失败，重新请求 */
		public final static int MSG_ID_UPGRADE_RE_REQUEST = 2345;
		/** vi升级模块连接失败 */
		public final static int MSG_ID_UPGRADE_CONNECT_FAIL = 2346;
		/** vi升级模块连接拒绝 */
		public final static int MSG_ID_UPGRADE_CONNECT_REFUSE = 2347;
		/** vi升级连接不被支持 */
		public final static int MSG_ID_UPGRADE_CONNECT_NO_SURPORT = 2348;
		/** vi升级 返回升级信息 */
		public final static int MSG_ID_UPGRADE_CAR_MAP_INFO = 2349;
		/** vi升级 返回升级信息 */
		public final static int MSG_ID_UPGRADE_CAR_MAP_INFO_ORDER = 2350;
		/** vi升级 软件升级提示 */
		public final static int MSG_ID_UPGRADE_CAR_APP_INFO = 2351;
		/** vi升级 项目数据升级提示 */
		public final static int MSG_ID_UPGRADE_CAR_PROJECT_DATA_INFO = 2352;
		/** vi升级 云端取消下载 */
		public final static int MSG_ID_UPGRADE_CAR_DOWNLOAD_CANCEL = 2353;
		/** vi升级 云端连接下载出错 */
		public final static int MSG_ID_UPGRADE_CAR_DOWNLOAD_ERROR = 2354;
		/** vi升级 正在连接升级服务器 */
		public final static int MSG_ID_UPGRADE_CONNECT_BEING = 2355;
		/** 终端取消下载 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_CANCEL = 2356;
		/** 终端连接下载出错 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_FAIL = 2357;
		/** 终端下载完成 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_SUCCESS = 2358;
		/** 终端下载进度 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_RATE= 2359;
		/** 货车参数：轴数设置 */
		public static final int MSG_ID_TRUCK_PARAM_AXLE_SET = 2363;
		/** 货车参数：车型设置 */
		public static final int MSG_ID_TRUCK_PARAM_CAR_MODEL_SET = 2364;
		/** 货车参数：车货 */
		public static final int MSG_ID_TRUCK_PARAM_CAR_PRO_SET = 2365;
		/** 货车参数：总重设置 */
		public static final int MSG_ID_TRUCK_PARAM_WEIGHT_ROUTE_SET = 2366;

		/**TMC 接口回答 */
		public static final int MSG_ID_TMCANSWER_RESULT = 2377;
		/**TMC 接口回答无结果 */
		public static final int MSG_ID_TMCANSWER_NO_RESULT = 2378;

		/**机顶盒 账号 查看 成功*/
		public static final int MSG_ID_PND_DEVICE_CHECKNEW_SUCCESS=2379;
			
		/** 离线地图 */
		public final static int MSG_TILE_MAP_UPDATE = 1027;
		
		// 级联功能--子设备认识成功
		public static final int MSG_ID_SUB_SYNC_SUCESS=2368;
		
		public static final int MSG_ID_WINDOW_FOCUS_CHANGE = 2370;

	    public final static int MSG_ID_A1_GET_LOC_INFO = 2102;
        public final static int MIG_ID_GET_SOURCES_INFO = 2169;
        public final static int MIS_ID_GET_SOURCES_INFO_FAILED = 2170;
        /**
         * 0x941 is 2369, between MSG_ID_SUB_SYNC_SUCESS (2368) and MSG_ID_WINDOW_FOCUS_CHANGE
         * (2370).
         */
        public final static int COMMON_MESSAGE_CLICK_TO_QUICK = 0x941;

        /**
         * 0x93f is 2367, just below 2368.
         */
        public final static int MAG_ID_LIMIT_TIME_RENEW = 0x93f;
        public final static int MSG_FAVORITE_UPDATE = 2242;

        /**
         * 1025 and 1026 follow MSG_ID_WM_USER (1024) in the low block.
         */
        public final static int MSG_EMU_CONTINUE = 1025;//仿真状态标志
        public final static int MSG_EMU_STOPPED = 1026;//仿真状态标志

        /**
         * 2017 to 2019 fill the gap between the map events ending at 2016 and the route-planning
         * block starting at 2020.
         */
        public static final int CUSTOMHOVERVIEW_MSG_SHOW_FAVORITE = 2017;
        public static final int CUSTOMHOVERVIEW_MSG_SHOW_TITLE = 2018;
        public static final int CUSTOMHOVERVIEW_MSG_SHOW_BOTTOM = 2019;
	}
}
