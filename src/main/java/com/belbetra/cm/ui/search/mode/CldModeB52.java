/*
 * Shows the detail screen for the current POI search results: it collects the results into
 * currentList, draws them as map markers, frames them on the map, and shows the selected entry's
 * name, address, distance and kcode. The selection is held in two indices, currentGroupPosition
 * and currentChildPosition (-1 meaning the group entry itself). Previous/next buttons and marker
 * taps change those indices and then call setCurrentPOiData, which refreshes the labels, the
 * button states and the map. The go-here button reads the same selection through getPOi and hands
 * it to route planning. onInit must run initMapView before setCurrentPOiData, because that method
 * reads mMapView without a null check; while the screen is shown the two CldKclanUtil overlays are
 * hidden, and onPause and onClose show them again.
 */
package com.belbetra.cm.ui.search.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.listener.CldMapUpdateListener;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.misc.statistics.CldStatisticUtils;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearch;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldMapSurround;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: CldModeB52 
 * 说明: 搜索结果详情页面
 */
public class CldModeB52 extends BaseHFModeFragment {
  
    /**
     * Widget ids passed to CldModeUtils.initControl and matched again in
     * HMIOnCtrlClickListener.onClick, so each must stay distinct.
     */
    private final int 			WIDGET_ID_BTN_BACK = 1;
    private final int 			WIDGET_ID_BTN_CLOSE = 2;
    private final int			WIDGET_ID_BTN_GOHERE = 3;
    private final int 			WIDGET_ID_BTN_LAST = 4;
    private final int			WIDGET_ID_BTN_NEXT = 5;
    
    HFBaseWidget.HFOnWidgetClickInterface 	mClickListener = null;
    
    /**
     * Keyword of the current search option, read in onInit and again in initControls, and shown as
     * the title text.
     */
    String searchKey = "";
 
    /**
     * currentGroupPosition indexes currentList; currentChildPosition indexes the sub-POI list of
     * that group's PoiSpec, and -1 means the group entry itself is selected. For example, (2, -1)
     * selects the third result, and (2, 0) selects its first sub-POI.
     */
    private int currentGroupPosition = -1;
    private int currentChildPosition = -1;
    /**
     * Holds Geo.GeoItem or Spec.PoiSpec objects, filled once in initControls according to the
     * search result type; every lookup checks the element type with instanceof before casting.
     */
    List<Object> currentList = new ArrayList<Object>();
    private HPSysEnv mSysEnv = null;

    /**
     * Set in initMapView. Later code uses both fields without checking them for null.
     */
    private HFMapWidget mMapWidget = null;
    private HPMapView mMapView = null;

    
    /**
     * Screen-pixel rectangle computed in onInit from widget bounds and passed to
     * CldPoiSearchUtil.isMoveToMapCenter, which decides whether a newly selected point causes a
     * recenter.
     */
    private int mapLeft = 0;
    private int mapRight = 0;
    private int mapTop = 0;
    private int mapBottom = 0;

    
    @Override
    protected String getModeName() {
        return "B52.lay";
    }
    

    @Override
    protected boolean onInit() {
        // Keeps the soft keyboard hidden while the detail screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        Intent intent = getIntent();
        searchKey = CldPoiSearch.getInstance().getPoiSearchOption().keyword;
        // Defaults to 0 when the extra is missing; currentChildPosition stays -1, so the initial
        // selection is a group entry.
        currentGroupPosition = intent.getIntExtra("position", 0);
        
        
        // initMapView must come first, because initControls draws markers and zooms the map, and
        // setCurrentPOiData dereferences mMapView.
        initMapView();
        initControls();
        CldKclanUtil.initTmcSwitch(this);
        // With isUpdateMap false, setMapCenter does nothing, so the view stays as zoomToFitSize
        // framed it; this call only fills the labels, the button states and the marker highlight.
        setCurrentPOiData(false, true);
        HFButtonWidget btnZoomOut = getButton("btnZoomOut");
        HFLayerWidget laySetpoint = getLayer("laySetpoint");
        // mapBottom lies 50 px above the zoom-out button and mapTop 100 px below the top of
        // laySetpoint. For example, a button top of 1500 gives mapBottom 1450.
        mapBottom = btnZoomOut.getBound().getTop() - 50;
        mapTop = laySetpoint.getBound().getTop() + 100;
        
        HFLabelWidget lblScale = getLabel("lblScale");
        
        mapRight = HFModesManager.getScreenWidth() - 50;
        // mapLeft is the right edge of the scale label plus 30. For example, left 20 and width 100
        // give 150; mapRight is the screen width minus 50.
        mapLeft = lblScale.getBound().getLeft() + lblScale.getBound().getWidth() + 30;
        HFLayerWidget layTitlebar = getLayer("layTitlebar");
        CldMapUpdateListener.setmMapBoundportrait(layTitlebar.getBound());
         return super.onInit();
    }
    
