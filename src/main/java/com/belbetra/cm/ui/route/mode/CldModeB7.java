/*
 * Shows one bus line on the map with a swipeable panel beneath it: page 0 summarises the whole
 * line and page n describes station n-1 of the line held by the CldSearchBusLineUtil singleton.
 * initData loads that line and reads an optional "clickIndex" extra to pick the starting page, and
 * onInit then centres the map on that station. Page swipes, map-marker messages and clicks all
 * read or write the shared pair curBusIndex and curBusPlatformSpec. updateView then reframes the
 * map from that pair: it fits the whole line shape for page 0, or centres on the station and
 * places a CldWaterManager marker. The station buttons act on whichever station is current, and
 * onResume and onPause switch hot-spot drawing and marker visibility on and off.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFImageListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFViewPagerWidget;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.ui.route.util.CldSearchBusLineUtil;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldMapSurround;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.CldWaterManager;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.search.bean.Spec;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;

/**
 * Mode fragment drawn from the "B7.lay" layout; the base class drives onInit, onUpdate and the
 * pause and resume callbacks.
 */
public class CldModeB7 extends BaseHFModeFragment {
    /**
     * Ids given to widgets through bindControl or setId so the click listener can switch on them.
     * CldModeUtils.onCommClickHandler sees every click first, so an id it claims never reaches
     * this class's switch.
     */
    private final int            WIDGET_ID_BTN_LEFT       = 0x01;
    private final int            WIDGET_ID_LAY_POI        = 0x02;
    private final int            WIDGET_ID_LBL_BUS        = 0x03;
    private final int            WIDGET_ID_LBL_PLATFORM   = 0x04;
    private final int            WIDGET_ID_LBL_FIRST      = 0x05;
    private final int            WIDGET_ID_LBL_END        = 0x06;
    private final int            WIDGET_ID_LBL_PRICE      = 0x07;
    private final int            WIDGET_ID_LBL_TITLE      = 0x08;
    private final int            WIDGET_ID_BTN_RIGHT      = 0x09;
    private final int            WIDGET_ID_BTN_DETAIL     = 0x0A;
    private final int            WIDGET_ID_IMG_STAR       = 0x0B;
    private final int            WIDGET_ID_IMG_GROUP      = 0x0C;
    private final int            WIDGET_ID_POI_AREA       = 0x0D;
    private final int            WIDGET_ID_POI_SHARE      = 0x0E;
    private final int            WIDGET_ID_POI_DETAIL     = 0x0F;
    private final int            WIDGET_ID_POI_GOHERE     = 0x10;
    private final int            WIDGET_ID_POI_AROUND     = 0x11;
    private final int            WIDGET_ID_POI_COLLECTION = 0x12;
    private final int            WIDGET_ID_BTN_POI_DETAIL = 0x13;
    private final int            WIDGET_ID_IMG_BG_BUS     = 0x14;

    /**
     * One listener instance serves the top-bar buttons and the widgets of every pager page.
     */
    private HMIONCtrlClickListener mClickListener            = new HMIONCtrlClickListener();
    /**
     * Line data taken from the singleton in initData; while it is null the adapter reports zero
     * pages.
     */
    private Spec.BusLineSpec       mBusLineSpec              = null;
    private HFViewPagerWidget      busStationPager;
    private HFMapWidget            mMapWidget                = null;
    private BusStationMarkerAdapter mStationAdapter;
    private HPMapView              mMapView;

    /**
     * Current selection, shared by the pager, map messages and click handling. Index 0 is the line
     * overview with a null spec, and index n of 1 or more is platforms list entry n-1. -1 means no
     * start page was given; the pager treats it as 0 and isShowWater treats it as a station page.
     * Example: clickIndex 2 gives curBusIndex 3, which is list entry 2.
     */
    private Spec.BusPlatformSpec   curBusPlatformSpec        = null;
    private int                    curBusIndex               = -1;

    @Override
    protected String getModeName() {
        return "B7.lay";
    }

