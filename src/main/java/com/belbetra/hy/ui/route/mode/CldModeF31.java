/*
 * Shows a popup of along-route search categories at a position passed in by the caller, starts a
 * near-route search for the chosen category, and closes itself once a result message arrives.
 * onInit reads the position, binds controls and layers, registers the message listener, moves the
 * popup and picks which of two popup layers is visible. Each category button hides the popup and
 * calls searchNearRoute. HMIOnMessageListener then saves the result, fits the map to it on
 * success, and returns to the previous mode. The isShowMore flag chooses between the short popup
 * and the full popup, and it is reapplied on orientation change and re-entry.
 */
package com.belbetra.hy.ui.route.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFImageListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.mode.CldModeF36;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.search.CldNRPoiSearchUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.Overlay;
import com.belbetra.nv.map.MapMarker;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGLRenderer;

import java.util.ArrayList;

public class CldModeF31 extends BaseHFModeFragment {

	/**
	 * Ids 6 to 10 and 12 to 16 name the same five categories in pairs, and both ids of a pair
	 * start the same search in the click listener. The two set buttons, 5 and 21, both open
	 * CldModeF36.
	 */
	private final int WIDGET_ID_BTN_SHUT = 1; // 关闭
	private final int WIDGET_ID_LAY_POP = 2; // 常用弹出
	private final int WIDGET_ID_LAY_POP_ALL = 3; // 全部弹出
	private final int WIDGET_ID_IMG_ASHE = 4; // 透明区
	private final int WIDGET_ID_BTN_SET1 = 5; // 设置
	private final int WIDGET_ID_BTN_GAS = 6; // 加油站
	private final int WIDGET_ID_BTN_REPAIR = 7; // 维修站
	private final int WIDGET_ID_BTN_LOAD = 8; // 司机之家
	private final int WIDGET_ID_BTN_AIR_GAS = 9; // 气站
	private final int WIDGET_ID_BTN_TIRE_REPAIR = 10; // 轮胎维修
	private final int WIDGET_ID_BTN_MORE = 11; // 更多
	private final int WIDGET_ID_BTN_GAS1 = 12; // 加油站
	private final int WIDGET_ID_BTN_REPAIR1 = 13; // 维修站
	private final int WIDGET_ID_BTN_LOAD1 = 14; // 司机之家
	private final int WIDGET_ID_BTN_AIR_GAS1 = 15; // 气站
	private final int WIDGET_ID_BTN_TIRE_REPAIR1 = 16; // 轮胎维修
	private final int WIDGET_ID_BTN_LIMIT_CHECK = 17; // 车辆检查站
	private final int WIDGET_ID_BTN_PARK = 18; // 停车场
	private final int WIDGET_ID_BTN_ATM = 19; // ATM
	private final int WIDGET_ID_BTN_TOILET = 20; // 公共厕所
	private final int WIDGET_ID_BTN_SET = 21; // 设置
	
	/**
	 * Intent extra keys for the popup position, read in onInit. A missing extra reads as 0.
	 */
	public static final String FUNCTION_TOP = "top";
	public static final String FUNCTION_LEFT = "left";
	// 是否显示折叠
	private boolean isShowMore = false;
	/**
	 * Static, so the last position read is shared by every instance. A value of 0 in either field
	 * leaves the layout position unchanged.
	 */
	private static int top = 0;
	private static int left = 0;

	@Override
	protected String getModeName() {
		return "F31.lay";
	}

	@Override
	protected boolean onInit() {
		// 获取跳转界面传递过来的位置
		top = getIntent().getIntExtra(FUNCTION_TOP, 0);
		left = getIntent().getIntExtra(FUNCTION_LEFT, 0);
		initControls();
		initLayers();
		setOnMessageListener(new HMIOnMessageListener());
		// Positions are moved before exchangeControlVisable picks the visible layer, and both
		// layers are moved whichever one is shown.
		updateControlsPosition();
		exchangeControlVisable(isShowMore);
		return super.onInit();
	}
	
