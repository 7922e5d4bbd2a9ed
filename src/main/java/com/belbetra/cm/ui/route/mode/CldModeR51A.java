/*
 * Lists destinations taken from the cloud destination history and plans a route to whichever one
 * the user taps. onInit fills mList first, then finds the widgets and attaches the adapter, binds
 * the controls and finally toggles the empty-list label. The adapter and the tap handler both
 * index into mList, so its filtered order is the row order. A tap builds a route-plan position and
 * starts calculation, and the start, success and fail messages are handled by
 * HMIOnMessageListener, which enters navigation mode on success; onCancel lets the progress UI
 * abort a running calculation.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldCloudDestination;

import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class CldModeR51A extends BaseHFModeFragment implements CldProgress.CldProgressListener{
	private final int WIDGET_ID_BTN_POINT = 1;
	private final int WIDGET_ID_LBL_NONHISTORY = 2;
	


	private HMIONCtrlClickListener mClickListener = null;

	private Resources mReources;

	private HFExpandableListWidget mListWidget;
	private ListAdapter mAdapter;
	/**
	 * Row source for the adapter and the tap handler; filled once in initData and not refreshed
	 * anywhere else in this class.
	 */
	private List<HPHistoryPositionAPI.HPHistoryPositionItem> mList = new ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem>();
	private HFLabelWidget lblTitle1; // 标题1
	private HFLabelWidget lblTitle2; // 标题2
	private ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem> k_adresslist;
	@Override
	protected String getModeName() {
		return "R51.lay";
	}

	@Override
	protected boolean onInit() {
		// initData must come first so mList is filled before the adapter is attached; initLayers
		// must precede initControls because it creates mClickListener, which initControls hands to
		// the common controls.
		initData();
		initLayers();
		initControls();
		// refreshData reads the label bound in initControls, so it has to run last.
		refreshData();
		return super.onInit();
	}

	@Override
	protected boolean initControls() {
		CldModeUtils.initCommonLandControls(getCurrentMode(), mClickListener);
		bindControl(WIDGET_ID_LBL_NONHISTORY, "lblNoneHistory");
		return true;
	}

	@Override
	protected boolean initLayers() {
		mClickListener = new HMIONCtrlClickListener();
		setOnMessageListener(new HMIOnMessageListener());
		lblTitle1 = (HFLabelWidget) CldModeUtils.findWidgetByName(this,"lblTitle1");
		lblTitle2 = (HFLabelWidget) CldModeUtils.findWidgetByName(this,"lblTitle2");
		mListWidget = (HFExpandableListWidget) CldModeUtils.findWidgetByName(this, "ListHistory");
		lblTitle1.setText("K友");
		lblTitle2.setText("指路");
		mAdapter = new ListAdapter();
		mListWidget.setAdapter(mAdapter);
		mListWidget.setOnGroupClickListener(new OnListGroupClickInterface());
		return false;
	}
	private void initData() {
		ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem> k_adresslist = CldCloudDestination.getInstance()
				.getDesitinationHistoryList();
		// Keeps only history items whose source type is 3 and whose name is non-empty, in history
		// order; e.g. a history of [type 3 "A", type 1 "B", type 3 ""] yields just ["A"].
		for (int i = 0; i < k_adresslist.size(); i++) {
    		if( k_adresslist.get(i).getSourceType()== 3&&!"".equals(k_adresslist.get(i).getName()))
			 mList.add(k_adresslist.get(i));
		}
		CldModeUtils.findLayerByName(this, "layNavigationHistory")
				.setVisible(false);
		// Cached for the click listener, which passes it to the common land-button handler.
		mReources = getActivity().getResources();
	}

	private void refreshData() {
		HFLabelWidget nonHistory = getLabel(WIDGET_ID_LBL_NONHISTORY);
		// An empty filtered list shows the placeholder text instead of rows.
		if (mList.size() == 0) {
			nonHistory.setVisible(true);
			nonHistory.setText("您还没收到K友指路的地点");
		} else {
			nonHistory.setVisible(false);
		}
	}

	@Override
	public void onCancel() {
		CldDriveRouteUtil.cancleRoutePlan();
	}

	protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget widget) {
			// The shared handler gets each click first; only ids for which it returns false reach
			// the local switch.
			if (!CldModeUtils.onCommClickLandHandler(CldModeR51A.this,
					widget.getId(), CldNvBaseEnv.getHpSysEnv(), mReources, getApplication())) {
				switch (widget.getId()) {
				case WIDGET_ID_BTN_POINT:
					ToastDialog.showToast(getContext(), "收藏夹");
					break;
				default:
					break;
				}
			}
		}
	}
	

	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context context, Message msg) {
			switch (msg.what) {
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START:
				CldUiRouteUtil.showCalStartToast(CldModeR51A.this);
				break;
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS:
				// Progress is dismissed before switching to navigation mode.
				CldProgress.cancelProgress();
				CldModeUtils.enterNaviGationMode(0x02);
				break;
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:
				CldUiRouteUtil.showCalFailToast(getContext(),msg);
				break;
			default:
				break;
			}
		}
	}

		private class ListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			return mList.size();
		}

		@Override
		public int getChildCount(int position) {
			// Rows never expand: every group reports zero children.
			return 0;
		}

		@Override
		public View getGroupData(int position, View view) {
			// Fills the row layer passed in with the label and icon of the item at the same
			// position in mList.
			HFLayerWidget layer = (HFLayerWidget) view;
			HFLabelWidget lblHistory = (HFLabelWidget) layer.findWidgetByName("lblHistory");
			HFImageWidget img = (HFImageWidget) layer.findWidgetByName("imgHistory");
			if("".equals(mList.get(position).getName()))
			{
				lblHistory.setText("地图上的点");
			}
			else
			lblHistory.setText(mList.get(position).getName());
			CldModeUtils.setWidgetDrawable(img,
			CldDriveRouteUtil.getHistoryDrawableId(mList.get(position)));
			return view;
		}

		@Override
		public View getChildData(int groupPosition, int childPosition,
				View view) {
			return view;
		}

		
	}
		class OnListGroupClickInterface implements HFExpandableListWidget.HFOnListGroupClickInterface{

			@Override
			public void OnClick(HFBaseWidget widget, HFLayerWidget layer,
					int position) {
				// Copies the tapped item's name and point into a fresh route-plan position before
				// handing it to the route calculator.
				HPRoutePlanAPI.HPRPPosition mdes = new HPRoutePlanAPI.HPRPPosition();
			    mdes.setName(mList.get(position).getName());
				mdes.setPoint(mList.get(position).getPoint());
				CldDriveRouteUtil.calRoute(mdes);
				
			}
			
		}

	
}
