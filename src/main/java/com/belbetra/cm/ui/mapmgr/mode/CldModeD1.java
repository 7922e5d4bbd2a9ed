/*
 * Plain mode fragment that hands its base the layout D1.lay and title.
 */
package com.belbetra.cm.ui.mapmgr.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 离线地图页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeD1 extends BasePlainModeFragment {

    public CldModeD1() {
        super("D1.lay", "离线地图");
    }
}
