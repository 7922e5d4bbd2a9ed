/*
 * Shows the destination picker screen, with buttons for favorites, home, company, common places,
 * history destinations and K友指路. onInit runs initData, initLayers and initControls in that order,
 * because initLayers creates the shared click listener that the control bindings need. Home and
 * company are read from offen-used slots 0 and 1. When a slot is set, tapping its button plans a
 * route at once, and route-plan messages then close the progress dialog and enter navigation. When
 * a slot is unset, a POI picker opens, and OnPoiSelectedListner writes the chosen point into the
 * slot recorded in operateType.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.favorites.mode.CldModeM4A;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.callnavi.CldCallNaviUtil;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.setting.CldComAddressUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.nv.h.R;

import hmi.packages.HPDefine;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPWidgetEvent;

/**
 * 选择终点界面
 */
public class CldModeR4 extends BaseHFModeFragment implements CldProgress.CldProgressListener {

    /** 收藏夹按钮 */
    private final int                   WIDGET_ID_BTN_POINT   = 1;
    /** 回家按钮 */
    private final int                   WIDGET_ID_BTN_HOME    = 2;
    /** 去公司按钮 */
    private final int                   WIDGET_ID_BTN_COMPANY = 3;
    /** 常用地点按钮 */
    private final int                   WIDGET_ID_BTN_COMMONPLACE    = 4;
    /** 历史目的地按钮 */
    private final int                   WIDGET_ID_BTN_HISTORY = 5;
    /** K友指路 */
    private final int                   WIDGET_ID_BTN_KFRIENDS= 6;



    private HFButtonWidget              btnHome;
    private HFButtonWidget              btnCompany;
    /**
     * Filled from offen-used slot 0 by initHome; a null name makes the screen show home as not
     * set.
     */
    private HPOffenUsedAPI.HPOffenUsedItem home_pOffenUsed;
    private HFLabelWidget        lblHome;
    private HFLabelWidget        lblCompany;
    private HFLabelWidget        lblSet;
    private HFLabelWidget        lblSet1;
    /**
     * Filled from offen-used slot 1 by initHome, playing the same role for the company button.
     */
    private HPOffenUsedAPI.HPOffenUsedItem commpany_OffenUsed;
    /**
     * Holds "0" for home or "1" for company, set just before the POI picker opens; onPoiselected
     * parses it as the slot index to write.
     */
    private String operateType;
    private HFButtonWidget        btnKFriends;
    private HFButtonWidget        btnCommonPlace;

    private HMIONCtrlClickListener      mClickListener        = null;

    /**
     * Passed to CldOffenUsedFavorites both for the duplicate-address check and for the write into
     * a slot.
     */
    private int                         maxCount              = 5;
    private HPOffenUsedAPI hpOffenUsedAPI;
    private Resources mReources;

    @Override
    protected String getModeName() {
        return "R4.lay";
    }

    @Override
    protected boolean onInit() {
        initData();
        initLayers();
        initControls();
        setOnMessageListener(new HMIOnMessageListener());
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        // Receives mClickListener, so initLayers must already have run or the common controls
        // would be bound to null.
        CldModeUtils.initCommonLandControls(this.getCurrentMode(), mClickListener);

        // 普通按钮
        bindControl(WIDGET_ID_BTN_POINT, "btnPoint", mClickListener);
        bindControl(WIDGET_ID_BTN_HOME, "btnHome", mClickListener);
        bindControl(WIDGET_ID_BTN_COMPANY, "btnCompany", mClickListener);
        bindControl(WIDGET_ID_BTN_COMMONPLACE, "btnCommonPlace", mClickListener);
        bindControl(WIDGET_ID_BTN_HISTORY, "btnHistory", mClickListener);
        bindControl(WIDGET_ID_BTN_KFRIENDS, "btnKFriends", mClickListener);

        btnHome = getButton(WIDGET_ID_BTN_HOME);
        btnCompany = getButton(WIDGET_ID_BTN_COMPANY);
        lblHome = getLabel("lblHome");
        lblSet = getLabel("lblSet");
        lblCompany = getLabel("lblCompany");
        lblSet1 = getLabel("lblSet1");
        btnKFriends =getButton("btnKFriends");
        btnCommonPlace =getButton("btnCommonPlace");
        // Caches the offen-used API that initHome and the click paths read through the fields set
        // below.
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        hpOffenUsedAPI = sysEnv.getOffenUsedAPI();
        initHome();
        return true;
    }

