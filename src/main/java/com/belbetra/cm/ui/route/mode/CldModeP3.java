/*
 * Shows the detail screen for one bus line: header labels and a list of its stops, all read from
 * the shared CldSearchBusLineUtil instance. onInit loads the stop list and the nearest-stop index
 * first, then binds and fills the header labels, then attaches ListAdapter to the list widget so
 * it can draw one row per stop. Each row gets connector lines, a 1-based number, the stop name
 * (with a green nearest-stop tag) and an optional colored subway badge, whose placement is
 * computed by updateControlPos. Tapping a stop or the search button opens CldModeB7, and the two
 * header buttons call clear() on the shared helper before leaving.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.route.util.CldSearchBusLineUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.nv.h.R;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.typecode.CldTypeCode;

import java.util.List;

/**
 * 查询公交线路详情
 */
public class CldModeP3 extends BaseHFModeFragment {

	/**
	 * Widget ids, each bound to a layout name in initControls; the click listener switches on
	 * these same values, so they must stay distinct.
	 */
	private final int WIDGET_ID_BTN_LEFT = 1;//返回
	private final int WIDGET_ID_BTN_RIGHT = 2;

	private final int WIDGET_ID_LBL_TITLE = 3;

	private final int WIDGET_ID_LAY_LIST = 4;
	private final int WIDGET_ID_LBL_BUS = 5;
	private final int WIDGET_ID_LBL_FIRST = 6;
	private final int WIDGET_ID_LBL_END = 7;
	private final int WIDGET_ID_LBL_PRICE = 8;

	private final int WIDGET_ID_BTN_SEARCH = 9;
	private final int WIDGET_ID_BTN_ERROE = 10;

	/**
	 * Found by name in initLayers; refreshHistoryList and the adapter need it set first.
	 */
	private HFExpandableListWidget mListWidget;
	private ListAdapter mListAdapter;

	/** 事件监听实例。 */
	private HMIOnCtrlClickListener mClickListener = new HMIOnCtrlClickListener();

	@Override
	protected String getModeName() {
		return "P3.lay";
	}

	/**
	 * Order matters: initData must fill mBusList before initLayers, because refreshHistoryList and
	 * the adapter read its size.
	 */
	@Override
	protected boolean onInit() {
		initData();
		// 初始化控件
		initControls();
		// 初始化图层
		initLayers();
		return super.onInit();
	}

	/**
	 * Stops of the current line in display order; row index equals list index.
	 */
	private List<Spec.BusPlatformSpec> mBusList = null;
	/**
	 * Index of the stop to tag as nearest; it stays 0 until initData overwrites it.
	 */
	private int minDisIndex = 0;

	/**
	 * Expects the shared helper to already hold a bus line spec with platforms when this mode is
	 * created; otherwise this chain throws.
	 */
	private void initData() {
		mBusList = CldSearchBusLineUtil.getInstance().getmBusLineSpec().getPlatforms()
				.getPlatformsList();
		minDisIndex = CldSearchBusLineUtil.getInstance().getNearStationNum();
	}

	/**
	 * 更新各站点列表
	 */
	private void refreshHistoryList() {
		// One group mapping entry per stop, every one 0; for 5 stops the array is {0,0,0,0,0}.
		int[] maps = new int[mBusList.size()];
		for (int i = 0; i < mBusList.size(); i++) {
			maps[i] = 0;
		}
		mListWidget.setGroupIndexsMapping(maps);
		// Asks the widget to redraw its rows through ListAdapter.getGroupData.
		mListWidget.notifyDataChanged();
	}