    @Override
    protected boolean onInit() {
        // initData sets mMapWidget and mMapView and fits the line before initMapView replaces
        // mMapView with the widget's own view. initControls must run before the busStationPager
        // use below, because it creates the pager.
        initData();
        initLayers();
        initMapView();
        initControls();
        CldSearchBusLineUtil.getInstance().saveBusLineStation();
        // Runs only when the intent chose a station; otherwise the line-fitting zoom from initData
        // stays in place.
        if (null != curBusPlatformSpec) {
            HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
            in_wPoint.setX(this.curBusPlatformSpec.getXy().getX());
            in_wPoint.setY(this.curBusPlatformSpec.getXy().getY());
            CldMapApi.setZoomLevel(3);
            mMapView.setCenter(1, in_wPoint);
            mMapWidget.update(true);
            // The pager jump and marker happen only for a station spec that checkBusSpecIsVaild
            // accepts. On the first and last stations isShowWater is false, so any existing marker
            // is destroyed instead of moved.
            if (CldSearchBusLineUtil.checkBusSpecIsVaild(curBusPlatformSpec)) {
                busStationPager.setCurrentItem(curBusIndex == -1 ? 0 : curBusIndex);
                if (!isShowWater()) {
                    CldWaterManager.destroy();
                } else {
                    // A null listener is passed because the map was already centred above, unlike
                    // updateView, which re-centres when the animation ends.
                    CldWaterManager.setWaterPos(in_wPoint, null);
                }
            }
            onUpdate();
        }
        return super.onInit();
    }

    /**
     * Takes the map view from the map widget, sets cursor mode 1 on it and forces a redraw.
     */
    private void initMapView() {
        mMapWidget = getMapWidget();
        if (null != mMapWidget) {
            mMapView = mMapWidget.getMapView();
            mMapView.setCursorMode(1);
        }
        mMapWidget.update(true);
    }

