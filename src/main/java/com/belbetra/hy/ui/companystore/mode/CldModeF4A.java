/*
 * Screen built from layout F4.lay that lists the user's delivery groups fetched on init. Each row
 * shows a company name and a mobile number, and tapping a row dials that number. The cancel
 * button, the ashes image or key 0x04 leave the screen. After the adapter is filled, the list
 * height is a scaled 100-unit row height times the group count. Any space left in the list's bound
 * is used to shift the notice label and the rounded background. The row builder and the click
 * listener both index deligrouplist by position, matching the order that updateListData copies
 * into the adapter.
 */
package com.belbetra.hy.ui.companystore.mode;

import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.CldPhoneUtil;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import hmi.packages.HPWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class CldModeF4A extends BaseHFModeFragment {
	
	/**
	 * These ids are shared by bindControl and the click switch. Only 1, 4, 5 and 6 are bound in
	 * initControls.
	 */
	private final int WIDGET_ID_BTN_CANCEL = 1;
	private final int WIDGET_ID_BTN_ROUTE = 2;
	private final int WIDGET_ID_BTN_NAVIGATION = 3;
	private final int WIDGET_ID_IMG_IMGASHES = 4;
	private final int WIDGET_ID_SETPOINT = 5;
	private final int WIDGET_ID_ROUNDBG = 6;
	private HFExpandableListWidget commpanyLstCircum = null;
	private HMIsearchResultAdapterer commpanyAdapter = null;
	HFLayerWidget layCancel = null;
	private List<CldSapKDeliveryParam.CldDeliGroup> deligrouplist;


	@Override
	protected String getModeName() {
		return "F4.lay";
	}

	@Override
	protected boolean onInit() {
		// Controls must be looked up first, because updateListData fills the list widget that
		// initControls finds.
		initControls();
		// The list is kept in a field because row building and row clicks index into it.
		// updateListData calls addAll on it, so it must not be null.
		deligrouplist = CldKDeliveryAPI.getInstance().getMyGroups();
		
		updateListData(deligrouplist);
		return super.onInit();
	}

	HFLayerWidget mFootLayer = null;
	HFLayerWidget mHeadLayer = null;

	@Override
	protected boolean initControls() {
		commpanyLstCircum = (HFExpandableListWidget) CldModeUtils
				.findWidgetByName(this, "ListBox1");
		View mFootView = commpanyLstCircum.getFootorView();
		View mHeadView = commpanyLstCircum.getHeaderView();
		mFootLayer = (HFLayerWidget) mFootView;
		mHeadLayer = (HFLayerWidget) mHeadView;
		// The listener is created before the bindControl calls that receive it.
		listener = new CMOnCtrlClickListener();
		bindControl(WIDGET_ID_SETPOINT, "lblSetpoint");
		bindControl(WIDGET_ID_ROUNDBG, "imgRoundBg");
		HFLabelWidget lblSetpoint = getLabel(WIDGET_ID_SETPOINT);
		// The literals 1 and 4 equal WIDGET_ID_BTN_CANCEL and WIDGET_ID_IMG_IMGASHES, which is
		// what the click switch tests.
		bindControl(1, "btnCancel", listener);
		bindControl(4, "imgAshes", listener);
		HFImageWidget imgPull = (HFImageWidget) mFootLayer.findWidgetByName("imgPull1");
		HFLabelWidget lblPull = (HFLabelWidget) mFootLayer.findWidgetByName("lblPull1");
		HFLabelWidget lblMiddlePull = (HFLabelWidget) mFootLayer
				.findWidgetByName("lblPull3");
		TextView label = (TextView) lblSetpoint
				.getObject();
		label.setGravity(Gravity.CENTER);
		// A fixed notice tells the user to contact the company administrator to leave the fleet.
		lblSetpoint.setText("请联系企业管理员退出车队");
		// The footer pull hints are hidden and pulling is disabled both ways, so the list is never
		// refreshed by a pull gesture.
		lblPull.setVisible(false);
		imgPull.setVisible(false);
		commpanyLstCircum.setPullUpEnable(false);
		commpanyLstCircum.setPullDownEnable(false);
		lblMiddlePull.setVisible(false);
		commpanyLstCircum
				.setOnGroupClickListener(new HMIPlaceListGroupClickListener());
		return true;
	}

	int item_height = 0;// 每一项的高度

	private void updateListData(List<CldSapKDeliveryParam.CldDeliGroup> list) {
		// The first call creates and attaches the adapter. Later calls replace its contents in
		// place.
		if (commpanyAdapter == null) {
			commpanyAdapter = new HMIsearchResultAdapterer();
			commpanyAdapter.getList().addAll(list);
			commpanyLstCircum.setAdapter(commpanyAdapter);
		} else {
			commpanyAdapter.getList().clear();
			commpanyAdapter.getList().addAll(list);
		}
		// Scrolling to the first row happens only when there is at least one row.
		if (commpanyAdapter.getList().size() > 0) {
			((ExpandableListView) commpanyLstCircum.getObject()).setSelection(0);
		}
		commpanyLstCircum.notifyDataChanged();
		item_height = CldModeUtils.getScaleY(100);
		// If getScaleY(100) gives 100 and there are 3 groups, the rows need 300. With a bound
		// height of 800, change_height is 500.
		int list_height = item_height * commpanyAdapter.getGroupCount();

		HFWidgetBound bound = commpanyLstCircum.getBound();

		int change_height = bound.getHeight() - list_height;
		// Nothing is moved when the rows fill or overflow the bound, that is, when change_height
		// is zero or negative.
		if (change_height > 0) {
			CldModeUtils.moveWidgetY(change_height, true, false,
					getLabel(WIDGET_ID_SETPOINT));
			
			CldModeUtils.moveWidgetY(-change_height, false, true,
			  getImage(WIDGET_ID_ROUNDBG), commpanyLstCircum);
			CldModeUtils.moveWidgetY(change_height, true, false,
					getImage(WIDGET_ID_ROUNDBG), commpanyLstCircum);
		}
		// 弧形背景
		CldModeUtils.setCornerListItem(0, (ImageView) getImage(
				WIDGET_ID_ROUNDBG).getObject(), false);
	}

	private class HMIsearchResultAdapterer implements
			HFExpandableListWidget.HFExpandableAdapterWidget {
		private List<Object> list = new ArrayList<Object>();

		public List<Object> getList() {
			return list;
		}

		@Override
		public int getGroupCount() {
			// There is one group per entry. With a child count of 0, no group ever expands.
			return list.size();
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {

			// The row view is cast straight to HFLayerWidget, so the row layout must supply one.
			HFLayerWidget layer = (HFLayerWidget) listItem;

			HFButtonWidget btnRoute1 = (HFButtonWidget) CldModeUtils
					.findWidgetByName(layer, "btnRoute1");
			HFImageWidget imgLocation1 = (HFImageWidget) CldModeUtils
					.findWidgetByName(layer, "imgLocation1");
			HFLabelWidget lblName1 = (HFLabelWidget) CldModeUtils
					.findWidgetByName(layer, "lblName1");
			HFLabelWidget lblDistance = (HFLabelWidget) CldModeUtils
					.findWidgetByName(layer, "lblDistance");
			HFLabelWidget lblDistance2 = (HFLabelWidget) CldModeUtils
					.findWidgetByName(layer, "lblDistance2");
			HFLabelWidget lblKM = (HFLabelWidget) CldModeUtils
					.findWidgetByName(layer, "lblKM");
			btnRoute1.setVisible(false);
			lblDistance2.setVisible(false);
			btnRoute1.setVisible(false);
			imgLocation1.setVisible(false);
			// Text is read from deligrouplist rather than the adapter's own copy. Both hold the
			// same entries after updateListData.
			lblName1.setText(deligrouplist.get(groupIndex).corpName);
			lblDistance.setText(deligrouplist.get(groupIndex).mobile);
			lblKM.setVisible(false);

			return layer;
		}
		

		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return listItem;
		}

		
	}

	private HFBaseWidget.HFOnWidgetClickInterface listener = null;
	private class CMOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget widget) {
			// Only the cancel button and the ashes image close the screen; other ids are ignored.
			switch (widget.getId()) {
			case WIDGET_ID_BTN_CANCEL:
			case WIDGET_ID_IMG_IMGASHES:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected boolean initLayers() {
		return false;
	}

	@Override
	protected boolean onReEnter() {
		return super.onReEnter();
	}

	protected class HMIPlaceListGroupClickListener implements
			HFExpandableListWidget.HFOnListGroupClickInterface {

		@Override
		public void OnClick(HFBaseWidget parent, HFLayerWidget sender, int groupPosition) {
			// groupPosition indexes deligrouplist, and that group's mobile number is dialed.
			String mobileNum = deligrouplist.get(groupPosition).mobile;
			CldPhoneUtil.callphone(mobileNum);
		}

	
	}
	
	
	@Override
	protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
		boolean isProc = false;
		// Only event type 1, subtype 2, key 0x04 is consumed here, by returning to the previous
		// mode. Every other event goes to the superclass.
		if (event.eventType == 1) {
			if (event.eventSubtype == 2) {
				HPWidgetEvent.HPWidgetKeyArgument args = event.getKeyEventArgs();
				switch (args.keyCode) {
				case 0x04:
					isProc = true;
					HFModesManager.returnMode();
					return isProc;
				}
			}
		}
		isProc = super.onMessageProc(event);
		return isProc;
	}
}
