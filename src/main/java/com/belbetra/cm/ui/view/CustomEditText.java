/*
 * Plain EditText subclass; both constructors only forward, allowing creation in code or inflation
 * from layout XML.
 */
package com.belbetra.cm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 界面统一样式的EditText（布局中使用）
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
