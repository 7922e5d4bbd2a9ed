/*
 * Fills one label in the P5 layout with the address of the shared POI, read once when the controls
 * are set up.
 */
package com.belbetra.cm.ui.search.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import cnv.hf.widgets.HFLabelWidget;

/**
 * POI详情界面：显示CldModeUtils.poispec（由jumpToP5设置）的地址。点返回回到上一界面。
 */
public class CldModeP5 extends BasePlainModeFragment {

    private static final int WIDGET_ID_LBL_ADDRESS = 2;

    public CldModeP5() {
        super("P5.lay", null);
    }

    @Override
    protected String getBackName() {
        return "btnBack";
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        // The label is looked up by the ID bound here. If the layout lacks the label, or there is
        // no POI or no address, the label keeps its layout text.
        bindControl(WIDGET_ID_LBL_ADDRESS, "lblAddress");
        HFLabelWidget lblAddress = getLabel(WIDGET_ID_LBL_ADDRESS);
        // The POI is read only once during setup, so later changes to poispec do not update this
        // screen.
        CldSearchSpec.CldPoiInfo poi = CldModeUtils.poispec;
        if (lblAddress != null && poi != null && poi.address != null) {
            lblAddress.setText(poi.address);
        }
        return true;
    }
}