    @Override
    protected boolean initControls() {
        setOnMessageListener(new HMIOnMessageListener());
        setListener(mClickListener);
        CldModeUtils.initCommonControls(this, mClickListener);
        bindControl(WIDGET_ID_BTN_LEFT, "btnLeft");
        bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");
        bindControl(WIDGET_ID_BTN_RIGHT, "btnRight");
        // The pager is found by its layout name. The HF widget gets the adapter, while the page
        // listener goes on the underlying ViewPager.
        busStationPager = (HFViewPagerWidget) CldModeUtils.findWidgetByName(this, "PageControl1");
        ViewPager viewPager = busStationPager.getViewPager();
        mStationAdapter = new BusStationMarkerAdapter();
        busStationPager.setAdapter(mStationAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        HFLabelWidget lblTitle = getLabel(WIDGET_ID_LBL_TITLE);
        lblTitle.setText(CldSearchBusLineUtil.getInstance().getName());
        return true;
    }

    @Override
    protected boolean initLayers() {
        return false;
    }

    /**
     * Turns swipes into a new selection, using the same index rule as the intent extra and the
     * marker message.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Restores cursor mode 1, the mode initMapView sets, whenever the map has been
            // switched to mode 0.
            if (CldMapApi.getMapCursorMode() == 0) {
                CldMapApi.setMapCursorMode(1);
            }
            // page 0 shows the line overview, page n shows station n-1
            if (position != 0) {
                curBusPlatformSpec = mBusLineSpec.getPlatforms()
                        .getPlatformsList().get(position - 1);
            } else {
                curBusPlatformSpec = null;
            }
            // The stored index equals the page position, so updateView and isShowWater see the
            // same numbering.
            curBusIndex = position;
            updateView();
            // Visibility is reset to shown after every selection, including page 0, where
            // updateView has just destroyed the marker.
            CldWaterManager.setVisible(true);
        }
    }

    private class BusStationMarkerAdapter implements HFViewPagerWidget.HFViewPagerAdapterWidget {
        @Override
        public int getCount() {
            // One overview page plus one page per station; for example, 12 stations give 13 pages.
            return mBusLineSpec != null ? mBusLineSpec.getPlatforms().getPlatformsList().size() + 1 : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The container is cast to the page layer, and each child is then found by name inside
            // that layer.
            HFLayerWidget layPage = (HFLayerWidget) container;
            final HFLabelWidget lblBus = (HFLabelWidget) layPage.findWidgetByName("lblBus");
            final HFLabelWidget lblPlatform = (HFLabelWidget) layPage.findWidgetByName("lblPlatform");
            final HFLabelWidget lblFirst = (HFLabelWidget) layPage.findWidgetByName("lblFirst");
            final HFLabelWidget lblEnd = (HFLabelWidget) layPage.findWidgetByName("lblEnd");
            final HFLabelWidget lblPrice = (HFLabelWidget) layPage.findWidgetByName("lblPrice");
            final HFImageWidget imgBGBus = (HFImageWidget) layPage.findWidgetByName("imgBGBus");
            final HFImageWidget imgFirst = (HFImageWidget) layPage.findWidgetByName("imgFirst");
            final HFImageWidget imgEnd = (HFImageWidget) layPage.findWidgetByName("imgEnd");
            final HFImageListWidget imgDetails = (HFImageListWidget) layPage
                    .findWidgetByName("imgDetails");
            final HFLabelWidget lblPoiName1 = (HFLabelWidget) layPage.findWidgetByName("lblPoiName1");
            final HFButtonWidget btnPoiShare1 = (HFButtonWidget) layPage
                    .findWidgetByName("btnPoiShare1");
            final HFButtonWidget btnGoHere4 = (HFButtonWidget) layPage
                    .findWidgetByName("btnGoHere4");
            final HFButtonWidget btnAround1 = (HFButtonWidget) layPage.findWidgetByName("btnAround1");
            final HFButtonWidget btnPoiDetails1 = (HFButtonWidget) layPage
                    .findWidgetByName("btnPoiDetails1");
            final HFButtonWidget btnCollection = (HFButtonWidget) layPage
                    .findWidgetByName("btnCollection");
            final HFImageListWidget imgCollection = (HFImageListWidget) layPage
                    .findWidgetByName("imgCollection");
            final HFLabelWidget lblPoiArea1 = (HFLabelWidget) layPage.findWidgetByName("lblPoiArea1");
            // The page is wired and filled only when every widget listed here exists. Otherwise
            // the layer is returned unchanged.
            if ((lblBus != null && lblPlatform != null && lblFirst != null && lblEnd != null
                    && lblPrice != null && imgBGBus != null && btnPoiShare1 != null
                    && btnGoHere4 != null && btnAround1 != null && btnCollection != null && btnPoiDetails1 != null)) {
                // Every page reuses the same ids, so the click handler cannot tell pages apart by
                // id and acts on curBusIndex and curBusPlatformSpec instead.
                lblBus.setId(WIDGET_ID_LBL_BUS);
                lblBus.setOnClickListener(mClickListener);
                lblPlatform.setId(WIDGET_ID_LBL_PLATFORM);
                lblPlatform.setOnClickListener(mClickListener);
                lblFirst.setId(WIDGET_ID_LBL_FIRST);
                lblFirst.setOnClickListener(mClickListener);
                lblEnd.setId(WIDGET_ID_LBL_END);
                lblEnd.setOnClickListener(mClickListener);
                lblPrice.setId(WIDGET_ID_LBL_PRICE);
                lblPrice.setOnClickListener(mClickListener);
                imgBGBus.setId(WIDGET_ID_IMG_BG_BUS);
                imgBGBus.setOnClickListener(mClickListener);
                btnPoiShare1.setId(WIDGET_ID_POI_SHARE);
                btnPoiShare1.setOnClickListener(mClickListener);
                btnGoHere4.setId(WIDGET_ID_POI_GOHERE);
                btnGoHere4.setOnClickListener(mClickListener);
                btnAround1.setId(WIDGET_ID_POI_AROUND);
                btnAround1.setOnClickListener(mClickListener);
                btnCollection.setId(WIDGET_ID_POI_COLLECTION);
                btnCollection.setOnClickListener(mClickListener);
                btnPoiDetails1.setId(WIDGET_ID_BTN_POI_DETAIL);
                btnPoiDetails1.setOnClickListener(mClickListener);
                // The overview page shows the line summary widgets and hides the station widgets;
                // a station page does the reverse.
                if (position == 0) {
                    CldModeUtils.setWidgetVisible(true, lblBus, lblPlatform, lblFirst, lblEnd,
                            lblPrice, imgBGBus, imgFirst, imgEnd);
                    CldModeUtils.setWidgetVisible(false, lblPoiName1, btnPoiShare1, btnGoHere4,
                            btnPoiDetails1, btnCollection, imgCollection, lblPoiArea1, btnAround1,
                            imgDetails);
                    lblBus.setText(CldSearchBusLineUtil.getInstance().getName());
                    // An empty price leaves the label blank; otherwise the price is wrapped in
                    // fixed text before and after it.
                    lblPrice.setText(CldRouteUtil.isEmpty(CldSearchBusLineUtil.getInstance().getPrice()) ? ""
                            : "票价" + CldSearchBusLineUtil.getInstance().getPrice() + "元");
                    lblFirst.setText(CldSearchBusLineUtil.getInstance().getStartTime());
                    lblEnd.setText(CldSearchBusLineUtil.getInstance().getEndTime());
                    lblPlatform.setText(CldSearchBusLineUtil.getInstance().getPlatForm());
                } else {
                    CldModeUtils.setWidgetVisible(false, lblBus, lblPlatform, lblFirst, lblEnd,
                            lblPrice, imgBGBus, imgFirst, imgEnd);
                    CldModeUtils.setWidgetVisible(true, lblPoiName1, btnPoiShare1, btnGoHere4,
                            btnPoiDetails1, btnCollection, imgCollection, lblPoiArea1, btnAround1,
                            imgDetails);
                    Spec.BusPlatformSpec mBusPlatformSpec = mBusLineSpec.getPlatforms()
                            .getPlatformsList().get(position - 1);
                    lblPoiName1.setText(mBusPlatformSpec.getName());
                    // The area label is the distance text followed by " | " and the address. For
                    // distance text D and address A it reads "D | A", and an empty address leaves
                    // just D.
                    String dis = CldModeUtils.getDistanceByLoc(
                            mBusPlatformSpec.getXy().getX(),
                            mBusPlatformSpec.getXy().getY(), false);
                    String adress = mBusPlatformSpec.getAddress();
                    if (!"".equals(adress)) {
                        dis += " | " + adress;
                    }
                    lblPoiArea1.setText(dis);
                }
            }

            return layPage;
        }
    }

    /**
     * Routes clicks from the top bar and from every pager page.
     */
    protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
        @Override
        public void onClick(HFBaseWidget sender) {
            // The common handler gets first refusal, and a true result means the click is consumed
            // here.
            if (CldModeUtils.onCommClickHandler(CldModeB7.this, sender.getId(),
                    CldNvBaseEnv.getHpSysEnv(), getResources(), getApplication())) {
                return;
            }
            switch (sender.getId()) {
            // Each of these ids logs the same statistics event and returns to the previous mode.
            case WIDGET_ID_BTN_LEFT:
            case WIDGET_ID_BTN_DETAIL:
            case WIDGET_ID_POI_DETAIL:
            case WIDGET_ID_IMG_BG_BUS:
            	CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_DetailValue");
                HFModesManager.returnMode();
                break;
            case WIDGET_ID_BTN_RIGHT: {
                // Hides the layer and clears the singleton's line state before jumping back to
                // mode "A".
                CldModeUtils.hideALayer();
                CldSearchBusLineUtil.getInstance().clear();
                HFModesManager.returnToMode("A");
                break;
            }
            case WIDGET_ID_POI_SHARE:
            {
                // Station actions run only when checkBusSpecIsVaild accepts the current station;
                // otherwise the click does nothing.
                if (CldSearchBusLineUtil.checkBusSpecIsVaild(curBusPlatformSpec)){
                    CldShareUtil.createPoiShare(curBusPlatformSpec.getName(), "",
                            curBusPlatformSpec.getXy().getX(),
                            curBusPlatformSpec.getXy().getY());
                    CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_ShareValue");
                }
            }
            	break;
            case WIDGET_ID_POI_GOHERE:
            	if (CldSearchBusLineUtil.checkBusSpecIsVaild(curBusPlatformSpec)){
            		// Clears the line state before leaving, then builds a route position from the
            		// station's coordinates and name.
            		CldSearchBusLineUtil.getInstance().clear();
            	    HPRoutePlanAPI.HPRPPosition mPoisition = new HPRoutePlanAPI.HPRPPosition();
            	    HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
            	    in_wPoint.setX(curBusPlatformSpec.getXy().getX());
            	    in_wPoint.setY(curBusPlatformSpec.getXy().getY());
            	    mPoisition.setPoint(in_wPoint);
            	    mPoisition.setName(curBusPlatformSpec.getName());
                    CldUiRouteUtil.jumpHomePageToNavi(mPoisition);
                    CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_GoHereValue");
            	}
            	break;
            case WIDGET_ID_POI_AROUND:
            	if (CldSearchBusLineUtil.checkBusSpecIsVaild(curBusPlatformSpec)){
            	    CldPoiSearchUtil.jumpNear(curBusPlatformSpec.getName(),
            	    		curBusPlatformSpec.getXy().getX(),
            	    		curBusPlatformSpec.getXy().getY());
            	}
            	break;
            case WIDGET_ID_POI_COLLECTION:
            	if (CldSearchBusLineUtil.checkBusSpecIsVaild(curBusPlatformSpec)){
            		// Same position building as the go-here case, but it opens route planning
            		// instead of navigation.
            		CldSearchBusLineUtil.getInstance().clear();
            	    HPRoutePlanAPI.HPRPPosition mPoisition = new HPRoutePlanAPI.HPRPPosition();
            	    HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
            	    in_wPoint.setX(curBusPlatformSpec.getXy().getX());
            	    in_wPoint.setY(curBusPlatformSpec.getXy().getY());
            	    mPoisition.setPoint(in_wPoint);
            	    mPoisition.setName(curBusPlatformSpec.getName());
                    CldUiRouteUtil.jumpHomePageToPlan(mPoisition);
                    CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_CollectionValue");
            	}
            	break;
            case WIDGET_ID_BTN_POI_DETAIL:
            	// The boolean passed to getPoiDetails is true only when mode "B4" already exists;
            	// both calls pass the current station with zero for the two numeric arguments.
            	if (HFModesManager.existMode("B4")) {
            		CldModeUtils.getPoiDetails(getContext(), 0, 0, true, curBusPlatformSpec);
            		break;
            	}
            	CldModeUtils.getPoiDetails(getContext(), 0, 0, false, curBusPlatformSpec);
            	break;
            default:
            	break;
            }
        }

    }

