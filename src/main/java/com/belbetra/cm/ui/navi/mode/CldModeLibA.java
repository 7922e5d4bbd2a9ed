/*
 * Base for the main map screen. onInit picks the map view, routes map hot-spot clicks through a
 * static listener, hooks touches on the map widget, installs a message listener, and binds layers
 * and controls. When a touch is released, the map is redrawn and the hot-spot manager is asked
 * which overlays lie under that point; hits the delivery listener does not claim reach the current
 * mode as message 2035. Clicks go to onClickPrimary first; onClickLib then opens the search,
 * destination or more screens, places a one-key call, closes the POI layer, or falls back to the
 * shared handler. onUpdate redraws the map widget and then calls the subclass hook updateHSBubble.
 */
package com.belbetra.cm.ui.navi.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.hy.CldDeliLibUtil;
import com.belbetra.cm.util.CldWaterManager;
import com.belbetra.cm.util.api.CldAnimInOutApi;
import com.belbetra.cm.util.more.CldMoreUtil;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.map.IOverlayListener;
import com.belbetra.nv.map.Overlay;

import java.util.ArrayList;
import java.util.List;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;
import hmi.mapctrls.HPMapView;

/**
 * 主地图界面基类（界面名"A"）：地图、公共按钮（功能、路况、定位、缩放），搜索框、目的地、更多、一键呼叫，
 * 地图选点的POI信息层。子类在onClickPrimary、onHanderPrimaryMsg中先处理自己的按钮和消息（返回true表示已处理）。
 */
public abstract class CldModeLibA extends BaseHFModeFragment {

    /** 主地图是否为全图（隐藏周边控件）状态 */
    public static boolean mIsAllMap = false;

    /** 搜索框 */
    private static final int WIDGET_ID_EDT_SEARCH = 20;
    /** 目的地（去哪儿） */
    private static final int WIDGET_ID_BTN_DEST = 21;
    /** 更多 */
    private static final int WIDGET_ID_BTN_MORE = 22;
    /** 一键呼叫 */
    private static final int WIDGET_ID_BTN_KEYCALL = 23;
    /** POI信息层 */
    private static final int WIDGET_ID_LAY_POI = 24;
    /** POI信息层关闭 */
    private static final int WIDGET_ID_BTN_POI_CLOSE = 26;

    /** 搜索首页 */
    private static final String MODE_S2H = "com.belbetra.cm.ui.search.mode.CldModeS2H";
    /** 目的地 */
    private static final String MODE_R4 = "com.belbetra.cm.ui.route.mode.CldModeR4";
    /** 更多 */
    private static final String MODE_M = "com.belbetra.hy.ui.more.mode.CldModeM";

    protected HPMapView mMapView;

    /** getAnimList的缓存 */
    protected List<CldAnimInOutApi.CldAutoTranBean> mList;

    /** 本界面控件点击：先交给onClickPrimary，再由基类、公共按钮处理 */
    protected HFBaseWidget.HFOnWidgetClickInterface mClickListener = new HFBaseWidget.HFOnWidgetClickInterface() {
        @Override
        public void onClick(HFBaseWidget sender) {
            if (onClickPrimary(sender)) {
                return;
            }
            onClickLib(sender);
        }
    };

    @Override
    protected String getModeName() {
        return "A.lay";
    }

    /** 地图热点的点击：命中的标注（上层在前）交给当前界面（2035） */
    private static final IOverlayListener HOTSPOT_LISTENER = new IOverlayListener() {
        @Override
        public void onClick(ArrayList<Overlay> overlays) {
            // 门店标记先交给货运库的监听，其余交给当前界面
            CldDeliLibUtil.IOnDeliListener deli = CldDeliLibUtil.getOnDeliListener();
            // When no delivery listener is set, or it does not claim the click, the overlay list
            // is sent through the modes manager as message 2035.
            if (deli == null || !deli.isClickHot(overlays)) {
                HFModesManager.sendMessage(null, 2035, overlays, null);
            }
        }
    };

