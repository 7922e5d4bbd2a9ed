package com.belbetra.cm.ui.base;

import cnv.hf.widgets.HFModeActivity;

/**
 * 活动模式基类（启动时的卡车参数界面 Y1_S、Y2_S）：钩子与取控件方法都来自 HFModeActivity。
 */
public class BaseHFModeActivity extends HFModeActivity {
}
