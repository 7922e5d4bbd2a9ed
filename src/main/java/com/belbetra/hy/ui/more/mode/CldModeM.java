/*
 * Builds and drives a four-group expandable "more" page and routes every tap on it to another
 * mode, a service or an app-level action. onInit runs initControls, initDatas, initLayers and
 * checkShowStarGuide in that order. initControls creates mListener and mListMore, which initDatas
 * and the layer setters need. initLayers binds the guide layers that checkShowStarGuide reads. The
 * four overridden setters (user center, car service, tools, set-up) fill the widgets of each group
 * layer and recompute their positions and heights from runtime flags. HMIOnMessageListener and the
 * inner handler react to message codes by changing fields such as mLoadWeather, mLoadPM25 and
 * isClickOffMapIcon, then call updateListView so the setters run again with the new state.
 */
package com.belbetra.hy.ui.more.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.frame.CldNaviManager;
import com.belbetra.cm.ui.startup.util.CldStartUpUtil;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.claim.util.CldUiClaimUtil;
import com.belbetra.cm.ui.edog.util.CldEDogUtil;
import com.belbetra.cm.ui.favorites.mode.CldModeM4;
import com.belbetra.cm.ui.favorites.mode.CldModeM46;
import com.belbetra.cm.ui.mapmgr.mode.CldModeD1;
import com.belbetra.cm.ui.mapmgr.util.CldMapmgrUtil;
import com.belbetra.cm.ui.more.mode.CldModeLibM;
import com.belbetra.cm.ui.more.mode.CldModeM2;
import com.belbetra.cm.ui.popularize.CldModeM1;
import com.belbetra.cm.ui.popularize.util.CldPopularizeTipsUtil;
import com.belbetra.cm.ui.popularize.util.CldPopularizeUtil;
import com.belbetra.cm.ui.scan.mode.CldModeM9;
import com.belbetra.cm.ui.scan.util.CldQrScanShare;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.callnavi.CldCallNaviUtil;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.cm.util.guide.BubbleTipsUtils;
import com.belbetra.cm.util.guide.CldGuideMessageManager;
import com.belbetra.cm.util.guide.GuideSharePreUtils;
import com.belbetra.cm.util.more.CldMoreServiceMgr;
import com.belbetra.cm.util.more.CldMoreUtil;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.cm.util.ucenter.CldKMessageUtil;
import com.belbetra.hy.ui.accredit.mode.CldAccreditQueryCarUtil;
import com.belbetra.hy.ui.certify.mode.CldModeY38;
import com.belbetra.hy.ui.companystore.mode.CldModeY16;
import com.belbetra.hy.ui.more.util.CldDriverUtil;
import com.belbetra.hy.ui.navi.mode.CldModeM21;
import com.belbetra.hy.ui.truck.mode.CldModeY1;
import com.belbetra.hy.ui.waybill.mode.CldWayUtil;
import com.belbetra.hy.util.companystore.CldCompanyStoreUtil;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.hy.util.waybill.CldWayBillUtil;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.favorites.FavoriteManager;
import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.account.bean.CldLicenceInfo;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.logo.CldKLogoAPI;
import com.belbetra.setting.CldSetting;
import com.belbetra.wifiap.WifiApOp;

import hmi.packages.HPGLRenderer;

/**
 * Mode for the "more" page, extending CldModeLibM. It supplies the widget IDs, layer setters and
 * message handling, and uses inherited fields such as mListMore, btnLeft, btnRight,
 * imgHeadPortrait, popWin, titleHeight and mScrollState.
 */
public class CldModeM extends CldModeLibM{

	private final String TAG = "CldModeM";
	/**
	 * Adapter set on mListMore in initDatas; it stays null if the list widget was not found.
	 */
	private HMIMoreAdapter mAdapter; 
	/**
	 * Single click listener shared by every registered widget; onClick dispatches on the widget
	 * ID, so each WIDGET_ID_* value must stay unique.
	 */
	private HMIOnCtrlClickListener mListener;
	/**
	 * Widget IDs passed to initControl and initLayControl and matched again in
	 * HMIOnCtrlClickListener.onClick; the layout widget names they bind to are given at each
	 * registration call.
	 */
	private final int WIDGET_ID_LIST_MORE = 1;
	private final int WIDGET_ID_BTN_MSG = 2;
	private final int WIDGET_ID_BTN_BACK = 3;
	//个人信息
	private final int WIDGET_ID_IMG_USERHEAD = 4;
	private final int WIDGET_ID_BTN_LOGIN_REGISTER = 5; 
	private final int WIDGET_ID_BTN_USERINFO = 6;
	//货车助手
	private final int WIDGET_ID_BTN_KEYCALL = 7; 
	private final int WIDGET_ID_BTN_GENERATION = 8; 
	private final int WIDGET_ID_BTN_CALCULATE = 9; 
	private final int WIDGET_ID_BTN_PRICE = 10; 
	private final int WIDGET_ID_BTN_WIRELESS = 11; 
	private final int WIDGET_ID_BTN_BLUETOOTH = 12;
	private final int WIDGET_ID_BTN_ENTERPRICE = 13;
	private final int WIDGET_ID_BTN_WAYBILL = 14;
	//工具箱
	private final int WIDGET_ID_IMG_UPDATE = 15;
	private final int WIDGET_ID_LBL_UPDATE = 16;
	private final int WIDGET_ID_BTN_OFFMAP = 17;
	private final int WIDGET_ID_BTN_METRO = 18;
	private final int WIDGET_ID_BTN_COLLECT = 19;
	private final int WIDGET_ID_BTN_QR = 20;
	private final int WIDGET_ID_BTN_CARPARAM = 21;
	private final int WIDGET_ID_BTN_ELOG = 22;
	private final int WIDGET_ID_BTN_CHECKCAR = 23;
	//设置
	private final int WIDGET_ID_BTN_SET = 24;
	private final int WIDGET_ID_BTN_FEEDBACK = 25;
	private final int WIDGET_ID_BTN_ACTIVITY = 26;
	private final int WIDGET_ID_BTN_EXITAPP= 27;
	//恒星引导
	private final int WIDGET_ID_LAY_GUIDE = 28;
	private final int WIDGET_ID_BTN_SITE = 29;
	private final int WIDGET_ID_BTN_MERCHANT = 30;
	private final int WIDGET_ID_LAY_GUIDE1 = 31;
	