	@Override
	protected void changeOrientation(int orientation) {
		super.changeOrientation(orientation);
		// Rerunning onInit after an orientation change rebinds the controls, moves them to the
		// stored position again and reapplies isShowMore. onResume then replays the popup
		// animation.
		onInit();
		onResume();
	}

	@Override
	public void onResume() {
		HFLayerWidget popLay;
		if (isShowMore) {
			popLay = getLayer(WIDGET_ID_LAY_POP_ALL);
		}else {
			popLay = getLayer(WIDGET_ID_LAY_POP);
		}
        // Starts a scale animation on whichever popup layer isShowMore selects, each time the mode
        // resumes.
        popLay.startScaleAnimation(0, 1, 0, 1,
                popLay.getBound().getWidth(),
                0, 500, null, null);
		super.onResume();
    }

	@Override
	protected boolean onReEnter() {
		// Shows again the close button and backdrop image that the set button hid before opening
		// CldModeF36, and turns map rendering and map updates back on.
		getButton(WIDGET_ID_BTN_SHUT).setVisible(true);
		getImage(WIDGET_ID_IMG_ASHE).setVisible(true);
		exchangeControlVisable(isShowMore);
		HPGLRenderer.setMapGLRenderer(true);
		HPGLRenderer.setMapUpdateEnable(true);
		return super.onReEnter();
	}

	/**
	 * Stores the flag and shows exactly one of the two popup layers, the short one when the flag
	 * is false.
	 */
	private void exchangeControlVisable(boolean isShow) {
		isShowMore = isShow;
		if (isShow) {
			getLayer(WIDGET_ID_LAY_POP_ALL).setVisible(true);
			getLayer(WIDGET_ID_LAY_POP).setVisible(false);
		} else {
			getLayer(WIDGET_ID_LAY_POP_ALL).setVisible(false);
			getLayer(WIDGET_ID_LAY_POP).setVisible(true);
		}
	}

	private void updateControlsPosition() {
		// Runs only when both coordinates are nonzero. The offset is measured from the close
		// button's current bound to (left, top). The same offset is applied to the close button,
		// its image and both popup layers, so they keep their relative layout. Example: with the
		// button at left 100 and top 50 and a target of 300 and 200, everything moves 200 right
		// and 150 down.
		if (top != 0 && left != 0) {
			// 关闭按钮位置
			HFButtonWidget btnClose = getButton(WIDGET_ID_BTN_SHUT);
			HFWidgetBound mBound = btnClose.getBound();
			int horMoveLength = left - mBound.getLeft();
			int verMoveLength = top - mBound.getTop();
			mBound.setTop(mBound.getTop() + verMoveLength);
			mBound.setLeft(mBound.getLeft() + horMoveLength);
			btnClose.setBound(mBound);

			HFImageListWidget imgClose = getImageList("imgClose");
			mBound = imgClose.getBound();
			mBound.setTop(mBound.getTop() + verMoveLength);
			mBound.setLeft(mBound.getLeft() + horMoveLength);
			imgClose.setBound(mBound);

			HFLayerWidget layPopUp = getLayer("layPopUp");
			mBound = layPopUp.getBound();
			mBound.setTop(mBound.getTop() + verMoveLength);
			mBound.setLeft(mBound.getLeft() + horMoveLength);
			layPopUp.setBound(mBound);

			HFLayerWidget layPopUp_all = getLayer("layPopUp1");
			mBound = layPopUp_all.getBound();
			mBound.setTop(mBound.getTop() + verMoveLength);
			mBound.setLeft(mBound.getLeft() + horMoveLength);
			layPopUp_all.setBound(mBound);
		}
	}

	private void closeMode() {
		// returnMode runs first, so getCurrentMode below reports the mode being returned to. That
		// mode's isModeContainMapView decides whether the map view is contained.
		HFModesManager.returnMode();
		HPGLRenderer.setMapGLRenderer(true);
		HPGLRenderer.setMapUpdateEnable(true);
		HPMapAPI.setContainMapView(HFModesManager.getCurrentMode()
				.isModeContainMapView());
	}

