/*
 * A search-entry screen that turns a keyword into a POI search around a center point, then sends
 * the outcome to search history and a result screen. onInit binds the widgets, optionally prefills
 * the read-only search field from the intent, then sets the center point and starts an
 * asynchronous district lookup. The confirm button or a voice result stores the keyword in
 * searchKey and calls poiSearch. Results come back through onGetPoiSearchResult, which posts its
 * handling to the UI thread. The district fields, mCurrentPoint, searchKey and cancelSearch are
 * shared between these steps and the callbacks.
 */
package com.belbetra.cm.ui.search.mode;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFEditWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.misc.statistics.CldStatisticUtils;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.favorites.mode.CldModeM41;
import com.belbetra.cm.ui.route.mode.CldModeF35;
import com.belbetra.cm.ui.search.util.CldPoiSearch;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.speach.CldSpeachUtils;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.CldPoiSearchOption;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.h.R;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.nv.search.SearchPattern;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

public class CldModeS2H extends BaseHFModeFragment implements
		OnPoiSearchResultListener {

	/**
	 * onClick switches on sender.getId(), so each id must be unique and match the id passed to
	 * bindControl.
	 */
	private final int WIDGET_ID_EDIT_SEARCH = 1;
	private final int WIDGET_ID_BTN_SEARCH = 2;
	private final int WIDGET_ID_BTN_LEFT = 3;
	private final int WIDGET_ID_BTN_VOICE = 4;
	private final int WIDGET_ID_BTN_MORE = 5;
	private final int WIDGET_ID_BTN_LOCATION = 6;
	private final int WIDGET_ID_BTN_PICK_POINT = 7;
	private final int WIDGET_ID_BTN_COLLECT = 8;
	private final int WIDGET_ID_BTN_HISTORY = 9;
	/**
	 * One listener instance handles clicks for every bound widget.
	 */
	private OnControlClickLinstener mListener;
	private HFEditWidget edtSearch;
	/**
	 * Written by the confirm button and by a voice result; read later by the result callback for
	 * history and the result screen.
	 */
	private String searchKey;
	/**
	 * Set when the progress dialog is cancelled so that a result arriving afterwards is dropped;
	 * cleared at the start of each search.
	 */
	private boolean cancelSearch;
	/**
	 * The district id and name keep these defaults until the position callback replaces them, so a
	 * search issued before that callback uses the defaults.
	 */
	private int districtId = 440300;
	/**
	 * Search center, filled in by initData and read by both the district lookup and poiSearch.
	 */
	HPDefine.HPWPoint mCurrentPoint = new HPDefine.HPWPoint();
	private String districtName = "\u6df1\u5733\u5e02";

	@Override
	protected String getModeName() {
		return "S2.lay";
	}

	@Override
	protected boolean onInit() {
		initControls();
		initData();
		return super.onInit();
	}

	@Override
	protected boolean initControls() {
		mListener = new OnControlClickLinstener();
		bindControl(WIDGET_ID_BTN_LEFT, "btnLeft", mListener);
		bindControl(WIDGET_ID_BTN_VOICE, "btnVoice", mListener);
		bindControl(WIDGET_ID_BTN_MORE, "btnMore", mListener);
		bindControl(WIDGET_ID_BTN_LOCATION, "btnLocation", mListener);
		bindControl(WIDGET_ID_BTN_PICK_POINT, "btnCollection", mListener);
		bindControl(WIDGET_ID_BTN_COLLECT, "btnPoint", mListener);
		bindControl(WIDGET_ID_BTN_HISTORY, "btnHistory", mListener);
		bindControl(WIDGET_ID_EDIT_SEARCH, "edtSearch", mListener);
		edtSearch = (HFEditWidget)findWidgetById(WIDGET_ID_EDIT_SEARCH);
		// canSearch becomes true only when a non-empty "PoiName" extra prefilled the field, and it
		// is passed into the confirm button's binding.
		String poiName = getIntent().getStringExtra("PoiName");
		boolean canSearch = false;
		if (!TextUtils.isEmpty(poiName)) {
			edtSearch.setText(poiName);
			canSearch = true;
		}
		
		bindControl(WIDGET_ID_BTN_SEARCH, "btnConfirm",
				mListener,true,canSearch);
		EditText editText = (EditText)edtSearch.getObject();
		//无法键入，只有当点击跳转到"输入"界面，才可以键入，否则就是text
		editText.setFocusable(false );
		// The hint depends on CldPoiSearchUtil.getType(); any value outside 1 to 6 leaves no hint
		// set.
		switch (CldPoiSearchUtil.getType()) {
		case 1:
			editText.setHint(getResources().getString(R.string.mode_m1_label_tips_started));
			break;
		case 2:
			editText.setHint(getResources().getString(R.string.mode_m1_label_tips_passed));
			break;
		case 3:
			editText.setHint(getResources().getString(R.string.mode_m1_label_tips_destination));
			break;
		case 4:
			editText.setHint(getResources().getString(R.string.mode_m1_label_tips_adress));
			break;
		case 5:
			editText.setHint(getResources().getString(R.string.mode_m1_label_tips_home));
			break;
		case 6:
			editText.setHint(getResources().getString(R.string.mode_m1_label_tips_company));
			break;
		}
		return false;
	}
	
	private void initData() {
		// CldPoiSearch is a shared singleton, so this screen is registered here and again in
		// onReEnter to receive results.
		CldPoiSearch.getInstance().setPoiSearchListner(this);
		Intent intent = getIntent();
		int poiX = intent.getIntExtra("poiX", 0);
		int poiY = intent.getIntExtra("poiY", 0);
		// If either coordinate is zero or absent, both are replaced by CldModeUtils.getCenter(2).
		// For example, poiX=5 and poiY=0 discards both values.
		if (poiX == 0 || poiY == 0) {
			HPDefine.HPWPoint mHPWPoint = CldModeUtils
					.getCenter(2);
			poiX = (int) mHPWPoint.getX();
			poiY = (int) mHPWPoint.getY();
		}
		mCurrentPoint.setX(poiX);
		mCurrentPoint.setY(poiY);
		// Runs after mCurrentPoint is set, because the lookup queries that point.
		getCurrentDistrict();
	}

	@Override
	protected boolean initLayers() {
		return false;
	}
	@Override
	protected boolean onReEnter() {

		// Registers this screen again as the result listener when it is re-entered.
		CldPoiSearch.getInstance().setPoiSearchListner(this);
		return super.onReEnter();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void getCurrentDistrict() {
		
		CldPositonInfos.PisitionListener listener = new CldPositonInfos.PisitionListener() {
            @Override
            public void onPisitionCallBack(PositionInfor mPositionInfor, boolean isSuccessGet) {
                // Only a positive district id replaces the fields. getSingleDistrict returns an
                // array whose element 0 is read as the id and element 1 as the name.
                if (mPositionInfor.getDistrictId() > 0) {
                	districtId = (Integer) (CldSearchUtils
    						.getSingleDistrict(mPositionInfor.getDistrictId(), 2)[0]);
                	districtName = (String) (CldSearchUtils
    						.getSingleDistrict(mPositionInfor.getDistrictId(), 2)[1]);
                	CldLog.p("onPisitionCallBack districtId ="+districtId);
                	CldLog.p("onPisitionCallBack districtName ="+districtName);
                }
            }
        }; 
        // Asks for district information at mCurrentPoint; the answer arrives later through the
        // listener above.
        CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_DISTRICT, mCurrentPoint,getContext() ,
     			false, listener,false,false);
	}

	/**
	 * POI搜索
	 * 
	 * @param keyword
	 */
	public void poiSearch(String keyword) {
		// A null or empty keyword does nothing: no progress dialog and no search.
		if (!TextUtils.isEmpty(keyword)) {
			CldStatisticUtils.startSearchInit();
			// Cleared before the progress dialog is shown, so a cancel from an earlier search
			// cannot suppress this one.
			cancelSearch = false;
			CldProgress.showProgress(R.string.search_loading,
					new CldProgress.CldProgressListener() {

						@Override
						public void onCancel() {
							cancelSearch = true;
						}
					});
			CldPoiSearchOption mPoiNearbySearchOption = new CldPoiSearchOption();
			mPoiNearbySearchOption.districtId = districtId;
			mPoiNearbySearchOption.districtName = districtName;
			mPoiNearbySearchOption.x = mCurrentPoint.getX();
			mPoiNearbySearchOption.y = mCurrentPoint.getY();
			mPoiNearbySearchOption.sortType = Common.SortType.SORT_BY_DEFAULT;
			// Always requests the first page, using the page size configured in CldPoiSearchUtil.
			mPoiNearbySearchOption.pageNum = 0;
			mPoiNearbySearchOption.pageCapacity = CldPoiSearchUtil
					.getPagecapacity();
			mPoiNearbySearchOption.keyword = keyword;
			mPoiNearbySearchOption.isRoutEnd = true;
			mPoiNearbySearchOption.searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
			mPoiNearbySearchOption.searchFrom = Search.SearchFrom.FROM_INPUT;
			CldPoiSearch.getInstance().searchJustPOI(mPoiNearbySearchOption);
		}
	}

	@Override
	public void onGetPoiSearchResult(final int errorCode, final CldPoiResult result) {
		// The progress dialog is dismissed first, even when the result is then ignored.
		CldProgress.cancelProgress();
		// Stops if the user cancelled or the fragment is no longer attached to an activity.
		if(cancelSearch || getActivity() == null){
			return;
		}
		final List<Spec.PoiSpec> list = result.getPoisList();
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				CldModeUtils.displayEditClear(edtSearch);
				// The result type picks the handling. Type 2 records the keyword and opens results
				// for the current district. Type 3 shows a network toast on a non-zero errorCode;
				// otherwise it opens results with no district when the list has entries. Type 4
				// saves the first POI with its coordinates. Any other type only clears the edit
				// field.
				switch (result.resultType.getNumber()) {
				case 2:
					CldPoiSearchUtil.addSearchHistory(searchKey,
							null, "", null, null, false);
					CldPoiSearchUtil.getHSearchResult(getContext(), searchKey, districtName, districtId);
					break;
				case 3:
					if(errorCode != 0){
						Toast toast = Toast
								.makeText(
										getContext(),
										getString(R.string.common_network_abnormal),
										Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
					if (list.size() > 0) {
						CldPoiSearchUtil.addSearchHistory(searchKey,
								null, "", null, null, false);
						// Results are requested with an empty district name and district id 0.
						CldPoiSearchUtil.getHSearchResult(getContext(),searchKey, "", 0);
					} else {
						Toast toast = Toast.makeText(getContext(),
								getString(R.string.searchnoresult),
								Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				case 4:
					List<Object> currentList = new ArrayList<Object>();
					currentList.addAll(result.getPoisList());
					if (result.getPoisList().size() > 0) {
						String POiName = list.get(0).getName();
				
						// This local shadows the field, so the first POI's address is what gets
						// passed as the district name in this branch.
						String districtName = list.get(0).getAddress();
						String poiId = list.get(0).getId();
						
						HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();
						mPoint.setX(list.get(0).getXy().getX());
						mPoint.setY(list.get(0).getXy().getY());
						int naviPoiX = 0;
						int naviPoiY = 0;
						// When the first POI has no routing points, the navigation point stays at
						// (0,0).
						if (list.get(0).getRoutingPointsList().size() > 0) {
							naviPoiX = list.get(0).getRoutingPointsList()
									.get(0).getX();
							naviPoiY = list.get(0).getRoutingPointsList()
									.get(0).getY();
						}
						HPDefine.HPWPoint navPoint = new HPDefine.HPWPoint();
						navPoint.setX(naviPoiX);
						navPoint.setY(naviPoiY);
					
						// The final true marks this history entry as a concrete POI, unlike the
						// keyword-only entries above, which pass nulls and false.
						CldPoiSearchUtil.addSearchHistory(POiName,
								districtName, poiId, mPoint, navPoint, true);
						CldPoiSearchUtil.getHSearchResult(getContext(),searchKey, districtName, districtId);									
					} else {
						Toast toast = Toast.makeText(getContext(),
								getString(R.string.searchnoresult),
								Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				}
			}
		});
	}

	class OnControlClickLinstener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget sender) {
			// Each click is routed by widget id to navigation, search, voice input or location.
			switch (sender.getId()) {
			case WIDGET_ID_BTN_LEFT:
				HFModesManager.returnMode();
				break;
			case WIDGET_ID_EDIT_SEARCH:
				// Tapping the read-only field opens CldModeS1_H, the only place where text can be
				// typed.
				HFModesManager.createMode(CldModeS1_H.class);
				break;
			case WIDGET_ID_BTN_SEARCH:
				// The field text becomes the keyword that is remembered for the result callback.
				searchKey = edtSearch.getText().toString();
				poiSearch(searchKey);
				break;
			case WIDGET_ID_BTN_VOICE:
				CldSpeachUtils.createSpeachMode(new CldSpeachUtils.SpeachListener() {

					@Override
					public void onSuccess(String msg) {
						// Returns to the S2 mode first, and only searches if the fragment is still
						// attached afterwards.
						HFModesManager.returnToMode("S2");

						if (getActivity() != null) {
							searchKey = msg;
							edtSearch.setText(searchKey);
							poiSearch(searchKey);
						}

					}

					@Override
					public void onFailed() {

					}

					@Override
					public void onCancel() {

					}
				});
				break;
			case WIDGET_ID_BTN_MORE:
				HFModesManager.addMode(CldModeF35.class);
				break;
			case WIDGET_ID_BTN_LOCATION:
				// Delegates to CldPoiSearchUtil.getMyLocation; this screen keeps no state for it.
				CldPoiSearchUtil.getMyLocation();
				break;
			case WIDGET_ID_BTN_PICK_POINT:
				HFModesManager.createMode(CldModeB5.class,0);
				break;
			case WIDGET_ID_BTN_COLLECT:
				HFModesManager.createMode(CldModeM41.class);
				break;
			case WIDGET_ID_BTN_HISTORY:
				HFModesManager.createMode(CldModeS51.class,0);
				break;
			default:
				break;
			}
		}

	}

}
