// Stand-in for the engine's widget framework (cnv.hf.widgets): a list over a real
// ExpandableListView. Its rows are layers the adapter fills; pull-to-refresh is a header and a
// footer layer, a tap on either starting the refresh.
package cnv.hf.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/** 列表控件 */
public class HFExpandableListWidget extends HFBaseWidget {

    /** 列表数据 */
    public interface HFExpandableAdapterWidget {
        int getGroupCount();

        int getChildCount(int group);

        /** row is the group's HFLayerWidget row; returns the filled row. */
        View getGroupData(int group, View row);

        View getChildData(int group, int child, View row);
    }

    /** 列表项点击 */
    public interface HFOnListGroupClickInterface {
        void OnClick(HFBaseWidget list, HFLayerWidget row, int groupIndex);
    }

    /** 列表项长按 */
    public interface HFOnItemLongClickListener {
        void onItemLongClick(View view, boolean checked, int position, int id);
    }

    /** 上拉、下拉刷新 */
    public interface OnPullGestureListener {
        void onBegin(View view);

        void onRefresh(View view);

        void onFinish(View view);

        void onFlingStop(View view);

        void onTouchScroll(View view, int state);
    }

    private HFExpandableAdapterWidget mAdapter;
    private int[] mGroupMapping;
    private final HFLayerWidget mHeader, mFooter;
    private OnPullGestureListener mHeaderListener, mFooterListener;
    private boolean mHeaderShown, mFooterShown;
    private final Adapter mListAdapter = new Adapter();

    public HFExpandableListWidget(Context context, String name) {
        super(context, name, (short) 4, new ExpandableListView(context));
        mHeader = new HFLayerWidget(context, "layHeader");
        mFooter = new HFLayerWidget(context, "layFootor");
        mHeader.setOnClickListener((HFOnWidgetClickInterface) w -> refresh(mHeader, mHeaderListener));
        mFooter.setOnClickListener((HFOnWidgetClickInterface) w -> refresh(mFooter, mFooterListener));
    }

    private ExpandableListView list() {
        return (ExpandableListView) mObject;
    }

    private static void refresh(View view, OnPullGestureListener l) {
        if (l != null) {
            l.onBegin(view);
            l.onRefresh(view);
        }
    }

    /**
     * The engine's list reads its adapter when it is next laid out, after the mode has finished
     * building (or when told the data changed), not inside setAdapter.
     */
    private boolean mReady = true;

    public void setAdapter(HFExpandableAdapterWidget adapter) {
        mAdapter = adapter;
        mReady = false;
        if (list().getExpandableListAdapter() == null) {
            list().setAdapter(mListAdapter);
        } else {
            mListAdapter.notifyDataSetChanged();
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::notifyDataChanged);
    }

    /** false: the list does not take focus itself when laid out, so edit boxes in rows keep it. */
    public void setEnableLayoutChildFocus(boolean enable) {
        list().setItemsCanFocus(!enable);
    }

    public void notifyDataChanged() {
        mReady = true;
        mListAdapter.notifyDataSetChanged();
    }

    /** Which row template each group uses (group i uses template mapping[i]). */
    public void setGroupIndexsMapping(int[] mapping) {
        mGroupMapping = mapping;
    }

    /** Expands a group; -1 expands every group. */
    public void expandGroup(int group) {
        if (group < 0) {
            for (int i = 0; i < mListAdapter.getGroupCount(); i++) {
                list().expandGroup(i);
            }
            return;
        }
        list().expandGroup(group);
    }

    public void setOnGroupClickListener(final HFOnListGroupClickInterface listener) {
        list().setOnGroupClickListener((parent, v, group, id) -> {
            listener.OnClick(this, v instanceof HFLayerWidget ? (HFLayerWidget) v : null, group);
            return false;
        });
    }

    public void setOnItemLongClick(final HFOnItemLongClickListener listener) {
        list().setOnItemLongClickListener((parent, v, position, id) -> {
            listener.onItemLongClick(v, v.isSelected(), position, (int) id);
            return true;
        });
    }

    public void setPullDownEnable(boolean enable) {
        if (enable != mHeaderShown) {
            if (enable) list().addHeaderView(mHeader); else list().removeHeaderView(mHeader);
            mHeaderShown = enable;
        }
    }

    public void setPullUpEnable(boolean enable) {
        if (enable != mFooterShown) {
            if (enable) list().addFooterView(mFooter); else list().removeFooterView(mFooter);
            mFooterShown = enable;
        }
    }

    public void setOnHeaderPullDownListener(OnPullGestureListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFootorPullUpListener(OnPullGestureListener listener) {
        mFooterListener = listener;
    }

    public View getHeaderView() {
        return mHeader;
    }

    public View getFootorView() {
        return mFooter;
    }

    public void onHeaderRefreshComplete() {
        if (mHeaderListener != null) mHeaderListener.onFinish(mHeader);
    }

    public void onFooterRefreshComplete() {
        if (mFooterListener != null) mFooterListener.onFinish(mFooter);
    }

    private class Adapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mAdapter == null || !mReady ? 0 : mAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int group) {
            return mAdapter == null ? 0 : mAdapter.getChildCount(group);
        }

        @Override
        public Object getGroup(int group) {
            return group;
        }

        @Override
        public Object getChild(int group, int child) {
            return child;
        }

        @Override
        public long getGroupId(int group) {
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getGroupTypeCount() {
            int n = 1;
            if (mGroupMapping != null) {
                for (int m : mGroupMapping) n = Math.max(n, m + 1);
            }
            return n;
        }

        @Override
        public int getGroupType(int group) {
            return mGroupMapping != null && group < mGroupMapping.length ? mGroupMapping[group] : 0;
        }

        @Override
        public View getGroupView(int group, boolean expanded, View convert, ViewGroup parent) {
            View row = convert instanceof HFLayerWidget ? convert : new HFLayerWidget(getContext(), "row");
            View v = mAdapter.getGroupData(group, row);
            return v != null ? v : row;
        }

        @Override
        public View getChildView(int group, int child, boolean last, View convert, ViewGroup parent) {
            View row = convert instanceof HFLayerWidget ? convert : new HFLayerWidget(getContext(), "row");
            View v = mAdapter.getChildData(group, child, row);
            return v != null ? v : row;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return true;
        }
    }
}
