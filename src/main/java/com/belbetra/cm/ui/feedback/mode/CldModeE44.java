/*
 * Runs an error-report screen that collects a free-text description, an optional link field and
 * images, then submits them as feedback. getIntentData reads the feedback key, id, type and a mode
 * name from the launching intent, and for some parent types adds a map screenshot to imgPath.
 * initControls wires the question list and the two buttons and picks a title from the mode name.
 * The list adapter builds the description, image and link rows and sets the description hint by
 * mode name. On submit, the combined text goes through a sensitive-word check, and the report is
 * sent only from the callback that reports no sensitive content.
 */
package com.belbetra.cm.ui.feedback.mode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldInputMethodHelper;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldTextWatcher;
import com.belbetra.cm.util.feedback.CldFeedbackImageUtils;
import com.belbetra.cm.util.feedback.CldFeedbackMgr;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错界面
 *
 */
public class CldModeE44 extends CldModeE11{
	/**
	 * Return and submit ids are passed to bindControl and then matched in
	 * HMIOnCtrlClickListener.onClick.
	 */
	private final int WIDGET_ID_BTN_RETURN = 1;
	private final int WIDGET_ID_BTN_SUBMIT = 2;
	private String modeName;
	private HFEditWidget editWidgetLink = null;
	private HFEditWidget editWidgetError = null;
	private EditText editLink = null;
	private EditText editError = null;
	/**
	 * Number of groups in the question list; getGroupData handles positions 0 to 4.
	 */
	private final int LISTNUM = 5;

	private String mFeedbackKey;
	private String mFeedbackId;
	private HFLabelWidget mLblTitle = null;
	/**
	 * Stays -1 when the intent or the extra is missing, and is passed to checkParentType_FeedBack
	 * both here and at submit time.
	 */
	private int mFeedbackType = -1;
	/**
	 * Read once from the CldFeedbackMgr singleton; when null, no points, address or uid go into
	 * the report.
	 */
	private CldSearchSpec.CldPoiInfo mPoiSpec;
	
	@Override
	protected boolean onInit() {
		isFather = false;
		return super.onInit();
	}
	
	@Override
	protected void getIntentData() {
		// With a null intent, key, id and modeName stay null and the type stays -1.
		Intent intent = getIntent();
		if (intent != null) {
			mFeedbackKey = intent.getStringExtra("tag_feedback_key");
			mFeedbackId = intent.getStringExtra("tag_feedback_id");
			mFeedbackType = intent.getIntExtra("tag_feedback_type", -1);
			modeName = intent.getStringExtra("tag_feedback_modename");
		}
		
		CldLog.p("CldFeedBackParam---mFeedbackKey" + mFeedbackKey + "-mFeedbackId-" + mFeedbackId);
		mPoiSpec = CldFeedbackMgr.getInstance().getFeedBack_PoiSpec();
		
		// For parent type 8 or 11, the map widget is saved to a new picture path, and the path
		// joins imgPath only if the shot succeeded, so a failed capture adds no image.
		int parent_type = CldFeedbackUtils.checkParentType_FeedBack(mFeedbackType);
		if(parent_type == 8 || parent_type == 11){
            String path = CldFeedbackImageUtils.getPicPath(getContext());
            boolean isSucceed = CldFeedbackImageUtils.shotMapBitmap(path,getMapWidget());
            if(isSucceed){
            	imgPath.add(path);
            }	
		}
	}
	