    @Override
    public void onResume() {
        // Re-applies the TMC switch and records the search statistics each time the fragment
        // resumes.
        CldKclanUtil.initTmcSwitch(this);
        CldStatisticUtils.statisticSearchInit();
        super.onResume();
    }
    
    @Override
    protected boolean onReEnter() {
        // Hides the overlays again, because onPause showed them, and redraws the scale and the map
        // through onUpdate.
        CldKclanUtil.setKFellowVisible(false);
        CldKclanUtil.setRcEventVisible(false);
        onUpdate();
        return super.onReEnter();
    }
    
    
    @Override
    protected boolean initLayers() {
        return false;
    }

    /**
     * 初始化mapview
     */
    private void initMapView() {
        mMapWidget = getMapWidget();
        mSysEnv = CldNvBaseEnv.getHpSysEnv();
        if (mMapWidget != null) {
            mMapView = mMapWidget.getMapView();
            // Puts the map in cursor mode 1; setCurrentPOiData restores this mode whenever it
            // finds mode 0.
            mMapView.setCursorMode(1);
            CldMapApi.setMapAngleView(0);
        }
        CldHotSpotManager.getInstatnce().setDrawHotSpot(true);
        // Registers the message listener, so marker taps and map refresh events arrive as messages
        // handled by HMIOnMessageListener.
        setOnMessageListener(new HMIOnMessageListener());
        CldKclanUtil.setKFellowVisible(false);
        CldKclanUtil.setRcEventVisible(false);
    }
   
