/*
 * Reply whose protParse copies each ProtArea into a CldSpicAreaBean in order. It stamps the
 * caller's city id on each bean, because the entries carry only id, type and name.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市路况片区列表回包。
 */
public class ProtGetSpicAreaList {
    public int errorCode;
    public String errorMessage;
    public List<ProtArea> data;

    public static class ProtArea {
        public int id;
        public int type;
        public String name;
    }

    /** @param distId 请求的城市id */
    public List<CldSpicAreaBean> protParse(int distId) {
        List<CldSpicAreaBean> list = new ArrayList<CldSpicAreaBean>();
        // data must be non-null, or this throws NullPointerException; an empty list gives an empty
        // result.
        for (ProtArea a : data) {
            CldSpicAreaBean bean = new CldSpicAreaBean();
            bean.distId = distId;
            bean.areaId = a.id;
            bean.areaType = a.type;
            bean.areaName = a.name;
            list.add(bean);
        }
        return list;
    }
}
