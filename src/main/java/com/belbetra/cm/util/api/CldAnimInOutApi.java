/*
 * Singleton that wraps widgets into beans recording their group and current bound, for later
 * move-in and move-out animation.
 */
package com.belbetra.cm.util.api;

import java.util.ArrayList;
import java.util.List;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFWidgetBound;

/**
 * 控件移入移出（全图）动画：按组记下控件及其原位置（单例）
 */
public class CldAnimInOutApi {

    private static CldAnimInOutApi instance;

    /** 一个参与动画的控件 */
    public static class CldAutoTranBean {
        /** 组：1-4 */
        public int group;
        public HFBaseWidget widget;
        /** 原位置 */
        public HFWidgetBound bound;
    }

    public static synchronized CldAnimInOutApi getInstance() {
        if (instance == null) {
            instance = new CldAnimInOutApi();
        }
        return instance;
    }

    /**
     * 把一组控件（跳过空的）登记为动画项
     */
    public List<CldAutoTranBean> calWidgetBean(int group, HFBaseWidget... widgets) {
        List<CldAutoTranBean> list = new ArrayList<CldAutoTranBean>();
        // Null entries are skipped, so the list can be shorter than the arguments; passing none
        // yields an empty list.
        for (HFBaseWidget widget : widgets) {
            if (widget != null) {
                CldAutoTranBean bean = new CldAutoTranBean();
                bean.group = group;
                bean.widget = widget;
                // The bound is read at the moment of registration.
                bean.bound = widget.getBound();
                list.add(bean);
            }
        }
        return list;
    }
}
