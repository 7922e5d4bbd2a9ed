/*
 * Shows a single shared location on a map and lets the user route to it. On init the mode reads
 * address, name and x/y from the intent, centers the map there and places the ripple marker. It
 * then either shows the details at once or first looks up a district name asynchronously; both
 * paths end in displayPoiInfor, which fills the labels, stores mPoiSpec and publishes a one-item
 * list to CldSearchResultUtil. The fields address, poiname, poiX and PoiY are the shared current
 * point: the intent, tapped POI labels (message 2006 then 2007) and the lookup callback write
 * them, and onReEnter and message 2195 redraw from them.
 */
package com.belbetra.cm.ui.share.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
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
import com.belbetra.cm.ui.navi.util.CldLocationUtil;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldMapSurround;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.CldWaterManager;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVector2D;
import hmi.packages.HPWidgetEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享位置的地图页面
 */

public class CldModeB52_Share extends BaseHFModeFragment {
	private final  String TAG = CldModeB52_Share.class.getSimpleName();

	/**
	 * Widget ids registered through CldModeUtils.initControl and matched in
	 * HMIOnCtrlClickListener; they must stay distinct from each other.
	 */
	private final int WIDGET_ID_BTN_RETURN = 1;
	private final int WIDGET_ID_BTN_CLOSE = 2;
	private final int WIDGET_ID_BTN_GOHERE = 3;

	private HPSysEnv mSysEnv = null;

	/**
	 * Holds this mode so the inner listeners and callbacks can pass it to CldModeUtils and
	 * CldLocationUtil.
	 */
	private CldModeB52_Share mMode;
	private HFMapWidget mMapWidget = null;
	private HPMapView mMapView = null;

	/**
	 * Passed to zoomToFitSize during initControls; the fitting only runs when the first element is
	 * a Spec.PoiSpec.
	 */
	private List<Object> currentList = new ArrayList<Object>();
	private HFLabelWidget lblAddress;
	private HFLabelWidget lblName;
	private HFLabelWidget lblTitle;
	private HFLabelWidget lblKwords;//k码名称
	private HFImageWidget imgLine1;
	private HFImageWidget imgSLine;
	private HFButtonWidget btnZoomIn;
	private HFButtonWidget btnZoomOut;
	private HFButtonWidget btnFirst;
	private HFButtonWidget btnLast;

	/**
	 * Current point state; displayPoiInfor rebuilds the on-screen details from these four fields
	 * whenever onReEnter or message 2195 fires.
	 */
	private String address="";
	private String poiname = "";
	private int poiX = 0;
	private int PoiY = 0;
	private HFLayerWidget laySetpoint;
	/**
	 * Set only by displayPoiInfor; until the first display it is null and the go-here button does
	 * nothing.
	 */
	private Spec.PoiSpec mPoiSpec;

	@Override
	protected String getModeName() {
		return "B52.lay";
	}

	@Override
	protected boolean onInit() {
		// initControls must run before initIntent, because initIntent can reach displayPoiInfor,
		// which writes to lblTitle, lblName and lblAddress and reads mMapView.
		initMapView();
		/** 初始化控件 */
		initControls();
		/** 初始化上个页面传递参数 */
		initIntent();
		/** 设置消息处理 */
		this.setOnMessageListener(new HMIOnMessageListener());
		return super.onInit();
	}

	@Override
	protected boolean onReEnter() {
		// Rebuilds mPoiSpec from the stored fields and resends the single-item list to
		// CldSearchResultUtil, which onClose and the route-plan paths clear.
		displayPoiInfor(address,poiname, poiX, PoiY);
		// Hot-spot drawing is turned off here, in initMapView and in onStop, and turned back on
		// only in onClose.
		CldHotSpotManager.getInstatnce().setDrawHotSpot(false);
		onUpdate();
		return super.onReEnter();
	}

	@Override
	public void onResume() {
		//TMC 开关状态初始化
		CldKclanUtil.initTmcSwitch(this);
		super.onResume();
	}

	/**
	 * 初始化地图窗口
	 *
	 */
	private void initMapView() {
		mMode = this;
		/** 获取地图全局信息 */
		mMapWidget = getMapWidget();
		mSysEnv = CldNvBaseEnv.getHpSysEnv();
		if (mMapWidget != null) {
			/** 获取地图视图 */
			mMapView = mMapWidget.getMapView();
			/** 设置光标模式 */
			mMapView.setCursorMode(1);
			CldHotSpotManager.getInstatnce().setDrawHotSpot(false);
		}
	}

