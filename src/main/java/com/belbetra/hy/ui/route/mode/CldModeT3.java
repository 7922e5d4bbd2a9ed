/*
 * Shows the route's current avoided items in a list and lets the user cancel one item or all of
 * them. onInit registers the layer, binds the widgets, loads the item list from CldDriveRouteUtil,
 * and then reads the return target from the intent. Each row is drawn by the adapter from the
 * shared avoidLst field, and its content depends on the item's getFromType value. A cancel first
 * asks for confirmation, then calls an asynchronous cancel whose listener posts message 2143 on
 * success or 2144 on failure. The message listener closes the progress indicator, shows a toast
 * and, on success, leaves the screen.
 */
package com.belbetra.hy.ui.route.mode;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldKclanUtil;
import com.belbetra.cm.util.CldDataFromat;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldHmiRDBean;
import com.belbetra.hy.truck.limit.CldLimitUtils;
import com.belbetra.hy.ui.truck.mode.CldTruckUiUtil;
import com.belbetra.hy.util.route.CldHYAvoidBean;
import com.belbetra.hy.util.route.CldHyRouteUtil;
import com.belbetra.kclan.ktmc.CldEventDesc;
import com.belbetra.kclan.ktmc.CldEventDetail;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.kclan.ktmc.CldKtmc;
import com.belbetra.log.CldLog;
import com.belbetra.nv.h.R;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean;
import com.belbetra.nv.route.listener.ICancleAvoidRoadListner;

import java.util.List;

public class CldModeT3 extends BaseHFModeFragment {

    /**
     * Intent extra key naming the mode to return to after a successful cancel. When the extra is
     * missing, the screen returns to "A2" instead.
     */
    public static final String EXTRA_RETURN_TO = "returnTo";

    /**
     * Ids that bindControl and getLayer map to layout names. They must stay distinct, because the
     * click and message handling switch on widget.getId().
     */
    private static final int WIDGET_ID_BTN_LEFT = 1;
    private static final int WIDGET_ID_BTN_CANCEL_ALL = 2;
    private static final int WIDGET_ID_LAY_CANCEL_ALL = 3;
    private static final int WIDGET_ID_LIST_AVOID = 4;
    private static final int WIDGET_ID_IMAGE_NONE = 5;
    private static final int WIDGET_ID_LABEL_NONE = 6;

    /**
     * One listener serves both buttons. The constructor creates it so that it already exists when
     * initControls binds it.
     */
    private HMIONCtrlClickListener mClickListener;
    private HFExpandableListWidget avoidList;
    /**
     * Holds the list returned by CldDriveRouteUtil.getAvoidBeanLst(). The adapter's row count and
     * row content both read it, so it must be non-null before the list draws.
     */
    private List<CldAvoidBean> avoidLst = null;
    private HFImageWidget imgNone;
    private HFLabelWidget lblNone;
    private HFLayerWidget layCancelAll;
    /**
     * Taken from the intent extra in onInit and consumed when message 2143 is handled.
     */
    private String returnTo;
    /**
     * The map widget is refreshed after a successful cancel so the map reflects the changed avoid
     * settings.
     */
    private HFMapWidget mMapWidget;

    public CldModeT3() {
        mClickListener = new HMIONCtrlClickListener();
    }

    @Override
    protected String getModeName() {

        return "T3.lay";
    }

