/*
 * Shows a three-row list of truck parameters (height, width, gross weight), each row pairing its
 * label with the value read through CldTruckUtil, or 未设置 when that value is empty. Tapping a row
 * opens CldModeY2 with an intent extra naming the parameter, and onReEnter refreshes the list so
 * values CldModeY2 stored in the shared CldSetting keys appear. The complete button gets the
 * selected background only when all three stored names are non-empty, and a tap then marks the
 * parameters as set and leaves the screen. When the intent says parameters were never set, the
 * back button is hidden and two presses of the hardware back key within 2 seconds clear the
 * parameters, stop navigation and exit the app through message 2118.
 */
package com.belbetra.hy.ui.truck.mode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviManager;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.startup.util.CldStartUpUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.hy.truck.CldTruckUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPGLRenderer;
import hmi.packages.HPWidgetEvent;

/**
 * 车辆参数
 */
public class CldModeY1 extends BaseHFModeFragment{
	
	/**
	 * 返回按钮
	 */
	private static final int WIDGET_ID_BTN_BACK = 1;
	/**
	 * 车辆参数列表
	 */
	private static final int WIDGET_ID_LIST_DETAILS = 2;
	/**
	 * 参数名称
	 */
	private static final int WIDGET_ID_LBL_NAME = 3;
    
	private static final int WIDGET_ID_LAY_COMPLETE = 4;
	
    /**
     * 完成
     */
    private static final int WIDGET_ID_BTN_COMPLETE = 5;
    
    private static final int WIDGET_ID_LAY_LIST = 6;
    
    
    /**
     * 列表数量 
     */
    private final int COUNT_LIST = 3;
    
    /**
     * Bound to the ListDetails widget but used as a flat list, because TruckParamAdapter reports
     * no children for any group.
     */
    private HFExpandableListWidget truckListMore = null;
    
	/**
	 * Complete button; its Android Button background switches between the selected and normal
	 * drawables to show whether all three parameters are stored.
	 */
	private HFButtonWidget btnComplete;
    
    /**
     * 按钮监听
     */
    private HMIOnCtrlClickListener mListener;
    
    /**
     * Created once in initDatas and reused on later calls.
     */
    private TruckParamAdapter truckParamAdapter;
    /**
     * 无选中
     */
    private final String noSelect = "未设置";
    /**
     * 车辆参数名称
     */
	private final String[] truckParams = new String[] {"实际高度", "实际宽度", "实际总重量"};
	/**
	 * 是否已经设置过参数
	 */
	private boolean isInitSetParam = false;
	/**
	 * 是否从M26进此界面
	 */
	private boolean isFromM26 = false;
    
	@Override
	protected String getModeName() {
		return "Y1.lay";
	}
	
	 @Override
	 protected boolean onInit() {
	    	// initControls must run first because initDatas uses truckListMore and btnComplete;
	    	// the message listener is registered so that the 2118 exit message posted from
	    	// onMessageProc reaches HMIOnMessageListener.
	    	initControls();
	    	initDatas();
	        setOnMessageListener(new HMIOnMessageListener());
	        return super.onInit();
	    }
	 
	 @Override
	 protected boolean initControls() {
		 // The listener is created before initControl and bindControl because both register it on
		 // the back and complete buttons.
		 mListener = new HMIOnCtrlClickListener();
	    	//返回按钮
	        CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft", mListener);
	        bindControl(WIDGET_ID_LIST_DETAILS, "ListDetails");
	        //完成
	        bindControl(WIDGET_ID_BTN_COMPLETE, "btnComplete", mListener);
	        // Looked up after bindControl so that the widget id resolves to the ListDetails
	        // widget.
	        truckListMore = (HFExpandableListWidget) CldModeUtils.findWidgetById(
	                this, WIDGET_ID_LIST_DETAILS);
	        //完成按钮
	        btnComplete = getButton(WIDGET_ID_BTN_COMPLETE);
	        
	        return true;
	        
	    }
	    