    /**
     * 点击地图上的标注
     * @param aList 点击到的标注列表
     */
    private void onClickSearchResultMark(List<MapMarker> aList) {
        // Only the first tapped marker counts. Missing bundle keys read as -1.
        MapMarker mMapMarker = aList.get(0);
        
        Bundle b = mMapMarker.getBundle();
        int parentIndex = b.getInt("parentIndex", -1);
        int childIndex = b.getInt("childIndex", -1);
        int drawIndex = b.getInt("drawIndex", -1);
       
        // drawIndex takes precedence and selects a group entry. A parent/child pair selects a
        // sub-POI only when the parent is an in-range PoiSpec. If only parentIndex is set, the
        // selection is unchanged, but the data is still refreshed below.
        if (parentIndex >= 0 || childIndex >= 0 || drawIndex >= 0) {
            if (drawIndex >= 0) {
                CldSearchResultUtil.setSelectImg(drawIndex, -1);
                currentGroupPosition = drawIndex;
                currentChildPosition = -1;
            } else if (parentIndex >= 0 && childIndex >= 0) {
                if (currentList.size() > 0 && currentList.size() > parentIndex) {
                    if (currentList.get(parentIndex) instanceof Spec.PoiSpec) {
                        CldSearchResultUtil.setSelectImg(parentIndex, childIndex);
                        currentGroupPosition = parentIndex;
                        currentChildPosition = childIndex;
                    }
                }
               
            }
            // Passing (true, false) makes the map recenter only when isMoveToMapCenter accepts the
            // point; otherwise the map widget is just redrawn.
            setCurrentPOiData(true, false);
        } 
    }
    /**
     * 初始化控件
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean initControls() {

        // One listener instance serves the common controls and the five buttons below, and
        // dispatches on widget id.
        mClickListener = new HMIOnCtrlClickListener();
        CldModeUtils.initCommonControls(this, mClickListener);
        CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft", mClickListener);    // 返回
        CldModeUtils.initControl(WIDGET_ID_BTN_GOHERE, this, "btnSetpoint", mClickListener);    // 到这里去
        CldModeUtils.initControl(WIDGET_ID_BTN_CLOSE, this, "btnRight", mClickListener);  //关闭
        CldModeUtils.initControl(WIDGET_ID_BTN_LAST, this, "btnFirst", mClickListener);   // 上一个
        CldModeUtils.initControl(WIDGET_ID_BTN_NEXT, this, "btnLast", mClickListener);   // 下一个
        Search.SearchResult.Builder sRbuilder = CldPoiSearch.getInstance().getSearchResult();
        // Takes the POI list for page index getPageNum() - 1; a null result leaves currentList
        // empty in the POI case.
        List<Spec.PoiSpec> poiSpecs = (List<Spec.PoiSpec>)(CldPoiSearch.getInstance().getPoiList(CldPoiSearch.getInstance().getPageNum() - 1));
        // 按搜索结果类型取数据：2 地理编码，3 POI，4 逆地理编码
        switch (sRbuilder.getType().getNumber()) {
	        case 2:
	        	Geo.GeoItem mGeoItem = sRbuilder.getLocation();
	        	// A geocode result gives a single entry, so at position 0 setLastNextStatus
	        	// disables both navigation buttons.
	        	currentList.add(mGeoItem);
	        	break;
	        case 3:
	        	if(poiSpecs != null){
	        		currentList.addAll(poiSpecs);
	        	}
	        	break;
	        case 4:
	        	currentList.addAll(sRbuilder.getRgeo().getPoisList());
	        	break;
	        default:
	        	break;
        }
        searchKey = CldPoiSearch.getInstance().getPoiSearchOption().keyword;
		HFLayerWidget laySetpoint = getLayer("laySetpoint");
		HFLayerWidget layTitlebar = getLayer("layTitlebar");
		// These two lookups discard their results.
		getLayer("layMiddle");
		getLayer("layBottom");
		// mOnClickListener has an empty onClick, so taps on these layers trigger no action here.
		laySetpoint.setOnClickListener(mOnClickListener);
		layTitlebar.setOnClickListener(mOnClickListener);
		HFLabelWidget lblTitle = getLabel("lblTitle");
		lblTitle.setText(searchKey);
		CldRouteUtil.setLineNum(lblTitle, 2);
		// Old result markers are cleared before the new list is drawn, and the group at
		// currentGroupPosition is highlighted with no child selected.
		CldSearchResultUtil.clearSearchResultData();
		CldSearchResultUtil.searchResult(currentList);
		CldSearchResultUtil.setSelectImg(currentGroupPosition, -1);
		zoomToFitSize(currentList);
        return true;
    }
    
    /**
     * 地图中心移动到某个点
     */
    private void setMapCenter(int poiX, int poiY, boolean isUpdate) {
    	// Does nothing at all when isUpdate is false: the center is neither moved nor redrawn.
    	if (isUpdate) {
    		 HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
	    	in_wPoint.setX(poiX);
			in_wPoint.setY(poiY);
	    	mMapView.setCenter(1, in_wPoint);
	    	mMapWidget.update(true);
    	}
    }
    
