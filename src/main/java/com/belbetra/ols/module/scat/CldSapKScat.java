/*
 * Builds parameter maps for the navigation service's public PHP endpoints and sends them through
 * CldOlsNetUtils as GET or POST requests, returning the CldKReturn each call gives back. Each
 * request method starts from the same four common fields (apiver, rscharset, rsformat, umsaver)
 * and adds its own fields; the base URL comes from CldDalKConfig.getNaviSvrPub(). The static
 * keyCode, set by setKeyCode, is shared by uploadData, checkUpgrade and reportMapErr. initKeyCode
 * passes a literal key instead, and reportKtmcEvent and checkOnlineJvVersion pass null.
 * covertReportEvent makes no network call: it packs an event report, with optional photo and voice
 * files, into a byte array through ProtEventReport.
 */
package com.belbetra.ols.module.scat;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.scat.bean.CldEventReportInfor;
import com.belbetra.ols.module.scat.parse.ProtEventReport;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 智能服务相关接口
 *
 */
public class CldSapKScat {
    /**
     * Decoded key shared by the keyed requests. It is null until setKeyCode runs, so setKeyCode
     * has to be called before uploadData, checkUpgrade or reportMapErr if they are to carry a key.
     */
    private static String keyCode = null;
    /**
     * These four constants are sent unchanged as rscharset, rsformat, umsaver and apiver in every
     * request built by this class.
     */
    private static final int RSCHARSET = 1;
    private static final int RSFORMAT = 1;
    private static final int UMSAVER = 2;
    private static final int APIVER = 1;
    /**
     * 初始化Scat的Key信息
     * @return
     */
    public static CldKReturn initKeyCode() {
        // Sends only the four common fields as a GET request. Unlike the other keyed calls, it
        // uses a literal key rather than keyCode.
        Map<String, Object> mapParms = new HashMap<String, Object>();
        mapParms.put("apiver", APIVER);
        mapParms.put("rscharset", RSCHARSET);
        mapParms.put("rsformat", RSFORMAT);
        mapParms.put("umsaver", UMSAVER);
        CldOlsEnv.getInstance().isTestVersion();
        return CldOlsNetUtils.getGetParms(mapParms, CldDalKConfig.getNaviSvrPub() + "php/pub_get_code.php", "YOUR_OLS_PUBLIC_KEY");  
    }
    
    /**
     * 上传统计信息
     * @param apptype
     * @param bussinessid
     * @param aSession
     * @param kuid
     * @param deviceid
     * @param screen_w
     * @param screen_h
     * @param os_type
     * @param uim_type
     * @param wifi_mac
     * @param imei
     * @param blu_mac
     * @param prover
     * @param app_version
     * @param mobile_modal
     * @param sim
     * @param os_version
     * @param os_release
     * @return
     */
    public static CldKReturn uploadData(int apptype, int bussinessid, String aSession, long kuid, long deviceid, int screen_w, int screen_h, 
    		int os_type, int uim_type, String wifi_mac, String imei, String blu_mac, String prover, String app_version, String mobile_modal, String sim,
    		String os_version, String os_release) {
    	// appid is read from CldOlsEnv rather than passed in. Some fields are renamed on the wire:
    	// os_type is sent as os, sim as simno and mobile_modal as model. The string fields go
    	// through CldSapParser.putStringToMap instead of put. The request is sent as a POST signed
    	// with keyCode.
    	Map<String, Object> mapParms = new HashMap<String, Object>();
    	mapParms.put("apiver", APIVER);
		mapParms.put("rscharset", RSCHARSET);
		mapParms.put("rsformat", RSFORMAT);
		mapParms.put("umsaver", UMSAVER);
		mapParms.put("appid", CldOlsEnv.getInstance().getAppid());
		mapParms.put("apptype", apptype);
		mapParms.put("bussinessid", bussinessid);
		mapParms.put("deviceid", deviceid);
		mapParms.put("kuid", kuid);
		mapParms.put("os", os_type);
		mapParms.put("prover", prover);
		mapParms.put("screenh", screen_h);
		mapParms.put("screenw", screen_w);
		mapParms.put("session", aSession);
		mapParms.put("uimtype", uim_type);
		CldSapParser.putStringToMap(mapParms, "appver", app_version);
		CldSapParser.putStringToMap(mapParms, "blumac", blu_mac);
		CldSapParser.putStringToMap(mapParms, "imei", imei);
		CldSapParser.putStringToMap(mapParms, "model", mobile_modal);
		CldSapParser.putStringToMap(mapParms, "osrelease", os_release);
		CldSapParser.putStringToMap(mapParms, "osversion", os_version);
		CldSapParser.putStringToMap(mapParms, "simno", sim);
		CldSapParser.putStringToMap(mapParms, "wifimac", wifi_mac);

		return CldOlsNetUtils.getPostParms(mapParms, CldDalKConfig.getNaviSvrPub() + "php/klogin_up_stat_data.php", keyCode);
    }
    
