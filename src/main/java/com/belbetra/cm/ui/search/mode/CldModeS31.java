/*
 * Binds the prompt label of the S31 layout and fills it with the no-result string resource.
 */
package com.belbetra.cm.ui.search.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.nv.h.R;

/**
 * 搜索无结果：提示没有找到相关结果，点返回回到输入界面
 */
public class CldModeS31 extends BasePlainModeFragment {

    private static final int WIDGET_ID_LBL_PROMPT = 2;

    public CldModeS31() {
        super("S31.lay", null);
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        bindControl(WIDGET_ID_LBL_PROMPT, "lblPrompt");
        // getLabel is used without a null check, so S31.lay must contain lblPrompt.
        getLabel(WIDGET_ID_LBL_PROMPT).setText(getString(R.string.searchnoresult));
        return true;
    }
}
