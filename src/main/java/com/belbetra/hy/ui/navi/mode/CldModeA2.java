/*
 * A truck route-preview screen built on the base route page, adding counts and map markers for
 * limit, narrow-road and checkpoint items. initLayers and initControls bind widget ids to layout
 * names; initControls then fills the three count badges through updateLimitPos and the route
 * summary through updatePathCard. initData fits the whole-route view between the title bar and the
 * bottom toolbar. Messages re-query the three managers, rebuild the route card, or pan to a tapped
 * marker, while button clicks store the shown limit type in CldTruckUiUtil, which updateLimitPos
 * reads back to pick icons. onResume and onReEnter refresh the counts only when CldLimitRefreshApi
 * has flagged "A2", and onClose clears the managers' data.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Context;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.navi.mode.CldModeBaseA2;
import com.belbetra.cm.ui.navi.util.CldGuideRecord;
import com.belbetra.cm.ui.route.util.CldRSPoiUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldWaterManager;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.hy.truck.CldHyClickMarkerApi;
import com.belbetra.hy.truck.limit.CldLimitRefreshApi;
import com.belbetra.hy.truck.limit.CldLimitUtils;
import com.belbetra.hy.ui.truck.mode.CldModeY36;
import com.belbetra.hy.ui.truck.mode.CldTruckUiUtil;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.check.CldCheckManager;
import com.belbetra.nv.hy.check.CldLimitCheckBean;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean;
import com.belbetra.nv.hy.narrowroad.CldNaRoadManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.Overlay;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;

/**
 * 在A2页面基础上增加的卡车限行逻辑
 */
public class CldModeA2 extends CldModeBaseA2 {
	/**
	 * Ids 100 to 108 are the widgets this page adds; they sit apart from the literal ids bound
	 * below (3, 7 to 11, 14, 18, 19, 21, 23 to 30, 34 to 44, 49, 3000), so each id resolves to one
	 * widget.
	 */
	protected final int WIDGET_ID_BTN_LIMIT_PASS = 100;// 限行按钮
	protected final int WIDGET_ID_BTN_LIMIT_ROAD = 101;// 禁行按钮
	protected final int WIDGET_ID_BTN_LIMIT_CHECK = 102;// 检查点按钮
	protected final int WIDGET_ID_BTN_CLOSE = 103;// 关闭提示按钮
	protected final int WIDGET_ID_LBL_TRAFFIC = 104; // 路况提示
	protected final int WIDGET_ID_LAYER_PROMPT_UNADVOID_HIGH = 105;
	protected final int WIDGET_ID_IMAGE_PROMPT_UNADVOID_HIGH = 106;
	protected final int WIDGET_ID_LAYER_MIDDLE = 107;
	protected final int WIDGET_ID_BTN_SEE = 108;

	@Override
	protected boolean initLayers() {
		// The default shown type is stored before any control exists, so the first updateLimitPos
		// call from initControls highlights the limit-pass icon.
		CldTruckUiUtil.setLimitType("limit_pass");
		bindLayer(49, "layPrompt", false);
		bindLayer(WIDGET_ID_LAYER_PROMPT_UNADVOID_HIGH, "layPrompt2", false);
		// The layer bound as id 49 is fetched again by name into the inherited field and hidden
		// straight away.
		mWalkPromptWidget = getLayer("layPrompt");
		mWalkPromptWidget.setVisible(false);
		bindLayer(3, "layPOI", false);
		bindLayer(3000, "layPage", false);
		// 多路径卡片
		bindLayer(23, "layPath2", false);
		bindLayer(34, "layPath3", false);
		bindLayer(WIDGET_ID_LAYER_MIDDLE, "layMiddle", true);
		return false;
	}

