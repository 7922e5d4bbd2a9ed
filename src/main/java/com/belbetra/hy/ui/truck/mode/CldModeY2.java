/*
 * Lists the allowed values for one truck parameter chosen by the KEY_Y1_TRUCKPARAM extra: 7 rows
 * for height, 3 for width and 15 for anything else (weight), with row texts from CldTruckUtil.
 * Each drawn row goes through setListLayer, which marks the stored choice with a text colour and a
 * location image. When nothing is stored yet, the row text is written into CldSetting as the
 * default. Tapping a row stores its index and text under the CldSetting keys CldModeY1 reads, then
 * posts message 2210 and returns; the back key and back button post 2210 and return without
 * storing anything.
 */
package com.belbetra.hy.ui.truck.mode;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.truck.CldTruckUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.h.R;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPWidgetEvent;

public class CldModeY2 extends BaseHFModeFragment {

	/**
	 * 记录当前选择的车辆参数位置
	 */
	public static final String KEY_Y1_HEIGHT_ITEMCOUNT = "KEY_Y1_HEIGHT_ITEMCOUNT";
	
	public static final String KEY_Y1_WIDTH_ITEMCOUNT = "KEY_Y1_WIDTH_ITEMCOUNT";
	
	public static final String KEY_Y1_WEIGHT_ITEMCOUNT = "KEY_Y1_WEIGHT_ITEMCOUNT";
	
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
	
	/**
	 * 选中按钮
	 */
	private static final int WIDGET_ID_LAY_LOCATION = 4;

	private static final int WIDGET_ID_LAY_LIST = 5;
	/**
	 * 标题
	 */
	private static final int WIDGET_ID_LBL_TITLE = 6;
	
	/**
	 * Hold the widgets of the row most recently passed to setListLayer; setVisibleNmeAndImg and
	 * setInvisibleNameAndImg change only these, so they act on the row being drawn.
	 */
	private HFImageWidget imgLocation;
	private HFLabelWidget lblName;
	
	/**
	 * 列表数量
	 */
	private int COUNT_LIST = 3;

	private HFExpandableListWidget truckChildListMore = null;
	private HFLabelWidget lblTitle;

	/**
	 * 按钮监听
	 */
	private HMIOnCtrlClickListener mListener;

	private TruckChildParamAdapter truckChildParamAdapter;

	/**
	 * Parameter being edited, taken from the intent; it is compared with height and width, and any
	 * other value is treated as weight.
	 */
	private String truckParam;
	/** 最开始是否有值 默认无值 */
	private boolean hastruckparam = false;
	@Override
	protected String getModeName() {
		return "Y2.lay";
	}

	@Override
	protected boolean onInit() {
		// initControls reads the intent and sets COUNT_LIST through setTitle, so it must run
		// before initDatas attaches the adapter that reports COUNT_LIST.
		initControls();
		initDatas();
		return super.onInit();
	}

	@Override
	protected boolean initControls() {
		mListener = new HMIOnCtrlClickListener();
		// 返回按钮
		CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft", mListener);
		bindControl(WIDGET_ID_LIST_DETAILS, "ListDetails");
		truckChildListMore = (HFExpandableListWidget) CldModeUtils
				.findWidgetById(this, WIDGET_ID_LIST_DETAILS);
		// 标题
		bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");
		lblTitle = (HFLabelWidget) CldModeUtils.findWidgetById(this,
				WIDGET_ID_LBL_TITLE);

		// Precondition: the intent and this extra must be present, because setTitle calls equals
		// on the value right after.
		truckParam = getIntent().getStringExtra("KEY_Y1_TRUCKPARAM");
		// CldModeY1.setHindBottomPanel stores this as true; false here means parameters were never
		// confirmed, which puts setListLayer into default-selection mode for every row.
		hastruckparam = CldSetting.getBoolean("KEY_Y1_TRUCKPARAM_HASSET", false);
		setTitle();
		return true;

	}

	/**
	 * 标题
	 */
	private void setTitle() {
		// Row count per parameter: 7 for height, 3 for width and 15 for weight. The list then asks
		// CldTruckUtil for texts at indexes 0 to COUNT_LIST-1.
		if (truckParam.equals("height")) {
			COUNT_LIST = 7;
			lblTitle.setText(getString(R.string.truck_param_child_height_name));
		} else if (truckParam.equals("width")) {
			COUNT_LIST = 3;
			lblTitle.setText(getString(R.string.truck_param_child_width_name));
		} else {
			COUNT_LIST = 15;
			lblTitle.setText(getString(R.string.truck_param_child_weight_name));
		}

	}