	@Override
	protected boolean initControls() {
  		// Pans the window instead of resizing it and keeps the keyboard hidden when the screen
  		// opens.
  		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		mList = (HFExpandableListWidget) findWidgetByName("ListQuestion");
		if (mList != null) {
			// Child focus layout is turned off so the edit fields inside the rows handle focus
			// themselves.
			mList.setEnableLayoutChildFocus(false);
			mList.setAdapter(new HMIListAdapter());
			mList.setOnGroupClickListener(new HMIListGroupClickListener());
		}
		bindControl( WIDGET_ID_BTN_RETURN,	"btnLeft", 		  listener,	true, true);
		bindControl( WIDGET_ID_BTN_SUBMIT, 	"btnRefer", 	  listener,	true, false);
	    // btnSubmit is later enabled or disabled by the text watcher and by the E56/E62 prefill in
	    // the adapter.
	    btnSubmit = getButton(WIDGET_ID_BTN_SUBMIT);
	    
    	mLblTitle = (HFLabelWidget) findWidgetByName("lblTitle");
		// A null or unlisted modeName leaves the layout's title text, since equals is called on
		// the constants.
		if ("E55".equals(modeName)) {
			mLblTitle.setText("方案不合理");
		} else if ("E56".equals(modeName)) {
			mLblTitle.setText("线路不存在");
		} else if ("E22".equals(modeName)) {
			mLblTitle.setText("方案绕路");
		} else if ("E25".equals(modeName)) {
			mLblTitle.setText("有不可通行道路");
		} else if ("E26".equals(modeName)) {
			mLblTitle.setText("其他问题");
		} else if ("E62".equals(modeName)) {
			mLblTitle.setText("该站点不存在");
		} else if ("E64".equals(modeName)) {
			mLblTitle.setText("途经线路错误");
		}else if ("E32".equals(modeName)) {
			mLblTitle.setText("道路不可通行");
		}else if ("E102".equals(modeName)) {
			mLblTitle.setText("方案绕路");
		}else if ("E103".equals(modeName)) {
			mLblTitle.setText("有不可通行道路");
		}else if ("E10_12".equals(modeName)) {
			mLblTitle.setText("规划路线不合理");
		}else if ("E10_13".equals(modeName)) {
			mLblTitle.setText("换乘站点不合理");
		}
		return true;
	}


	/**
	 * 是否可以提交
	 */
	@Override
	public boolean isCanSubmit() {
		// Submitting needs a non-empty description; whitespace alone counts as text.
		if(editError== null || TextUtils.isEmpty(editError.getText().toString())){
			return false;
		}
		return true;
	}
	
	private HMIOnCtrlClickListener listener = new HMIOnCtrlClickListener();

