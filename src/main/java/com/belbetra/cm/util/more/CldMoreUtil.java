/*
 * Helpers behind the More page. They find the current city by reverse geocoding the current
 * position, fetch that city's weather into CldSetting and tell the current screen by message id.
 * They also fill the weather, PM2.5 and avatar widgets, answer the account checks that decide
 * which prompts appear, and open the login and search screens. startLocCityThread sets locCityId
 * before loadWeather stores weather_cityid, and getLastWeatherCityId reads that value back. State
 * lives in public static fields and in CldSetting, shared by every caller.
 */
package com.belbetra.cm.util.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbetra.cm.ui.ucenter.mode.CldModeLogin;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.h.R;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.account.bean.CldLicenceInfo;
import com.belbetra.ols.module.weather.CldKWeatherAPI;
import com.belbetra.ols.module.weather.parse.ProtWeatherObserve;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModesManager;
import hmi.packages.HPDefine;

/**
 * "更多"页面工具
 */
public class CldMoreUtil {

    /** 返回主界面时是否展开"更多"页 */
    public static boolean mIsShowMoreFragment = false;

    /** 当前位置所在城市的编号，未知时为-1 */
    public static int locCityId = -1;

    /** 登录用户的头像，未取到时为null */
    public static Bitmap userBmp;

    /**
     * Returns the cached avatar without loading anything, so it is null until userBmp is assigned.
     */
    public static Bitmap getUserPhoto() {
        return userBmp;
    }

    /** 天气：取到、未取到 */
    private static final int MSG_ID_WEATHER_SUCCESS = 2165;
    /**
     * Both weather messages carry no payload; on success the screen reads the data back from the
     * CldSetting keys written in loadWeather.
     */
    private static final int MSG_ID_WEATHER_FAILED = 2166;
    /** 头像：未取到 */
    private static final int MSG_ID_LOAD_PIC_FAILED = 2157;

    /** 搜索页 */
    private static final String MODE_S1_H = "com.belbetra.cm.ui.search.mode.CldModeS1_H";

    /**
     * 定位所在城市，再取该城市的天气（存入设置：weather、templete、weather_cityname），通知当前界面
     */
    public static void startLocCityThread() {
        // Returns early with no message when there is no position, so the screen gets neither
        // weather message in that case.
        HPDefine.HPWPoint pos = CldLocator.getCurrentPositionEx();
        if (pos == null) {
            return;
        }
        // Reverse geocoding takes a list of points, and this request holds only the current one.
        CldSapKRpsParm.CldShapeCoords coords = new CldSapKRpsParm.CldShapeCoords();
        coords.setX(pos.x);
        coords.setY(pos.y);
        CldKPoiSearchAPI.CldRGeoParam param = new CldKPoiSearchAPI.CldRGeoParam();
        param.lstOfPoint = new ArrayList<CldSapKRpsParm.CldShapeCoords>();
        param.lstOfPoint.add(coords);
        CldKPoiSearchAPI.getInstance().getSinglePointAddress(param, new CldKPoiSearchAPI.ICldPointAddressListener() {
            @Override
            public void onResult(int errCode, Geo.RGeoResult result) {
                // A non-zero code, a null result or an empty result list ends the chain silently:
                // locCityId keeps its previous value and no weather is requested.
                if (errCode != 0 || result == null || result.getResultsCount() == 0) {
                    return;
                }
                // Only the first result is used.
                int adcode = result.getResults(0).getPcd().getAdcode();
                // 直辖市(11,12,31,50)取省级编号，其它取地级市编号
                int province = adcode / 10000;
                // Worked example: adcode 110105 gives province 11, so the id is 110000; adcode
                // 440305 gives province 44 and integer division cuts it to 440300.
                locCityId = (province == 11 || province == 12 || province == 31 || province == 50)
                        ? province * 10000 : adcode / 100 * 100;
                // Called inside the geocoding callback, so weather is requested only once a city
                // id is known.
                loadWeather(locCityId);
            }
        });
    }

    private static void loadWeather(final int cityId) {
        // cityId is final so the callback can log it and store it.
        CldKWeatherAPI.observeWeather(cityId, new CldKWeatherAPI.ICldWeatherListener() {
            @Override
            public void onGetResult(int rsCode, ProtWeatherObserve.ProtWeatherDeatail deatail) {
                CldLog.p("CldMoreUtil weather---" + cityId + " rsCode " + rsCode);
                // Weather is stored only when rsCode is 0 and details are present. Any other
                // outcome leaves the previously stored values unchanged and sends the failure
                // message.
                if (rsCode == 0 && deatail != null) {
                    CldSetting.put("weather", deatail.weather_code);
                    CldSetting.put("templete", deatail.temperature);
                    CldSetting.put("weather_cityname", deatail.regionname);
                    // Stored with the weather so getLastWeatherCityId can tell which city the
                    // cached values describe.
                    CldSetting.put("weather_cityid", cityId);
                    HFModesManager.sendMessage(null, MSG_ID_WEATHER_SUCCESS, null, null);
                } else {
                    HFModesManager.sendMessage(null, MSG_ID_WEATHER_FAILED, null, null);
                }
            }
        });
    }

    /** 存着的天气是哪个城市的 */
    public static int getLastWeatherCityId() {
        // Returns -2 when nothing is stored, unlike the -1 that locCityId holds for an unknown
        // city, so the two defaults never compare equal.
        return CldSetting.getInt("weather_cityid", -2);
    }

