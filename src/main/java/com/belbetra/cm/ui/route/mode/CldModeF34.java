/*
 * Page for setting home or company. The FromMode extra only picks the title, and four buttons lead
 * to back, a search page, map point selection B5, or the current-location lookup. All buttons
 * share one listener that switches on the id given in bindControl, so each id constant must match
 * exactly one binding.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Intent;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.search.mode.CldModeB5;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;

/**
 * 设置家/公司（extra FromMode 为 Home 或 Company）：搜索地点、地图选点或用我的位置（选点回调已由打开者登记），返回
 */
public class CldModeF34 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_BTN_SEARCH = 2;
    private static final int WIDGET_ID_BTN_MAP = 3;
    private static final int WIDGET_ID_BTN_MYLOC = 4;

    @Override
    protected String getModeName() {
        return "F34.lay";
    }

    @Override
    protected boolean onInit() {
        // Controls are bound before the title is set and before the base onInit runs.
        initControls();
        // A missing intent or extra counts as home; only the exact string Company gives the
        // company title.
        String from = getIntent() == null ? null : getIntent().getStringExtra("FromMode");
        getLabel("lblTitle").setText("Company".equals(from) ? "设置公司" : "设置家");
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        HFBaseWidget.HFOnWidgetClickInterface listener = new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                switch (sender.getId()) {
                    case WIDGET_ID_BTN_BACK:
                        HFModesManager.returnMode();
                        break;
                    case WIDGET_ID_BTN_SEARCH:
                        // The search page class is looked up by the name S1_H at click time.
                        HFModesManager.createMode(new Intent(getContext(), CldNaviCtx.getClass("S1_H")));
                        break;
                    case WIDGET_ID_BTN_MAP:
                        HFModesManager.createMode(CldModeB5.class);
                        break;
                    case WIDGET_ID_BTN_MYLOC:
                        CldPoiSearchUtil.getMyLocation();
                        break;
                    default:
                        break;
                }
            }
        };
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", listener);
        bindControl(WIDGET_ID_BTN_SEARCH, "btnSearch", listener);
        bindControl(WIDGET_ID_BTN_MAP, "btnMap", listener);
        bindControl(WIDGET_ID_BTN_MYLOC, "btnMyLocation", listener);
        return true;
    }
}
