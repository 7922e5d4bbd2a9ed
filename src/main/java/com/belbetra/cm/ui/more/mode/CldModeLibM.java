/*
 * Abstract base for the More page on M.lay. Its adapter shows four fixed rows (user center, car
 * service, tools and setup) and hands each row's layer to an overridable set*Layer hook, which is
 * empty here. It also renders the message badge, moves widgets under an anchor, and dismisses its
 * popup on close; the scroll listener records the scroll state and rechecks the star guide.
 */
package com.belbetra.cm.ui.more.mode;

import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.hy.CldTmsMessageManager;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFWidgetBound;

/**
 * "更多"页面基类（界面名"M"）：四组列表——个人中心、车主服务、工具箱、设置，
 * 每组的内容由子类的set*Layer填写。
 */
public abstract class CldModeLibM extends BaseHFModeFragment {

    /** 列表的组 */
    protected static final int GROUP_USER_CENTER = 0;
    protected static final int GROUP_CAR_SERVICE = 1;
    protected static final int GROUP_TOOLS = 2;
    protected static final int GROUP_SETUP = 3;

    protected HFButtonWidget btnLeft, btnRight;
    protected HFLabelWidget lblUpdate, lblLogin;
    protected HFImageWidget imgUpdate1, imgLeft1, imgRight1, imgHeadPortrait;
    protected HFExpandableListWidget mListMore;
    /** 标题栏高度 */
    protected int titleHeight;
    /** 列表滚动状态（AbsListView.OnScrollListener.SCROLL_STATE_*） */
    protected int mScrollState;
    /**
     * Dismissed in onClose if it is set, so a subclass that shows a popup does not have to close
     * it itself.
     */
    protected PopupWindow popWin;

    @Override
    protected String getModeName() {
        return "M.lay";
    }

    /** 个人中心 */
    protected void setUserCenterLayer(HFLayerWidget layer) {
    }

    /** 车主服务 */
    protected void setCarServiceLayer(HFLayerWidget layer) {
    }

    /** 工具箱 */
    protected void setToolsLayer(HFLayerWidget layer) {
    }

    /** 设置 */
    protected void setSetUpLayer(HFLayerWidget layer) {
    }

    /** 恒星认证引导层 */
    protected void checkShowStarGuide() {
    }

    /** 重新填写列表 */
    protected void updateListView() {
        // Does nothing until mListMore is assigned.
        if (mListMore != null) {
            mListMore.notifyDataChanged();
        }
    }

    /** 标题栏消息按钮上的新消息数 */
    protected void updateMsgCount() {
        // The count is the size of the sticky-note message cache at the time of the call.
        int count = CldTmsMessageManager.getInstance().stickyNoteCacheMessage().size();
        if (lblUpdate != null) {
            // Capped for display, so 150 messages show as 99; a count of zero hides both the
            // number label and the dot image.
            lblUpdate.setText(count > 99 ? "99" : String.valueOf(count));
            lblUpdate.setVisible(count > 0);
        }
        if (imgUpdate1 != null) {
            imgUpdate1.setVisible(count > 0);
        }
    }

    protected void showProgress(String msg) {
        CldProgress.showProgress(msg, null);
    }

    /** target移到anchor之下offset处 */
    protected void resetWidgetTop(int offset, HFBaseWidget anchor, HFBaseWidget target) {
        if (anchor == null || target == null) {
            return;
        }
        HFWidgetBound bound = target.getBound();
        // Anchor top 40 with offset 10 gives the target a top of 50; a null widget leaves
        // everything unchanged.
        bound.setTop(anchor.getBound().getTop() + offset);
        target.setBound(bound);
    }

    @Override
    protected boolean onClose() {
        if (popWin != null) {
            // Dismissed before the framework close runs.
            popWin.dismiss();
        }
        return super.onClose();
    }

    /** 四组列表：每组一行，由set*Layer填写 */
    public class HMIMoreAdapter implements HFExpandableListWidget.HFExpandableAdapterWidget {

        @Override
        public int getGroupCount() {
            // Fixed to the four GROUP_* rows; the group index equals the constant, so index 2 goes
            // to setToolsLayer.
            return 4;
        }

        @Override
        public int getChildCount(int group) {
            // No children; every row is a single group layer.
            return 0;
        }

        @Override
        public View getGroupData(int group, View row) {
            HFLayerWidget layer = (HFLayerWidget) row;
            switch (group) {
                case GROUP_USER_CENTER:
                    setUserCenterLayer(layer);
                    break;
                case GROUP_CAR_SERVICE:
                    setCarServiceLayer(layer);
                    break;
                case GROUP_TOOLS:
                    setToolsLayer(layer);
                    break;
                case GROUP_SETUP:
                    setSetUpLayer(layer);
                    break;
                default:
                    // Indices outside 0..3 are returned unchanged.
                    break;
            }
            // The same layer is returned, filled in place by the hook.
            return layer;
        }

        @Override
        public View getChildData(int group, int child, View row) {
            return row;
        }
    }

    /** 点组的标题不展开（各组没有子项） */
    public class HMIListGroupClickListener implements HFExpandableListWidget.HFOnListGroupClickInterface {
        @Override
        public void OnClick(HFBaseWidget list, HFLayerWidget row, int groupIndex) {
        }
    }

    /** 记下滚动状态，刷新恒星引导层 */
    public class MoreScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Stored before the guide check, so overrides of checkShowStarGuide can read the new
            // state.
            mScrollState = scrollState;
            checkShowStarGuide();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
