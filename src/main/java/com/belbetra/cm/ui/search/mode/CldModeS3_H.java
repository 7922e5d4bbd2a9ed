/*
 * Shows a list of points of interest taken from a shared search result, lets the user pick one,
 * and loads further pages when the list footer is pulled up. onInit must run initIntent, then
 * initControls, then initDatas, because each step reads fields set by the one before. A pull-up
 * calls getMorePoiResult, which runs a nearby search around the first result. The search callback
 * stores the page in mCurResult and posts a message to the main-thread handler, which appends the
 * page to the list and refreshes the footer and the list. Picking a row or pressing back calls
 * HFModesManager.returnMode and then either hands the choice to the speech helper or shares the
 * picked point.
 */
package com.belbetra.cm.ui.search.mode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.navi.util.CldGuideUtils;
import com.belbetra.nv.api.search.poi.CldPoiNearSearch;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.cm.util.speach.CldSpeachUtils;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.poi.CldPoiNearSearchOption;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.h.R;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPWidgetEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 * @fileName CldModeS3_H.java
 */
public class CldModeS3_H extends BaseHFModeFragment {
	private final String  TAG = "CldModeS3_H";
    
    /**
     * Ids given to bindControl and matched in HMIOnCtrlClickListener.onClick; the left and right
     * buttons both leave the mode.
     */
    private static final int WIDGET_ID_BTN_LEFT = 1;
    private static final int WIDGET_ID_BTN_RIGHT = 2;
    private static final int WIDGET_ID_BTN_SEARCH = 3;
    private static final int WIDGET_ID_BTN_CHOOSE = 4;
    