	/**
	 * Passed as the second argument of HFModesManager.createMode for the collect, activity and
	 * settings modes.
	 */
	private static final int MODE_PRIVATE = 0;// 启动状态
	//个人中心-恒星图标
	private HFImageWidget mImgStar;
	//工具箱- 电子狗圈圈
	private HFButtonWidget btnEdogWidget;
	//设置--活动圈圈
	private HFImageWidget imgUpdate2;
	
	/**
	 * Number of car-service buttons per row; both the row count in setCarServiceLayer and the grid
	 * placement in resetWidgetBundle divide by it.
	 */
	private final int COUNT_SERVICE_WIDTH = 3;
	
	/**
	 * Set when the offline-map button is tapped. setToolsLayer then hides the update marker even
	 * when CldMapmgrUtil.hasUpdate() is true, and nothing shown resets it for this mode instance.
	 */
	private boolean isClickOffMapIcon = false;
	/**
	 * True after message 2165 and false after 2166. When true, setUserCenterLayer reads the stored
	 * weather even if the located city id differs from the last weather city id.
	 */
	private boolean mLoadWeather = false;
	/**
	 * Same role as mLoadWeather for the PM2.5 values, toggled by messages 2167 and 2168.
	 */
	private boolean mLoadPM25 = false;
	/**
	 * Set by getCertifyMsg from the licence status; together with the login state it decides
	 * whether the star icon in the user-center layer is visible.
	 */
	private Boolean isStartUser = false;
	
	/**
	 * The e-dog guide is only queued here as message 2215. It is shown later by
	 * HMIOnMessageListener, so the guide manager can order it with other "M" guide messages.
	 */
	@Override
	protected boolean onInit() {
		initIntent();
		initControls();
		initDatas();
		initLayers();
		checkShowStarGuide();
		//电子狗引导气泡
		if(!GuideSharePreUtils.hasGuide(GuideSharePreUtils.GuideType.M_EDOG)){
			// Queued only while the M_EDOG guide flag is unset; the 2215 handler sets that flag
			// once the bubble is shown, so the bubble appears at most once.
			CldGuideMessageManager.getInstance("M").addMessage(2215, 23, 1000, null);
		}
		
		return true;
	}

	private void initIntent() {
	}
	
	@Override
	protected boolean initControls() {
		setOnMessageListener(new HMIOnMessageListener());
		mListener= new HMIOnCtrlClickListener();
		CldModeUtils.initControl(WIDGET_ID_BTN_MSG, this, "btnRight", mListener);
		CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft", mListener);
		// btnLeft and btnRight are fetched again by ID after initControl so the inherited fields
		// refer to the same widgets the click listener handles.
		btnLeft = getButton(WIDGET_ID_BTN_BACK);
		btnRight = getButton(WIDGET_ID_BTN_MSG);
		lblUpdate = (HFLabelWidget) CldModeUtils.findWidgetByName(this, "lblUpdate");
		imgUpdate1 = (HFImageWidget) CldModeUtils.findWidgetByName(this, "imgUpdate1");
		imgLeft1 = getImage("imgLeft1");
		imgRight1 = getImage("imgRight1");
		// The two title-bar side images start hidden.
		CldModeUtils.setWidgetVisible(false, imgLeft1, imgRight1);
		CldModeUtils.initControl(WIDGET_ID_LIST_MORE, this, "ListMore", null);
		mListMore = (HFExpandableListWidget) CldModeUtils.findWidgetById(this, WIDGET_ID_LIST_MORE);
		// Looks up the expandable list by the ID just assigned; initDatas checks it for null
		// before using it.
		CldModeUtils.deleteFadingEdge(mListMore);
		getLayer("layTitlebar");
		// Fixed title height stored in the inherited field.
		titleHeight = 70;
		return true;
	}
	
	/**
	 * Loads certification state, starts background city-location and user-picture work, and
	 * attaches the adapter and listeners to the list. getCertifyMsg runs first so isStartUser is
	 * set before the user-center layer is first built.
	 */
	private void initDatas() {
		getCertifyMsg();
		CldMoreUtil.startLocCityThread();
		CldMoreUtil.startLocCityThread();
		if (mListMore != null) {
			// Identity mapping for the four groups (0→0 … 3→3), so group positions map to
			// themselves.
			int[] groupIndexsMapping = new int[4];
			for (int i = 0; i < groupIndexsMapping.length; i++) {
				groupIndexsMapping[i] = i;
			}
			mListMore.setVisible(true);
			mListMore.setGroupIndexsMapping(groupIndexsMapping);
			mAdapter = new HMIMoreAdapter();
			mListMore.setAdapter(mAdapter);
			mListMore.notifyDataChanged();
			mListMore.setOnGroupClickListener(new HMIListGroupClickListener());
			// The scroll listener goes on the underlying Android ExpandableListView, not on the
			// wrapper widget.
			ExpandableListView v = (ExpandableListView) mListMore.getObject();
			v.setOnScrollListener(new MoreScrollListener());
		}
		
		// The user picture thread is started only when no bitmap is cached yet.
		if(CldMoreUtil.userBmp == null){
			CldMoreUtil.startUserPitThread();
		}
		// Connects the Wi-Fi AP link only when it is enabled but not yet connected.
		if (WifiApOp.isEnable() && !WifiApOp.isConnected()) {
			WifiApOp.connect();
			CldLog.p("WifiApOp.connect()---true");
		}
		
		updateMsgCount();
	}
	
	/**
	 * Removes pending 3000 and 3001 messages and then drops the handler. Afterwards onResume and
	 * onReEnter skip their posts, and the message button calls checkEnterpriseMsg directly instead
	 * of through the handler.
	 */
	private void clearGPSHandler() {
		if (handler != null) {
			handler.removeMessages(3000);
			handler.removeMessages(3001);
			handler = null;
		}
	}
	
