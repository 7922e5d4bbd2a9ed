/*
 * Shows one page of nearby-search POI results as a numbered expandable list beside a map, and
 * loads neighbouring pages when the list is pulled up or down. The list row highlight, the
 * selected map marker and the map centre are kept in step with each other. onInit reads the
 * keyword, centre point, paging figures and first page from the CldPoiNearSearch singleton and
 * registers this mode as its result listener. searchNear requests another page, and
 * onGetPoiSearchResult replaces currentList on the UI thread. currentPosition is shared by list
 * clicks, marker clicks, the adapter and the buttons, and setCurrentPOiData applies it to markers,
 * map and list.
 */
package com.belbetra.cm.ui.search.mode;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.misc.statistics.CldStatisticUtils;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldLVWGestureListener;
import com.belbetra.nv.api.search.poi.CldPoiNearSearch;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldMapSurround;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.poi.CldPoiNearSearchOption;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the UI mode and the OnPoiSearchResultListener, so page requests made in searchNear
 * come back to onGetPoiSearchResult on this same object.
 */
public class CldModeB6 extends BaseHFModeFragment     implements  OnPoiSearchResultListener{
	

	/**
	 * Keyword of the nearby search; it builds the title text and is reused when searchNear has to
	 * create a fresh option.
	 */
	String searchKey = "";
	
	/**
	 * Index into currentList of the highlighted POI; list rows, markers and the go-here button all
	 * read it, so it must stay below currentList.size().
	 */
	private int currentPosition = 0;
	
	/**
	 * POIs of the page on screen, held as Object but cast to Spec.PoiSpec everywhere it is read;
	 * cleared and refilled whenever a new page arrives.
	 */
	List<Object> currentList = new ArrayList<Object>();
	
	private HPSysEnv mSysEnv = null;
	
	private HFMapWidget mMapWidget = null;
	private HPMapView mMapView = null;
	private HFExpandableListWidget lstPoi = null;
	HMIAdapter mAdapter = null;
	
	/**
	 * Last POI selected by a marker click or by setCurrentPOiData; onClickSearchResultMark
	 * compares list entries against it by reference.
	 */
	private Object mCurrentPoiInfo = new Object();
	
	
	private HFImageWidget imgDrop;
	private HFLabelWidget lblDrop;
	
	private HFLabelWidget lblMiddleDrop;
	
	
	private HFImageWidget imgPull;
	private HFLabelWidget lblPull;
	
	private HFLabelWidget lblMiddlePull;
	
	HFLayerWidget mFootLayer = null;
	HFLayerWidget mHeadLayer = null;
	
	/**
	 * Paging state: pageCount is derived from the total result count and pageCapacity, currentPage
	 * comes from the search singleton, and both drive the pull labels and whether a pull starts a
	 * request.
	 */
	int pageCount = 0;
	int totalCount = 0;
	int currentPage = 0;
	int pageCapacity = 0;
	
	/**
	 * Search centre copied from the option in onInit, used by searchNear if it must build a new
	 * option.
	 */
	private HPDefine.HPWPoint mCurrentPoint = new HPDefine.HPWPoint();
	
	/**
	 * Screen rectangle handed to CldPoiSearchUtil.isMoveToMapCenter to decide whether a selected
	 * POI needs recentring; computed in onInit from widget bounds.
	 */
	private int mapLeft = 0;
	private int mapRight = 0;
	private int mapTop = 0;
	private int mapBottom = 0;
	
	/**
	 * Shared option object for page requests; only its pageNum is changed between requests, so
	 * keyword, centre and capacity carry over.
	 */
	private CldPoiNearSearchOption mPoiNearbySearchOption = null;
	
	/**
	 * Ids assigned to widgets so the single HMIOnCtrlClickListener can switch on sender.getId();
	 * WIDGET_ID_BTN_NAVI is given to every row's continue button.
	 */
	private final int WIDGET_ID_BTN_BACK = 1;
	private final int WIDGET_ID_BTN_CLOSE = 2;
	private final int WIDGET_ID_BTN_GOHERE = 3;
	private final int WIDGET_ID_BTN_LAST = 4;
	private final int WIDGET_ID_BTN_NEXT = 5;
	private final int WIDGET_ID_BTN_NAVI = 6;
	private final int WIDGET_ID_IMG_NAVBG = 7;
	
	HFBaseWidget.HFOnWidgetClickInterface mClickListener = null;
	
	@Override
	protected String getModeName() {
		return "B6.lay";
	}
	