   /**
    * 	检测升级包
    * @param apptype
    * @param aCur_version
    * @param screen_w
    * @param screen_h
    * @return
    */
    public static CldKReturn checkUpgrade(int apptype, int aCur_version, int screen_w, int screen_h) {
    	// GET request signed with keyCode. The screen height and width are sent as hrate and
    	// wrate, and the current version number as vercode.
    	Map<String, Object> mapParms = new HashMap<String, Object>();
        mapParms.put("apiver", APIVER);
        mapParms.put("rscharset", RSCHARSET);
    	mapParms.put("rsformat", RSFORMAT);
    	mapParms.put("umsaver", UMSAVER);
    	mapParms.put("apptype", apptype);
    	mapParms.put("hrate", screen_h);
    	mapParms.put("vercode", aCur_version);
    	mapParms.put("wrate", screen_w);
    	
    	return CldOlsNetUtils.getGetParms(mapParms, CldDalKConfig.getNaviSvrPub() + "php/upgrade_check_version.php", keyCode);
    }
    
    /**
     *  地图错误反馈
     * @param apptype
     * @param prover
     * @param kuid
     * @param loginname
     * @param aRegion_code
     * @param x
     * @param y
     * @param error_type
     * @param error
     * @return
     */
    public static CldKReturn reportMapErr(int apptype, String prover, long kuid, String loginname,
    		long aRegion_code, long x, long y, int error_type, String error) {
    	// POST request signed with keyCode. kuid goes through putLongToMap, and the error text and
    	// login name through putStringToMap. The coordinates, region code and error type are put
    	// as given.
    	Map<String, Object> mapParms = new HashMap<String, Object>();
        mapParms.put("apiver", APIVER);
        mapParms.put("rscharset", RSCHARSET);
    	mapParms.put("rsformat", RSFORMAT);
    	mapParms.put("umsaver", UMSAVER);
    	mapParms.put("appid", CldOlsEnv.getInstance().getAppid());
    	mapParms.put("apptype", apptype);
    	mapParms.put("prover", prover);
    	mapParms.put("regioncode", aRegion_code);
    	mapParms.put("type", error_type);
    	mapParms.put("x", x);
    	mapParms.put("y", y);
    	CldSapParser.putStringToMap(mapParms, "error", error);
    	CldSapParser.putLongToMap(mapParms, "kuid", kuid);
    	CldSapParser.putStringToMap(mapParms, "loginname", loginname);
    	
    	return CldOlsNetUtils.getPostParms(mapParms, CldDalKConfig.getNaviSvrPub() + "php/up_maperror.php", keyCode);
    }
    
    /**
     * 交通管理处上报
     * @param vehicleInfo
     * @param limitType
     * @return
     */
    public static CldKReturn reportKtmcEvent(CldTruckParam vehicleInfo, int limitType) {
        // apptype comes from CldOlsEnv, not from a parameter, and the request is sent with a null
        // key.
        Map<String, Object> mapParms = new HashMap<String, Object>();
        mapParms.put("apiver", APIVER);
        mapParms.put("rscharset", RSCHARSET);
        mapParms.put("rsformat", RSFORMAT);
        mapParms.put("umsaver", UMSAVER);
        mapParms.put("apptype", CldOlsEnv.getInstance().getApptype());

        // With a null vehicleInfo, only the common fields and possibly limit_type are sent.
        if (vehicleInfo != null) {
            mapParms.put("plate_num", vehicleInfo.vehno);
            mapParms.put("plate_type", vehicleInfo.vehlctype);
            mapParms.put("truck_type", vehicleInfo.vehtype);
            // Dimensions are turned into strings by concatenation, so the decimal text of each
            // value is sent; for example, an int weight of 12 goes out as "12".
            mapParms.put("weight", vehicleInfo.weight + "");
            mapParms.put("length", vehicleInfo.length + "");
            mapParms.put("width", vehicleInfo.width + "");
            mapParms.put("high", vehicleInfo.height + "");
            mapParms.put("axles_num", vehicleInfo.axles);
        }
        // A limitType of zero or below leaves limit_type out of the request entirely.
        if (limitType > 0) {
            // 车辆告警方式
            mapParms.put("limit_type", limitType);
        }

        return CldOlsNetUtils.getGetParms(mapParms,
                CldDalKConfig.getNaviSvrPub() + "php/ktmc_reportevent.php", null);
    }
    