	    @Override
	    protected boolean initLayers() {
	        return true;
	    }
	    
	    @Override
	    protected boolean onReEnter() {
	        // Redraws every row when coming back from CldModeY2, so a value it just stored in
	        // CldSetting is shown; the button background is re-evaluated in setListLayer at the
	        // same time.
	        truckListMore.notifyDataChanged();
	        return super.onReEnter();
	    }
	    
	    private void initDatas(){
	    	if (null != getIntent()) {
	    		// Defaults to true when the extra is absent, so the back button stays visible and
	    		// the back key simply returns one mode.
	    		isInitSetParam = getIntent().getBooleanExtra("KEY_Y1_TRUCKPARAM_HASSET", true);
	    		isFromM26 = getIntent().getBooleanExtra("isFromM26", false);
			}
	    	
	    	// setHindBottomPanel(0) runs whatever isContainParam returns: it stores
	    	// KEY_Y1_TRUCKPARAM_HASSET = true, hides layComplete and sets the selected background,
	    	// without leaving the mode.
	    	if (isContainParam()) {
	    		setHindBottomPanel(0);
			}else {
				setHindBottomPanel(0);
			}
	    	
	    	// First-time setup: the back button is hidden, and setShowBottomPanel shows
	    	// layComplete again with the normal background, overriding the hide done just above.
	    	if (!isInitSetParam) {
	    		getButton(WIDGET_ID_BTN_BACK).setVisible(false);
	    		setShowBottomPanel();
			}
	    	
	    	if (null == truckParamAdapter) {
	    		truckParamAdapter = new TruckParamAdapter();
	    	}
	    	truckListMore.setAdapter(truckParamAdapter);
	    	truckListMore.notifyDataChanged();
	    	truckListMore.setOnGroupClickListener(new OnListGroupClickInterface());
	    }
	    
	    /**
	     * 是否获取到参数
	     * @return True ：已经获取，FALSE:无参数
	     */
	    private boolean isContainParam(){
	    	// Reads the three stored display names straight from CldSetting and returns true only
	    	// when none is empty; for example, height and width set but weight empty gives false.
	    	String param_height = CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
	    	String param_width = CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME");
	    	String param_weight = CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
	    	CldLog.i("==y1=="+"hei=="+param_height);
	    	if (!TextUtils.isEmpty(param_height)
	    			&& !TextUtils.isEmpty(param_width) 
	    			&& !TextUtils.isEmpty(param_weight)) {
	    		return true;
			}
	    	
	    	return false;
	    }
	    
	    
	    /**
	     * Fills one row: index 0 is height, 1 is width and any other index is weight. It then
	     * recolours the complete button from isContainParam, so the button state is recomputed
	     * every time a row is drawn.
	     */
	    private void setListLayer(HFLayerWidget layer, int paramIndex){
	    	HFLabelWidget lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblName");
	    	HFLabelWidget lblName1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblName1");
	    	//设置参数
	    	if (paramIndex == 0) {
				setTruckHeightData(lblName, lblName1);
			}else if (paramIndex == 1) {
				setTruckWidthData(lblName, lblName1);
			}else {
				setTruckWeightData(lblName, lblName1);
			}
	    	
	    	if (isContainParam()) {
	    		((Button)btnComplete.getObject()).setBackgroundDrawable(getResources().getDrawable(R.drawable.truck_param_btn_bg_selected));
			}else {
				((Button)btnComplete.getObject()).setBackgroundDrawable(getResources().getDrawable(R.drawable.truck_param_btn_bg_normal));
				
			}
	    }
	    
