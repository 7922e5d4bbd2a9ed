/*
 * Builds the request description (CldKReturn) for each delivery call. Every call starts from a
 * fresh map of shared parameters from pub, adds its own fields and pairs them with the address
 * from url. The three reads go through getGetParms and the two uploads through getPostParms.
 * CldKDeliveryAPI sends what these methods return.
 */
package com.belbetra.ols.module.delivery;

import android.util.Base64;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货运请求组装：地址为 货运服务 + 接口名.php，公共参数为apptype、prover、duid、kuid、session
 */
public class CldSapKDelivery {

    private static String url(String name) {
        // Appends the name to the configured delivery server base and adds .php, so
        // "get_my_groups" becomes that base plus "get_my_groups.php".
        return CldDalKConfig.getNaviSvrDelivery() + name + ".php";
    }

    private static Map<String, Object> pub() {
        // A new map is made on each call, so fields added by one request never appear in another.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        map.put("prover", CldOlsEnv.getInstance().getProver());
        map.put("duid", CldKDeviceAPI.getDuid());
        map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
        // The session goes through putStringToMap like the other string fields, while apptype,
        // prover, duid and kuid are put directly.
        CldSapParser.putStringToMap(map, "session", CldKDecoupAPI.getInstance().getSession());
        return map;
    }

    public static CldKReturn getMyGroups() {
        return CldOlsNetUtils.getGetParms(pub(), url("get_my_groups"));
    }

    public static CldKReturn getMessages() {
        return CldOlsNetUtils.getGetParms(pub(), url("get_messages"));
    }

    public static CldKReturn getTaskDetail(String corpid, String taskid) {
        Map<String, Object> map = pub();
        CldSapParser.putStringToMap(map, "corpid", corpid);
        CldSapParser.putStringToMap(map, "taskid", taskid);
        return CldOlsNetUtils.getGetParms(map, url("get_task_detail"));
    }

    public static CldKReturn uploadPostion(String corpid, String taskid, String storeid, int regioncode,
            String regionname, long x, long y, int cellid, int uid, String waybill) {
        Map<String, Object> map = pub();
        CldSapParser.putStringToMap(map, "corpid", corpid);
        CldSapParser.putStringToMap(map, "taskid", taskid);
        CldSapParser.putStringToMap(map, "storeid", storeid);
        // Numeric fields are put as boxed numbers; only strings go through putStringToMap.
        map.put("regioncode", regioncode);
        CldSapParser.putStringToMap(map, "regionname", regionname);
        map.put("x", x);
        map.put("y", y);
        map.put("cellid", cellid);
        map.put("uid", uid);
        CldSapParser.putStringToMap(map, "waybill", waybill);
        return CldOlsNetUtils.getPostParms(map, url("upload_postion"), null);
    }

    /** 回单：照片Base64 */
    public static CldKReturn uploadReceipt(CldSapKDeliveryParam.CldDeliReceiptParm parm) {
        Map<String, Object> map = pub();
        CldSapParser.putStringToMap(map, "corpid", parm.corpid);
        CldSapParser.putStringToMap(map, "taskid", parm.taskid);
        CldSapParser.putStringToMap(map, "storeid", parm.storeid);
        CldSapParser.putStringToMap(map, "waybill", parm.waybill);
        CldSapParser.putStringToMap(map, "pay_method", parm.pay_method);
        CldSapParser.putStringToMap(map, "pay_remark", parm.pay_remark);
        // The amounts are put as the float values given in parm.
        map.put("real_amount", parm.real_amount);
        map.put("return_amount", parm.return_amount);
        CldSapParser.putStringToMap(map, "return_desc", parm.return_desc);
        // Without photos no images key is sent. With photos, each non-null entry becomes one
        // string, in order, so an array holding only nulls sends an empty list.
        if (parm.uploadPng != null) {
            List<String> pics = new ArrayList<String>();
            for (byte[] png : parm.uploadPng) {
                if (png != null) {
                    // NO_WRAP keeps each encoded image as a single string with no line breaks.
                    pics.add(Base64.encodeToString(png, Base64.NO_WRAP));
                }
            }
            map.put("images", pics);
        }
        return CldOlsNetUtils.getPostParms(map, url("upload_receipt"), null);
    }
}