	@Override
	protected boolean initControls() {
		// Shared controls are bound first; the ids below then add this page's buttons and labels
		// on the same click listener.
		CldModeUtils.initCommonControls(this, mClickListener);
		bindControl(WIDGET_ID_BTN_AVOID, "btnRight", mClickListener);
		bindControl(7, "lblLocation",
				mClickListener);
		bindControl(8, "Label2", mClickListener);

		bindControl(10, "lblName", null);
		bindControl(11, "lblDistance", null);
		bindControl(14, "imgToolbar",
				mClickListener);

		bindControl(30, "lblDistance1",
				null);
		bindControl(44, "lblDistance2",
				mClickListener);
		bindControl(21, "btnRecommended2",
				mClickListener);

		bindControl(WIDGET_ID_LBL_TRAFFIC, "lblTraffic2", mClickListener);

		bindControl(WIDGET_ID_IMAGE_PROMPT_UNADVOID_HIGH, "imgBGPrompt",
				mClickListener);// 监听底图：限行消息
		bindControl(WIDGET_ID_BTN_SEE, "btnSee", mClickListener);
		bindControl(WIDGET_ID_BTN_DETAILS, "btnDetails",
				mClickListener);
		bindControl(18, "imgRecommended2",
				mClickListener);
		bindControl(19, "lblRecommended2", mClickListener);
		bindControl(WIDGET_ID_BTN_SIMULATION, "btnSimulation",
				mClickListener);
		bindControl(WIDGET_ID_BTN_START, "btnStart", mClickListener);
		bindControl(WIDGET_ID_BTN_PREFERENCES, "btnPreferences",
				mClickListener);
		bindControl(WIDGET_ID_BTN_BACK, "btnLeft", mClickListener);
		bindControl(WIDGET_ID_BTN_LIMIT_PASS, "btnLimit", mClickListener);
		bindControl(WIDGET_ID_BTN_LIMIT_ROAD, "btnNarrowRoad", mClickListener);
		bindControl(WIDGET_ID_BTN_LIMIT_CHECK, "btnCheckpoint", mClickListener);
		bindControl(WIDGET_ID_BTN_CLOSE, "btnClose3", mClickListener);
		bindControl(9, "imgFoundWay", null);

		bindControl(35, "btnRecommended",
				mClickListener);
		bindControl(36, "btnShortest",
				mClickListener);
		bindControl(37, "btnOther",
				mClickListener);
		bindControl(38, "lblMinutes1", null);
		bindControl(39, "lblMinutes2", null);
		bindControl(40, "lblMinutes3", null);
		bindControl(41, "lblKM1", null);
		bindControl(42, "lblKM2", null);
		bindControl(43, "lblKM3", null);
		bindControl(24, "btnRecommended1",
				mClickListener);
		bindControl(25, "btnShortest1",
				mClickListener);
		bindControl(26, "lblMinutes4",
				null);
		bindControl(27, "lblMinutes5",
				null);
		bindControl(28, "lblKM4",
				null);
		bindControl(29, "lblKM5",
				null);
		// Only the portrait layout writes the start and destination names into labels 7 and 8;
		// landscape leaves them as they are.
		if (isPortrait) {
			HFLabelWidget mlblLocation = getLabel(7);
			HFLabelWidget mLabel2 = getLabel(8);
			mlblLocation.setText(CldRoute.getStart().uiName);
			mLabel2.setText(CldRoute.getDestination().uiName);
		}
		// Badges and the route card are filled once here; later changes arrive through the message
		// handler, clicks and the resume hooks.
		updateLimitPos();
		updatePrompt(); // 隐藏提示层
		updatePathCard(); // 更新路径卡片显示
		return false;
	}