    /** 存着的PM2.5是哪个城市的 */
    public static int getLastPM25CityId() {
        // Uses the same -2 default as the weather city id.
        return CldSetting.getInt("pm_cityid", -2);
    }

    /** 天气图标：按天气编号取图 */
    public static void setWeatherStatusIcon(HFImageWidget img, String weatherCode) {
        if (img == null || TextUtils.isEmpty(weatherCode)) {
            return;
        }
        // Stores the code as the widget's tag; a null widget or an empty code leaves the tag
        // unchanged.
        img.setTag(weatherCode);
    }

    /** PM2.5：pm小于0时不显示，否则显示数值和等级 */
    public static void setWeatherPM25Status(int pm, HFImageWidget imgPM, HFLabelWidget lblPM, HFLabelWidget lblState) {
        // Visibility is set first, so a negative reading hides all three widgets before the method
        // returns.
        setWidgetsVisible(pm >= 0, imgPM, lblPM, lblState);
        if (pm < 0) {
            return;
        }
        if (lblPM != null) {
            lblPM.setText(String.valueOf(pm));
        }
        if (lblState != null) {
            // Each band includes its upper bound: 50 is 优, 51 is 良, 150 is 轻度污染, and any value
            // above 300 is 严重污染.
            String state = pm <= 50 ? "优" : pm <= 100 ? "良" : pm <= 150 ? "轻度污染"
                    : pm <= 200 ? "中度污染" : pm <= 300 ? "重度污染" : "严重污染";
            lblState.setText(state);
        }
    }

    /** 显示/隐藏一组控件（跳过空的） */
    public static void setWidgetsVisible(boolean visible, HFBaseWidget... widgets) {
        // Passing no widgets does nothing.
        for (HFBaseWidget widget : widgets) {
            if (widget != null) {
                widget.setVisible(visible);
            }
        }
    }

    /** 取用户头像：本机不取头像，登录用户按未取到处理（用默认头像） */
    public static void startUserPitThread() {
        // Sends the failure message only when the user is logged in and no avatar is cached; a
        // logged-out user or a cached avatar gets no message.
        if (CldKAccountUtil.getInstance().isLogined() && userBmp == null) {
            HFModesManager.sendMessage(null, MSG_ID_LOAD_PIC_FAILED, null, null);
        }
    }

    /** 头像：有取到的头像且不是取图失败时显示它 */
    public static void setUserPic(boolean isFailed, HFImageWidget img) {
        if (img != null && !isFailed && userBmp != null) {
            // Wraps the bitmap with the widget's resources so it scales to the screen density; in
            // any other case the widget keeps its current image.
            img.setImageDrawable(new BitmapDrawable(img.getResources(), userBmp));
        }
    }

    /** 已登录未绑定手机号 */
    public static boolean isShowBindMobile() {
        // Also true when the bound number is null, since TextUtils.isEmpty treats null as empty.
        return CldKAccountUtil.getInstance().isLogined()
                && TextUtils.isEmpty(CldKAccountAPI.getInstance().getBindMobile());
    }

    /** 恒星认证引导：已登录、认证通过(2)、还没点过头像 */
    public static boolean isShowStarGuide() {
        // Once the statGuideFirstShow flag is true, the guide stays hidden; the flag defaults to
        // false.
        if (!CldKAccountUtil.getInstance().isLogined() || CldSetting.getBoolean("statGuideFirstShow", false)) {
            return false;
        }
        CldLicenceInfo licence = CldKAccountAPI.getInstance().getUserInfoDetail().getLicenceInfo();
        // A null licence counts as not verified, and only status 2 shows the guide.
        return licence != null && licence.status == 2;
    }

    /** 自动登录：有会话未登录时重新登录 */
    public static void checkAutoLogin(CldKAccountUtil.ICldLoginModeListener listener, boolean isShowProgress) {
        // Relogin is tried only when the user is not logged in and a non-empty session is stored;
        // otherwise nothing happens.
        if (!CldKAccountUtil.getInstance().isLogined()
                && !TextUtils.isEmpty(CldKAccountAPI.getInstance().getSession())) {
            CldKAccountAPI.getInstance().sessionRelogin();
        }
    }

    /** 个人中心：未登录时登录，已登录时显示用户名、退出登录；结果回给listener */
    public static void clickUserCenter(CldKAccountUtil.ICldLoginModeListener listener) {
        // The listener reaches the login screen through a static field on CldModeLogin, so it must
        // be set before the screen is created, and a later call overwrites it.
        CldModeLogin.mListener = listener;
        HFModesManager.createMode(CldModeLogin.class);
    }

    /** 一键呼叫（呼叫中心不在本工程，提示"敬请期待"） */
    public static void clickAkeyCall() {
        // Shows the same coming-soon toast as CldMoreServiceMgr.
        Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_coming_soon, Toast.LENGTH_SHORT).show();
    }

    /** 搜当前位置附近的服务（关键字如"轮胎维修"） */
    public static void searchService_LocNear(String key) {
        Intent intent = new Intent();
        // The search screen is named by a class-name string, so the compiler does not catch a
        // rename.
        intent.setClassName(HFModesManager.getCurrentContext(), MODE_S1_H);
        // The keyword travels as the searchContent extra.
        intent.putExtra("searchContent", key);
        HFModesManager.createMode(intent);
    }
}
