/*
 * Lists the names in the search history and, on a click, opens S1_H with that name in the extra
 * "searchContent". The history is a copy taken when the controls are set up, so entries added
 * while this screen is shown do not appear until it is created again.
 */
package com.belbetra.cm.ui.search.mode;

import java.util.List;

import android.content.Intent;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;

/**
 * 搜索历史：列出搜索过的关键字和POI，点一条用它重新搜索（打开输入界面S1_H）
 */
public class CldModeS51 extends BasePlainModeFragment {

    /**
     * Copy returned by getSearchHistory, newest first; a row's group index equals its index in
     * this list.
     */
    private List<PoiSelectedBean> history;

    public CldModeS51() {
        super("S51.lay", null);
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        history = CldPoiSearchUtil.getSearchHistory();
        HFExpandableListWidget list = (HFExpandableListWidget) findWidgetByName("lstHistory");
        list.setAdapter(new NameRows() {
            @Override
            public int getGroupCount() {
                return history.size();
            }

            @Override
            protected String getName(int group) {
                return history.get(group).getPoiName();
            }
        });
        list.setOnGroupClickListener(new HFExpandableListWidget.HFOnListGroupClickInterface() {
            @Override
            public void OnClick(HFBaseWidget sender, HFLayerWidget row, int groupIndex) {
                Intent intent = new Intent(getContext(), CldModeS1_H.class);
                // Only the name is passed, so a POI entry is searched again by its name rather
                // than opened at its stored coordinates.
                intent.putExtra("searchContent", history.get(groupIndex).getPoiName());
                HFModesManager.createMode(intent);
            }
        });
        list.notifyDataChanged();
        return true;
    }
}