    private HFExpandableListWidget mListWidget;
    private HFLayerWidget layPrompt;
    private HFImageWidget imgPull;
    private HFLabelWidget lblPull;
    private HFLabelWidget lblPull_NoMore;
    private RotateAnimation mArrowAnim;
    private RotateAnimation mLoadingAnim;
    private Spec.PoiSpec curPoiInfo;
    private HMIOnCtrlClickListener mClickListener = new HMIOnCtrlClickListener();
    /** 是否为语音结果选点 */
    public static final String KEY_IS_SPEACH_RESULT  = "key_choose_isspeach";
    /** 选点类型 */
    public static final String KEY_SELECT_TYPE  = "key_choose_type";
    /**
     * Rows shown by ListAdapter; initIntent points this at the shared search list itself, so pages
     * appended later also appear in CldShareUtil.cldShareSearchResult.
     */
    private List<Spec.PoiSpec> cldSearchResult  = new ArrayList<Spec.PoiSpec>();
    /**
     * Number of the last page asked for: onRefresh raises it before each request, and the handler
     * lowers it again when that page fails.
     */
    private int mSearchIndex = 1;
    private boolean isSpeachResultChoose = false;
    /**
     * Once true, the footer shows the no-more label and onRefresh sends no further requests.
     */
    private boolean isNoMoreResult = false;
    /**
     * Written by the search callback and read by the handler; null marks a failed page.
     */
    private CldPoiResult mCurResult;
    /**
     * Page size sent with each request; a returned page shorter than this is taken as the last
     * one.
     */
    private int COUNT_PAGE = 20;
    /**
     * Starting from index 1, onRefresh asks for pages 2 to 5 and stops when the index reaches 5,
     * so at most four extra requests are made.
     */
    private final int MAX_INDEX = 5;
    private int RADIUS_SEACH = 100;
    private int COLOR_BG_LIST = Color.parseColor("#272f37");
    /**
     * Centre of every further search: the first shared result; it stays null when there are none,
     * and then no request is sent.
     */
    private Spec.PoiSpec mLocPoiSpec;
    private final int MSG_ID_HANDLER_UPDATELIST = 255;
    private HFLabelWidget lblTitle2;
    private int mSelectType;
	/**
	 * Bound to the main looper, so the list and footer are updated on the UI thread whatever
	 * thread the search callback uses.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ID_HANDLER_UPDATELIST:
				CldProgress.cancelProgress();
				if (mCurResult != null && mCurResult.getPoisList() != null) {
					cldSearchResult.addAll(mCurResult.getPoisList());
					int curResult = mCurResult.getPoisList().size();
					int allResult = cldSearchResult.size();
					CldLog.p("CldModeS3_HonGetPoiResult---" + curResult + "---allResult:" + cldSearchResult.size());
					// The first branch ends paging on a short page. Otherwise, with 20 per page,
					// the limit is 20*5-1 = 99, so a full page that brings the list to 100 rows,
					// such as the first 20 plus four more pages of 20, also ends paging.
					if (curResult < COUNT_PAGE) { // 最后一页
						isNoMoreResult = true;
					} else if ((COUNT_PAGE * 5 - 1) < allResult) {
						isNoMoreResult = true;//最多加载100条数据
					} else {
						isNoMoreResult = false;
					}
					// 当前加载的结果
					CldModeUtils.setWidgetVisible(!isNoMoreResult,  lblPull, imgPull);
					// 已经没有更新的结果
					CldModeUtils.setWidgetVisible(isNoMoreResult, lblPull_NoMore);
					if (mListWidget != null) {
						// Turning pull-up off keeps the widget from starting another load gesture
						// after the last page.
						mListWidget.setPullUpEnable(isNoMoreResult ? false : true);
						mListWidget.notifyDataChanged();
					}
					// A first non-empty page can switch the view from the prompt layer to the
					// list.
					switchListLay();
				} else {
					// The page was not loaded: the index goes back and the footer offers the pull
					// again.
					mSearchIndex--;
					if (mListWidget != null) {
						// Resets the footer so the user can pull again.
						mListWidget.onFooterRefreshComplete();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	

	public CldModeS3_H() {
        super();
    }

    @Override
    protected String getModeName() {
        return "S3.lay";
    }

    @Override
    protected boolean onInit() {
        CldLog.p("CldModeS3_H---onInit");
        initIntent();
        initControls();
        initDatas();
        return super.onInit();
    }
    @Override
    protected boolean onReEnter() {
    	CldLog.p("CldModeS3_H---onReEnter");
    	return super.onReEnter();
    }
    @Override
    public void onResume() {
    	CldLog.p("CldModeS3_H---onResume");
    	super.onResume();
    }
    @Override
    protected void changeOrientation(int orientation) {
    	CldLog.p("CldModeS3_H---changeOrientation");
        super.changeOrientation(orientation);
        // The orientation change reloads the layout, so controls are bound again and data
        // reloaded, but only while the fragment is attached.
        if (isAdded()) {
            onInit();
            onResume();
        }
    }

    @Override
    protected boolean initLayers() {
        return false;
    }

    private void initIntent() {
        // The list is shared by reference and not copied; mLocPoiSpec is only set when it has at
        // least one entry.
        cldSearchResult = CldShareUtil.cldShareSearchResult;
        if(cldSearchResult!=null&&cldSearchResult.size()>0){
            mLocPoiSpec = CldShareUtil.cldShareSearchResult.get(0);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give a normal (not speech) choice and select type 0.
            isSpeachResultChoose = intent.getBooleanExtra(KEY_IS_SPEACH_RESULT, false);
            mSelectType = intent.getIntExtra(KEY_SELECT_TYPE, 0);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected boolean initControls() {
        mListWidget = (HFExpandableListWidget) CldModeUtils.findWidgetByName(this, "ListLocation");
        this.bindControl(WIDGET_ID_BTN_LEFT, "btnLeft", mClickListener);
        this.bindControl(WIDGET_ID_BTN_RIGHT, "btnRight", mClickListener);
    	CldModeUtils.setHBGlineBackColor(this, "layBGPopBox2");
        lblTitle2 = getLabel("lblTitle2");
        // Types 0, 1 and 2 set the title to pick point, start point and destination; any other
        // value leaves the title as laid out.
        if (mSelectType == 0) {
			lblTitle2.setText("选点");
		} else if (mSelectType == 1) {
			lblTitle2.setText("起点");
		} else if (mSelectType == 2) {
			lblTitle2.setText("终点");
		}
        layPrompt = getLayer("layPrompt");
        Interpolator interpolator = new LinearInterpolator();
        // Flips the pull arrow half a turn about its centre in 650 ms and holds it there
        // (fillAfter), used for the release and pull hints.
        mArrowAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mArrowAnim.setInterpolator(interpolator);
        mArrowAnim.setDuration(650);
        mArrowAnim.setFillAfter(true);
        // One full turn about the centre for the loading image; it is not held after it ends.
        mLoadingAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLoadingAnim.setInterpolator(interpolator);
        mLoadingAnim.setDuration(650);
        return true;
    }
    /********************
     * 填充数据
     ******************/
    private void initDatas() {
        if(mListWidget!=null){
            // The adapter reads cldSearchResult on each call, so notifyDataChanged is enough to
            // show appended pages.
            mListWidget.setAdapter(new ListAdapter());
            mListWidget.setOnGroupClickListener(new HMIListGroupClickListener());
            // Only pull-up is used, for paging; pull-down is off.
            mListWidget.setPullUpEnable(true);
            mListWidget.setPullDownEnable(false);
            mListWidget.setOnFootorPullUpListener(new HMOnPullGestureListener());
            View mView = mListWidget.getFootorView();
            if(mView!=null){
                // The footer is used as a layer; its labels and image are looked up by name, and
                // any of them can be null.
                HFLayerWidget mLayer = (HFLayerWidget) mView;
                mLayer.setBackgroundColor(COLOR_BG_LIST);
                lblPull = (HFLabelWidget) mLayer.findWidgetByName("lblPull1");
                imgPull = (HFImageWidget)mLayer.findWidgetByName("imgPull1");
                lblPull_NoMore = (HFLabelWidget) mLayer.findWidgetByName("lblPull2");
                mView.setVisibility(View.VISIBLE);
                if (null != lblPull_NoMore)
                	lblPull_NoMore.setText("没有更多结果啦");
            }

			// A speech-result list never pages: the no-more state is set from the start, so the
			// footer and onRefresh behave as if the last page were loaded.
			if (isSpeachResultChoose) {
				CldModeUtils.setWidgetVisible(false, lblPull, imgPull);
				CldModeUtils.setWidgetVisible(true, lblPull_NoMore);
				mListWidget.setPullUpEnable(false);
				isNoMoreResult = true;
			} else {
				CldModeUtils.setWidgetVisible(true, lblPull, imgPull);
				CldModeUtils.setWidgetVisible(false, lblPull_NoMore);
			}
            mListWidget.notifyDataChanged();
        }
        switchListLay();
    }
    
