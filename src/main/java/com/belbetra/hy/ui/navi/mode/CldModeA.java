/*
 * Adds a waybill button and a sticky message prompt layer to the base map mode. initControls binds
 * these widgets by name to ids 100 to 103, and the message, click and lifecycle handlers reach
 * them through those ids. On every resume or re-entry the waybill button state is reset and the
 * waybill and brief buttons are stacked under btnRoad. The first cached TMS message then decides
 * whether the prompt layer shows, and this happens only when the account is logged in. Clicking or
 * closing the prompt hides it and clears the message cache, and getAnimList builds its widget
 * groups once and keeps them in mList.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Context;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFImageListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.ui.navi.mode.CldModeLibA;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldWaterManager;
import com.belbetra.cm.util.api.CldAnimInOutApi;
import com.belbetra.cm.util.hy.CldDeliTmsMessageUtil;
import com.belbetra.cm.util.hy.CldTmsMessageManager;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.cm.util.ucenter.CldKMessageUtil;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class CldModeA extends CldModeLibA {

	/**
	 * Looked up by name rather than bound to an id, and passed to isShowMsgStickyNote together
	 * with the message being shown.
	 */
	private HFLabelWidget lblPrompt1;
	
	/**
	 * 按键=>运单
	 */
	private final int WIDGET_ID_BTN_WAYBILL = 100;
	/**
	 * 按键=>关闭提示信息
	 */
	private final int WIDGET_ID_BTN_CLOSE3 = 101;
	/**
	 * 按键=>提示信息
	 */
	private final int WIDGET_ID_BTN_PROMPT1 = 102;
	/**
	 * 图层=>提示信息图层
	 */
	private final int WIDGET_ID_LAYER_PROMPT1 = 103;
	
    @Override
    protected boolean initControls() {
    	super.initControls();
    	
    	bindControl(10, "btnHS", null, false, false);
    	
    	// The two-argument form passes no listener, unlike the two prompt buttons bound below.
    	bindControl(WIDGET_ID_BTN_WAYBILL, "btnWaybill");
    	bindControl(WIDGET_ID_BTN_CLOSE3, "btnClose3", mClickListener);
    	bindControl(WIDGET_ID_BTN_PROMPT1, "btnPrompt1", mClickListener);
    	lblPrompt1 = (HFLabelWidget) CldModeUtils.findWidgetByName(
				this, "lblPrompt1");
    	
    	// Registered under id 103 so that the click, resume and sticky-note code can all reach the
    	// same layer through getLayer.
    	bindLayer(WIDGET_ID_LAYER_PROMPT1, "layPrompt1", false);
    	return false;
    }
    
    @Override
    public boolean onHanderPrimaryMsg(Context c, Message msg) {
    	// Only the listed message ids are acted on, and every path returns false.
    	switch (msg.what) {
	        case 2036:
				// The payload is used only when it is an Integer; a null or any other object
				// leaves the message without effect.
				if(msg.obj != null && msg.obj instanceof Integer) {
					Integer isNavi = (Integer)msg.obj;
					CldWayBillUiUtil.jumpFormPos(isNavi);
				}
	        	break;
	        case 2133:
	        	// State 1 is the same value that onReEnter and onResume pass for this button.
	        	CldWayBillUiUtil.changeBtnState(getButton(WIDGET_ID_BTN_WAYBILL), 1);
	        	break;
	        case 2037:
	        	if(msg.obj != null && msg.obj instanceof Integer) {
	        		CldWayBillUiUtil.dealCancelStore((Integer)msg.obj);
				}
	        	break;
	        case 2273:
	        	CldWayBillUiUtil.jumpToY28(false, 1);
	        	break;
	        case 2274:
	        	//消息提示按钮
	        	showMsgStickyNote();
	        	break;
			case 2266:
				HPRoutePlanAPI.HPRPPosition hPosition = new HPRoutePlanAPI.HPRPPosition();
				// Unlike the other cases, msg.obj is cast without a type check, so message 2266
				// must carry a CldPoiInfo; a null obj throws at getX.
				CldSearchSpec.CldPoiInfo poiInfor = (CldSearchSpec.CldPoiInfo) msg.obj;
				hPosition.getPoint().x = poiInfor.getX();
				hPosition.getPoint().y = poiInfor.getY();
				// The coordinates are written into the object from getPoint and then set back, so
				// the position holds them whether getPoint returns its own point or a copy.
				hPosition.setPoint(hPosition.getPoint());
				/* 选点水滴,并把中心点设置到水滴 */
				CldWaterManager.setWaterPos(hPosition.getPoint(), null);
				CldWaterManager.setVisible(true);
		    	mMapView.setCursorMode(1);
				CldMapApi.setMapCenter(hPosition.getPoint());
				// Layer state 3 receives the POI, and onUpdate follows so that the new drop, map
				// centre and layer appear together.
				updateLayerVisable(3, poiInfor, null);
				onUpdate();
				break;
	        default:
	        	break;
    	}
    	return false;
    }
    
    @Override
    protected boolean onReEnter() {
    	CldModeUtils.checkDayNight(true);
    	CldWayBillUiUtil.changeBtnState(getButton(WIDGET_ID_BTN_WAYBILL), 1);
		refreshMiddlePos();
		// Unlike onResume, this path explicitly hides the prompt when logged out, whereas onResume
		// leaves the layer as it was.
		if(!CldKAccountUtil.getInstance().isLogined()){
			// showMsgStickyNote does not check login, so it is only called when logged in.
			getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(false);//隐藏此提示框
		} else {
			showMsgStickyNote();
		}
	    return super.onReEnter();
    }
    
    @Override
    public void onResume() {
    	CldModeUtils.checkDayNight(true);
    	CldWayBillUiUtil.changeBtnState(getButton(WIDGET_ID_BTN_WAYBILL), 1);
		refreshMiddlePos();
		if(CldKAccountUtil.getInstance().isLogined()){
			showMsgStickyNote();
		}
    	super.onResume();
    }
    
    /**
     * Stacks the waybill button, when it is visible, and then the brief button directly under
     * btnRoad, with each icon placed getScaleY(24) below its button's top. Example: btnRoad with
     * top 100 and height 80 gives a baseline of 180. A visible waybill button of height 90 moves
     * to 180, its icon to 204 if the scale gives 24, and the brief button to 270. With the waybill
     * hidden, the brief button takes 180.
     */
    private void refreshMiddlePos() {
    	HFButtonWidget mBrief = getButton(25);
		HFButtonWidget mWayBill = getButton(WIDGET_ID_BTN_WAYBILL);
		HFButtonWidget btnRoad = getButton("btnRoad");
		HFImageListWidget imgBrief = getImageList("imgBrief");
		HFImageListWidget imgWaybill = getImageList("imgWaybill");
		// Returns with nothing moved if any of the three buttons is absent.
		if(mBrief == null || btnRoad == null || mWayBill == null) {
			return;
		}
		// The waybill button's current visibility selects the layout and is not changed here.
		boolean showWayBill = mWayBill.getVisible();
		HFWidgetBound mBound = btnRoad.getBound();
		int mBaseLine = mBound.getTop() + mBound.getHeight();
		int mSpace;
		if(showWayBill) {
			mWayBill.setVisible(true);
			mBound = mWayBill.getBound();
			mBound.setTop(mBaseLine);
			mWayBill.setBound(mBound);
			mSpace = CldModeUtils.getScaleY(24);
			mBound = imgWaybill.getBound();
			mBound.setTop(mBaseLine+mSpace);
			imgWaybill.setBound(mBound);
			mBaseLine += mWayBill.getBound().getHeight();
		}else {
			mBrief.setVisible(false);
		}
		// Runs after either branch, so the brief button ends visible whichever branch ran.
		mBrief.setVisible(true);
		mBound = mBrief.getBound();
		mBound.setTop(mBaseLine);
    	mBrief.setBound(mBound);
    	mSpace = CldModeUtils.getScaleY(24);
    	mBound = imgBrief.getBound();
    	mBound.setTop(mBaseLine+mSpace);
    	imgBrief.setBound(mBound);
    }
    
    @Override
    public boolean onClickPrimary(HFBaseWidget sender) {
        // Only ids 100, 101 and 102 are acted on, and all of them return false.
        switch(sender.getId()) {
			case WIDGET_ID_BTN_WAYBILL:
				CldWayBillUiUtil.clickHomeWayBill();
				break;
			case WIDGET_ID_BTN_CLOSE3:
				getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(false);//隐藏此提示框
				//清空提示消息缓存
				CldTmsMessageManager.getInstance().clearStickyNoteCacheMessage();
				break;
			case WIDGET_ID_BTN_PROMPT1:
				getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(false);//隐藏此提示框
				//点击消息，动态消息类型处理
				List<CldTmsMessageManager.CldTmsMsgSubEnity> tmsMsgSubEnitiess = CldTmsMessageManager.getInstance().stickyNoteCacheMessage();
				// The cached entries are copied into a new List<Object> for parseMsgData, and the
				// cache size is passed as the count.
				List<Object> taskMsgObject = new ArrayList<Object>();
				taskMsgObject.addAll(tmsMsgSubEnitiess);
				// Parsing runs only when logged in, but the cache is cleared either way, so a
				// prompt clicked while logged out drops its messages.
				if(CldKAccountUtil.getInstance().isLogined()){
					CldKMessageUtil.getInstance().parseMsgData(taskMsgObject, getActivity(), tmsMsgSubEnitiess.size());
				}
				CldTmsMessageManager.getInstance().clearStickyNoteCacheMessage();
				break;
		}
        return false;
    }
    
    /**
     * 一对多消息提示按钮
     */
    private void showMsgStickyNote() {
    	// Project type 1 never shows the prompt from here.
    	if(CldNvBaseEnv.getProjectType() != 1){
    		List<CldTmsMessageManager.CldTmsMsgSubEnity> lstOfTaskMsg = CldTmsMessageManager.getInstance().stickyNoteCacheMessage();
    		if(lstOfTaskMsg != null && lstOfTaskMsg.size() > 0){
    			// Only the first cached message is examined, and only when it is a CldTmsMsgEnity;
    			// a type not listed below changes nothing.
    			CldTmsMessageManager.CldTmsMsgSubEnity tmp = lstOfTaskMsg.get(0);
            	if(tmp instanceof CldDeliTmsMessageUtil.CldTmsMsgEnity){
            		switch(tmp.type){
					case 1004:
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(true);//显示此提示框
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, 0);
						break;
					case 1006:
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(true);//显示此提示框
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, 0);
						break;
					case 1008:
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(true);//显示此提示框
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, 0);
						break;
					case 1010:
						// Type 1010 hides the layer yet still passes the message to
						// isShowMsgStickyNote.
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(false);//隐藏此提示框
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, 0);
						break;
					case 1011:
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(true);//显示此提示框
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, 0);
						break;
					case 1012:
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(true);//显示此提示框
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, 0);
						break;
					case 1001:
						getLayer(WIDGET_ID_LAYER_PROMPT1).setVisible(true);//显示此提示框
						// Type 1001 is the only case that passes the full cache size instead of 0.
						CldKMessageUtil.getInstance().isShowMsgStickyNote(getActivity(), lblPrompt1, tmp, lstOfTaskMsg.size());
						break;
					}
            	}
    		}
    	}
	}
    
    /**
     * The empty override replaces the base class's bubble update, so this mode performs none.
     */
    @Override
    protected void updateHSBubble() {
    	
    }

	@Override
	protected List<CldAnimInOutApi.CldAutoTranBean> getAnimList() {
		// The list is built on the first call and returned unchanged afterwards, so widgets looked
		// up later are not picked up again.
		if(mList != null) {
			return mList;
		}
		mList = new ArrayList<CldAnimInOutApi.CldAutoTranBean>();
		// Each calWidgetBean call places its widgets under one group key, from 1 to 4, and the
		// four results are appended into mList.
		mList.addAll(CldAnimInOutApi.getInstance().calWidgetBean(1,
				getButton("btnKeyCall"), 
				getButton("btnPostion"), 
				getButton("btnPostion1"),
				getImageList("imgPostion"), 
				getButton("btnHS"),
				getImageList("imgHS")));
		mList.addAll(CldAnimInOutApi.getInstance().calWidgetBean(2,
				getImageList("imgVoice"),
				getImage("imgBGSearch"), 
				getButton("btnVoice"), 
				getImageList("imgSearch"), 
                getButton("edtSearch")));
        mList.addAll(CldAnimInOutApi.getInstance().calWidgetBean(3,
                getLayer("layToolbar"),
                getLayer("layMyLocation")));
        mList.addAll(CldAnimInOutApi.getInstance().calWidgetBean(4,
                getButton("btnFunction"), 
                getButton("btnRoad"), 
                getImageList("imgFunction"), 
                getButton("btnZoomIn"), 
                getButton("btnZoomOut"),
                getImageList("imgZoomIn"), 
                getImageList("imgRoad"), 
                getImageList("imgZoomOut"), 
                getButton("btnBrief"),
                getImageList("imgBrief")));
		return mList;
	}
}
