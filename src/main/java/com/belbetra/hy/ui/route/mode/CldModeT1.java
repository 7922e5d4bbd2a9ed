/*
 * Shows three swipeable pages about the current route: traffic limits (with an optional
 * district-limit row on top), route events, and fellow travellers. initControls reads the data
 * from the manager singletons into fields, and PagerAdapter builds each page by binding a list
 * adapter that reads those fields. Avoid buttons call the avoidance utilities. Their callbacks
 * post message ids 2140, 2141 or 2142, which HMIOnMessageListener turns into progress, toast, data
 * renewal and mode changes. Ids 2303 and 2312 only re-read the limit list and redraw it.
 */
package com.belbetra.hy.ui.route.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFViewPagerWidget;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldDataFromat;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.hy.ui.truck.mode.CldTruckUiUtil;
import com.belbetra.hy.util.guide.EnterPriseGuideUploader;
import com.belbetra.hy.util.route.CldHyRouteUtil;
import com.belbetra.kclan.ktmc.CldEventDesc;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.nv.h.R;
import com.belbetra.nv.hy.company.CldCompanyLimitManager;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.hy.truck.limit.CldDistrictLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.truck.limit.CldLimitOrigin;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.kclan.CldKNvUser;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.listener.IAvoidRoadListner;
import com.belbetra.ols.module.position.bean.CldKFellow;

