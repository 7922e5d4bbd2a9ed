package com.belbetra.cm.ui.search.mode;

import java.util.ArrayList;

import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.nv.search.CldDistrictSearch;

import hmi.packages.HPPOISearchAPI;

/**
 * 切换城市：列出省份，点省份列出其下城市，点城市交给选城市回调
 */
public class CldModeS4_H extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    private ArrayList<HPPOISearchAPI.HPPSDistrictInfo> districts = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
    private boolean isProvince = true;
    private HFExpandableListWidget list;

    @Override
    protected String getModeName() {
        return "S4.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        list = (HFExpandableListWidget) findWidgetByName("lstCity");
        list.setAdapter(new HFExpandableListWidget.HFExpandableAdapterWidget() {
            @Override
            public int getGroupCount() {
                return districts.size();
            }

            @Override
            public int getChildCount(int group) {
                return 0;
            }

            @Override
            public View getGroupData(int group, View row) {
                HFLabelWidget lbl = (HFLabelWidget) ((HFLayerWidget) row).findWidgetByName("lblName");
                lbl.setText(districts.get(group).getName());
                return row;
            }

            @Override
            public View getChildData(int group, int child, View row) {
                return row;
            }
        });
        list.setOnGroupClickListener(new HFExpandableListWidget.HFOnListGroupClickInterface() {
            @Override
            public void OnClick(HFBaseWidget sender, HFLayerWidget row, int groupIndex) {
                HPPOISearchAPI.HPPSDistrictInfo info = districts.get(groupIndex);
                if (isProvince) {
                    isProvince = false;
                    districts = CldDistrictSearch.getChildrenList((int) info.getID());
                    list.notifyDataChanged();
                } else {
                    CldPoiSearchUtil.onDistrictSelected(info);
                }
            }
        });
        districts = CldDistrictSearch.getProvinceList();
        list.notifyDataChanged();
        return true;
    }
}
