/*
 * Lists history destinations, each as a row with an icon and a name, and shows a "no history"
 * label when the list is empty. onInit reads FromMode (default true) into isNavigation, loads the
 * list from CldCloudDestination, and then builds the adapter and controls. Tapping a row either
 * starts route planning, with the result handled by HMIOnMessageListener, or hands the destination
 * to the home page through jumpHomePageToPlan. A long press asks to delete the row from
 * CldRouteHistoryDB and removes it from the list only when that succeeds.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRouteHistoryDB;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldCloudDestination;

import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史目的地界面
 */
public class CldModeR51 extends BaseHFModeFragment
		implements CldProgress.CldProgressListener {

    /** 收藏夹按钮 */
    private final int                   WIDGET_ID_BTN_POINT = 1;
    /** 历史为空label */
	private final int            WIDGET_ID_LBL_NONHISTORY        = 2;
	/** 清空历史 */
	private final int            WIDGET_ID_CLEAR        = 3;

    private HMIONCtrlClickListener      mClickListener      = null;


	private HFExpandableListWidget mListWidget;

    private ListAdapter           mListAdapter;

	/**
	 * Replaced by initData. The adapter, the click handler and the delete path all index into this
	 * one list, so a removal shifts the row positions at once.
	 */
	private List<HPHistoryPositionAPI.HPHistoryPositionItem> mList               = new ArrayList<HPHistoryPositionAPI.HPHistoryPositionItem>();
	private Resources                   mReources;
	/**
	 * True plans a route on tap; false passes the destination to the home page for planning
	 * instead.
	 */
	private boolean                     isNavigation        = true;
	private HFButtonWidget btnSet;

    @Override
    protected String getModeName() {
        return "R51.lay";
    }

    @Override
    protected boolean onInit() {
		// A missing extra defaults to true, so a caller that passes nothing gets direct route
		// planning.
		isNavigation = getIntent().getBooleanExtra("FromMode", true);
		initData();
        // initLayers must run before initControls, because it creates the mClickListener that
        // initCommonLandControls binds.
        initLayers();
        initControls();
		// Runs after initData, so the empty label reflects the loaded list.
		refreshData();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
		CldModeUtils.setHBGlineBackColor(this, "layBGPopBox2");
		CldModeUtils.initCommonLandControls(this.getCurrentMode(), mClickListener);
		// The clear button is bound without a click listener and hidden just below, so it takes no
		// part in this screen.
		bindControl(WIDGET_ID_CLEAR, "btnSet");
		bindControl(WIDGET_ID_LBL_NONHISTORY, "lblNoneHistory");
		btnSet = getButton(WIDGET_ID_CLEAR);
		btnSet.setVisible(false);
		return true;
    }

    @Override
    protected boolean initLayers() {
        mClickListener = new HMIONCtrlClickListener();
		setOnMessageListener(new HMIOnMessageListener());
		// The layout widget "ListHistory" is assumed to be an HFExpandableListWidget; a different
		// type fails at this cast.
		mListWidget = (HFExpandableListWidget) CldModeUtils.findWidgetByName(this, "ListHistory");
		mListAdapter = new ListAdapter();
		mListWidget.setAdapter(mListAdapter);
		mListWidget.setOnGroupClickListener(new OnListGroupClickInterface());
		mListWidget.setOnItemLongClick(new OnItemLongClickListener());
        return false;
    }

	private void initData() {
		mList = CldCloudDestination.getInstance().getDesitinationHistoryList();
		mReources = getActivity().getResources();
	}

	private void refreshData() {
		HFLabelWidget nonHistory = getLabel(WIDGET_ID_LBL_NONHISTORY);
		// For example, an empty history list gives size 0, so the "no history" label is shown over
		// the empty list.
		if (mList.size() == 0) {
			nonHistory.setVisible(true);

		} else {
			nonHistory.setVisible(false);
		}
	}

    @Override
    public void onCancel() {
        CldDriveRouteUtil.cancleRoutePlan();
    }

    /**
     * 自定义Controls事件触发
     */
    protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

        @Override
        public void onClick(HFBaseWidget widget) {
            if (CldModeUtils.onCommClickLandHandler(CldModeR51.this, widget.getId(), CldNvBaseEnv.getHpSysEnv(), mReources, getApplication())) {
                return;
            }

            switch (widget.getId()) {
                case WIDGET_ID_BTN_POINT:
					// The favorites button only shows a toast here.
					ToastDialog.showToast(getContext(), "收藏夹");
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
                case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START: // 开始计算路线
					CldUiRouteUtil.showCalStartToast(CldModeR51.this);
                    break;
                case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS: // 路线计算结束
                    CldProgress.cancelProgress();
                    // A computed route closes the progress dialog and enters navigation mode 2, as
                    // on the R4 screen.
                    CldModeUtils.enterNaviGationMode(2);
                    break;
                case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:// 路线计算失败
					CldUiRouteUtil.showCalFailToast(getContext(), msg);
                    break;
                default:
                    break;
            }

        }
    }

	private class ListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			// One group per history item, with no children, so the rows never expand.
			return mList.size();
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			HFLayerWidget layer = (HFLayerWidget) listItem;
			HFLabelWidget lblHistory = (HFLabelWidget) layer
					.findWidgetByName("lblHistory");
			HFImageWidget imgHistory = (HFImageWidget) layer
					.findWidgetByName("imgHistory");
			// Each row's icon comes from CldDriveRouteUtil for that item, and its text is the
			// item's name.
			CldModeUtils.setWidgetDrawable(imgHistory, CldDriveRouteUtil.getHistoryDrawableId(mList.get(groupIndex)));
			lblHistory.setText(mList.get(groupIndex).getName());
			return listItem;
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View listItem) {
			return listItem;
		}
	}

	class OnListGroupClickInterface implements HFExpandableListWidget.HFOnListGroupClickInterface {

		@Override
		public void OnClick(HFBaseWidget widget, HFLayerWidget layer,
				int groupIndex) {
			// Builds the destination from the tapped item's name and point.
			HPRoutePlanAPI.HPRPPosition mdes = new HPRoutePlanAPI.HPRPPosition();
			mdes.setName(mList.get(groupIndex).getName());
			mdes.setPoint(mList.get(groupIndex).getPoint());
			if (isNavigation) {
				 CldDriveRouteUtil.calRoute(mdes);
			}else {
				CldUiRouteUtil.jumpHomePageToPlan(mdes);
			}
		}

	}

	class OnItemLongClickListener implements HFExpandableListWidget.HFOnItemLongClickListener{

		@Override
		public void onItemLongClick(View view, boolean checked, final int position, int id) {
			CldPromptDialog.createPromptDialog(HFModesManager.getContext(), null, "确定删除该历史目的地？", "确定", "取消",
					new CldPromptDialog.PromptDialogListener() {
						@Override
						public void onSure() {
							// Deletes from the database first and touches the in-memory list only
							// on success, so a failed delete leaves the row in place.
							boolean isDelete = CldRouteHistoryDB.deleteDriveRoute(mList.get(position));
							if (isDelete) {
								mList.remove(position);
								// The widget is told to redraw after the removal, so getGroupCount
								// reflects the new size.
								mListWidget.notifyDataChanged();
								ToastDialog.showToast(getContext(), "删除成功!");
							} else {
								ToastDialog.showToast(getContext(), "删除失败!");
							}
							// Runs after either result. Deleting the last of one item leaves size
							// 0, so the empty label appears.
							refreshData();
						}

						@Override
						public void onCancel() {

						}
					});
		}

	}

}
