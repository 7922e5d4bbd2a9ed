/*
 * Runs a point-of-interest search screen: it settles which district to search in, takes a keyword
 * from the launching intent, the edit box or the confirm button, and sends it through the shared
 * CldPoiSearch singleton, which answers through onGetPoiSearchResult. onInit reads the intent,
 * seeds mCurrentPoint from the map center, builds the widgets, resolves the district and, when a
 * keyword came in, starts a first-page search at once. The fields districtId, districtName and
 * shortName are written by setSearchCity, the asynchronous getLocation callback and onReEnter, and
 * poiSearch reads whatever they hold when it is called. Results are routed by result type either
 * to the result screen with a history entry or to the CldModeS31 mode.
 */
package com.belbetra.cm.ui.search.mode;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.misc.emode.CldEModeActivity;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.misc.statistics.CldStatisticUtils;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearch;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldInputMethodHelper;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.cm.util.speach.CldSpeachUtils;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.CldPoiSearchOption;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.nv.search.SearchPattern;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPWidgetEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the search listener of the CldPoiSearch singleton; it registers itself in initControls
 * and again in onReEnter so results come back here after returning from another mode.
 */
public class CldModeS1_H extends BaseHFModeFragment implements OnPoiSearchResultListener{
    /**
     * Ids handed to CldModeUtils.initControl and initEdit; CMOnCtrlClickListener dispatches on
     * them through sender.getId(), so they must stay distinct.
     */
    private final int WIDGET_ID_BTN_SEARCH = 1;
    private final int WIDGET_ID_EDIT_SEARCH = 2;
    private final int WIDGET_ID_BTN_BACK = 3;
    private final int WIDGET_ID_BTN_SWITCH_CITY = 4;
    private final int WIDGET_ID_BTN_CONFIRM = 5;
    /**
     * Keyword from the launching intent; it is also spliced into the spoken success message.
     */
    private String searchContent;
    private HFExpandableListWidget mListHistory = null;
    private HMIHistoryAdapter mHistoryAdapter = null;
    /**
     * Center of the search; onInit sets it from the map center, and setSearchCity replaces it with
     * the located position when the locator is valid.
     */
    HPDefine.HPWPoint mCurrentPoint = new HPDefine.HPWPoint();
    /**
     * Fallback district used until a switched city, a locator district or the getLocation lookup
     * replaces it.
     */
    private int districtId = 440300;
    private String districtName = "深圳市";
    private String shortName = "";
    private HPPOISearchAPI.HPPSDistrictInfo mHPPSDistrictInfoSelected = null;
    /**
     * Current keyword, refreshed on every text change and on submit; poiSearch sends it and
     * setSearchStatus checks it.
     */
    private String searchKey = "";
    /**
     * Stays FROM_UNKNOWN for a search started from the intent and becomes FROM_INPUT once the user
     * submits.
     */
    private Search.SearchFrom searchFrom = Search.SearchFrom.FROM_UNKNOWN;
    private HFEditWidget edtSearch = null;
    /**
     * Read from the intent and cleared on any manual submit, so spoken feedback only follows the
     * intent-driven search.
     */
    private boolean isVoice = false;

    @Override
    protected String getModeName() {
        return "S1.lay";
    }

    @Override
    protected boolean onInit() {
        // Flag stays true while this screen is open; onClose resets it.
        CldNvStatistics.mbSearch = true;
        // Keeps the keyboard hidden on entry even though initControls gives the edit box focus.
        getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        if(intent != null){
        	searchContent = intent.getStringExtra("searchContent");
        	isVoice = intent.getBooleanExtra("isVoice", false);
        }
    
        // The map center coordinates are cast to int before being stored as the search center.
        HPDefine.HPWPoint mHPWPoint = CldModeUtils.getCenter(0);
        int poiX = (int) mHPWPoint.getX();
        int poiY = (int) mHPWPoint.getY();
        mCurrentPoint.setX(poiX);
        mCurrentPoint.setY(poiY);

        // initControls must run first: setSearchCity labels btnSearch, and edtSearch, used just
        // below, is only assigned inside initControls.
        initControls();
        setSearchCity();
        // A keyword from the intent is searched right away; setSearchStatus below then enables the
        // confirm button because searchKey is no longer blank.
        if(!TextUtils.isEmpty(searchContent)) {
        	searchKey = searchContent;
        	edtSearch.setText(searchContent);
        	showProgress(getResources().getString(R.string.loading));
        	poiSearch(0);
        }
        setSearchStatus();
        return super.onInit();
    }