    @Override
    protected boolean onInit() {
        // The order matters. initLayer must register layCancelAll before initControls fetches it
        // with getLayer. initControls must assign avoidList, imgNone, lblNone and layCancelAll
        // before getCancelAvoidInfo dereferences them.
        initLayers();
        initControls();
        getCancelAvoidInfo();
        returnTo = getIntent().getStringExtra(EXTRA_RETURN_TO);
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_LEFT, "btnLeft", mClickListener);
        bindControl(WIDGET_ID_BTN_CANCEL_ALL, "btnCancelAll", mClickListener);
        bindControl(WIDGET_ID_LIST_AVOID, "ListAvoid");
        bindControl(WIDGET_ID_IMAGE_NONE, "imgNoAvoid");
        bindControl(WIDGET_ID_LABEL_NONE, "lblNoAvoid");
        // The widgets are looked up by id only after bindControl has tied each id to its layout
        // name.
        imgNone = (HFImageWidget) findWidgetById(WIDGET_ID_IMAGE_NONE);
        lblNone = (HFLabelWidget) findWidgetById(WIDGET_ID_LABEL_NONE);
        layCancelAll = getLayer(WIDGET_ID_LAY_CANCEL_ALL);
        // The empty-state image and label start hidden; getCancelAvoidInfo shows them when there
        // is nothing to list.
        imgNone.setVisible(false);
        lblNone.setVisible(false);
        avoidList = (HFExpandableListWidget) findWidgetById(WIDGET_ID_LIST_AVOID);
        avoidList.setAdapter(new HMIMenusAdapter());
        // Receives messages 2143 and 2144, which the cancel callbacks post.
        setOnMessageListener(new HMIOnMessageListener());
        return true;
    }

    @Override
    protected boolean initLayers() {
        CldModeUtils.initLayer(WIDGET_ID_LAY_CANCEL_ALL, this, "layCancelAll", true);
        mMapWidget = getMapWidget();
        return true;
    }

    /**
     * Reloads avoidLst and swaps between the list and the empty-state widgets. Each swap runs only
     * when the list widget's current visibility disagrees with the data. For example, if the list
     * is empty while the list widget is visible, the list is hidden and the empty image, the empty
     * label and the cancel-all layer are updated.
     */
    private void getCancelAvoidInfo() {
        avoidLst = CldDriveRouteUtil.getAvoidBeanLst();
        if (avoidLst == null || avoidLst.size() == 0) {
            if (avoidList.getVisible()) {
                avoidList.setVisible(false);
                imgNone.setVisible(true);
                lblNone.setVisible(true);
                layCancelAll.setVisible(false);
            }
        } else {
            if (!avoidList.getVisible()) {
                avoidList.setVisible(true);
                imgNone.setVisible(false);
                lblNone.setVisible(false);
                layCancelAll.setVisible(true);
            }
            // The rows are refreshed only when there is data, so the adapter re-reads avoidLst for
            // each group.
            avoidList.notifyDataChanged();
        }
    }

    /**
     * Flat list: every avoid item is a group, and getChildCount returns 0 so no group ever has
     * children.
     */
    private class HMIMenusAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

        @Override
        public int getChildCount(int groupPosition) {

            return 0;
        }

        @Override
        public View getChildData(int groupPosition, int childPosition, View contentView) {

            return null;
        }

        @Override
        public int getGroupCount() {

            // The group count is the list size, so this throws if avoidLst is still null when the
            // list asks for its count.
            return avoidLst.size();
        }

        @Override
        public View getGroupData(int groupPosition, View contentView) {
            // Fills the passed-in row layer for one item. If any required widget is missing, the
            // row is returned untouched. The second label set, the five limit icons and lbl1 are
            // not part of that check.
            final CldAvoidBean mCldAvoidBean = avoidLst.get(groupPosition);
            int roadType = mCldAvoidBean.getFromType();
            final HFLayerWidget layer = (HFLayerWidget) contentView;
            HFImageWidget imgRoad = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgRoad");
            HFLabelWidget lblRoadOpenT = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblRoadOpenTO");
            HFLabelWidget lblRoadOpenTThree = (HFLabelWidget) CldModeUtils.findWidgetByName(layer,
                    "lblRoadOpenTThree");
            HFLabelWidget lblRoadOpenTT = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblRoadOpenTT");
            HFLabelWidget lblRoadOpenT1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblRoadOpenT1");
            HFLabelWidget lblRoadOpenTThree1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer,
                    "lblRoadOpenTThree1");
            HFLabelWidget lblRoadOpenTT1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblRoadOpenTT1");
            HFLabelWidget lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblName");
            HFButtonWidget btnAvoid = (HFButtonWidget) CldModeUtils.findWidgetByName(layer, "btnAvoid");
            HFLabelWidget lblTraffic1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblTraffic");
            HFLabelWidget lblDistance1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblTraffic2");
            HFLabelWidget lblTime = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblTraffic1");
            HFLabelWidget lblDetail1 = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblTraffic3");
            HFImageWidget[] limitIcons = new HFImageWidget[5];
            limitIcons[0] = (HFImageWidget) layer.findWidgetByName("img1");
            limitIcons[1] = (HFImageWidget) layer.findWidgetByName("img2");
            limitIcons[2] = (HFImageWidget) layer.findWidgetByName("img3");
            limitIcons[3] = (HFImageWidget) layer.findWidgetByName("img4");
            limitIcons[4] = (HFImageWidget) layer.findWidgetByName("img5");
            HFLabelWidget lbl1 = (HFLabelWidget) layer.findWidgetByName("lbl1");
            if (imgRoad == null || lblRoadOpenT == null || lblRoadOpenTThree == null || lblRoadOpenTT == null
                    || lblName == null || btnAvoid == null || lblTraffic1 == null || lblDistance1 == null
                    || lblTime == null || lblDetail1 == null) {
                return contentView;
            }
            CldAvoidBean avoidBean = mCldAvoidBean;
            // getFromType selects the layout. 0 reads a CldEventInfo; 1 reads road info,
            // optionally with limits and narrow roads; 2 reads the first truck limit; 3 reads an
            // enterprise warning. Any other value changes no widgets apart from rebinding
            // btnAvoid.
            if (roadType == 0) {
                CldEventInfo cldEventInfo = avoidBean.getCldEventInfo();
                CldModeUtils
                        .setWidgetVisible(false, lblRoadOpenT, lblRoadOpenTThree, lblRoadOpenTT, lbl1);
                CldModeUtils.setWidgetVisible(false, limitIcons);
                CldModeUtils.setWidgetVisible(true, lblRoadOpenT1, lblRoadOpenTThree1, lblRoadOpenTT1,
                        imgRoad);
                CldModeUtils.setWidgetVisible(false, lblTraffic1, lblDistance1, lblTime, lblDetail1);
                int source = cldEventInfo.Source;
                CldEventDesc eventDesc = cldEventInfo.eventDesc;
                String eventDes = eventDesc.EventDesc;
                // Only events with Source 0 get their detail looked up through CldKtmc to find the
                // report time. When that time formats to a non-empty string, the text reads
                // "desc(time)"; otherwise it is the description alone.
                if (source == 0) {
                    CldKtmc cldKtmc = CldKtmc.getInstance();
                    CldEventDetail eventDetail = new CldEventDetail();
                    cldKtmc.getEventDetail(cldEventInfo.ID, eventDetail);
                    long eventTime = eventDetail.EventTime;
                    String reportTime = CldModeUtils.getReportTime(eventTime);
                    if (!TextUtils.isEmpty(reportTime)) {
                        lblRoadOpenT1.setText(eventDes + "(" + reportTime + ")");
                    } else {
                        lblRoadOpenT1.setText(eventDes);
                    }
                } else {
                    lblRoadOpenT1.setText(eventDes);
                }
                lblRoadOpenTThree1.setText(eventDesc.DistDesc + eventDesc.RoadDesc);
                // The distance is shown only when it is positive; a Distance of 0 leaves the label
                // empty.
                lblRoadOpenTT1.setText(cldEventInfo.Distance > 0 ? CldDataFromat
                        .formateDis(cldEventInfo.Distance) : "");
                CldModeUtils.setWidgetDrawable(imgRoad,
                        CldKclanUtil.getRcEventIcon(cldEventInfo, 2, true));
            } else if (roadType == 1) {
                lblName.setVisible(false);
                imgRoad.setVisible(true);
                CldModeUtils.setWidgetVisible(false, lblTraffic1, lblDistance1, lblTime, lblDetail1);
                CldHYAvoidBean hyAvoidBean = (CldHYAvoidBean) avoidBean;
                CldHmiRDBean cldRoadInfo = avoidBean.getmCldRoadInfo();
                List<CldLimitInfoBean> limitList = hyAvoidBean.getLimit();
                List<CldNaRoadInfoBean> naRoadList = hyAvoidBean.getNaRoadList();
                // When the item has no limits and no narrow roads, its content goes in the
                // "1"-suffixed labels. Otherwise the plain labels are used and CldLimitUtils sets
                // the limit icons, using the index chosen by getRdIndex.
                if ((limitList == null || limitList.size() == 0)
                        && (naRoadList == null || naRoadList.size() == 0)) {
                    CldModeUtils.setWidgetVisible(false, lblRoadOpenT, lblRoadOpenTThree, lblRoadOpenTT,
                            lblRoadOpenTT1, lbl1);
                    CldModeUtils.setWidgetVisible(false, limitIcons);
                    CldModeUtils.setWidgetVisible(true, lblRoadOpenT1, lblRoadOpenTThree1);
                    lblRoadOpenT1.setText(cldRoadInfo.getItemContent());
                    lblRoadOpenTThree1.setText(cldRoadInfo.getDistance());
                    CldModeUtils.setWidgetDrawable(imgRoad, cldRoadInfo.getIconType());
                } else {
                    CldModeUtils.setWidgetVisible(true, lblRoadOpenT, lblRoadOpenTThree);
                    CldModeUtils.setWidgetVisible(false, lblRoadOpenT1, lblRoadOpenTThree1,
                            lblRoadOpenTT, lblRoadOpenTT1);
                    CldLimitUtils.setListItemIcon(limitIcons, getRdIndex(limitList, naRoadList),
                            limitList, naRoadList);
                    // lbl1 is set to GONE here, while the other branches hide it through
                    // setWidgetVisible(false).
                    lbl1.setVisibility(View.GONE);
                    lblRoadOpenT.setText(cldRoadInfo.getItemContent());
                    lblRoadOpenTThree.setText(cldRoadInfo.getDistance());
                    CldModeUtils.setWidgetDrawable(imgRoad, cldRoadInfo.getIconType());
                }
            } else if (roadType == 2) {
                CldModeUtils.setWidgetVisible(true, lblTraffic1, lblDistance1, lblTime, lblDetail1);
                CldModeUtils.setWidgetVisible(false, lblRoadOpenT, lblRoadOpenTThree, lblRoadOpenTT,
                        lbl1);
                CldModeUtils.setWidgetVisible(false, limitIcons);
                CldModeUtils.setWidgetVisible(true, lblRoadOpenT1, lblRoadOpenTThree1, lblRoadOpenTT1,
                        imgRoad);
                CldHYAvoidBean hyAvoidBean = (CldHYAvoidBean) avoidBean;
                // Only the first limit is shown, so a type-2 item must carry a non-empty limit
                // list.
                CldTruckUiUtil.setItemLimitContent(hyAvoidBean.getLimit().get(0), imgRoad,
                        lblRoadOpenT1, lblRoadOpenTT1, lblRoadOpenTThree1, lblTraffic1, lblDistance1,
                        lblTime, lblDetail1, 1);
            } else if (roadType == 3) {

                CldHYAvoidBean hyAvoidBean = (CldHYAvoidBean) avoidBean;
                CldEnterpriseWarning enterpriseWarning = hyAvoidBean.enterpriseWarning;
                // When enterpriseWarning is null, this branch changes no widget, and the layer
                // keeps whatever state it already had.
                if (enterpriseWarning != null) {
                    CldModeUtils.setWidgetVisible(false, lblTraffic1, lblDistance1, lblTime, lblDetail1);
                    CldModeUtils.setWidgetVisible(false, lblRoadOpenT, lblRoadOpenTThree, lblRoadOpenTT, lbl1);
                    CldModeUtils.setWidgetVisible(false, limitIcons);
                    CldModeUtils.setWidgetVisible(true, lblRoadOpenT1, lblRoadOpenTThree1, lblRoadOpenTT1,
                            imgRoad);
                    lblRoadOpenT1.setText(enterpriseWarning.voiceContent);
                    lblRoadOpenTThree1.setText(enterpriseWarning.roadName);
                    lblRoadOpenTT1.setText(enterpriseWarning.distance > 0 ? CldDataFromat
                            .formateDis(enterpriseWarning.distance) : "");
                    CldModeUtils.setWidgetDrawable(imgRoad,
                            HFModesManager.getDrawable(74530));
                }
            }
            // The row index is captured at bind time; pressing this row's button cancels the item
            // at that index.
            final int pos = groupPosition;
            btnAvoid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCancelAvoid(pos, mCldAvoidBean);
                }
            });
            return contentView;
        }
    }

    /**
     * Picks the road index for the limit icons. The first limit's reflectRdIndex is used; if there
     * are no limits, the first narrow road's is used; if both lists are empty, the result is -1.
     * Example: limits null and narrow roads [x with reflectRdIndex 7] gives 7.
     */
    private int getRdIndex(List<CldLimitInfoBean> limitList, List<CldNaRoadInfoBean> naRoadList) {
        int rdIndex = -1;
        if (limitList != null && limitList.size() > 0) {
            rdIndex = limitList.get(0).reflectRdIndex;
        } else if (naRoadList != null && naRoadList.size() > 0) {
            rdIndex = naRoadList.get(0).reflectRdIndex;
        }
        return rdIndex;
    }

    /**
     * Asks for confirmation, then shows progress and starts the cancel. On success, the entry at
     * pos is removed from the list returned by getAvoidBeanLst, so pos must still point at the
     * same item as when the row was bound.
     */
    private void onCancelAvoid(final int pos, CldAvoidBean avoidBean) {
        CldPromptDialog.PromptDialogListener listener = new CldPromptDialog.PromptDialogListener() {

            @Override
            public void onSure() {

                CldProgress.showProgress(R.string.mode_t3_cancel_avoid);
                ICancleAvoidRoadListner listener = new ICancleAvoidRoadListner() {

                    @Override
                    public void onCancleAvoidSucess() {
                        CldDriveRouteUtil.getAvoidBeanLst().remove(pos);
                        // The callbacks only post a message, so the progress and toast handling
                        // happens in OnHandleMessage.
                        sendEmptyMessage(2143);
                    }

                    @Override
                    public void onCancleAvoidFail(int errorCode) {
                        CldLog.d("T3", "onCancleAvoidFail, errorCode = " + errorCode);
                        sendEmptyMessage(2144);
                    }
                };
                int type = avoidBean.getFromType();
                // limit (2) and enterprise warning (3) entries are cancelled through the truck route util
                if (2 == type || 3 == type) {
                    CldHyRouteUtil.cancleAvoidLimit(avoidBean, listener);
                } else {
                    CldDriveRouteUtil.cancleAvoidRoad(pos, listener);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        CldPromptDialog.createPromptDialog(getContext(), -1,
                R.string.mode_t3_dialog_cancel_avoid, R.string.prompt_dialog_sure,
                R.string.prompt_dialog_cancel, listener);
    }

    /**
     * With nothing to cancel, the screen shows a toast and returns without opening a dialog.
     */
    private void onCancelAll() {
        if (avoidLst == null || avoidLst.size() == 0) {
            Toast.makeText(getContext(), R.string.mode_t3_toast_cancel_no_avoid,
                    Toast.LENGTH_SHORT).show();
            HFModesManager.returnMode();
            return;
        }
        CldPromptDialog.PromptDialogListener listener = new CldPromptDialog.PromptDialogListener() {

            @Override
            public void onSure() {

                CldProgress.showProgress(R.string.mode_t3_cancel_avoid);
                // The cancel-all call runs on a new thread and passes position -1. Its callbacks
                // post through HFModesManager.sendMessageDelayed with a 200 ms delay rather than
                // through the fragment's sendEmptyMessage.
                Thread th = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        CldDriveRouteUtil.cancleAvoidRoad(-1, new ICancleAvoidRoadListner() {

                            @Override
                            public void onCancleAvoidSucess() {
                                // On success, the list from getAvoidBeanLst is cleared to match
                                // the fully cancelled state.
                                CldDriveRouteUtil.getAvoidBeanLst().clear();
                                HFModesManager.sendMessageDelayed(null,
                                        2143, 0, 0,
                                        200);
                            }

                            @Override
                            public void onCancleAvoidFail(int errorCode) {
                                CldLog.d("T3", "onCancleAvoidFail, errorCode = " + errorCode);
                                HFModesManager.sendMessageDelayed(null,
                                        2144, 0, 0, 200);
                            }
                        });
                    }
                });
                th.start();
            }

            @Override
            public void onCancel() {
            }
        };
        CldPromptDialog.createPromptDialog(getContext(), -1,
                R.string.mode_t3_dialog_cancel_all_avoid, R.string.prompt_dialog_sure,
                R.string.prompt_dialog_cancel, listener);
    }

    /**
     * Routes the two bound buttons: cancel-all opens the confirm flow, and the left button leaves
     * the screen.
     */
    protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

        @Override
        public void onClick(HFBaseWidget widget) {
            switch (widget.getId()) {
                case WIDGET_ID_BTN_CANCEL_ALL: // 取消全部避让
                    onCancelAll();
                    break;
                case WIDGET_ID_BTN_LEFT: // 返回按钮
                    HFModesManager.returnMode();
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
                case 2143:
                    CldProgress.cancelProgress();
                    // 重新获取一下自动避限信息
                    CldLimitManager.getInstance().reNew();
                    // The success case shows its toast and then leaves the screen, so the list is
                    // not reloaded in place.
                    Toast.makeText(getContext(), R.string.mode_t3_toast_cancel_avoid_succeed, Toast.LENGTH_SHORT).show();
                    // A null returnTo means the intent had no EXTRA_RETURN_TO, and the fallback
                    // target is "A2".
                    if(returnTo == null) {
                        HFModesManager.returnToMode("A2");
                    } else {
                        HFModesManager.returnToMode(returnTo);
                    }
                    // The map update runs after the mode switch has been requested.
                    mMapWidget.update(true);
                    break;
                // On failure, the screen stays open and the list is left unchanged, so the user
                // can try again.
                case 2144:
                    CldProgress.cancelProgress();
                    Toast.makeText(getContext(), R.string.mode_t3_toast_cancel_avoid_failed, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
