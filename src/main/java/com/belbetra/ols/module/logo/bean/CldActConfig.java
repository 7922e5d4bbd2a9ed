/*
 * Wraps a list of web activities and answers, per page number, which title and icon to show.
 */
package com.belbetra.ols.module.logo.bean;

import com.belbetra.ols.module.logo.CldBllKLogo.CldWebActivity;
import com.belbetra.ols.module.logo.parse.ProtActivityList.ProtData.ProtEnter;

import java.util.List;

/**
 * 活动入口配置：各页面入口的标题与图标，取第一个在该页面有入口的活动。
 */
public class CldActConfig {

    private final List<CldWebActivity> activities;

    public CldActConfig(List<CldWebActivity> activities) {
        this.activities = activities;
    }

    /**
     * Scans the activities in list order and, within each activity, its entries in order. It skips
     * null activities and null entry lists and returns the first entry whose page matches.
     * Example: if A has entries for pages 1 and 2 and B has pages 2 and 3, page 2 gives A's entry
     * and page 3 gives B's.
     */
    private ProtEnter getEnter(int page) {
        for (CldWebActivity act : activities) {
            if (act == null || act.getLstOfEnter() == null) {
                continue;
            }
            for (ProtEnter enter : act.getLstOfEnter()) {
                if (enter != null && enter.page == page) {
                    return enter;
                }
            }
        }
        return null;
    }

    /** 页面入口标题，无入口时为null */
    public String getEnterTitle(int page) {
        ProtEnter enter = getEnter(page);
        // A null result can also mean the entry exists but has no title.
        return enter == null ? null : enter.title;
    }

    /** 页面入口图标地址，无入口时为null */
    public String getEnterIcon(int page) {
        ProtEnter enter = getEnter(page);
        return enter == null ? null : enter.icon;
    }
}
