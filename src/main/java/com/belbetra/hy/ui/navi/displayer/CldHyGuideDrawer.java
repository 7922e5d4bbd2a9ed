/*
 * Updates the restriction-ahead widgets on the truck guidance screen for each guidance update. It
 * first refreshes every restriction's distance from the guidance info. It then picks the nearest
 * restriction within 60 km ahead of the car and shows its icon and formatted distance. When no
 * restriction qualifies, both widgets are hidden.
 */
package com.belbetra.hy.ui.navi.displayer;

import java.util.List;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.util.CldDataFromat;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.truck.limit.CldLimitUtils;

import hmi.packages.HPGuidanceAPI;

/**
 * 货车导航界面绘制：前方限行（图标imgLimit1、距离lblMeter）
 */
public class CldHyGuideDrawer {

    /** 前方限行提示范围（米） */
    private static final int LIMIT_AHEAD_RANGE = 60000;

    /**
     * 按引导信息刷新各限行离车距离，显示车前方最近的一条限行；没有时隐藏
     */
    public static void drawLimit(HFModeWidget mode, HPGuidanceAPI.HPGDInfo gdInfo) {
        if (mode == null || gdInfo == null) {
            return;
        }
        // Refresh runs first so getDisToCar reflects this update's position rather than the
        // previous one.
        CldLimitManager.getInstance().refresh(gdInfo);
        CldLimitInfoBean next = null;
        List<CldLimitInfoBean> limits = CldLimitManager.getInstance().getCldLimitInfo();
        // Locks the shared list itself, so any writer that synchronizes on the same list cannot
        // change it during the scan.
        synchronized (limits) {
            for (CldLimitInfoBean limit : limits) {
                int dis = limit.getDisToCar();
                // Zero or negative distances are skipped. For example, distances -50, 1200, 800
                // and 70000 select 800, because 70000 exceeds the 60000 m range.
                if (dis > 0 && dis <= LIMIT_AHEAD_RANGE && (next == null || dis < next.getDisToCar())) {
                    next = limit;
                }
            }
        }
        HFBaseWidget img = mode.findWidgetByName("imgLimit1");
        HFBaseWidget lbl = mode.findWidgetByName("lblMeter");
        if (img != null) {
            img.setVisible(next != null);
            if (next != null) {
                CldModeUtils.setWidgetDrawable(img, CldLimitUtils.getLimitIcon(next, 1));
            }
        }
        if (lbl instanceof HFLabelWidget) {
            lbl.setVisible(next != null);
            ((HFLabelWidget) lbl).setText(next != null ? CldDataFromat.formateDis(next.getDisToCar()) : "");
        }
    }
}