	@Override
	protected boolean onInit() {
		getActivity().getWindow().setSoftInputMode(2);
		getIntent();
		// Registered first so that any page result delivered later reaches this mode.
		CldPoiNearSearch.getInstance().setPoiSearchListner(this);

		searchKey = CldPoiNearSearch.getInstance().getPoiNearbySearchOption().keyword;
		mCurrentPoint.setX(CldPoiNearSearch.getInstance().getPoiNearbySearchOption().x);
		mCurrentPoint.setY(CldPoiNearSearch.getInstance().getPoiNearbySearchOption().y);
		
		// initControls must run before zoomToFitSize below, because it fills currentList and
		// zoomToFitSize reads element 0.
		initMapView();
		initControls();
		CldKclanUtil.initTmcSwitch(this);
		
		HFLabelWidget lblTitle = this.getLabel("lblTitle");
		lblTitle.setText("附近" + searchKey);
		
		zoomToFitSize(currentList);
          //设置上拉、下拉
        lstPoi.setPullUpEnable(true);
		lstPoi.setPullDownEnable(true);
		lstPoi.setOnFootorPullUpListener(new CldLVWGestureListener(true, mOnLVWGestureEventListener));
		lstPoi.setOnHeaderPullDownListener(new CldLVWGestureListener(false, mOnLVWGestureEventListener));
		ExpandableListView listView = (ExpandableListView)lstPoi.getObject();
		listView.setOnScrollListener(new ListViewScrollListener());
		listView.setOnTouchListener(new ListViewOnTouchListener());
		
		View mFootView = lstPoi.getFootorView();
		View mHeadView = lstPoi.getHeaderView();
		
		mFootLayer = (HFLayerWidget) mFootView;
		mHeadLayer = (HFLayerWidget) mHeadView;
		
        lblDrop = (HFLabelWidget)mHeadLayer.findWidgetByName("lblPull");
        lblMiddleDrop = (HFLabelWidget)mHeadLayer.findWidgetByName("lblPull2");
        lblMiddleDrop.setText("当前是第一页，没有上一页~");
        imgDrop = (HFImageWidget)mHeadLayer.findWidgetByName("imgPull");
        
        lblPull = (HFLabelWidget)mFootLayer.findWidgetByName("lblPull1");
        lblMiddlePull = (HFLabelWidget)mFootLayer.findWidgetByName("lblPull3");
        lblMiddlePull.setText("没有更多结果啦~");
        imgPull = (HFImageWidget)mFootLayer.findWidgetByName("imgPull1");
        
        // Keeps a reference to the singleton's own option, so searchNear reuses it and only
        // changes pageNum.
        mPoiNearbySearchOption = CldPoiNearSearch.getInstance().getPoiNearbySearchOption();
        pageCapacity = CldPoiNearSearch.getInstance().getPoiNearbySearchOption().pageCapacity;
        int count =  CldPoiNearSearch.getInstance().getTotalCount();
        // Ceiling division; for example 23 results at 10 per page gives 23 % 10 = 3, so 2 + 1 = 3
        // pages, while 20 results give exactly 2. pageCapacity must not be zero here.
        pageCount = count % pageCapacity == 0? (count/this.pageCapacity) : (count/this.pageCapacity) + 1;
        // Replaces the currentPage of 1 that initControls set earlier in this method.
        currentPage =  CldPoiNearSearch.getInstance().getPageNum();
		updateHeadAndFoot();
		
		
		HFButtonWidget btnZoomOut = this.getButton("btnZoomOut");
		HFLayerWidget layBottom = this.getLayer("layBottom");
		// Builds the recentring rectangle from the layout: bottom 50 px above the zoom-out button,
		// top 100 px below the bottom layer's top, right 50 px inside the screen edge, left 30 px
		// right of the scale label.
		mapBottom = btnZoomOut.getBound().getTop() - 50;
		mapTop = layBottom.getBound().getTop() + 100;
		
		HFLabelWidget lblScale = this.getLabel("lblScale");
		mapRight = HFModesManager.getScreenWidth() - 50;
		mapLeft = lblScale.getBound().getLeft() + lblScale.getBound().getWidth() + 30;
		
		// With isMoveMap true and isUpdateMap false, setMapCenter returns without moving, so the
		// framing set by zoomToFitSize stays and only the first row and marker are selected.
		setCurrentPOiData(false,true);	
		
		//设置搜索点图标标识
		displayNearImg();
		
		return super.onInit();
	}
	
	/**
	 * 设置搜索点图标标识
	 */
	private void displayNearImg(){
		HPDefine.HPWPoint near_center_wPoint = new HPDefine.HPWPoint();
		near_center_wPoint.setX(CldPoiNearSearch.getInstance().getPoiNearbySearchOption().x) ;
		near_center_wPoint.setY(CldPoiNearSearch.getInstance().getPoiNearbySearchOption().y) ;	
		CldMapSurround.setNear_center_wPoint(near_center_wPoint) ;
		CldMapSurround.setIsDisplayNear(true);
	}
	
	@Override
	protected boolean onReEnter() {
		// Registers again on re-entry so results go to this mode once it is back in front.
		CldPoiNearSearch.getInstance().setPoiSearchListner(this);
		
		mMapView.setCursorMode(1);
		// Rebuilds the result markers from currentList and reselects the remembered row before
		// recentring, since the shared marker data may have been cleared while away.
		CldSearchResultUtil.clearSearchResultData();
		CldSearchResultUtil.searchResult(currentList);
		
		CldSearchResultUtil.setSelectImg(currentPosition, -1);
		setCurrentPOiData(true,false);
        
        CldKclanUtil.setKFellowVisible(false);
        CldKclanUtil.setRcEventVisible(false);
        CldHotSpotManager.getInstatnce().setDrawHotSpot(true);
        
        onUpdate();
        
        return super.onReEnter();
	}
	
