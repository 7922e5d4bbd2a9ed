/*
 * Base for the route details list. initData builds one row for the start, one for each
 * route-detail item from the guidance engine, and one for the destination; the expandable list
 * shows these rows as groups with no children. When the list asks for a group view, the adapter
 * sets fillingRow and hmi_gvp_position, calls the subclass hook updataContent, then clears
 * fillingRow. During that call, findWidgetById, getLabel and getImage resolve the ids in ROW_IDS
 * to the named widgets inside that row instead of the screen, so subclass code can use the same id
 * lookups to fill a row.
 */
package com.belbetra.cm.ui.navi.mode;

import android.content.Context;
import android.os.Message;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.route.CldBaseRDBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPGuidanceAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线详情（过程-路线规划结果视图）基类：起点、每段行驶（动作、距离）、终点的列表。
 * 填某一行时（updataContent），按id取到的控件是该行里的控件。
 */
public abstract class CldModeBaseA21 extends BaseHFModeFragment {

	protected static final int WIDGET_ID_BTN_BACK = 1;
	protected static final int WIDGET_ID_LIST = 2;
	/** 行内控件：4名称 5图标 7距离 8道路 9/10/11窄路时的距离、名称、道路 */
	private static final int[] ROW_IDS = { 4, 5, 7, 8, 9, 10, 11 };
	/**
	 * Paired with ROW_IDS by position, so both arrays must keep the same length and order.
	 */
	private static final String[] ROW_NAMES = { "lblName", "imgBGStroke", "lblDistance", "lblStroke",
			"lblTraffic", "lblTraffic1", "lblStroke1" };
	/** 直行图标 */
	private static final int ICON_STRAIGHT = 14200;

	/** 正在填的行 */
	protected int hmi_gvp_position;
	/** 行数（起点、各段、终点） */
	protected int roadNums;
	/**
	 * Holds the start, segment and destination rows in display order; roadNums mirrors its size.
	 */
	private final List<CldBaseRDBean> rows = new ArrayList<CldBaseRDBean>();
	private HFLayerWidget fillingRow = null;

	protected HFBaseWidget.HFOnWidgetClickInterface mClickListener = new HFBaseWidget.HFOnWidgetClickInterface() {
		@Override
		public void onClick(HFBaseWidget sender) {
			if (!onClickPrimary(sender) && sender.getId() == WIDGET_ID_BTN_BACK) {
				HFModesManager.returnMode();
			}
		}
	};

	@Override
	protected String getModeName() {
		return "A21.lay";
	}

	@Override
	protected boolean onInit() {
		initData();
		initControls();
		setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
			@Override
			public void OnHandleMessage(Context context, Message msg) {
				onHanderPrimaryMsg(context, msg);
			}
		});
		return super.onInit();
	}

	/** 按当前路线生成各行 */
	protected void initData() {
		rows.clear();
		String start = CldRoute.getStart().uiName;
		// Every row, including start and end, carries the start name as its first field and the
		// straight icon.
		rows.add(new CldBaseRDBean(start, start, "", ICON_STRAIGHT));
		int num = CldGuide.getNumOfRouteDetailItem();
		for (int i = 0; i < num; i++) {
			HPGuidanceAPI.HPGDRDInfo item = CldGuide.getRouteDetailItem(i);
			// Each segment's length is formatted by formateTime; for example, three detail items
			// give five rows.
			rows.add(new CldBaseRDBean(start, "直行至" + item.getName(),
					CldDriveRouteUtil.formateTime(item.getLength()), ICON_STRAIGHT));
		}
		rows.add(new CldBaseRDBean(start, CldRoute.getDestination().uiName, "", ICON_STRAIGHT));
		// The adapter's group count comes from roadNums, so it is set only after the rows are
		// complete.
		roadNums = rows.size();
	}

	@Override
	protected boolean initControls() {
		bindControl(WIDGET_ID_BTN_BACK, "btnLeft", mClickListener);
		bindControl(WIDGET_ID_LIST, "ListDetails");
		HFExpandableListWidget list = (HFExpandableListWidget) findWidgetById(WIDGET_ID_LIST);
		list.setAdapter(new HFExpandableListWidget.HFExpandableAdapterWidget() {
			@Override
			public int getGroupCount() {
				return roadNums;
			}

			@Override
			public View getGroupData(int index, View view) {
				// The view passed in must be a row layer, because lookups for the row ids search
				// inside it.
				fillingRow = (HFLayerWidget) view;
				hmi_gvp_position = index;
				updataContent(rows.get(index));
				// Cleared after filling, so later lookups fall back to the screen's own widgets.
				fillingRow = null;
				return view;
			}

			@Override
			public int getChildCount(int group) {
				return 0;
			}

			@Override
			public View getChildData(int group, int child, View view) {
				return null;
			}
		});
		return true;
	}

	/** 填第hmi_gvp_position行 */
	protected void updataContent(CldBaseRDBean bean) {
	}

	@Override
	public HFBaseWidget findWidgetById(int id) {
		if (fillingRow != null) {
			for (int i = 0; i < ROW_IDS.length; i++) {
				// For example, id 7 while a row is being filled maps to lblDistance in that row;
				// ids outside ROW_IDS go to the screen even while filling.
				if (ROW_IDS[i] == id) {
					return fillingRow.findWidgetByName(ROW_NAMES[i]);
				}
			}
		}
		return super.findWidgetById(id);
	}

	@Override
	public HFLabelWidget getLabel(int id) {
		// Going through findWidgetById makes row ids resolve inside the row; the cast expects the
		// widget found there to be a label.
		return fillingRow != null ? (HFLabelWidget) findWidgetById(id) : super.getLabel(id);
	}

	@Override
	public HFImageWidget getImage(int id) {
		return fillingRow != null ? (HFImageWidget) findWidgetById(id) : super.getImage(id);
	}

	/** 子类先处理点击，返回true表示已处理 */
	public boolean onClickPrimary(HFBaseWidget sender) {
		return false;
	}

	/** 子类先处理消息，返回true表示已处理 */
	public boolean onHanderPrimaryMsg(Context context, Message msg) {
		return false;
	}
}