	private class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
		@Override
		public void onClick(HFBaseWidget widgetctrl) {
			int nCtrlID = widgetctrl.getId();
			switch (nCtrlID) {
			case WIDGET_ID_BTN_RETURN:
				// The keyboard is hidden before leaving, so it does not stay open on the previous
				// mode.
				CldInputMethodHelper.hideSoftInput(getActivity());
				
				HFModesManager.returnMode();
				break;
			case WIDGET_ID_BTN_SUBMIT:
				CldInputMethodHelper.hideSoftInput(getActivity());
				
				// A null field becomes an empty string, so the description and link sent are never
				// null.
				String link;
				if(editLink == null){
					link = "";
				}else{
					link = editLink.getText().toString();
				}
				String error;
				if(editError == null){
					error = "";
				}else{
					error = editError.getText().toString();
				}
				String key = mFeedbackKey;
				// point and warn_point are two separate objects holding the same POI coordinates;
				// one is passed as the error point and one as the initial point.
				HPDefine.HPWPoint point = null;
				if(mPoiSpec != null){
					point = new HPDefine.HPWPoint();
					point.x = mPoiSpec.getX();
					point.y = mPoiSpec.getY();
				}
				String addr = "";
				String uid = "";
				if(mPoiSpec == null){
					addr = "";
					uid = "";
				}else{
					addr = mPoiSpec.address;
					uid = mPoiSpec.uid;
				}
				String buslineid = mFeedbackId;
				HPDefine.HPWPoint warn_point = null;
				if(mPoiSpec != null){
					warn_point = new HPDefine.HPWPoint();
					warn_point.x = mPoiSpec.getX();
					warn_point.y = mPoiSpec.getY();
				}
				// Road ids are read at click time and used only by the parent type 9 submitter.
				List<String> roadIds = CldFeedbackMgr.getInstance().getFeedBack_Roadid();
				
				// If the link check fails, nothing is submitted, but onCtrlClick below still runs.
				if(CldFeedbackUtils.checkValid_Feedback_LinkInfo(editLink,true)){
					// 拼接字符串
					String temp = link + error + key + addr + uid + buslineid;
					// Final copies let the anonymous callback use the values captured at click
					// time.
					final String description = error;
					final String linkinfo = link;
					final HPDefine.HPWPoint errorPoint = point;
					final String poiaddr = addr;
					final String poiIdCopy = uid;
					final HPDefine.HPWPoint initialPoint = warn_point;
					CldKAccountUtil.getInstance().showSensMoreInfo(getContext(), true, true, temp, R.string.kaccount_submit_sens, R.string.kaccount_checking_sens, new CldKAccountUtil.ICldSensResultListener() {
						
						@Override
						public void doNoHasSensResult() {
							// The parent type is recomputed in the callback, and each listed value
							// calls its own submitter; any other value submits nothing.
							int parent_type = CldFeedbackUtils.checkParentType_FeedBack(mFeedbackType);
							CldLog.p("parent_type---" + parent_type);
							if(parent_type == 8){
								CldFeedbackUtils.submitFeedback_CarNavi(mFeedbackType, description, linkinfo, key, errorPoint,imgPath);
							}else if(parent_type == 4){
								CldFeedbackUtils.submitFeedback_POIDetails(mFeedbackType, description, null, linkinfo, key, poiIdCopy, poiaddr, "" , errorPoint, initialPoint,imgPath);
							}else if(parent_type == 9){
								CldFeedbackUtils.submitFeedback_CarNaviOver(mFeedbackType, description, linkinfo, key, roadIds, errorPoint,imgPath);
							}else if(parent_type == 7){
								// The POI is read again from the manager here, rather than using
								// the uid captured at click time.
								CldSearchSpec.CldPoiInfo info = CldFeedbackMgr.getInstance().getFeedBack_PoiSpec();
								String uid1 = "";
								if(info == null){
									uid1 = "";
								}else{
									uid1 = info.uid;
								}						
								CldFeedbackUtils.submitFeedback_RoadDetails(mFeedbackType, description, linkinfo, key, uid1, initialPoint,imgPath);
							}else if(parent_type == 5){
								HPDefine.HPWPoint temp_point = errorPoint;
								// For type 23 the error point is dropped while the initial point
								// is still sent.
								if(mFeedbackType == 23){
									temp_point = null;
								}
								List<String> list = new ArrayList<String>();
								CldFeedbackUtils.submitFeedback_StationDetails(mFeedbackType, description, linkinfo, list, key, poiIdCopy, poiaddr, temp_point, initialPoint,imgPath);
							}else if(parent_type == 6){
								CldFeedbackUtils.submitFeedback_BuslineDetails(mFeedbackType, description, null, linkinfo, key, buslineid,imgPath);
							}else if(parent_type == 11){
								CldFeedbackUtils.submitFeedback_BusNavi(mFeedbackType, description, linkinfo, null, null, null, key, null, null,imgPath);
							} else if(parent_type == 12){
								CldFeedbackUtils.submitFeedback_WalkNavi(mFeedbackType, description, linkinfo, key, errorPoint, imgPath);
							}	
						}
						
						// When sensitive content is found, nothing is submitted.
						@Override
						public void doHasSensResult() {

						}
					});
				}
				
				break;
				
			default:
				break;
			}
			// Runs after every click, including the default branch and after returnMode.
			onCtrlClick(widgetctrl);
		}
	}
	
	/**
	 * Five groups with no children: description, an unused slot, images, an unused slot and the
	 * link field.
	 */
	protected class HMIListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			return LISTNUM;
		}

		@Override
		public View getGroupData(int nGroupPos, View convertView) {
			// convertView must be an HFLayerWidget, otherwise the cast throws ClassCastException.
			HFLayerWidget layer = (HFLayerWidget) convertView;
			layer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			switch(nGroupPos){
			case 0:
				// initEdit returns the EditText bound in this layer and stores it in the field
				// that the click and text listeners read.
				editError = CldFeedbackUtils.initEdit(layer,editWidgetError, editError, "edtEditor_ML");
				editError.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
				if (editError != null) {
				    editError.setSingleLine(false);
					// Changes to the description are reported to MyOnTextChangeListener, which
					// keeps the counter and the submit button up to date.
					CldFeedbackUtils.checkValid_RealTime(5, editError, new MyOnTextChangeListener());
					// modeName comes only from the intent extra. A missing extra is treated as an unlisted name.
					if(modeName == null){
						modeName = "";
					}
					// For E56 and E62 with a non-empty key, the description is prefilled from the
					// key and submit is enabled, because the field is no longer empty.
					if(modeName.equals("E56")){
						if(!TextUtils.isEmpty(mFeedbackKey)){
							editError.setText(mFeedbackKey + "已不存在");
							String str_feedback_error = CldNaviUtil.getString(R.string.feedback_error_hint);
							editError.setHint(str_feedback_error);
							btnSubmit.setEnabled(true);						
						}
					}else if(modeName.equals("E62")){
						if(!TextUtils.isEmpty(mFeedbackKey)){
							editError.setText(mFeedbackKey + "已不存在");
							String str_feedback_error = CldNaviUtil.getString(R.string.feedback_error_hint);
							editError.setHint(str_feedback_error);
							btnSubmit.setEnabled(true);
						}
					}else if(modeName.equals("E102")){
						editError.setHint("请描述路线中哪里有更合适的路线可以选择，以便我们及时为您解决（必填）");
					}else if(modeName.equals("E103")){
						editError.setHint("请描述该道路不可通行原因，例如施工、道路质量差等（必填）");
					}else{
						String str_feedback_error = CldNaviUtil.getString(R.string.feedback_error_hint);
						editError.setHint(str_feedback_error);
					}
					
					
					
					// This second chain runs after the first, so for E22, E25, E64 and E32 its
					// hint replaces the default; other names keep the hint set above.
					if(modeName.equals("E22")){
						editError.setHint("请描述路线中哪里有更合适的路线可以选择，以便我们及时为您解决（必填）");
					}else if(modeName.equals("E25")){
						editError.setHint("请描述该道路不可通行原因，例如施工、道路质量差等（必填）");
					}else if(modeName.equals("E26")){

					}else if(modeName.equals("E64")){
						editError.setHint("请描述多了/少了+错误线路名称，会提升审核效率（必填）");
					}else if(modeName.equals("E32")){
						editError.setHint("请描述该道路不可通行原因，例如施工、道路质量差等（必填）");
					}else if(modeName.equals("E10_12")){

					}else if(modeName.equals("E10_13")){

					}
				}
				
				// The counter label is looked up only once; later rebinds of group 0 keep the
				// first label found.
				if(lblNum == null){
					lblNum = (HFLabelWidget) CldModeUtils.findWidgetByName(layer,"lblPages");
					if (lblNum != null){
						// Starts at zero, matching an empty description.
						lblNum.setText("0/" + count);
					}
				}
				break;
			case 1:
				break;
			case 2:
				// Road image tips are shown only for parent type 5 with feedback type 26; every
				// other case gets the general tips.
				String tips = "";
				if(CldFeedbackUtils.checkParentType_FeedBack(mFeedbackType) == 5
						&& mFeedbackType == 26){
					tips = getString(R.string.feedback_image_tips_road);
				}else{
					tips = getString(R.string.feedback_image_tips_other);
				}
				setupImageItem(layer, mListener, tips);
				break;
			case 3:
				break;
			case 4:
				// An empty view is added to the layer before the link field is bound.
				CldFeedbackUtils.addEmptyView(layer, getContext());
				editLink = CldFeedbackUtils.initEdit(layer,editWidgetLink, editLink, "edtNumber");
				editLink.setOnFocusChangeListener(FeedBackUtil.focusChangeLis);
				CldFeedbackUtils.checkValid_RealTime(3, editLink, new MyOnTextChangeListener());
				break;

			}
			
			return convertView;
		}
		

		@Override
		public int getChildCount(int nGroupPos) {
			// No children, so clicking a group never expands it into rows.
			return 0;
		}

		@Override
		public View getChildData(int nGroupPos,  int nChildPos, View convertView) {
			return null;
		}

		
	}
	
	class MyOnTextChangeListener implements CldTextWatcher.OnTextChangeListener{

		@Override
		public void onTextChange(EditText editText) {
			// Updates are skipped when isAdded() is false.
			if (!isAdded())
				return;
			if(editText.equals(editError)){
		        // 当前输入的字符个数小于等于最大限定值的时候
		        if (editError.length() <= count) {
		            if (lblNum != null){
		            	if(editError.length() == 0){
		            		lblNum.setText("0/" + count);
		            		btnSubmit.setEnabled(false);
		            	}else{
		            		btnSubmit.setEnabled(true);
		            		lblNum.setText(editError.length() + "/" + count);
		            	}
		            }
		            
		        }
		        // 当前输入的字符个数大于最大限定值的时候
		        if (editError.length() > count) {		        	
		        	if (lblNum != null){
		        		int length = editError.length();
		        		lblNum.setText(length + "/" + count);
		        	}	
		        }
			}
		}

		@Override
		public boolean isInputValid(EditText editText, String src) {
			// Emoji are accepted in the description field but rejected in any other watched field,
			// such as the link field.
			boolean isHasEmo = CldFeedbackUtils.hasEmojiCharacter(src);
			if(editText.equals(editError) || !isHasEmo){
				return true;
			}
			return false;
		}		
	}

	@Override
	protected String getModeName() {
		// Layout resource loaded for this mode.
		return "E44.lay";
	}
}
