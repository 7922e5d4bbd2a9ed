package com.belbetra.cm.ui.navi.mode;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

/**
 * 主地图界面基类
 */
public abstract class CldModeLibA extends BaseHFModeFragment {

    /** 主地图是否为全图（隐藏周边控件）状态 */
    public static boolean mIsAllMap = false;
}