import hmi.packages.HPDefine;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CldModeT1 extends BaseHFModeFragment {

	/**
	 * The returned layout name selects the layout file whose named widgets are bound and searched
	 * below.
	 */
	@Override
	protected String getModeName() {
		return "T1.lay";
	}

	/**
	 * The page count is fixed at three, and the page index decides which list is built. Page
	 * numbers match the indexes of scriptBtn, so tab buttons and pages stay in step.
	 */
	class PagerAdapter implements HFViewPagerWidget.HFViewPagerAdapterWidget {

		@Override
		public int getCount() {
			return 3;
		}
		@Override
		public Object instantiateItem(View view, int curPage) {
			HFLayerWidget wiget = (HFLayerWidget) view;
			if (curPage == 0) {
				// Kept in a field so refreshDataView can redraw this list after limit data is
				// renewed.
				mLstLimit = (HFExpandableListWidget) CldModeUtils.findWidgetByName(wiget, "lstTraffic");
				((ListView) mLstLimit.getObject()).setPadding(0, CldModeUtils.getScaleY(16), 0, CldModeUtils.getScaleY(16));
				((ListView) mLstLimit.getObject()).setClipToPadding(false);
				HFLabelWidget lblNoneHistory = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lbllblNoneHistory1");
				HFButtonWidget btnAvoid = (HFButtonWidget) CldModeUtils.findWidgetByName(wiget, "btnAvoid2");
				// Giving the page's button an id lets the shared click listener route it to the
				// avoid-management case.
				btnAvoid.setId(CldModeT1.WIDGET_ID_BTN_AVOIDMANAGE2);
				btnAvoid.setOnClickListener(listener);
				// Must run before the adapter and getLimitInfo, because it sets hasDistrict and
				// the row-type map that LimitAdapter.getGroupData indexes.
				setUpLimitListMap(mLstLimit);
				mLstLimit.setAdapter(new LimitAdapter());
				getLimitInfo(mLstLimit, lblNoneHistory);
			} else if (curPage == 1) {
				// Route-event page; rows come from routeEventList.
				HFExpandableListWidget listCircum = (HFExpandableListWidget) CldModeUtils.findWidgetByName(wiget, "lstStrokeEvents");
				HFLabelWidget lblNoneHistory = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblNoneHistory");
				HFButtonWidget btnAvoid = (HFButtonWidget) CldModeUtils.findWidgetByName(wiget, "btnAvoid1");
				btnAvoid.setId(CldModeT1.WIDGET_ID_BTN_AVOIDMANAGE);
				btnAvoid.setOnClickListener(listener);
				listCircum.setAdapter(new HMIMenusAdapter());
				getRoadEventInfo(listCircum, lblNoneHistory);
			} else if (curPage == 2) {
				// Fellow-traveller page; rows come from kFellows.
				HFExpandableListWidget listKyou = (HFExpandableListWidget) CldModeUtils.findWidgetByName(wiget, "lstKyou");
				HFLabelWidget lblNoneKyou = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblNoneKyou");
				listKyou.setAdapter(new HMIKFellowAdapter());
				getKFellowsInfo(listKyou, lblNoneKyou);
			}
			return view;
		}
	}

	/**
	 * These ids are passed to bindControl and compared in HMIOnCtrlClickListener.onClick, so each
	 * must be unique within this mode.
	 */
	private static final int WIDGET_ID_LAY_PAGER = 0x0c;

	private static final int WIDGET_ID_BTN_BACK = 1;
	private static final int WIDGET_ID_BTN_STROKEEVENTS = 2;
	private static final int WIDGET_ID_BTN_KFRIEND = 3;
	private static final int WIDGET_ID_PAGER = 4;
	/** 途经事件布局 */
	private static final int WIDGET_ID_LAY_STROKEEVENTS = 5;
	private static final int WIDGET_ID_LBL_NO_KU = 8;
	private static final int WIDGET_ID_LAY_KYOU = 6;
	private static final int WIDGET_ID_LIST_KU = 10;
	private static final int WIDGET_ID_LIST_EVENT = 11;
	private static final int WIDGET_ID_BTN_AVOIDMANAGE = 7;
	private static final int WIDGET_ID_LBL_NO_EVENTS = 9;

	private static final int WIDGET_ID_LAY_LIMIT = 14;
	private static final int WIDGET_ID_BTN_LIMIT = 13;
	private static final int WIDGET_ID_BTN_AVOIDMANAGE2 = 16;
	private static final int WIDGET_ID_LIST_LIMIT = 15;
	HFExpandableListWidget mLstLimit;

	private int[] mLimitListMap; // 各条目的布局类型，1 为区域限行条目

	/**
	 * Set by setUpLimitListMap; when true, row 0 of the limit list is the district row and limit
	 * rows are shifted down by one.
	 */
	private boolean hasDistrict;
	private HFViewPagerWidget viewPager;
	private HMIOnCtrlClickListener listener;
	/**
	 * Previous page index; the difference from the new page gives how many indicator widths to
	 * slide.
	 */
	private int lastPosition;

	/**
	 * Tab buttons in page order: limits, events, fellows.
	 */
	private HFButtonWidget[] scriptBtn;
	/**
	 * Only looked up in landscape; every use is behind the same orientation check.
	 */
	private HFImageWidget imageScript;
	private CldEventInfo[] arrEvnetInfos = null;
	/** 途经区域限制事件 */
	private List<CldEnterpriseWarning> enterpriseInfos = null;
	private List<CldHyRouteUtil.CldRouteEventEntity> routeEventList = null;

	@Override
	protected boolean onInit() {
		// Layers are bound before controls so the pager and buttons can be found inside them.
		initLayers();
		initControls();
		return super.onInit();
	}

	@Override
	protected boolean initLayers() {
		bindLayer(WIDGET_ID_LAY_PAGER, "layPage", true);
		return false;
	}

	@Override
	protected boolean initControls() {
		// The same listener instance is also attached to the avoid buttons created in the pages.
		listener = new HMIOnCtrlClickListener();
		setListener(listener);
		bindControl(WIDGET_ID_BTN_BACK, "btnLeft");
		bindControl(WIDGET_ID_BTN_LIMIT, "btnMap");
		bindControl(WIDGET_ID_BTN_STROKEEVENTS, "btnList");
		bindControl(WIDGET_ID_BTN_KFRIEND, "btnList1");

		scriptBtn = new  HFButtonWidget[3];
		scriptBtn[0] = getButton(WIDGET_ID_BTN_LIMIT);
		scriptBtn[1] = getButton(WIDGET_ID_BTN_STROKEEVENTS);
		scriptBtn[2] = getButton(WIDGET_ID_BTN_KFRIEND);
		if (!CldModeUtils.isPortraitScreen()) {
			imageScript = (HFImageWidget) findWidgetByName("imgSwitch1");
		}
		// Page 0 is shown as selected until the pager reports a page change.
		scriptBtn[0].setSelected(true);

		setOnMessageListener(new HMIOnMessageListener());
		viewPager = (HFViewPagerWidget) CldModeUtils.initControl(WIDGET_ID_PAGER, this, "PageControl1", null);
		lastPosition = viewPager.getCurrentItem();
		viewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			/**
			 * 页面切换时移动指示图（横屏），并更新按钮选中状态
			 */
			@Override
			public void onPageSelected(final int page) {
				// Moving from page 0 to page 2 gives intevel 2, so the indicator slides two widths
				// to the right; moving back gives -2.
				final int intevel = page - lastPosition;
				lastPosition = page;
				if (!CldModeUtils.isPortraitScreen()) {
					final HFWidgetBound bound = imageScript.getBound();
					// The translation only moves the drawing; the real bound is moved at animation
					// end.
					Animation ani = new TranslateAnimation(0, bound.getWidth()
							* intevel, 0, 0);
					ani.setInterpolator(new LinearInterpolator());
					ani.setDuration(200);
					ani.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// With width 120 and left 0, a jump of 2 sets left to 240, so the
							// indicator stays in place after the animation ends.
							bound.setLeft(bound.getLeft() + intevel * bound.getWidth());
							imageScript.setBound(bound);
							for (int i = 0; i < scriptBtn.length; i++) {
								scriptBtn[i].setSelected( page == i);
							}
						}
					});
					// Clearing any running animation first stops quick page swipes from stacking
					// translations.
					imageScript.getObject().clearAnimation();
					imageScript.getObject().startAnimation(ani);
				}
				
				// Selection is updated at once for portrait, and again at animation end in
				// landscape.
				for (int i = 0; i < scriptBtn.length; i++) {
					scriptBtn[i].setSelected( page == i);
				}
			}
		});
		viewPager.setVisible(true);
		viewPager.setAdapter(new PagerAdapter());
		// Snapshots of the route data; the adapters read these fields, not the managers.
		limitInfos = CldLimitManager.getInstance().getCldLimitInfo();
		enterpriseInfos = CldLimitManager.getInstance().getEnterpriseAlongRouteWarning();
		arrEvnetInfos = CldKNvTmc.getInstance().getBeHeavyRouteRcEvent();
		// On a waybill route, enterprise warnings are merged with traffic events into one event
		// list; otherwise only traffic events are used.
		if (CldDriveRouteUtil.isWayBillRoute) {
			routeEventList = CldHyRouteUtil.organizeEventInfos(arrEvnetInfos, enterpriseInfos);
		} else {
			routeEventList = CldHyRouteUtil.organizeEventInfos(arrEvnetInfos, null);
		}
		kFellows = (ArrayList<CldKFellow>) CldKNvUser.getInstance().getRouteKFellow();
		CldDistrictLimitInfoBean districInfo = CldLimitManager.getInstance().getDistrictLimitInfo();
		// This local check decides only the starting page; the field of the same name is set later
		// by setUpLimitListMap.
		boolean hasDistrict = false;
		if (districInfo != null && !TextUtils.isEmpty(districInfo.disLimitInfo)) {
			hasDistrict = true;
		}
		// Starting page: limits if there are any limits or a district limit. Otherwise the fellows
		// page if there are no route events, else the events page. For example, no limits, no
		// district and one event opens page 1.
		if ((limitInfos != null && !limitInfos.isEmpty()) || hasDistrict) {
			viewPager.setCurrentItem(0);
		} else if (routeEventList == null || routeEventList.isEmpty()) {
			viewPager.setCurrentItem(2);
		} else {
			viewPager.setCurrentItem(1);
		}

		return true;
	}

	/**
	 * Shows the empty label when limitInfos is null, or empty with no district row. The list is
	 * notified in both cases so its row count is recomputed.
	 */
	private void getLimitInfo(HFExpandableListWidget listCircum, HFLabelWidget lblNoneHistory) {
		if (limitInfos == null || (limitInfos.isEmpty() && !hasDistrict)) {
			listCircum.setVisible(false);
			lblNoneHistory.setVisible(true);
		} else {
			listCircum.setVisible(true);
			lblNoneHistory.setVisible(false);
		}
		listCircum.notifyDataChanged();
	}

	/**
	 * Only notifies the list when there are events to show.
	 */
	private void getRoadEventInfo(HFExpandableListWidget listCircum, HFLabelWidget lblNoneHistory) {
		if (routeEventList == null || routeEventList.size() == 0) {
			listCircum.setVisible(false);
			lblNoneHistory.setVisible(true);
		} else {
			listCircum.setVisible(true);
			lblNoneHistory.setVisible(false);
			listCircum.notifyDataChanged();
		}
	}

	/**
	 * When there are no fellows, it switches to the empty label only if the list is currently
	 * visible. A hidden list keeps whatever label state it had.
	 */
	private void getKFellowsInfo(HFExpandableListWidget listKyou, HFLabelWidget lblNoneKfriend) {
		if (kFellows != null && kFellows.size() != 0) {
			listKyou.setVisible(true);
			lblNoneKfriend.setVisible(false);
			listKyou.notifyDataChanged();
		} else if (listKyou.getVisible()) {
			listKyou.setVisible(false);
			lblNoneKfriend.setVisible(true);
		}
	}

	/**
	 * Only limitInfos is re-read here; hasDistrict and mLimitListMap keep the values from the last
	 * setUpLimitListMap call.
	 */
	private void refreshDataView() {
		limitInfos = CldLimitManager.getInstance().getCldLimitInfo();
		viewPager.notifyDataChanged();
		if (mLstLimit != null) {
			mLstLimit.notifyDataChanged();
			// Forces the underlying view to redraw so rows already shown pick up the renewed data.
			mLstLimit.getObject().invalidate();
		}
	}

	/**
	 * 获取提交时间
	 * 
	 * */
	private String getReportTime(long len) {
		String dateTime = "";
		Date begin = new Date();
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		SimpleDateFormat dfsy = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		SimpleDateFormat dfsh = new SimpleDateFormat("HH:mm", Locale.CHINA);
		String time = dfsy.format(new Date(len * 1000));
		String timeh = dfsy.format(begin);

		if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(time)) {
			// Day comparison is done on the "yyyy-MM-dd" strings of the report time and of now.
			if (time.equals(timeh)) {
				long longTime = (Long) len;
				dateTime = dfsh.format(new Date(longTime * 1000));
			} else {
				dateTime = dfs.format(new Date(len * 1000));
			}
		}
		if (!TextUtils.isEmpty(dateTime)) {
			return String.format("%s报料", dateTime);
		}

		return null;
	}

	class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget sender) {
			// Tab buttons jump the pager to their page, and the page index change then updates the
			// tab selection.
			switch (sender.getId()) {
			case WIDGET_ID_BTN_BACK:
				HFModesManager.returnMode();
				break;
			case WIDGET_ID_BTN_STROKEEVENTS:
				viewPager.setCurrentItem(1);
				break;
			case WIDGET_ID_BTN_KFRIEND:
				viewPager.setCurrentItem(2);
				break;
			case WIDGET_ID_BTN_LIMIT:
				viewPager.setCurrentItem(0);
				break;
			case WIDGET_ID_BTN_AVOIDMANAGE:
			case WIDGET_ID_BTN_AVOIDMANAGE2:
			   // Both avoid-management buttons open CldModeT3, with a returnTo extra of "A1".
			   Intent intent = new Intent();
                intent.putExtra("returnTo", "A1");
                HFModesManager.addMode(intent, CldModeT3.class);
				break;

			default:
				break;
			}

		}
	}

	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {

		@Override
		public void OnHandleMessage(Context context, Message msg) {
			// 2140, 2141 and 2142 are posted by the avoidance callbacks in doEventAvoid and
			// doLimitAvoid for success, general failure and error code -2.
			switch (msg.what) {
			case 2303:
			case 2312:
				// 发送刷新广播后重新刷新数据
				refreshDataView();
				break;
			case 2140:
				CldLog.i("T1", "avoid succeed");
				CldProgress.cancelProgress();
				// Limits are renewed after a successful avoid because the route has changed;
				// waybill routes also renew the enterprise limits for the current enterprise id.
				CldLimitManager.getInstance().reNew();
				// 回避成功刷新企业信息
				if (CldRoute.routeType == RouteType.WAYBILL) {
					CldCompanyLimitManager.getInstance().renewEnterpriseLimit(CldWayBillRoute.enterpriseId);
				}
				Toast.makeText(getContext(), R.string.mode_t1_toast_avoid_success, Toast.LENGTH_SHORT).show();
				// Leaving an enterprise route is reported once with status 0, and the flag is
				// cleared so later avoids skip the confirmation dialog.
				if (CldWayBillRoute.isEnterpriseRouteActive) {
					// 如果是企业路线回避成功 上传偏离信息
					EnterPriseGuideUploader.uploadGuideStaus(0);
					CldWayBillRoute.isEnterpriseRouteActive = false;
				}
				sendEmptyMessage(CLDMessageId.MSG_ID_MAP_UPDATE);
				// After success the map is told to update, and this mode is closed.
				HFModesManager.returnMode();
				break;
			case 2141:
				CldLog.i("T1", "avoid failed");
				Toast.makeText(getContext(), R.string.mode_t1_toast_avoid_failed, Toast.LENGTH_SHORT).show();
				CldProgress.cancelProgress();
				break;
			case 2142:
				CldLog.i("T1", "avoid limit");
				Toast.makeText(getContext(), R.string.mode_t1_toast_avoid_limit, Toast.LENGTH_SHORT).show();
				CldProgress.cancelProgress();
				// Error code -2 ends here. Limit data is renewed but the mode stays open.
				CldLimitManager.getInstance().reNew();
				// 刷新企业限行信息
				if (CldRoute.routeType == RouteType.WAYBILL) {
					CldCompanyLimitManager.getInstance().renewEnterpriseLimit(CldWayBillRoute.enterpriseId);
				}
				break;
			default:
				break;
			}

		}
	}

	// 途经事件adapter
	private class HMIMenusAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		/**
		 * The log reports the raw traffic event count, but the row count comes from the merged
		 * routeEventList, which can also hold enterprise warnings.
		 */
		public int getGroupCount() {
			CldLog.i("T1", "arrEvnetInfos.length = " + ((arrEvnetInfos == null) ? 0 : arrEvnetInfos.length));
			return (routeEventList == null) ? 0 : routeEventList.size();
		}

		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			final CldHyRouteUtil.CldRouteEventEntity cldEventEntity = routeEventList.get(groupIndex);
			// A null entry yields a null row view.
			if (cldEventEntity == null) {
				return null;
			}
			HFLayerWidget wiget = (HFLayerWidget) listItem;
			HFImageWidget imgRoad = (HFImageWidget) CldModeUtils.findWidgetByName(wiget, "imgRoad");
			HFLabelWidget lblRoadOpenT0 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblRoadOpenTO");
			HFLabelWidget lblRoadOpenT05 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblRoadOpenTThree");
			HFLabelWidget lblRoadOpenT1 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblRoadOpenTT");
			HFLabelWidget lblDirection = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblDirection");
			HFButtonWidget btnAvoid = (HFButtonWidget) CldModeUtils.findWidgetByName(wiget, "btnAvoid");
			// If a required label or image is missing from the row layout, the item is returned
			// unfilled.
			if (imgRoad == null || lblRoadOpenT0 == null || lblRoadOpenT1 == null || lblRoadOpenT05 == null || imgRoad == null) {
				return listItem;
			}
			CldEventDesc evtdesc = null;
			// An entry holds either a traffic event or an enterprise warning, and each type fills
			// the same labels from different fields.
			if (cldEventEntity.routeEvent instanceof CldEventInfo) {
				CldEventInfo cldEventInfo = (CldEventInfo) cldEventEntity.routeEvent;
				int source = cldEventInfo.Source;
				evtdesc = cldEventInfo.eventDesc;
				// Only events with source 0 get their report time appended, and only when
				// getReportTime returns text.
				if (source == 0) {
					long time = cldEventInfo.StartTime;
					String reportTime = getReportTime(time);
					if (!TextUtils.isEmpty(reportTime)) {
						lblRoadOpenT0.setText(evtdesc.EventDesc + "(" + reportTime + ")");
					} else {
						lblRoadOpenT0.setText(evtdesc.EventDesc);
					}
				} else {
					lblRoadOpenT0.setText(evtdesc.EventDesc);
				}
				// A distance of zero or less leaves the label blank.
				lblRoadOpenT1.setText((cldEventInfo.Distance > 0) ? CldDataFromat.formateDis(cldEventInfo.Distance) : "");// 距离
				String dirction = CldKclanUtil.getRouteRcEventDesc(cldEventInfo);
				lblDirection.setText(dirction);
				CldLog.d("T1", "DistDesc = " + cldEventInfo.eventDesc.DistDesc);
				CldLog.d("T1", "RoadDesc = " + cldEventInfo.eventDesc.RoadDesc);
				lblRoadOpenT05.setText(cldEventInfo.eventDesc.DistDesc +cldEventInfo.eventDesc.RoadDesc);// 道路名称
				CldModeUtils.setWidgetDrawable(imgRoad, CldKclanUtil.getRcEventIcon(cldEventInfo, 2, true));
			} else if (cldEventEntity.routeEvent instanceof CldEnterpriseWarning) {
				CldEnterpriseWarning enterpriseWarning = (CldEnterpriseWarning) cldEventEntity.routeEvent;
				lblRoadOpenT0.setText(enterpriseWarning.voiceContent);
				lblRoadOpenT1.setText((enterpriseWarning.distance > 0) ? CldDataFromat.formateDis(enterpriseWarning.distance) : "");// 距离
				lblRoadOpenT05.setText(enterpriseWarning.roadName);// 道路名称
				// Enterprise warnings all use the same fixed drawable.
				CldModeUtils.setWidgetDrawable(imgRoad, HFModesManager.getDrawable(74530));
			}

			if (btnAvoid != null) {
				btnAvoid.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// On an active enterprise route the user must confirm leaving it first.
						// The confirmed path shows a toast instead of the progress dialog. Without
						// a network connection neither path starts the avoid.
						if (cldEventEntity != null) {
							if (CldWayBillRoute.isEnterpriseRouteActive) {
								CldPromptDialog.createPromptDialog(getContext(), "回避将不使用企业路线导航?", "回避后将偏离企业路线", "确认", "取消", new CldPromptDialog.PromptDialogListener() {
									@Override
									public void onSure() {
										if (CldPhoneNet.isNetConnected()) {
											CldModeUtils.showToast("正在回避");
											doEventAvoid(cldEventEntity);
										} else {
											CldModeUtils.showToast("网络不给力，请检查网络连接");
										}
									}

									@Override
									public void onCancel() {
									}
								});
							} else if (CldPhoneNet.isNetConnected()) {
								CldProgress.showProgress(R.string.mode_t1_avoid);
								doEventAvoid(cldEventEntity);
							} else {
								CldModeUtils.showToast("网络不给力，请检查网络连接");
							}
						}
					}
				});

			}
			return listItem;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return null;
		}

	}

	/**
	 * Builds an avoid bean for the entry's event type and hands it to the matching avoid call. On
	 * success the bean is put at the front of the shared avoid list, and 2140 is posted after 100
	 * ms. On failure, code -2 sends 2142 and any other code sends 2141.
	 */
	private void doEventAvoid(final CldHyRouteUtil.CldRouteEventEntity cldEventEntity) {
		if (cldEventEntity != null) {
			if (cldEventEntity.routeEvent instanceof CldEventInfo) {
				final CldAvoidBean avoidBean = CldDriveRouteUtil.createAvoidBeanByTmc((CldEventInfo) cldEventEntity.routeEvent);
				CldDriveRouteUtil.avoidRoadByTmc(avoidBean, new IAvoidRoadListner() {
					@Override
					public void onAvoidSucess() {
						CldDriveRouteUtil.getAvoidBeanLst().add(0, avoidBean);
						HFModesManager.sendMessageDelayed(null, 2140, null, null, 100);
					}
					@Override
					public void onAvoidFail(int errorCode) {
						CldLog.d("T1", "error code = " + errorCode);
						if (errorCode == -2) {
							sendEmptyMessage(2142);
						} else {
							sendEmptyMessage(2141);
						}
					}
				});
			} else if (cldEventEntity.routeEvent instanceof CldEnterpriseWarning) {
				final CldAvoidBean avoidBean = CldHyRouteUtil.createAvoidBeanbyEnterpriseWarning((CldEnterpriseWarning) cldEventEntity.routeEvent);
				CldHyRouteUtil.avoidLimit(avoidBean, new IAvoidRoadListner() {
					@Override
					public void onAvoidSucess() {
						CldDriveRouteUtil.getAvoidBeanLst().add(0, avoidBean);
						HFModesManager.sendMessageDelayed(null, 2140, null, null, 100);
					}

					@Override
					public void onAvoidFail(int errorCode) {
						CldLog.d("T1", "error code = " + errorCode);
						if (errorCode == -2) {
							sendEmptyMessage(2142);
						} else {
							sendEmptyMessage(2141);
						}
					}
				});
			}
		}
	}

	/**
	 * Same callback handling as doEventAvoid, but the bean is built from a limit entry.
	 */
	private void doLimitAvoid(final CldLimitInfoBean mLimitInfoBean) {
		final CldAvoidBean avoidBean = CldHyRouteUtil.createAvoidBeanbyLimit(mLimitInfoBean);
		CldHyRouteUtil.avoidLimit(avoidBean, new IAvoidRoadListner() {
			@Override
			public void onAvoidSucess() {
				CldDriveRouteUtil.getAvoidBeanLst().add(0, avoidBean);
				HFModesManager.sendMessageDelayed(null, 2140, null, null, 100);
			}

			@Override
			public void onAvoidFail(int errorCode) {
				CldLog.d("T1", "error code = " + errorCode);
				if (errorCode == -2) {
					sendEmptyMessage(2142);
				} else {
					sendEmptyMessage(2141);
				}
			}
		});
	}

	// 限行Adapter
	private class LimitAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			// Example: three limits plus a district limit give four rows.
			int size = (limitInfos == null) ? 0 : limitInfos.size();
			if (hasDistrict) {
				size++;
			}
			return size;
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			HFLayerWidget wiget = (HFLayerWidget) listItem;
			// Map value 0 is a limit row and 1 is the district row. When a district row exists,
			// limit rows are offset by one, so row 2 reads limitInfos.get(1).
			if (mLimitListMap[groupIndex] == 0) {
				final int index = hasDistrict ? groupIndex - 1 : groupIndex;
				final CldLimitInfoBean limitInfo = limitInfos.get(index);
				if (limitInfo == null) {
					return null;
				}
				HFImageWidget icon = (HFImageWidget) CldModeUtils.findWidgetByName(wiget, "imgTraffic");
				HFLabelWidget article = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic4");
				HFLabelWidget dis = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic5");
				HFLabelWidget detail = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic6");

				HFLabelWidget article2 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic");
				HFLabelWidget dis2 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic2");
				HFLabelWidget city = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic1");
				HFLabelWidget detail2 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblTraffic3");
				HFButtonWidget avoid = (HFButtonWidget) CldModeUtils.findWidgetByName(wiget, "btnbtnAvoid1");
				/** 标识该限行是否来自企业 */
				HFImageWidget imgEnterprise = (HFImageWidget) CldModeUtils.findWidgetByName(wiget, "imgEnterprise");
				// All of these widgets must be present in the row layout before it is filled.
				if (icon == null || article == null || detail == null || dis == null || article2 == null || detail2 == null || city == null || dis2 == null
						|| avoid == null || imgEnterprise == null) {
					return listItem;
				}
				// The enterprise badge is hidden for engine-sourced limits and shown for
				// enterprise ones; other origins leave it unchanged.
				if (limitInfo.origin == CldLimitOrigin.CLDENGIN) {
					CldModeUtils.setWidgetVisible(false, imgEnterprise);
				} else if (limitInfo.origin == CldLimitOrigin.ENTERPRISE) {
					CldModeUtils.setWidgetVisible(true, imgEnterprise);
				}
				// The final argument 1 is passed through unchanged to the shared filler.
				CldTruckUiUtil.setItemLimitContent(limitInfo, icon, article, dis, detail, article2, dis2, city, detail2, 1);
				avoid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (limitInfo != null) {
							if (CldWayBillRoute.isEnterpriseRouteActive) {
								CldPromptDialog.createPromptDialog(getContext(), "回避将不使用企业路线导航?", "回避后将偏离企业路线", "确认", "取消", new CldPromptDialog.PromptDialogListener() {
									@Override
									public void onSure() {
										if (CldPhoneNet.isNetConnected()) {
											CldModeUtils.showToast("正在回避");
											doLimitAvoid(limitInfo);
										} else {
											CldModeUtils.showToast("网络不给力，请检查网络连接");
										}
									}

									@Override
									public void onCancel() {
									}
								});
							} else if (!CldPhoneNet.isNetConnected() && CldRoute.isOnlineRoute()) {
								CldModeUtils.showToast("网络不给力，请检查网络连接");
							} else {
								CldProgress.showProgress(R.string.mode_t1_avoid);
								doLimitAvoid(limitInfo);
							}
						}
					}
				});
			} else {
				final HFLabelWidget Traffic4 = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "Traffic4");
				// The district row shows the district's full name and opens CldModeY7 when tapped
				// anywhere on the row.
				String districtName = CldSearchUtils.getDistrictFullName(CldLimitManager.getInstance().getDistrictLimitInfo().disTrictId, true);
				String text = getString(R.string.route_t1_limit_district, districtName);
				Traffic4.setText(text);
				wiget.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HFModesManager.addMode(CldModeY7.class);
					}
				});
			}
			return listItem;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return null;
		}

	}

	/**
	 * Builds the row-type map: with a district limit and two limits it is [1, 0, 0], without one
	 * it is [0, 0]. limitInfos must be non-null here, since its size is read directly.
	 */
	private void setUpLimitListMap(HFExpandableListWidget listLayer) {
		CldDistrictLimitInfoBean districtInfo = CldLimitManager.getInstance().getDistrictLimitInfo();
		hasDistrict = districtInfo != null && !TextUtils.isEmpty(districtInfo.disLimitInfo);
		if (hasDistrict) {
			mLimitListMap = new int[limitInfos.size() + 1];
		} else {
			mLimitListMap = new int[limitInfos.size()];
		}
		for (int i = 0; i < mLimitListMap.length; i++) {
			if (hasDistrict && i == 0) {
				mLimitListMap[i] = 1;
			} else {
				mLimitListMap[i] = 0;
			}
		}
		listLayer.setGroupIndexsMapping(mLimitListMap);
		listLayer.notifyDataChanged();
	}

	private List<CldLimitInfoBean> limitInfos;
	private ArrayList<CldKFellow> kFellows;

	/**
	 * The district name is only looked up when an offline map covers the fellow's point. The
	 * lookup answers through a callback that sets the label, or clears it on failure. When no
	 * offline map covers the point, the label keeps its previous text.
	 */
	private void setKFellowsArea(CldKFellow kFellow, final HFLabelWidget lblNameOf) {
		HPDefine.HPWPoint hpoint = new HPDefine.HPWPoint();
		hpoint.x = kFellow.getX();
		hpoint.y = kFellow.getY();
		boolean isIn = CldMapMgrUtil.isOfflineMapExist(hpoint, null);
		if (isIn) {
			CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_DISTRICT, hpoint, getContext(), false, new CldPositonInfos.PisitionListener() {

				@Override
				public void onPisitionCallBack(PositionInfor mPositionInfor, boolean isSuccessGet) {
					if (isSuccessGet) {
						String areaText = CldSearchUtils.getDistrictFullName(mPositionInfor.districtId, false);
						lblNameOf.setText(areaText);
					} else {
						lblNameOf.setText("");
					}
				}
			}, false, false);
		}
	}

	// 同行人adapter
	class HMIKFellowAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			CldLog.i("T1", "kFellows size = " + ((kFellows == null) ? 0 : kFellows.size()));
			return (kFellows == null) ? 0 : kFellows.size();
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			HFLayerWidget wiget = (HFLayerWidget) listItem;

			HFImageWidget imgKyou = (HFImageWidget) CldModeUtils.findWidgetByName(wiget, "imgKyou");
			HFLabelWidget lblSpeed = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblSpeed");
			HFLabelWidget lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblName");
			HFLabelWidget lblDistance = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblDistance");
			HFLabelWidget lblNameOf = (HFLabelWidget) CldModeUtils.findWidgetByName(wiget, "lblNameOf");
			// If any required widget is missing from the row layout, the item is returned
			// unfilled.
			if (imgKyou == null || lblSpeed == null || lblNameOf == null || lblDistance == null || lblName == null) {
				return listItem;
			}
			CldKFellow kFellow = kFellows.get(groupIndex);
			int disvalue = kFellow.getDis();// 距离
			long speedvalue = kFellow.getSpeed();// 速度

			CldModeUtils.setWidgetDrawable(imgKyou, CldKclanUtil.getKFellowIcon(kFellow));
			lblName.setText(kFellow.getKuName());
			lblSpeed.setText(getString(R.string.mode_t1_ku_list_speed, speedvalue));
			// Under 10 shows "附近位置" and under 1000 shows metres, for example "850米". Larger values
			// are divided by 1000 via scale 3 and rounded half-up to one decimal, so 12345 becomes
			// "12.3公里" and 1050 becomes "1.1公里".
			if (disvalue < 10) {
				lblDistance.setText("附近位置");
			} else {
				BigDecimal disValue = BigDecimal.valueOf(disvalue, 3);
				lblDistance.setText(disvalue < 1000 ? disvalue + "米" : disValue.setScale(1, BigDecimal.ROUND_HALF_UP) + "公里");
			}
			// The area label is filled asynchronously after this row view is returned.
			setKFellowsArea(kFellow, lblNameOf);
			return listItem;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return null;
		}

	}

}