	@Override
	protected boolean initControls() {
		// Registers the click listener, then binds ids to layout names; getLabel below looks
		// widgets up by these ids, so binding must come first.
		setOnMessageListener(new HMIOnMessageListener());
		setListener(mClickListener);

		bindControl(WIDGET_ID_BTN_LEFT, "btnLeft");
		bindControl(WIDGET_ID_BTN_RIGHT, "btnRight");
		bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");// 公交号
		bindControl(WIDGET_ID_LBL_BUS, "lblBus");// 路线名
		bindControl(WIDGET_ID_LBL_FIRST, "lblFirst");//首班
		bindControl(WIDGET_ID_LBL_END, "lblEnd");//末班
		bindControl(WIDGET_ID_LBL_PRICE, "lblPrice");//票价

		bindControl(WIDGET_ID_BTN_SEARCH, "btnSearch");
		bindControl(WIDGET_ID_BTN_ERROE, "btnAnError");
		// 公交号
		HFLabelWidget lbl_title = getLabel(WIDGET_ID_LBL_TITLE);
		// Header texts are copied from the shared helper once here, so later changes to the helper
		// are not shown until the mode is rebuilt.
		lbl_title.setText(CldSearchBusLineUtil.getInstance().getName());
		//路线名
		HFLabelWidget lbl_bus = getLabel(WIDGET_ID_LBL_BUS);
		lbl_bus.setText(CldSearchBusLineUtil.getInstance().getPlatForm());
		//首班
		HFLabelWidget lbl_first = getLabel(WIDGET_ID_LBL_FIRST);
		lbl_first.setText(CldSearchBusLineUtil.getInstance().getStartTime());
		//末班
		HFLabelWidget lbl_end = getLabel(WIDGET_ID_LBL_END);
		lbl_end.setText(CldSearchBusLineUtil.getInstance().getEndTime());
		//票价
		HFLabelWidget lbl_price = getLabel(WIDGET_ID_LBL_PRICE);
		lbl_price.setText(getDisAndPrice());

		return false;
	}

	/**
	 * Joins distance and fare, skipping empty parts: dis "12000" and price "2" give "全程12000米
	 * 票价2元"; price only gives " 票价2元" with a leading space; both empty give "".
	 */
	private String getDisAndPrice() {
		String mDisAndPrice = "";
		if (!CldRouteUtil.isEmpty(CldSearchBusLineUtil.getInstance().getDis())) {
			mDisAndPrice = mDisAndPrice + "全程"
					+ CldSearchBusLineUtil.getInstance().getDis() + "米";
		}
		if (!CldRouteUtil.isEmpty(CldSearchBusLineUtil.getInstance().getPrice())) {
			mDisAndPrice = mDisAndPrice + " 票价"
					+ CldSearchBusLineUtil.getInstance().getPrice() + "元";
		}
		return mDisAndPrice;
	}

	@Override
	protected boolean initLayers() {
		// Cast assumes the "ListDetails" widget in P3.lay is an expandable list.
		mListWidget =  (HFExpandableListWidget)CldModeUtils.findWidgetByName(this, "ListDetails");

		mListAdapter = new ListAdapter();
		mListWidget.setAdapter(mListAdapter);
		mListWidget.setOnGroupClickListener(new HmiOnGroupClickListener());

		// 刷新列表数据
		refreshHistoryList();

		return false;
	}

