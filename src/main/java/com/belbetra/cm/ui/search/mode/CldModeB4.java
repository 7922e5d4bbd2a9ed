/*
 * Lets the user pick one of seven fixed categories and runs a nearby search around the point
 * passed in the intent extras "x" and "y". Each category button gets ID 10 plus its array index,
 * so a single click listener maps a button back to its keyword. The result comes back through
 * onGetPoiSearchResult, which closes the progress dialog and then shows a toast or opens B6.
 */
package com.belbetra.cm.ui.search.mode;

import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.nv.api.search.poi.CldPoiNearSearch;
import com.belbetra.nv.api.search.poi.CldPoiNearSearchOption;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.h.R;
import com.belbetra.ols.search.bean.Common;

/**
 * 周边：在一个点（extra "name"、"x"、"y"）周边按类别搜索，有结果时打开周边结果B6
 */
public class CldModeB4 extends BaseHFModeFragment implements OnPoiSearchResultListener {

    private static final int WIDGET_ID_BTN_BACK = 1;
    /** 类别按钮的控件ID从这里起 */
    private static final int WIDGET_ID_BTN_CATEGORY = 10;
    /** 周边类别 */
    private static final String[] CATEGORIES = { "加油站", "停车场", "汽修", "物流园", "配货站", "餐饮", "酒店" };

    /**
     * The center is read as an int extra, defaulting to 0 when missing, and widened to long for
     * the search option.
     */
    private long centerX;
    private long centerY;

    @Override
    protected String getModeName() {
        return "B4.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        centerX = getIntent().getIntExtra("x", 0);
        centerY = getIntent().getIntExtra("y", 0);
        HFLabelWidget lblTitle = getLabel("lblTitle");
        lblTitle.setText(getIntent().getStringExtra("name") + "附近");
        HFBaseWidget.HFOnWidgetClickInterface listener = new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                if (sender.getId() == WIDGET_ID_BTN_BACK) {
                    HFModesManager.returnMode();
                } else {
                    // Any ID other than back is treated as a category button, so button IDs must
                    // stay in the category range for the array index to be valid.
                    searchNear(CATEGORIES[sender.getId() - WIDGET_ID_BTN_CATEGORY]);
                }
            }
        };
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", listener);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // The layout must contain buttons named btnCategory0 through btnCategory6, one per
            // category; each button's text is set from the array.
            bindControl(WIDGET_ID_BTN_CATEGORY + i, "btnCategory" + i, listener);
            HFButtonWidget btn = getButton(WIDGET_ID_BTN_CATEGORY + i);
            btn.setText(CATEGORIES[i]);
        }
        return true;
    }

    /** 周边搜索第一页 */
    private void searchNear(String keyword) {
        // The progress dialog shown here is closed in onGetPoiSearchResult.
        CldProgress.showProgress(R.string.search_loading, null);
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.keyword = keyword;
        option.x = centerX;
        option.y = centerY;
        option.sortType = Common.SortType.SORT_BY_DEFAULT;
        // Page 0, with the shared page size from CldPoiSearchUtil, requests the first page of
        // results.
        option.pageNum = 0;
        option.pageCapacity = CldPoiSearchUtil.getPagecapacity();
        // The listener is registered before the search starts, so the result cannot arrive
        // unheard.
        CldPoiNearSearch.getInstance().setPoiSearchListner(this);
        CldPoiNearSearch.getInstance().searchNearby(option);
    }

    @Override
    public void onGetPoiSearchResult(final int errorCode, final CldPoiResult result) {
        // The progress dialog is closed before the activity check, so it does not stay up after
        // the fragment detaches.
        CldProgress.cancelProgress();
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorCode != 0) {
                    Toast.makeText(getContext(), getString(R.string.common_network_abnormal), Toast.LENGTH_SHORT).show();
                } else if (result.getPoisList().isEmpty()) {
                    Toast.makeText(getContext(), getString(R.string.searchnoresult), Toast.LENGTH_SHORT).show();
                } else {
                    HFModesManager.createMode(CldModeB6.class);
                }
            }
        });
    }
}