    /**
     * Refreshes both counter texts and reloads slots 0 and 1, then shows either the button caption
     * or the "set" labels for each slot; it runs on init, on re-entry and after each save.
     */
    private void initHome(){
        btnKFriends.setText("K友指路(" +CldComAddressUtil.initData() + ")");
        btnCommonPlace.setText("常用地点(" +CldComAddressUtil.getadressdata() + ")");
        home_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
        commpany_OffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
        hpOffenUsedAPI.getItem(0, home_pOffenUsed);
        hpOffenUsedAPI.getItem(1, commpany_OffenUsed);
        // Only a null name counts as unset here: the labels show and the button text is cleared,
        // for example when slot 0 was never written.
        if (home_pOffenUsed.getName() == null) {
            lblHome.setVisible(true);
            lblSet.setVisible(true);
            btnHome.setText("");
        } else {
            btnHome.setText("回家");
            lblHome.setVisible(false);
            lblSet.setVisible(false);
        }
        if (commpany_OffenUsed.getName() == null) {
            lblCompany.setVisible(true);
            lblSet1.setVisible(true);
            btnCompany.setText("");
        } else {
            btnCompany.setText("去公司");
            lblCompany.setVisible(false);
            lblSet1.setVisible(false);
        }
    }

    @Override
    protected boolean initLayers() {
        // Creates the listener before initControls binds widgets with it; the false result is
        // passed back unchanged to onInit's caller chain only through this override.
        mClickListener = new HMIONCtrlClickListener();
        return false;
    }

    private void initData() {
        // Keeps the resources that the common click handler needs on every click.
        mReources = getActivity().getResources();
    }

    /**
     * Writes the item into slot index through CldOffenUsedFavorites, passing exsitIndex (the
     * item's current position, or -1 when it is new), then saves and redraws. Example: a new
     * company address gives exsitIndex -1 and index 1.
     */
    private void setOfftenUse(HPOffenUsedAPI.HPOffenUsedItem mHPOffenUsedItem, int exsitIndex, int index){
        HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();
        // Only slots 0 and 1 are written; any other index skips the write but still saves and
        // refreshes.
        if (index == 0
                || index == 1) {
            CldOffenUsedFavorites.setOffenUsed(exsitIndex, index, mHPOffenUsedItem, maxCount);
        }
        mhoffenuseApi.save();
        initHome();
    }