    /**
     * Builds the bounding box of the first entry, that entry's sub-POIs, and the remaining
     * entries' own points (not their sub-POIs). It then asks CldMapApi to zoom to that box. Lists
     * whose first element is not a PoiSpec, such as a geocode result, leave the zoom unchanged.
     */
    private void zoomToFitSize(List<Object> list){
    	if(list.size() > 0 && list.get(0) instanceof Spec.PoiSpec){   
		    Spec.PoiSpec mPoiInfo = (Spec.PoiSpec) list.get(0);
		    int maxX = mPoiInfo.getXy().getX();
		    int minX = maxX;
		    int maxY = mPoiInfo.getXy().getY();
		    int minY = maxY;
		    //获取当前显示父结果里的子结果中的最大最小xy以适应显示
		    if(mPoiInfo.getSubPois().getPoisList().size() > 0){
		    	for(int i=0;i<mPoiInfo.getSubPois().getPoisList().size();i++){
		    		Spec.PoiSpec mCPoiSpec = mPoiInfo.getSubPois().getPoisList().get(i);
		    		// Example: first point (10,20) and sub-POI (30,5) give minX 10, maxX 30, minY
		    		// 5, maxY 20.
		    		minX = mCPoiSpec.getXy().getX() < minX ? mCPoiSpec.getXy().getX() : minX;
			        maxX = mCPoiSpec.getXy().getX() > maxX ? mCPoiSpec.getXy().getX() : maxX;
			        minY = mCPoiSpec.getXy().getY() < minY ? mCPoiSpec.getXy().getY() : minY;
			        maxY = mCPoiSpec.getXy().getY() > maxY ? mCPoiSpec.getXy().getY() : maxY;
		    	}
		    }
		    for(int i=1;i<list.size();i++){
		    	Spec.PoiSpec mPoiInfo1 = (Spec.PoiSpec) list.get(i);
		        minX = mPoiInfo1.getXy().getX() < minX ? mPoiInfo1.getXy().getX() : minX;
		        maxX = mPoiInfo1.getXy().getX() > maxX ? mPoiInfo1.getXy().getX() : maxX;
		        minY = mPoiInfo1.getXy().getY() < minY ? mPoiInfo1.getXy().getY() : minY;
		        maxY = mPoiInfo1.getXy().getY() > maxY ? mPoiInfo1.getXy().getY() : maxY;
		    }

		    HFLayerWidget layTitlebar = CldModeUtils.findLayerByName(CldModeB52.this, "layTitlebar");
		    // The width passed is the screen width minus the right edge of the title bar. For
		    // example, a 1920 px screen with a title bar at left 0 and width 600 leaves 1320 px.
		    CldMapApi.zoomProperScal(minX, maxX, minY, maxY, HFModesManager.getScreenWidth() - (layTitlebar.getBound().getLeft() + layTitlebar.getBound().getWidth()), HFModesManager.getScreenHeight(), true, 8);
    	} else {
    		return;
    	}
    }
    /**
	 * 设置当前序列对应的数据
     * @param isUpdateMap 移动地图中心时是否刷新地图
     * @param isMoveMap 是否直接将地图中心移动到当前点
	 */
	@SuppressWarnings("unchecked")
	private void setCurrentPOiData(boolean isUpdateMap, boolean isMoveMap) {
	    // Restores cursor mode 1 if something switched it to 0.
	    if (mMapView.getCursorMode() == 0) {
            mMapView.setCursorMode(1);
        } 
		// Button states are set first, from the same indices the labels use below.
		setLastNextStatus();
		String poiName = "";
		String address = "";
		int poiX = 0;
		int poiY = 0;
		String distanceStr = "";
		// If an index is out of range or the element type does not match, the defaults remain:
		// empty name, address and distance, and the point (0,0).
		if(currentChildPosition >= 0){
			if(currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0){
				if(currentList.get(currentGroupPosition) instanceof Spec.PoiSpec){
					Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(currentGroupPosition);
					if(mPoiSpec.getSubPois().getPoisList().size() > currentChildPosition){
						Spec.PoiSpec mChildPoi = mPoiSpec.getSubPois().getPoisList().get(currentChildPosition);
						poiName = mChildPoi.getName();
						address = mChildPoi.getAddress();
						poiX = mChildPoi.getXy().getX();
						poiY = mChildPoi.getXy().getY();
						distanceStr = CldModeUtils.getDistanceByLoc(mChildPoi.getDistance(), false);
					}
				}
			}
		} else {
			if(currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0){
				if(currentList.get(currentGroupPosition) instanceof Spec.PoiSpec){
					Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(currentGroupPosition);
					poiName = mPoiSpec.getName();
					address = mPoiSpec.getAddress();
					poiX = mPoiSpec.getXy().getX();
					poiY = mPoiSpec.getXy().getY();
					// A PoiSpec carries its own distance, while for a GeoItem the distance is
					// computed from the coordinates; a GeoItem's name joins province, city and
					// district, and its address stays empty.
					distanceStr = CldModeUtils.getDistanceByLoc(mPoiSpec.getDistance(), false);
				} else if (currentList.get(currentGroupPosition) instanceof Geo.GeoItem) {
					Geo.GeoItem mGeoItem = (Geo.GeoItem) currentList.get(currentGroupPosition);
					poiX = mGeoItem.getP().getX();
					poiY = mGeoItem.getP().getY();
					poiName = mGeoItem.getPcd().getProvince() + mGeoItem.getPcd().getCity() + mGeoItem.getPcd().getDistrict();
					address = "";
					distanceStr = CldModeUtils.getDistanceByLoc(poiX, poiY, false);
				}
			}
		}
		HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
		mPoint.setX(poiX);
		mPoint.setY(poiY);
		// The kcode is converted from the resolved point, which is (0,0) when nothing was
		// resolved.
		String kcode = CldCoordinateConvert.cld2Kcode(CldNvBaseEnv.getHpSysEnv() , mPoint);

		HFLabelWidget lblName = getLabel("lblName");
		CldRouteUtil.setLineNum(lblName, 2);
		HFLabelWidget lblAddress = getLabel("lblDistance");
		HFLabelWidget lblKwords = getLabel("lblKwords");
		lblName.setText(poiName);
		lblAddress.setText(address);
		if(!TextUtils.isEmpty(kcode)){
			// A 9-character code is split into groups of three, so "ABCDEFGHI" becomes "ABC DEF
			// GHI"; other lengths are shown unchanged.
			if(kcode.length() == 9){
				kcode = kcode.substring(0, 3) + " " + kcode.substring(3, 6) + " " + kcode.substring(6, 9);
			}
			kcode = "k码：" + kcode;
		}
		// The final label is the distance, three spaces, then the kcode text; with an empty kcode
		// only the distance is shown, and with both empty it is blank.
		if(!TextUtils.isEmpty(distanceStr)){
			if(!TextUtils.isEmpty(kcode)){
				kcode = distanceStr + "   " + kcode;
			} else {
				kcode = distanceStr; 
			}
		}
		lblKwords.setText(kcode);
        CldSearchResultUtil.setSelectImg(currentGroupPosition, currentChildPosition);
        
        // isMoveMap forces the recenter attempt; otherwise the bounds test decides, and a point
        // that does not need moving only triggers a redraw.
        if (isMoveMap) {
        	setMapCenter(poiX, poiY, isUpdateMap);
        } else {
        	if (CldPoiSearchUtil.isMoveToMapCenter(mapLeft, mapRight, mapTop, mapBottom, mPoint.getX(), mPoint.getY())) {
                setMapCenter(poiX, poiY, isUpdateMap);
            } else {

                mMapWidget.update(true);
            }
        }
		
	}
	
