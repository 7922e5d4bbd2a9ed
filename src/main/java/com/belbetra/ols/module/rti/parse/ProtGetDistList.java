/*
 * JSON-shaped reply whose protParse turns each ProtDist into a CldSpicDistBean, keeping reply
 * order.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldSpicDistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持路况的城市列表回包。
 */
public class ProtGetDistList {
    public int errorCode;
    public String errorMessage;
    public List<ProtDist> data;

    public static class ProtDist {
        public int id;
        public String name;
    }

    public List<CldSpicDistBean> protParse() {
        List<CldSpicDistBean> list = new ArrayList<CldSpicDistBean>();
        // data must be non-null, or the loop throws NullPointerException; an empty list gives an
        // empty result.
        for (ProtDist d : data) {
            CldSpicDistBean bean = new CldSpicDistBean();
            bean.distId = d.id;
            bean.distName = d.name;
            list.add(bean);
        }
        return list;
    }
}