    /**
     * Reframes the map for the current selection and then refreshes it.
     */
    private void updateView() {
        // Overview: drops the marker and fits the whole line shape into the map widget's pixel
        // width and height.
        if (curBusIndex == 0) {
            CldWaterManager.destroy();
            int width = mMapWidget.getObject().getWidth();
            int height = mMapWidget.getObject().getHeight();
            ArrayList<HPDefine.HPWPoint> mList = new ArrayList<HPDefine.HPWPoint>();
            mList.addAll(CldSearchUtils.covertShape(mBusLineSpec.getShape()));
            CldMapApi.zoomProperScal(mList, width, height, true, 8);
            mMapWidget.update(true);
        } else {
            // An invalid station leaves the map as it is and skips onUpdate entirely.
            if (!CldSearchBusLineUtil.checkBusSpecIsVaild(curBusPlatformSpec)) {
                return;
            }
            // Keeps the pager in step when the selection came from a map marker rather than a
            // swipe.
            busStationPager.setCurrentItem(curBusIndex == -1 ? 0 : curBusIndex);
            // The point is final because the animation listener below reads it later.
            final HPDefine.HPWPoint in_wPoint = new HPDefine.HPWPoint();
            in_wPoint.setX(curBusPlatformSpec.getXy().getX());
            in_wPoint.setY(curBusPlatformSpec.getXy().getY());
            // Without a marker the map centres at once. With one, the old marker is destroyed, a
            // new one is placed, and centring waits for onAnimationEnd.
            if (!isShowWater()) {
                CldWaterManager.destroy(); 
                CldMapApi.setZoomLevel(3);
                mMapView.setCenter(1, in_wPoint);
                mMapWidget.update(true);
            } else {
                CldWaterManager.destroy();
                CldWaterManager.setWaterPos(in_wPoint, new CldMapAnimation.ICldMapAnimationListener() {
	                    @Override
	                    public void onAnimationStart(CldMapAnimation mapAnimation) {
	
	                    }
	
	                    @Override
	                    public void onAnimationEnd(CldMapAnimation mapAnimation) {
	                        CldMapApi.setZoomLevel(3);
	                        mMapView.setCenter(1, in_wPoint);
	                        mMapWidget.update(true);
	                    }
	
	                    @Override
	                    public void onAnimationRepeat(CldMapAnimation mapAnimation) {
	
	                    }
	                });
            }
        }
        onUpdate();
    }