	/**
	 * Resolves the current selection with the same rules as setCurrentPOiData. It returns [name,
	 * address, x, y, typeCode], with the numbers boxed as Integer for the go-here handler to unbox
	 * by position. For a sub-POI, typeCode is taken from the parent PoiSpec; for a GeoItem it
	 * stays 0.
	 */
	private Object[] getPOi() {
	    Object[] objects = new Object[5];
	    String poiName = "";
        String address = "";
        int poiX = 0;
        int poiY = 0;
        int typeCode = 0;

        if(currentChildPosition >= 0){
            if (currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0) {
                if(currentList.get(currentGroupPosition) instanceof Spec.PoiSpec){
                    Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(currentGroupPosition);
                    if(mPoiSpec.getSubPois().getPoisList().size() > currentChildPosition){
                        Spec.PoiSpec mChildPoi = mPoiSpec.getSubPois().getPoisList().get(currentChildPosition);
                        poiName = mChildPoi.getName();
                        address = mChildPoi.getAddress();
                        poiX = mChildPoi.getXy().getX();
                        poiY = mChildPoi.getXy().getY();
                        typeCode = mPoiSpec.getTypeCode();
                    }
                }
            }
        } else {
            if (currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0) {
                if(currentList.get(currentGroupPosition) instanceof Spec.PoiSpec){
                    Spec.PoiSpec mPoiSpec = (Spec.PoiSpec)currentList.get(currentGroupPosition);
                    poiName = mPoiSpec.getName();
                    address = mPoiSpec.getAddress();
                    poiX = mPoiSpec.getXy().getX();
                    poiY = mPoiSpec.getXy().getY();
                    typeCode = mPoiSpec.getTypeCode();
                } else if (currentList.get(currentGroupPosition) instanceof Geo.GeoItem) {
                    Geo.GeoItem mGeoItem = (Geo.GeoItem) currentList.get(currentGroupPosition);
                    poiX = mGeoItem.getP().getX();
                    poiY = mGeoItem.getP().getY();
                    poiName = mGeoItem.getPcd().getProvince() + mGeoItem.getPcd().getCity() + mGeoItem.getPcd().getDistrict();
                    address = "";
                }
            }
        }
        objects[0] = poiName;
        objects[1] = address;
        objects[2] = poiX;
        objects[3] = poiY;
        objects[4] = typeCode;
        return objects;
	}
	