	@Override
	protected boolean initControls() {
		// One listener instance serves every bound control, and it is registered before any
		// binding.
		HMIOnCtrlClickListener mClickListener = new HMIOnCtrlClickListener();
		setListener(mClickListener);
		bindControl(WIDGET_ID_BTN_SHUT, "btnClose");// 关闭
		bindControl(WIDGET_ID_IMG_ASHE, "imgAshes");// 透明区
		bindControl(WIDGET_ID_BTN_GAS, "btnGas");// 加油站
		bindControl(WIDGET_ID_BTN_REPAIR, "btnMaintain2");// 维修站
		bindControl(WIDGET_ID_BTN_LOAD, "btnStation1");// 司机之家
		bindControl(WIDGET_ID_BTN_AIR_GAS, "btnStations1");// 气站
		bindControl(WIDGET_ID_BTN_TIRE_REPAIR, "btnMaintain3");// 轮胎维修
		bindControl(WIDGET_ID_BTN_MORE, "btnMore");// 更多
		bindControl(WIDGET_ID_BTN_GAS1, "btnGas1");// 加油站
		bindControl(WIDGET_ID_BTN_REPAIR1, "btnMaintain1");// 维修站
		bindControl(WIDGET_ID_BTN_LOAD1, "btnStation");// 司机之家
		bindControl(WIDGET_ID_BTN_AIR_GAS1, "btnStations");// 气站
		bindControl(WIDGET_ID_BTN_TIRE_REPAIR1, "btnMaintain");// 轮胎维修
		bindControl(WIDGET_ID_BTN_LIMIT_CHECK, "btnExamine");//车辆检查点
		bindControl(WIDGET_ID_BTN_PARK, "btnPark1");// 停车场
		// The parking button's text is set after bindControl so that getButton can find the widget
		// by the id just bound.
		getButton(WIDGET_ID_BTN_PARK).setText("货运停车场");
		bindControl(WIDGET_ID_BTN_ATM, "btnATM1");// ATM
		bindControl(WIDGET_ID_BTN_TOILET, "btnWC1");// 公共厕所
		bindControl(WIDGET_ID_BTN_SET, "btnSet");// 设置
		bindControl(WIDGET_ID_BTN_SET1, "btnSet1");// 设置
		return false;
	}

	@Override
	protected boolean initLayers() {
		// 绑定图层对象
		bindLayer(WIDGET_ID_LAY_POP, "layPopUp", true);
		bindLayer(WIDGET_ID_LAY_POP_ALL, "layPopUp1", false);
		return false;
	}

