/*
 * Shows the device's current location on a map screen, with a name, an address, a spaced code
 * derived from the coordinates and a QR code, and lets the user re-locate, share or favorite that
 * point. Data arrives through messages. A location refresh redraws the map, message 2062 delivers
 * a POI list whose first entry fills the labels and becomes locPoi, and message 2143 renders the
 * QR image. onInit must create the click listener before the controls register it. hasClick is
 * shared between the click handler and onDetach so that a screen left without any click is counted
 * in statistics.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.listener.CldMapUpdateListener;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.util.CldMapSurround;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.favorites.CldFavoritesUtil;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.location.CldLocationManager;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class CldModeB51 extends BaseHFModeFragment implements
CldProgress.CldProgressListener {

	/**
	 * Each ID is tied to a layout widget name in initControls, and the click handler switches on
	 * these same values, so a new button needs both a bindControl call and a case.
	 */
	private final int WIDGET_ID_BTN_LEFT = 1; // 返回按钮
	private final int WIDGET_ID_LBL_NAME = 2; // 名称控件
	private final int WIDGET_ID_LBL_DISTANCE = 3; // 地址
	private final int WIDGET_ID_BTN_SETPOINT = 4; // 我要设点
	private final int WIDGET_ID_IMG_SETPOINT = 5; // 我要设点
	private final int WIDGET_ID_LBL_KEYWORDS = 6; // 关键字
	private final int WIDGET_ID_IMG_CODE = 7; // 二维码
	private final int WIDGET_ID_BTN_SHARE1 = 8; // 分享
	private final int WIDGET_ID_BTN_COLLECTION = 9; // 收藏
	 /**
     * 控件点击事件监听
     */
    private HMIONCtrlClickListener mClickListener = null;
	private HFMapWidget mMapWidget = null;
	/**
	 * Holds the complete POI list from the latest non-empty 2062 message. Share uses only index 0,
	 * and an empty list means no location has arrived yet.
	 */
	private List<Spec.PoiSpec> mList = new ArrayList<Spec.PoiSpec>();
	/**
	 * Stays null until the first non-empty 2062 message, and the collection button does nothing
	 * while it is null.
	 */
	private Spec.PoiSpec locPoi;
	/**
	 * Becomes true on any click, including clicks the common handler consumes, and is read once in
	 * onDetach.
	 */
	private boolean hasClick = false;

    @Override
    protected String getModeName() {
		return "B51.lay";
	}

	@Override
	protected boolean onInit() {
		// Order matters here. initData sets mMapWidget, which the message handler and onUpdate
		// dereference, and initLayers creates mClickListener, which initControls then registers;
		// swapping initLayers and initControls would register a null listener.
		initData();
		initLayers();
		initControls();
		// Starts a location lookup as soon as the screen opens, the same call the set-point button
		// makes.
		CldRouteUtil.getLocationInfo();
		// 设置切图坐标界面
		HFLayerWidget layReposition = getLayer("layReposition");
		CldMapUpdateListener.setmMapBoundportrait(layReposition.getBound());

		return super.onInit();
	}

    @Override
    protected boolean initControls() {
        setOnMessageListener(new HMIOnMessageListener());
        // Also passed to the shared common controls below, so common buttons report clicks through
        // this listener and set hasClick.
        setListener(mClickListener);

        CldModeUtils.initCommonControls(this, mClickListener);

		bindControl(WIDGET_ID_BTN_LEFT, "btnLeft");
		bindControl(WIDGET_ID_LBL_DISTANCE, "lblDistance");
		bindControl(WIDGET_ID_LBL_NAME, "lblName");
		bindControl(WIDGET_ID_BTN_SETPOINT, "btnSetpoint");
		bindControl(WIDGET_ID_BTN_SHARE1, "btnShare1");
		bindControl(WIDGET_ID_IMG_CODE, "imgCode");
		bindControl(WIDGET_ID_LBL_KEYWORDS, "lblKwords");
		bindControl(WIDGET_ID_BTN_COLLECTION, "btnCollection");
		bindControl(WIDGET_ID_IMG_SETPOINT, "imgSetpoint");

		return true;
	}

    @Override
    protected boolean initLayers() {
        mClickListener = new HMIONCtrlClickListener();
		// The return value is ignored by onInit, which only relies on the listener being created
		// here.
		return false;
	}
	
	@Override
	public void onResume() {
		CldKclanUtil.initTmcSwitch(this);
		
		super.onResume();
	}

    @Override
    protected boolean onReEnter() {
		// Redraws the map and scale bar each time the user comes back to this mode.
		onUpdate();
		return super.onReEnter();
	}

	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context context, Message msg) {
			switch (msg.what) {
			case CLDMessageId.MSG_LOC_REFRESHED: // 刷新定位
				HPLocAPI.HPLocRefreshResult refreshResult = new HPLocAPI.HPLocRefreshResult();
				HPLocAPI locator = sysEnv.getLocAPI();
				// The navigation state is refreshed before the position is read, so the point is
				// current. A null point keeps the previously stored location, yet the map is
				// redrawn either way.
				locator.refreshNavigation(refreshResult);
				HPDefine.HPWPoint locPoint = locator.getCurrentPosition().getPosition();
				if (locPoint != null) {
					CldLocator.setLocationPosition(locPoint);
				}
				onUpdate();
				break;
			case CLDMessageId.MSG_ID_MAP_SCAL_CHANGE: // 刷新地图
				mMapWidget.update(true);
				break;
			case 2062: // 位置POI结果
				// Moves the map smoothly between the two centers reported by CldMapApi. The end
				// callback is empty, so nothing waits on the move finishing.
				CldModeUtils.smoothMoveMap(CldModeB51.this.getCurrentMode(), CldMapApi.getBMapCenter(), CldMapApi.getNMapCenter(), true, new CldModeUtils.ISmoothMoveMapListener() {
					@Override
					public void onMoveEnd(HPDefine.HPWPoint targetPoint) {
					}
				});
				// A null or empty list leaves mList, the labels and locPoi as they were. For
				// example, a list of three POIs replaces mList with all three, while the labels
				// and locPoi come from index 0 only.
				List<Spec.PoiSpec> mPoiList = (List<Spec.PoiSpec>) msg.obj;
				if (mPoiList != null && mPoiList.size() > 0) {
					if (mList.size() > 0) {
						mList.clear();
					}
					mList.addAll(mPoiList);
					refreshLocData(mPoiList.get(0));
					locPoi = mPoiList.get(0);
				}
				break;
			/**二维码**/
			case 2143:
				// Encodes CldShareUtil.shareShortUrl, which refreshLocData sets through
				// setShareShortUrl for each new POI, so the QR image reflects the last POI shown.
				BitmapDrawable bd = new BitmapDrawable(CldShareUtil.createQRBitmap(CldShareUtil.shareShortUrl));
				HFImageWidget image_code = getImage(WIDGET_ID_IMG_CODE);
				image_code.setImageDrawable(bd);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected boolean onUpdate() {
		mMapWidget.update(true); // 刷新地图
		CldMapSurround.drawScal();
		return super.onUpdate();
	}

	private void initData() {
		getActivity().getResources();
		// Cached here because several places call update on it, and none of them check it for
		// null.
		mMapWidget = getMapWidget();
		sysEnv.getMapView();
	}

	/**
	 * Fills every label from one POI: the address goes into the widget named lblDistance, and the
	 * coordinates are converted into a spaced code for the keywords label.
	 */
	private void refreshLocData(Spec.PoiSpec mPoi) {
		/**加载经纬度**/
		CldLocator.getLocationPosition();
		
		/**加载分享文字内容**/
		CldShareUtil.setShareShortUrl(mPoi);

		// 显示地址
		HFLabelWidget lblDistance = getLabel(WIDGET_ID_LBL_DISTANCE);
		lblDistance.setText(mPoi.getAddress());
		// 名称
		HFLabelWidget lblName = getLabel(WIDGET_ID_LBL_NAME);
		lblName.setText(mPoi.getName());
		// 关键字
		HFLabelWidget lblKwords = getLabel(WIDGET_ID_LBL_KEYWORDS);

		// The POI's xy is copied into an HPWPoint because the code conversion takes that type.
		HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
		mHPWPoint.setX(mPoi.getXy().getX());
		mHPWPoint.setY(mPoi.getXy().getY());
		lblKwords.setText(CldRouteUtil.cld2KcodeWithSpace(sysEnv, mHPWPoint));
		// Syncs the favorite button state for this name and position, passing an empty second
		// name.
		CldFavoritesUtil.refreshFavoritePointView(mPoi.getName(), "", mPoi.getXy().getX(),mPoi.getXy().getY());
	}

	protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
		@Override
		public void onClick(HFBaseWidget sender) {
			hasClick = true;
			// The common handler runs first, and a true result means it has consumed the ID, so
			// the screen-specific cases below are skipped.
			boolean isPro = CldModeUtils.onCommClickHandler(CldModeB51.this, sender.getId(), CldNvBaseEnv.getHpSysEnv(), getResources(),
					getApplication());

			if (!isPro) {
				switch (sender.getId()) {
				case WIDGET_ID_BTN_LEFT: // 返回按钮
					HFModesManager.returnToMode("A0");
					break;
				case WIDGET_ID_BTN_SETPOINT: // 我要设点
					// When GPS is off, the prompt flag is raised, the prompt is shown, and the
					// flag is cleared 500 ms later. The location request below runs whether or not
					// GPS is on.
					if (!CldLocationManager.getInstance().isGpsEnabled()) {

						CldModeUtils.setNeedPromoteOpenGps(true);
						CldModeUtils.promptOpenGpsSwitch();

						// A Handler created without arguments posts to the current thread's
						// looper, so the reset runs on the same thread as this click.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								CldModeUtils.setNeedPromoteOpenGps(false);
							}
						}, 500);
					}
					CldNvStatistics.onEvent("eB51Loaction_Event","eB51Loaction_ReLocValue");
					CldRouteUtil.getLocationInfo();
					break;
				case WIDGET_ID_BTN_SHARE1: //分享按钮
					CldNvStatistics.onEvent("eB51Loaction_Event","eB51Loaction_ShareValue");
					// Without a received POI list, the user gets a toast asking them to locate
					// again instead of a share.
					if (mList.size() > 0) {
						CldShareUtil.createLocationShare(mList.get(0));
					}else {
						ToastDialog.showToast(getContext(), "获取位置失败，请重新定位");
					}
					break;
				case WIDGET_ID_BTN_COLLECTION: //收藏
					if(null != locPoi){
						final String poiName = locPoi.getName();
						int locX = locPoi.getXy().getX();
						int locY = locPoi.getXy().getY();

						final HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
						mDestination.setName(poiName);
						HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
						mHPWPoint.setX(locX);
						mHPWPoint.setY(locY);
						mDestination.setPoint(mHPWPoint);

						// The statistics event fires only when the button shows the add-favorite
						// label, and the call below runs in both states.
						if("收藏".equals(getButton(WIDGET_ID_BTN_COLLECTION).getText())){
							/**埋点**/
							CldNvStatistics.onEvent("eB51Loaction_Event","eB51Loaction_Collection");
						}
						// Every callback except OnCancel refreshes the favorite view using the
						// captured name and the current locPoi coordinates.
						CldFavoritesUtil.changeFavoritePoint(mHPWPoint, poiName, locPoi.getName(), locPoi.getAddress(), new CldFavoritesUtil.IPoiFavoriteListener() {

							@Override
							public void OnFavoriteSucess() {
								CldFavoritesUtil.refreshFavoritePointView(poiName, locPoi.getName(), locPoi.getXy().getX(), locPoi.getXy().getY());
							}

							@Override
							public void OnFavoriteRename(String pathName) {
								CldFavoritesUtil.refreshFavoritePointView(poiName, locPoi.getName(), locPoi.getXy().getX(), locPoi.getXy().getY());
							}

							@Override
							public void OnFavoriteFail() {
								/**埋点**/
								CldNvStatistics.onEvent("eB51Loaction_Event","eB51Loaction_Collection");
								CldFavoritesUtil.refreshFavoritePointView(poiName, locPoi.getName(), locPoi.getXy().getX(), locPoi.getXy().getY());
							}

							@Override
							public void OnCancel() {

							}

							@Override
							public void OnCancelFavoriteSucesss() {
								CldFavoritesUtil.refreshFavoritePointView(poiName, locPoi.getName(), locPoi.getXy().getX(), locPoi.getXy().getY());
							}
						});
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument evtArg) {
		int eventType = evtArg.getEventType();
		// 按键事件
		if (eventType == 1) {
			// Event type 1 is treated as a key event.
			HPWidgetEvent.HPWidgetKeyArgument keyEvent = evtArg.getKeyEventArgs();

			// Key code 4 is Android's back key. Together with subtype 1, it returns to mode A0,
			// just like the on-screen back button.
			int keyCode = keyEvent.getKeyCode();
			// 返回键按下
			if (keyCode == 4 && evtArg.getEventSubtype() == 1) {
				HFModesManager.returnToMode("A0");
			}
		}

		// Returns false even after handling the back key.
		return false;
	}

	/**
	 * Any click sets hasClick, so the no-click event is recorded only when the screen is left with
	 * no click at all.
	 */
	@Override
	public void onDetach() {
		/**若点击按钮,则不做事件处理,否则统计未点击事件**/
		if(!hasClick){
			CldNvStatistics.onEvent("eB51Loaction_Event", "eB51Loaction_NullValue");
		}
		super.onDetach();
	}

	/**
	 * Progress-listener callback, which is left empty on this screen.
	 */
	@Override
	public void onCancel() {
	}

}
