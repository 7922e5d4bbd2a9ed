/*
 * Listener interfaces and parameter beans for road feedback, POI marks and claims. The UI fills a
 * CldFeedBackParam, and CldSapFBParam copies it field by field through reflection, then adds user,
 * device and time values read at construction. checkInValid then decides whether the parameters
 * are usable, and logToFile can record them.
 */
package com.belbetra.ols.module.feedback;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldShapeCoords;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 反馈（道路纠错）与POI标注、商户认领：参数与回调。
 */
public class CldKFeedBackAPI {

    /** 反馈结果 */
    public interface ICldFeedBackListener {
        void onFeedBackResult(int errCode);
    }

    /** 标注/认领列表；size为总页数 */
    public interface ICldGetLstOfMarkClaimListener {
        void onGetResult(CldErrCode errCode, List<CldMarkClaimBean> lst, int size);
    }

    /** 标注/认领详情 */
    public interface ICldGetMarkClaimDetailListener {
        void onGetDetail(CldErrCode errCode, CldMarkClaimBeanDetail detail);
    }

    /**
     * 反馈参数（由界面填写）
     */
    public static class CldFeedBackParam {
        /** 反馈类型，大于0 */
        public int type;
        /** 错误类型、子类型，-1为不填 */
        public int errortype = -1;
        public int subtype = -1;
        public String sourcepage;
        /** 描述，不能为空 */
        public String description;
        public String poiid;
        public String buslineid;
        public List<String> buslinename;
        public List<String> roadid;
        public String category;
        public String name;
        public String poiaddr;
        public String poitel;
        public String contact;
        public String linkinfo;
        public String servicecode;
        public String engineversion;
        public String dataversion;
        public CldShapeCoords userpoint;
        public CldShapeCoords initialpoint;
        public CldShapeCoords errorpoint;
        public CldShapeCoords startpoint;
        public CldShapeCoords endpoint;
        public List<CldShapeCoords> lstOfWaypoint;
        public float truckHeight;
        public float truckWeight;
        public float truckWidth;
        /** 图片数据 */
        public byte[][] upLoadImgData;
    }

    /**
     * 发送的反馈参数：界面参数加上用户、设备与上报时间
     */
    public static class CldSapFBParam extends CldFeedBackParam {
        public long duid;
        public long kuid;
        public int source;
        public long reporttime;
        public String devmodel;
        public int devsystem;
        /**
         * The constructor does not set devnettype, devgps or dip, so they keep -1, -1 and null
         * unless the caller assigns them.
         */
        public int devnettype = -1;
        public int devgps = -1;
        public String dip;
        public String trucktype;

        public CldSapFBParam(CldFeedBackParam param) {
            // getFields returns the public fields, which here are all the fields declared in
            // CldFeedBackParam; the subclass's own fields are not in that list and are not
            // touched. Only references are copied, so lists, coords and image arrays are shared
            // with param.
            for (Field f : CldFeedBackParam.class.getFields()) {
                try {
                    f.set(this, f.get(param));
                } catch (IllegalAccessException e) {
                    // A field that cannot be set is logged by name and left at its default, and
                    // the rest of the copy continues.
                    CldLog.e("ols", "CldSapFBParam " + f.getName());
                }
            }
            // These values are read once, at construction; reporttime takes the server time from
            // CldKDeviceAPI, so an object reused later keeps the old time.
            duid = CldKDeviceAPI.getDuid();
            kuid = CldKDecoupAPI.getInstance().getKuid();
            source = CldOlsEnv.getInstance().getApptype();
            reporttime = CldKDeviceAPI.getSvrTime();
            devmodel = CldOlsEnv.getInstance().getModel();
            devsystem = CldOlsEnv.getInstance().getOsType();
            trucktype = CldBllKFeedBack.getInstance().getTrucktype();
        }

        /** 参数是否可用（false为不合法）：类型大于0且有描述 */
        public boolean checkInValid() {
            // Returns true when the parameters are usable: type 0 with any description gives
            // false, and type 3 with description "x" gives true.
            return type > 0 && !TextUtils.isEmpty(description);
        }

        /** 测试版记录已提交的反馈 */
        public void logToFile() {
            // Appends one line with the report time, type, errortype and description to
            // feedback.log under the app path.
            CldLog.logToFile(CldOlsEnv.getInstance().getAppPath() + "/feedback.log",
                    reporttime + " type=" + type + " errortype=" + errortype + " " + description + "\n");
        }
    }
}