	/**
	 * 更新卡车模式限行禁行面板标注显示
	 * 
	 * */
	private void updateLimitPos() {
		// Counts are taken per selected path only when several route results exist, none is chosen
		// yet and the plan option has bit 8 set; in every other case the managers' overall counts
		// are used.
		CldLog.d("clp", "A2 updateLimitPos");
		updatePrompt2(); // 限高限宽提示
		// 获取标注数
		int mLimitNum = 0;
		int mNaRoadNum = 0;
		int mCheckNum = 0;
		// With exactly one route result the inner else branch runs, giving the same overall counts
		// as the outer else.
		if (!(CldRoute.isMulRouteSelected()) && CldRoute.getNumOfMulRoute() > 0
				&& 8 == (CldRoute
						.getPlanOption() & 8)) {
			// 多条路径时，统计当前选中路径的标注数
			if (CldRoute.getNumOfMulRoute() > 1) {
				// Out-parameter holders filled by the manager; only the limit count is read, and
				// the narrow-road count stays 0 on this multi-path branch.
				HPDefine.HPIntResult numOfLimit = new HPDefine.HPIntResult();
				HPDefine.HPIntResult numOfTruck = new HPDefine.HPIntResult();
				CldLimitManager.getInstance().getNumOfLimitAndTruckCheck(
						curSelectPathIndex, numOfLimit, numOfTruck);
				mLimitNum = numOfLimit.getData();
				mCheckNum = CldCheckManager.getInstance().getMulCheckNum(
						curSelectPathIndex);
			} else {
				mLimitNum = CldLimitManager.getInstance().getLimitNum();
				mNaRoadNum = CldNaRoadManager.getInstance().getNarrowRoadNum();
				mCheckNum = CldCheckManager.getInstance().getCheckNum();
			}
		} else {
			// 相反的情况使用的标注数
			mLimitNum = CldLimitManager.getInstance().getLimitNum();
			mNaRoadNum = CldNaRoadManager.getInstance().getNarrowRoadNum();
			mCheckNum = CldCheckManager.getInstance().getCheckNum();
		}
		// 设置限行标注提醒面板
		HFButtonWidget btnUpdate1 = this.getButton("btnUpdate1");
		if (mLimitNum > 0) {
			// Each badge is capped at two digits: a count of 150 shows "99", 7 shows "7", and zero
			// or a negative count shows "0".
			mLimitNum = (mLimitNum >= 99) ? 99 : mLimitNum;
			btnUpdate1.setText(mLimitNum + "");
		} else {
			btnUpdate1.setText("0");
		}
		// 设置禁行标注提醒面板
		HFButtonWidget btnUpdate2 = this.getButton("btnUpdate2");
		if (mNaRoadNum > 0) {
			mNaRoadNum = (mNaRoadNum >= 99) ? 99 : mNaRoadNum;
			btnUpdate2.setText(mNaRoadNum + "");
		} else {
			btnUpdate2.setText("0");
		}
		// 设置检查点标注提醒面板
		HFButtonWidget btnUpdate3 = this.getButton("btnUpdate3");
		if (mCheckNum > 0) {
			mCheckNum = (mCheckNum >= 99) ? 99 : mCheckNum;
			btnUpdate3.setText(mCheckNum + "");
		} else {
			btnUpdate3.setText("0");
		}
		// 设置限行，禁行，检查点的标题图片，按当前选中的类型切换图标
		HFImageWidget imgLimit = this
				.getImage("imgLimit");
		HFImageWidget imgNarrowRoad = this
				.getImage("imgNarrowRoad");
		HFImageWidget imgCheckpoint = this
				.getImage("imgCheckpoint");
		// Each icon takes its first drawable id when its type is the one shown, otherwise its
		// second, so exactly one of the three looks selected.
		String mType = CldTruckUiUtil.getShowLimitType();
		CldModeUtils.setWidgetDrawable(imgLimit,
				"limit_pass".equals(mType) ? 74660 : 74662);
		CldModeUtils.setWidgetDrawable(imgNarrowRoad,
				"limit_road".equals(mType) ? 74670 : 74672);
		CldModeUtils.setWidgetDrawable(imgCheckpoint,
				"limit_check".equals(mType) ? 74680 : 74682);
		// Markers are redrawn after the type and counts change, so the map matches the badges.
		CldTruckUiUtil.drawLimitMarker(null);
	}

	/**
	 * 
	 * 关闭模式窗口时调用
	 * 
	 */
	@Override
	protected void closeA2() {
		// Both route-preference flags are reset before the base class closes the page.
		CldRoutePreUtil.isLimitDrive(false);
		CldDriveRouteUtil.isWayBillRoute = false;
		super.closeA2();
	}