    /**
     * 服务器端在线版本校验
     * @return
     */
    public static CldKReturn checkOnlineJvVersion() {
        // Sends the common fields plus apptype from CldOlsEnv, with a null key.
        Map<String, Object> mapParms = new HashMap<String, Object>();
        mapParms.put("apiver", APIVER);
        mapParms.put("rscharset", RSCHARSET);
        mapParms.put("rsformat", RSFORMAT);
        mapParms.put("umsaver", UMSAVER);
        mapParms.put("apptype", CldOlsEnv.getInstance().getApptype());
        return CldOlsNetUtils.getGetParms(mapParms, CldDalKConfig.getNaviSvrPub()
                + "php/upgrade_check_jv_ver.php", null);
    }

    /**
     * infor must not be null, because its fields are read without a check. The user id, app type
     * and UTC time are filled from CldKDecoupAPI, CldOlsEnv and CldKDeviceAPI.getSvrTime(), not
     * from infor.
     */
    public static byte[] covertReportEvent(CldEventReportInfor infor) {
        ProtEventReport report = new ProtEventReport();
        report.iDirection = infor.iDirection;
        report.iEventDirect = infor.iEventDirect;
        report.iEventSource = infor.iEventSource;
        report.iEventType = infor.iEventType;
        report.lCellId = infor.lCellId;
        // 用户标识
        report.lKuid = CldKDecoupAPI.getInstance().getKuid();
        report.lRegionCode = infor.lRegionCode;
        report.lRoadUid = infor.lRoadUid;
        // 产品标识
        report.lAppType = CldOlsEnv.getInstance().getApptype();
        report.lSpeed = infor.lSpeed;
        report.lSpeedAvg = infor.lSpeedAvg;
        report.lUtcTime = CldKDeviceAPI.getSvrTime();
        report.lX = infor.lX;
        report.lY = infor.lY;
        report.lZ = infor.lZ;
        // 描述信息
        if (!TextUtils.isEmpty(infor.sEventContent)) {
            report.sEventContent = infor.sEventContent;
            // The size is the byte length in the platform default charset, not the character
            // count; a two-character Chinese text counts 6 bytes under UTF-8. Null or empty text
            // is sent as "" with size 0.
            report.lSizeOfEventContent = report.sEventContent.getBytes().length;
        } else {
            report.sEventContent = "";
            report.lSizeOfEventContent = 0;
        }
        // 道路信息
        if (!TextUtils.isEmpty(infor.sRoadDescribe)) {
            report.sRoadDescribe = infor.sRoadDescribe;
            report.lSizeOfRoadDescribe = report.sRoadDescribe.getBytes().length;
        } else {
            report.sRoadDescribe = "";
            report.lSizeOfRoadDescribe = 0;
        }
        // 照片信息
        if (null != infor.photoPath) {
            File photoFile = new File(infor.photoPath);
            // A path that names no existing file is treated like no photo: size 0 and null data,
            // and no read is attempted.
            if (photoFile.exists()) {
                report.sPhotoData = CldPubFuction.fileToByte(photoFile);
                report.lSizeOfPhoto = report.sPhotoData.length;
            } else {
                report.lSizeOfPhoto = 0;
                report.sPhotoData = null;
            }
        } else {
            report.lSizeOfPhoto = 0;
            report.sPhotoData = null;
        }
        // 语音信息
        if (null != infor.voicePath) {
            File voiceFile = new File(infor.voicePath);
            if (voiceFile.exists()) {
                // Voice follows the same rules as the photo. Its size field is lSzieOfVoice,
                // spelled as the report class declares it.
                report.sVoiceData = CldPubFuction.fileToByte(voiceFile);
                report.lSzieOfVoice = report.sVoiceData.length;
            } else {
                report.lSzieOfVoice = 0;
                report.sVoiceData = null;
            }
        } else {
            report.lSzieOfVoice = 0;
            report.sVoiceData = null;
        }
        // The byte layout is produced by ProtEventReport.getByteData() from the fields set above.
        return report.getByteData();
    }
    
    public static void setKeyCode(String aKeyCode) {
    	// Stores the decoded form of aKeyCode, which replaces the key for every later keyed
    	// request.
    	keyCode = CldPubFuction.decodeKey(aKeyCode);
    }
}