	// 设置地图层级
	private void zoomScal(Bundle data) {
		// Does nothing for a null bundle or for a missing or empty result list.
		if (data == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		ArrayList<Overlay> nrSearchOverlay = (ArrayList<Overlay>) data
				.getSerializable("nr_searchResult_value");
		if (nrSearchOverlay == null || nrSearchOverlay.size() <= 0) {
			return;
		}
		// 按照大小公式和比例尺列表，计算合适的比例尺
		ArrayList<HPDefine.HPWPoint> mList = new ArrayList<HPDefine.HPWPoint>();
		// Each overlay is cast to MapMarker. Points that are null, or whose x or y is at or below
		// 0, are left out of the fit.
		for (int i = 0; i < nrSearchOverlay.size(); i++) {
			MapMarker mMapMarker = (MapMarker) nrSearchOverlay.get(i);
			HPDefine.HPWPoint mHPWPoint = mMapMarker.getPosition();
			if (mHPWPoint != null && mHPWPoint.x > 0 && mHPWPoint.y > 0) {
				mList.add(mHPWPoint);
			}
		}
		// Fits the kept points into the map view's width and height. If every point was filtered
		// out, the list passed is empty.
		CldMapApi.zoomProperScal(mList, getMapWidget().getObject().getWidth(),
				getMapWidget().getObject().getHeight(), true, 4);
	}

	protected class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
		@Override
		public void onClick(HFBaseWidget sender) {
			// The backdrop image closes the mode just as the close button does. Each category case
			// passes its search type code to searchNearRoute, and the more button only switches to
			// the full popup.
			int widgetId = sender.getId();
			switch (widgetId) {
			case WIDGET_ID_BTN_SHUT:
			case WIDGET_ID_IMG_ASHE:
				closeMode();
				break;
			case WIDGET_ID_BTN_GAS:
			case WIDGET_ID_BTN_GAS1:
				// 加油站
				searchNearRoute(1000);
				break;
			case WIDGET_ID_BTN_REPAIR:
			case WIDGET_ID_BTN_REPAIR1:
				// 维修站
				searchNearRoute(1008);
				break;
			case WIDGET_ID_BTN_SET:
			case WIDGET_ID_BTN_SET1:
				// Hides the popup and close controls before opening CldModeF36. onReEnter shows
				// them again when that mode returns here.
				getButton(WIDGET_ID_BTN_SHUT).setVisible(false);
				getLayer(WIDGET_ID_LAY_POP).setVisible(false);
				getLayer(WIDGET_ID_LAY_POP_ALL).setVisible(false);
				getImage(WIDGET_ID_IMG_ASHE).setVisible(false);
				Intent intent = new Intent();
				HFModesManager.addMode(intent, 0, 6,
						CldModeF36.class, true);
				break;
			case WIDGET_ID_BTN_ATM:
				// ATM
				searchNearRoute(1003);
				break;
			case WIDGET_ID_BTN_PARK:
				// 停车场
				searchNearRoute(1001);
				break;
			case WIDGET_ID_BTN_TOILET:
				// 公共厕所
				searchNearRoute(1002);
				break;
			case WIDGET_ID_BTN_LOAD:
			case WIDGET_ID_BTN_LOAD1:
				// 司机之家
				searchNearRoute(1009);
				break;
			case WIDGET_ID_BTN_AIR_GAS:
			case WIDGET_ID_BTN_AIR_GAS1:
				// 气站
				searchNearRoute(1010);
				break;
			case WIDGET_ID_BTN_TIRE_REPAIR:
			case WIDGET_ID_BTN_TIRE_REPAIR1:
				// 轮胎维修
				searchNearRoute(1011);
				break;
			case WIDGET_ID_BTN_MORE:
				exchangeControlVisable(true);
				break;
			case WIDGET_ID_BTN_LIMIT_CHECK:
				//车辆检查点
				searchNearRoute(1012);
				break;
			default:
				break;
			}
		}
	}

	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context arg0, Message msg) {
			switch (msg.what) {
			// On success the progress indicator is cancelled, the result bundle is saved, the map
			// is zoomed to the result's points and the mode closes. On failure only the progress
			// is cancelled before the mode closes.
			case CldNRPoiSearchUtil.MSG_ID_NR_SEARCH_SUCCESS:
				CldProgress.cancelProgress();
				Bundle data = (Bundle) msg.obj;
				CldNRPoiSearchUtil.saveNRSearchResult(data);
				zoomScal(data);
				closeMode();
				break;
			case CldNRPoiSearchUtil.MSG_ID_NR_SEARCH_FAIL:
				CldProgress.cancelProgress();
				closeMode();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 查找全程路线上指定类型的地点
	 */
	private void searchNearRoute(int type) {
		// The close button, both popup layers and the backdrop image are hidden first. Earlier
		// near-route data is cleared before the new search starts, and HMIOnMessageListener
		// handles the search's success and failure messages.
		getButton(WIDGET_ID_BTN_SHUT).setVisible(false);
		getLayer(WIDGET_ID_LAY_POP).setVisible(false);
		getLayer(WIDGET_ID_LAY_POP_ALL).setVisible(false);
		getImage(WIDGET_ID_IMG_ASHE).setVisible(false);
		CldNRPoiSearchUtil.clearNearRouteData();
		CldNRPoiSearchUtil.searchNearRoute(type, true);
	}
}