	@Override
	public void onResume() {
		// Hotspot drawing is turned off in onPause and turned back on here, then the map is
		// redrawn.
		CldHotSpotManager.getInstatnce().setDrawHotSpot(true);        
        onUpdate();
		CldStatisticUtils.statisticSearchInit();
        super.onResume();
	}
	
	/**
	 * Binds the map widget and view, fixes the map angle, hides fellow and road-event overlays
	 * while results are shown, and installs the message listener.
	 */
	private void initMapView() {
		mMapWidget = this.getMapWidget();
		mSysEnv = CldNvBaseEnv.getHpSysEnv();
		
		if (mMapWidget != null) {
			mMapView = (HPMapView)mMapWidget.getMapView();
			mMapView.setCursorMode(1);
			CldMapApi.setMapAngleView(0);
		}
		
		CldKclanUtil.setKFellowVisible(false);
        CldKclanUtil.setRcEventVisible(false);
        CldHotSpotManager.getInstatnce().setDrawHotSpot(true);
		
		this.setOnMessageListener(new HMIOnMessageListener());
	}
	
	/**
	 * Handles a tap on a result marker: focuses the first tapped marker, then looks for the list
	 * entry whose object is the same as the marker's data and whose coordinates match. If nothing
	 * matches, index stays -1 and currentPosition is left unchanged, but setCurrentPOiData still
	 * redraws the current selection.
	 */
	private void onClickSearchResultMark(List<MapMarker> list) {
		int index = -1;
		MapMarker mMapMarker = list.get(0);
		CldHotSpotManager.getInstatnce().setHotSpotGroupFocus("searchResultTag", mMapMarker);
		mCurrentPoiInfo =  (list.get(0)).getDataEx();
		
		
		// Loops over a copy of currentList so the scan does not iterate the live list directly.
		List<Object> listData = new ArrayList<Object>();
		listData.addAll(currentList);
		for (int i = 0; i < listData.size(); i ++) {
			Spec.PoiSpec mPoiInfo = (Spec.PoiSpec)listData.get(i);
			if (mPoiInfo == mCurrentPoiInfo) {
				if (mPoiInfo.getXy().getX() == ((Spec.PoiSpec)mCurrentPoiInfo).getXy().getX() &&
						mPoiInfo.getXy().getY() == ((Spec.PoiSpec)mCurrentPoiInfo).getXy().getY()) {
					index = i;
					break;
				} 
			}
		}
		
		CldLog.p("index =" + index);
		
		if (index >= 0) {
			currentPosition = index;
			CldSearchResultUtil.setSelectImg(index, -1);
		}
		setCurrentPOiData(true,false);
	}
	
	/**
	 * Wires the back, close and nav-background controls to one click listener, then fills
	 * currentList with the first page from the singleton and shows it.
	 */
	@Override
	protected boolean initControls() {
		
		this.setOnMessageListener(new HMIOnMessageListener());
		
		mClickListener = new HMIOnCtrlClickListener();
		CldModeUtils.initCommonControls(this, mClickListener);
		CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft", mClickListener);
		CldModeUtils.initControl(WIDGET_ID_BTN_CLOSE, this, "btnRight", mClickListener);
		CldModeUtils.initControl(WIDGET_ID_IMG_NAVBG, this, "imgNavBg", mClickListener);
		
		this.lstPoi = (HFExpandableListWidget) CldModeUtils.findWidgetByName(this, "lstPoi");
		this.lstPoi.setOnGroupClickListener(new HMIPlaceListGroupClickListener());
		currentList.addAll(CldPoiNearSearch.getInstance().getSearchResult().getPoisList());
		updateList(currentList);
		this.currentPage = 1;
		return true;
	}
	
	/**
	 * Replaces the map markers with the given list and selects marker 0. The adapter is created
	 * lazily on first use and reused afterwards. Callers pass currentList itself, so the size
	 * check and the copied list agree.
	 */
	private void updateList(List<Object> list) {
		CldSearchResultUtil.clearSearchResultData();
		CldSearchResultUtil.searchResult(list);
		CldSearchResultUtil.setSelectImg(0, -1);
		
		if (currentList.size() > 0) {
			mCurrentPoiInfo =  currentList.get(0);
			// First call creates the adapter and attaches it; later calls only swap its contents,
			// so the widget keeps the same adapter.
			if (mAdapter == null) {
				mAdapter = new HMIAdapter();
				mAdapter.getList().addAll(list);
				
				lstPoi.setAdapter(mAdapter);
				lstPoi.notifyDataChanged();
				lstPoi.expandGroup(-1);
			} else {
				mAdapter.getList().clear();
				mAdapter.getList().addAll(list);
				
				lstPoi.notifyDataChanged();
				lstPoi.expandGroup(-1);
			}
			
			if(mAdapter.getList().size() > 0){
    			 ExpandableListView listView = (ExpandableListView)lstPoi.getObject();
    			 // Scrolls back to the top so a newly loaded page starts at row one.
    			 listView.setSelection(0);
    		 }
		}
	}
	