	/**
	 * When the user info has no licence, isStartUser keeps its previous value rather than
	 * resetting to false.
	 */
	private void getCertifyMsg() {
		CldLicenceInfo licenceInfo = CldKAccountAPI.getInstance().getUserInfoDetail().getLicenceInfo();
		if (licenceInfo != null) {
			//认证状态为2时显示恒星图标
			isStartUser = licenceInfo.status == 2;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Replaces only the height of a widget's bound; left, top and width are kept.
	 */
	private void setHeight(int height, HFBaseWidget mWidget) {
		HFWidgetBound mBound = mWidget.getBound();
		mBound.setHeight(height);
		mWidget.setBound(mBound);
	}
	
	@Override
	protected boolean initLayers() {
		bindLayer(WIDGET_ID_LAY_GUIDE, "layGuide11", false);
		bindLayer(WIDGET_ID_LAY_GUIDE1, "layGuide", false);
		getLayer(WIDGET_ID_LAY_GUIDE).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HFModesManager.createMode(CldModeY38.class);
			}
		});
		
		return false;
	}
	
	@Override
	protected void setUserCenterLayer(final HFLayerWidget layer) {
		if(layer != null){
			imgHeadPortrait = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgHeadPortrait");
			mImgStar = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgStar");
			// The star shows only for a user whose licence status was 2 and who is currently
			// logged in. Logging out hides it even though isStartUser may still be true.
			if(isStartUser && CldKAccountUtil.getInstance().isLogined()){
				mImgStar.setVisibility(View.VISIBLE);
			}else{
				mImgStar.setVisibility(View.INVISIBLE);
			}
			//头像下面的用于显示登陆昵称或文字
			lblLogin = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblLogin");
			HFLabelWidget lblCity = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblCity");
			HFImageWidget imgIcon = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgIcon");
			HFImageWidget imgPM = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgPM");
			HFLabelWidget lblDegree = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblDegree"); 
			HFLabelWidget lblPM = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblPM");
			HFLabelWidget lblState = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblState");
			CldModeUtils.initLayControl(WIDGET_ID_IMG_USERHEAD, layer, "btnLogin", mListener);
			if (lblLogin != null) {
				boolean islogined = CldKAccountUtil.getInstance().isLogined();
				String userName = CldKAccountUtil.getInstance().getUserName();
				String useralias = CldKAccountUtil.getInstance().getUseralias();
				TextView lbl = (TextView) lblLogin.getObject();
				lbl.setSingleLine(false);
				if (islogined) {
					// Aliases longer than 10 characters are cut to 10 and get "..." appended; a
					// 12-character alias becomes 13 characters long.
					if(!TextUtils.isEmpty(useralias) && useralias.length() > 10){
						useralias = useralias.substring(0, 10) + "...";
					}
					// An empty alias, or the placeholder value "未设置", falls back to the account
					// user name.
					boolean isNoUseralias = TextUtils.isEmpty(useralias) || useralias.equals("未设置");
					lbl.setText(isNoUseralias ? userName : useralias);
				} else {
					lbl.setText("你好\n点击这里登录可以享有更多特权");
				}
			}
			//显示天气 city pm weather
			CldMoreUtil.setWidgetsVisible(false, lblCity, lblDegree, lblPM, lblState, imgIcon, imgPM);
			//1 显示城市  2显示pm信息  3显示天气信息
			String cityname = "",pm25 = "", weatherCode = "", weatherTemp = "";
			int pm = -1;
			//2 显示pm2.5
			CldMoreUtil.setWidgetsVisible(false, imgPM, lblPM, lblState); //默认不显示pm
			// Stored PM2.5 values are trusted only after a successful PM2.5 load in this mode, or
			// when the located city matches the city the values were saved for. Otherwise pm stays
			// -1.
			if(mLoadPM25 || CldMoreUtil.locCityId == CldMoreUtil.getLastPM25CityId()){
				pm25 = CldSetting.getString("pm_pm25");  //这里认为已经是城市对应的pm信息
				cityname = CldSetting.getString("pm_cityname");
				// The stored string is parsed as a double and truncated, so "35.8" gives 35. An
				// empty value gives -1, and a non-numeric value would throw NumberFormatException.
				pm = !TextUtils.isEmpty(pm25) ?  (int) Double.parseDouble(pm25) : -1;
			}
			CldMoreUtil.setWeatherPM25Status(pm, imgPM, lblPM, lblState);
			CldLog.p("CldModeMWEAHTHER---pm25cityname--"+cityname + "pm25--"+pm25);

			//3 显示天气信息
			CldMoreUtil.setWidgetsVisible(false, lblDegree, imgIcon);
			// Same city check as for PM2.5. If it passes, cityname is overwritten, so a loaded
			// weather city name wins over the PM2.5 city name.
			if(mLoadWeather || CldMoreUtil.locCityId == CldMoreUtil.getLastWeatherCityId()){
				weatherCode = CldSetting.getString("weather");
				weatherTemp = CldSetting.getString("templete");
				cityname = CldSetting.getString("weather_cityname");
			}
			CldMoreUtil.setWeatherStatusIcon(imgIcon, weatherCode);
			// "~" is appended and then every "~" is removed. A stored "25" becomes "25℃", and any
			// "~" inside the stored temperature is removed as well.
			String content = weatherTemp +"~" + "℃";
			content = content.replace("~", "");
			if(lblDegree != null){
				lblDegree.setText(content);
			}
			// Icon and degree label show only when their stored strings are non-empty, so an empty
			// temperature hides the bare "℃" text.
			CldMoreUtil.setWidgetsVisible(!TextUtils.isEmpty(weatherCode), imgIcon);
			CldMoreUtil.setWidgetsVisible(!TextUtils.isEmpty(weatherTemp), lblDegree);
			CldLog.p("CldModeMWEAHTHER---cityname--"+cityname + "weatherCode--"+weatherCode +"weatherTemp--"+weatherTemp);
			
			if(lblCity != null){
				boolean isHasCity = !TextUtils.isEmpty(cityname);
				cityname = !isHasCity ? "" :cityname;
				lblCity.setText(cityname);
				CldMoreUtil.setWidgetsVisible(isHasCity, lblCity);
			}
			// Without a network connection, all city and weather widgets are hidden regardless of
			// the stored data.
			if (!CldNaviUtil.isNetConnected()) {
				CldMoreUtil.setWidgetsVisible(false, lblCity, lblDegree, lblPM, lblState, imgIcon, imgPM);
			}
			CldMoreUtil.setUserPic(false, imgHeadPortrait);
		}
	}

	@Override
	protected void setCarServiceLayer(HFLayerWidget layer) {
		if (layer != null) {
			CldModeUtils.initLayControl(WIDGET_ID_BTN_KEYCALL, layer, "btnOwner1", mListener);
			HFButtonWidget btnAkey = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnOwner1");
			// 获取图标
			HFImageListWidget imgAkey = (HFImageListWidget) CldModeUtils.findWidgetByName(layer, "imgAkey");
			HFLabelWidget lblDisconnect2 = (HFLabelWidget)CldModeUtils.findWidgetByName(layer, "lblDisconnect2");
			HFImageWidget imgDisconnect2 = (HFImageWidget)CldModeUtils.findWidgetByName(layer, "imgDisconnect2");
			HFImageWidget imgBluetooth2 = (HFImageWidget)CldModeUtils.findWidgetByName(layer, "imgBluetooth2");
			HFLabelWidget lblNum = (HFLabelWidget)layer.findWidgetByName("lblUpdate1");
			lblNum.setVisible(false);
			CldModeUtils.setWidgetVisible(false, lblDisconnect2, imgDisconnect2, imgBluetooth2);
			// Holds height at index 0 and width at index 1 of the first button. resetWidgetBundle
			// uses them as the cell size, and they stay 0 if btnAkey is missing.
			int[] move_singlesize = new int[2];
			//单个按钮的高和宽
			if(btnAkey != null){
				HFWidgetBound bound = btnAkey.getBound();
				move_singlesize[0] = bound.getHeight();
				move_singlesize[1] = bound.getWidth();
			}
			
			CldModeUtils.initLayControl(WIDGET_ID_BTN_GENERATION, layer, "btnOwner2", mListener);
			HFButtonWidget btnGeneration = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnOwner2");
			HFImageListWidget imgGeneration = (HFImageListWidget) CldModeUtils.findWidgetByName(layer, "imgOwner2");
			
			int count_service = 3;
			CldModeUtils.initLayControl(WIDGET_ID_BTN_CALCULATE, layer, "btnOwner3", mListener);
			HFButtonWidget btnCalculate = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnOwner3");
			HFImageListWidget imgCalculate = (HFImageListWidget) CldModeUtils.findWidgetByName(layer, "imgOwner3");
			//司机按钮
			CldModeUtils.initLayControl(WIDGET_ID_BTN_PRICE, layer, "btnOwner4", mListener);
			HFButtonWidget btnBluetooth = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnOwner4");
			HFImageListWidget imgBluetooth = (HFImageListWidget) CldModeUtils.findWidgetByName(layer, "imgOwner4");
			boolean isDriverShow = CldDriverUtil.isShowDriverButton();
			// When shown, the driver button takes slot 4 (row 1, column 0, counting from 0)
			// relative to the first button; its image is moved the same way.
			if(isDriverShow ){
				count_service ++;
				resetWidgetBundle(btnAkey, btnBluetooth, count_service,move_singlesize);
				resetWidgetBundle(imgAkey, imgBluetooth, count_service,move_singlesize);
			}
			CldMoreUtil.setWidgetsVisible(isDriverShow, btnBluetooth, imgBluetooth);
			//企业门店
			CldModeUtils.initLayControl(WIDGET_ID_BTN_ENTERPRICE, layer, "btnOwner5", mListener);
			HFButtonWidget btnWireless = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnOwner5");
			HFImageListWidget imgUpgrade = (HFImageListWidget) CldModeUtils.findWidgetByName(layer, "imgOwner5");
			boolean isShowStore = CldCompanyStoreUtil.isShowEnterpriseStore();
			// count_service is incremented before placement, so the store button gets slot 4 if
			// the driver button is hidden and slot 5 otherwise.
			if(isShowStore){
				count_service ++;
				resetWidgetBundle(btnAkey, btnWireless, count_service,move_singlesize);
				resetWidgetBundle(imgAkey, imgUpgrade, count_service,move_singlesize);
			}
			CldMoreUtil.setWidgetsVisible(isShowStore, btnWireless, imgUpgrade);
			//运单
			CldModeUtils.initLayControl(WIDGET_ID_BTN_WAYBILL, layer, "btnOwner6", mListener);
			HFButtonWidget btnPrice = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnOwner6");
			HFImageListWidget imgPrice = (HFImageListWidget) CldModeUtils.findWidgetByName(layer, "imgOwner6");
			HFLabelWidget lblNum1 = (HFLabelWidget)layer.findWidgetByName("lblUpdate2");
			boolean isShowWayBill = CldWayBillUtil.getInstance().isLoginAndJoinGroup();
			//运单角标显示
			if(isShowWayBill){
				count_service ++;
				resetWidgetBundle(btnAkey, btnPrice, count_service,move_singlesize);
				resetWidgetBundle(imgAkey, imgPrice, count_service,move_singlesize);
				resetWidgetBundle(lblNum, lblNum1, count_service,move_singlesize);
				if(CldWayBillUtil.getInstance().getNoRedNum() > 0){
					lblNum1.setVisible(true);
					// Counts above 99 are displayed as "99".
					lblNum1.setText(CldWayBillUtil.getInstance().getNoRedNum() > 99 ? "99" : CldWayBillUtil.getInstance().getNoRedNum() + "");
				}else{
					lblNum1.setVisible(false);
				}
			}else{
				lblNum1.setVisible(false);
			}
			CldMoreUtil.setWidgetsVisible(isShowWayBill, btnPrice, imgPrice);
			
			//设置背景控件的高度
			HFImageWidget imgBGOwner = (HFImageWidget) CldModeUtils.findWidgetByName(layer,"imgBGOwner");
			int btnAkeyHeight = btnAkey == null ? 0 :btnAkey.getBound().getHeight();
			
			//4.determine listitem height by button number, each 3 buttons are in the same line
			int mNeedHeight = 0;
			// Ceiling division: 3 buttons give 1 row, and 5 give 5/3=1 with remainder 2, so 2
			// rows. For 2 rows the height is 2*btnAkeyHeight plus the scaled 70.
			int count_row = count_service/COUNT_SERVICE_WIDTH;
			count_row = count_service % COUNT_SERVICE_WIDTH == 0 ? count_row : (count_row + 1);
			mNeedHeight += count_row*btnAkeyHeight + CldModeUtils.getScaleY(70);
			// The list item is measured and then sized to the computed height, then a redraw is
			// requested.
			View mView = layer;
			CldModeUtils.measureView(mView);
			AbsListView.LayoutParams mLp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mNeedHeight);
			// 5.set listitem param
			layer.setLayoutParams(mLp);
			layer.postInvalidate();
			
			//6.set background param,it is useless but don't delete
			HFWidgetBound mBound = imgBGOwner.getBound();
			mBound.setHeight(mNeedHeight);
			imgBGOwner.setBound(mBound);
			//设置列表的背景高度
			if(count_service > 3){
				CldFeedbackUtils.setListLayerHeight(430, layer); //350+80 = 430
				setHeight(CldModeUtils.getScaleY(360),layer.findWidgetByName("imgBGOwner"));  //280+80 = 360
			}else{
				CldFeedbackUtils.setListLayerHeight(250,layer);
				setHeight(CldModeUtils.getScaleY(180),layer.findWidgetByName("imgBGOwner"));
			}
		}
	}

	/**
	 * 工具箱选项
	 */
	@Override
	protected void setToolsLayer(HFLayerWidget layer) {
		// Wires the toolbox buttons and keeps the e-dog button in btnEdogWidget, which the 2215
		// guide handler uses as the bubble anchor.
		if (layer != null) {
			CldModeUtils.initLayControl(WIDGET_ID_BTN_OFFMAP, layer, "btnOfflineMaps", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_METRO, layer, "btnSubwayMap", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_COLLECT, layer, "btnFavorites", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_QR, layer, "btnFlicking", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_CARPARAM, layer, "btnWagonparameter", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_CHECKCAR, layer, "btnCheckcar", mListener);
			HFImageWidget imgUpdate = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgUpdate");
			btnEdogWidget = (HFButtonWidget)CldModeUtils.initLayControl(WIDGET_ID_BTN_ELOG, layer, "btnElectronic", mListener);
			//显示离线地图更新标识
			boolean isUpdate = CldMapmgrUtil.hasUpdate();
			if(imgUpdate != null){
				imgUpdate.setVisible(isUpdate);
				// A tap on the offline-map button suppresses the update marker from then on, even
				// when an update is still reported.
				if (isClickOffMapIcon) {
					imgUpdate.setVisible(false);
				}
			}
		}
	}

	@Override
	protected void setSetUpLayer(HFLayerWidget layer) {
		if (layer != null) {
			CldModeUtils.initLayControl(WIDGET_ID_BTN_ACTIVITY, layer, "btnActivity", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_SET, layer, "btnSetUp", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_FEEDBACK, layer, "btnFeedback", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_SITE, layer, "btnSite", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_MERCHANT, layer, "btnMerchant", mListener);
			CldModeUtils.initLayControl(WIDGET_ID_BTN_EXITAPP, layer, "btnSignout", mListener);
			HFImageWidget imgGift = (HFImageWidget) CldModeUtils.findWidgetByName(layer,"imgGift");
			HFLabelWidget lblGift = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblGift");
			HFButtonWidget btnActivity = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnActivity");
			HFImageWidget imgActivity = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgActivity");
			HFLabelWidget lblActivity = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblActivity");
			HFImageWidget imgAn = (HFImageWidget)CldModeUtils.findWidgetByName(layer,"imgAn");
			imgUpdate2 = (HFImageWidget) CldModeUtils.findWidgetByName(layer,"imgUpdate2");
			
			HFButtonWidget btnSetUp = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnSetUp");
			HFImageWidget imgSetUp = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgSetUp");
			HFLabelWidget lblSetUp = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblSetUp");
			HFImageWidget imgAn1 = (HFImageWidget)CldModeUtils.findWidgetByName(layer,"imgAn1");
			
			HFButtonWidget btnFeedback = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnFeedback");
			HFImageWidget imgFeedback = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgFeedback");
			HFLabelWidget lblFeedback = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblFeedback");
			HFImageWidget imgAn2 = (HFImageWidget)CldModeUtils.findWidgetByName(layer,"imgAn2");
			
			HFButtonWidget btnSignout = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnSignout");
			HFImageWidget imgSignout = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgSignout");
			HFLabelWidget lblSignout = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblSignout");
			HFImageWidget imgAn3 = (HFImageWidget)CldModeUtils.findWidgetByName(layer,"imgAn3");
			
			HFButtonWidget btnMerchant = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnMerchant");
			HFImageWidget imgMerchant = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgMerchant");
			HFLabelWidget lblMerchant = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblMerchant");
			HFLabelWidget lblMerchant1 = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblMerchant1");
			HFImageWidget imgAn4 = (HFImageWidget)CldModeUtils.findWidgetByName(layer,"imgAn4");
			
			HFButtonWidget btnSite = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnSite");
			HFImageWidget imgSite = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgSite");
			HFLabelWidget lblSite = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblSite");
			HFLabelWidget lblSite1 = (HFLabelWidget)CldModeUtils.findWidgetByName(layer,"lblSite1");
			HFImageWidget imgAn5 = (HFImageWidget)CldModeUtils.findWidgetByName(layer,"imgAn5");
			
			HFImageWidget imgBGSetUp = (HFImageWidget) CldModeUtils.findWidgetByName(layer,"imgBGSetUp");
			
			//是否有活动，决定是否显示活动信息
			boolean hasWebActivity = CldKLogoAPI.getInstance().hasWebActivity();
			// Without a web activity, the activity row and its marker are hidden, and every later
			// row moves up by one button height.
			CldModeUtils.setWidgetVisible(hasWebActivity, imgGift,lblGift,btnActivity,imgActivity,lblActivity,imgUpdate2,imgAn);
			if(hasWebActivity && lblGift != null && lblActivity != null && imgGift != null){
				//获取活动最新标题
				String title = CldKLogoAPI.getInstance().getActEnterTitle(CldKLogoAPI.CldActivityPage.MOREPAGE);
				//显示活动角标
				boolean isShowMHot = CldPopularizeUtil.isShowMHot(title);
				CldModeUtils.setWidgetVisible(isShowMHot, imgUpdate2);
				if(!TextUtils.isEmpty(title)){
					// The activity title is limited to its first 8 characters.
					if(title.length() > 8){
						title = title.substring(0, 8);
					}
					TextView lbl = (TextView) lblGift.getObject();
					Paint mPaint = lbl.getPaint();
					float mTextWidth = mPaint.measureText(title);
					HFWidgetBound lblGiftBound = lblGift.getBound();
					//基础点
					int mBaseRight = lblGiftBound.getLeft() + lblGiftBound.getWidth();
					int mDivider = CldModeUtils.getScaleX(5);
					HFWidgetBound img_gif = imgGift.getBound();
					// Right-aligns the gift image to the text. With the label at left 100 and
					// width 200, the right edge is 300; text width 60, image width 30 and divider
					// 5 put the image at left 205.
					img_gif.setLeft((int) (mBaseRight-mTextWidth-img_gif.getWidth()- mDivider));
					imgGift.setBound(img_gif);
					lblGift.setText(title);
				}
				// Gift image and label stay hidden when the title is empty.
				CldModeUtils.setWidgetVisible(!TextUtils.isEmpty(title), imgGift,lblGift);
			}
			int mheight = btnSetUp == null ? 0: btnSetUp.getBound().getHeight();  //button height
			if(imgBGSetUp != null){
				HFWidgetBound bound = imgBGSetUp.getBound();
				// The background spans 6 button heights with an activity and 5 without.
				bound.setHeight(hasWebActivity ? mheight*6 :mheight*5);
				imgBGSetUp.setBound(bound);
			}
			//recompute height	
			//当有webActivity时，高度6格，无时高度5格
			int move_new_point = hasWebActivity ? mheight : 0;
			int move_new_bus = hasWebActivity ? mheight*2 : mheight;
			int move_set = hasWebActivity ? mheight*3 : mheight*2;
			int  move_feedback = hasWebActivity ? mheight*4 : mheight*3;
			int  move_signout = hasWebActivity ? mheight*5 : mheight*4;
			// Each call moves one widget of a row using the matching activity-row widget and the
			// offset. The image, button, label(s) and the imgAn-series widget move together per
			// row.
			resetWidgetTop(move_new_point, imgActivity,imgSite);
			resetWidgetTop(move_new_point, btnActivity,btnSite);
			resetWidgetTop(move_new_point, lblActivity,lblSite);
			resetWidgetTop(move_new_point, lblActivity,lblSite1);
			resetWidgetTop(move_new_point, imgAn,imgAn5);
			
			resetWidgetTop(move_new_bus, imgActivity,imgMerchant);
			resetWidgetTop(move_new_bus, btnActivity,btnMerchant);
			resetWidgetTop(move_new_bus, lblActivity,lblMerchant);
			resetWidgetTop(move_new_bus, lblActivity,lblMerchant1);
			resetWidgetTop(move_new_bus, imgAn,imgAn4);
			
			resetWidgetTop(move_set, imgActivity,imgSetUp);
			resetWidgetTop(move_set, btnActivity,btnSetUp);
			resetWidgetTop(move_set, lblActivity,lblSetUp);
			resetWidgetTop(move_set, imgAn,imgAn1);
			
			resetWidgetTop(move_feedback, imgActivity,imgFeedback);
			resetWidgetTop(move_feedback, btnActivity,btnFeedback);
			resetWidgetTop(move_feedback, lblActivity,lblFeedback);
			resetWidgetTop(move_feedback, imgAn,imgAn2);
			
			resetWidgetTop(move_signout, imgActivity,imgSignout);
			resetWidgetTop(move_signout, btnActivity,btnSignout);
			resetWidgetTop(move_signout, lblActivity,lblSignout);
			resetWidgetTop(move_signout, imgAn,imgAn3);
		}
	}
	
	@Override
	protected void checkShowStarGuide() {
		HFLayerWidget lay_star = getLayer(WIDGET_ID_LAY_GUIDE);
		if(CldMoreUtil.isShowStarGuide() && mScrollState == 1){
			lay_star.setVisible(true);
			lay_star.setEnabled(true);
		}else{
			lay_star.setVisible(false);
			lay_star.setEnabled(false);
		}
	}
	
	/**
	 * Maps widget IDs to actions. Most cases open another mode or service and log a statistics
	 * event.
	 */
	private class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
		@Override
		public void onClick(HFBaseWidget sender) {
			switch (sender.getId()) {
			case WIDGET_ID_BTN_BACK://返回
				// Cancels progress and clears the handler before returning to mode "A".
				CldProgress.cancelProgress();
				clearGPSHandler();
				HFModesManager.returnToMode("A");
				break;
			case WIDGET_ID_BTN_MSG://get message
				// With a live handler, the enterprise-message check is posted to it. After
				// clearGPSHandler, the same two steps (show loading, call checkEnterpriseMsg) run
				// directly.
				if (handler != null) {
					handler.sendEmptyMessage(MSG_ID_ENTERPRISE_MESSAGE);
				} else {
					showProgress(getString(R.string.loading));
					CldKMessageUtil.getInstance().checkEnterpriseMsg();
				}
				break;
			case WIDGET_ID_IMG_USERHEAD://头像
				if(CldKAccountUtil.getInstance().isLogined()){
					// Only a logged-in tap records that the star guide was first shown.
					CldSetting.put("statGuideFirstShow", true);
				}
				CldMoreUtil.clickUserCenter(new CldKAccountUtil.ICldLoginModeListener(){
					@Override
					public void onLoginResult(int errCode) {
						// The login result is handled on the main looper, so the mode switch,
						// picture reload and list refresh run on the UI thread whatever thread
						// delivers the callback.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								CldLog.i(TAG, "更多页面点击头像登录");
								CldProgress.cancelProgress();
								HFModesManager.returnToMode("M");
								CldMoreUtil.startUserPitThread();
								CldMoreUtil.isShowBindMobile();
								updateListView();
							}
						});
					}
					@Override
					public void onReturnResult() {
						HFModesManager.returnMode();
					}
				});
				break;
			case WIDGET_ID_BTN_KEYCALL://一键呼叫
				CldMoreUtil.clickAkeyCall();
				CldNvStatistics.onEvent("eAllAKey_Event","eAllAKey_MValue");
				CldNvStatistics.onEvent("eMore_CarServer","eCarServer_Akeycall");
				break;
			case  WIDGET_ID_BTN_GENERATION:
				if(getActivity() != null){
					CldAccreditQueryCarUtil.accreditQueryCar(getActivity());
				}
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_Checkcar");
				break;
			case WIDGET_ID_BTN_CALCULATE:
				CldMoreServiceMgr.openService(3);
				break;
			case WIDGET_ID_BTN_PRICE:
				CldMoreServiceMgr.openService(6);
				break;
			case WIDGET_ID_BTN_WIRELESS://轮胎维修
				CldMoreUtil.searchService_LocNear(HYService.SERVICE_WHEEL.key);
				CldNvStatistics.onEvent("eMore_CarServer","eCarServer_Wheel");
				break;
			case WIDGET_ID_BTN_BLUETOOTH://超限检查站
				CldMoreUtil.searchService_LocNear(HYService.SERVICE_CHECK.key);
				CldNvStatistics.onEvent("eMore_CarServer","eCarServer_Check");
				break;
			case WIDGET_ID_BTN_ENTERPRICE://企业门店
				// Without a network, a toast is shown and the enterprise-store mode is not opened.
				if(!CldNaviUtil.isNetConnected()){
					CldModeUtils.showToast(R.string.common_network_abnormal);
					break;
				}
				Intent intent3 = new Intent(HFModesManager.getCurrentContext(), CldModeY16.class);
				// An empty authorised store list shows a toast instead of opening CldModeY16.
				if(CldKDeliveryAPI.getInstance().getAuthStoreCorpList().size() > 0){
					intent3.putExtra("enterprise_store", true);
					HFModesManager.createMode(intent3);
				}else{
					CldModeUtils.showToast("你已被移出车队");
				}
				break;
			case WIDGET_ID_BTN_WAYBILL:
				//接单统计
				if(CldWayUtil.checkNet()){
					CldWayBillUiUtil.jumpToY24();
				}
				break;
			case WIDGET_ID_BTN_OFFMAP://离线地图
				// The flag is set and the list refreshed before CldModeD1 opens, so the update
				// marker is already hidden on return.
				isClickOffMapIcon = true;
				updateListView();
				HFModesManager.createMode(CldModeD1.class);
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_Offmap");
				break;
			case WIDGET_ID_BTN_METRO://常去地址
				HFModesManager.createMode(CldModeM21.class);
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_OffenAddress");
				break;
			case WIDGET_ID_BTN_COLLECT://收藏
				// With no saved favourites, CldModeM46 opens with "isAdress" set; otherwise the
				// favourites list mode CldModeM4 opens.
				if(FavoriteManager.getInstance().getAllFavPoisCount() <= 0){
					Intent intent_m11 = new Intent();
					intent_m11.putExtra("isAdress", true);
					intent_m11.setClass(getContext(), CldModeM46.class);
					HFModesManager.createMode(intent_m11, MODE_PRIVATE);
				}else{
					HFModesManager.createMode(CldModeM4.class);
				}
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_Collect");
				break;
			case WIDGET_ID_BTN_QR://二维码扫描
				HFModesManager.createMode(CldModeM9.class, 3);
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_Qr");
				break;
			case WIDGET_ID_BTN_CHECKCAR: //车辆检测
				if(getActivity() != null){
					CldAccreditQueryCarUtil.accreditQueryCar(getActivity());
				}
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_Checkcar");
				break;
			case WIDGET_ID_BTN_CARPARAM://货车参数
				Intent mintent = new Intent(getContext(), CldModeY1.class);
				mintent.putExtra("KEY_Y1_TRUCKPARAM_HASSET", true);
				HFModesManager.createMode(mintent);
				CldNvStatistics.onEvent("eMore_ToolBox","eToolBox_Carparam");
				break;
			case WIDGET_ID_BTN_ELOG://电子狗
				CldEDogUtil.enterToEDog(2); 
				break;
			case WIDGET_ID_BTN_ACTIVITY://活动中心
				// The activity marker is cleared both in stored state and on screen before the
				// activity mode opens.
				CldPopularizeTipsUtil.setSeeMoreActDot();  //点击更多页面活动中心，移除圈圈
				CldModeUtils.setWidgetVisible(false, imgUpdate2);
				HFModesManager.createMode(CldModeM1.class,MODE_PRIVATE);
				break;
			case WIDGET_ID_BTN_SET://设置
				HFModesManager.createMode(CldModeM2.class,MODE_PRIVATE);
				break;
			case WIDGET_ID_BTN_FEEDBACK://意见反馈
				CldFeedbackUtils.createFeedback_AppFeedback();
				break;
			case WIDGET_ID_BTN_EXITAPP://退出
				// The app exits only on confirmation: navigation is uninitialised, map updates are
				// disabled, then the app exits. Cancel does nothing.
				CldPromptDialog.PromptDialogListener listener = new CldPromptDialog.PromptDialogListener() {
					@Override
					public void onSure() {
						CldNaviManager.getInstance().unInit();
						HPGLRenderer.setMapUpdateEnable(false);
						CldStartUpUtil.exitApp(getContext());
					}
					@Override
					public void onCancel() {
						
					}
				};
				CldPromptDialog.createPromptDialog(
						HFModesManager.getCurrentContext(),
						"确定要关闭示例导航系统？", "",
						"确认", "取消", listener);
				break;
			case WIDGET_ID_BTN_SITE:
				CldUiClaimUtil.jumpToNewMarkerMgr("");
				break;
			case WIDGET_ID_BTN_MERCHANT:
				CldUiClaimUtil.jumpToMerchantClaimMgr("");
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * 查看服务
	 */
	private enum HYService{
		SERVICE_STATION("配货站"), SERVICE_REPAIR("汽车维修"),SERVICE_GAS("加气站"),
		SERVICE_WHEEL("轮胎维修"),SERVICE_CHECK("超限检查站");
		private HYService(String key){
			this.key = key;
		}
		private String key;
	}
	
	/**
	 * Handles mode messages. Most codes refresh the list, some first reload the user picture or
	 * change the weather and PM2.5 flags that setUserCenterLayer reads.
	 */
	protected class HMIOnMessageListener implements
	HFModeActivity.HFOnMessageInterface {

		@Override
		public void OnHandleMessage(Context context, Message msg) {
			switch (msg.what) {
			case 2106:
			case 2107:
				CldMoreUtil.startUserPitThread();
				updateListView();
				break;
			case 2108:
				updateListView();
				break;
			case 2131:
				CldMoreUtil.startUserPitThread();
				updateListView();
				break;
			case 2132:
			case 2133:
				updateListView();
				break;
			case 2135:
				CldMoreUtil.startUserPitThread();
				updateListView();
				break;
			// The message payload must be a String holding the scanned QR content, which is passed
			// to route planning.
			case 2138://根据 二维码 进行导航
				CldProgress.cancelProgress();
				String content = (String)msg.obj;
				CldQrScanShare.startPlanRoute(getContext(), content);
				break;
			//修改头像 log
			case 2157:
				CldLog.p("LOAD_PIC_FAILED---");
				// Failure and success both refresh the avatar, with the first argument true on
				// failure and false on success.
				CldMoreUtil.setUserPic(true, imgHeadPortrait);
				break;
			case 2158:
				CldLog.p("LOAD_PIC_SUCCESS---");
				CldMoreUtil.setUserPic(false, imgHeadPortrait);
				break;
			case 2163:// wifiap
				CldLog.p("WIFIAPOP_CONNECT---Open");
				updateListView();
				break;
			//显示天气icon
			case 2165:
				// The flag is set before updateListView so the rebuilt user-center layer already
				// sees the new weather state.
				mLoadWeather = true;
				updateListView();
				break;
			case 2166:
				mLoadWeather = false;
				updateListView();
				break;
			case 2167:
				mLoadPM25 = true;
				updateListView();
				break;
			case 2168:
				mLoadPM25 = false;
				updateListView();
				break;
			case 2171:
				updateMsgCount();
				break;
			case 2191:
				// Closes progress, returns to mode "A" and pushes the pending call-navigation
				// message.
				CldProgress.cancelProgress();
				HFModesManager.returnToMode("A");
				CldCallNaviUtil.PushCallNaviMsg();
				break;
			case 2192:
				CldProgress.cancelProgress();
				break;
			case 2215://电子狗引导
				// The guide manager is told the message arrived. Each branch ends with
				// finishedMsg(2215), either on bubble dismissal or immediately, so the manager is
				// never left waiting.
				CldGuideMessageManager.getInstance("M").received(msg.what);
				Activity activity = getActivity();
				if(activity != null && !GuideSharePreUtils.hasGuide(GuideSharePreUtils.GuideType.M_EDOG)){
					// Anchors the bubble to the e-dog button; this needs setToolsLayer to have run
					// and set btnEdogWidget.
					Button buttionEDog = (Button) btnEdogWidget.getObject();
					popWin = BubbleTipsUtils.showBubble(getContext(),buttionEDog,"点击电子狗实时检测\n前方路况以及电子眼", 
							2, 5f, 0, 0, new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {
									popWin = null;
									CldGuideMessageManager.getInstance("M").finishedMsg(2215);
								}
							});
					// The guide flag is stored as soon as the bubble is shown, so it will not be
					// queued or shown again on later entries.
					GuideSharePreUtils.setGuide(GuideSharePreUtils.GuideType.M_EDOG, true);
				}else{
					CldGuideMessageManager.getInstance("M").finishedMsg(2215);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected boolean onReEnter() {
		checkShowStarGuide();
		getCertifyMsg();
		if(!CldKAccountUtil.getInstance().isLogined()){
			CldKMessageUtil.getInstance().clearNotification(getActivity()); 
		}
		CldLog.p("onReEnter---");
		if (handler != null)
			handler.sendEmptyMessage(MSG_ID_HANDLER_ONRESUME);
		return super.onReEnter();
	}
	
	@Override
	protected boolean onClose() {
		// Pending handler messages are removed before the base close runs.
		clearGPSHandler();
		return super.onClose();
	}
	
	@Override
	public void onResume() {
		CldLog.p("onResume---");
		// Any pending call-navigation check is removed first, so repeated resumes leave at most
		// one queued.
		if (handler != null){
			handler.removeMessages(MSG_ID_HANDLER_CHECKCALLNAVIMSG);
			handler.sendEmptyMessage(MSG_ID_HANDLER_CHECKCALLNAVIMSG);
		}
		super.onResume();
	}
	
	private final int MSG_ID_HANDLER_ONRESUME = 221;
	private final int MSG_ID_HANDLER_BUBLE = 222;
	private final int MSG_ID_HANDLER_CHECKCALLNAVIMSG = 223;
	//enterpricemsg
	private final int MSG_ID_ENTERPRISE_MESSAGE = 224;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the mode. clearGPSHandler sets it to null.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 255 has no break, so after the auto-login check it runs the same refresh as
			// MSG_ID_HANDLER_ONRESUME.
			case 255: //for test set userStatus
				CldMoreUtil.checkAutoLogin(null,false);
			case MSG_ID_HANDLER_ONRESUME:
				CldLog.p("M---ONRESUME");
				// The resume refresh reloads the message count, located city, user picture and
				// bind-mobile state, then rebuilds the list.
				updateMsgCount();
				CldMoreUtil.startLocCityThread();
				CldMoreUtil.startUserPitThread();
				CldMoreUtil.isShowBindMobile();
				updateListView(); 
				break;
			case MSG_ID_HANDLER_CHECKCALLNAVIMSG:
				CldCallNaviUtil.checkoutCallNaviMsg();
				break;
			case MSG_ID_ENTERPRISE_MESSAGE:
				showProgress(getString(R.string.loading));
				CldKMessageUtil.getInstance().checkEnterpriseMsg();
				break;
			case 3001:
				CldModeUtils.showToast(R.string.common_coming_soon);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Places curWidget in grid slot curPosition (1-based) relative to targetWidget. The slot gives
	 * a row (curPosition-1)/3 and a column (curPosition-1)%3, multiplied by the cell height and
	 * width. For position 5 with a 100x200 cell, the widget moves 100 down and 200 right. It does
	 * nothing when targetWidget is null.
	 */
	private void resetWidgetBundle(HFBaseWidget targetWidget ,HFBaseWidget curWidget,int curPosition,int[] move_singlesize){
		if(targetWidget != null){
			HFWidgetBound bound = targetWidget.getBound();
			int left = bound.getLeft();
			int top = bound.getTop();
			int count_move_h = (curPosition -1)/COUNT_SERVICE_WIDTH;
			int count_move_w = (curPosition -1)% COUNT_SERVICE_WIDTH;
			
			int height = 0;
			int width = 0;
			// A null size array leaves both steps at 0, so curWidget lands exactly on
			// targetWidget.
			if(move_singlesize != null){
				height = move_singlesize[0];
				width = move_singlesize[1];
			}
			//按所在行列移动位置
			left += count_move_w*width;
			top += count_move_h*height;
			if(curWidget != null){
				HFWidgetBound curBound = curWidget.getBound();
				curBound.setTop(top);
				curBound.setLeft(left);
				curWidget.setBound(curBound);
			}
		}
	}
}
