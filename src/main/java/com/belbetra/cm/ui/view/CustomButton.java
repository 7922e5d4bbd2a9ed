/*
 * Plain Button subclass; both constructors only forward, allowing creation in code or inflation
 * from layout XML.
 */
package com.belbetra.cm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 界面统一样式的Button（布局中使用）
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
