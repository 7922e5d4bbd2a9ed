package com.belbetra.cm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.Toast;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldAvoidUtils;
import com.belbetra.cm.ui.navi.util.CldLocationUtil;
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
import com.belbetra.log.CldLog;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapMoveAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.h.R;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.ols.module.team.CldKTeamAPI;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.utils.CldNumber;
import hmi.packages.HPDefine;
import hmi.packages.HPGLRenderer;

/**
 * Static helpers for screen orientation, entering and leaving navigation, map pan animation, edit
 * widgets and web pages. The static fields carry state between a navigation launch and its
 * listener callbacks.
 */
public class CldModeUtils {
    /**
     * Last orientation requested through setOration. A request for the same type is skipped. It
     * starts as PORTRAIT, so a first PORTRAIT request does nothing.
     */
    public static CldOrationType orationTypeBack = CldOrationType.PORTRAIT;
    /**
     * Map angle to restore after navigation. It is read when the class loads, refreshed when real
     * navigation starts, and reapplied on interrupt, cancel and finish.
     */
    public static int backMapAngleView = CldMapApi.getMapAngleView();
    /**
     * True when the screen was portrait as navigation launched. It picks the orientation to
     * restore and whether the return target is "A" or "A0".
     */
    public static boolean backIsOrientation = CldModeUtils.isPortraitScreen();

    public enum CldOrationType {
        SENSOR, PORTRAIT, LANDSCAPE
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
        // ACCELEROMETER_ROTATION is 0 when auto-rotate is off. A missing setting also defaults to
        // 0, so it counts as locked.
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
        // The self argument is ignored; this always acts on the map activity. With changeSensor
        // false, the current orientation is pinned.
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
        // A SENSOR request that is refused because rotation is locked leaves orationTypeBack
        // unchanged, so the same request is tried again next time.
        if (orationTypeBack == orationType || context == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // setRequestedOrientation exists only on Activity, so any other context is ignored.
        if (context instanceof Activity == false) {
            return;
        }
        final Activity activity = (Activity) context;
        switch (orationType) {
            case SENSOR:
                // SENSOR is applied only while auto-rotate is enabled. Otherwise both the
                // orientation and the recorded type stay as they were.
                if (!isRotationLocked(context)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orationTypeBack = CldOrationType.SENSOR;
                }
                break;
            case PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orationTypeBack = CldOrationType.PORTRAIT;
                // Only the fixed orientations update the mode manager's landscape flag; SENSOR
                // leaves it alone.
                HFModesManager.setIsLandScapeMode(false);
                break;
            case LANDSCAPE:
                // SENSOR_LANDSCAPE still lets the screen turn between the two landscape
                // directions.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                orationTypeBack = CldOrationType.LANDSCAPE;
                HFModesManager.setIsLandScapeMode(true);
                break;
        }
    }

