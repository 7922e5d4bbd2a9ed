/*
 * Shows the user's frequently used places, lets them add new ones through the POI search mode, and
 * plans a route to a tapped place. getadressdata reads slots 2 to 4 of the offen-used API into
 * static lists that the adapter, the tap handler and refreshData all read. Adding goes from the
 * add button to CldModeS1_H to OnPointSelectedListner, then to a confirm dialog, a naming dialog
 * or a direct save; each save reloads the lists and posts message 2116, whose handler redraws the
 * list. Data is saved on both onPause and onClose.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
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
import com.belbetra.cm.ui.search.mode.CldModeS1_H;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldEditDialog;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.setting.CldComAddressUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.nv.h.R;

import hmi.packages.HPDefine;
import hmi.packages.HPOffenUsedAPI;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class CldModeR51B extends BaseHFModeFragment implements
		CldProgress.CldProgressListener {
	private final int WIDGET_ID_BTN_POINT = 1;
	private final int WIDGET_ID_LBL_NONHISTORY = 2;
	private final int WIDGET_ID_BTN_NAVHISTORY = 3;

	/**
	 * Static, so they outlive this fragment and are shared by every instance; getadressdata clears
	 * and refills them in place, which is why the adapter sees new rows after notifyDataChanged.
	 */
	public static  List<HPOffenUsedAPI.HPOffenUsedItem> hOffenUsedItems = new ArrayList<HPOffenUsedAPI.HPOffenUsedItem>();
	/**
	 * Holds the loop counter i of each kept item, not the slot index it was read from.
	 */
	public static List<Integer> mUsedItems = new ArrayList<Integer>();

	private HMIONCtrlClickListener mClickListener = null;

	private Resources mReources;

	private HFExpandableListWidget mListWidget;
	private ListAdapter mListAdapter;

	private HFLabelWidget lblTitle1; // 标题1
	private HFLabelWidget lblTitle2; // 标题2
	private HPOffenUsedAPI hpOffenUsedAPI;
	/**
	 * Total slot count; slots 0 and 1 are counted by getOfftenUsedRealCount but never listed, so
	 * at most maxCount - 2 = 3 places appear.
	 */
	private static int maxCount = 5;
	private int operateType = -1;

	private HFLabelWidget nonHistory;
	private HFButtonWidget btnSet;

	@Override
	protected String getModeName() {
		return "R51.lay";
	}

	@Override
	protected boolean onInit() {
		// isNavtion decides what a row tap does; it stays true when the intent carries no FromMode
		// extra.
		isNavtion = getIntent().getBooleanExtra("FromMode", true);

		initData();
		initLayers();
		initControls();

		CldOffenUsedFavorites.setCorrectOffenUsed(maxCount);

		refreshData();
		return super.onInit();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected boolean initControls() {
		CldModeUtils.initCommonLandControls(getCurrentMode(), mClickListener);
		bindControl(WIDGET_ID_LBL_NONHISTORY, "lblNoneHistory");
		CldModeUtils.setHBGlineBackColor(this, "layBGPopBox2");
		// Cached because refreshData and the 2116 handler use it, so refreshData must run after
		// initControls.
		nonHistory = getLabel(WIDGET_ID_LBL_NONHISTORY);
		return true;
	}

	@Override
	protected boolean initLayers() {
		mClickListener = new HMIONCtrlClickListener();
		setOnMessageListener(new HMIOnMessageListener());
		lblTitle1 = (HFLabelWidget) findWidgetByName("lblTitle1");
		lblTitle2 = (HFLabelWidget) findWidgetByName("lblTitle2");
		mListWidget = (HFExpandableListWidget) findWidgetByName("ListHistory");
		// Must be set before getadressdata at the end of this method, which reads items through
		// it.
		hpOffenUsedAPI = CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI();
		// Binds the add button to mClickListener, created at the top of this method.
		bindControl(WIDGET_ID_BTN_NAVHISTORY, "btnSet", mClickListener, true,
				true);
		btnSet = getButton(WIDGET_ID_BTN_NAVHISTORY);
		lblTitle1.setText("常用");
		lblTitle2.setText("地点");
		mListAdapter = new ListAdapter();
		mListWidget.setAdapter(mListAdapter);
		mListWidget.setOnGroupClickListener(new OnListGroupClickInterface());
		getadressdata();
		return false;
	}

	public void getadressdata() {
		hOffenUsedItems.clear();
		mUsedItems.clear();
		// Ranks the stored items before they are read back.
		CldOffenUsedFavorites.rankOfftenUsed(maxCount);
		// Reads slots in reverse: index maxCount - 1 - i + 2 gives 4, 3, 2 for i = 2, 3, 4, so
		// slot 4 becomes the first row. Slots with a null or empty name are skipped, so row
		// positions are dense and need not match slots.
		for (int i = 2; i < maxCount; i++) {
			HPOffenUsedAPI.HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
			hpOffenUsedAPI.getItem(maxCount - 1 - i + 2, mout_pOffenUsed);
			if (mout_pOffenUsed.getName() != null
					&& !TextUtils.isEmpty(mout_pOffenUsed.getName())) {
				mUsedItems.add(i);
				hOffenUsedItems.add(mout_pOffenUsed);
			}
		}
	}

	private void initData() {
		mReources = getActivity().getResources();
	}

	private void refreshData() {
		if (hOffenUsedItems.size() == 0) {
			nonHistory.setVisible(true);
			nonHistory.setText("您还没有添加常用地点");
		} else {
			nonHistory.setVisible(false);
		}
		// Three rows means every listable slot is named, so the add button is hidden; fewer shows
		// it again.
		if (hOffenUsedItems.size() >= 3) {
			btnSet.setVisible(false);
		} else {
			btnSet.setVisible(true);
		}
	}

	public void notifyaddress(final Context context,
			final HPOffenUsedAPI.HPOffenUsedItem out_pOffenUsed) {
		String hitString = "请输入地点名";
		// Opens a name editor prefilled with the item's current name; cancelling saves nothing.
		CldEditDialog.createEditDialog(context, CldEditDialog.DialogType.CommonAddress,
				"该名称已存在", context.getString(R.string.save),
				context.getString(R.string.cancel), out_pOffenUsed.getName(),
				hitString, 14, new CldEditDialog.EditDialogListener() {
					@Override
					public void onSure(String input) {
						// 判断当前地址是否存在
						HPOffenUsedAPI.HPOffenUsedItem in_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
						// Only the name is set on the probe item passed to the existence check.
						in_pOffenUsed.setName(input);

						// When the name is already taken nothing is saved and no message is
						// posted.
						if (!CldComAddressUtil.isHaveAdresss(in_pOffenUsed)) {
							// 不存在 常用地址
							out_pOffenUsed.setName(input);
							int offenUsedCount = CldModeR51B.getOfftenUsedRealCount();
							// Saves with -1 as the existing index and the current real count, then
							// the lists are reloaded and 2116 is posted so the UI catches up.
							CldOffenUsedFavorites.setOffenUsed(-1,
									offenUsedCount, out_pOffenUsed, maxCount);
							ToastDialog.showToast(context, "添加成功");
							// 数据变化
							getadressdata();
							sendEmptyMessage(2116);
						}

					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * Saves at exsitIndex (OnPointSelectedListner passes either a found index or -1), then reloads
	 * the static lists and posts 2116 to redraw.
	 */
	private void setOfftenUse(HPOffenUsedAPI.HPOffenUsedItem mHPOffenUsedItem, int exsitIndex) {
		int offenUsedCount = getOfftenUsedRealCount();
		CldOffenUsedFavorites.setOffenUsed(exsitIndex, offenUsedCount,
				mHPOffenUsedItem, maxCount);
		// 数据变化
		getadressdata();
		sendEmptyMessage(2116);
	}

	/**
	 * Counts slots 0 and 1 unconditionally and later slots only when named; e.g. with maxCount 5
	 * and two named places among slots 2 to 4 the result is 4.
	 */
	public static int getOfftenUsedRealCount() {
		int count = 0;
		HPOffenUsedAPI mhoffenuseApi = CldNvBaseEnv.getHpSysEnv()
				.getOffenUsedAPI();
		for (int i = 0; i < maxCount; i++) {
			HPOffenUsedAPI.HPOffenUsedItem mout_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
			mhoffenuseApi.getItem(i, mout_pOffenUsed);
			if (i == 0 || i == 1) {
				count++;
			} else {
				if (!TextUtils.isEmpty(mout_pOffenUsed.getName())) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void onCancel() {
		CldDriveRouteUtil.cancleRoutePlan();
	}

	@Override
	protected boolean onClose() {
		// Saved on close as well as on pause, so changes are written whichever way the mode is
		// left.
		CldOffenUsedFavorites.saveOffenUsedDatas();
		return super.onClose();
	}

	@Override
	public void onPause() {
		CldOffenUsedFavorites.saveOffenUsedDatas();
		super.onPause();
	}

	protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget widget) {
			if (!CldModeUtils.onCommClickLandHandler(CldModeR51B.this,
					widget.getId(), CldNvBaseEnv.getHpSysEnv(), mReources,
					getApplication())) {
				// Clears the shared POI listener on every click the common handler does not
				// consume; the add button then passes a new OnPointSelectedListner to
				// getPointFromS1H.
				CldPoiSearchUtil.setmPoiSelectedListner(null);
				switch (widget.getId()) {
				case WIDGET_ID_BTN_NAVHISTORY:
					operateType = hOffenUsedItems.size();
					CldModeUtils.getPointFromS1H(getContext(), 8,
							new OnPointSelectedListner());
					// Opens the search mode CldModeS1_H once the listener has been handed over.
					HFModesManager.createMode(new Intent(getContext(),
							CldModeS1_H.class), 0);
					break;
				default:
					break;
				}
			}
		}
	}

	protected class HMIOnMessageListener implements HFModeActivity.HFOnMessageInterface {
		@Override
		public void OnHandleMessage(Context context, Message msg) {
			switch (msg.what) {
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START:
				CldUiRouteUtil.showCalStartToast(CldModeR51B.this);
				break;
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS:
				CldProgress.cancelProgress();
				CldModeUtils.enterNaviGationMode(0x02);
				break;
			case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:
				CldUiRouteUtil.showCalFailToast(getContext(), msg);
				break;
			// Posted by both save paths; the list is told its data changed before refreshData
			// updates the empty label and the add button.
			case 2116:
				// 添加常用地址
				if (hOffenUsedItems.size() >= 3) {
					btnSet.setVisible(false);
				}
				mListWidget.notifyDataChanged();
				refreshData();
				break;
			default:
				break;
			}
		}
	}

	private class ListAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {
		@Override
		public int getGroupCount() {
			return hOffenUsedItems.size();
		}

		@Override
		public int getChildCount(int position) {
			return 0;
		}

		@Override
		public View getGroupData(int position, View view) {
			HFLayerWidget layer = (HFLayerWidget) view;
			HFLabelWidget lblHistory = (HFLabelWidget) layer
					.findWidgetByName("lblHistory");
			HFImageWidget img = (HFImageWidget) layer
					.findWidgetByName("imgHistory");
			CldModeUtils
					.setWidgetDrawable(img, 43930);
			lblHistory.setText(hOffenUsedItems.get(position).getName());
			return view;
		}

		@Override
		public View getChildData(int groupPosition, int childPosition,
				View view) {
			return view;
		}
	}

	class OnListGroupClickInterface implements
			HFExpandableListWidget.HFOnListGroupClickInterface {
		@Override
		public void OnClick(HFBaseWidget widget, HFLayerWidget layer,
				int position) {
			HPRoutePlanAPI.HPRPPosition mdes = new HPRoutePlanAPI.HPRPPosition();
			mdes.setName(hOffenUsedItems.get(position).getName());
			mdes.setPoint(hOffenUsedItems.get(position).getPoint());
			// With isNavtion set, routing starts here; otherwise the destination is passed to the
			// home page to plan.
			if (isNavtion) {
				CldDriveRouteUtil.calRoute(mdes);
			} else {
				CldUiRouteUtil.jumpHomePageToPlan(mdes);
			}
		}
	}

	private boolean isNavtion = true;

	protected class OnPointSelectedListner implements CldPoiSearchUtil.PoiSelectedListner {
		@Override
		public void onPoiselected(PoiSelectedBean poiInfo) {
			// Returns to this mode before anything else, even when the selection is null.
			HFModesManager.returnToMode(getName());
			if (null == poiInfo) {
				return;
			} else {
				HPRoutePlanAPI.HPRPPosition mReturnRPPoint = new HPRoutePlanAPI.HPRPPosition();
				HPDefine.HPWPoint mReturnPoint = new HPDefine.HPWPoint();
				mReturnPoint.setX(poiInfo.getPoiX());
				mReturnPoint.setY(poiInfo.getPoiY());
				mReturnRPPoint.setName(poiInfo.getPoiName());
				mReturnRPPoint.setPoint(mReturnPoint);

				final HPOffenUsedAPI.HPOffenUsedItem in_pOffenUsed = new HPOffenUsedAPI.HPOffenUsedItem();
				// The name is copied only when non-empty, and the point only when both X and Y are
				// positive; otherwise the new item keeps its defaults.
				if (poiInfo.getPoiName() != null
						&& poiInfo.getPoiName().length() > 0) {
					in_pOffenUsed.setName(poiInfo.getPoiName());
				}
				if (null != poiInfo && poiInfo.getPoiX() > 0
						&& poiInfo.getPoiY() > 0) {
					in_pOffenUsed.getPoint().setX(poiInfo.getPoiX());
					in_pOffenUsed.getPoint().setY(poiInfo.getPoiY());
				}

				// The returned index picks the branch: 0 or more asks for confirmation and then
				// saves with that index, -1 sends the item to the naming dialog, and any other
				// value saves it directly as new.
				final int index = CldOffenUsedFavorites.isExsitAdresss(
						in_pOffenUsed, maxCount);
				if (index >= 0) {
					CldPromptDialog.createPromptDialog(getContext(),
							getString(R.string.alreadly_address),
							getString(R.string.countie_tips),
							getString(R.string.countie),
							getString(R.string.cancel),
							new CldPromptDialog.PromptDialogListener() {
								@Override
								public void onSure() {
									setOfftenUse(in_pOffenUsed, index);
									ToastDialog.showToast(getContext(),
											"添加成功!");
								}

								@Override
								public void onCancel() {
								}
							});
				} else if (index == -1) {
					// An empty type name is filled from the name before the naming dialog opens.
					if (in_pOffenUsed != null
							&& TextUtils
									.isEmpty(in_pOffenUsed.getTypeName())) {
						in_pOffenUsed.setTypeName(in_pOffenUsed.getName());
					}
					notifyaddress(getContext(), in_pOffenUsed);
				} else {
					setOfftenUse(in_pOffenUsed, -1);
					ToastDialog.showToast(getContext(), "添加成功!");
				}
			}
		}
	}

}