    /** 地图上的点击：按地图当前的样子排布标注，再交给热点 */
    private static final View.OnTouchListener MAP_TOUCH = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The map is redrawn before the hit test, so the overlays are laid out as the map
                // currently looks.
                CldMapUpdater.getMapView().update(false);
                CldHotSpotManager.getInstatnce().notifyClickHotSpotList(event.getX(), event.getY());
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    @Override
    protected boolean onInit() {
        HFMapWidget mapWidget = getMapWidget();
        mMapView = mapWidget != null ? mapWidget.getMapView() : sysEnv.getMapView();
        // 地图打开：建地图视图，地图上的点击经它的热点
        new CldMapView().getCldHotSpotManager().setHotSpotListener(HOTSPOT_LISTENER);
        // Only a real map widget gets the touch hook; when the environment's map view is used
        // instead, no touch listener is set.
        if (mapWidget != null) {
            mapWidget.getObject().setOnTouchListener(MAP_TOUCH);
        }
        setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
            @Override
            public void OnHandleMessage(Context context, Message msg) {
                onHanderPrimaryMsg(context, msg);
            }
        });
        initLayers();
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        // 子类用两参数 bindControl 绑定的按钮（如运单）用这个默认监听
        setListener(mClickListener);
        CldModeUtils.initCommonControls(this, mClickListener);
        bindControl(WIDGET_ID_EDT_SEARCH, "edtSearch", mClickListener);
        bindControl(WIDGET_ID_BTN_DEST, "btnGoWhere", mClickListener);
        bindControl(WIDGET_ID_BTN_MORE, "btnMore", mClickListener);
        bindControl(WIDGET_ID_BTN_KEYCALL, "btnKeyCall", mClickListener);
        // Id 25 has no case of its own in onClickLib, so its click goes to the shared handler.
        bindControl(25, "btnBrief", mClickListener);
        bindControl(WIDGET_ID_BTN_POI_CLOSE, "btnPoiClose", mClickListener);
        return true;
    }

    @Override
    protected boolean initLayers() {
        bindLayer(WIDGET_ID_LAY_POI, "layPoi", false);
        return true;
    }

    private void onClickLib(HFBaseWidget sender) {
        switch (sender.getId()) {
            case WIDGET_ID_EDT_SEARCH:
                openMode(MODE_S2H);
                break;
            case WIDGET_ID_BTN_DEST:
                openMode(MODE_R4);
                break;
            case WIDGET_ID_BTN_MORE:
                openMode(MODE_M);
                break;
            case WIDGET_ID_BTN_KEYCALL:
                CldMoreUtil.clickAkeyCall();
                break;
            case WIDGET_ID_BTN_POI_CLOSE:
                // Type 0 hides the POI layer, and onUpdate then redraws the map.
                updateLayerVisable(0, null, null);
                CldWaterManager.setVisible(false);
                onUpdate();
                break;
            default:
                CldModeUtils.onCommClickHandler(this, sender.getId(), sysEnv, getResources(),
                        getActivity() != null ? getActivity().getApplication() : null);
                break;
        }
    }

    /** 按类名打开界面（登记过的先用登记的类） */
    private void openMode(String className) {
        Intent intent = new Intent();
        // The short name is the text after ".CldMode": for MODE_R4, lastIndexOf plus the 8
        // characters of ".CldMode" gives "R4". A class registered under that name replaces the
        // default class name.
        Class<?> cls = CldNaviCtx.getClass(className.substring(className.lastIndexOf(".CldMode") + 8));
        intent.setClassName(HFModesManager.getCurrentContext(), cls != null ? cls.getName() : className);
        HFModesManager.createMode(intent);
    }

    /**
     * 显示/隐藏地图上的信息层：type 3 为地图选点的POI（显示其地址），其它类型隐藏
     */
    protected void updateLayerVisable(int type, CldSearchSpec.CldPoiInfo poi, Object obj) {
        HFLayerWidget lay = getLayer(WIDGET_ID_LAY_POI);
        if (lay == null) {
            return;
        }
        // The layer is shown only for type 3 with a non-null poi; every other call, including type
        // 3 with a null poi, hides it.
        boolean show = type == 3 && poi != null;
        if (show) {
            HFLabelWidget lbl = (HFLabelWidget) CldModeUtils.findWidgetByName(lay, "lblPoiAddress");
            // If the layer has no address label, it is shown without setting any text.
            if (lbl != null) {
                lbl.setText(poi.address);
            }
        }
        lay.setVisible(show);
    }

    /** 子类先处理的点击，返回true表示已处理 */
    public boolean onClickPrimary(HFBaseWidget sender) {
        return false;
    }

    /** 子类先处理的消息，返回true表示已处理 */
    public boolean onHanderPrimaryMsg(Context c, Message msg) {
        return false;
    }

    /** 热点气泡 */
    protected void updateHSBubble() {
    }

    /** 全图时移出屏幕的控件（按组） */
    protected List<CldAnimInOutApi.CldAutoTranBean> getAnimList() {
        // Returns the cached list as it is, which is null until something assigns mList.
        return mList;
    }

    @Override
    protected boolean onUpdate() {
        HFMapWidget mapWidget = getMapWidget();
        if (mapWidget != null) {
            mapWidget.update(true);
        }
        // Runs after the map widget redraw on every onUpdate.
        updateHSBubble();
        return super.onUpdate();
    }
}
