/*
 * Captures the map center when confirm is clicked. The point goes either to the one-shot selection
 * callback in CldPoiSearchUtil or, when no callback is waiting, to route planning from the home
 * page.
 */
package com.belbetra.cm.ui.search.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

/**
 * 地图选点：确定时把地图中心作为选中的点交给选点回调，然后返回；没有选点回调时规划到该点的路线
 */
public class CldModeB5 extends BasePlainModeFragment {

    private static final int WIDGET_ID_BTN_CONFIRM = 2;

    public CldModeB5() {
        super("B5.lay", null);
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        bindControl(WIDGET_ID_BTN_CONFIRM, "btnConfirm", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                // The center is captured first. returnMode is then called before the callback
                // runs, so the callback runs after this screen has been left.
                HPDefine.HPWPoint center = CldMapApi.getBMapCenter();
                HFModesManager.returnMode();
                // onPoiSelected returns false when no callback was waiting, and it clears the
                // callback either way, so a second confirm cannot reuse it.
                if (!CldPoiSearchUtil.onPoiSelected(new PoiSelectedBean(center.getX(), center.getY(), "地图上的点"))) {
                    // 没有等待的选点：规划到该点的路线（同"到这里去"）
                    HPRoutePlanAPI.HPRPPosition des = new HPRoutePlanAPI.HPRPPosition();
                    des.setName("地图上的点");
                    des.setPoint(center);
                    CldUiRouteUtil.jumpHomePageToPlan(des);
                }
            }
        });
        return true;
    }
}