    /**
     * Shows the list when it has rows and the prompt layer when it is empty or null.
     */
    private void switchListLay() {
        boolean isShowList = false;
        if (cldSearchResult != null && cldSearchResult.size() !=0) {
            isShowList = true;
        }
        if (mListWidget != null) {
            mListWidget.setVisible(isShowList);
        }
        layPrompt.setVisible(!isShowList);
    }
    
    /**
     * Returns an empty string when the system environment is not set; otherwise it turns the math
     * API direction between the two points into text.
     */
    private String getDirection(HPDefine.HPWPoint aStartPoint, HPDefine.HPWPoint aEndPoint) {
        if (sysEnv == null) {
            return "";
        } else {
            HPMathAPI mathAPI = sysEnv.getMathAPI();
            int direction = mathAPI.getDirection(aStartPoint, aEndPoint, (short) -1);
            return CldGuideUtils.getDirectionDescText(direction);
        }
    }
    /**
     * Straight-line metres from the current location to the point, with location coordinates cast
     * to int; returns 0 when the environment or point is null, and the adapter then hides the
     * distance label.
     */
    private float getDistance(Spec.PoiSpec mPoi) {
        float distance = 0;
        if (sysEnv != null && mPoi != null) {
            HPRoutePlanAPI.HPRPPosition locPoi = CldModeUtils.getLocPosition();
            HPMathAPI mathAPI = sysEnv.getMathAPI();
            distance = (float) mathAPI.getLengthByMeter((int) locPoi.getPoint().getX(), (int) locPoi.getPoint().getY(), mPoi.getXy().getX(), mPoi.getXy().getY());
        }
        return distance;
    }

