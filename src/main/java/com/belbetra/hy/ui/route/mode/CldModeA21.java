/*
 * Shows one step of a planned route as a detail view and handles taps on restriction markers on
 * the map. updataContent fills the view for the step at hmi_gvp_position. It switches to an
 * alternate set of labels when CldLimitUtils reports a narrow road at that step, and it gives the
 * start, end and middle steps different text. The lifecycle methods turn marker display on while
 * the view is active and off when it pauses, and onClose clears any tapped marker. A marker tap
 * first moves the map to the tapped item's point, and the item's detail opens only after that move
 * ends.
 */
package com.belbetra.hy.ui.route.mode;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;

import com.belbetra.cm.ui.navi.mode.CldModeBaseA21;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.route.CldBaseRDBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.hy.truck.CldHyClickMarkerApi;
import com.belbetra.hy.truck.limit.CldLimitUtils;
import com.belbetra.hy.ui.truck.mode.CldTruckUiUtil;
import com.belbetra.nv.hy.check.CldLimitCheckBean;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean;
import com.belbetra.nv.hy.narrowroad.CldNaRoadManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.Overlay;
import com.belbetra.nv.map.MapMarker;

import hmi.packages.HPDefine;

import java.util.List;

/**
 * 过程-路线规划结果视图
 * 
 */
public class CldModeA21 extends CldModeBaseA21 {
    /**
     * Ids for the alternate distance, name and road labels. initControls binds them to layout
     * names, and updataContent uses them when the current step has a narrow road.
     */
    protected final int WIDGET_ID_LBL_DISTANCE1 = 9;
    protected final int WIDGET_ID_LBL_NAME1 = 10;
    protected final int WIDGET_ID_LBL_STROKE1 = 11;
    
    //限行图标
    private HFImageWidget limitIcons[];
    //限行显示
    private HFLabelWidget lblLimit;
    private HFLabelWidget lblLimit3;
    private List<CldLimitInfoBean> limitInfos;
    