	/**
	 * 初始化上一个页面传递的
	 *
	 * 位置信息
	 *
	 */
	private void initIntent() {
		Intent intent = this.getIntent();
		// An absent "x" or "y" extra becomes 0, and an absent string extra is null, which
		// TextUtils.isEmpty treats as empty, so setModePoiInfo then takes the lookup branch.
		if (intent != null) {
			address = intent.getStringExtra("address");
			poiname = intent.getStringExtra("name");
			poiX = intent.getIntExtra("x", 0);
			PoiY = intent.getIntExtra("y", 0);
			setModePoiInfo(address,poiname,poiX,PoiY);
		}
	}

	/**
	 * 设置位置信息
	 *
	 * @param address
	 *            设置地址
	 * @param poiname
	 *            设置名称
	 * @param PoiX
	 *            设置x
	 * @param PoiY
	 *            设置y
	 */
	private void setModePoiInfo(String address,String poiname,int PoiX,int PoiY) {
		HPDefine.HPWPoint sharePoint = new HPDefine.HPWPoint();
		sharePoint.setX(PoiX);
		sharePoint.setY(PoiY);
		//设定地图中心点
		CldMapApi.setMapCenter(sharePoint);
		//设置地图光标模式
		CldMapApi.setMapCursorMode(1);
		//水波纹操作
		CldWaterManager.setWaterPos(sharePoint, null);
		// The text "地图上的点" is handled like an empty address: for example, an intent carrying that
		// text starts getDistrictName, so a real district name can replace it. The display branch
		// passes the fields poiX and PoiY, which initIntent has just set to the same values as the
		// parameters.
		if(!TextUtils.isEmpty(address)&&!address.equals("地图上的点")){
			//显示地点信息
			displayPoiInfor(address,poiname, poiX, PoiY);
		}else{
			getDistrictName(sharePoint);
		}
	}

	@Override
	public void onStop() {
		CldHotSpotManager.getInstatnce().setDrawHotSpot(false);
		super.onStop();
	}

	@Override
	protected boolean onClose() {
		// Undoes this mode's hot-spot suppression and drops the result list that displayPoiInfor
		// published.
		CldHotSpotManager.getInstatnce().setDrawHotSpot(true);
		//清空searchResultData
		CldSearchResultUtil.clearSearchResultData();
		return super.onClose();
	}
	/**
	 * 初始化控件
	 *
	 */
	@Override
	protected boolean initControls() {
		// One listener instance serves the common controls and the three buttons; it dispatches on
		// the widget id.
		HMIOnCtrlClickListener mClickListener = new HMIOnCtrlClickListener();
		/** 初始化公共控件 */
		CldModeUtils.initCommonControls(this, mClickListener);

		/** [关闭]按钮 */
		CldModeUtils.initControl(WIDGET_ID_BTN_CLOSE, this, "btnRight", mClickListener, true, true);
		/** 返回按钮 */
		CldModeUtils.initControl(WIDGET_ID_BTN_RETURN, this, "btnLeft", mClickListener, true, true);
		/** 去这里按钮 */
		CldModeUtils.initControl(WIDGET_ID_BTN_GOHERE, this, "btnSetpoint", mClickListener, true, true);
		laySetpoint = getLayer("laySetpoint");
		lblTitle = getLabel("lblTitle");
		lblKwords = getLabel("lblKwords");
		/** 地址 */
		lblAddress = getLabel("lblDistance");
		/** 名称 */
		lblName = getLabel("lblName");
		imgLine1 = getImage("imgLine1");
		imgSLine = getImage("imgSLine");
		/** btnZoomOut */
		btnZoomOut = getButton("btnZoomOut");
		/** btnZoomIn */
		btnZoomIn = getButton("btnZoomIn");
		/** [上一个]按钮 */
		btnLast = getButton("btnLast");
		/** [下一个]按钮 */
		btnFirst = getButton("btnFirst");
		HFLayerWidget layTitlebar = getLayer("layTitlebar");
		//按titlebar的范围设置地图边界
		CldMapUpdateListener.setmMapBoundportrait(layTitlebar.getBound());
		// This page shows one point only (displayPoiInfor always publishes a single-item list), so
		// the previous and next buttons and their divider images stay hidden.
		CldModeUtils.setWidgetVisible(false, new HFBaseWidget[] {btnLast,btnFirst});
		CldModeUtils.setWidgetVisible(false, new HFBaseWidget[]{imgLine1,imgSLine});
		//地图操作--按照传入的最大和最小 x y，进行地图的缩放
		zoomToFitSize(currentList);
		return true;
	}