	@Override
	public void onResume() {
		super.onResume();
		CldStatisticUtils.statisticSearchInit();
	}
    
    @Override
    protected boolean onClose() {
        CldNvStatistics.mbSearch = false;
        return super.onClose();
    }

    /**
     * Chooses the district in order: a city switched on another screen, then the district id the
     * locator reports, then an asynchronous lookup by point. Each branch labels the city button
     * with the short name when it is non-empty, otherwise with the district name.
     */
    private void setSearchCity() {
        CldLog.p("getLocation CldLocator.isLocationValid()="+ CldLocator.isLocationValid());
        if (CldPoiSearchUtil.isSwitchedCity()) {
            districtName = CldPoiSearchUtil.getHdistrictName();
            districtId = CldPoiSearchUtil.gethDistrictId();
            shortName = CldPoiSearchUtil.gethShortName();
            HFButtonWidget btnSearch = getButton("btnSearch");
            if (!TextUtils.isEmpty(shortName)) {
                btnSearch.setText(shortName);
            } else {
                btnSearch.setText(districtName);
            }
        } else {
            HFButtonWidget btnSearch = getButton("btnSearch");
            // The button first shows the current districtName so it has a label while any
            // asynchronous lookup is still running.
            btnSearch.setText(districtName);
            if (CldLocator.isLocationValid()) {
                HPDefine.HPWPoint mHPWPoint = CldLocator.getLocationPosition();
                // Searches are now centered on the located position rather than on the map center.
                mCurrentPoint = mHPWPoint;
                int locationId = CldLocator.getLocationDistrictID();
                if (locationId <= 0) {
                    getLocation(mHPWPoint);
                } else {
                    // Index 0 of the returned array holds the id and index 1 the name; the call is
                    // made twice with the same arguments.
                    districtId = (Integer) CldSearchUtils.getSingleDistrict(locationId, 2)[0];
                    districtName = (String) CldSearchUtils.getSingleDistrict(locationId, 2)[1];
                    shortName = CldSearchUtils.getDistrictShortName(districtId);
                    if (!TextUtils.isEmpty(shortName)) {
                        btnSearch.setText(shortName);
                    } else {
                        btnSearch.setText(districtName);
                    }
                }
            } else {
                // getLocation queries mCurrentPoint, which on this branch still holds the map
                // center set in onInit.
                getLocation(CldMapApi.getNMapCenter());
            }

        }

    }