	/**
	 * Fits the stop name and subway badge on one row, measuring both texts at scaled size 32.
	 * Example: screen 1080, name left 100, so 980 available; badge 150, name 700, gap 10, right
	 * margin 10 give 870 ≤ 980, so the name keeps 700 and the badge starts at 100+700+10=810. With
	 * name 900 the total is 1070 > 980, so the name shrinks to 980-150-10-10=810 and the badge is
	 * pinned at 1080-150-10=920.
	 */
	private void updateControlPos(HFLabelWidget lblName,HFLabelWidget metroName,HFImageWidget imgBGMetro, View listItem) {
		int mScreenWidth = CldRouteUtil.getDisplayW(getActivity());
		HFWidgetBound mBound = lblName.getBound();
		int mAvailableWidth = mScreenWidth - mBound.getLeft();
		if (metroName.getVisible()) {
			int minMetroNameWidth = CldModeUtils.getStringWidth(getContext(), metroName.getText().toString(), CldModeUtils.getScaleX(32), 0);
			int mLblNameWidth = CldModeUtils.getStringWidth(getContext(), lblName.getText().toString(), CldModeUtils.getScaleX(32), 0);
			int mDividerWidth = CldModeUtils.getScaleX(10);
			int mRightWidth = CldModeUtils.getScaleX(10);
			if (minMetroNameWidth + mLblNameWidth + mDividerWidth + mRightWidth > mAvailableWidth) {
				mBound = lblName.getBound();
				mBound.setWidth(mAvailableWidth - minMetroNameWidth - mDividerWidth - mRightWidth);
				lblName.setBound(mBound);
				
				mBound = metroName.getBound();
				mBound.setLeft(mScreenWidth - minMetroNameWidth - mRightWidth);
				mBound.setWidth(minMetroNameWidth);
				metroName.setBound(mBound);
				
				mBound = imgBGMetro.getBound();
				mBound.setLeft(mScreenWidth - minMetroNameWidth - mRightWidth);
				mBound.setWidth(minMetroNameWidth);
				imgBGMetro.setBound(mBound);
			}else {
				mBound = lblName.getBound();
				mBound.setWidth(mLblNameWidth);
				lblName.setBound(mBound);
				int mMetroNameLeft = mBound.getLeft() + mLblNameWidth + mDividerWidth;
				
				mBound = metroName.getBound();
				mBound.setLeft(mMetroNameLeft);
				mBound.setWidth(minMetroNameWidth);
				metroName.setBound(mBound);
				
				mBound = imgBGMetro.getBound();
				mBound.setLeft(mMetroNameLeft);
				mBound.setWidth(minMetroNameWidth);
				imgBGMetro.setBound(mBound);
			}
		}else {
			// No badge: the name takes all the width from its left edge to the screen edge.
			mBound.setWidth(mAvailableWidth);
			lblName.setBound(mBound);
		}
	}

