package com.belbetra.cm.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.mode.CldModeLibA;
import com.belbetra.cm.ui.navi.util.CldGuideRecord;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.search.CldNRPoiSearchUtil;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.poi.CldPositonInfos;
import com.belbetra.mapapi.search.poi.CldPositonInfos.PositionInfor;
import com.belbetra.mapapi.search.poi.CldPositonInfos.PositionListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.h.R;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.CldDisLimit;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldDigit2Cnchars;
import com.belbetra.utils.CldNumber;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGLRenderer;
import hmi.packages.HPGestureRecognizer;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDInfo;
import hmi.packages.HPGuidanceAPI.HPGDVoiceSettings;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPVoiceAPI;
import hmi.packages.HPVoiceAPI.HPVoiceId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CldModeUtils {
    static HPDefine.HPIRect pushUpLayerRectBack = null;
    static int              pushUpLayerIdBack   = -1;
    static int              pushUpPlayLayerIdBack   = -1;
    private static boolean isShowPushUpLay = false;
    private static boolean isNeedPromoteOpenGps = true;

    public interface OnGetLocCityIdListener {
        public void onGetLocCityId(int errorCode, int cityId);
    }

    public interface ISmoothMoveMapListener {
        public void onMoveEnd(HPWPoint point);
    }

    /**
     * Moves the currently pushed layer back to its saved top and hides the play layer. Only one
     * layer can be pushed at a time, because its id and original top are kept in static fields.
     * Does nothing in landscape or when nothing is pushed.
     */
    public static void hidePushUpLay(HFModeFragment mode) {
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
        bound.setTop(pushUpLayerRectBack.top);
        pushLayer.setBound(bound);

        pushUpLayerIdBack = -1;
        pushUpLayerRectBack = null;
        isShowPushUpLay = false;
        pushPlayLayer.setVisible(false);
        CldLog.i("PL", "hidePushUpLay ");
    }

    /**
     * Lifts a layer so that its bottom sits adjustDistance (scaled by the smaller axis factor)
     * above the top of the play layer. Example: play top 800, distance 20, factor 1.5, height 200
     * gives a new top of 800 - 30 - 200 = 570.
     */
    public static void showPushUpLay(HFModeFragment mode, int pushUpLayerId, int adjustDistance,int pushUpPlayLayerId) {
        if (!isPortraitScreen()) {
            return;
        }
        float mFactor=Math.min(mode.getXScaleFactor(), mode.getYScaleFactor());
        HFLayerWidget pushLayer = findLayerById(mode, pushUpLayerId);
        HFLayerWidget  pushPlayLayer = findLayerById(mode, pushUpPlayLayerId);
        CldLog.i("PL","pushUpLayerId: "+pushUpLayerId+"pushUpLayerIdBack : "+pushUpLayerIdBack);
 
        // Repeating the call for the layer that is already pushed returns here. Without this, the
        // shifted top would be saved as the original.
        if(pushUpLayerId == pushUpLayerIdBack){
            return;
        }
        // The previous layer must be restored before this one's top is recorded. If the layers are
        // then not found, the earlier push has already been undone and nothing new is pushed.
        hidePushUpLay(mode);
        if (pushLayer == null||pushPlayLayer==null) {
            return;
        }
        pushPlayLayer.setVisible(true);
        HFWidgetBound bound = pushLayer.getBound();
        if (pushUpLayerRectBack == null) {
            pushUpLayerRectBack = new HPDefine.HPIRect();
        }
        // The top is saved before setTop changes the same bound object. It is narrowed to short,
        // so tops beyond the short range would not restore correctly.
        pushUpLayerRectBack.top = (short) bound.getTop();
        pushUpLayerRectBack.left = (short) bound.getLeft();
        pushUpLayerIdBack = pushUpLayerId;
        pushUpPlayLayerIdBack=pushUpPlayLayerId;
        // In mode "A" with the full map shown, the layer is raised a further scaled 100 units.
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
     * Same as the overload above, but the caller decides through b whether to add the extra scaled
     * 100-unit lift, instead of checking mode "A".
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

    /**
     * The water mark is placed only after the smooth map move ends. The position lookup starts
     * right away and reports to posListener, without waiting for the move.
     */
    public static void setPostion(HFModeWidget mode, final HPWPoint curPoint, PositionListener posListener) {
        CldMapApi.setMapCursorMode(1);
        HPWPoint mapCenterPt = CldMapApi.getBMapCenter();
        smoothMoveMap(mode, mapCenterPt, curPoint, true, new ISmoothMoveMapListener() {
            @Override
            public void onMoveEnd(HPWPoint mapCenterPt) {
                CldWaterManager.setWaterPos(curPoint, null);
            }
        });

        PositionInfor info = new CldPositonInfos.PositionInfor();
        info.poiX = curPoint.x;
        info.poiY = curPoint.y;

        CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, curPoint, mode.getContext(), false, posListener, true, false);
    }

    public static Spannable formateName(Context context, String oldStr) {
        return formateName(context, oldStr, true);
    }

    /**
     * Turns colour tags (<R>...</R>, <O>...</O> and so on) into highlight spans and strips the
     * tags from the text. Null or empty input returns null, not an empty Spannable. An opening tag
     * counts only if its closing tag of the same colour also appears.
     */
    public static Spannable formateName(Context context, String oldStr, boolean hasBold) {

        if (TextUtils.isEmpty(oldStr)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        // Every opening tag is 3 characters and every closing tag is 4. The start correction
        // further down depends on these exact lengths.
        String[] smallHighLightHead = new String[] { "<R>", "<O>", "<Y>", "<G>", "<C>", "<B>", "<P>" };
        String[] smallHighLightEnd = new String[] { "</R>", "</O>", "</Y>", "</G>", "</C>", "</B>", "</P>" };
        String smallText = oldStr.subSequence(0, oldStr.length()).toString();
        for (int k = 0; k < smallHighLightHead.length; k++) {

            if (oldStr.contains(smallHighLightHead[k]) && oldStr.contains(smallHighLightEnd[k])) {
                String targetStr = oldStr.subSequence(0, oldStr.length()).toString();
                // replaceAll takes a regex, but these tags contain no regex metacharacters, so
                // they are removed literally.
                smallText = smallText.replaceAll(smallHighLightHead[k], "").replaceAll(smallHighLightEnd[k], "");
                int offset = 0;
                // Each pass handles the first opening and closing pair in the text that is left.
                // An opening tag must come before its closing tag, or the length recorded below
                // goes negative.
                while (targetStr.contains(smallHighLightHead[k]) && targetStr.contains(smallHighLightEnd[k])) {

                    int begin = targetStr.indexOf(smallHighLightHead[k]);
                    int end = targetStr.indexOf(smallHighLightEnd[k]);

                    // Stores "start-length", with start measured in the still-tagged string. For
                    // "a<R>bc</R>d": begin 1, end 6, length 6-1-3 = 2, giving "1-2".
                    list.add(offset + begin + "-" + (end - begin - smallHighLightHead[k].length()));
                    targetStr = targetStr.subSequence((end + smallHighLightEnd[k].length()), targetStr.length())
                            .toString();

                    // offset counts the characters already cut off, so the next start is still an
                    // index into the full tagged string. In "a<R>bc</R>d<R>e</R>", the second pair
                    // is recorded as "11-1".
                    offset += end + smallHighLightEnd[k].length();
                }
            }
        }

        SpannableStringBuilder smallStyle = new SpannableStringBuilder(smallText);

        List<String> newStrs = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {

            String[] strs = list.get(i).split("-");

            // Each preceding highlight removed an opening (3 chars) and a closing (4 chars) tag
            int start = CldNumber.parseInt(strs[0]) - i * 3 - i * 4;
            // Continuing the example, 11 - 1*7 = 4, which is the index of "e" in "abcde".
            newStrs.add(start + "-" + strs[1]);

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
     * Shows a toast when there is no network connection.
     * @return true if there is no network, false otherwise
     */
    public static boolean isPromptNoNet() {
        if (!CldNaviUtil.isNetConnected()) {
            ToastDialog.showToast(CldNvBaseEnv.getAppContext(), CldNaviUtil.getString(R.string.common_network_abnormal));
            return true;
        }
        return false;
    }


    public static void checkIntException(int i) {
        CldSetting.put("checkIntException", 0);
        CldLog.i("CE","checkIntException Int:"+i+"   :"+CldSetting.getInt("checkIntException"));
    }

    public static boolean checkMapUpdateEnable(BaseHFModeFragment mode) {
        CldLog.i("MAP", "isModeContainMapView\uff1a" + mode.isModeContainMapView());
        CldLog.i("MAP", "isMapGLRenderer\uff1a" + HPGLRenderer.isMapGLRenderer());
        CldLog.i("MAP", "isMapUpdateEnable\uff1a" + HPGLRenderer.isMapUpdateEnable());
        CldLog.i("MAP", "getGestureEnabled\uff1a" + HPGestureRecognizer.getGestureEnabled());
        boolean result = true;
        return result;
    }

    public static boolean isPortraitScreen() {
        // Counts as portrait only if the orientation is not 1 and the manager is not in landscape
        // mode.
        return HFModesManager.getOrientation() != 1 && !HFModesManager.isLandScapeMode();
    }

    public static void playNoticeVoice() {
        HPVoiceAPI voiceAPI = CldNvBaseEnv.getHpSysEnv().getVoiceAPI();
        HPVoiceId[] ids = new HPVoiceId[1];
        ids[0] = new HPVoiceId();
        ids[0].blUText = false;
        ids[0].lID = 6;
        voiceAPI.play(ids, 1, -1);
    }
    
    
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
        // The total distance is converted to kilometres with one decimal, and the numbers in the
        // resulting string are converted to Chinese characters.
        String disStr = CldDataFromat.m2Km(saveTripNaviInfo.lTotalDistance, 1) + "\u516c\u91cc";
        disStr = (CldDigit2Cnchars.numberIncStrToChinese(disStr));
        return disStr;
    }
    
    
    private static String   getTimeStr(HPGDInfo saveTripNaviInfo){
        HPLongResult leftDistance = new HPDefine.HPLongResult();
        HPDefine.HPLongResult lefTime = new HPDefine.HPLongResult();
        long lefTimeRs=0;
        CldGuide.getRemainDistanceAndTime(-1, leftDistance, lefTime);
        // Uses the live remaining time from guidance when it is positive. Otherwise it falls back
        // to the saved lRemTime.
        if(lefTime.getData()>0){
            lefTimeRs=lefTime.getData();
        }else{
            lefTimeRs=saveTripNaviInfo.lRemTime;
        }
        String timeStr=CldDataFromat.formateTimeStr(lefTimeRs);
        return timeStr;
    }
    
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
     * Builds the spoken text for the start of navigation. In truck mode there are three variants:
     * no limits, limits ahead, and a route that starts on a limited section. Other modes append
     * the time only when it formats to a non-empty string.
     */
    public static String GetNvStartText(HPGDInfo saveTripNaviInfo){
        String disStr="";
        String timeStr=getTimeStr(saveTripNaviInfo);
        disStr=getDisStr(saveTripNaviInfo);
        String startText="";
        if (isTruckCarMode()) {
            RouteAttInfo routeAtt = CldRouteLimit.getIns().getRouteAtt();
            List<RouLimitObject> tempLimitlist = new ArrayList<RouLimitObject>();
            // The count always includes every limit (true), while the list below may hide limits
            // with no impact. So limitNums and the list size can differ.
            int limitNums = routeAtt != null ? routeAtt.getLimitNums(true) : 0;
            if (routeAtt != null) {
                boolean iss = CldDisLimit.getIns().isHideNotImpact();
                List<RouLimitObject> limtlist = routeAtt.getRouLimitList(iss);
                if (limtlist != null) {
                    tempLimitlist.addAll(limtlist);
                }

            }
            // The route starts on a limited road section
            boolean isOnLimit=false;
            if (tempLimitlist.size()>0) {
                // The route counts as starting on a limit only when the first listed limit has
                // road index 0. An empty list means false.
                if(tempLimitlist.get(0).rdIndex==0){
                    isOnLimit=true;
                }
            }
            
            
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
    
    
    public static String getEmuNvStartText(HPGDInfo saveTripNaviInfo){
        String disStr="";
        disStr=getDisStr(saveTripNaviInfo);
        String startText="\u6a21\u62df\u5bfc\u822a\u5f00\u59cb,\u5168\u7a0b";
        startText+=disStr;
        return startText;
    }
    
    /**
     * A null point returns without ever calling the listener. Otherwise the listener gets (0,
     * cityId) on success, or (-1, 0) when the district is unknown or resolves to a non-positive
     * city.
     */
    public static void getPointCityId(HPWPoint point, final OnGetLocCityIdListener mOnGetLocCityIdListener) {

        if (point==null) {
            return;
        }
        CldPositonInfos mPositionInfos = new CldPositonInfos(CldPositonInfos.PositionType.POSITION_DISTRICT, point,
                false, new PositionListener() {

                    @Override
                    public void onPositionCallBack(PositionInfor positionInfor, boolean isMyPos) {

                        if (positionInfor.districtId > 0) {
                            Object[] objArr = CldSearchUtils.getSingleDistrict(positionInfor.districtId, 2);
                            // At level 2, element 0 of the district record is read as the city id.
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
        mPositionInfos.getPositionInfos(false, false);
    }
    
    public static int getCurCityId() {
        int cityId=0;
        // The located district id is passed on without checks, so the result is whatever the
        // lookup gives back for it.
        int locDistrictId= CldLocator.getLocationDistrictID();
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
   	  	// At level 2, element 2 of the district record is read as the city name.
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
        if (loc == null) {
        	// A new point gets a copy of the map center coordinates, so the departure does not
        	// share the map's object.
        	loc=new HPWPoint();
            loc.x=CldMapApi.getNMapCenter().x;
        	loc.y=CldMapApi.getNMapCenter().y;
        }
        departure.setPoint(loc);
        try {
            departure.uiName = CldNvBaseEnv.getAppContext().getResources()
                    .getString(R.string.mode_m1_label_lbl_mylocation);
        } catch (Exception e) {
            // If the name cannot be read, the position is still returned with uiName left unset.
            e.printStackTrace();
        }
        return departure;
    }

    public static HPRoutePlanAPI.HPRPPosition getCarPosition() {
        HPRPPosition departure = new HPRoutePlanAPI.HPRPPosition();
        HPWPoint loc = CldLocator.getLocationPosition();
        if (loc == null) {
            loc = CldMapApi.getNMapCenter();
        }
        // Only the coordinates are copied into the departure's own point, so a fallback to the map
        // center shares no object.
        departure.getPoint().x = loc.x;
        departure.getPoint().y = loc.y;
        departure.uiName = "\u6211\u7684\u4f4d\u7f6e";
        return departure;
    }
    
    
    /**
     * Returns {hour 0-23, minute 0-59} in the default time zone.
     */
    public static int[] getCurrentTime(){
        int[] timeArr = new int[2];

        long curTimes = System.currentTimeMillis();
        Calendar c= Calendar.getInstance();
        c.setTimeInMillis(curTimes);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMin = c.get(Calendar.MINUTE);

        timeArr[0] = curHour;
        timeArr[1] = curMin;

        return timeArr;
    }
    
    public static void   clearNvCache(){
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
        // The prompt is skipped only when prompting is off and the current mode is A1. In any
        // other mode it is shown whatever the flag says.
        if (!isNeedPromoteOpenGps && isCurrentMode("A1")) {
            return;
        }
        final HFModeFragment mMode = (HFModeFragment) HFModesManager.getCurrentMode();
        final Activity mActivity = mMode.getActivity();
        final Context context = mMode.getContext();
        final Resources res = context.getResources();
        if (mActivity == null) {
            return;
        }
        // The dialog is built and shown on the UI thread, whichever thread calls this.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String content = res.getString(R.string.gps_open_dlg_content);
                String title = res.getString(R.string.gps_open_dlg_title);
                SpannableString titleSp = new SpannableString(title);
                titleSp.setSpan(new RelativeSizeSpan(1.5f), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                String cancleStr = "\u77e5\u9053\u4e86";
                String successStr = "\u8bbe\u7f6e";
                CldPromptDialog.createPromptDialog(context, titleSp, content, cancleStr,
                        successStr, false, new CldPromptDialog.PromptDialogListener() {

                            @Override
                            public void onSure() {
                                // Open the location settings, falling back to the general settings
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // NEW_TASK is needed because the start goes through a Context
                                // rather than the Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // The general settings screen is the fallback when no activity
                                    // handles the location settings. If that also fails, the error
                                    // is swallowed.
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

}