    /**
     * Handles map messages posted to this mode.
     */
    protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
        @Override
        public void OnHandleMessage(Context in_context, Message in_Message) {
            switch (in_Message.what) {
            // A scale change only needs a redraw.
            case CLDMessageId.MSG_ID_MAP_SCAL_CHANGE: {
                mMapWidget.update(true);
                break;
            }
            // Ignored on the overview page or before any selection. Otherwise the whole line is
            // fitted and the pager moves to page 0, which lets the page listener reset the
            // selection.
            case 2006:
                if (curBusIndex == 0 || curBusIndex == -1) {
                    break;
                }
                int width = mMapWidget.getObject().getWidth();
                int height = mMapWidget.getObject().getHeight();
                ArrayList<HPDefine.HPWPoint> mList = new ArrayList<HPDefine.HPWPoint>();
                mList.addAll(CldSearchUtils.covertShape(mBusLineSpec.getShape()));
                CldMapApi.zoomProperScal(mList, width, height, true, 8);
                busStationPager.setCurrentItem(0);
                break;
            // The message object is a map marker whose extra data is the station spec. Its
            // zero-based "drawIndex" plus 1 gives the page index, so drawIndex 4 selects page 5; a
            // missing key gives -1 + 1 = 0.
            case 2036:
                Overlay overlay = (Overlay) in_Message.obj;
                MapMarker mark = (MapMarker) overlay;
                curBusPlatformSpec = (Spec.BusPlatformSpec)mark.getDataEx();
                curBusIndex = overlay.getBundle().getInt("drawIndex", -1) + 1;
                updateView();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Loads the line and the starting selection before any widget is set up.
     */
    private void initData() {
        mMapWidget = this.getMapWidget();
        // Temporary view from the system environment; initMapView later replaces it with the map
        // widget's view.
        mMapView = sysEnv.getMapView();
        mBusLineSpec = CldSearchBusLineUtil.getInstance().getmBusLineSpec();
        if (null != mBusLineSpec) {
            // Fits the map to the whole line shape using the map widget's current pixel size.
            int width = mMapWidget.getObject().getWidth();
            int height = mMapWidget.getObject().getHeight();
            ArrayList<HPDefine.HPWPoint> mList = new ArrayList<HPDefine.HPWPoint>();
            mList.addAll(CldSearchUtils.covertShape(mBusLineSpec.getShape()));
            CldMapApi.zoomProperScal(mList, width, height, true, 8);
        }
        // With extras present, a zero-based "clickIndex" becomes a page index, and a missing key
        // gives page 0. With no extras curBusIndex stays -1.
        if (getIntent().getExtras() != null) {
            curBusIndex = getIntent().getIntExtra("clickIndex", -1) + 1;
            if (curBusIndex != 0) {
                curBusPlatformSpec = mBusLineSpec.getPlatforms()
                        .getPlatformsList().get(curBusIndex - 1);
            }
        }
    }

    @Override
    public void onPause() {
        // Stops hot-spot drawing, shows the "searchResultTag" group again and hides the marker;
        // onResume reverses each of these steps.
        CldHotSpotManager.getInstatnce().setDrawHotSpot(false);
        CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey("searchResultTag", true);
        CldWaterManager.setVisible(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Sets the traffic switch, draws hot spots, hides the "searchResultTag" group and shows
        // the marker while this mode is in front.
        CldKclanUtil.initTmcSwitch(this);
		CldHotSpotManager.getInstatnce().setDrawHotSpot(true);
		CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey("searchResultTag", false);
		CldWaterManager.setVisible(true);
        super.onResume();
    }

    @Override
    protected boolean onUpdate() {
        // Redraws the map and its scale before the base class update.
        mMapWidget.update(true);
        CldMapSurround.drawScal();
        return super.onUpdate();
    }

    // no water marker on the overview page or on the first and last station
    private boolean isShowWater() {
        // False for the overview, the first station and the page equal to getPlatCount. If
        // getPlatCount returns 10, pages 2 to 9 get a marker, and -1 also returns true.
        return curBusIndex != 0 && curBusIndex != 1
                && curBusIndex != CldSearchBusLineUtil.getInstance().getPlatCount();
    }
}