	/**
	 * 设置上一个下一个按钮是否可用
	 */
	private void setLastNextStatus(){
	    // The "btnFirst" widget is the previous button and "btnLast" is the next button, matching
	    // the ids registered in initControls.
	    HFButtonWidget btnLast = getButton("btnFirst");
        HFButtonWidget btnNext = getButton("btnLast");
        // Both buttons are disabled only when a lone sub-POI is selected at child 0, or when group
        // 0 of a one-element list is selected. If the group is not a PoiSpec, the buttons keep
        // their earlier state.
        if (currentChildPosition >= 0) {
            if (currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0) {
                if (currentList.get(currentGroupPosition) instanceof Spec.PoiSpec) {
                    Spec.PoiSpec mPoiSpec = (Spec.PoiSpec) currentList.get(currentGroupPosition);
                    if (mPoiSpec.getSubPois().getPoisList().size() == 1 && currentChildPosition == 0) {
                        btnLast.setEnabled(false);
                        btnNext.setEnabled(false);
                    } else {
                        btnLast.setEnabled(true);
                        btnNext.setEnabled(true);
                    }
                }
            } else {
                btnLast.setEnabled(true);
                btnNext.setEnabled(true);
            }
        } else {
            if (currentGroupPosition == 0 && currentList.size() == 1) {
                btnLast.setEnabled(false);
                btnNext.setEnabled(false);
            } else {
                btnLast.setEnabled(true);
                btnNext.setEnabled(true);
            }
        }
	}
    
