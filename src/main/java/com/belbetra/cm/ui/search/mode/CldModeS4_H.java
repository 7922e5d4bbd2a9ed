/*
 * Walks a two-level district list inside one list widget. It starts with the provinces; a first
 * click replaces the rows with that province's child districts, and a second click hands the
 * chosen district to CldPoiSearchUtil.onDistrictSelected. The adapter reads the districts field on
 * every call, so reassigning the field and calling notifyDataChanged is enough to switch levels.
 */
package com.belbetra.cm.ui.search.mode;

import java.util.ArrayList;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.nv.search.CldDistrictSearch;

import hmi.packages.HPPOISearchAPI;

/**
 * 切换城市：列出省份，点省份列出其下城市，点城市交给选城市回调
 */
public class CldModeS4_H extends BasePlainModeFragment {

    /**
     * Starts as an empty list so the adapter can count rows before the province list is loaded.
     */
    private ArrayList<HPPOISearchAPI.HPPSDistrictInfo> districts = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
    /**
     * True while the rows are provinces; the first row click sets it to false.
     */
    private boolean isProvince = true;
    private HFExpandableListWidget list;

    public CldModeS4_H() {
        super("S4.lay", null);
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        list = (HFExpandableListWidget) findWidgetByName("lstCity");
        // The adapter is attached before the provinces are loaded and then refreshed, which works
        // because the row count and names are read from the field on every call.
        list.setAdapter(new NameRows() {
            @Override
            public int getGroupCount() {
                return districts.size();
            }

            @Override
            protected String getName(int group) {
                return districts.get(group).getName();
            }
        });
        list.setOnGroupClickListener(new HFExpandableListWidget.HFOnListGroupClickInterface() {
            @Override
            public void OnClick(HFBaseWidget sender, HFLayerWidget row, int groupIndex) {
                HPPOISearchAPI.HPPSDistrictInfo info = districts.get(groupIndex);
                if (isProvince) {
                    isProvince = false;
                    // The province ID is narrowed to int for the child-district lookup.
                    districts = CldDistrictSearch.getChildrenList((int) info.getID());
                    list.notifyDataChanged();
                } else {
                    // Nothing here leaves the screen after a city is chosen; the district callback
                    // receives the choice.
                    CldPoiSearchUtil.onDistrictSelected(info);
                }
            }
        });
        districts = CldDistrictSearch.getProvinceList();
        list.notifyDataChanged();
        return true;
    }
}