	private void initDatas() {
		if (null == truckChildParamAdapter) {
			truckChildParamAdapter = new TruckChildParamAdapter();
		}
		truckChildListMore.setAdapter(truckChildParamAdapter);
		truckChildListMore.notifyDataChanged();
		truckChildListMore
				.setOnGroupClickListener(new OnListGroupClickInterface());
	}

	@Override
	protected boolean initLayers() {
		return true;
	}

	/**
	 * Sets the row text for the current parameter and then picks the mark. If parameters were
	 * never confirmed, or the stored name is empty, setTruckParamSelect applies the default.
	 * Otherwise a row is marked only when its text equals the stored name; for example, a stored
	 * weight equal to getTruckWtText(4) marks row 4 alone.
	 */
	private void setListLayer(HFLayerWidget layer, int groupIndex) {
		lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblName");
		imgLocation = (HFImageWidget) CldModeUtils.findWidgetByName(layer,
				"imgLocation");
		if (truckParam != null) {
			if (truckParam.equals("height")) {
				lblName.setText(CldTruckUtil.getTruckHtText(groupIndex));

				if (!hastruckparam) {//如果最开始没值 直接初始化选0
					setTruckParamSelect(groupIndex, lblName, imgLocation, 0);
				}else {//最开始有值 则比较 看是否需要显示选中状态
					String truckHeightParam = CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
					if (TextUtils.isEmpty(truckHeightParam)) {//整个过程中无记录 
						setTruckParamSelect(groupIndex, lblName, imgLocation, 0);
					}else {//整个过程中有记录 则比较name 是否为此item 显示隐藏相应的选中图片
						if (CldTruckUtil.getTruckHtText(groupIndex).equals(truckHeightParam)) {
							setVisibleNmeAndImg();
						}else {
							setInvisibleNameAndImg();
						}
					}
				}
				
			} else if (truckParam.equals("width")) {
				lblName.setText(CldTruckUtil.getTruckWdText(groupIndex));
				
				if (!hastruckparam) {//如果最开始没值 直接初始化选0
					setTruckParamSelect(groupIndex, lblName, imgLocation, 1);
				}else {//最开始有值 则比较 看是否需要显示选中状态
					String truckWidthParam = CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME");
					if (TextUtils.isEmpty(truckWidthParam)) {//整个过程中无记录 
						setTruckParamSelect(groupIndex, lblName, imgLocation, 1);
					}else {//整个过程中有记录 则比较name 是否为此item 显示隐藏相应的选中图片
						if (CldTruckUtil.getTruckWdText(groupIndex).equals(truckWidthParam)) {
							setVisibleNmeAndImg();
						}else {
							setInvisibleNameAndImg();
						}
					}
				}
				
			} else {
				lblName.setText(CldTruckUtil.getTruckWtText(groupIndex));
				
				if (!hastruckparam) {//如果最开始没值 直接初始化选0
					setTruckParamSelect(groupIndex, lblName, imgLocation, 2);
				}else {//最开始有值 则比较 看是否需要显示选中状态
					String truckWeightParam = CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
					if (TextUtils.isEmpty(truckWeightParam)) {//整个过程中无记录 
						setTruckParamSelect(groupIndex, lblName, imgLocation, 2);
					}else {//整个过程中有记录 则比较name 是否为此item 显示隐藏相应的选中图片
						if (CldTruckUtil.getTruckWtText(groupIndex).equals(truckWeightParam)) {
							setVisibleNmeAndImg();
						}else {
							setInvisibleNameAndImg();
						}
					}
				}
			}
		}

	}

	/**
	 * 选中
	 * @param groupIndex 用于设置初始化最初条目是否选中
	 * @param lblName
	 * @param imgLocation
	 * @param param 0:高度 1:宽度 其他:重量
	 */
	private void setTruckParamSelect(int groupIndex,HFLabelWidget lblName,HFImageWidget imgLocation,int param){
		// Row 0 gets the mark first, but a non-empty stored name with a different stored index
		// hides it again. With an empty name, the text of the row being drawn becomes the stored
		// name, so the first row drawn, normally row 0, sets the default.
		if (groupIndex == 0) {//默认选第一个
			setVisibleNmeAndImg();
		}
		CldLog.i("==y2save=="+CldSetting.getInt(KEY_Y1_HEIGHT_ITEMCOUNT));
		if (param == 0) {
			// Only the name is saved here, not the index, so KEY_Y1_HEIGHT_ITEMCOUNT keeps
			// whatever value it had before.
			if (TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME"))) {//第一次name为空时同步到总高
				CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", CldTruckUtil.getTruckHtText(groupIndex));
			}else {//第二次name不为空
				if (CldSetting.getInt(KEY_Y1_HEIGHT_ITEMCOUNT) == groupIndex) {//如果此item是同步过去的item 则显示
					setVisibleNmeAndImg();
				}else {//如果此item不是同步过去的item 则隐藏
					setInvisibleNameAndImg();
				}
			}
		}else if (param == 1) {
			if (TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME"))) {//第一次name为空时同步到总宽
				CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", CldTruckUtil.getTruckWdText(groupIndex));
			}else {//第二次name不为空
				if (CldSetting.getInt(KEY_Y1_WIDTH_ITEMCOUNT) == groupIndex) {//如果此item是同步过去的item 则显示
					setVisibleNmeAndImg();
				}else {//如果此item不是同步过去的item 则隐藏
					setInvisibleNameAndImg();
				}
			}
			
		}else {
			if (TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME"))) {//第一次name为空时同步到总重
				CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", CldTruckUtil.getTruckWtText(groupIndex));
			}else {//第二次name不为空
				if (CldSetting.getInt(KEY_Y1_WEIGHT_ITEMCOUNT) == groupIndex) {//如果此item是同步过去的item 则显示
					setVisibleNmeAndImg();
				}else {//如果此item不是同步过去的item 则隐藏
					setInvisibleNameAndImg();
				}
			}
		}
	}
	
