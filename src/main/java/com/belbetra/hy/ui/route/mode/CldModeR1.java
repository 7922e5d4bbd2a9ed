/*
 * Extends the route planning list with a truck summary label and its own text for route
 * preferences. refreshPreferences writes the avoid-congestion and road-type choices into the
 * preferences button, and writes the truck dimensions into lblHigh when all four are set. Clicks
 * and messages are passed on unhandled.
 */
package com.belbetra.hy.ui.route.mode;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFLabelWidget;

import com.belbetra.cm.ui.route.mode.CldModeLibR1;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.hy.util.truck.CldTruckLibUtil;

/**
 * 支持卡车的路线规划列表
 * 
 */
public class CldModeR1 extends CldModeLibR1 {
    /**
     * Looked up by name in initControls after the base controls are set up. refreshPreferences
     * checks it for null before use.
     */
    private HFLabelWidget lblHigh;//支持卡车信息
    
    @Override
    protected boolean initControls() {
        super.initControls();
        lblHigh = getLabel("lblHigh");
        return false;
    }
    
    @Override
    public boolean onClickPrimary(HFBaseWidget sender) {
        sender.getId();
        return false;
    }
    
    // 刷新路线偏好信息
    @Override
    protected void refreshPreferences() {
        HFButtonWidget mPreferences = getButton(WIDGET_ID_BTN_PREFERENCES);
        String showPreferences = "";
        if(CldRoutePreUtil.getAvoidBusy()){
            showPreferences =  "躲避拥堵";
        }
        String road_type = "";
        int type = CldRoutePreUtil.getPreference();
        if(type == 16){
            road_type = "少走高速";
        }else if(type == 2){
            road_type = "高速优先";
        }
        // When both parts are empty the button shows 设置. When both are set they are joined with a
        // slash, so avoid-busy on with preference 2 gives 躲避拥堵/高速优先. Otherwise the single
        // non-empty part is shown alone, and preferences other than 16 and 2 add no road text.
        if (showPreferences.equals("") && road_type.equals("")) {
            mPreferences.setText("设置");
        } else if (!showPreferences.equals("") && !road_type.equals("")) {
            mPreferences.setText(showPreferences + "/" + road_type);
        } else {
            mPreferences.setText(showPreferences + road_type);
        }
        
        // 车辆信息
        String param_length = CldTruckLibUtil.getTruckLength();
        String param_height = CldTruckLibUtil.getTruckHeight();
        String param_width = CldTruckLibUtil.getTruckWidth();
        String param_weight = CldTruckLibUtil.getTruckWeight();
        // The label is rewritten only when all four truck values are non-empty. Otherwise it keeps
        // its previous text.
        if (!TextUtils.isEmpty(param_length) && !TextUtils.isEmpty(param_height) && !TextUtils.isEmpty(param_width) && !TextUtils.isEmpty(param_weight) && lblHigh != null) {
            lblHigh.setText("长：" + param_length + "米  宽：" + param_width + "米   高：" + param_height + "米   重：" + param_weight + " 吨");
        }
    }
    
    @Override
    public boolean onHanderPrimaryMsg(Context context, Message msg) {
        // Returns false for every message, so none is handled here.
        return false;
    }
    
}