    /**
     * 提示不能搜索的原因
     */
    private void promptSearch(final String promptStr){
        // Posts the toast to the UI thread, so it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                Toast.makeText(getContext(), promptStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

        @Override
        public void onClick(HFBaseWidget sender) {
        	// The shared handler runs first; when it returns true the id has been handled, and the
        	// switch below is skipped.
        	if(!CldModeUtils.onCommClickHandler(CldModeB52.this, sender.getId(), mSysEnv, getActivity().getResources(), getApplication())) {
                switch (sender.getId()) {	
	    			case WIDGET_ID_BTN_BACK : 
                    	HFModesManager.returnMode();
	    				break;
	    			case WIDGET_ID_BTN_CLOSE : 
	    				HFModesManager.exitMode();
	    				break;
	    			case WIDGET_ID_BTN_GOHERE :
	    			    // Unpacks getPOi's array by position; the address at index 1 is not used
	    			    // for the destination.
	    			    Object[] objects = getPOi();
	    			    String poiName = (String) objects[0];
	    			    int poiX = (Integer) objects[2];
	    			    int poiY = (Integer) objects[3];
	    			    int typeCode = (Integer) objects[4];
	    			    final HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
                        mDestination.setName(poiName);
                        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
                        mHPWPoint.setX(poiX);
                        mHPWPoint.setY(poiY);
                        mDestination.setPoint(mHPWPoint);
                        
                        // Route planning is started before the result markers are cleared, and the
                        // statistics below record a search-selected destination of the given POI
                        // type.
                        CldUiRouteUtil.jumpHomePageToPlan(mDestination);
                        CldSearchResultUtil.clearSearchResultData();
                        
                        CldNvStatistics.mRoute.EndPOIType = typeCode;
                        CldNvStatistics.mRoute.EndSelType = CldNvStatistics.POISELTYPE_SEARCH;
                        if(CldNvStatistics.mbSearch){
                            CldNvStatistics.onEvent("eLandscapeSearchGo_Event","eLandscapeSearchGo_GoValue");
                        }
	    				break;
	    			case WIDGET_ID_BTN_LAST : 
                        // Previous wraps around: child 0 jumps to the last sub-POI, and group 0 to
                        // the last entry. For example, with 5 entries, 0 becomes 4. On an empty
                        // list group 0 becomes -1, and the refresh then shows empty labels.
                        if (currentChildPosition >= 0) {
                            if (currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0) {
                                if (currentList.get(currentGroupPosition) instanceof Spec.PoiSpec) {
                                    Spec.PoiSpec mPoiSpec = (Spec.PoiSpec) currentList.get(currentGroupPosition);
                                    if (mPoiSpec.getSubPois().getPoisList().size() > 0) {
                                        if (currentChildPosition == 0) {
                                            currentChildPosition = mPoiSpec.getSubPois().getPoisList().size() - 1;
                                        } else if (currentChildPosition >= 1) {
                                            currentChildPosition--;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (currentGroupPosition == 0) {
                                currentGroupPosition = currentList.size() - 1;
                            } else if (currentGroupPosition >= 1) {
                                currentGroupPosition--;
                            }
                        }
                        setCurrentPOiData(true, false);
	    				break;
	    			case WIDGET_ID_BTN_NEXT : 
                        // Next wraps around to 0 after the last sub-POI or the last entry. For
                        // example, with 5 entries, 4 becomes 0; an empty list leaves the index
                        // unchanged.
                        if (currentChildPosition >= 0) {
                            if (currentList.size() > 0 && currentList.size() > currentGroupPosition && currentGroupPosition >= 0) {
                                if (currentList.get(currentGroupPosition) instanceof Spec.PoiSpec) {
                                    Spec.PoiSpec mPoiSpec = (Spec.PoiSpec) currentList.get(currentGroupPosition);
                                    if (mPoiSpec.getSubPois().getPoisList().size() - 1 > currentChildPosition) {
                                        currentChildPosition++;
                                    } else {
                                        currentChildPosition = 0;
                                    }
                                } 
                            } 
                        } else {
                            if (currentList.size() > 0) {
                                if (currentList.size() - 1 > currentGroupPosition) {
                                    currentGroupPosition++;
                                } else {
                                    currentGroupPosition = 0;
                                }
                            }
                        }
                        setCurrentPOiData(true, false);
	    				break;
               default:
                    break;
                }
            }

        }
    }
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 说明 : UI引擎消息回调函数
     */
    protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {

        @SuppressWarnings("unchecked")
        @Override
        public void OnHandleMessage(Context mContext, Message Msg) {
            // Every case shown ends in a map redraw; the marker-tap case first updates the
            // selection.
            switch (Msg.what) {

                case CLDMessageId.MSG_TILE_MAP_UPDATE:
                    mMapWidget.update(true);
                    break;

                case CLDMessageId.MSG_ID_MAP_SCAL_CHANGE:
                    mMapWidget.update(true);
                    break;

                case 2035: //点击地图上的搜索结果标注
                    // Msg.obj is expected to hold the list of tapped markers.
                    List<MapMarker> aList = (List<MapMarker>) Msg.obj;
                    onClickSearchResultMark(aList);
                    break;

                case 2046:
                case 2049:
                    // Logs whether the message was 2049 before redrawing; 2046 and 2049 are
                    // otherwise handled the same way.
                    CldLog.p("B52  HMIOnMessageListener" + (Msg.what == 2049));
                    mMapWidget.update(true);
                    break;
                 
				default:
					break;
            }
        }

    }
    
    @Override
    protected boolean onUpdate() {
        // Redraws the scale indicator before refreshing the map, and onReEnter relies on this.
        CldMapSurround.drawScal();
        mMapWidget.update(true);
        return super.onUpdate();
    }

    @Override
    protected boolean onClose() {
        // Shows the overlays again and removes this screen's result markers before the fragment
        // closes.
        CldKclanUtil.setKFellowVisible(true);
        CldKclanUtil.setRcEventVisible(true);
        CldSearchResultUtil.clearSearchResultData();
        return super.onClose();
    }


    @Override
    public void onPause() {
        // Shows the overlays while the screen is paused; onReEnter hides them again, but onResume
        // does not.
        CldKclanUtil.setKFellowVisible(true);
        CldKclanUtil.setRcEventVisible(true);
        super.onPause();
    }


   
}
