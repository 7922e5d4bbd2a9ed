/*
 * Runs a feedback form for correcting a place's name, address and phone. On init it reads the
 * feedback key, id and type from the launching intent and the current POI from CldFeedbackMgr,
 * then fills a nine-row expandable list whose adapter binds the edit fields as each row is drawn.
 * Text watchers copy edits into curName and curAddr and re-evaluate whether submit is enabled. The
 * map button hands off to CldFeedbackMgr, and the chosen point returns through
 * OnPoiSelectedListner, which redraws the list on the main thread. Submit validates the name,
 * address, phone and contact fields, runs a sensitive-word check on the combined text, and on a
 * clean result posts the feedback when the parent type is 4.
 */
package com.belbetra.cm.ui.feedback.mode;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldInputMethodHelper;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldTextWatcher;
import com.belbetra.cm.util.feedback.CldFeedbackMgr;
import com.belbetra.cm.util.feedback.CldFeedbackPoiSelect;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.packages.HPDefine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CldModeE41 extends CldModeBaseE {
    private final int       WIDGET_ID_BTN_RETURN   =  1; 
    private final int       WIDGET_ID_BTN_SUBMIT   =  2; 
    private final int       WIDGET_ID_BTN_CHOOSEPOINTONMAP   =  3; 
    // 列表项数
    private final int       LISTNUM   =  9; 
    private HFButtonWidget mbtnSubmit = null;
    
    //姓名
    private HFEditWidget   mEditWidgetName = null;
    //正确地址
    private HFEditWidget   mEditWidgetAddress = null;
    //电话
    private HFEditWidget   mEditWidgetPhone = null;
    //联系方式
    private HFEditWidget   mEditWidgetLink = null;
    //留言编辑框
    private HFEditWidget   mEditWidgetError = null;
    
    private EditText mEditName = null;    
    private EditText mEditAddress = null; 
    private EditText mEditPhone = null; 
    private EditText mEditLink = null; 
    private EditText mEditError = null; 
    /**
     * Length limit shown in the message counter label as "length/300"; the label keeps counting
     * past it.
     */
    private int mCount = 300;
    private HFLabelWidget  mLblNum = null;    
    protected String mFeedbackKey = null;    
    /**
     * Stays -1 when the intent is missing or carries no type extra.
     */
    private int mFeedbackType = -1;
    private HMIOnCtrlClickListener mListener = new HMIOnCtrlClickListener();
    private HMIListAdapter mAdapter = new HMIListAdapter();
    
    /**
     * Point picked on the map; null until a pick arrives, and submit stays disabled while it is
     * null.
     */
    private CldSearchSpec.CldPoiInfo mReturnRPPoint;
    private CldSearchSpec.CldPoiInfo mPoiSpec;
    private String mFeedbackId;
    /**
     * Set when the user has typed an address different from the picked point's text, so later
     * picks no longer overwrite the address.
     */
    private boolean isLockAddr;
    /**
     * Cached field texts, written back into the edit fields whenever updateSubmitStatus(true)
     * runs, because rows can be rebuilt and rebound.
     */
    private String curName;
    private String curAddr;

    @Override
    protected String getModeName() {
        return "E41.lay";
    }
    
    @Override
    protected boolean onInit() {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Intent data must be read first: initControls calls updateSubmitStatus(true), which
        // writes curName and curAddr into the fields.
        getIntentData();
        initControls();
        // Fills the phone only if row 2 has already been bound; otherwise mEditPhone is null and
        // nothing happens.
        initTel();
        
        return super.onInit();
    }
    
    private void getIntentData() {
        Intent data = getIntent();
        if (data != null) {
            mFeedbackKey = data.getStringExtra("tag_feedback_key");
            mFeedbackId = data.getStringExtra("tag_feedback_id");
            mFeedbackType = data.getIntExtra("tag_feedback_type", -1);
        }
        // The POI being corrected comes from the feedback manager, not the intent; it may be null.
        mPoiSpec = CldFeedbackMgr.getInstance().getFeedBack_PoiSpec();
        // The name field starts as the feedback key, and the address as the POI's address or ""
        // when there is no POI.
        curName = mFeedbackKey;
        curAddr = mPoiSpec==null ? "":  mPoiSpec.address;
        CldLog.p("CldFeedBackParam---mFeedbackKey"+ mFeedbackKey+ "-mFeedbackId-"+ mFeedbackId);
    }
    
    @Override
    protected boolean refreshList() {
        // Rebuilds the image row only when the base class has an image layer; false tells the
        // caller nothing was refreshed.
        if(layerImgs != null){
            String tips = getString(R.string.feedback_image_tips_other);            
            setupImageItem(layerImgs, mListener, tips);
            return true;
        }
        return false;
    }
    @Override
    protected boolean initControls() {
         bindControl(WIDGET_ID_BTN_RETURN, "btnLeft", mListener, true, true);
         bindControl(WIDGET_ID_BTN_SUBMIT, "btnRefer", mListener, true, true);
         mbtnSubmit = this.getButton(WIDGET_ID_BTN_SUBMIT);
         mList = (HFExpandableListWidget) findWidgetByName("ListInformation");
         if (mList != null) {
         	// Row layouts are not given child focus by the list, so the edit fields inside handle
         	// focus themselves.
         	mList.setEnableLayoutChildFocus(false);
         	mList.setAdapter(mAdapter);
         	mList.notifyDataChanged();
         	// Passing true pushes the cached name and address into whichever fields are already
         	// bound.
         	updateSubmitStatus(true);
         }
        return true;
    }
    
    @Override
    protected boolean initLayers() {
        return false;
    }
    
    private class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

        @Override
        public void onClick(HFBaseWidget widget) {
            switch (widget.getId()) {
                case WIDGET_ID_BTN_RETURN:
                    CldInputMethodHelper.hideSoftInput(getActivity());
                    HFModesManager.returnMode();
                    break;
                case WIDGET_ID_BTN_CHOOSEPOINTONMAP:
                	CldInputMethodHelper.hideSoftInput(getActivity());
                	// Passes the last picked point and the original POI; the result comes back
                	// through OnPoiSelectedListner.
                	CldFeedbackMgr.getInstance().selectPoiFromMap(mReturnRPPoint, mPoiSpec,new OnPoiSelectedListner());
                	break;
                case WIDGET_ID_BTN_SUBMIT:
                    CldInputMethodHelper.hideSoftInput(getActivity());
                      String errorLink = mEditLink == null?"":mEditLink.getText().toString();
                      String errorDescription = mEditError==null?"":mEditError.getText().toString();
                      String errorPOIName = mEditName==null?"":mEditName.getText().toString();
                      String errorPOIAddr = mEditAddress==null?"":mEditAddress.getText().toString();
                      // Uses the map-picked point when it converts, otherwise falls back to the
                      // original POI's coordinates; it stays null if neither exists.
                      HPDefine.HPWPoint errorpoint = CldFeedbackMgr.getInstance().PoiSpec2HPWPoint(mReturnRPPoint); 
                      if(errorpoint == null && mPoiSpec != null){
                    	  errorpoint = new HPDefine.HPWPoint();
                    	  errorpoint.x = mPoiSpec.getX();
                    	  errorpoint.y = mPoiSpec.getY();
                      }
                      String errorRTPOITEL = mEditPhone==null?"":mEditPhone.getText().toString();
                      String errorPOIID = mPoiSpec==null?"":mPoiSpec.uid;
                      // Always the original POI's position, independent of any map pick, so the
                      // report carries both the old and the corrected point.
                      final HPDefine.HPWPoint initialpoint ;  
                      if(mPoiSpec != null){
                    	  initialpoint = new HPDefine.HPWPoint();
                    	  initialpoint.x = mPoiSpec.getX();
                    	  initialpoint.y = mPoiSpec.getY();
                      }else {
                    	  initialpoint = null;
                      }
                      
                      boolean isAncestorNameValid = CldFeedbackUtils.checkValid_Feedback_Name(mEditName,true);                      
                      boolean isAncestorAddrValid = false; 
                      int parent_type = CldFeedbackUtils.checkParentType_FeedBack(mFeedbackType);
                      // For parent type 4 the address check is skipped; every other type must pass
                      // the address validator.
                      if(parent_type == 4){
                    	  isAncestorAddrValid = true;
                      }else{
                    	  isAncestorAddrValid = CldFeedbackUtils.checkValid_Feedback_Addr(mEditAddress,true);
                      }
                      boolean isLinkTelValid = CldFeedbackUtils.checkValid_Feedback_Tel(mEditPhone,true);
                      boolean isLinkValid = CldFeedbackUtils.checkValid_Feedback_LinkInfo(mEditLink,true);
                      if(isAncestorAddrValid && isAncestorNameValid && isLinkTelValid && isLinkValid){
                    	  // All user text is joined into one string so a single sensitive-word
                    	  // check covers every field.
                    	  String strMore = errorLink + errorDescription + errorPOIName + errorPOIAddr + errorRTPOITEL;
                    	  // Copied into finals so the anonymous result listener can capture them.
                    	  final String name = errorPOIName;
                		  final String description = errorDescription;
                		  final String linkinfo = errorLink;
                		  final String poiid = errorPOIID;
                		  final String poiaddr = errorPOIAddr;
                		  final String poiTel = errorRTPOITEL;
                		  final HPDefine.HPWPoint finalErrorpoint = errorpoint;
                		  final HPDefine.HPWPoint finalInitialpoint = initialpoint;
                		  CldKAccountUtil.getInstance().showSensMoreInfo(getContext(), true, true, strMore,
                                  R.string.kaccount_submit_sens, R.string.kaccount_checking_sens, new CldKAccountUtil.ICldSensResultListener() {
                      				
                      				@Override
                      				public void doHasSensResult() {

                      				}
                      				
                      				@Override
                      				public void doNoHasSensResult() {
                      					// Parent type is recomputed inside the callback, and only
                      					// type 4 leads to a submission.
                      					int parent_type = CldFeedbackUtils.checkParentType_FeedBack(mFeedbackType);
                      					CldLog.p("parent_type---"+parent_type);
                      					if(parent_type == 4){
                      						// The key sent is the original key, a bar, then the
                      						// edited name: key "Cafe" and name "Cafe A" give
                      						// "Cafe|Cafe A".
                      						String theFeedBackKey = mFeedbackKey + "|" + name;
                      						CldFeedbackUtils.submitFeedback_POIDetails(mFeedbackType,description,null,
            		                                      	linkinfo,theFeedBackKey,poiid,poiaddr,poiTel,finalErrorpoint,finalInitialpoint,imgPath);
                      					}
                      				}
                      			}); 
                      }
                    break;
                default:
                    break;
            }
            // Runs after every click, including ids the switch does not handle, so the base class
            // still sees them.
            onCtrlClick(widget);
        }
    }

    protected class HMIListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {
        
        @Override
        public int getChildCount(int paramInt) {
            return 0;
        }
        
        @Override
        public View getChildData(int paramInt1, int paramInt2, View paramView) {
            return null;
        }
        
        @Override
        public int getGroupCount() {
            return LISTNUM;
        }
        @Override
        public View getGroupData(int index, View paramView) {
            // The list is expected to hand each row over as an HFLayerWidget; the cast fails
            // otherwise.
            HFLayerWidget layWidget = (HFLayerWidget) paramView;
            // Lets the row's child edit fields take focus before the row itself.
            layWidget.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            switch (index) {
                
                case 0:{
                    CldFeedbackUtils.addEmptyView(layWidget, getContext());
                    //姓名信息
                    mEditWidgetName = (HFEditWidget) CldModeUtils.findWidgetByName(layWidget, "edtText");
                     if(mEditWidgetName!=null){
                    	mEditName = (EditText) mEditWidgetName.getObject();
                   	 	// Every field shares one focus listener from FeedBackUtil.
                   	 	mEditName.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
                   	 	if(mEditName!= null){                		 
                   	 		// Restores the cached name each time the row is rebuilt, so list
                   	 		// redraws do not lose typed text.
                   	 		mEditName.setText(curName); 
                   	 	}
                   	 	// The first argument to checkValid_RealTime differs per field (0, 1, 4, 5,
                   	 	// 3), and each field gets its own watcher instance.
                   	 	CldFeedbackUtils.checkValid_RealTime(0,mEditName,new MyOnTextChangeListener());
                     }
                    break;
                }
                case 1:{
                	CldFeedbackUtils.addEmptyView(layWidget, getContext());
                    mEditWidgetAddress = (HFEditWidget) CldModeUtils.findWidgetByName(layWidget, "edtText2");
                    if (mEditWidgetAddress != null) {
	                    mEditAddress = (EditText) mEditWidgetAddress.getObject();
	                    mEditAddress.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
	                    CldFeedbackUtils.checkValid_RealTime(1,mEditAddress,new MyOnTextChangeListener());
	                    if(mEditAddress!= null){
	                    	mEditAddress.setText(curAddr);
	                    	int type = CldFeedbackUtils.checkParentType_FeedBack(mFeedbackType);
	                    	// Parent type 4 gets its own address hint.
	                    	if(type == 4){
	                    		String hintAddr = CldNaviUtil.getString(R.string.feedback_input_addr);
	                    		mEditAddress.setHint(hintAddr);
	                    	}                		 
	                    }
                    }
                     CldModeUtils.setWidgetVisible(false, (HFLabelWidget) CldModeUtils.findWidgetByName(layWidget, "lblClickOn"));
               		 // Binds the map button under id 3, so its clicks reach the listener's
               		 // choose-point case.
               		 CldModeUtils.initLayControl(WIDGET_ID_BTN_CHOOSEPOINTONMAP,layWidget,"btnMap",mListener);
               		 HFButtonWidget btn = (HFButtonWidget)CldModeUtils.findWidgetByName(layWidget, "btnMap");
               		 CldFeedbackUtils.resetBtnMapBg(layWidget);
                    break;                   
                }
                case 2:{
                	CldFeedbackUtils.addEmptyView(layWidget, getContext());
                	//电话
                    mEditWidgetPhone = (HFEditWidget) CldModeUtils.findWidgetByName(layWidget, "edtIphone");
                    if(mEditWidgetPhone!=null){
                    	mEditPhone = (EditText) mEditWidgetPhone.getObject();
                    	mEditPhone.setHint("请输入地点座机或是手机号");
                    	mEditPhone.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
                    	// Only digits are accepted here, as enforced by isInputValid below.
                    	CldFeedbackUtils.checkValid_RealTime(4,mEditPhone,new MyOnTextChangeListener());
                    }
                    break;
                }
                case 4:{
                    String tips = getString(R.string.feedback_image_tips_loc);
                    
                    setupImageItem(layWidget, mListener, tips);
                    break;
                }
                case 6:{
                	mEditWidgetError = (HFEditWidget) CldModeUtils.findWidgetByName(layWidget, "edtEditor_ML");
                    if(mEditWidgetError!=null){
                    	mEditError = (EditText) mEditWidgetError.getObject();
                    	mEditError.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
                    	if (mEditError != null) {
                    		// The message field allows several lines.
                    		mEditError.setSingleLine(false);
	                    	CldFeedbackUtils.checkValid_RealTime(5,mEditError,new MyOnTextChangeListener());
                    	}
                    }
                    // The counter label is looked up once; later rebuilds of row 6 keep the first
                    // reference.
                    if(mLblNum == null){
	                     mLblNum = (HFLabelWidget)CldModeUtils.findWidgetByName(layWidget, "lblPages");
	                     if(mLblNum!= null){
	                    	 mLblNum.setText("0/"+mCount); 
	                     }
                    }
                    
                    break;
                }
                case 8:{
                	CldFeedbackUtils.addEmptyView(layWidget, getContext());
                	mEditWidgetLink = (HFEditWidget)CldModeUtils.findWidgetByName(layWidget, "edtNumber");
                	if (mEditWidgetLink != null) {
                		mEditLink = (EditText) mEditWidgetLink.getObject();
                		mEditLink.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
                		CldFeedbackUtils.checkValid_RealTime(3,mEditLink,new MyOnTextChangeListener());
                	}
                	break;
                }                
            }
            return paramView;
        }

    }
    
    /**
     * 监听文本改变消息
     */
    class MyOnTextChangeListener implements CldTextWatcher.OnTextChangeListener {
        @Override
        public void onTextChange(EditText editText) {
        	// Ignores text events that arrive after the mode is no longer attached.
        	if (!isAdded()) {
                return;
            }        	        	
        	if(editText == mEditError){
        		// The counter shows the current length over the limit: 0 characters give "0/300",
        		// 12 give "12/300", and 305 give "305/300".
        		if(mEditError.length() <= mCount){
            		if(mEditError.length()==0){
            			mLblNum.setText("0/"+mCount);
            		}else {
            			mLblNum.setText(mEditError.length()+"/"+mCount);
            		}
            	}
            	if(mEditError.length() > mCount && mLblNum!=null){
            		mLblNum.setText(mEditError.length()+"/"+mCount);
            	}	
        	}
        	if(editText == mEditName){
        		curName = mEditName.getText().toString(); 
        	}else if(editText == mEditAddress){
        		curAddr = mEditAddress.getText().toString();
        		// The address locks only once a point has been picked and the typed text differs
        		// from it: picked "A St" and typed "B St" lock it, while typing "A St" back
        		// unlocks it.
        		isLockAddr = mReturnRPPoint!=null && !TextUtils.isEmpty(curAddr) && !curAddr.equals(mReturnRPPoint.debugInfo);
        	}
        	// Passes false so the fields are not rewritten while the user is typing.
        	updateSubmitStatus(false);
        }

		@Override
		public boolean isInputValid(EditText editText, String charSequence) {
			
			// Emoji are rejected in every field except the message field.
			boolean hasMojiEmoji = CldFeedbackUtils.hasEmojiCharacter(charSequence);
			if(editText != mEditError && hasMojiEmoji){
				return false;
			}			
			if(editText == mEditPhone){//手机座机号码	
				// The phone must be all digits; an empty string fails, because the pattern needs
				// at least one digit.
				Pattern p = Pattern.compile("^\\d+$");
				Matcher m = p.matcher(charSequence);
				return m.matches();	
			}

			return true;
		}

    }
    
    private void initTel(){
		if(mPoiSpec!=null && mEditPhone != null){
			mEditPhone.setText(mPoiSpec.phoneNum);
		}
	}
	/**
	 * Enables submit when the name is non-empty, a point has been picked with a non-empty address,
	 * and either the name differs from the original key or the phone holds 6 to 15 characters. If
	 * the name or address field is not yet bound, the button is left as it was. With needDraw set,
	 * the cached texts are then written back into the fields.
	 */
	private void updateSubmitStatus(boolean needDraw) {
		boolean isName = false;
		boolean isTel = false;
		if( mEditPhone!= null){
			String phoneInfo = mEditPhone.getText().toString();
			int textLen = TextUtils.isEmpty(phoneInfo) ? 0 : phoneInfo.length();
			// Length check only: 11 characters pass and 5 fail.
			isTel = textLen > 5 && textLen < 16;
		}
		if( mEditName!= null && mEditPhone != null ){
			// Keeping the original name is accepted only alongside a phone that passes the length
			// check.
			if(!mEditName.getText().toString().equals(mFeedbackKey) || isTel){
				isName = true;
			}
		}
		boolean isAddr = true;
		if(mReturnRPPoint != null && mEditAddress!= null && mEditAddress.length()>0){
			isAddr = true;
		}else{
			isAddr = false;
		}
		if(mEditName!= null && mEditAddress!= null){
			if(mEditName.length()>0 && isAddr && isName){
				mbtnSubmit.setEnabled(true);
			}else{
				mbtnSubmit.setEnabled(false);
			}
		}
		if(needDraw){
			CldLog.p("updateDataStatus-----curName--"+curName + "curAddr"+curAddr);
			if (mEditAddress != null) {
				mEditAddress.setText(curAddr);
			}
			if(mEditName != null){
				mEditName.setText(curName);
			}
		}
	}

    /**
     * Receives the map selection; a null result is ignored and keeps the previous pick.
     */
    protected class OnPoiSelectedListner extends CldFeedbackPoiSelect{

		@Override
		public void onPoiselectedResult(CldSearchSpec.CldPoiInfo info) {
			if(info==null)
				return;
			mReturnRPPoint = info;
			// The picked point's text fills the address only while the user has not typed a
			// different address.
			if(!TextUtils.isEmpty(mReturnRPPoint.debugInfo) && !isLockAddr){//只有地址进行一次自动填写
				curAddr = mReturnRPPoint.debugInfo;
			}
			 // 切换到主线程
			Handler mainHandle = new Handler(Looper.getMainLooper());
			// Posts to the main looper so the list refresh and widget updates run on the UI
			// thread.
			mainHandle.post(new Runnable() {

				@Override
				public void run() {
					if (mList != null) {
						mList.notifyDataChanged();
						// Passing true writes the new curAddr into the address field and
						// re-evaluates submit now that a point exists.
						updateSubmitStatus(true);
					}
				}
			});			
			
		}
    	
    }
    
}