	/**
	 * 线路站点列表设置显示字段值
	 *
	 */
	private class ListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			return mBusList.size();
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			HFLayerWidget layer = (HFLayerWidget) listItem;
			// Rows past the end of the list are returned unchanged.
			if (groupIndex < mBusList.size()) {
				Spec.BusPlatformSpec mBusPlatformSpec = mBusList.get(groupIndex);
				HFLabelWidget metroName = (HFLabelWidget) layer
						.findWidgetByName("lblMetroName");
				HFLabelWidget lblName = (HFLabelWidget) layer
						.findWidgetByName("lblName");
				HFLabelWidget lblDigital = (HFLabelWidget) layer
						.findWidgetByName("lblDigital");

				HFImageWidget imgListline1 = (HFImageWidget) layer
						.findWidgetByName("imgListline1");
				HFImageWidget imgListline2 = (HFImageWidget) layer
						.findWidgetByName("imgListline2");
				HFImageWidget imgStroke = (HFImageWidget) layer
						.findWidgetByName("imgStroke");
				HFImageWidget imgBGMetro = (HFImageWidget) layer
						.findWidgetByName("imgBGMetro");
				HFImageWidget imgBottomLine = (HFImageWidget) layer
						.findWidgetByName("imgBottomLine");
				
				// Connector lines: the first stop hides the upper line, the last hides the lower
				// one and shows the bottom divider. A one-stop line takes the first branch, so its
				// bottom divider stays hidden.
				if (groupIndex == 0){
					imgListline1.setVisible(false);
					imgListline2.setVisible(true);
					imgBottomLine.setVisible(false);
				}else if (groupIndex == mBusList.size()-1){
					imgListline1.setVisible(true);
					imgListline2.setVisible(false);
					imgBottomLine.setVisible(true);
				}else {
					imgListline1.setVisible(true);
					imgListline2.setVisible(true);
					imgBottomLine.setVisible(false);
				}

				CldModeUtils.setWidgetDrawable(imgStroke,
						14250);
				imgStroke.setVisible(true);
				lblDigital.setVisible(true);
				// Stops are shown numbered from 1.
				lblDigital.setText(String.valueOf(groupIndex+1));
				// Both branches set text and color, so a view passed in again for another stop
				// does not keep the previous stop's green tag.
				if (minDisIndex == groupIndex) {
					lblName.setText(mBusPlatformSpec.getName() + "(离我最近)");
					((TextView)lblName.getObject()).setTextColor(Color.parseColor("#00c670"));
				} else {
					lblName.setText(mBusPlatformSpec.getName());
					((TextView)lblName.getObject()).setTextColor(Color.parseColor("#000000"));
				}
				// Only the first subway entry is shown. Its key, with "地铁" removed, is the badge
				// text, and its value is parsed as a decimal integer to look up the line color; a
				// non-numeric value throws NumberFormatException.
				if (mBusPlatformSpec.getSubwaysList().size() > 0) {
					Common.KVPair mKVPair = mBusPlatformSpec.getSubwaysList().get(0);
					metroName.setText(mKVPair.getKey().replace("地铁", ""));
					int mColor = CldSearchBusLineUtil.getInstance().longToIntColor(CldTypeCode.getMetroColor(Integer.valueOf(mKVPair.getValue().toStringUtf8())));
					((TextView) metroName.getObject()).setBackgroundColor(Color.TRANSPARENT);
					imgBGMetro.setImageDrawable(null);
					((ImageView) imgBGMetro.getObject())
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.p3_subway_bg).mutate());
					// The cast requires p3_subway_bg to be a shape drawable.
					GradientDrawable myGrad = (GradientDrawable) ((ImageView) imgBGMetro
							.getObject()).getBackground();
					myGrad.setColor(mColor);
					metroName.setVisible(true);
					imgBGMetro.setVisible(true);
				} else {
					metroName.setVisible(false);
					imgBGMetro.setVisible(false);
				}
				// Runs after the badge visibility is set, because updateControlPos branches on
				// metroName.getVisible().
				updateControlPos(lblName, metroName, imgBGMetro, listItem);
			}

			return listItem;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return listItem;
		}
	}

	/**
	 * 控件点击事件处理。
	 */
	protected class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget sender) {
			int idx = sender.getId();
			switch (idx) {
				// Hides the search-result hotspots, then opens the map mode with no stop index.
				case WIDGET_ID_BTN_SEARCH:
					// 搜地图上交通
					CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey(
							"searchResultTag", false);
					HFModesManager.createMode(CldModeB7.class);
					break;
				// Sends feedback tagged with the line's name and id.
				case WIDGET_ID_BTN_ERROE:
					CldFeedbackUtils.createFeedback_BuslineDetails(CldSearchBusLineUtil.getInstance()
							.getmBusLineSpec().getName(), CldSearchBusLineUtil.getInstance()
							.getmBusLineSpec().getId());
					break;

				// Clears the shared line data before going back one mode.
				case WIDGET_ID_BTN_LEFT:
					CldSearchBusLineUtil.getInstance().clear();
					HFModesManager.returnMode();
					break;
				// Hides the A layer, clears the shared line data and returns straight to mode "A".
				case WIDGET_ID_BTN_RIGHT:
					CldModeUtils.hideALayer();
					CldSearchBusLineUtil.getInstance().clear();
					HFModesManager.returnToMode("A");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 站点列表项点击事件处理。
	 */
	class HmiOnGroupClickListener implements HFExpandableListWidget.HFOnListGroupClickInterface {

		@Override
		public void OnClick(HFBaseWidget sender, HFLayerWidget layer, int groupIndex) {
			// A valid stop opens the map mode with that index; any other index opens line
			// feedback.
			if (groupIndex < mBusList.size()){
				// 搜地图上交通
				CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey(
						"searchResultTag", false);
				Intent map_intent = new Intent();
				map_intent.setClass(getContext(),CldModeB7.class);
				// CldModeB7 receives the tapped stop's 0-based index under the key "clickIndex".
				map_intent.putExtra("clickIndex", groupIndex);
				HFModesManager.createMode(map_intent);
			}else {
				CldFeedbackUtils.createFeedback_BuslineDetails(CldSearchBusLineUtil.getInstance()
						.getmBusLineSpec().getName(), CldSearchBusLineUtil.getInstance()
						.getmBusLineSpec().getId());
			}

		}
	}

	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context context, Message msg) {
			int what = msg.what;
		}
	}
}