	@Override
	protected boolean onUpdate() {
		//绘制比例尺
		CldMapSurround.drawScal();
		mMapWidget.update(true);
		return super.onUpdate();
	}

	@Override
	protected boolean initLayers() {
		return false;
	}

	/**
	 * [返回][关闭][去这里] 按钮监听器
	 *
	 */
	protected class HMIOnCtrlClickListener implements
			HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget sender) {
			// The common handler gets the first chance; only when it returns false does the local
			// switch run.
			if (!CldModeUtils.onCommClickHandler(mMode, sender.getId(), mSysEnv, getResources(), getApplication())) {
				switch (sender.getId()) {
					case WIDGET_ID_BTN_RETURN:
						backToA0();
						break;
					case WIDGET_ID_BTN_CLOSE:
						// E模式下回到A
						if (CldNvBaseEnv.isEMode()) {
							reTurnToA();
						}
						CldModeUtils.hideALayer();
						HFModesManager.exitMode();
						break;
					case WIDGET_ID_BTN_GOHERE:
						// The destination takes mPoiSpec's name and navigation coordinates from
						// CldModeUtils.getNaviX/getNaviY. After the jump the search results are
						// cleared, and the statistics event is recorded only when
						// CldNvStatistics.mbSearch is set.
						if(mPoiSpec!=null) {
							HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
							mDestination.setName(mPoiSpec.getName());
							HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
							mHPWPoint.setX(CldModeUtils.getNaviX(mPoiSpec));
							mHPWPoint.setY(CldModeUtils.getNaviY(mPoiSpec));
							mDestination.setPoint(mHPWPoint);
							CldUiRouteUtil.jumpHomePageToPlan(mDestination);
							CldSearchResultUtil.clearSearchResultData();
							CldNvStatistics.mRoute.EndPOIType = 0;
							CldNvStatistics.mRoute.EndSelType = CldNvStatistics.POISELTYPE_SEARCH;
							if (CldNvStatistics.mbSearch) {
								CldNvStatistics.onEvent("eLandscapeSearchGo_Event", "eLandscapeSearchGo_GoValue");
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}

	//获取行政区名称
	public void getDistrictName(HPDefine.HPWPoint point){
		// The lookup runs asynchronously. Every callback posts 2195, so a failed lookup still
		// shows the stored point with the address it currently holds.
		CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, point, getContext(), false, new CldPositonInfos.PisitionListener() {

			@Override
			public void onPisitionCallBack(PositionInfor mPositionInfor, boolean isSuccessGet) {
				// These stay empty when the lookup fails, and the address field then keeps its
				// previous value; after a tap, message 2007 has already reset that value to "".
				String curAddr = "";
				String curName ="";
				if(isSuccessGet&&mPositionInfor!=null) {
					curAddr = mPositionInfor.getDistrictName();
					curName = mPositionInfor.getPoiName();
					CldLog.p("CldModeB52_Share---getDistrictName-curAddr"+curAddr+"-curName-"+curName);
					if(!TextUtils.isEmpty(curAddr)&&!curAddr.equals("地图上的点")){
						address=curAddr;
					}
				}
				// Handled by case 2195 of HMIOnMessageListener, which calls displayPoiInfor with
				// the fields as they now stand.
				HFModesManager.sendMessage(null, 2195, null, null);
			}
		}, true, false);
	}

	/**
	 * 收尾工作：返回A0界面操作
	 */
	private void backToA0() {
		// Dismisses any route-planning progress before the mode switch so it does not outlive this
		// page.
		CldProgress.cancelProgress();
		CldModeUtils.enableChangeOration(CldModeB52_Share.this, false);
		HFModesManager.returnToMode("A0");
	}

	/**
	 * 地图模式消息监听
	 *
	 */
	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context context, Message msg) {

			switch (msg.what) {
			case CLDMessageId.MSG_ID_MAP_SCAL_CHANGE:
				if (mMapWidget != null) {
					mMapWidget.update(true);
				}
				break;
			case CLDMessageId.MSG_ID_MAP_UPDATE: {
				// 刷新图标
				CldLocationUtil.setPositionDrawable(mMode, 0);
				break;
			}
			case 2035:
				CldSearchResultUtil.setSelectImg(0, -1);
				break;
			case 2006: {
				// msg.obj must be an HPVector2D touch point. A follow-up 2007 is posted only when
				// the hit test fills in a label point with nonzero X and Y.
				HPVector2D ppTouch = (HPVector2D) msg.obj;
				HPDefine.HPLPoint pt = new HPDefine.HPLPoint();
				pt.setX((long)ppTouch.getX());
				pt.setY((long)ppTouch.getY());
				HPMapAPI.HPMdPoiLabel poiInfo = new HPMapAPI.HPMdPoiLabel();
				CldNvBaseEnv.getHpSysEnv().getMapView().hittestPoiLabel(pt, poiInfo);
				if (poiInfo != null && poiInfo.getPoint() != null && poiInfo.getPoint().getX() != 0 && poiInfo.getPoint().getY() != 0) {
					HFModesManager.sendMessage(null, 2007, poiInfo, null);
				}
				break;
			}
			case 2007:{
				CldWaterManager.setVisible(true);
				// The ripple is shown at once but moved to the label point only in onMoveEnd,
				// after the animated move from the current center finishes.
				final HPMapAPI.HPMdPoiLabel poiInfo = (HPMapAPI.HPMdPoiLabel)msg.obj;
				final HPDefine.HPWPoint poiPoint = poiInfo.getPoint();
				//设置地图光标模式
				CldMapApi.setMapCursorMode(1);
				CldLocationUtil.setPositionDrawable(mMode, 0);
				CldModeUtils.ISmoothMoveMapListener ISmoothMoveMapListener = new CldModeUtils.ISmoothMoveMapListener(){
					@Override
					public void onMoveEnd(HPDefine.HPWPoint targetPoint) {
						CldWaterManager.setWaterPos(poiPoint, null);
					}
				};
				//地图动画移动
				CldModeUtils.smoothMoveMap(mMode, CldMapApi.getBMapCenter(), poiPoint, true, ISmoothMoveMapListener);
				//获取数据，然后显示数据
				poiname = poiInfo.getName();
				poiX = (int)poiPoint.getX();
				PoiY = (int)poiPoint.getY();
				lblTitle.setText(poiname);
				// Cleared before the lookup, so a failed lookup shows an empty address instead of
				// the previous point's address.
				address = "";
				getDistrictName(poiPoint);
				break;
			}
            // Route-plan messages: the start toast's cancel aborts planning; success clears the
            // results and enters navigation; failure shows the fail toast built from the message.
            case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START:
                CldUiRouteUtil.showCalStartToast(new CldProgress.CldProgressListener() {
                    @Override
                    public void onCancel() {
                        CldDriveRouteUtil.cancleRoutePlan();
                    }
                });
                break;
            case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS:
                CldProgress.cancelProgress();
                CldSearchResultUtil.clearSearchResultData();
                CldModeUtils.enterNaviGationMode(2);
                break;
            case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:
                CldUiRouteUtil.showCalFailToast(getContext(), msg);
                break;
			case 2195:
				displayPoiInfor(address,poiname, poiX, PoiY);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 返回A模式：以当前光标位置作为地图中心并恢复光标模式
	 *
	 */
	private void reTurnToA() {
		// Reads the center under index 1, switches the cursor mode to 0, then writes the same
		// point back under index 0, so the view does not jump while the cursor mode changes.
		if (mMapView != null) {
			HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
			mMapView.getCenter(1, wPoint);
			mMapView.setCursorMode(0);
			mMapView.setCenter(0, wPoint);

		}
		if (mMapWidget != null) {
			mMapWidget.update(true);
		}
	}

	/**
	 * 地图操作--按照传入的最大和最小 x y，进行地图的缩放
	 *
	 * @param list
	 */
	private void zoomToFitSize(List<Object> list) {
		// Computes the bounding box of every item, all of which must be Spec.PoiSpec or the cast
		// fails. For example, points (10,50) and (30,20) give x from 10 to 30 and y from 20 to 50.
		// The usable width is the screen width minus the title bar's right edge: a 1280 screen
		// with a title bar at left 0 and width 400 gives 880.
		if (list.size() > 0 && list.get(0) instanceof Spec.PoiSpec) {
			Spec.PoiSpec mPoiInfo = (Spec.PoiSpec) list.get(0);
			int maxX = mPoiInfo.getXy().getX();
			int minX = maxX;
			int maxY = mPoiInfo.getXy().getY();
			int minY = maxY;

			for (int i = 1; i < list.size(); i++) {
				Spec.PoiSpec mPoiInfo1 = (Spec.PoiSpec) list.get(i);
				if (mPoiInfo1.getXy().getX() < minX) {
					minX = mPoiInfo1.getXy().getX();
				}
				if (mPoiInfo1.getXy().getX() > maxX) {
					maxX = mPoiInfo1.getXy().getX();
				}
				if (mPoiInfo1.getXy().getY() < minY) {
					minY = mPoiInfo1.getXy().getY();
				}
				if (mPoiInfo1.getXy().getY() > maxY) {
					maxY = mPoiInfo1.getXy().getY();
				}

			}
			// 可用宽度去掉标题栏所占部分
			HFLayerWidget layTitlebar = CldModeUtils.findLayerByName(this, "layTitlebar");
			//地图缩放处理
			CldMapApi.zoomProperScal(minX, maxX, minY, maxY, HFModesManager.getScreenWidth()
					- (layTitlebar.getBound().getLeft() + layTitlebar.getBound().getWidth()), HFModesManager.getScreenHeight(),
					true, 8);
		}
	}

	/**
	 * 显示当前POI的名称、地址和k码
	 *
	 * @param curPoiSpec
	 */
	private void setCurrentPOiData(Spec.PoiSpec curPoiSpec) {
		// Ensures cursor mode 1 before details are shown, in case another path left it at 0.
		if (mMapView.getCursorMode() == 0) {
			mMapView.setCursorMode(1);
		}
		if (curPoiSpec != null) {
			lblName.setText(curPoiSpec.getName());
			lblAddress.setText(curPoiSpec.getAddress());
			CldRouteUtil.setLineNum(lblName, 2);

			HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
			mPoint.setX(curPoiSpec.getXy().getX());
			mPoint.setY(curPoiSpec.getXy().getY());
			// The label is shown only when a K-code was produced; on an empty result it is hidden,
			// and its previous text stays unchanged.
			String kcode = CldCoordinateConvert.cld2Kcode(CldNvBaseEnv.getHpSysEnv(), mPoint);
			if(!TextUtils.isEmpty(kcode)){
				kcode = "k码：" + kcode;
				lblKwords.setText(kcode);
			}
			CldModeUtils.setWidgetVisible(!TextUtils.isEmpty(kcode), lblKwords);
		}
	}

	private void displayPoiInfor(String address,String poiname, int PoiX, int PoiY) {
		CldLog.p("CldModeB52_Share---displayPoiInfor-address"+address+"-poiname-"+poiname+"-poix-"+poiX+"-poiY-"+PoiY);
		String stitle = "";
		// A null or empty name gives an empty title.
		if (!TextUtils.isEmpty(poiname)) {
			stitle = poiname;
		}
		lblTitle.setText(stitle);
		List<Object> displayPoiInfo = new ArrayList<Object>();
		// Null name or address is turned into "" before it reaches the builder, and the
		// coordinates are copied into a GeoPoint as given.
		Spec.PoiSpec.Builder mBuilder = Spec.PoiSpec.newBuilder();
		mBuilder.setName(TextUtils.isEmpty(poiname)?"":poiname);
		mBuilder.setAddress(TextUtils.isEmpty(address)?"":address);
		Common.GeoPoint.Builder mGeoBuilder = Common.GeoPoint.newBuilder();
		mGeoBuilder.setX(PoiX);
		mGeoBuilder.setY(PoiY);
		mBuilder.setXy(mGeoBuilder.build());
		mPoiSpec = mBuilder.build();
		if (mPoiSpec != null) {
			setCurrentPOiData(mPoiSpec);
			displayPoiInfo.add(mPoiSpec);
			CldSearchResultUtil.searchResult(displayPoiInfo);
		}
	}

	//重载：返回键回到A0
	@Override
	protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
		// Key code 4 is Android's back key. Returning true after backToA0 keeps the base class
		// from handling the same event.
		if (event.getEventType() == 1
				&& event.getKeyEventArgs().getKeyCode() == 4
				&& event.getEventSubtype() == 2) {
			backToA0();
			return true;
		} else {
			return super.onMessageProc(event);
		}
	}
}