    /**
     * Map setup for real navigation. Callers save backMapAngleView before calling this so that
     * setMapAsNoNavigationMode can restore it.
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

    /**
     * Undoes navigation map setup: centres on the current location, restores the saved angle,
     * unmutes, switches render mode and shows JV again.
     */
    public static void setMapAsNoNavigationMode() {
        CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
        CldMapApi.setMapAngleView(backMapAngleView);
        // 导航状态还原
        CldRoute.setRouteShowMode(0);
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
        // The launching mode's name is captured here so the callback reports statistics for the
        // right mode. Returns -1 without launching if the name is null, otherwise 0; the outcome
        // arrives through the listener.
        final String name = fragment.getName();
        if (name == null)
            return -1;
        CldGuide.launchNavigation(CldGuiderType.SIMULATE, new CldGuiderLaunchListener() {
            @Override
            public void onSuccess(CldGuider guider) {
                HFModesManager.createMode(CldNaviCtx.getClass("A5"));
                if ("R11".equals(name) || "R111".equals(name) || "R11_h".equals(name)) {
                    CldNvStatistics.onEvent("eR1Route_Event", "eR1Route_EmuValue");
                } else if ("A2".equals(name) || "A2_h".equals(name)) {
                    CldNvStatistics.onEvent("eR1Route_Event", "eR1Route_EmuValue");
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
        return enterNaviGationMode(enterNaviGationType, false);
    }

    /**
     * Returns -1 when nothing was launched, or 0 once real navigation has been requested. isBack2A
     * makes a short cancelled trip return to the main map instead of the originating mode.
     */
    public static int enterNaviGationMode(int enterNaviGationType, boolean isBack2A) {
        final HFModeFragment curMode = (HFModeFragment) HFModesManager.getCurrentMode();
        // Already navigating with A1 on top: pick route index 1 if none is chosen, return from A1
        // and notify modes, without launching again.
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
        if (curMode == null)
            return -1;
        final String name = curMode.getName();
        if (name == null)
            return -1;
        // Recorded before launch so every callback restores the orientation the user had.
        backIsOrientation = CldModeUtils.isPortraitScreen();

        CldGuide.launchNavigation(CldGuiderType.REAL, new CldGuiderLaunchListener() {
            @Override
            public void onSuccess(CldGuider guider) {
                CldLog.i("clp", "onSuccess isNeedDoRecoverParams =true");
                // The angle must be read before setMapAsNavigationMap changes the view.
                backMapAngleView = CldMapApi.getMapAngleView();
                setMapAsNavigationMap();
                CldLog.i("nv", "onSuccess");
                Intent intent = new Intent(curMode.getActivity(), CldNaviCtx.getClass("A1"));
                Bundle bundle = new Bundle();
                // A1 reads the entry type from this extra.
                bundle.putInt("enterNaviGationType", enterNaviGationType);
                intent.putExtras(bundle);
                HFModesManager.createMode(intent, 0, 0, "A1");
            }

            @Override
            public void onInterupt(Bundle bundle) {
                // An interrupt restores the map state and orientation but changes no mode.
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
                // A failed launch only clears the in-navigation flag; the map was never switched
                // to navigation setup.
                CldGuide.setInNaviStatus(false);
            }

            @Override
            public void onCancle(Bundle bundle) {
                CldElectfenceAPI.getInstance().onExitNavi();
                if (bundle != null) {
                    // "source" defaults to "navi". A "stdNavi" cancel goes straight back to R1 or
                    // R1_h and skips all map restoration.
                    if (bundle.getString("source", "navi").equals("stdNavi")) {
                        if (isTruckCarMode()) {
                            HFModesManager.returnToMode("R1_h");
                        } else {
                            HFModesManager.returnToMode("R1");
                        }
                        return;
                    }
                }
                setMapAsNoNavigationMode();
                setOration(backIsOrientation ? CldModeUtils.CldOrationType.PORTRAIT
                        : CldModeUtils.CldOrationType.LANDSCAPE);
                CldMapApi.setNMapCenter(CldLocator.getLocationPosition());
                CldMapApi.setMapAngleView(backMapAngleView);
                // A cancel flagged isAppIntnet restores the map but changes no mode.
                if (bundle == null || !bundle.getBoolean("isAppIntnet")) {
                    CldLog.i("A1",
                            "onCancel--getDriveDistance--"
                                    + CldDriveAchievement.getInstance().getDriveDistance());
                    // 比较行驶距离
                    if (CldDriveAchievement.getInstance().getDriveDistance() > 1000) {
                        CldUiGuideUtil.saveRDBeanList();
                        // Read before the mode switch, so the value at cancel time decides which
                        // message is sent.
                        boolean isBillWayBillRoute = CldDriveRouteUtil.isWayBillRoute;
                        HFModesManager.returnToMode(
                                CldModeUtils.backIsOrientation ? "A" : "A0");

                        if (isBillWayBillRoute) {
                            // The message goes to the mode that returnToMode just made current.
                            HFModeWidget curMode = HFModesManager.getCurrentMode();
                            curMode.sendEmptyMessage(2301);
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
                            CldDNPoiSearchUtil.clearDNData();
                            CldModeUtils.switchMapShowCtrl(false);
                            CldLocationUtil.updateBuildVisible();
                        }
                        CldLog.i("hasCallNavi", "hasCallNavi--" + CldModeG5.hasCallNavi);
                        // Navigation started from G5: a joined team whose createmode is not 1
                        // clears the route and returns to travel; otherwise it returns to "A".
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
                            if (isBack2A) {
                                HFModesManager.returnToMode(CldModeUtils.backIsOrientation
                                        ? "A" : "A0");
                            } else if (name.equals("A2") || name.equals("A2_h")) {
                                if (isTruckCarMode()) {
                                    HFModesManager.returnToMode("A2_h");
                                } else {
                                    HFModesManager.returnToMode("A2");
                                }

                                if (CldDriveRouteUtil.isWayBillRoute) {
                                    HFModeWidget curMode = HFModesManager.getCurrentMode();
                                    curMode.sendEmptyMessage(2301);
                                }

                            } else if (name.equals("A2_h")) {
                                HFModesManager.returnToMode("A2_h");
                                if (CldDriveRouteUtil.isWayBillRoute) {
                                    HFModeWidget curMode = HFModesManager.getCurrentMode();
                                    curMode.sendEmptyMessage(2301);
                                }

                            } else if (name.equals("R1")) {
                                // R1, R1_h, B1, R5 and B6 clear the route before returning; R11,
                                // R111 and Y36 keep it.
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
                                HFModesManager.returnToMode(CldModeUtils.backIsOrientation
                                        ? "A" : "A0");
                            }
                        }
                        CldModeG5.hasCallNavi = false;
                    }
                } else {
                    CldLog.i("A1", "isAppIntnet");
                }
            }
        });
        return 0;
    }

    /**
     * Common end-of-navigation cleanup. The fence exit always runs. Everything after it is skipped
     * while the mode manager reports saved instance state.
     */
    public static void naviOnFinish() {
        CldLog.i("A1", "onResume--naviOnFinish");
        CldElectfenceAPI.getInstance().onExitNavi();

        if (HFModesManager.isSaveInstanceState()) {
            return;
        }

        CldMapApi.setMapAngleView(backMapAngleView);
        setMapAsNoNavigationMode();
        switchMapShowCtrl(false);
        CldLocationUtil.updateBuildVisible();
        setOration(backIsOrientation ? CldModeUtils.CldOrationType.PORTRAIT
                : CldModeUtils.CldOrationType.LANDSCAPE);
        // Captured before any mode switch so the final message matches the route that just
        // finished.
        boolean isBillWay = CldDriveRouteUtil.isWayBillRoute;
        // 在G5页面且不是组队目的地时不返回主界面
        if ("G5".equals(HFModesManager.getCurrentMode().getName()) && !isTeamDestination()) {
            if ("G5".equals(HFModesManager.getCurrentMode().getName())) {
                CldModeG5.hasNaviFinish = true;
            }
        } else {
            // Failures in returnToMode are swallowed so that rendering is still re-enabled and the
            // final message still goes out.
            try {
                HFModesManager.returnToMode(
                        CldModeUtils.isPortraitScreen() ? "A" : "A0");
            } catch (Exception e) {
            }
        }
        CldModeG5.hasCallNavi = false;
        HPGLRenderer.setMapGLRenderer(true);
        HPGLRenderer.setMapUpdateEnable(true);
        HFModeWidget curMode = HFModesManager.getCurrentMode();
        // Waybill routes get message 2301. Otherwise avoid settings are reset and 2093 is sent
        // with 1; the long-trip cancel path sends 2.
        if (isBillWay) {
            curMode.sendEmptyMessage(2301);
        } else {
            CldAvoidUtils.reSet();
            CldAvoidUtils.setAvoidRouteSwitchNotSetting(false);
            curMode.sendMessage(2093, new Integer(1));
        }
    }

    public static interface ISmoothMoveMapListener {
        public void onMoveEnd(HPDefine.HPWPoint curCenter);
    }

    /**
     * Returns false when the points match and a listener is given (the listener is called at once)
     * or when the fragment has no activity. Otherwise returns true. With a null self nothing
     * animates and the listener is never called. With a null listener, equal points still go
     * through the animation.
     */
    public static boolean smoothMoveMap(HFModeWidget self, final HPDefine.HPWPoint start,
            final HPDefine.HPWPoint end, boolean isLockPos, final ISmoothMoveMapListener listener) {
        // 地图没有移动
        if (start.x == end.x && start.y == end.y && listener != null) {
            listener.onMoveEnd(end);
            return false;
        }

        if (self != null) {
            // self must be a BaseHFModeFragment, or this cast throws.
            BaseHFModeFragment modeFragment = (BaseHFModeFragment) self;
            if (modeFragment.getActivity() == null) {
                return false;
            }
            // The animation is built and started on the UI thread. The caller returns before it
            // ends.
            modeFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CldMapMoveAnimation animation = new CldMapMoveAnimation(start, end);
                    // A linear move lasting 500 ms.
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
                            if (listener != null) {
                                // The listener receives the requested end point, not a center read
                                // back from the map.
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
        // The cast requires progressload to be a rotate drawable resource.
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
        editWidget.setLoadingFinished();
    }

    /**
     * 判断是否是Y10或Y1
     *
     * @param wiget
     * @return
     */
    public static boolean isSoftInputHidenMode(HFModeWidget wiget) {
        // Null widgets and empty names give false.
        boolean isHiden = false;
        if (null != wiget) {
            String name = wiget.getName();
            if (!TextUtils.isEmpty(name)) {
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
        if (v != null && v instanceof EditText) {
            // The bounds are window coordinates compared with the event's x and y. Edges count as
            // outside: with left 100 and width 200, only x strictly between 100 and 300 hits.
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
            // Empty text is not zero. Text that parses to 0, such as "0" or "0.00", is.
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
        // With no network a toast is shown and nothing opens. A null context or empty URL does
        // nothing, with no message.
        if (!CldPhoneNet.isNetConnected()) {
            Toast.makeText(context, R.string.common_network_abnormal, Toast.LENGTH_LONG).show();
            return;
        }
        if (context != null && !TextUtils.isEmpty(webUrl)) {
            // 跳转webbrowse
            Intent intent = new Intent(context, CldWebBrowser.class);
            // NEW_TASK lets a non-activity context start the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(CldWebBrowser.PROGRESS_TEXT, "页面加载中，请稍候...");
            intent.putExtra(CldWebBrowser.WEB_TITLE, tittle);
            // Result code 203 is handed to the browser page.
            intent.putExtra(CldWebBrowser.WEB_RESULTCODE, 203);
            intent.putExtra(CldWebBrowser.OPEN_URL, webUrl);
            HFModesManager.createMode(intent);
        }
    }

    /**
     * Same checks and extras as enterWebBrowse, but opens CldModeWebBrowse.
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

    public static boolean isPoiNameEffective(Resources resources, String poiName) {
        // A name counts only if it is non-empty and differs from each placeholder label named by
        // these resource ids.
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
        Intent intent;
        try {
            intent = new Intent();
            // ACTION_VIEW leaves the URL to another app. A null URL or no app able to handle it
            // throws, and the exception is caught and printed.
            intent.setAction("android.intent.action.VIEW");
            Uri url = Uri.parse(toUrl);
            intent.setData(url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上弹界面记录状态和数据
    static HPDefine.HPIRect pushUpLayerRectBack = null;
    /**
     * -1 means no push-up layer id is recorded. resetPushUpLay puts all of this state back to
     * these defaults.
     */
    static int pushUpLayerIdBack = -1;
    static int pushUpPlayLayerIdBack = -1;
    private static boolean isShowPushUpLay = false;

    public static boolean isShowPushUpLay() {
        return isShowPushUpLay;
    }

    public static void resetPushUpLay() {
        pushUpLayerRectBack = null;
        pushUpLayerIdBack = -1;
        pushUpPlayLayerIdBack = -1;
        pushUpLayerRectBack = null;
        isShowPushUpLay = false;
    }
}
