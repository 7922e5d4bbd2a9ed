/*
 * Simple pages built from a layout name and an optional title. onInit binds controls before
 * delegating to the framework init, so a subclass that overrides initControls and calls super gets
 * the back button and title bound first. The title label lists the intent extras, and NameRows
 * fills one label per row of a flat list.
 */
package com.belbetra.cm.ui.base;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 最简页面：标题栏返回（btnLeft）；给了标题时，标题（lblTitle）显示标题和调用者传来的参数。
 * 页面只需给出布局名和标题；有更多控件的页面重写 initControls 并先调 super.initControls()。
 * NameRows：只有一层、每行一个名字（lblName）的列表。
 */
public class BasePlainModeFragment extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_LBL_TITLE = 2;

    private final String mLayout;
    private final String mTitle;

    /** title 为 null 时只有返回 */
    protected BasePlainModeFragment(String layout, String title) {
        mLayout = layout;
        mTitle = title;
    }

    @Override
    protected String getModeName() {
        // The layout name is also the mode name that the framework loads.
        return mLayout;
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, getBackName(), new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                onBack();
            }
        });
        // With a null title the label is never bound, so no lblTitle control is looked up.
        if (mTitle != null) {
            bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");
            StringBuilder text = new StringBuilder(mTitle);
            Intent intent = getIntent();
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Each extra adds a line, in the bundle's key order; e.g. title 收藏夹 with extra
                    // from=2 shows 收藏夹 and then from: 2.
                    text.append('\n').append(key).append(": ").append(extras.get(key));
                }
            }
            getLabel(WIDGET_ID_LBL_TITLE).setText(text);
        }
        return true;
    }

    /** 返回按钮的控件名 */
    protected String getBackName() {
        return "btnLeft";
    }

    /** 点返回：回到上一界面 */
    protected void onBack() {
        HFModesManager.returnMode();
    }

    /** 每行显示一个名字（行里的 lblName），没有子项 */
    protected abstract static class NameRows implements HFExpandableListWidget.HFExpandableAdapterWidget {

        /**
         * Subclasses also supply getGroupCount, which NameRows leaves unimplemented.
         */
        protected abstract String getName(int group);

        @Override
        public int getChildCount(int group) {
            return 0;
        }

        @Override
        public View getGroupData(int group, View row) {
            // Rows must be HFLayerWidget layers that contain a lblName label, otherwise the cast
            // or the setText call fails.
            HFLabelWidget lbl = (HFLabelWidget) ((HFLayerWidget) row).findWidgetByName("lblName");
            lbl.setText(getName(group));
            return row;
        }

        @Override
        public View getChildData(int group, int child, View row) {
            return row;
        }
    }
}