	@Override
	protected void initData() {
		CldLog.d("clp", "A2 initData");
		mMapWidget = this.getMapWidget();
		mMapView = sysEnv.getMapView();
		// 清理地图搜索结果数据
		CldSearchResultUtil.clearSearchResultData();
		// 设置为北向上
		CldMapApi.setMapAngleView(0);
		rSPoiUtil = new CldRSPoiUtil(this);// 途经点设置类
		curSelectPathIndex = 1;// 记录当前选中的路径，默认是推荐路线
		CldGuideRecord.getInStance().setUserSetDest(
				CldRoute.getDestination());// 记录用户设置的目的地
		CldWaterManager.setVisible(false);// 不显示路线的水滴
		HFLayerWidget mTitleToolBar = getLayer("layTitlebar"); // 标题栏目
		HFLayerWidget mLayToolBar = getLayer("layToolbar"); // 下面底部工具条
		// Worked example: a 1920-high map with a 200-high toolbar, a 150-high title bar and a
		// scaled 10 gives 1920 - 200 - 150 + 10 = 1580; with the title bar's top at 0, the view
		// starts at 150.
		wholeRouteWidthP = mMapWidget.getObject().getWidth();
		wholeRouteHeightP = mMapWidget.getObject().getHeight()
				- mLayToolBar.getBound().getHeight()
				- mTitleToolBar.getBound().getHeight()
				+ CldModeUtils.getScaleY(10);
		wholeRouteLeftP = 0;
		wholeRouteTopP = mTitleToolBar.getBound().getTop()
				+ mTitleToolBar.getBound().getHeight();
		// 让路线全览，显示在标题栏与底部工具条之间
		if (!CldMapApi.isWholeRoute()) {
			CldLog.i("rp", "CldMapApi.isWholeRoute()2"
					+ CldMapApi.isWholeRoute());
			CldMapApi.showWholeRoute(wholeRouteLeftP, wholeRouteTopP,
					wholeRouteWidthP, wholeRouteHeightP);
			CldLog.i("wr", "输入：wholeRouteLeftP:" + wholeRouteLeftP
					+ "  wholeRouteTopP:" + wholeRouteTopP
					+ "  wholeRouteWidthP:" + wholeRouteWidthP
					+ "  wholeRouteHeightP:" + wholeRouteHeightP);
			CldLog.i("rp", "CldMapApi.isWholeRoute()3"
					+ CldMapApi.isWholeRoute());
			CldMapController.getInstatnce().updateMap(true);
		}
		CldModeUtils.switchMapShowCtrl(true);
		CldRoute.setRouteShowMode(0);
	}

