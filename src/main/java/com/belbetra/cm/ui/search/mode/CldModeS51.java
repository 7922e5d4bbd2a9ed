package com.belbetra.cm.ui.search.mode;

import java.util.List;

import android.content.Intent;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;

/**
 * 搜索历史：列出搜索过的关键字和POI，点一条用它重新搜索（打开输入界面S1_H）
 */
public class CldModeS51 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    private List<PoiSelectedBean> history;

    @Override
    protected String getModeName() {
        return "S51.lay";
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
        history = CldPoiSearchUtil.getSearchHistory();
        HFExpandableListWidget list = (HFExpandableListWidget) findWidgetByName("lstHistory");
        list.setAdapter(new HFExpandableListWidget.HFExpandableAdapterWidget() {
            @Override
            public int getGroupCount() {
                return history.size();
            }

            @Override
            public int getChildCount(int group) {
                return 0;
            }

            @Override
            public View getGroupData(int group, View row) {
                HFLabelWidget lbl = (HFLabelWidget) ((HFLayerWidget) row).findWidgetByName("lblName");
                lbl.setText(history.get(group).getPoiName());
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
                Intent intent = new Intent(getContext(), CldModeS1_H.class);
                intent.putExtra("searchContent", history.get(groupIndex).getPoiName());
                HFModesManager.createMode(intent);
            }
        });
        list.notifyDataChanged();
        return true;
    }
}
