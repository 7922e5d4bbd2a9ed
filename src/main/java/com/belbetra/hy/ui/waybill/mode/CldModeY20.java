/*
 * One list page serves two pickers chosen by the intent extra type. The value "1" shows payment
 * methods; any other value, including a missing one, shows return reasons.
 */
package com.belbetra.hy.ui.waybill.mode;

import android.app.Activity;
import android.content.Intent;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeActivity;

/**
 * 选择付款方式（type "1"，结果 "pay"）或退货原因（type "2"，结果 "return"）；当前值（costname/returnname）标为已选
 */
public class CldModeY20 extends HFModeActivity {

    private static final String[] PAYS = {"现金", "微信", "支付宝", "银行转账"};
    private static final String[] REASONS = {"客户原因", "货物破损", "数量不符", "其他"};

    @Override
    protected String getModeName() {
        return "Y20.lay";
    }

    @Override
    protected boolean onInit() {
        final boolean isPay = "1".equals(getIntent().getStringExtra("type"));
        final String[] items = isPay ? PAYS : REASONS;
        String cur = getIntent().getStringExtra(isPay ? "costname" : "returnname");
        HFBaseWidget.HFOnWidgetClickInterface l = new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget w) {
                if (w.getId() > 0) {
                    // Item widgets have ids 1 to n, so id minus one indexes the array. For
                    // example, tapping btnItem3 in pay mode returns 支付宝 under the "pay" key. The
                    // back button has id 0 and finishes without setting a result.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(isPay ? "pay" : "return", items[w.getId() - 1]));
                }
                finish();
            }
        };
        bindControl(0, "btnLeft", l);
        for (int i = 0; i < items.length; i++) {
            bindControl(i + 1, "btnItem" + (i + 1), l);
            // The currently chosen value from the intent gets a check mark appended; a null
            // current value marks no item.
            getButton(i + 1).setText(items[i].equals(cur) ? items[i] + " ✓" : items[i]);
        }
        return super.onInit();
    }
}
