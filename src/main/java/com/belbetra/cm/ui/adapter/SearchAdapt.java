/*
 * Feeds a ListView of search results in which each element of the backing list is a POI, a bus
 * line or a plain string, and builds one of three row layouts for it. getView picks a display type
 * from the element's class and content and fills that layout. For POIs it then calls childView to
 * draw an expandable grid of sub-POIs, three to a row. Expansion state lives in expandList (row
 * positions as strings) and in the static subMap, which maps the same position strings to the
 * sub-items shown and is shared by every SearchAdapt instance. Clickable views carry a
 * "position;childIndex" tag that onClick parses to plan a route, navigate, open details or call
 * back through OnUpdateActivity, with -1 meaning the row itself. displayBusItem, the number of
 * rows counted before the POIs, shifts both the numbering shown and the indexes passed to the
 * callback.
 */
package com.belbetra.cm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.misc.statistics.CldStatisticUtils;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.view.CustomTextView;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapt extends BaseAdapter implements android.view.View.OnClickListener {
    /**
     * Row objects in display order. getView branches on each element's runtime class
     * (Spec.PoiSpec, Spec.BusLineSpec or String), and an element of any other class leaves all
     * three row containers hidden.
     */
    private List<Object> list = new ArrayList<Object>();
    /**
     * Positions, as decimal strings, of POI rows whose sub-POI grid is open. The "more" bar
     * listener in childView adds and removes entries, and childView reads them to show or hide the
     * grid.
     */
    private List<String> expandList = new ArrayList<String>();
    private Context mCtx = null;
    private LayoutInflater inflater = null;
    private String searchKey = "";
    /**
     * Static, so one map serves every SearchAdapt instance. The key is a row position string and
     * the value is the list childView lays out: at most nine Spec.PoiSpec plus a "查看全部" String, or
     * the full sub-POI list after the grid is tapped. This class never removes keys; collapsing
     * only empties the value list.
     */
    private static Map<String, List<Object>> subMap = new HashMap<String, List<Object>>();
    /**
     * Receives map, sub-POI, bus-line and string-row taps. It must be set before those rows are
     * tapped, because onClick and the row listeners call it directly.
     */
    private CldPoiSearchUtil.OnUpdateActivity mOnUpdateActivity = null;
    /**
     * Passed unchanged as the second argument of CldModeUtils.getPoiDetails when the top area of a
     * POI row is tapped.
     */
    private int type = 0;
    /**
     * When false, the "more" bar stays hidden even for POIs that have sub-POIs, so the grid cannot
     * be opened from the list.
     */
    private boolean isDisplayChild = true;
    /**
     * Controls the per-row action menu and row backgrounds. When false, menu_bottom is hidden,
     * newly inflated rows get a white background, and layout_search is never looked up, so the
     * background rules in getView are skipped.
     */
    private boolean isDisplayMenu = true;
    /**
     * Number of rows at the head of list that come before the numbered POIs. It restarts POI
     * numbering at 1, selects row backgrounds, and is subtracted from positions passed to
     * OnUpdateActivity.
     */
    private int displayBusItem = 0;

    /**
     * @return subMap
     */
    public static Map<String, List<Object>> getSubMap() {
        // Exposes the shared static map itself, so a caller's changes show up in every adapter
        // instance at its next getView.
        return subMap;
    }

    public boolean isDisplayMenu() {
        return isDisplayMenu;
    }

    public void setDisplayMenu(boolean isDisplayMenu) {
        this.isDisplayMenu = isDisplayMenu;
    }

    public int getDisplayBusItem() {
        return displayBusItem;
    }

    public void setDisplayBusItem(int displayBusItem) {
        this.displayBusItem = displayBusItem;
    }

    public List<String> getExpandList() {
        return expandList;
    }

    /**
     * Stores the caller's list object itself, so opening and closing rows later adds and removes
     * entries in that same list.
     */
    public void setExpandList(List<String> expandList) {
        this.expandList = expandList;
    }

    public boolean isDisplayChild() {
        return isDisplayChild;
    }

    /**
     * Read by childView on each getView, so the change takes effect once the list redraws.
     */
    public void setDisplayChild(boolean isDisplayChild) {
        this.isDisplayChild = isDisplayChild;
    }

    public CldPoiSearchUtil.OnUpdateActivity getOnUpdateActivity() {
        return mOnUpdateActivity;
    }

    public void setOnUpdateActivity(CldPoiSearchUtil.OnUpdateActivity mOnUpdateActivity) {
        this.mOnUpdateActivity = mOnUpdateActivity;
    }

    /**
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type 要设置的 type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return searchKey
     */
    public String getSearchKey() {
        return searchKey;
    }

    /**
     * @param searchKey 要设置的 searchKey
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * @return list
     */
    public List<Object> getList() {
        // Returns the live backing list rather than a copy. Callers fill it in place, and because
        // getCount reads its size, they need notifyDataSetChanged afterwards.
        return list;
    }

    /**
     * Keeps the context for resources and for views created at runtime, and caches an inflater
     * from it. list starts empty, so getCount is 0 until the caller fills getList().
     */
    public SearchAdapt(Context mCtx) {
        CldLog.p("初始化初始化初始化初始化初始化");
        this.mCtx = mCtx;
        this.inflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0. getView and onClick read list directly by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 包含子节点
     *
     * @param rootView
     * @param position
     * @param mPoiInfo
     */
    private void childView(View rootView, final int position, final Spec.PoiSpec mPoiInfo) {
        //子节点层
        LinearLayout child_liner = (LinearLayout) rootView.findViewById(R.id.child_liner);
        //更多区域
        RelativeLayout more_relay = (RelativeLayout) rootView.findViewById(R.id.more_relay);
        //箭头
        ImageView img_check = (ImageView) rootView.findViewById(R.id.img_check);
        // The "more" bar appears only when the POI has at least one sub-POI and child display is
        // enabled. mPoiInfo.getSubPois().getPoisList() must be non-null for every POI passed here.
        if (mPoiInfo.getSubPois().getPoisList().size() > 0 && isDisplayChild) {
            more_relay.setVisibility(View.VISIBLE);
        } else {
            more_relay.setVisibility(View.GONE);
        }
        // Rows are recycled, so grid rows left from an earlier position are removed before this
        // position's listener and grid are set up.
        child_liner.removeAllViews();
        // Tapping the bar toggles this position. Closing removes it from expandList and empties
        // its subMap list; opening adds it and stores a fresh sub-list. notifyDataSetChanged then
        // redraws, and the grid below is rebuilt from subMap.
        more_relay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandList.contains(String.valueOf(position))) {
                    expandList.remove(String.valueOf(position));
                    if (subMap.containsKey(String.valueOf(position))) {
                        subMap.get(String.valueOf(position)).clear();
                    }
                } else {
                    expandList.add(String.valueOf(position));
                    List<Object> sublist = new ArrayList<Object>();
                    if (mPoiInfo.getSubPois().getPoisList().size() > 0) {
                        // With more than nine sub-POIs, the first nine are shown and a String is
                        // appended as the last cell. Nine fills exactly three rows, so the String
                        // always lands at an index divisible by three and starts its own row.
                        // Example: 12 sub-POIs give entries 0-8 as POIs and entry 9 as
                        // "查看全部(共12个)".
                        if (mPoiInfo.getSubPois().getPoisList().size() > 9) {
                            sublist.addAll(mPoiInfo.getSubPois().getPoisList().subList(0, 9));
                            sublist.add("查看全部(共" + mPoiInfo.getSubPois().getPoisList().size() + "个)");
                            if (subMap.containsKey(String.valueOf(position))) {
                                subMap.get(String.valueOf(position)).clear();
                            }
                            subMap.put(String.valueOf(position), sublist);
                        } else {
                            sublist.addAll(mPoiInfo.getSubPois().getPoisList());
                            subMap.put(String.valueOf(position), sublist);
                        }
                    }
                    // Counted as a statistics event only when opening, and only while
                    // CldNvStatistics.mbSearch is set.
                    if (CldNvStatistics.mbSearch) {
                        CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_DisplaySubValue");
                    }
                }
                notifyDataSetChanged();
            }
        });
        //实例化TextView,每行中的3个
        TextView poi_child_1 = null, poi_child_2 = null, poi_child_3 = null;
        //先取出之前填充的内容
        child_liner.removeAllViews();
        // The grid is built from subMap, not from mPoiInfo. A collapsed position whose list was
        // emptied therefore adds no rows, even though its key remains.
        if (subMap.containsKey(String.valueOf(position))) {
            String childName = "";
            List<Object> subLists = subMap.get(String.valueOf(position));
            int count = subLists.size();
            for (int i = 0; i < subLists.size(); i++) {
                childName = "";
                boolean isCheckAll = false;//是否查看全部选项
                // A String entry marks the "view all" cell. Spec.PoiSpec entries supply their
                // name, and any other type leaves the name empty.
                if (subLists.get(i) instanceof String) {
                    childName = subLists.get(i).toString();
                    isCheckAll = true;
                } else {
                    if (subLists.get(i) instanceof Spec.PoiSpec) {
                        childName = ((Spec.PoiSpec) subLists.get(i)).getName();
                    }
                }
                // Each index divisible by three inflates a new three-cell row, and indexes i+1 and
                // i+2 fill that row's second and third TextViews. A cell stays INVISIBLE, keeping
                // its space, when the list runs out. Example: 5 entries give a row at i=0 (cells
                // 0, 1, 2) and a row at i=3 (cells 3 and 4, third cell invisible).
                if (i % 3 == 0) {
                    //创建三个子span
                    RelativeLayout child_poi_item = (RelativeLayout) inflater.inflate(R.layout.child_poi_item_layout, null);
                    //将建立好的子view放入大view中
                    child_liner.addView(child_poi_item);
                    //重新定位
                    android.widget.LinearLayout.LayoutParams child_poi_itemParams = (LinearLayout.LayoutParams) child_poi_item.getLayoutParams();
                    //用于控制显示status_child的哪一项:每行子nodo展示
                    LinearLayout sub_liner = (LinearLayout) child_poi_item.findViewById(R.id.sub_liner);
                    //查看全部区域
                    LinearLayout check_liner = (LinearLayout) child_poi_item.findViewById(R.id.check_liner);
                    TextView check_all = (TextView) child_poi_item.findViewById(R.id.check_all);
                    // The view-all row hides the three POI cells and shows only the check_all
                    // text, so it carries no "position;child" tag.
                    if (isCheckAll) {
                        //区别于各子节点，显示查看全部
                        check_liner.setVisibility(View.VISIBLE);
                        sub_liner.setVisibility(View.GONE);
                        check_all.setText(childName);
                    } else {
                        sub_liner.setVisibility(View.VISIBLE);
                        check_liner.setVisibility(View.GONE);
                        //子节点属性
                        poi_child_1 = (TextView) child_poi_item.findViewById(R.id.poi_child_1);
                        poi_child_2 = (TextView) child_poi_item.findViewById(R.id.poi_child_2);
                        poi_child_3 = (TextView) child_poi_item.findViewById(R.id.poi_child_3);
                        poi_child_1.setVisibility(View.VISIBLE);
                        poi_child_2.setVisibility(View.INVISIBLE);
                        poi_child_3.setVisibility(View.INVISIBLE);
                        // Tags encode "position;childIndex" for onClick. The second and third tags
                        // are set in advance; their cells become visible only if entries i+1 and
                        // i+2 exist.
                        poi_child_1.setTag(position + ";" + (i));
                        poi_child_2.setTag(position + ";" + (i + 1));
                        poi_child_3.setTag(position + ";" + (i + 2));
                        poi_child_1.setOnClickListener(this);
                        poi_child_2.setOnClickListener(this);
                        poi_child_3.setOnClickListener(this);
                        poi_child_1.setText(childName);
                    }
                    // Top margin: smallest above the first row, largest above the view-all row,
                    // medium otherwise.
                    if (i == 0) {
                        child_poi_itemParams.topMargin = CldModeUtils.getScaleY(2);
                    } else if (isCheckAll) {
                        child_poi_itemParams.topMargin = CldModeUtils.getScaleY(16);
                    } else {
                        child_poi_itemParams.topMargin = CldModeUtils.getScaleY(10);
                    }
                    // Only the last row gets the large bottom margin. With 10 entries, i=9 gives
                    // 12 >= 10, while i=6 gives 9 < 10.
                    if ((i + 3) >= count) {
                        child_poi_itemParams.bottomMargin = CldModeUtils.getScaleY(30);
                    }
                    child_poi_item.setLayoutParams(child_poi_itemParams);
                } else if (i % 3 == 1) {
                    // Reuses the TextViews captured when this row was inflated one or two indexes
                    // earlier. The only String entry is last and starts its own row, so every row
                    // with a second or third cell came from the POI branch.
                    poi_child_2.setVisibility(View.VISIBLE);
                    poi_child_2.setText(childName);
                } else if (i % 3 == 2) {
                    poi_child_3.setVisibility(View.VISIBLE);
                    poi_child_3.setText(childName);
                }
            }
        }
        if (child_liner != null) {
            // Tapping the open grid area replaces this position's entry with the complete sub-POI
            // list, dropping the nine-item cap and the view-all cell. It reads the existing entry
            // first, so the grid must have been opened at least once.
            child_liner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> sublist = new ArrayList<Object>();
                    if (mPoiInfo.getSubPois().getPoisList().size() > 0) {
                        subMap.get(String.valueOf(position)).clear();
                        sublist.addAll(mPoiInfo.getSubPois().getPoisList());
                        subMap.put(String.valueOf(position), sublist);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // While the grid is open the bar's bottom margin is removed. The first time, the layout's
        // original margin is saved in the view's tag under R.id.more_relay, so a later collapse,
        // even on a recycled view, can restore it.
        if (expandList.contains(String.valueOf(position))) {
            child_liner.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams more_relayParams = (LinearLayout.LayoutParams) more_relay.getLayoutParams();
            if (more_relay.getTag(R.id.more_relay) == null) {
                more_relay.setTag(R.id.more_relay, more_relayParams.bottomMargin);
            }
            more_relayParams.bottomMargin = 0;
            more_relay.setLayoutParams(more_relayParams);
            // The arrow switches between two HFModesManager drawable ids for the open and closed
            // states.
            HFModesManager.setDrawable(img_check, 44510);
        } else {
            child_liner.setVisibility(View.GONE);
            if (more_relay.getTag(R.id.more_relay) != null) {
                LinearLayout.LayoutParams more_relayParams = (LinearLayout.LayoutParams) more_relay.getLayoutParams();
                more_relayParams.bottomMargin = (Integer) more_relay.getTag(R.id.more_relay);
                more_relay.setLayoutParams(more_relayParams);
            }
            HFModesManager.setDrawable(img_check, 44500);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates only when no recycled view is supplied. The white background for menu-less
        // lists is therefore applied only at inflation time.
        if (view == null) {
            view = inflater.inflate(R.layout.search_list_item_layout, null);
            if (!isDisplayMenu) {
                //无操作菜单设置背景色
                view.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
            }
        }
        //展示poi信息和地图，开始，到达
        LinearLayout havachilds_poi = (LinearLayout) view.findViewById(R.id.havachilds_poi);
        //展示特色餐饮信息和地图，开始，到达
        LinearLayout special_food_1 = (LinearLayout) view.findViewById(R.id.special_food_1);
        //展示公交线路等
        LinearLayout route_item = (LinearLayout) view.findViewById(R.id.route_item);
        LinearLayout layout_search = null;
        // Rounded background of the row container: the last position gets the closing shape,
        // position 1 gets the middle shape when displayBusItem is at least 3, and other rows get
        // the default. Cases 3 and 4 below may override this.
        if (isDisplayMenu) {
            layout_search = (LinearLayout) view.findViewById(R.id.layout_search);
            if (position != (getCount() - 1)) {
                if (displayBusItem >= 3 && position == 1) {
                    layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.middle_bg));
                } else {
                    layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.all_circle));
                }
            } else {
                layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.all_circle_last));
            }
        }
        // All three containers are hidden first because a recycled view may still show another
        // display type's layout; the chosen case then shows one.
        havachilds_poi.setVisibility(View.GONE);
        special_food_1.setVisibility(View.GONE);
        route_item.setVisibility(View.GONE);
        int displayType = 0;
        String poiName = "", price = "", distrcitName = "", activity = "", tag = "";
        boolean hasGroup = false, book_button = false;
        float rating = 0;
        int typeCode = 0;
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        int distance = 0;
        if (list.get(position) instanceof Spec.PoiSpec) { //poi节点 和 特色餐饮 节点
            Spec.PoiSpec mPoiInfo = (Spec.PoiSpec) list.get(position);
            poiName = mPoiInfo.getName();
            // POI names get a 1-based number counted from the first row after the leading
            // displayBusItem rows. Example: displayBusItem 2 at position 2 gives "1.name"; a
            // position below displayBusItem gets no number.
            if (!TextUtils.isEmpty(poiName) && (position - displayBusItem) >= 0) {
                poiName = (position - displayBusItem + 1) + "." + poiName;
            }
            distrcitName = mPoiInfo.getAddress();
            distance = mPoiInfo.getDistance();
            int distance_x = mPoiInfo.getXy().getX();
            int distance_y = mPoiInfo.getXy().getY();
            point.setX(distance_x);
            point.setY(distance_y);
            Spec.DeepInfo mDeepInfo = mPoiInfo.getDeepInfo();
            typeCode = mPoiInfo.getTypeCode();
            hasGroup = mDeepInfo.getHasGroupBuy();
            rating = mDeepInfo.getRating();
            price = mDeepInfo.getPrice();
            mDeepInfo.getBookName();
            activity = mDeepInfo.getActivity();
            tag = mDeepInfo.getTag();
            mDeepInfo.getTheaterReservation();
            mDeepInfo.getCanPark();
            mDeepInfo.getRestaurantReservation();
            book_button = mDeepInfo.getBookButton();
            CldPoiSearchUtil.isHotel(mPoiInfo.getTypeCode());
            // Any rating, tag, price or activity text selects the richer layout (type 2);
            // otherwise the plain POI layout (type 1) is used.
            if (rating > 0 || !TextUtils.isEmpty(tag) || !TextUtils.isEmpty(price) || !TextUtils.isEmpty(activity)) {
                displayType = 2;//带有评级的poi
            } else {
                displayType = 1;//纯poi
            }
        } else if (list.get(position) instanceof Spec.BusLineSpec) {
            displayType = 3;//公共线路列表
        } else if (list.get(position) instanceof String) {
            // Strings beginning with "点击" become the type 5 row with white backgrounds; any other
            // String becomes the type 4 row.
            if (list.get(position).toString().startsWith("点击")) {
                displayType = 5;//点击搜索更多
                view.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
                if (layout_search != null) {
                    layout_search.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
                }
            } else {
                displayType = 4;//公交视图
            }
        }
        switch (displayType) {
            case 1: {
                havachilds_poi.setVisibility(View.VISIBLE);
                ImageView img_counp = (ImageView) havachilds_poi.findViewById(R.id.img_counp);
                ImageView img_book = (ImageView) havachilds_poi.findViewById(R.id.img_book);
                TextView tvw_distance = (TextView) havachilds_poi.findViewById(R.id.tvw_distance);
                tvw_distance.setText(CldModeUtils.getDistanceByLoc(distance, false));
                final CustomTextView tvw_poi_name = (CustomTextView) havachilds_poi.findViewById(R.id.tvw_poi_name);
                TextView tvw_address = (TextView) havachilds_poi.findViewById(R.id.tvw_address);
                TextView tvw_map = (TextView) havachilds_poi.findViewById(R.id.tvw_map);
                final LinearLayout here_liner = (LinearLayout) havachilds_poi.findViewById(R.id.here_liner);
                final LinearLayout map_liner = (LinearLayout) havachilds_poi.findViewById(R.id.map_liner);
                final LinearLayout navi_liner = (LinearLayout) havachilds_poi.findViewById(R.id.navi_liner);
                final RelativeLayout top_relay = (RelativeLayout) havachilds_poi.findViewById(R.id.top_relay);
                RelativeLayout menu_bottom = (RelativeLayout) havachilds_poi.findViewById(R.id.menu_bottom);

                ImageView img_here = (ImageView) havachilds_poi.findViewById(R.id.img_here);
                HFModesManager.setDrawable(img_here, 43050);
                ImageView img_map = (ImageView) havachilds_poi.findViewById(R.id.img_map);
                HFModesManager.setDrawable(img_map, 43010);
                ImageView img_navi = (ImageView) havachilds_poi.findViewById(R.id.img_navi);
                HFModesManager.setDrawable(img_navi, 40870);
                tvw_poi_name.setText(poiName);
                tvw_address.setText(distrcitName);
                // The booking icon shows only for a hotel type code whose deep info also has the
                // book button flag. Otherwise its width is dropped from the layout sum.
                boolean isHotel = CldPoiSearchUtil.isHotel(typeCode) && book_button;
                CldModeUtils.measureView(tvw_distance);
                CldModeUtils.measureView(img_counp);
                CldModeUtils.measureView(img_book);
                CldModeUtils.measureView(tvw_poi_name);
                //屏幕宽度
                int screenWidth = HFModesManager.getScreenWidth();
                //距离耗费宽度
                int distanceWidth = tvw_distance.getMeasuredWidth() + 2 * CldModeUtils.getScaleX(10);
                //优惠图标耗费宽度
                int counpWidth = img_counp.getMeasuredWidth();
                //预定图标耗费宽度
                int bookWidth = img_book.getMeasuredWidth();
                //显示内容要占用的宽度
                int hpoiNameWidth = CldModeUtils.getStringWidth(mCtx, poiName, (int) Math.ceil(tvw_poi_name.getTextSize()), 0);
                if (isHotel) {
                    img_book.setVisibility(View.VISIBLE);
                } else {
                    img_book.setVisibility(View.GONE);
                    bookWidth = 0;
                }
                // The coupon icon adds its measured width plus an 8-unit scaled gap when shown,
                // and counts zero when hidden.
                if (hasGroup) {
                    img_counp.setVisibility(View.VISIBLE);
                    counpWidth = counpWidth + CldModeUtils.getScaleX(8);
                } else {
                    img_counp.setVisibility(View.GONE);
                    counpWidth = 0;
                }
                if (!isDisplayMenu) {
                    menu_bottom.setVisibility(View.GONE);
                }
                HFModesManager.setDrawable(img_book, 45080);
                HFModesManager.setDrawable(img_counp, 45020);
                // Every action view in this row shares the tag "position;-1", where -1 tells
                // onClick that the row itself was tapped rather than a sub-POI.
                top_relay.setOnClickListener(this);
                top_relay.setTag(position + ";" + (-1));
                here_liner.setTag(position + ";" + (-1));
                map_liner.setTag(position + ";" + (-1));
                navi_liner.setTag(position + ";" + (-1));
                here_liner.setOnClickListener(this);
                map_liner.setOnClickListener(this);
                navi_liner.setOnClickListener(this);
                //poi信息
                Spec.PoiSpec mPoiInfo = (Spec.PoiSpec) list.get(position);
                //可以显示poi名称的宽度
                int poiWidth = screenWidth - distanceWidth -
                        (bookWidth + counpWidth + 2 * CldModeUtils.getScaleX(10)) - CldModeUtils.getScaleX(24)
                        - CldModeUtils.getScaleX(56);
                LinearLayout.LayoutParams poi_nameParams = (LinearLayout.LayoutParams) tvw_poi_name.getLayoutParams();
                // The name view's width is the smaller of the measured text width and the space
                // left over. That space is the screen width minus the distance text and its
                // padding, the visible icons and their padding, and fixed scaled margins of 24 and
                // 56. Example: with no coupon and no hotel booking, both icon widths are 0 and the
                // name gets more room.
                if (poiWidth < hpoiNameWidth) {
                    poi_nameParams.width = poiWidth;
                } else {
                    poi_nameParams.width = hpoiNameWidth;
                }
                tvw_poi_name.setLayoutParams(poi_nameParams);
                // The sub-POI grid and the "more" bar sit inside havachilds_poi, so it is passed
                // as childView's root.
                childView(havachilds_poi, position, mPoiInfo);
                //判断是否支持E码显示
                if (CldNvBaseEnv.isEMode()) {
                    // In E mode the map action's text becomes the POI's x/y converted by
                    // cld2Kcode; otherwise the text is not set here.
                    String kcode = CldCoordinateConvert.cld2Kcode(CldNvBaseEnv.getHpSysEnv(), point);
                    //有e码设置信息
                    tvw_map.setText(kcode);
                }
                break;
            }
            case 2: {
                special_food_1.setVisibility(View.VISIBLE);
                ImageView img_counp1 = (ImageView) special_food_1.findViewById(R.id.img_counp);
                ImageView img_book1 = (ImageView) special_food_1.findViewById(R.id.img_book);
                HFModesManager.setDrawable(img_book1, 45080);
                HFModesManager.setDrawable(img_counp1, 45020);
                TextView tvw_distance1 = (TextView) special_food_1.findViewById(R.id.tvw_distance);
                tvw_distance1.setText(CldModeUtils.getDistanceByLoc(distance, false));
                TextView tvw_poiname = (TextView) special_food_1.findViewById(R.id.tvw_poi_name);
                TextView tvw_address1 = (TextView) special_food_1.findViewById(R.id.tvw_address);
                RelativeLayout top_relay1 = (RelativeLayout) special_food_1.findViewById(R.id.top_relay);
                top_relay1.setOnClickListener(this);
                TextView tvw_map1 = (TextView) special_food_1.findViewById(R.id.tvw_map);
                TextView tvw_here = (TextView) special_food_1.findViewById(R.id.tvw_here);
                LinearLayout here_liner1 = (LinearLayout) special_food_1.findViewById(R.id.here_liner);
                LinearLayout map_liner1 = (LinearLayout) special_food_1.findViewById(R.id.map_liner);
                LinearLayout navi_liner1 = (LinearLayout) special_food_1.findViewById(R.id.navi_liner);

                LinearLayout assess_liner = (LinearLayout) special_food_1.findViewById(R.id.assess_liner);
                LinearLayout discount_liner = (LinearLayout) special_food_1.findViewById(R.id.discount_liner);
                RelativeLayout menu_bottom1 = (RelativeLayout) special_food_1.findViewById(R.id.menu_bottom);

                ImageView img_here1 = (ImageView) special_food_1.findViewById(R.id.img_here);
                HFModesManager.setDrawable(img_here1, 43050);
                ImageView img_map1 = (ImageView) special_food_1.findViewById(R.id.img_map);
                HFModesManager.setDrawable(img_map1, 43010);
                ImageView img_navi1 = (ImageView) special_food_1.findViewById(R.id.img_navi);
                HFModesManager.setDrawable(img_navi1, 40870);
                if (!isDisplayMenu) {
                    menu_bottom1.setVisibility(View.GONE);
                }
                Spec.PoiSpec mPoiInfo = (Spec.PoiSpec) list.get(position);
                // The star and text views below are created on every call, so the container is
                // emptied first to keep recycled rows from piling up children.
                assess_liner.removeAllViews();
                // The rating line shows for a rating, tag or price; activity text alone shows only
                // the discount line.
                if (rating > 0 || !TextUtils.isEmpty(tag) || !TextUtils.isEmpty(price)) {
                    assess_liner.setVisibility(View.VISIBLE);
                } else {
                    assess_liner.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(activity)) {
                    discount_liner.setVisibility(View.VISIBLE);
                } else {
                    discount_liner.setVisibility(View.GONE);
                }
                //有评分
                if (rating > 0) {
                    //按五颗星显示
                    for (int j = 0; j < 5; j++) {
                        ImageView assessImg = new ImageView(mCtx);
                        //添加到评分布局中
                        assess_liner.addView(assessImg);
                        LinearLayout.LayoutParams assessParams = (LinearLayout.LayoutParams) assessImg.getLayoutParams();
                        // The first four stars get a small right gap and the fifth a wide one that
                        // separates the stars from the tag text.
                        if (j < 4) {
                            assessParams.rightMargin = CldModeUtils.getScaleX(6);
                        } else {
                            assessParams.rightMargin = CldModeUtils.getScaleX(48);
                        }
                        assessParams.width = CldModeUtils.getScaleX(24);
                        assessParams.height = CldModeUtils.getScaleY(24);
                        assessParams.gravity = Gravity.TOP;
                        assessImg.setLayoutParams(assessParams);
                        // Each of the five stars compares the rating with j: full when rating >=
                        // j+1, half when j < rating < j+1, empty otherwise. Example: 3.5 gives
                        // three full, one half and one empty; 3.0 gives three full and two empty.
                        if (j < rating && rating < (j + 1)) {
                            //	半颗星
                            HFModesManager.setDrawable(assessImg, 45070);
                        } else if (rating >= (j + 1)) {
                            //	满星
                            HFModesManager.setDrawable(assessImg, 45060);
                        } else {
                            //	空星
                            HFModesManager.setDrawable(assessImg, 45050);
                        }
                    }
                }
                // The tag text and then the price are added as new views after the stars, each
                // hidden when empty so it takes no space.
                CustomTextView tvw_assess_type = new CustomTextView(mCtx);
                tvw_assess_type.setTextColor(mCtx.getResources().getColor(R.color.six_757575));
                tvw_assess_type.setText(tag);
                if (TextUtils.isEmpty(tag)) {
                    tvw_assess_type.setVisibility(View.GONE);
                } else {
                    tvw_assess_type.setVisibility(View.VISIBLE);
                }
                assess_liner.addView(tvw_assess_type);
                LinearLayout.LayoutParams tvw_assess_typeParams = (LinearLayout.LayoutParams) tvw_assess_type.getLayoutParams();
                tvw_assess_typeParams.rightMargin = CldModeUtils.getScaleX(43);
                tvw_assess_typeParams.gravity = Gravity.TOP;
                tvw_assess_type.setLayoutParams(tvw_assess_typeParams);
                tvw_assess_type.setTextSize(24);
                CustomTextView tvw_value = new CustomTextView(mCtx);
                assess_liner.addView(tvw_value);
                LinearLayout.LayoutParams tvw_valueParams = (LinearLayout.LayoutParams) tvw_value.getLayoutParams();
                tvw_valueParams.gravity = Gravity.CENTER;
                tvw_value.setLayoutParams(tvw_valueParams);
                tvw_value.setTextSize(24);
                tvw_value.setTextColor(mCtx.getResources().getColor(R.color.six_757575));
                if (TextUtils.isEmpty(price)) {
                    tvw_value.setVisibility(View.GONE);
                } else {
                    tvw_value.setText(CldModeUtils.formateName(mCtx, price));
                    tvw_value.setVisibility(View.VISIBLE);
                }
                here_liner1.setOnClickListener(this);
                map_liner1.setOnClickListener(this);
                navi_liner1.setOnClickListener(this);
                top_relay1.setTag(position + ";" + (-1));
                here_liner1.setTag(position + ";" + (-1));
                map_liner1.setTag(position + ";" + (-1));
                navi_liner1.setTag(position + ";" + (-1));

                ImageView imgHere = (ImageView) special_food_1.findViewById(R.id.img_here);
                ImageView imgMap = (ImageView) special_food_1.findViewById(R.id.img_map);
                tvw_poiname.setText(poiName);
                tvw_address1.setText(distrcitName);
                boolean isHotel = CldPoiSearchUtil.isHotel(typeCode) && book_button;
                CldModeUtils.measureView(tvw_distance1);
                CldModeUtils.measureView(img_counp1);
                CldModeUtils.measureView(img_book1);
                CldModeUtils.measureView(tvw_poiname);
                //屏幕宽度
                int screenWidth = HFModesManager.getScreenWidth();
                //距离耗费宽度
                int distanceWidth = tvw_distance1.getMeasuredWidth() + 2 * CldModeUtils.getScaleX(10);
                //优惠图标耗费宽度
                int counpWidth = img_counp1.getMeasuredWidth();
                //预定图标耗费宽度
                int bookWidth = img_book1.getMeasuredWidth();
                //显示内容要占用的宽度
                int hpoiNameWidth = CldModeUtils.getStringWidth(mCtx, poiName, (int) Math.ceil(tvw_poiname.getTextSize()), 0);
                // Same width rule as the plain POI layout: hidden icons count zero, and the name
                // width is capped by the space left.
                if (isHotel) {
                    img_book1.setVisibility(View.VISIBLE);
                } else {
                    img_book1.setVisibility(View.GONE);
                    bookWidth = 0;
                }
                if (hasGroup) {
                    img_counp1.setVisibility(View.VISIBLE);
                    counpWidth = counpWidth + CldModeUtils.getScaleX(8);
                } else {
                    img_counp1.setVisibility(View.GONE);
                    counpWidth = 0;
                }
                //可以显示poi名称的宽度
                int poiWidth = screenWidth - distanceWidth -
                        (bookWidth + counpWidth + 2 * CldModeUtils.getScaleX(10)) - CldModeUtils.getScaleX(24)
                        - CldModeUtils.getScaleX(56);
                LinearLayout.LayoutParams poi_nameParams = (LinearLayout.LayoutParams) tvw_poiname.getLayoutParams();
                if (poiWidth < hpoiNameWidth) {
                    poi_nameParams.width = poiWidth;
                } else {
                    poi_nameParams.width = hpoiNameWidth;
                }
                tvw_poiname.setLayoutParams(poi_nameParams);
                // The discount text is rebuilt on each call for the same reason as the rating
                // line, and its line hides when activity is empty.
                discount_liner.removeAllViews();
                CustomTextView tvw_discount = new CustomTextView(mCtx);
                discount_liner.addView(tvw_discount);
                LinearLayout.LayoutParams tvw_discountParams = (LinearLayout.LayoutParams) tvw_discount.getLayoutParams();
                tvw_discountParams.gravity = Gravity.CENTER;
                tvw_discountParams.rightMargin = CldModeUtils.getScaleX(38);
                tvw_discountParams.leftMargin = CldModeUtils.getScaleX(21);
                tvw_discount.setLayoutParams(tvw_discountParams);
                tvw_discount.setTextSize(24);
                tvw_discount.setTextColor(mCtx.getResources().getColor(R.color.six_757575));
                tvw_discount.setText(CldModeUtils.formateName(mCtx, activity));
                if (TextUtils.isEmpty(activity)) {
                    discount_liner.setVisibility(View.GONE);
                } else {
                    discount_liner.setVisibility(View.VISIBLE);
                }
                // This layout also holds a sub-POI grid, so childView runs with special_food_1 as
                // the root.
                childView(special_food_1, position, mPoiInfo);
                //判断是否支持E码显示
                if (CldNvBaseEnv.isEMode()) {
                    String kcode = CldCoordinateConvert.cld2Kcode(CldNvBaseEnv.getHpSysEnv(), point);
                    //有e码设置信息
                    tvw_map1.setText(kcode);
                }
                break;
            }
            case 3: {
                route_item.setVisibility(View.VISIBLE);
                RelativeLayout top_relay = (RelativeLayout) route_item.findViewById(R.id.top_relay);
                TextView tvw_name = (TextView) route_item.findViewById(R.id.tvw_name);
                LinearLayout check_poi_liner = (LinearLayout) route_item.findViewById(R.id.check_poi_liner);
                top_relay.setVisibility(View.VISIBLE);
                check_poi_liner.setVisibility(View.GONE);
                tvw_name.setVisibility(View.GONE);
                // Bus-line rows refine the background by position. With displayBusItem of 3 or
                // more, position 0 gets the top shape and position 1 the middle. With exactly 2,
                // position 0 gets the top shape and position 1 the bottom shape.
                if (isDisplayMenu) {
                    if (displayBusItem >= 3) {
                        if (position == 0) {
                            layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.circle_top));
                        } else if (position == 1) {
                            layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.mid));
                        }
                    } else if (displayBusItem == 2) {
                        if (position == 0) {
                            layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.circle_top));
                        } else if (position == 1) {
                            layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.circle_bottom_last));
                        }
                    }
                }
                Spec.BusLineSpec mBusLineSpec = (Spec.BusLineSpec) list.get(position);
                if (!TextUtils.isEmpty(mBusLineSpec.getName())) {
                    if (mBusLineSpec.getName().contains("(")) {
                        poiName = mBusLineSpec.getName().substring(0, mBusLineSpec.getName().indexOf("("));
                        if (mBusLineSpec.getName().contains(")")) {
                            distrcitName = CldPoiSearchUtil.subBusLineName(mBusLineSpec.getName());
                        }
                    } else {
                        poiName = mBusLineSpec.getName();
                    }
                } else {
                    poiName = mBusLineSpec.getName();
                }
                String startTime = mBusLineSpec.getStartTime();
                String endTime = mBusLineSpec.getEndTime();
                price = mBusLineSpec.getPrice();
                TextView tvw_value = (TextView) route_item.findViewById(R.id.tvw_value);
                TextView tvw_routename = (TextView) route_item.findViewById(R.id.tvw_routename);
                TextView tvw_address = (TextView) route_item.findViewById(R.id.tvw_address);
                TextView tvw_start_time = (TextView) route_item.findViewById(R.id.tvw_start_time);
                TextView tvw_end_time = (TextView) route_item.findViewById(R.id.tvw_end_time);
                tvw_start_time.setText(CldSearchUtils.formTime(startTime));
                tvw_end_time.setText(CldSearchUtils.formTime(endTime));
                ImageView img_route = (ImageView) route_item.findViewById(R.id.img_route);
                ImageView img_start = (ImageView) route_item.findViewById(R.id.img_start);
                ImageView img_end = (ImageView) route_item.findViewById(R.id.img_end);
                LinearLayout time_liner = (LinearLayout) route_item.findViewById(R.id.time_liner);
                top_relay.setOnClickListener(this);
                top_relay.setTag(position + ";" + (-1));

                HFModesManager.setDrawable(img_end, 45520);
                HFModesManager.setDrawable(img_start, 45510);
                HFModesManager.setDrawable(img_route, 45500);
                tvw_routename.setText(poiName);
                tvw_address.setText(distrcitName);
                // The time line is hidden only when start time, end time and price are all empty.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(price)) {
                    time_liner.setVisibility(View.GONE);
                } else {
                    time_liner.setVisibility(View.VISIBLE);
                }
                // The fare shows as "票价：X 元" unless the price is empty or exactly "0". Example:
                // "2" gives "票价：2 元".
                if (!TextUtils.isEmpty(mBusLineSpec.getPrice()) && !mBusLineSpec.getPrice().equals("0")) {
                    price = "票价：" + mBusLineSpec.getPrice() + " 元";
                    tvw_value.setText(CldModeUtils.formateName(mCtx, price));
                    tvw_value.setVisibility(View.VISIBLE);
                } else {
                    tvw_value.setVisibility(View.GONE);
                }
                top_relay.setTag(position + ";" + (-1));
                top_relay.setOnClickListener(this);
                break;
            }
            case 4: {
                route_item.setVisibility(View.VISIBLE);
                RelativeLayout top_relay1 = (RelativeLayout) route_item.findViewById(R.id.top_relay);
                TextView tvw_name1 = (TextView) route_item.findViewById(R.id.tvw_name);
                TextView tvw_check_poi = (TextView) route_item.findViewById(R.id.tvw_check_poi);
                LinearLayout check_poi_liner1 = (LinearLayout) route_item.findViewById(R.id.check_poi_liner);
                top_relay1.setVisibility(View.GONE);
                check_poi_liner1.setVisibility(View.GONE);
                tvw_check_poi.setVisibility(View.GONE);
                tvw_name1.setVisibility(View.VISIBLE);
                if (isDisplayMenu) {
                    // With displayBusItem of 3 or more, this string row takes the bottom-closing
                    // shape.
                    if (displayBusItem >= 3) {
                        layout_search.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.bottom_last));
                    }
                }
                tvw_name1.setText(list.get(position).toString());
                final String contentStr = tvw_name1.getText().toString();
                // A tap on the whole row sends its text to OnUpdateActivity with the position,
                // child -1 and mode 1, after a statistics event when mbSearch is set.
                route_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CldNvStatistics.mbSearch) {
                            CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_DisplayBusValue");
                        }
                        mOnUpdateActivity.onUpdate(contentStr, position, -1, 1);
                    }
                });
                break;
            }
            case 5: {
                route_item.setVisibility(View.VISIBLE);
                RelativeLayout top_relay2 = (RelativeLayout) route_item.findViewById(R.id.top_relay);
                TextView tvw_name2 = (TextView) route_item.findViewById(R.id.tvw_name);
                LinearLayout check_poi_liner2 = (LinearLayout) route_item.findViewById(R.id.check_poi_liner);
                TextView tvw_check_poi2 = (TextView) route_item.findViewById(R.id.tvw_check_poi);
                ImageView img_check = (ImageView) route_item.findViewById(R.id.img_check);
                HFModesManager.setDrawable(img_check, 44500);
                top_relay2.setVisibility(View.GONE);
                tvw_name2.setVisibility(View.GONE);
                check_poi_liner2.setVisibility(View.VISIBLE);
                tvw_check_poi2.setText(list.get(position).toString());
                final String contentStr2 = tvw_check_poi2.getText().toString();
                // Three nested views send the same callback with mode 2, so a tap anywhere on the
                // row has the same result.
                check_poi_liner2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnUpdateActivity.onUpdate(contentStr2, position, -1, 2);
                    }
                });
                route_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnUpdateActivity.onUpdate(contentStr2, position, -1, 2);
                    }
                });
                tvw_check_poi2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnUpdateActivity.onUpdate(contentStr2, position, -1, 2);
                    }
                });
                break;
            }
            default:
                break;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every view using this listener must carry a "group;child" tag. group indexes list, and
        // child is -1 for row-level actions or a sub-POI index; a tag without ";" or with
        // non-numeric parts throws here.
        String tag = v.getTag().toString();
        String[] tags = tag.split(";");
        int groupIndex = Integer.parseInt(tags[0]);
        int childIndex = Integer.parseInt(tags[1]);
        int poiX = 0;
        int poiY = 0;
        String poiName = "";
        Object mPoiInfo = null;
        String poiId = "";
        // Name, id, navigation coordinates and the statistics route end type are filled only for a
        // Spec.PoiSpec row. For other rows mPoiInfo stays null and poiX and poiY stay 0.
        if (list.get(groupIndex) instanceof Spec.PoiSpec) {
            mPoiInfo = list.get(groupIndex);
            Spec.PoiSpec mPoiSpec = (Spec.PoiSpec) mPoiInfo;
            poiName = mPoiSpec.getName();
            poiId = mPoiSpec.getId();
            poiX = CldModeUtils.getNaviX(mPoiSpec);
            poiY = CldModeUtils.getNaviY(mPoiSpec);
            //poi类型
            CldNvStatistics.mRoute.EndPOIType = mPoiSpec.getTypeCode();
            CldNvStatistics.mRoute.EndSelType = CldNvStatistics.POISELTYPE_SEARCH;
        }

        if (v.getId() == R.id.here_liner) { //去这里
            // Go here: the destination built from the name and navigation coordinates is handed to
            // the route planning page.
            HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
            mDestination.setName(poiName);
            HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
            mHPWPoint.setX(poiX);
            mHPWPoint.setY(poiY);
            mDestination.setPoint(mHPWPoint);
            // 路线规划
            CldUiRouteUtil.jumpHomePageToPlan(mDestination);
            if (CldNvStatistics.mbSearch) {
                CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_GoHereValue");
                //搜索列表中到这里
                CldNvStatistics.POISearch(poiId, 4);
            }
            CldNvStatistics.onEvent("eGoHere_Event", "eGoHere_ListValue");
        } else if (v.getId() == R.id.navi_liner) {  //到这里去 开始导航
            // Navigate: the same destination, but calRoute starts route calculation directly.
            HPRoutePlanAPI.HPRPPosition mDestination = new HPRoutePlanAPI.HPRPPosition();
            mDestination.setName(poiName);
            HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
            mHPWPoint.setX(poiX);
            mHPWPoint.setY(poiY);
            mDestination.setPoint(mHPWPoint);
            CldDriveRouteUtil.calRoute(mDestination); //算路
            if (CldNvStatistics.mbSearch) {
                CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_NaviValue");
                //搜索列表中开始导航
                CldNvStatistics.POISearch(poiId, 5);
            }
        } else if (v.getId() == R.id.top_relay) { //包含公交列表显示
            // Top area: a bus line is passed straight to the callback; anything else opens POI
            // details, with the boolean set by whether mode "B4" exists.
            if (list.get(groupIndex) instanceof Spec.BusLineSpec) {
                Spec.BusLineSpec mBusLineSpec = (Spec.BusLineSpec) list.get(groupIndex);
                mOnUpdateActivity.onUpdate(mBusLineSpec, groupIndex, -1, 1);
            } else {

                if (HFModesManager.existMode("B4")) {
                    CldModeUtils.getPoiDetails(mCtx, type, 0, true, mPoiInfo);
                } else {
                    CldModeUtils.getPoiDetails(mCtx, type, 0, false, mPoiInfo);
                }
                if (CldNvStatistics.mbSearch) { //统计搜索点击详情数据
                    CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_DetailValue");
                    //列表搜索结果点击详情
                    CldNvStatistics.onEvent("ePOIDetail_Event", "ePOIDetail_ListValue");
                    CldNvStatistics.POISearch(poiId, 2);
                    CldNvStatistics.POISerachClass(false);
                    // On the first POI click after a search, the time from
                    // CldStatisticUtils.getSearchResultTime is logged and sent as an event.
                    if (CldStatisticUtils.isFirstClickPOI()) {
                        //点击POI时
                        Long costTime = CldStatisticUtils.getSearchResultTime();
                        CldLog.i("CldStatistic", "click POI cost = " + costTime);
                        CldNvStatistics.onEvent("eSearchResult_Time_Event", costTime.toString());

                    }
                }
            }
        } else if (v.getId() == R.id.map_liner) { //地图上查看
            // The index is shifted by displayBusItem so it counts POI rows only. Example: group 3
            // with two leading rows sends 1.
            mOnUpdateActivity.onUpdate(mPoiInfo, groupIndex - displayBusItem, -1, 1);

            if (CldNvStatistics.mbSearch) {
                CldNvStatistics.onEvent("eSearchPOI_Event", "eSearchPOI_MapValue");
                //搜索列表中查看地图
                CldNvStatistics.POISearch(poiId, 3);
            }
        } else if (v.getId() == R.id.poi_child_1) {//包含子节点
            // Sub-POI cells pass the child index from their tag, which is the entry's position in
            // this row's subMap list.
            mOnUpdateActivity.onUpdate(mPoiInfo, groupIndex - displayBusItem, childIndex, 1);
        } else if (v.getId() == R.id.poi_child_2) {
            mOnUpdateActivity.onUpdate(mPoiInfo, groupIndex - displayBusItem, childIndex, 1);
        } else if (v.getId() == R.id.poi_child_3) {
            mOnUpdateActivity.onUpdate(mPoiInfo, groupIndex - displayBusItem, childIndex, 1);
        }
    }
}