	    /**
	     * Row 0 always gets the label 实际高度; the value shows the stored height, or 未设置 when
	     * CldTruckUtil returns an empty or null string.
	     */
	    private void setTruckHeightData(HFLabelWidget lblName, HFLabelWidget lblName1){
			String truckHeightParam = CldTruckUtil.getTruckParam("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
			if (TextUtils.isEmpty(truckHeightParam)) {
				lblName.setText(truckParams[0]);
				lblName1.setText(noSelect);
			}else {
				lblName.setText(truckParams[0]);
				lblName1.setText(truckHeightParam);
			}
		}
	    
	    /**
	     * Same as the height row, for row 1 with the width key and label 实际宽度.
	     */
	    private void setTruckWidthData(HFLabelWidget lblName, HFLabelWidget lblName1){
			String truckWidthParam = CldTruckUtil.getTruckParam("KEY_Y1_TRUCKPARAM_WIDTHNAME");
			if (TextUtils.isEmpty(truckWidthParam)) {
				lblName.setText(truckParams[1]);
				lblName1.setText(noSelect);
			}else {
				lblName.setText(truckParams[1]);
				lblName1.setText(truckWidthParam);
			}
		}
	    
	    /**
	     * Same pattern for the weight row, which also receives every index above 1.
	     */
	    private void setTruckWeightData(HFLabelWidget lblName, HFLabelWidget lblName1){
			String truckWeightParam = CldTruckUtil.getTruckParam("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
			if (TextUtils.isEmpty(truckWeightParam)) {
				lblName.setText(truckParams[2]);
				lblName1.setText(noSelect);
			}else {
				lblName.setText(truckParams[2]);
				lblName1.setText(truckWeightParam);
			}
		}
	    
	    /**
	     * Stores HASSET = true and hides the complete layer. Only flag 1, passed from the complete
	     * button when all parameters exist, navigates away: to mode A when the screen was entered
	     * from M26, otherwise back one mode.
	     */
	    public void setHindBottomPanel(int showInfoFlag) {
	    	CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
	    	getLayer("layComplete").setVisible(false);
	    	if(showInfoFlag == 1){//参数设置之后点击完成
	    		if (isFromM26) {
	    			HFModesManager.returnToMode("A");
				}else {
					HFModesManager.returnMode();
				}
	        }
	    	((Button)btnComplete.getObject()).setBackgroundDrawable(getResources().getDrawable(R.drawable.truck_param_btn_bg_selected));
	    }
	    
	    /**
	     * Used only in first-time setup: shows the complete layer with the normal background and
	     * the 完成 text until all three parameters are stored.
	     */
	    public void setShowBottomPanel() {
	        getLayer("layComplete").setVisible(true);
	        ((Button)btnComplete.getObject()).setBackgroundDrawable(getResources().getDrawable(R.drawable.truck_param_btn_bg_normal));
	        ((Button)btnComplete.getObject()).setText("完成");
	    }
	    
	    /**
	     * 再次点击 退出程序
	     */
	    private long firstClickTime = 0;
	    /**
	     * Reacts only to key code 4 (the Android back key) with event subtype 2, treated as
	     * key-up; every other event returns false and is left to the default handling.
	     */
	    @Override
	    protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
	        // 按键事件：返回键抬起
	        if (event.getEventType() == 1){
	            HPWidgetEvent.HPWidgetKeyArgument key = event.getKeyEventArgs();
	            if (key.getKeyCode() == 4 && (event.getEventSubtype() == 2)) {
	            	// Once parameters have been set, the back key just returns to the previous
	            	// mode.
	            	if (isInitSetParam) {
	            		HFModesManager.returnMode();
					}else {
						// Double press to exit: firstClickTime starts at 0, so the first press
						// always falls in the toast branch. Presses at t=1000 and t=2500 are 1500
						// ms apart and exit; presses at t=1000 and t=3500 are 2500 ms apart, so
						// the second one restarts the timer instead.
						long secClickTime = System.currentTimeMillis();
						if((secClickTime - firstClickTime) <= 2000){
							//恢复初始化
							CldLog.i("==y1=="+"反初始化");
							// Deletes the truck parameter file and clears the three stored names
							// so the next start is unset, then stops navigation and map updates
							// before the exit message is posted.
							CldTruckUtil.deleteFile();
							CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "");
			    	        CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", "");
			    	        CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "");
			    	        CldNaviManager.getInstance().unInit();
			    	        HPGLRenderer.setMapUpdateEnable(false);
			    	        // Posted to this mode with zero delay; HMIOnMessageListener handles
			    	        // 2118 by exiting the app.
			    	        sendMessageDelayed(this, 2118, null, null, 0);
						}else{
							firstClickTime = System.currentTimeMillis();
							ToastDialog.showToast(getContext(),CldNaviUtil.getString(R.string.click_again_to_exit_app));
						}
					}
	                // The back key is consumed in both branches.
	                return true;
	            }
	        }
	        return false;
	    }
	    
	    /**
	     * The back button always returns one mode; the complete button acts only when all three
	     * names are stored, and otherwise a tap does nothing.
	     */
	    private class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface{
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(HFBaseWidget sender) {
				switch(sender.getId()){
				//返回
				case WIDGET_ID_BTN_BACK:
					HFModesManager.returnMode();
					break;
				//完成
				case WIDGET_ID_BTN_COMPLETE:
					if (isContainParam()) {
						setHindBottomPanel(1);
					}
					break;
				}
				
			}


		}
	    
	    /**
	     * 消息回调
	     */
	    protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface
	    {
	        @Override
	        public void OnHandleMessage(Context context, Message msg)
	        {
	            switch (msg.what)
	            {
	                // Only 2118, posted by the double back press, is handled; any other message is
	                // ignored.
	                case 2118:
	                    Log.v("CLDLOG", "kill process");
	                    CldStartUpUtil.exitApp(getContext());
	                break;
	                default:
	                break;
	            }
	        }
	    }
	    
    /**
     * Opens CldModeY2 for the tapped row and passes height, width or weight in KEY_Y1_TRUCKPARAM,
     * using the same 0, 1 and other index mapping as setListLayer.
     */
    class OnListGroupClickInterface implements HFExpandableListWidget.HFOnListGroupClickInterface{
		
		@Override
		public void OnClick(HFBaseWidget arg0, HFLayerWidget arg1, int arg2) {
			
			Intent intent = new Intent();
			if (arg2 == 0) {
				intent.putExtra("KEY_Y1_TRUCKPARAM", "height");
			}else if (1 == arg2) {
				intent.putExtra("KEY_Y1_TRUCKPARAM", "width");
			}else {
				intent.putExtra("KEY_Y1_TRUCKPARAM", "weight");
			}
			intent.setClass(getContext(), CldModeY2.class);
			HFModesManager.createMode(intent, 0);
		}
	}
    
    /**
     * Flat three-row adapter: it has no children, and getGroupData fills the layer it is given
     * rather than creating a new view.
     */
    private class TruckParamAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget{

		@Override
		public int getChildCount(int arg0) {
			return 0;
		}

		@Override
		public View getChildData(int arg0, int arg1, View arg2) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return COUNT_LIST;
		}

		@Override
		public View getGroupData(int paramIndex, View arg2) {
			HFLayerWidget layer = ((HFLayerWidget) arg2);
			// Lets the row's child widgets take focus first, then requests focus for the layer
			// itself.
			layer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			layer.requestFocus();
			setListLayer(layer, paramIndex);
			// Background by position: top rounded for row 0, bottom for the last row (COUNT_LIST-1
			// = 2), and circle_midle otherwise, so with three rows only row 1 gets the middle
			// drawable.
			if (paramIndex == 0) {//第一组
				layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_top));
			}else if (paramIndex == COUNT_LIST-1) {//最后一组
				layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_bottom));
			}else {//中间部分
				layer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_midle));
			}
			return arg2;
		}
	}
    
}