    @Override
    protected void initData() {
        // Runs before super.initData. onReEnter calls drawLimitMarker with null again.
        limitInfos = CldLimitManager.getInstance().getCldLimitInfo();
        CldTruckUiUtil.drawLimitMarker(null);
        super.initData();
    }
    
    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_LBL_DISTANCE1, "lblTraffic");
        bindControl(WIDGET_ID_LBL_NAME1, "lblTraffic1");
        bindControl(WIDGET_ID_LBL_STROKE1, "lblStroke1");//道路
        // Five icon slots, of which updataContent toggles only slot 0. Nothing in this class shows
        // slots 1 to 4 again after they are hidden below, and lblLimit3 stays hidden until a
        // narrow-road step is shown.
        limitIcons = new HFImageWidget[5];
        limitIcons[0] = (HFImageWidget) CldModeUtils.findWidgetByName(this, "imgTraffic");
        limitIcons[1] = (HFImageWidget) CldModeUtils.findWidgetByName(this, "imgTraffic1");
        limitIcons[2] = (HFImageWidget) CldModeUtils.findWidgetByName(this, "imgTraffic2");
        limitIcons[3] = (HFImageWidget) CldModeUtils.findWidgetByName(this, "imgTraffic3");
        limitIcons[4] = (HFImageWidget) CldModeUtils.findWidgetByName(this, "imgTraffic4");
        lblLimit = (HFLabelWidget) CldModeUtils.findWidgetByName(this, "lblTraffic2");//红色数字显示
        lblLimit3 = (HFLabelWidget) CldModeUtils.findWidgetByName(this, "lblTraffic3");//红色数字显示
        limitIcons[1].setVisible(false);
        limitIcons[2].setVisible(false);
        limitIcons[3].setVisible(false);
        limitIcons[4].setVisible(false);
        lblLimit3.setVisible(false);
        return super.initControls();
    }
    
    @Override
    public void onResume() {
        // Marker display is switched on here and off in onPause, so it follows whether this view
        // is in front.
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
        // Returning from another mode turns markers back on and redraws limit markers, repeating
        // the call made in initData.
        CldTruckUiUtil.changeShowMarker(true);
        CldTruckUiUtil.drawLimitMarker(null);
        return super.onReEnter();
    }
    
    @Override
    protected void updataContent(CldBaseRDBean mCldHmiRDBean) {
        HFLabelWidget mLblStroke = getLabel(8);
        HFLabelWidget mLblStroke1 = getLabel(WIDGET_ID_LBL_STROKE1);
        // Decides the layout for the whole update. With a narrow road at this step, icon 0 and
        // lblLimit3 show, and labels 9, 10 and 11 carry the text. Otherwise labels 4, 7 and 8
        // carry it, and the other pair of name and distance labels is hidden.
        boolean hasNaRoad = CldLimitUtils.hasNaRoad(hmi_gvp_position,CldNaRoadManager.getInstance().getCldNaRoadInfo());
        // lblLimit is hidden on every update, whatever the step.
        lblLimit.setVisible(false);//离当前位置最近限制信息起点距离，不显示
        HFLabelWidget mLblName, mLblDis;
        if (hasNaRoad) {
            CldModeUtils.setWidgetDrawable(limitIcons[0], 75000);  
            limitIcons[0].setVisible(true);
            lblLimit3.setVisible(true);
            mLblName = getLabel(WIDGET_ID_LBL_NAME1);
            mLblDis = getLabel(WIDGET_ID_LBL_DISTANCE1);
            CldModeUtils.setWidgetVisible(this, 7, false);
            CldModeUtils.setWidgetVisible(this, 4, false);
        }else {
            limitIcons[0].setVisible(false);
            lblLimit3.setVisible(false);
            mLblName = getLabel(4);
            mLblDis = getLabel(7);
            CldModeUtils.setWidgetVisible(this, WIDGET_ID_LBL_DISTANCE1, false);
            CldModeUtils.setWidgetVisible(this, WIDGET_ID_LBL_NAME1, false);
        }
        // Step 0 is the start. The start and end branches hide the distance pair and show only one
        // road label.
        if (hmi_gvp_position == 0) {// 起点
            CldModeUtils.setWidgetVisible(false, mLblDis, mLblName); // 距离显示
            // 起点、终点
            String startContent = "起点(" + mCldHmiRDBean.getStartedInfo() + ")";
            // 字体颜色
            SpannableStringBuilder ssb = new SpannableStringBuilder(startContent);
            ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor("#a0a0a0"));
            // Grays everything after the two-character start label. For start info A the text is
            // 起点(A) with length 5, so the span covers indices 2 to 5, which is the part (A).
            ssb.setSpan(fs, 2, startContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(hasNaRoad){
                mLblStroke.setVisible(false);
                mLblStroke1.setVisible(true);
                // The narrow-road label is limited to two lines and the normal road label to four.
                CldRouteUtil.setLineNum(mLblStroke1, 2);
                mLblStroke1.setText(ssb);
            }else {
                mLblStroke.setVisible(true);
                mLblStroke1.setVisible(false);
                CldRouteUtil.setLineNum(mLblStroke, 4);
                mLblStroke.setText(ssb);
            }
        } else if (hmi_gvp_position == roadNums - 1) {// 终点
            CldModeUtils.setWidgetVisible(false, mLblDis, mLblName); // 距离显示
            // Unlike the start text, the end text is a plain string with no color span.
            String endContent = "终点(" + mCldHmiRDBean.getItemContent() + ")";
            if(hasNaRoad){
                mLblStroke.setVisible(false);
                mLblStroke1.setVisible(true);
                CldRouteUtil.setLineNum(mLblStroke1, 2);
                mLblStroke1.setText(endContent);
            }else {
                mLblStroke.setVisible(true);
                mLblStroke1.setVisible(false);
                CldRouteUtil.setLineNum(mLblStroke, 4);
                mLblStroke.setText(endContent);
            }
        } else {
            // Middle steps hide both road labels and show the distance pair instead, each on one
            // line. mLblDis receives the item text and mLblName receives the distance.
            CldModeUtils.setWidgetVisible(false, mLblStroke, mLblStroke1); // 道路
            CldModeUtils.setWidgetVisible(true, mLblDis, mLblName); // 距离显示
            CldRouteUtil.setLineNum(mLblName, 1);
            CldRouteUtil.setLineNum(mLblDis, 1);
            // For this icon type, the item text is replaced by the uiName of CldDriveRouteUtil's
            // passed frame. The span over indices 0 to 2 grays the two-character prefix 经过.
            if (mCldHmiRDBean.getIconType() == 14270) {// 主路框选，显示一条引导
                String content = "经过" + CldDriveRouteUtil.getFramePassed().uiName + " ,";
                // 字体颜色
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor("#a0a0a0"));
                ssb.setSpan(fs, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)mLblDis.getObject()).setText(ssb);
                mLblName.setText(mCldHmiRDBean.getDistance());
            } else {
                mLblDis.setText(mCldHmiRDBean.getItemContent());
                mLblName.setText(mCldHmiRDBean.getDistance());
            }
        }
        // In every case image 5 shows the drawable chosen by the step's icon type.
        HFImageWidget imgBGStroke = getImage(5);
        CldModeUtils.setWidgetDrawable(imgBGStroke, mCldHmiRDBean.getIconType());
    }
    
    @Override
    protected boolean onClose() {
        // Clears any tapped marker detail before the view closes.
        CldHyClickMarkerApi.getInstance().clear();
        return super.onClose();
    }
    
    @Override
    public boolean onHanderPrimaryMsg(Context context, Message msg) {
        // Messages 2051, 2052 and 2053 carry a tapped map marker. 2008 returns true only when it
        // closes an open marker detail. Every other path returns false.
        switch (msg.what) {
        case 2051:// 点击标记
        case 2052:
        case 2053:
            dealClickLimit(msg);
            break;
        case 2008:
            if (CldHyClickMarkerApi.getInstance().isShowMarker()) {
                CldHyClickMarkerApi.getInstance().clear();
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }
    
    /**
     * 处理限行点击事件
     * 
     * @param msg
     */
    private void dealClickLimit(Message msg) {
        Object mLObj = null;
        // msg.obj must be a MapMarker, or the cast throws ClassCastException. Its extra data holds
        // the bean behind the marker.
        Overlay limitList = (Overlay) msg.obj;
        MapMarker lMark = (MapMarker) limitList;
        mLObj = lMark.getDataEx();
        HPDefine.HPWPoint mPoint = null;
        // Each of the three bean types carries its own mHPWPoint. For any other data, mPoint stays
        // null when it is passed to smoothMoveMap.
        if (mLObj instanceof CldLimitInfoBean) {
            mPoint = ((CldLimitInfoBean) mLObj).mHPWPoint;
        } else if (mLObj instanceof CldLimitCheckBean) {
            mPoint = ((CldLimitCheckBean) mLObj).mHPWPoint;
        } else if (mLObj instanceof CldNaRoadInfoBean) {
            mPoint = ((CldNaRoadInfoBean) mLObj).mHPWPoint;
        }
        // mLObj is reassigned after its declaration, so it is not effectively final and the
        // anonymous listener cannot capture it. This final copy can be captured.
        final Object obj = mLObj;
        // Moves from the current map center to the item's point. clickLimit opens the detail only
        // in onMoveEnd, after the move has finished.
        CldModeUtils.smoothMoveMap(this, CldMapApi.getBMapCenter(), mPoint, true,
                new CldModeUtils.ISmoothMoveMapListener() {
                    @Override
                    public void onMoveEnd(final HPDefine.HPWPoint targetPoint) {
                        CldHyClickMarkerApi.getInstance().clickLimit(obj);
                    }
                });
    }
    
    @Override
    public boolean onClickPrimary(HFBaseWidget sender) {
        // A click clears an open marker detail only when the marker API reports that this widget
        // needs clearing. The method returns false either way, so the click is left unhandled
        // here.
        if (CldHyClickMarkerApi.getInstance().isShowMarker() && CldHyClickMarkerApi.getInstance().isNeedClear(sender)) {
            CldHyClickMarkerApi.getInstance().clear();
        }
        sender.getId();
        return false;
    }
    
}