	/**
	 * 显示参数及选择标记
	 */
	private void setVisibleNmeAndImg(){
		((TextView)lblName.getObject()).setTextColor(getResources().getColor(R.color.truck_param_color_15));
		// Selected look: the truck_param_color_15 text colour and a visible location image.
		imgLocation.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏参数及选择标记
	 */
	private void setInvisibleNameAndImg(){
		((TextView)lblName.getObject()).setTextColor(getResources().getColor(R.color.truck_param_color_76));
		// INVISIBLE rather than GONE, so the row layout keeps the image's space whether or not the
		// row is marked.
		imgLocation.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The back key (code 4, subtype 2) behaves like the back button: it posts 2210 with zero delay
	 * and returns one mode without storing a choice. Other events return false.
	 */
	@Override
	protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
		// 退出键
		if (event.getEventType() == 1) {
			HPWidgetEvent.HPWidgetKeyArgument key = event.getKeyEventArgs();
			if (key.getKeyCode() == 4
					&& (event.getEventSubtype() == 2)) {
				int msgID = 2210;
				HFModesManager.sendMessageDelayed(null, msgID, null, null, 0);
				HFModesManager.returnMode();
				return true;
			}
		}
		return false;
	}



	private class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget sender) {
			switch (sender.getId()) {
			// 返回
			case WIDGET_ID_BTN_BACK:
				int msgID = 2210;
				HFModesManager.sendMessageDelayed(null, msgID, null, null, 0);
				HFModesManager.returnMode();
				break;
			}

		}

	}

	class OnListGroupClickInterface implements
			HFExpandableListWidget.HFOnListGroupClickInterface {

		@Override
		public void OnClick(HFBaseWidget arg0, HFLayerWidget arg1, int arg2) {
			// Stores both the row index, which setTruckParamSelect compares, and the row text,
			// which CldModeY1 shows and setListLayer compares. It then returns to CldModeY1, whose
			// onReEnter refreshes its list.
			if (truckParam != null) {
				if (truckParam.equals("height")) {// 高度参数
					CldSetting.put(KEY_Y1_HEIGHT_ITEMCOUNT, arg2);
					CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME",
							CldTruckUtil.getTruckHtText(arg2));
				} else if (truckParam.equals("width")) {
					CldSetting.put(KEY_Y1_WIDTH_ITEMCOUNT, arg2);
					CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME",
							CldTruckUtil.getTruckWdText(arg2));
				} else {
					CldSetting.put(KEY_Y1_WEIGHT_ITEMCOUNT, arg2);
					CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME",
							CldTruckUtil.getTruckWtText(arg2));
				}
				int msgID = 2210;
				HFModesManager.sendMessageDelayed(null, msgID, null, null, 0);
				HFModesManager.returnMode();

			}

		}

	}

	/**
	 * Flat list with no children; getGroupCount reads COUNT_LIST on each call, so it reports the
	 * count chosen in setTitle.
	 */
	private class TruckChildParamAdapter implements
			HFExpandableListWidget.HFExpandableAdapterWidget {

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
			setListLayer(layer, paramIndex);
			// The last row is checked before row 0, so a one-row list would get circle_bottom;
			// with the counts setTitle uses (3, 7 or 15), row 0 gets circle_top.
			if (paramIndex == COUNT_LIST - 1) {// 最后一组
				layer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_bottom));
			} else if (paramIndex == 0) {
				layer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_top));
			} else {
				layer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_midle));
			}
			return arg2;
		}
	}

}
