/*
 * Reply to the activity-list request. protParse turns each ProtData into a CldWebActivity, and
 * toJsonString serializes the whole reply.
 */
package com.belbetra.ols.module.logo.parse;

import com.belbetra.ols.module.logo.CldBllKLogo.CldWebActivity;
import com.belbetra.olsbase.parse.ProtBase;
import com.google.gson.Gson;

import java.util.List;

/**
 * 活动列表回包；每个活动的JSON由 CldWebActivity.parseData 读取。
 */
public class ProtActivityList extends ProtBase {

    public List<ProtData> data;

    public static class ProtData {
        public String id;
        public String title;
        public String desc;
        public long starttime;
        public long endtime;
        public String url;
        public String keyword;
        public String opentype;
        /** 活动入口 */
        public List<ProtEnter> lstOfEnter;

        /** 活动在某页面的入口 */
        public static class ProtEnter {
            /** 页面编号，见 CldKLogoAPI.CldActivityPage */
            public int page;
            public String title;
            public String icon;
        }
    }

    /**
     * Appends one activity per data entry, in order, to lst without clearing it. Each entry is
     * turned back into JSON with Gson and then read by parseData, so fields reach the activity
     * only through that JSON. If data is null, lst is left unchanged.
     */
    public void protParse(List<CldWebActivity> lst) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        for (ProtData d : data) {
            CldWebActivity act = new CldWebActivity();
            act.setStrJson(gson.toJson(d));
            act.parseData();
            lst.add(act);
        }
    }

    public String toJsonString() {
        // A fresh Gson serializes all fields, the inherited ones as well.
        return new Gson().toJson(this);
    }
}