	/** 刷新路径卡片显示 */
	@Override
	protected void updatePathCard() {
		CldLog.d("clp", "A2 updatePathCard");
		// The same condition as in updateLimitPos picks the per-path cards; 1, 2 and 3 routes each
		// fill a different layout, and a larger count fills no card but still highlights the
		// selected path.
		if (!(CldRoute.isMulRouteSelected()) && CldRoute.getNumOfMulRoute() > 0
				&& 8 == (CldRoute
						.getPlanOption() & 8)) {
			if (CldRoute.getNumOfMulRoute() == 1) {
				// 隐藏多路径显示卡片
				CldModeUtils.setLayerVisible(this,
						23, false);
				CldModeUtils.setLayerVisible(this,
						34, false);
				HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
				HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
				// The single route is also selected. Label 10 shows the distance value through
				// formateTime, followed by the time value through formateString in parentheses.
				CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);
				CldRoute.selectMulRoute(1);
				CldModeUtils.setWidgetVisible(this,
						10, true);
				HFLabelWidget time = getLabel(10);
				time.setText(CldDriveRouteUtil.formateTime(disResult.getData())
						+ "("
						+ CldDriveRouteUtil
								.formateString(timeResult.getData()) + ")");
				CldModeUtils.setWidgetVisible(this,
						11, true);
				HFLabelWidget distance = getLabel(11);
				HFLabelWidget lblTraffic2 = getLabel(WIDGET_ID_LBL_TRAFFIC);
				distance.setText(CldLimitUtils.getShowContent(1));
				lblTraffic2.setText(getHighAndTraffic());
			} else if (CldRoute.getNumOfMulRoute() == 2) {
				// 显示两条的路径卡片
				CldModeUtils.setLayerVisible(this,
						23, true);
				CldModeUtils.setLayerVisible(this,
						34, false);
				// One pair of holders is reused for each route index; every getMulRouteDisAndTime
				// call overwrites both values before they are read.
				HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
				HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
				CldModeUtils.setWidgetVisible(this,
						10, false);
				CldModeUtils.setWidgetVisible(this,
						11, false);
				CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);
				HFLabelWidget time = getLabel(26);
				time.setText(CldDriveRouteUtil.formateString(timeResult
						.getData()));
				HFLabelWidget dis = getLabel(28);
				dis.setText(CldDriveRouteUtil.formateTime(disResult.getData()));
				CldRoute.getMulRouteDisAndTime(2, disResult, timeResult);
				time = getLabel(27);
				time.setText(CldDriveRouteUtil.formateString(timeResult
						.getData()));
				dis = getLabel(29);
				dis.setText(CldDriveRouteUtil.formateTime(disResult.getData()));
				// The path buttons and label 30 follow curSelectPathIndex, so a selection made
				// earlier survives a card rebuild.
				setSelectPathBtn(curSelectPathIndex);
				HFLabelWidget dis2 = getLabel(30);
				dis2.setText(CldLimitUtils.getShowContent(curSelectPathIndex));
				CldRoute.highlightMulRoute(curSelectPathIndex);// 路径显示
			} else if (CldRoute.getNumOfMulRoute() == 3) {
				CldModeUtils.setLayerVisible(this,
						34, true);
				CldModeUtils.setLayerVisible(this,
						23, false);
				CldModeUtils.setWidgetVisible(this,
						10, false);
				CldModeUtils.setWidgetVisible(this,
						11, false);
				HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
				HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
				CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);
				HFLabelWidget time = getLabel(38);
				time.setText(CldDriveRouteUtil.formateString(timeResult
						.getData()));
				HFLabelWidget dis = getLabel(41);
				dis.setText(CldDriveRouteUtil.formateTime(disResult.getData()));
				CldRoute.getMulRouteDisAndTime(2, disResult, timeResult);
				time = getLabel(39);
				time.setText(CldDriveRouteUtil.formateString(timeResult
						.getData()));
				dis = getLabel(42);
				dis.setText(CldDriveRouteUtil.formateTime(disResult.getData()));
				CldRoute.getMulRouteDisAndTime(3, disResult, timeResult);
				time = getLabel(40);
				time.setText(CldDriveRouteUtil.formateString(timeResult
						.getData()));
				dis = getLabel(43);
				dis.setText(CldDriveRouteUtil.formateTime(disResult.getData()));
				// The three-route card uses label 44 for the selected path's limit summary, where
				// the two-route card uses label 30.
				setSelectPathBtn(curSelectPathIndex);
				HFLabelWidget dis3 = getLabel(44);
				dis3.setText(CldLimitUtils.getShowContent(curSelectPathIndex));
			}
			CldRoute.highlightMulRoute(curSelectPathIndex);// 路径显示
		} else { // 相反的情况，直接显示一条路线
			CldModeUtils.setLayerVisible(this,
					23, false);
			CldModeUtils.setLayerVisible(this,
					34, false);
			HPDefine.HPLongResult out_lpRemDistance = new HPDefine.HPLongResult();
			HPDefine.HPLongResult out_lpRemTime = new HPDefine.HPLongResult();
			// Index -1 asks for the current route; if either remaining value comes back 0, both
			// are taken from the guidance info instead.
			CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance,
					out_lpRemTime);
			int remDis = out_lpRemDistance.getData();
			int remTime = out_lpRemTime.getData();
			if (remDis == 0 || remTime == 0) {
				HPGuidanceAPI.HPGDInfo hpGde = CldGuide.getGdInfo(false);
				remDis = hpGde.lRemDistance;
				remTime = hpGde.lRemTime;
			}
			CldModeUtils
					.setWidgetVisible(this, 10, true);
			CldModeUtils.setWidgetVisible(this,
					11, true);
			HFLabelWidget time = getLabel(10);
			time.setText(CldDriveRouteUtil.formateTime(remDis) + "("
					+ CldDriveRouteUtil.formateString(remTime) + ")");
			HFLabelWidget distance = getLabel(11);
			distance.setText(CldLimitUtils.getShowContent(-1));
			HFLabelWidget lblTraffic2 = getLabel(WIDGET_ID_LBL_TRAFFIC);
			lblTraffic2.setText(getHighAndTraffic());
		}
		// In every branch the enterprise-route label and image follow
		// CldWayBillRoute.isEnterpriseRouteActive.
		HFLabelWidget lblRecommend2 = getLabel(19);
		HFImageWidget imgRecommend2 = getImage("imgRecommended");
		lblRecommend2.setVisible(CldWayBillRoute.isEnterpriseRouteActive);
		imgRecommend2.setVisible(CldWayBillRoute.isEnterpriseRouteActive);
	}

	/**
	 * 高速和路况信息
	 * 
	 * */
	private String getHighAndTraffic() {
		// Example: with no highway distance and 12 traffic lights the text is "红绿灯:12个"; with both
		// values zero it stays empty.
		String mReText = "";
		int mHighDis = CldRoute.getTotalHightWayDisOfRoute(-1);// 高速里程
		if (mHighDis > 0) {
			mReText = "经过" + CldDriveRouteUtil.formateTime(mHighDis) + "高速"
					+ "  ";
		}
		// 信号灯数目
		int count = CldRoute.getTrafficLightCount();
		if (count > 0) {
			mReText += "红绿灯:" + count + "个";
		}
		return mReText;
	}

	private void requestData() {
		CldLog.i("clp", "requestData ----");
		// Only the queries are restarted here; the badge counts are recomputed later, by
		// updateLimitPos.
		CldLimitManager.getInstance().reNew();// 查询限行通知
		CldNaRoadManager.getInstance().reNew();// 查询禁行通知
		CldCheckManager.getInstance().reNew();// 检查点通知
	}

	// 限高限宽提示
	private void updatePrompt2() {
		// The height or width prompt layer (id 105) is visible exactly when such a limit exists on
		// the route.
		boolean hasLimit = CldLimitUtils.hasLimitHighOrWidth(); // 是否有限高或限宽
		HFLayerWidget layer_limit_prompt = getLayer(WIDGET_ID_LAYER_PROMPT_UNADVOID_HIGH);
		layer_limit_prompt.setVisible(hasLimit);
	}

	// 隐藏提示层
	private void updatePrompt() {
		// The same layer is hidden by the close button in onClickPrimary.
		getLayer("layPrompt1").setVisible(false);
	}

	@Override
	public boolean onHanderPrimaryMsg(Context context, Message msg) {
		// Only message 2008 can return true, and only when a marker popup was showing and has been
		// cleared; every other path returns false.
		switch (msg.what) {
		case 2008:
			if (CldHyClickMarkerApi.getInstance().isShowMarker()) {
				CldHyClickMarkerApi.getInstance().clear();
				return true;
			}
			break;
		case 2013:
		case 2014:
		// These three messages re-query the managers and rebuild the route card; the visibility
		// lines below repeat what updatePathCard already set.
		case 2316:
			requestData();
			updatePathCard();
			HFLabelWidget lblRecommend2 = getLabel(19);
			HFImageWidget imgRecommend2 = getImage("imgRecommended");
			lblRecommend2.setVisible(CldWayBillRoute.isEnterpriseRouteActive);
			imgRecommend2.setVisible(CldWayBillRoute.isEnterpriseRouteActive);
			break;
		case 2088:
			// The navigation refresh type is set before the re-query, unlike the 2013, 2014 and
			// 2316 case.
			CldGuide.setNaviRefreshType(1);
			requestData();
			updatePathCard();
			break;
		case 2051:
		case 2052:
		case 2053:
			// These messages carry the tapped map marker in msg.obj.
			dealClickLimit(msg);
			break;
		case 2312:
			updateLimitPos();
			CldMapController.getInstatnce().updateMap(true);
			break;
		case 2313:
			updateLimitPos();
			CldMapController.getInstatnce().updateMap(true);
			break;
		case 2314:
			updateLimitPos();
			CldMapController.getInstatnce().updateMap(true);
			break;
		case 2273:
			CldWayBillUiUtil.jumpToY28(false, 1);
			break;
		default:
			break;
		}
		return false;
	}

	private void dealClickLimit(Message msg) {
		// msg.obj is cast to Overlay and then to MapMarker, so any other object throws
		// ClassCastException. mPoint stays null when the marker data is none of the three bean
		// types.
		final Overlay mOverlay = (Overlay) msg.obj;
		final MapMarker lMark = (MapMarker) mOverlay;
		final Object mLObj = lMark.getDataEx();
		showViaPoint(false);// 隐藏途经点
		HPDefine.HPWPoint mPoint = null;
		if (mLObj instanceof CldLimitInfoBean) {
			mPoint = ((CldLimitInfoBean) mLObj).mHPWPoint;
		} else if (mLObj instanceof CldLimitCheckBean) {
			mPoint = ((CldLimitCheckBean) mLObj).mHPWPoint;
		} else if (mLObj instanceof CldNaRoadInfoBean) {
			mPoint = ((CldNaRoadInfoBean) mLObj).mHPWPoint;
		}
		// The marker popup opens only in onMoveEnd, after the map has finished its smooth move to
		// the point.
		CldModeUtils.smoothMoveMap(this, CldMapApi.getBMapCenter(), mPoint, true,
				new CldModeUtils.ISmoothMoveMapListener() {
					@Override
					public void onMoveEnd(HPDefine.HPWPoint targetPoint) {
						CldHyClickMarkerApi.getInstance().clickLimit(mLObj);
					}
				});
	}

	@Override
	public void onResume() {
		// Counts are refreshed before markers are switched on and before the base resume runs.
		refreshDataView();
		CldTruckUiUtil.changeShowMarker(true);
		super.onResume();
	}

	/**
	 * 刷新界面数据
	 */
	private void refreshDataView() {
		// The flag is cleared before updating, so later resumes skip the refresh until something
		// sets it again.
		if (CldLimitRefreshApi.getInstance().isNeedRefresh("A2")) {
			CldLimitRefreshApi.getInstance().setNeedRefresh("A2", false);
			CldLog.i("clp", "A2界面数据刷新");
			updateLimitPos();
		}
	}

	@Override
	public void onPause() {
		// Marker display is switched off while the page is paused; onResume and onReEnter switch
		// it back on.
		CldTruckUiUtil.changeShowMarker(false);
		super.onPause();
	}

	/** 重新进入界面 */
	@Override
	protected boolean onReEnter() {
		refreshDataView();
		CldTruckUiUtil.changeShowMarker(true);
		// Unlike onResume, re-entry also redraws the markers straight away, even when no refresh
		// was flagged.
		CldTruckUiUtil.drawLimitMarker(null);
		return super.onReEnter();
	}

	@Override
	public boolean onClickPrimary(HFBaseWidget sender) {
		// An open marker popup is dismissed before the click is dispatched, but only for widgets
		// that isNeedClear accepts.
		if (CldHyClickMarkerApi.getInstance().isShowMarker()
				&& CldHyClickMarkerApi.getInstance().isNeedClear(sender)) {
			CldHyClickMarkerApi.getInstance().clear();
		}
		int id = sender.getId();
		switch (id) {
		case WIDGET_ID_BTN_LIMIT_PASS:// 限行
			// Each of the three type buttons stores its type, then updateLimitPos swaps the icons
			// and redraws the markers, and the map is refreshed.
			CldTruckUiUtil.setLimitType("limit_pass");
			updateLimitPos();
			CldMapController.getInstatnce().updateMap(true);
			break;
		case WIDGET_ID_BTN_LIMIT_ROAD:// 禁行
			CldTruckUiUtil.setLimitType("limit_road");
			updateLimitPos();
			CldMapController.getInstatnce().updateMap(true);
			break;
		case WIDGET_ID_BTN_LIMIT_CHECK:// 检查点
			CldTruckUiUtil.setLimitType("limit_check");
			updateLimitPos();
			CldMapController.getInstatnce().updateMap(true);
			break;
		case WIDGET_ID_BTN_CLOSE:// 关闭提示
		{
			HFLayerWidget layPrompt1 = getLayer("layPrompt1");
			layPrompt1.setVisible(false);
		}
			break;
		case WIDGET_ID_IMAGE_PROMPT_UNADVOID_HIGH: // 限行点击
		case WIDGET_ID_BTN_SEE:
			// Both the prompt's background image and the see button open the CldModeY36 page.
			HFModesManager.createMode(CldModeY36.class);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected boolean onClose() {
		// The three managers' data and any marker popup are cleared before the base class closes
		// the page.
		CldLimitManager.getInstance().clearCldLimitInfo();
		CldNaRoadManager.getInstance().clearCldLimitInfo();
		CldCheckManager.getInstance().clearCldLimitInfo();
		CldHyClickMarkerApi.getInstance().clear();
		return super.onClose();
	}
}