    /**
     * Asks for the district that contains mCurrentPoint; the answer arrives later on a callback,
     * which may be after a search has already gone out with the previous district.
     */
    private void getLocation(HPDefine.HPWPoint mHPWPoint) {
        CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_DISTRICT, mCurrentPoint, getContext(), false, new CldPositonInfos.PisitionListener() {

                    @Override
                    public void onPisitionCallBack(
                            final PositionInfor mPositionInfor, boolean isSuccessGet) {
                        // The callback can fire after the fragment is detached; with no activity
                        // the result is dropped.
                        if(getActivity()==null){
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // A district id of zero or less leaves the current district and
                                // button label as they are.
                                if (mPositionInfor.getDistrictId() > 0) {
                                    districtId = (Integer) CldSearchUtils.getSingleDistrict(mPositionInfor.getDistrictId(), 2)[0];
                                    districtName = (String) CldSearchUtils.getSingleDistrict(mPositionInfor.getDistrictId(), 2)[1];
                                    shortName = CldSearchUtils.getDistrictShortName(districtId);
                                    HFButtonWidget btnSearch = getButton("btnSearch");
                                    if (!TextUtils.isEmpty(shortName)) {
                                        btnSearch.setText(shortName);
                                    } else {
                                        btnSearch.setText(districtName);
                                    }
                                }

                            }
                        });
                    }
                }, true, false);

    }

	/**
	 * Builds the search options from the fields as they stand, so callers must set searchKey and
	 * searchFrom before calling. pageNum 0 asks for the first page and the page size comes from
	 * CldPoiSearchUtil.
	 */
	public void poiSearch(int pageNum) { 
		CldStatisticUtils.startSearchInit();
		CldPoiSearchOption mPoiNearbySearchOption = new CldPoiSearchOption();
		mPoiNearbySearchOption.x = mCurrentPoint.getX();
		mPoiNearbySearchOption.y = mCurrentPoint.getY();
		mPoiNearbySearchOption.districtId = districtId;
		mPoiNearbySearchOption.districtName = districtName;
      

		mPoiNearbySearchOption.sortType = Common.SortType.SORT_BY_DEFAULT;
		mPoiNearbySearchOption.pageNum = pageNum;
		mPoiNearbySearchOption.pageCapacity =CldPoiSearchUtil.getPagecapacity();
		mPoiNearbySearchOption.keyword = searchKey;
		mPoiNearbySearchOption.searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
		mPoiNearbySearchOption.searchFrom=searchFrom;
		// The call does not return results; they arrive in onGetPoiSearchResult because this
		// fragment is registered as the search listener.
		CldPoiSearch.getInstance().searchJustPOI(mPoiNearbySearchOption);
	}

    
    @Override
    protected boolean initControls() {
        CldPoiSearch.getInstance().setPoiSearchListner(this);
        CMOnCtrlClickListener mCtlListener = new CMOnCtrlClickListener();
        CldModeUtils.initCommonLandControls(getCurrentMode(), mCtlListener);
        CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft", mCtlListener);
        CldModeUtils.initControl(WIDGET_ID_BTN_SWITCH_CITY, this, "btnSearch", mCtlListener, true, true);
        CldModeUtils.initControl(WIDGET_ID_BTN_CONFIRM, this, "btnConfirm", mCtlListener, true, true);
        CldModeUtils.setHBGlineBackColor(this, "layBGPopBox2");

        mListHistory = (HFExpandableListWidget) CldModeUtils.findWidgetByName(this, "ListHistory");
        HFButtonWidget btnSearch = getButton("btnSearch");
        CldRouteUtil.setLineNum(btnSearch, 1);
        
        // The text listener keeps searchKey and the confirm button state in step with every edit.
        CldModeUtils.initEdit(WIDGET_ID_EDIT_SEARCH, this, "edtSearch", new CMOnTextChangedListener());
        edtSearch = (HFEditWidget) CldModeUtils.findWidgetByName(this, "edtSearch");
        // Enables the edit box and gives it focus so typing can start at once.
        edtSearch.getObject().setEnabled(true);
        edtSearch.getObject().setFocusable(true) ;
        edtSearch.getObject().requestFocus();
        edtSearch.setAutoSetText(false);
        CldModeUtils.editLoadInit(edtSearch, getContext());
        CldModeUtils.displayEditClear(edtSearch);
        
        ((EditText)edtSearch.getObject()).setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Hint text depends on what the search is selecting a point for
        switch (CldPoiSearchUtil.getType()) {
            case 1:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_started));
                break;
            case 2:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_passed));
                break;
            case 3:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_destination));
                break;
            case 4:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_adress));
                break;
            case 5:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_home));
                break;
            case 6:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_company));
                break;
            default:
                ((EditText)edtSearch.getObject()).setHint(getResources().getString(R.string.mode_m1_label_tips_input_adress));
                break;
        }


        // Tapping the single history group opens CldModeS51.
        mListHistory.setOnGroupClickListener(new HMIPlaceListGroupClickListener());
        mHistoryAdapter = new HMIHistoryAdapter();
        mListHistory.setAdapter(mHistoryAdapter);
        
        ((EditText)edtSearch.getObject()).setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                // Search and Done both submit with the same rules as the confirm button. A blank
                // or all-space entry shows a toast; one trimmed character, such as " a ", shows
                // the keyprompty prompt; two or more, such as "ab", start a search.
                switch (actionId) {  
                    case EditorInfo.IME_ACTION_SEARCH:  
                    case EditorInfo.IME_ACTION_DONE:  
                    	// searchKey keeps the untrimmed text, so surrounding spaces are sent as
                    	// part of the keyword.
                    	searchKey = v.getText().toString();
                        CldModeUtils.hideEdit(getContext(),edtSearch);
                        if (!TextUtils.isEmpty(searchKey.trim())) {
                        	if (searchKey.trim().length() < 2) {
                    			promptSearch(getResources().getString(R.string.keyprompty));
                            } else {
                                showProgress(getResources().getString(R.string.loading));
                                searchFrom = Search.SearchFrom.FROM_INPUT;
                                isVoice = false;
                                poiSearch(0);
                            }
                        } else {
                            Toast.makeText(getContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
                        }
                        break;  
                    default:  
                        break;  
                } 
				// Returning false leaves the editor's default handling of the action in place.
				return false;  
            }  
        }); 
        return true;
    }
    
    /**
     * Enables confirm only when searchKey holds a non-space character; "" and "   " both leave it
     * disabled.
     */
    private void setSearchStatus() {
    	HFButtonWidget btnConfirm = getButton("btnConfirm");
    	if(!TextUtils.isEmpty(searchKey) && searchKey.trim().length() > 0) {
    		btnConfirm.setEnabled(true);
    	}else {
			btnConfirm.setEnabled(false);
		}
    }
    
    @Override
    public void onPause() {
    	super.onPause();
		// The soft keyboard is hidden whenever the screen pauses.
		CldInputMethodHelper.hideSoftInput(getActivity());
	}

	@Override
    public void onStop() {
    	CldLog.p("onStoponStop");
	    super.onStop();
	}
    
    @Override
    protected boolean initLayers() {
        return false;
    }
    
    @Override
    protected boolean onReEnter() {
        // Re-registers as the search listener so results reach this screen again after another
        // mode has been shown.
        CldPoiSearch.getInstance().setPoiSearchListner(this);
        // A city switched on another screen replaces the search district on return. The button
        // shows the short name when one exists; otherwise it shows the district name.
        if (CldPoiSearchUtil.isSwitchedCity()) {
            districtName = CldPoiSearchUtil.getHdistrictName();
            districtId = CldPoiSearchUtil.gethDistrictId();
            shortName = CldPoiSearchUtil.gethShortName();
            HFButtonWidget btnSearch = getButton("btnSearch");
            if (!TextUtils.isEmpty(shortName)) {
                btnSearch.setText(shortName);
            } else {
                btnSearch.setText(districtName);
            }

        }
        // Redraws the history list on return so it reflects entries added while away.
        if (mListHistory != null) {
            mListHistory.notifyDataChanged();
            mListHistory.expandGroup(-1);
        }

        return super.onReEnter();
    }
    
    /**
     * onCancel does nothing, so dismissing the dialog leaves the pending search to complete and
     * still reach onGetPoiSearchResult.
     */
    private void showProgress(String msgStr){
		CldProgress.showProgress(msgStr,
				new CldProgress.CldProgressListener() {
					@Override
					public void onCancel() {
						
					}
				});
    }
    
    /**
     * Posts the toast on the UI thread so it can be called from search and lookup callbacks.
     */
    private void promptSearch(final String promptStr){
    	getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), promptStr, Toast.LENGTH_SHORT).show();
			}
		});
    }
    
    @Override
    protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument pMsg) {
        boolean bRet = true;
        // Events of type 1 and subtype 2 are consumed here, returning true without reaching super;
        // among them only key code 4 runs selectPoiCallBack, the same action as the back button.
        if (pMsg.getEventType() == 1
                && pMsg.getEventSubtype() == 2) {
            HPWidgetEvent.HPWidgetKeyArgument args = pMsg.getKeyEventArgs();
            if (args.getKeyCode() == 4) {
                CldPoiSearchUtil.selectPoiCallBack();
            }
        } else {
            bRet = super.onMessageProc(pMsg);
        }
        return bRet;
    }

    @Override
    public void onGetPoiSearchResult(final int errorCode, final CldPoiResult result) {
        // The dialog is dismissed before the activity check, so it is closed even when the
        // fragment is already detached.
        CldProgress.cancelProgress();
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CldModeUtils.displayEditClear(edtSearch);
                // A non-zero error code shows the network prompt and records no history.
                if (errorCode != 0) {
                    promptSearch(getResources().getString(R.string.common_network_abnormal));
                    return;
                }
                // Type 2 always records the keyword and opens the result screen. Type 3 does the
                // same only when POIs came back, else it opens CldModeS31. Type 4 records the
                // first POI itself. Any other type gives no feedback.
                switch (result.resultType.getNumber()) {
                    case 2:
                        CldPoiSearchUtil.addSearchHistory(searchKey, null, "", null, null, false);
                        CldPoiSearchUtil.getHSearchResult(getContext(), searchKey, districtName, districtId);
                        break;
                    case 3:
                        if (result.getPoisList().size() > 0) {
                            if (isVoice) {
                                // isVoice can only be true here for the intent-driven search, so
                                // searchContent still matches the keyword that was searched.
                                CldSpeachUtils.startPlayVoice("已为您找到" + searchContent + "的相关结果");
                            }
                            CldPoiSearchUtil.addSearchHistory(searchKey, null, "", null, null, false);
                            CldPoiSearchUtil.getHSearchResult(getContext(), searchKey, districtName, districtId);
                        } else {
                            if (isVoice) {
                                CldSpeachUtils.startPlayVoice("没有找到相关结果");
                            }
                            HFModesManager.createMode(CldModeS31.class);
                        }
                        break;
                    case 4:
                        List<Object> currentList = new ArrayList<>();
                        currentList.addAll(result.getPoisList());
                        if (result.getPoisList().size() > 0) {
                            // A single exact hit: record it with its coordinates and routing point
                            Spec.PoiSpec poi = result.getPoisList().get(0);
                            String poiName = poi.getName();
                            String poiAddress = poi.getAddress();
                            String poiId = poi.getId();
                            HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
                            mPoint.setX(poi.getXy().getX());
                            mPoint.setY(poi.getXy().getY());
                            // When the POI has no routing points, the stored navigation point
                            // stays at 0,0.
                            int naviPoiX = 0;
                            int naviPoiY = 0;
                            if (poi.getRoutingPointsList().size() > 0) {
                                naviPoiX = poi.getRoutingPointsList().get(0).getX();
                                naviPoiY = poi.getRoutingPointsList().get(0).getY();
                            }
                            HPDefine.HPWPoint navPoint = new HPDefine.HPWPoint();
                            navPoint.setX(naviPoiX);
                            navPoint.setY(naviPoiY);
                            CldPoiSearchUtil.addSearchHistory(poiName, poiAddress, poiId, mPoint, navPoint, true);
                            // Unlike the keyword cases, the POI name and address are passed
                            // instead of the keyword and district name.
                            CldPoiSearchUtil.getHSearchResult(getContext(), poiName, poiAddress, districtId);
                        } else {
                            HFModesManager.createMode(CldModeS31.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private class CMOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
        @Override
        public void onClick(HFBaseWidget sender) {
            // The shared handler gets the click first; when it returns true the click is treated
            // as handled and the switch below is skipped.
            if (CldModeUtils.onCommClickLandHandler(CldModeS1_H.this, sender.getId(), CldNvBaseEnv.getHpSysEnv(), getResources(), getApplication())) {
            	return;
            }
            switch (sender.getId()) {
                case WIDGET_ID_BTN_BACK:
                    CldPoiSearchUtil.selectPoiCallBack();
                    break;
                case WIDGET_ID_BTN_SWITCH_CITY:
                    // Installs a one-shot district listener and then opens CldModeS4_H to pick a
                    // city; the listener removes itself on its first call.
                    CldPoiSearchUtil.setPoiSelectedDistrictListner(new CldPoiSearchUtil.PoiSelectedDistrictListner() {

						@Override
                        public void onPoiselected(HPPOISearchAPI.HPPSDistrictInfo mHPPSDistrictInfo) {
                            CldPoiSearchUtil.setPoiSelectedDistrictListner(null);
                            // Returns to the S1 mode before updating the label.
                            HFModesManager.returnToMode("S1");

                            // A null district or name leaves the label unchanged. Only shortName,
                            // the label and mHPPSDistrictInfoSelected change here; districtId and
                            // districtName, which poiSearch sends, are set only in setSearchCity,
                            // getLocation and onReEnter.
                            if (mHPPSDistrictInfo != null && mHPPSDistrictInfo.getName() != null) {
                                shortName = "";
                                mHPPSDistrictInfoSelected = mHPPSDistrictInfo;
                                HFButtonWidget btnSearch = getButton("btnSearch");
                                shortName = mHPPSDistrictInfoSelected.getShortName();
                                if (!TextUtils.isEmpty(shortName)) {
                                    btnSearch.setText(shortName);
                                } else {
                                    btnSearch.setText(mHPPSDistrictInfoSelected.getName());
                                }
                                
                            }
                        }
                    });
                    HFModesManager.createMode(CldModeS4_H.class);
                    break;
                case WIDGET_ID_BTN_CONFIRM:
                	// Same blank, too-short and search rules as the editor action handler.
                	searchKey = edtSearch.getText().toString();
                    CldModeUtils.hideEdit(getContext(),edtSearch);
                    if (!TextUtils.isEmpty(searchKey.trim())) {
                    	if (searchKey.trim().length() < 2) {
                			promptSearch(getResources().getString(R.string.keyprompty));
                        } else {
                            showProgress(getResources().getString(R.string.loading));
                            searchFrom = Search.SearchFrom.FROM_INPUT;
                            isVoice = false;
                            poiSearch(0);
                        }
                    } else {
                        Toast.makeText(getContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    protected class CMOnTextChangedListener implements HFEditWidget.HFOnTextChangedInterface {
        public void onTextChanged(HFEditWidget sender, Editable s) {
        	// Runs on every edit, so searchKey always mirrors the box and the confirm button
        	// follows it through setSearchStatus.
        	searchKey = sender.getText().toString();
        	CldModeUtils.displayEditClear(edtSearch);
        	setSearchStatus();
        	// Typing this code opens the engineering mode screen
        	if(searchKey.equals("*147#")){
        		CldInputMethodHelper.hideSoftInput(getActivity());
        		startActivity(new Intent(getContext(), CldEModeActivity.class));     		
        	}


        }
    }
    
    /**
     * Supplies one group and no children, so the list shows only a single header row.
     */
    private class HMIHistoryAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

        public int getGroupCount() {
            return 1;
        }

        public View getGroupData(int groupIndex, View listItem) {
            HFLayerWidget layer = (HFLayerWidget) listItem;


            HFImageWidget widget = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgHistory");
            HFImageWidget imgCollection = (HFImageWidget) CldModeUtils.findWidgetByName(layer, "imgCollection");
            HFLabelWidget lblHistory = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblHistory");
            HFLabelWidget lblArea = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblArea");
            HFLabelWidget lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(layer, "lblName");

            // The area and name labels and the collection image are hidden, leaving only the
            // header text visible.
            lblHistory.setText("历史记录");
            lblArea.setVisible(false);
            lblName.setVisible(false);
            imgCollection.setVisible(false);

            return listItem;
        }

        public int getChildCount(int groupIndex) {
            return 0;
        }

        public View getChildData(int groupIndex, int childIndex, View listItem) {

            return listItem;
        }
    }
    
    protected class HMIPlaceListGroupClickListener implements HFExpandableListWidget.HFOnListGroupClickInterface {
        @Override
        public void OnClick(HFBaseWidget parent, HFLayerWidget sender, int groupPosition) {
        	// Opens CldModeS51 whichever group is tapped; with one group there is only one
        	// position.
        	HFModesManager.createMode(CldModeS51.class);
        }
    }
}