    /**
     * Nearby search with an empty keyword around mLocPoiSpec, for the given page number,
     * RADIUS_SEACH and COUNT_PAGE entries per page; nothing is sent when mLocPoiSpec is null.
     */
    private void getMorePoiResult(int index) {
		if (mLocPoiSpec != null) {
			CldPoiNearSearchOption mPoiNearbySearchOption = new CldPoiNearSearchOption();
			mPoiNearbySearchOption.x = mLocPoiSpec.getXy().getX();
			mPoiNearbySearchOption.y = mLocPoiSpec.getXy().getY();
			mPoiNearbySearchOption.sortType = Common.SortType.SORT_BY_DEFAULT;
			mPoiNearbySearchOption.radius = RADIUS_SEACH; // 周边搜索半径
			mPoiNearbySearchOption.pageNum = index; // 搜索页码
			mPoiNearbySearchOption.pageCapacity = COUNT_PAGE; // 每页显示条数
			mPoiNearbySearchOption.keyword = ""; // 搜索关键字
			mPoiNearbySearchOption.searchFrom = Search.SearchFrom.FROM_INPUT; // 搜索来源
			// The listener is set on the shared search instance before each search, so the reply
			// to this request reaches this screen's handler.
			CldPoiNearSearch.getInstance().setPoiSearchListner(
					new OnPoiSearchResultListener() {

						@Override
						public void onGetPoiSearchResult(int error,
								CldPoiResult result) {
							// A failed page is handed on as null: the handler leaves the list
							// unchanged and lets the same page be asked for again.
							mCurResult = error == 0 ? result : null;
							if (mHandler != null) {
								mHandler.sendEmptyMessage(MSG_ID_HANDLER_UPDATELIST);
							}
						}
					});
			CldPoiNearSearch.getInstance().searchNearby(mPoiNearbySearchOption);
		}
    }
    
