/*
 * Shows the keyword search results held by the CldPoiSearch singleton as one list: bus lines
 * first, then the POIs of the most recently fetched page, then an optional load-more row. Row
 * clicks come back from SearchAdapt through onUpdate. A click either fetches the next page, shows
 * a bus line's details in P3, hands a POI to a pending selection callback, or opens B52. A
 * next-page result arrives through onGetPoiSearchResult and refills the list on the UI thread. The
 * screen registers itself as the singleton's single result listener, so it registers again on
 * re-entry and before each next-page search.
 */
package com.belbetra.cm.ui.search.mode;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.adapter.SearchAdapt;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.route.mode.CldModeP3;
import com.belbetra.cm.ui.route.util.CldSearchBusLineUtil;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearch;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.search.CldSearchResultUtil;
import com.belbetra.nv.api.search.busline.CldBusLineDetailSearchOption;
import com.belbetra.nv.api.search.busline.CldBuslineResult;
import com.belbetra.nv.api.search.busline.CldBuslineSearch;
import com.belbetra.nv.api.search.busline.OnBuslineSearchResultListener;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.api.search.poi.CldPoiSearchOption;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

/**
 * 搜索结果列表：关键字搜索（CldPoiSearch）当前一页的公交线路和POI，用SearchAdapt显示。
 * 地图上查看打开B52，公交线路打开详情P3，"点击加载更多"搜下一页。
 */
public class CldModeB1 extends BaseHFModeFragment implements CldPoiSearchUtil.OnUpdateActivity,
        OnPoiSearchResultListener {

    private static final int WIDGET_ID_BTN_BACK = 1;
    /** 加载更多行的文字（SearchAdapt以"点击"开头识别） */
    private static final String LOAD_MORE = "点击加载更多";

    /**
     * Owns the row list that fillList rebuilds; SearchAdapt reports row clicks back through
     * onUpdate.
     */
    private SearchAdapt mAdapter;
    private String searchKey;

    @Override
    protected String getModeName() {
        return "B1.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        // The search key only labels the title and the adapter; the results are already stored in
        // CldPoiSearch, so nothing is searched here.
        searchKey = getIntent().getStringExtra("searchKey");
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        HFLabelWidget lblTitle = getLabel("lblTitle");
        lblTitle.setText(searchKey);
        mAdapter = new SearchAdapt(getContext());
        mAdapter.setSearchKey(searchKey);
        mAdapter.setOnUpdateActivity(this);
        ListView listView = new ListView(getContext());
        listView.setAdapter(mAdapter);
        ((ViewGroup) getLayer("layList").getObject()).addView(listView);
        fillList();
        // 结果行"开始导航"的算路消息（同B6）：规划成功后开始导航
        setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
            @Override
            public void OnHandleMessage(Context context, Message msg) {
                // On a successful route calculation, the stored search results are cleared before
                // switching to navigation mode 1.
                CldUiRouteUtil.handleCalMsg(getContext(), msg, new Runnable() {
                    @Override
                    public void run() {
                        CldSearchResultUtil.clearSearchResultData();
                        CldModeUtils.enterNaviGationMode(1);
                    }
                });
            }
        });
        return true;
    }

    @Override
    protected boolean onReEnter() {
        // CldPoiSearch keeps one listener, so another screen may have taken it while this one was
        // covered; taking it back here makes later page results refill this list.
        CldPoiSearch.getInstance().setPoiSearchListner(this);
        return super.onReEnter();
    }

    /** 列表：公交线路在前，然后是当前一页的POI，还有下一页时最后一行为加载更多 */
    @SuppressWarnings("unchecked")
    private void fillList() {
        CldPoiSearch search = CldPoiSearch.getInstance();
        Search.SearchResult.Builder result = search.getSearchResult();
        List<Object> list = mAdapter.getList();
        // The list is rebuilt from scratch each time, so rows from an earlier page are dropped and
        // only the newest page shows.
        list.clear();
        list.addAll(result.getBuslinesList());
        // The bus line count tells the adapter how many leading rows are bus lines.
        mAdapter.setDisplayBusItem(result.getBuslinesCount());
        // getPageNum() is the number of pages fetched, so minus one is the newest page. Before any
        // page is fetched the index is -1, getPoiList returns null, and only bus lines are listed.
        List<Spec.PoiSpec> pois = (List<Spec.PoiSpec>) search.getPoiList(search.getPageNum() - 1);
        if (pois != null) {
            list.addAll(pois);
            CldPoiSearchOption option = search.getPoiSearchOption();
            // More results remain while pages fetched times page size is below the total. With 8
            // per page and a total of 20, after one page 8 < 20 adds the row; after three pages 24
            // is not below 20, so no row is added.
            if (search.getPageNum() * option.pageCapacity < result.getCount()) {
                list.add(LOAD_MORE);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate(Object obj, int groupIndex, int childIndex, int type) {
        // Type 2 comes from the load-more row. Any other type is dispatched by the clicked
        // object's class, so a plain String row with another type does nothing.
        if (type == 2) {
            // 搜下一页
            CldPoiSearch.getInstance().setPoiSearchListner(this);
            CldPoiSearchOption option = CldPoiSearch.getInstance().getPoiSearchOption();
            // The page count doubles as the next zero-based page index. After one page it is 1, so
            // with 8 per page the request starts at item 8, and searchJustPOI keeps the earlier
            // pages.
            option.pageNum = CldPoiSearch.getInstance().getPageNum();
            CldPoiSearch.getInstance().searchJustPOI(option);
        } else if (obj instanceof Spec.BusLineSpec) {
            showBusLine((Spec.BusLineSpec) obj);
        } else if (obj instanceof Spec.PoiSpec) {
            Spec.PoiSpec poi = (Spec.PoiSpec) obj;
            // 选点（常用地点、家、公司、反馈等）：有等待的选点回调时把点交给它
            if (CldPoiSearchUtil.onPoiSelected(new PoiSelectedBean(CldModeUtils.getNaviX(poi),
                    CldModeUtils.getNaviY(poi), poi.getName()))) {
                return;
            }
            Intent intent = new Intent(getContext(), CldModeB52.class);
            intent.putExtra("position", groupIndex);
            HFModesManager.createMode(intent);
        }
    }

    /** 取公交线路详情后打开P3 */
    private void showBusLine(Spec.BusLineSpec busLine) {
        // The listener is set on the shared bus line search before the request, replacing any
        // earlier listener.
        CldBuslineSearch.getInstance().setOnBuslineSearchResultListener(new OnBuslineSearchResultListener() {
            @Override
            public void onGetBuslineSearchResult(int error, final CldBuslineResult result) {
                // The result may arrive after the fragment has left its activity; in that case it
                // is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Success needs error code 0, a result and at least one line. It is worked out on
                // the callback thread and acted on in the UI-thread runnable.
                final boolean ok = error == 0 && result != null && result.getBuslines().size() > 0;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // The first returned line is stored in CldSearchBusLineUtil before P3
                            // is created.
                            CldSearchBusLineUtil.getInstance().setmBusLineSpec(result.getBuslines().get(0));
                            HFModesManager.createMode(CldModeP3.class);
                        } else {
                            Toast.makeText(getContext(), "获取公交线路失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        CldBusLineDetailSearchOption option = new CldBusLineDetailSearchOption();
        option.id = busLine.getId();
        CldBuslineSearch.getInstance().searchBusLineDetail(option);
    }

    @Override
    public void onGetPoiSearchResult(int errorCode, CldPoiResult result) {
        // The error code is not checked; fillList reruns on the UI thread with whatever the
        // singleton now holds.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillList();
            }
        });
    }
}