    @Override
    protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
        // Handles only event type 1 with key code 4 and subtype 1. Any other event returns false
        // and is not consumed.
        if (event.getEventType() == 1) {
            HPWidgetEvent.HPWidgetKeyArgument keyEvent = event.getKeyEventArgs();
            if (keyEvent.getKeyCode() == 4) {
                if (event.getEventSubtype() == 1) {
                    // While route planning shows progress, this key cancels the plan and the
                    // dialog and consumes the event instead of leaving the screen.
                    if (CldProgress.isShowProgress()) {
                        CldDriveRouteUtil.cancleRoutePlan();
                        CldProgress.cancelProgress();
                        return true;
                    }else{
                        // With no progress showing it jumps back to mode A0, and the event still
                        // falls through to return false.
                        HFModesManager.returnToMode("A0");
                    }
                }
            }
        }
        return false;
    }
    @Override
    protected boolean onReEnter() {
        // Recounts K友指路 and common places and reloads home/company, so a slot set in the picker
        // shows as soon as this screen comes back.
        btnKFriends.setText("K友指路(" +CldComAddressUtil.initData() + ")");
        btnCommonPlace.setText("常用地点(" +CldComAddressUtil.getadressdata() + ")");
        initHome();
        return super.onReEnter();
    }

    @Override
    public void onCancel() {
        // Called through CldProgress.CldProgressListener when the progress dialog is cancelled, so
        // the pending route plan is abandoned too.
        CldDriveRouteUtil.cancleRoutePlan();
    }

    /**
     * 自定义Controls事件触发
     */
    protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

        @Override
        public void onClick(HFBaseWidget widget) {
            // The common landing-bar handler gets the click first; a true result means it was
            // consumed and the buttons below are ignored.
            if (CldModeUtils.onCommClickLandHandler(CldModeR4.this, widget.getId(), CldNvBaseEnv.getHpSysEnv(), mReources, getApplication())) {
                return;
            }
            // Clears any POI listener left from earlier, so only the home/company branches below
            // register a new one.
            CldPoiSearchUtil.setmPoiSelectedListner(null);
            // A slot counts as empty when its name is null or "", a wider test than initHome's
            // null-only check.
            boolean isHomeEmpty = true;
            if (home_pOffenUsed.getName() != null && !TextUtils.isEmpty(home_pOffenUsed.getName())) {
                isHomeEmpty = false;
            }
            boolean isCompanyEmpty = true;
            if (commpany_OffenUsed.getName() != null && !TextUtils.isEmpty(commpany_OffenUsed.getName())) {
                isCompanyEmpty = false;
            }
            switch (widget.getId()) {
                case WIDGET_ID_BTN_POINT:
                    HFModesManager.createMode(CldModeM4A.class);
                    break;
                case WIDGET_ID_BTN_HOME:
                    // Remembers slot 0 before the picker opens, because the selection callback
                    // arrives later and reads only this field.
                    operateType = "0";
                    if (isHomeEmpty) {
                        // Registers the selection callback, then opens CldModeF34 tagged "Home" so
                        // the user can choose a point.
                        CldModeUtils.getPointFromS1H(getContext(), 5, new OnPoiSelectedListner());
                        Intent intent = new Intent();
                        intent.putExtra("FromMode", "Home");
                        HFModesManager.addMode(intent, CldModeF34.class);
                    } else {
                        // For a saved home, builds the destination from the stored point and name
                        // and starts planning; progress and result come back as messages to
                        // HMIOnMessageListener.
                        HPRoutePlanAPI.HPRPPosition mDesPosition = new HPRoutePlanAPI.HPRPPosition();
                        mDesPosition.setPoint(home_pOffenUsed.getPoint());
                        mDesPosition.setName(home_pOffenUsed.getName());
                        CldDriveRouteUtil.calRoute(mDesPosition);
                        // Records the route end as an address-type selection for statistics.
                        CldNvStatistics.mRoute.EndPOIType = 0;
                        CldNvStatistics.mRoute.EndSelType = CldNvStatistics.POISELTYPE_ADDRESS;
                    }
                    break;
                case WIDGET_ID_BTN_COMPANY:
                    // Same flow as home, but for slot 1 with the "Company" tag.
                    operateType = "1";
                    if (isCompanyEmpty) {
                        CldModeUtils.getPointFromS1H(getContext(), 6, new OnPoiSelectedListner());
                        Intent intent = new Intent();
                        intent.putExtra("FromMode", "Company");
                        HFModesManager.addMode(intent, CldModeF34.class);
                    } else {
                        HPRoutePlanAPI.HPRPPosition mDesPosition = new HPRoutePlanAPI.HPRPPosition();
                        mDesPosition.setPoint(commpany_OffenUsed.getPoint());
                        mDesPosition.setName(commpany_OffenUsed.getName());
                        CldDriveRouteUtil.calRoute(mDesPosition);
                        CldNvStatistics.mRoute.EndPOIType = 0;
                        CldNvStatistics.mRoute.EndSelType = CldNvStatistics.POISELTYPE_ADDRESS;
                    }
                    break;
                case WIDGET_ID_BTN_COMMONPLACE:
                    Intent intent = new Intent();
                    // FromMode true opens the target screen in its route-planning mode.
                    intent.putExtra("FromMode", true);
                    intent.setClass(getContext(), CldModeR51B.class);
                    HFModesManager.createMode(intent, 0);
                    break;
                case WIDGET_ID_BTN_HISTORY:
                    Intent mintent = new Intent();
                    // In CldModeR51 a true FromMode sets isNavigation, so tapping a history row
                    // plans a route directly.
                    mintent.putExtra("FromMode", true);
                    mintent.setClass(getContext(), CldModeR51.class);
                    HFModesManager.createMode(mintent, 0);
                    break;
                case WIDGET_ID_BTN_KFRIENDS:
                    HFModesManager.createMode(CldModeR51A.class);
                    break;
                default:
                    break;
            }
        }
    }

    protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {

        @Override
        public void OnHandleMessage(Context context, Message msg) {
            switch (msg.what) {
                // Messages 2161 and 2163 only close the progress dialog; 2163 also calls
                // setCallNaviBindMobile.
                case 2161:
                    CldProgress.cancelProgress();
                    break;
                case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START: // 开始计算路线
                    CldUiRouteUtil.showCalStartToast(CldModeR4.this);
                    break;

                case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS: // 路线计算结束
                    // 取消进度框
                    CldProgress.cancelProgress();
                    // Once the route is computed the dialog is closed first, then navigation mode
                    // 2 is entered.
                    CldModeUtils.enterNaviGationMode(2);
                    break;
                case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:// 路线计算失败
                    CldUiRouteUtil.showCalFailToast(getContext(), msg);
                    break;

                case 2163:
                    CldProgress.cancelProgress();
                    CldCallNaviUtil.setCallNaviBindMobile();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * poi 地点选择接口
     */
    protected class OnPoiSelectedListner implements CldPoiSearchUtil.PoiSelectedListner {
        @Override
        public void onPoiselected(PoiSelectedBean poiInfo) {
            // Returns to this screen before anything else, so a null selection just lands back
            // here with nothing saved.
            HFModesManager.returnToMode("R4");
            if (poiInfo != null) {
                HPRoutePlanAPI.HPRPPosition mReturnRPPoint = new HPRoutePlanAPI.HPRPPosition();
                HPDefine.HPWPoint mReturnPoint = new HPDefine.HPWPoint();
                mReturnPoint.setX(poiInfo.getPoiX());
                mReturnPoint.setY(poiInfo.getPoiY());
                mReturnRPPoint.setName(poiInfo.getPoiName());
                mReturnRPPoint.setPoint(mReturnPoint);
                // The name is copied only when non-empty, and the coordinates only when both are
                // positive; otherwise the item keeps its defaults.
                final HPOffenUsedAPI.HPOffenUsedItem in_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
                if (poiInfo.getPoiName() != null && poiInfo.getPoiName().length() > 0) {
                    in_pOffenUsed.setName(poiInfo.getPoiName());
                }
                if (poiInfo != null && poiInfo.getPoiX() > 0 && poiInfo.getPoiY() > 0) {
                    in_pOffenUsed.getPoint().setX(poiInfo.getPoiX());
                    in_pOffenUsed.getPoint().setY(poiInfo.getPoiY());
                }
                // A non-negative result means the address is already stored at that index, which
                // leads to a confirmation dialog instead of a direct save.
                final int index = CldOffenUsedFavorites.isExsitAdresss(in_pOffenUsed, maxCount);
                final int setIndex;
                try {
                    // If operateType was never set, parseInt(null) throws NumberFormatException,
                    // which is caught below so that nothing is saved.
                    setIndex = Integer.parseInt(operateType);
                    if (index >= 0) {
                        CldPromptDialog.createPromptDialog(getContext(), getString(R.string.alreadly_address),
                                getString(R.string.countie_tips), getString(R.string.countie), getString(R.string.cancel),
                                new CldPromptDialog.PromptDialogListener() {
                                    @Override
                                    public void onSure() {
                                        // On confirmation the existing index is passed, so
                                        // CldOffenUsedFavorites can move the entry into the home
                                        // or company slot.
                                        setOfftenUse(in_pOffenUsed, index, setIndex);
                                        ToastDialog.showToast(getContext(), "设置成功!");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        setOfftenUse(in_pOffenUsed, -1, setIndex);
                        ToastDialog.showToast(getContext(), "设置成功!");
                    }
                } catch (NumberFormatException e) {
                    CldLog.e("NumberFormatException", "error!");
                }
            }

        }
    }

}