    @Override
    protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
    	// 1: 按键事件, 4: 返回键, 2: 按键抬起
    	if (event.getEventType() == 1) {
    		HPWidgetEvent.HPWidgetKeyArgument keyEvent = event.getKeyEventArgs();
    		if (keyEvent.getKeyCode() == 4) {
    			// Acting only on the key-up subtype makes one back press leave the mode once.
    			if (event.getEventSubtype() == 2) {
    				HFModesManager.returnMode();
    				if (isSpeachResultChoose) {
    					// Leaving a speech choice without a pick reports a null point with false.
    					CldSpeachUtils.setSpeachChooseResult(null, false);
    				}
    				return true;
    			}
    		}
    	}
    	return false;
    }

	private class HMIListGroupClickListener implements HFExpandableListWidget.HFOnListGroupClickInterface {
		
		@Override
		public void OnClick(HFBaseWidget widget, HFLayerWidget layer, int index) {
			// An index out of range keeps any point picked earlier in curPoiInfo, and the click
			// then acts on that point.
			if (cldSearchResult.size() > index && index >= 0) {
				curPoiInfo = cldSearchResult.get(index);
			}
			if (curPoiInfo != null) {
				if (isSpeachResultChoose) {
	                HFModesManager.returnMode();
	                CldSpeachUtils.setSpeachChooseResult(curPoiInfo, true);
				} else {		
					// The mode is left first, then a share is created from the point's name,
					// address and coordinates.
					HFModesManager.returnMode();
					String poiName = curPoiInfo.getName();
					String districtName = curPoiInfo.getAddress();
					long poiX = curPoiInfo.getXy().getX();
					long poiY = curPoiInfo.getXy().getY();
					CldShareUtil.createPoiShare(poiName, districtName, poiX, poiY);
				}
			}
		}
	}
	
	/**
	 * A flat list: every group has no children, and the group count follows cldSearchResult.
	 */
	private class ListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {
	    
	    public ListAdapter()
	    {
	        CldLog.p("CldModeS3_H---getGroupCount"+(cldSearchResult == null ? 0 : cldSearchResult.size()));
	    }
	    
		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View childView) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return cldSearchResult == null ? 0 : cldSearchResult.size();
		}

		@Override
	    public View getGroupData(int groupIndex, View groupView) {
	        CldLog.i(TAG,"groupIndex="+groupIndex);
	        HFLayerWidget mLayer = (HFLayerWidget) groupView;
	        if (mLayer != null) {
	            mLayer.setVisible(true);
	            mLayer.setBackgroundColor(COLOR_BG_LIST);
	            HFLabelWidget lblName = (HFLabelWidget) mLayer.findWidgetByName("lblName");
	            HFLabelWidget lblArea = (HFLabelWidget) mLayer.findWidgetByName("lblArea");
	            HFLabelWidget lblPrompt = (HFLabelWidget) mLayer.findWidgetByName("lblPrompt");
	            HFLabelWidget lblDistense = (HFLabelWidget) mLayer.findWidgetByName("lblDistense");
	            HFLabelWidget lblDirection = (HFLabelWidget) mLayer.findWidgetByName("lblDirection");
	            HFImageWidget imgLocation1 = (HFImageWidget) mLayer.findWidgetByName("imgLocation1");
	            // Rows past the current list size keep the views they already had.
	            if (-1 < groupIndex && groupIndex < cldSearchResult.size()) {
	                CldModeUtils.setWidgetVisible(false,  lblPrompt, lblDirection);
	                CldModeUtils.setWidgetVisible(true,  lblName, lblArea, imgLocation1, lblDistense);
	                Spec.PoiSpec mPoiSpec = cldSearchResult.get(groupIndex);
	                // Numbering starts at 1: groupIndex 0 gives 0+1 = 1, then ".", so the label
	                // reads "1." followed by the name.
	                lblName.setText(groupIndex+1+"."+mPoiSpec.getName());
	                lblArea.setText(mPoiSpec.getAddress());
	                int dis = (int) getDistance(mPoiSpec);
	                String disStr = CldSearchUtils.getStrByMeterDis(dis, true);
	                lblDistense.setText(disStr);
	                // The distance is cast to int, so anything under one metre, and the 0 returned
	                // when no distance could be worked out, hides the label.
	                CldModeUtils.setWidgetVisible(dis > 0 ? true : false, lblDistense);
	                CldLog.p("GroupData---" + mPoiSpec.getName() + "--" +disStr);
	            }
	        }
	        return groupView;
	    }
	}
	
	/**
	 * Both bound buttons leave the mode; for a speech choice they also report that no point was
	 * picked.
	 */
	protected class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
        @Override
        public void onClick(HFBaseWidget widget) {
            int id = widget.getId();
            switch (id) {
                case WIDGET_ID_BTN_LEFT:
                case WIDGET_ID_BTN_RIGHT:
                    HFModesManager.returnMode();
                    if (isSpeachResultChoose) {
                    	CldSpeachUtils.setSpeachChooseResult(null, false);
                    }
                    break;
            }
        }
    }
	/**
	 * Footer gesture flow: onBegin shows the release hint, onFinish restores the pull hint, and
	 * onRefresh runs when the pull is released and asks for the next page.
	 */
	private class HMOnPullGestureListener implements HFExpandableListWidget.OnPullGestureListener {

        @Override
        public void onRefresh(View headerView) {
        	CldLog.i(TAG,"onRefresh");
            if(getActivity() != null){
                if(imgPull!=null && lblPull!=null && mListWidget != null){
                    // The footer refresh is completed at once, and the loading text and spinning
                    // image are then shown while the request runs; the handler updates the footer
                    // again when the page arrives.
                    lblPull.setText(getResources().getString(R.string.load_end));
                    imgPull.setImageDrawable(null);
                    mListWidget.onFooterRefreshComplete();
                    lblPull.setText(getResources().getString(R.string.loading));
                    imgPull.setImageDrawable(HFModesManager.getDrawable(41760));
                    ImageView mGifImageView = (ImageView) imgPull.getObject();
                    mGifImageView.startAnimation(mLoadingAnim);
                }
                // The labels are set from isNoMoreResult before the early return, so a list with
                // no more pages shows the no-more label and no request is made.
                CldModeUtils.setWidgetVisible(!isNoMoreResult,  lblPull, imgPull);
                CldModeUtils.setWidgetVisible(isNoMoreResult, lblPull_NoMore);
                // A fast repeated pull, a finished list, or a page index already at MAX_INDEX
                // sends no request; otherwise the next page number is asked for.
                if (CldShareUtil.isFastDoubleClick() || isNoMoreResult || mSearchIndex >= MAX_INDEX) {
                	return;
                }
				mSearchIndex++;
				CldLog.p("getMoreData---" + mSearchIndex);
				getMorePoiResult(mSearchIndex);
            }
        }

        @Override
        public void onFinish(View headerView) {
        	CldLog.i(TAG,"onFinish");
            // Pull hints are shown only while more pages can be loaded.
            if(!isNoMoreResult){
                if(imgPull!=null && lblPull!=null){
                    ImageView mGifImageView = (ImageView) imgPull.getObject();
                    mGifImageView.startAnimation(mArrowAnim);
                    lblPull.setText(getResources().getString(R.string.pullup_to_load));
                }
            }
        }

        @Override
        public void onTouchScroll(View headerView, int mTouchState) {
        }

        @Override
        public void onBegin(View headerView) {
        	CldLog.i(TAG,"onBegin");
            if(!isNoMoreResult){
                if(imgPull!=null && lblPull!=null){
                    ImageView mGifImageView = (ImageView) imgPull.getObject();
                    mGifImageView.startAnimation(mArrowAnim);
                    lblPull.setText(getResources().getString(R.string.release_to_refresh));
                }
            }
        }

        @Override
        public void onFlingStop(View view) {
        }
    }
}