	/**
	 * Does nothing when isUpdate is false; otherwise centres the map on the point and redraws.
	 */
	private void setMapCenter(int poiX, int poiY, boolean isUpdate) {
		if (isUpdate) {
			HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
			in_wPoint.setX(poiX);
			in_wPoint.setY(poiY);
			mMapView.setCenter(1, in_wPoint);
			mMapWidget.update(true);
		}
	}
	
	/**
	 * Frames the map around every POI on the page plus the sub-POIs of the first one, by taking
	 * the min and max of their coordinates and passing the box and the screen area beside the
	 * title bar to zoomProperScal. The list must be non-empty, since get(0) throws on an empty
	 * list.
	 */
	private void zoomToFitSize(List<Object> list) {
		Spec.PoiSpec mPoiInfo = (Spec.PoiSpec)list.get(0);
		int maxX = mPoiInfo.getXy().getX();
		int minX = maxX;
		int maxY = mPoiInfo.getXy().getY();
		int minY = maxY;
		
		// The min and max start at the first POI, so its sub-POIs are scanned separately and the
		// main loop starts at index 1.
		int i = 0;
		if(mPoiInfo.getSubPois().getPoisList().size() > 0){
			for(i = 0; i < mPoiInfo.getSubPois().getPoisList().size(); i ++) {
				Spec.PoiSpec mCPoiSpec = mPoiInfo.getSubPois().getPoisList().get(i);
			    if (mCPoiSpec.getXy().getX() < minX) {
			    	minX = mCPoiSpec.getXy().getX();
			    }
			    if (mCPoiSpec.getXy().getX() > maxX) {
			    	maxX = mCPoiSpec.getXy().getX();
			    }
			    if (mCPoiSpec.getXy().getY() < minY) {
			    	minY = mCPoiSpec.getXy().getY();
			    }
			    if (mCPoiSpec.getXy().getY() > maxY) {
			    	maxY = mCPoiSpec.getXy().getY();
			    }
			}
		}
		
		for (i = 1; i < list.size(); i ++) {
			Spec.PoiSpec mPoiInfo1 = (Spec.PoiSpec)list.get(i);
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
		
		HFLayerWidget layTitlebar = CldModeUtils.findLayerByName(this, "layTitlebar");
		// Usable width is the screen width minus the right edge of the title bar layer; for
		// example a 1280 px screen with the bar ending at 400 px gives 880 px.
		int fw = HFModesManager.getScreenWidth() - (layTitlebar.getBound().getLeft() + layTitlebar.getBound().getWidth());	
		int fh = HFModesManager.getScreenHeight();
		CldMapApi.zoomProperScal(minX, maxX, minY, maxY, fw, fh, true, 8);
	}
	
	
	/**
	 * Applies currentPosition everywhere: stores the POI, highlights its marker and moves or
	 * redraws the map, then refreshes rows so the adapter repaints the highlight. With isMoveMap
	 * true the map is centred whenever isUpdateMap is true. Otherwise it is centred only if the
	 * point falls outside the recentring rectangle, and simply redrawn if not.
	 */
	private void setCurrentPOiData(boolean isUpdateMap, boolean isMoveMap) {
		Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(currentPosition);
		mCurrentPoiInfo = mPoiSpec;
		int poiX = mPoiSpec.getXy().getX();
		int poiY = mPoiSpec.getXy().getY();
		
		HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
		mPoint.setX(poiX);
		mPoint.setY(poiY);

		CldSearchResultUtil.setSelectImg(currentPosition, -1);
		
		if(isMoveMap){
			setMapCenter(poiX,poiY, isUpdateMap);
		} else {
			if (CldPoiSearchUtil.isMoveToMapCenter(mapLeft, mapRight, mapTop, mapBottom, mPoint.getX(), mPoint.getY())) {
				setMapCenter(poiX,poiY, isUpdateMap);
			} else{
				mMapWidget.update(true);
			}
		}
		
		lstPoi.notifyDataChanged();
		lstPoi.expandGroup(-1);
		
		// Only scroll when the selected item is outside the visible range
		if(currentPosition >= 0 && (currentPosition + 1 < firstItem || currentPosition + 1 > lastItem)){
			ExpandableListView listView = (ExpandableListView)lstPoi.getObject();
			listView.setSelectedGroup(currentPosition);
		}
	}
	
	/**
	 * Enables previous and next from the position; for example 5 items at position 4 enables
	 * previous only, and a list of 0 or 1 items disables both.
	 */
	private void setLastNextStatus() {
		HFButtonWidget btnLast = this.getButton("btnFirst");
		HFButtonWidget btnNext = this.getButton("btnLast");
		
		if (currentList.size() <= 1) {
			btnLast.setEnabled(false);
			btnNext.setEnabled(false);
		} else if (currentPosition == 0) {
			btnLast.setEnabled(false);
			btnNext.setEnabled(true);
		} else if (currentPosition == currentList.size() - 1) {
			btnLast.setEnabled(true);
			btnNext.setEnabled(false);
		} else {
			btnLast.setEnabled(true);
			btnNext.setEnabled(true);
		}
	}
	
	/**
	 * Posts the toast to the UI thread so it can be called from any thread.
	 */
	private void promptSearch(final String promptStr) {
		this.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(getContext(), promptStr, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	@Override
	protected boolean initLayers() {
		return false;
	}
	
	@Override
	protected boolean onUpdate() {
	    CldMapSurround.drawScal();
		mMapWidget.update(true);
		return super.onUpdate();
	}
	
	protected class HMIPlaceListGroupClickListener implements HFExpandableListWidget.HFOnListGroupClickInterface {
		@Override
        public void OnClick(HFBaseWidget sender, HFLayerWidget pItem, int nItem) {
            currentPosition = nItem;
            setCurrentPOiData(true,false);
        }
	}
	
	protected class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
		@Override
        public void onClick(HFBaseWidget sender) {
			// Shared controls are tried first through onCommClickHandler; this mode's own ids are
			// handled only when that returns false.
			if (!CldModeUtils.onCommClickHandler(CldModeB6.this, sender.getId(), mSysEnv, getActivity().getResources(), getApplication())) {
	            switch (sender.getId()) {
	            case WIDGET_ID_BTN_BACK:
	            	HFModesManager.returnMode();
	                break;
	            case WIDGET_ID_BTN_CLOSE:
	            	HFModesManager.exitMode();
	                break;
	            case WIDGET_ID_BTN_NAVI:
	            	{
		            	// Reads the row index stored as the button tag by getGroupData, falling
		            	// back to row 0 when there is no tag. An index past the list end is
		            	// ignored.
		            	int selectIndex = 0;
		            	if(sender instanceof HFButtonWidget && sender.getTag() != null){
		    				selectIndex = (Integer) sender.getTag();
		    			}
		            	
		            	if(currentList.size() > selectIndex){
		            		Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(selectIndex);
			    			String poiName = mPoiSpec.getName();
			    			int poiX = mPoiSpec.getXy().getX();
			    			int poiY = mPoiSpec.getXy().getY();
				    		
				    		HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
				    		mDestination.setName(poiName);
				    		
				    		int naviPoiX = 0;
					        int naviPoiY = 0;
					        // The destination is the first routing point when both its coordinates
					        // are positive, otherwise the POI's own position; for example a
					        // routing point of (0, 0) falls back to the POI.
					        if (mPoiSpec.getRoutingPointsList().size() > 0) {
					        	naviPoiX = mPoiSpec.getRoutingPointsList().get(0).getX();
					        	naviPoiY = mPoiSpec.getRoutingPointsList().get(0).getY();
					        }
					        
					        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
					        if (naviPoiX > 0 && naviPoiY > 0) {
					        	mHPWPoint.setX(naviPoiX);
					        	mHPWPoint.setY(naviPoiY);
					        } else {
					        	mHPWPoint.setX(poiX);
					        	mHPWPoint.setY(poiY);
					        }
					        
					        mDestination.setPoint(mHPWPoint);
					        
					        // Planning progress is handled by the MSG_ID_ROUTE_PLAN_* cases of
					        // HMIOnMessageListener.
					        CldDriveRouteUtil.calRoute(mDestination);
		            	}
	            	}
	            	break;
	            case WIDGET_ID_BTN_GOHERE:
	            	{
		    			// Unlike the row button, this uses the highlighted POI and hands the
		    			// destination to the home page's planner instead of computing the route
		    			// here.
		    			Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(currentPosition);
		    			String poiName = mPoiSpec.getName();
		    			int poiX = mPoiSpec.getXy().getX();
		    			int poiY = mPoiSpec.getXy().getY();
		    			
		    			HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
		    			mDestination.setName(poiName);
		    			
		    			int naviPoiX = 0;
		    	        int naviPoiY = 0;
		    	        if (mPoiSpec.getRoutingPointsList().size() > 0) {
		    	        	naviPoiX = mPoiSpec.getRoutingPointsList().get(0).getX();
				        	naviPoiY = mPoiSpec.getRoutingPointsList().get(0).getY();
		    	        }
		    	        
		    	        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
		    	        if (naviPoiX > 0 && naviPoiY > 0) {
		    	        	mHPWPoint.setX(naviPoiX);
				        	mHPWPoint.setY(naviPoiY);
		    	        } else {
		    	        	mHPWPoint.setX(poiX);
				        	mHPWPoint.setY(poiY);
		    	        }
		    	        
		    	        mDestination.setPoint(mHPWPoint);
		    	        CldHotSpotManager.getInstatnce().setDrawHotSpot(true);
		    	        
		    	        // Result markers are cleared before leaving for the planner, then the end
		    	        // POI type and selection source are recorded for statistics.
		    	        CldSearchResultUtil.clearSearchResultData();
		    	        CldUiRouteUtil.jumpHomePageToPlan(mDestination);
		    	        
		    	        CldNvStatistics.mRoute.EndPOIType = mPoiSpec.getTypeCode();
		    	        CldNvStatistics.mRoute.EndSelType = CldNvStatistics.POISELTYPE_SEARCH;
	            	}
	                break;
	            case WIDGET_ID_BTN_LAST:
	            	// Steps are bounded at both ends, with a toast instead of wrapping when the
	            	// first or last item is reached.
	            	if (currentPosition > 0) {
	            		currentPosition --;
	            		setCurrentPOiData(true,false);
	            	} else {
	    				promptSearch("已经是第一个");
	            	}
	                break;
	            case WIDGET_ID_BTN_NEXT:
	            	if (currentPosition == (currentList.size() - 1)) {
	    				promptSearch("已经是最后一个");
	            	} else {
	            		currentPosition ++;
	            		setCurrentPOiData(true, false);
	            	}
	                break;
	            default:
	                break;
	            }
			}
        }
	}
	
	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context context,Message msg) {
			switch (msg.what) {
			case CLDMessageId.MSG_TILE_MAP_UPDATE:
				// 显示地图部分
				mMapWidget.update(true);
				break;
			case CLDMessageId.MSG_ID_MAP_SCAL_CHANGE:
				mMapWidget.update(true);
				break;
			case 2035:
				CldLog.p("B1B1 MSG_ID_HOTSPOT_CLICK_SEARCHRESULT");
				List<MapMarker> list = (ArrayList<MapMarker>)msg.obj;
				onClickSearchResultMark(list);
				break;
			case 2046:
			case 2049:
				mMapWidget.update(true);
				break;
            case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START:
            	// The progress toast's cancel action aborts the route calculation that is running.
            	CldUiRouteUtil.showCalStartToast(new CldProgress.CldProgressListener() {
					public void onCancel() {
						CldDriveRouteUtil.cancleRoutePlan();
					}
				});
				break;
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:
				CldUiRouteUtil.showCalFailToast(getContext(), msg);
				break;
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS:
				// On success the near-search point and result markers are removed before
				// navigation mode starts, so they do not carry over onto the route view.
				CldProgress.cancelProgress();
				CldMapSurround.setIsDisplayNear(false);
				CldMapSurround.setNear_center_wPoint(null);
				CldSearchResultUtil.clearSearchResultData();
				CldModeUtils.enterNaviGationMode(1);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Flat adapter: one group per POI and no children. It holds its own copy of the rows, which
	 * updateList refills.
	 */
	private class HMIAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {
		private List<Object> list = new ArrayList<Object>();
		
		public List<Object> getList() {
			return list;
		}
		
		@Override
		public int getGroupCount() {
			return list.size();
		}
		
		@Override
		public View getGroupData(int groupIndex, View listItem) {
			HFLayerWidget layer = (HFLayerWidget)listItem;
			
			String poiName = "";
			String distrcitName = "";
			String distanceStr = "";
			if (list.get(groupIndex) instanceof Spec.PoiSpec) {
				Spec.PoiSpec mPoiInfo = (Spec.PoiSpec)list.get(groupIndex);
				poiName = mPoiInfo.getName();
				distrcitName = mPoiInfo.getAddress();
				
				int distance = mPoiInfo.getDistance();
				int poiX = mPoiInfo.getXy().getX();
    			int poiY = mPoiInfo.getXy().getY();
    			if(poiX > 0 && poiY > 0){
    					distanceStr = CldModeUtils.getDistanceByLoc(mPoiInfo.getDistance(), false);
    			}
			}
			
			HFButtonWidget btnContinue = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnContinue");
			HFLabelWidget lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblName");
			HFLabelWidget lblDistense = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblDistense");
			HFLabelWidget lblArea = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblArea");
			
			HFImageWidget imgContinue = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgContinue");
	        if (TextUtils.isEmpty(distrcitName)) {
	        	lblArea.setVisible(false);
	        } else {
	        	lblArea.setVisible(true);
	        }
			
			if (TextUtils.isEmpty(poiName)) {
				lblName.setVisible(false);
			} else {
				poiName = (groupIndex+1) + "." + poiName;
				lblName.setVisible(true);
				lblName.setText(poiName);
			}
			
			((TextView)lblArea.getObject()).setTextColor(getResources().getColor(R.color.six_606e7b));
			if (!TextUtils.isEmpty(distanceStr)) {
				lblDistense.setText(distanceStr);
				lblDistense.setVisible(true);
			} else {
				lblDistense.setVisible(false);
			}
			
			if (TextUtils.isEmpty(distrcitName)) {
	        	lblArea.setVisible(false);
	        } else {
	        	lblArea.setVisible(true);
	        	String disStr = "";
	        	if (!TextUtils.isEmpty(distrcitName)) {
	        		disStr = distrcitName;
	        	}
	        	lblArea.setText(disStr);
	        }
			
			//搜索中转
			btnContinue.setId(WIDGET_ID_BTN_NAVI);
			btnContinue.setTag(groupIndex);
			btnContinue.setOnClickListener(mClickListener);
			
			// The row at currentPosition gets the highlight background, icon and white texts;
			// every other row is reset, because row views are reused.
			if (groupIndex == currentPosition) {
	        	layer.setBackgroundColor(getResources().getColor(R.color.c_00C670));
	        	HFModesManager.setDrawable(imgContinue, 60250);
	        	((TextView)lblArea.getObject()).setTextColor(getResources().getColor(R.color.white));
	        	((TextView)lblDistense.getObject()).setTextColor(getResources().getColor(R.color.white));
			} else {
				layer.setSelected(false);
	            layer.setBackgroundColor(getResources().getColor(R.color.six_1e242a));
	            HFModesManager.setDrawable(imgContinue, 40870);
	            ((TextView)lblDistense.getObject()).setTextColor(getResources().getColor(R.color.c_00C670));
	            ((TextView)lblArea.getObject()).setTextColor(getResources().getColor(R.color.six_606e7b));
	        }
			
			return listItem;
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}
		
		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return listItem;
		}
	}
	
	
	/**
	 * Requests a page with the shared option. A new option is built from the saved centre and
	 * keyword only when none exists; otherwise only pageNum changes. The result arrives later in
	 * onGetPoiSearchResult.
	 */
	private void searchNear(int pageNum){
		if(mPoiNearbySearchOption == null){
			mPoiNearbySearchOption = new CldPoiNearSearchOption();
			mPoiNearbySearchOption.x = mCurrentPoint.getX();
			mPoiNearbySearchOption.y = mCurrentPoint.getY();
			mPoiNearbySearchOption.sortType = Common.SortType.SORT_BY_DEFAULT;
			mPoiNearbySearchOption.radius = -1;
			mPoiNearbySearchOption.pageNum = pageNum;
			mPoiNearbySearchOption.pageCapacity = CldPoiSearchUtil.getPagecapacity();
			mPoiNearbySearchOption.keyword = searchKey;
		}else {
			mPoiNearbySearchOption.pageNum = pageNum;
		}
		CldPoiNearSearch.getInstance().searchNearby(mPoiNearbySearchOption);
	}
	
	/**
	 * Redraws the pull prompts from currentPage and pageCount. For example page 1 of 3 shows the
	 * load-page-2 hint in the footer and the no-previous-page text in the header, and with 1 page
	 * or fewer the footer is hidden and pull-up is disabled.
	 */
	private void updateHeadAndFoot(){
		if (mFootLayer != null) {
			if(pageCount <= 1){
				mFootLayer.setVisibility(View.GONE);
				lstPoi.setPullUpEnable(false) ;
			} else {
				mFootLayer.setVisible(true);
				lstPoi.setPullUpEnable(true) ;
			}
        }
        
        if(currentPage >= pageCount){
    		lblMiddlePull.setVisible(true);
    		imgPull.setVisible(false);
    		lblPull.setVisible(false);
		} else {
			lblPull.setText("上拉加载第" + (currentPage + 1) + "页");
			imgPull.setImageDrawable(HFModesManager.getDrawable(44260));
			lblPull.setVisible(true);
			imgPull.setVisible(true);
			lblMiddlePull.setVisible(false);
		}
		
		if(currentPage <= 1){
    		lblDrop.setVisible(false);
    		imgDrop.setVisible(false);
    		lblMiddleDrop.setVisible(true);
    	} else {
    		lblDrop.setText("下拉加载第" + (currentPage - 1) + "页");
    		imgDrop.setImageDrawable(HFModesManager.getDrawable(44250));
    		imgDrop.setVisible(true);
    		lblDrop.setVisible(true);
    		lblMiddleDrop.setVisible(false);
    	}
	}

	 @Override
     protected boolean onClose() {
		 // Undoes what this mode set up: shows the overlays again, removes the near-search point
		 // and clears result markers.
		 CldKclanUtil.setKFellowVisible(true);
		 CldKclanUtil.setRcEventVisible(true);
		 CldMapSurround.setIsDisplayNear(false);
		 CldMapSurround.setNear_center_wPoint(null);
		 CldSearchResultUtil.clearSearchResultData() ;
		 CldHotSpotManager.getInstatnce().setDrawHotSpot(true) ;
		 return super.onClose();
	 }

	@Override
	public void onGetPoiSearchResult(final int errorCode, final CldPoiResult result) {
		// 结果返回之后，更新结果参数
		currentPage = CldPoiNearSearch.getInstance().getPageNum();
		
		// When the fragment is detached the result is dropped, since there is no activity to post
		// to.
		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						currentPage = CldPoiNearSearch.getInstance().getPageNum();
					    // On error, or a page that came back empty, the current page stays on
					    // screen; only the refresh spinners stop and the labels are redrawn.
					    if(errorCode != 0 || result.getPoisList().isEmpty()) {
		    				lstPoi.onFooterRefreshComplete();
		    				lstPoi.onHeaderRefreshComplete();
		    				updateHeadAndFoot();
		    			} else {
		    				// Success path: replaces the page, reframes the map, resets the
		    				// selection to row 0 and rebuilds markers and rows, then ends both
		    				// refresh spinners and redraws the labels.
		    				currentList.clear();
		    				currentList.addAll(result.getPoisList());
							zoomToFitSize(currentList);
					    	
					    	if (currentList.size() > 0) {
				    			currentPosition = 0;
				    			updateList(currentList);
				    		}
				    		setCurrentPOiData(false,true);
				    		
				    		lstPoi.onFooterRefreshComplete();
		    				lstPoi.onHeaderRefreshComplete();
		    				//更新上拉下来的文字
		    				updateHeadAndFoot();
		    			}
					}
				});
		}
	}
	
	/**
	 * 设置listview GestureListener手势监听
	 */
	CldLVWGestureListener.OnLVWGestureEventListener mOnLVWGestureEventListener = new CldLVWGestureListener.OnLVWGestureEventListener() {
		
		@Override
		public void OnLVWGestureEvent(int eventType, boolean isPull) {
			Log.v("CLDLOG", "eventType:" + eventType);
			if(getActivity() != null){
				if (isPull) {
					switch (eventType) {
					case 0:
						if(currentPage >= pageCount){
			        		imgPull.setVisible(false);
			        		lblPull.setVisible(false);
			        		lblMiddlePull.setVisible(true);
						} else {
							lblPull.setText("松开加载第" + (currentPage + 1) + "页");
							imgPull.setImageDrawable(HFModesManager.getDrawable(44250));
							imgPull.setVisible(true);
							lblPull.setVisible(true);
							lblMiddlePull.setVisible(false);
						}
						break;
					case 1:
						lblPull.setText(getResources().getString(R.string.listloading));
			    		imgPull.setImageDrawable(HFModesManager.getDrawable(41760));
			    		imgPull.setVisible(true);
			    		lblPull.setVisible(true);
			    		lblMiddlePull.setVisible(false);
			    		if(currentPage < pageCount){
			        		// The request index is one less than the page the label shows; for
			        		// example on page 2 the hint reads page 3 and searchNear(2) is sent.
			        		searchNear(currentPage);
			        	} else {
			        		// On the last page there is nothing to load, so the spinners are
			        		// stopped at once.
			        		lstPoi.onFooterRefreshComplete();
			        		lstPoi.onHeaderRefreshComplete();
			        		updateHeadAndFoot();
			        	}
						break;
					case 2:
						updateHeadAndFoot();
						break;
					default:
						break;
					}
				} else {
					switch (eventType) {
					case 0:
						if(currentPage <= 1){
			        		imgDrop.setVisible(false);
			        		lblDrop.setVisible(false);
			        		lblMiddleDrop.setVisible(true);
			        	} else {
			        		lblDrop.setText("松开加载第" + (currentPage - 1) + "页");
			        		imgDrop.setImageDrawable(HFModesManager.getDrawable(44260));
			        		imgDrop.setVisible(true);
			        		lblDrop.setVisible(true);
			        		lblMiddleDrop.setVisible(false);
			        	}
						break;
					case 1:
						lblDrop.setText(getResources().getString(R.string.listloading));
			    		imgDrop.setImageDrawable(HFModesManager.getDrawable(41760));
			    		imgDrop.setVisible(true);
			    		lblDrop.setVisible(true);
			    		lblMiddleDrop.setVisible(false);
			    		if(currentPage >= 2){
			    			lblDrop.setText("下拉加载第" + (currentPage - 1) + "页");
			        		// Going back from page 3 sends searchNear(1), matching the hint for
			        		// page 2, with the same one-lower index used for pull-up.
			        		searchNear(currentPage - 2);
			        	} else {
			        		lstPoi.onFooterRefreshComplete();
			        		lstPoi.onHeaderRefreshComplete();
			        		updateHeadAndFoot();
			        	}
						break;
					case 2:
						updateHeadAndFoot();
						break;
					default:
						break;
					}
				}
			}
		}
	};
	

	/**
	 * Touch positions and the visible row range are filled by the two listeners below; firstItem
	 * and lastItem feed the scroll check in setCurrentPOiData.
	 */
	private float startY = 0f;
	private float endY = 0f;
	private int firstItem;
	private int lastItem;
	/**
	 * 设置ListView OnTouchListener触摸监听事件
	 */
	class ListViewOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
				startY = arg1.getY();
			}
			
			if (arg1.getAction() == MotionEvent.ACTION_UP) {
				endY = arg1.getY();
			}
			
			return false;
		}
	}
	
	/**
	 * 设置ListView OnScrollListener滚动监听事件
	 */
	private class ListViewScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			CldLog.p("ListViewScrollListener 滚动监听  scrollState =" + scrollState);
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				CldLog.p("ListViewScrollListener 滚动监听  lastItem =" + lastItem);
				CldLog.p("ListViewScrollListener 滚动监听  startY - endY > 50 =" + (startY - endY));
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItem = firstVisibleItem;
			// For example first visible 3 with 5 visible items gives lastItem 7.
			lastItem = firstVisibleItem + visibleItemCount - 1;
			CldLog.p("onScroll  firstVisibleItem =" + firstVisibleItem + "--visibleItemCount =" + visibleItemCount + "--lastItem =" + lastItem);
		}
	}
	
	@Override
	public void onPause() {
		CldKclanUtil.setKFellowVisible(true);
		CldKclanUtil.setRcEventVisible(true);
		CldHotSpotManager.getInstatnce().setDrawHotSpot(false);
	     super.onPause();
	}

}
