/*
 * A truck-navigation guidance screen that extends the base guidance mode with height, width and
 * weight limit warnings, a waybill shortcut and limit avoidance. Limits reach the screen in three
 * ways: a click on a map marker (2051), a restriction index the guidance engine reports on each
 * update (2315), or a button that picks the nearest limit ahead. Each of these goes through
 * updateEnterPrise, which stores the chosen limit in mCurShowLimit. That field then drives the
 * prompt panel, the detail list adapter, the map marker and doAvoid. Avoidance results come back
 * as messages 2140 to 2142, which close the progress dialog and refresh the limit manager.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.ui.navi.displayer.CldGuidePresenter;
import com.belbetra.cm.ui.navi.mode.CldModeBaseA1;
import com.belbetra.cm.ui.navi.util.CldTrafficLight;
import com.belbetra.cm.ui.navi.util.CldTrafficTipUtil;
import com.belbetra.cm.ui.navi.util.CldUiGuideUtil;
import com.belbetra.cm.util.CldDataFromat;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.hy.truck.limit.CldLimitUtils;
import com.belbetra.hy.ui.navi.displayer.CldHyGuidePresenter;
import com.belbetra.hy.ui.navi.util.CldHYTrafficLight;
import com.belbetra.hy.ui.navi.util.CldHYTrafficTipUtils;
import com.belbetra.hy.ui.truck.mode.CldTruckUiUtil;
import com.belbetra.hy.util.guide.EnterPriseGuideUploader;
import com.belbetra.hy.util.route.CldHyRouteUtil;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.h.R;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.listener.IAvoidRoadListner;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.List;

public class CldModeA1 extends CldModeBaseA1 {

    private static final int JUMP_TYPE = 1;
    protected final int WIDGET_ID_LAY_TRAFFIC1 = 20;
    protected final int WIDGET_ID_LAY_TRAFFIC2 = 21;
    protected final int WIDGET_ID_LAY_TRAFFIC3 = 22;
    protected final int WIDGET_ID_LAY_NOTHING = 23;
    protected final int WIDGET_ID_BTN_CLOSE_LIMIT = 24;
    protected final int WIDGET_ID_BTN_AVOID_LIMIT = 25;
    protected final int WIDGET_ID_BTN_WAYBILL = 26;

    /**
     * Held only after updateEnterPrise has shown the panel once, so a hide before that skips the
     * list refresh.
     */
    private HFExpandableListWidget mListWidget;
    /**
     * Cached once in onInit and read by initControls, whereas onUpdate and the message handlers
     * query truck mode again each time.
     */
    private boolean isTruckCarMode = false;
    /**
     * Set the first time the waybill route comes within 1000 m of its end, so the jump to Y28
     * happens only once per visit; onClose clears it.
     */
    private boolean isEnterY28 = false;
    /**
     * Restriction index last shown from message 2315, with -1 meaning none. The same index
     * arriving again is ignored until a -1 resets it.
     */
    private int mCurLimitIndex = -1;

    @Override
    protected boolean onInit() {
        // The limit manager is renewed before the base init runs, so limit data from an earlier
        // route is not shown on entry.
        CldLimitManager.getInstance().reNew();
        isTruckCarMode = CldModeUtils.isTruckCarMode();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        // These panel layers and the close button exist only in the portrait layout, so they are
        // bound before the base class binds its shared controls.
        if (CldModeUtils.isPortraitScreen()) {
            bindLayer(WIDGET_ID_LAY_TRAFFIC1, "layTraffic1", false);
            bindLayer(WIDGET_ID_LAY_TRAFFIC2, "layTraffic2", false);
            bindLayer(WIDGET_ID_LAY_TRAFFIC3, "layTraffic3", false);
            bindLayer(WIDGET_ID_LAY_NOTHING, "layNothing", false);
            bindControl(WIDGET_ID_BTN_CLOSE_LIMIT, "btnClose3");
        }
        super.initControls();
        bindControl(WIDGET_ID_BTN_AVOID_LIMIT, "btnAvoid");
        if (isTruckCarMode) {
            bindControl(WIDGET_ID_BTN_WAYBILL, "btnWaybill");
            // The waybill button is shown only while a waybill route is active; outside truck mode
            // it is never bound.
            if (CldDriveRouteUtil.isWayBillRoute) {
                getButton(WIDGET_ID_BTN_WAYBILL).setVisible(true);
            } else {
                getButton(WIDGET_ID_BTN_WAYBILL).setVisible(false);
            }
        }
        // Starts with the limit panel hidden and the continue button off, which also clears any
        // limit marker left on the map.
        updateEnterPrise(false, false, null);
        return true;
    }

    @Override
    protected CldTrafficTipUtil getTrafficTipUtil() {
        // Supplies the truck variants of the traffic tip and traffic light helpers to the base
        // class, which builds them through these hooks.
        return new CldHYTrafficTipUtils(this, mClickListener);
    }

    @Override
    protected CldTrafficLight getTrafficLight(HFModeWidget modeWidget) {
        return new CldHYTrafficLight(this);
    }

    @Override
    protected boolean onUpdate() {
        // In truck mode each update polls the guidance engine for the next restriction index. A
        // positive index is posted as message 2315, and that handler filters out repeats, so
        // polling every frame shows a limit only once.
        if (CldModeUtils.isTruckCarMode()) {
            HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
            int mNestTip = guideApi.getNextRestrictTipIndex();
            if (mNestTip > 0) {
                HFModesManager.sendMessage(null, 2315, mNestTip, null);
            }
        }
        boolean ret = super.onUpdate();
        return ret;
    }
 
    @Override
    public boolean onClickPrimary(HFBaseWidget sender) {
        switch (sender.getId()) {
            case WIDGET_ID_BTN_WAYBILL:
                // Records the current orientation before rotation is locked, so the screen can be
                // restored when it comes back from Y28.
                isPortraitLeaveSignal = CldModeUtils.isPortraitScreen() ? 1 : 2;
                CldModeUtils.enableChangeOration(this, false);
                CldWayBillUiUtil.jumpToY28(true, 1);
                break;
            case WIDGET_ID_BTN_AVOID_LIMIT:
                doAvoid();
                break;
            case WIDGET_ID_BTN_CLOSE_LIMIT:
                updateEnterPrise(false, true, null);
                break;
            // Both ids open the panel for the nearest limit ahead. mCurShowLimit is set first so
            // the list refresh already sees it, and updateEnterPrise then redraws with the same
            // bean.
            case 5010:
            case 11062:
                mCurShowLimit = getFirstInfo();
                if (mListWidget != null) {
                    mListWidget.notifyDataChanged();
                }
                enableAbsorbNv(false);
                updateEnterPrise(true, false, null);
                break;

            default:
                break;
        }
        // Returns false in every case, so the click is not marked as consumed.
        return false;
    }

    /**
     * The limit currently shown in the panel, or null when the panel is hidden. The list adapter,
     * doAvoid and the marker drawing all read this field.
     */
    private CldLimitInfoBean mCurShowLimit;

    @Override
    public boolean onHanderPrimaryMsg(Context context, Message msg) {
        switch (msg.what) {
            case 2008:
                updateEnterPrise(false, true, null);
                break;
            // 点击企业点
            case 2311: {
                MapMarker m = (MapMarker) msg.obj;
                CldEnterpriseWarning dataEx;
                if (m != null) {
                    dataEx = (CldEnterpriseWarning) m.getDataEx();
                }
                break;
            }
            case 2066: {
                if (CldModeUtils.isTruckCarMode()) {
                    // Bottom edge of the service layer, used as the base for placing the found-way
                    // button below it.
                    HFLayerWidget mLayerService = getLayer(WIDGET_ID_LAY_SERVICE);
                    int mLayerSBottom = mLayerService.getBound().getTop() + mLayerService.getBound().getHeight();
                    HPGuidanceAPI.HPGDInfo gdInfo = guider.getNavigationInfomation();
                    boolean isShowHigh = CldUiGuideUtil.isShowHighCol(gdInfo);
                    HFButtonWidget btnWaybill = getButton("btnWaybill");
                    HFBaseWidget imgWaybill = getImageList("imgWaybill");
                    HFButtonWidget btnRoad = getButton("btnRoad");
                    HFBaseWidget imgRoad = getImageList("imgRoad");
                    // Layout fix-up used only when the waybill button is hidden. With the
                    // high-column display on, the found-way button and image are pushed below the
                    // service layer plus the road button height. Otherwise they move up into the
                    // waybill button's slot.
                    if (!btnWaybill.getVisible()) {
                        if (isShowHigh) {
                            if (!btnWaybill.getVisible()) {
                                HFButtonWidget nrbtn = getButton("btnFoundWay");
                                HFWidgetBound bNr = nrbtn.getBound();
                                bNr.setTop(CldModeUtils.getScaleY(20) + mLayerSBottom + btnRoad.getBound().getHeight());
                                nrbtn.setBound(bNr);
                                HFBaseWidget imgFoundWay = getImageList("imgFoundWay");
                                bNr = imgFoundWay.getBound();
                                bNr.setTop(CldModeUtils.getScaleY(38) + mLayerSBottom + imgRoad.getBound().getHeight()
                                        + CldModeUtils.getScaleY(36));
                                imgFoundWay.setBound(bNr);
                            }
                        } else {
                            HFButtonWidget nrbtn = getButton("btnFoundWay");
                            HFWidgetBound bNr = nrbtn.getBound();
                            bNr.setTop(btnWaybill.getBound().getTop());
                            nrbtn.setBound(bNr);
                            HFBaseWidget imgFoundWay = getImageList("imgFoundWay");
                            bNr = imgFoundWay.getBound();
                            bNr.setTop(imgWaybill.getBound().getTop());
                            imgFoundWay.setBound(bNr);
                        }
                    }
                }
                break;
            }

            case 2312: {
                if (trafficLight != null) {
                    trafficLight.forceRefreshTraffic();
                }
                break;
            }
            case 2006:
            case 10000:
            case 10001: {
                // 更新限高标志
                CldTruckUiUtil.drawLimitMarker(mCurShowLimit);
                break;
            }

            case 2216: {
                CldLimitManager.getInstance().reNew();
                if (trafficLight != null) {
                    trafficLight.refreshRPRoadTmcStateItemCache();
                }
                break;
            }
            case 2013:
            case 2026: {
                CldLimitManager.getInstance().reNew();
                break;
            }
            case 2051: {
                CldLog.i("clp", "click limit=" + System.currentTimeMillis());
                // The marker's extra data may not be a limit bean; only a limit bean opens the
                // panel.
                MapMarker mark = (MapMarker) msg.obj;
                Object mObj = mark.getDataEx();
                // 点击限高
                if (mObj instanceof CldLimitInfoBean) {
                    enableAbsorbNv(false);
                    updateEnterPrise(true, false, (CldLimitInfoBean) mObj);
                }
                break;
            }

            case 2315: {
                if (msg.obj instanceof Integer) {
                    int mIndex = (Integer) msg.obj;
                    // A -1 only resets the tracker, so a later report of the same index shows its
                    // panel again.
                    if (mIndex == -1) {
                        mCurLimitIndex = -1;
                        break;
                    }
                    if (mIndex != mCurLimitIndex) {
                        mCurLimitIndex = mIndex;
                        HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
                        // Fetches the restriction details for the new index from the guidance
                        // engine and converts them into a limit bean, so the panel and list can
                        // treat it like a clicked marker.
                        HPRoutePlanAPI.HPRPSuggestRestrictInfo mInfo = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
                        guideApi.getRestrictInfo(mCurLimitIndex, mInfo);
                        CldLimitInfoBean mLimitInfo = CldLimitManager.getInstance().restrictToLimitBean(mCurLimitIndex, mInfo);
                        enableAbsorbNv(false);
                        updateEnterPrise(true, false, mLimitInfo);
                    }
                }
                break;
            }

            case 2316: {
                CldLimitManager.getInstance().reNew();
                break;
            }
            // 躲避限高成功
            case 2140: {
                // Avoidance succeeded: the progress dialog is closed and the limits are renewed
                // for the new route. The map redraw is requested and the panel is hidden with the
                // continue button shown.
                CldProgress.cancelProgress();
                CldLimitManager.getInstance().reNew();
                sendEmptyMessage(CLDMessageId.MSG_ID_MAP_UPDATE);
                updateEnterPrise(false, true, null);
                break;
            }
            // 失败
            case 2141: {
                CldProgress.cancelProgress();
                Toast.makeText(getContext(), R.string.mode_t1_toast_avoid_failed, Toast.LENGTH_SHORT).show();
                break;
            }
            // 该限高无法躲开
            case 2142: {
                Toast.makeText(getContext(), R.string.mode_t1_toast_avoid_limit, Toast.LENGTH_SHORT).show();
                CldProgress.cancelProgress();
                CldLimitManager.getInstance().reNew();
                break;
            }
            // 运单路线剩余距离不足1000米时进入Y28
            case CLDMessageId.MSG_LOC_REFRESHED: {
                HPGuidanceAPI.HPGDInfo gdInfo = null;
                if (guider != null) {
                    // Requests fresh guidance info on every location update; with no guider the
                    // check below cannot pass.
                    gdInfo = guider.requestNewGuideInfomation();
                }
                // Example: on a waybill route with 950 m left, the jump fires once and isEnterY28
                // blocks it on later updates until onClose.
                if (CldDriveRouteUtil.isWayBillRoute && gdInfo != null && gdInfo.lRemDistance < 1000 && !isEnterY28) {
                    CldWayBillUiUtil.jumpToY28(true, 1);
                    isEnterY28 = true;
                    mMapWidget.update(true);
                }
                break;

            }
            // 应用企业路线失败
            case 2317: {
                Toast.makeText(getContext(), "应用企业路线失败", Toast.LENGTH_SHORT).show();
                CldModeUtils.PlayVoice("应用企业路线失败,已重新规划路线", -1);
                break;
            }

            case 2268: {
                CldPromptDialog.canclePromptDialog();
                sendEmptyMessage(CLDMessageId.MSG_ID_MAP_UPDATE);
                break;
            }

        }
        return false;
    }

    @Override
    public void onResume() {
        // Limit markers are shown only while this screen is in the foreground and are hidden again
        // in onPause.
        CldTruckUiUtil.changeShowMarker(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        CldTruckUiUtil.changeShowMarker(false);
        super.onPause();
    }

    @Override
    protected boolean onReEnter() {
        return super.onReEnter();
    }

    @Override
    protected CldGuidePresenter getGuidePresenter() {
        return new CldHyGuidePresenter();
    }

    @Override
    protected boolean onClose() {
        isEnterY28 = false;
        return super.onClose();
    }

    private CldLimitInfoBean getFirstInfo() {
        // 获取总路程和已行驶路程
        HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(false);
        // Distance already driven. For example, with 100000 m total and 70000 m remaining, goLen
        // is 30000.
        int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
        List<CldLimitInfoBean> limits = CldLimitManager.getInstance().copyCldLimitInfo();
        CldLimitInfoBean mBean = null;
        // Null is returned when the manager holds no limits, or when limits exist but none is in
        // range.
        if (limits.size() > 0) {
            for (CldLimitInfoBean limit : limits) {
                // With goLen 30000, a limit whose disToStart is 45000 gives disToCar 15000. That
                // lies in (0, 60000], so it is picked. disToCar is written to each bean scanned up
                // to the first match, and the panel later reads it for its distance text.
                int disToCar = limit.disToStart - goLen;
                limit.disToCar = disToCar;
                // Limits already passed (0 or less) or more than 60 km ahead are skipped. The loop
                // stops at the first match in list order.
                if (limit != null && disToCar > 0 && disToCar <= 60000) {
                    mBean = limit;
                    break;
                }
            }
            return mBean;
        }
        return null;
    }

    /**
     * Single place that shows or hides the limit panel. The continue button is enabled only when
     * isShowContinue is true and the panel is being hidden. If no bean is given, the nearest limit
     * ahead is used, and if none exists the method calls itself to hide the panel instead.
     */
    private void updateEnterPrise(boolean isShow, boolean isShowContinue, CldLimitInfoBean mBean) {
        HFImageWidget imgEnterprise = getImage("imgEnterprise");
        imgEnterprise.setVisible(false);
        refreshContinueBtnStatus(isShowContinue && !isShow);
        HFLayerWidget layEnterprise = getLayer("layEnterprise");
        if (isShow) {
            // 偏航重新规划路线时不切换
            if (!CldRoute.isYawingReplanningRoute()) {
                // 地图静止
                mMapView.setCursorMode(1);
            }
            layEnterprise.setVisible(true);
            HFLabelWidget lblPrompt1 = getLabel("lblPrompt1");
            if (mBean == null) {
                mBean = getFirstInfo();
            }
            if (mBean == null) {
                // The recursive hide call draws the marker and updates the layout itself, so the
                // method returns here to avoid doing both twice.
                updateEnterPrise(false, false, null);
                return;
            }

            // The bean is stored before the adapter is attached, because the group count and rows
            // are read from mCurShowLimit.
            mCurShowLimit = mBean;
            int mDis = mBean.disToCar;
            String mRoadName = mBean.roadName;
            // 没有道路名（如区域限行）时只显示距离
            lblPrompt1.setText("距您" + CldDataFromat.formateDis(mDis) + (TextUtils.isEmpty(mRoadName) ? "" : " | " + mRoadName));

            mListWidget = (HFExpandableListWidget) findWidgetByName("listLimitList");
            if (mListWidget != null) {
                // A new adapter is attached each time the panel is shown, and all of its rows read
                // the current value of mCurShowLimit.
                mListWidget.setAdapter(new HMIListAdapter());
                mListWidget.notifyDataChanged();
            }

            // ---超过8秒隐藏
            if (!CldModeUtils.isPortraitScreen()) {
                refreshContinueBtnStatus(true);
            }
            // Arms the 8-second auto-hide. msgGoAbsort below hides the panel when it is called.
            resetAbsorb(true, 8000);
        } else {
            mCurShowLimit = null;
            if (mListWidget != null) {
                mListWidget.notifyDataChanged();
            }
            layEnterprise.setVisible(false);
        }
        // Runs for both show and hide; a null limit after hiding clears the highlighted marker.
        CldTruckUiUtil.drawLimitMarker(mCurShowLimit);
        updateLayerPosition(false);
    }

    @Override
    public void msgGoAbsort() {
        updateEnterPrise(false, false, null);
    }

    private class HMIListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

        @Override
        public int getGroupCount() {
            // No rows while no limit is shown; otherwise there is one row per limit detail of the
            // current bean.
            if (mCurShowLimit == null) {
                return 0;
            }
            return mCurShowLimit.numOfLimitDetail;
        }

        @Override
        public View getGroupData(int groupIndex, View view) {
            HFLayerWidget layer = (HFLayerWidget) view;
            HFImageWidget imgLimit = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgLimit2");
            HFLabelWidget lblLimit = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblContent");
            if (imgLimit != null && lblLimit != null) {
                // The icon and default description come from the limit type at this row index.
                // limitType must therefore hold at least numOfLimitDetail entries.
                CldModeUtils.setWidgetDrawable(imgLimit, CldLimitUtils.getLimitIcon(mCurShowLimit.limitType[groupIndex], 2));
                String desc = CldLimitUtils.getLimitDesc(mCurShowLimit, groupIndex);
                lblLimit.setText(desc);
                // Types 0, 2 and 1 replace the default description with a fixed HTML label that
                // adds a grey note. Other types keep the text from getLimitDesc.
                if (mCurShowLimit.limitType[groupIndex] == 0) {
                    lblLimit.setText(Html.fromHtml("限高<font color='#757575'>(当前车高无法通过)</font>"));
                } else if (mCurShowLimit.limitType[groupIndex] == 2) {
                    lblLimit.setText(Html.fromHtml("限宽<font color='#757575'>(当前车宽无法通过)</font>"));
                } else if (mCurShowLimit.limitType[groupIndex] == 1) {
                    lblLimit.setText(Html.fromHtml("限重<font color='#757575'>(当前车重受限行)</font>"));
                }
            }
            return view;
        }

        @Override
        public int getChildCount(int paramInt) {
            // Rows never expand; the list is flat.
            return 0;
        }

        @Override
        public View getChildData(int paramInt1, int paramInt2, View paramView) {
            return null;
        }
    }

    private void doAvoid() {
        // Does nothing when no limit is shown. Otherwise it shows progress and builds an avoid
        // request from the current limit, and the callbacks report back only through messages
        // 2140, 2141 and 2142.
        if (mCurShowLimit != null) {
            CldProgress.showProgress(R.string.mode_t1_avoid);
            final CldAvoidBean avoidBean = CldHyRouteUtil.createAvoidBeanbyLimit(mCurShowLimit);
            CldHyRouteUtil.avoidLimit(avoidBean, new IAvoidRoadListner() {

                @Override
                public void onAvoidSucess() {
                    // A successful avoid replaces the route. An active enterprise route is
                    // therefore reported with status 0 and its flag is cleared.
                    if (CldWayBillRoute.isEnterpriseRouteActive) {
                        EnterPriseGuideUploader.uploadGuideStaus(0);
                        CldWayBillRoute.isEnterpriseRouteActive = false;
                    }

                    // The new avoid entry is inserted at the front of the list, so the most recent
                    // avoidance comes first.
                    CldDriveRouteUtil.getAvoidBeanLst().add(0, avoidBean);
                    sendEmptyMessage(2140);
                }

                @Override
                public void onAvoidFail(int errorCode) {
                    CldLog.d("T1", "error code = " + errorCode);
                    // Error code -2 means this limit cannot be avoided (message 2142); every other
                    // code is a general failure (message 2141).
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
