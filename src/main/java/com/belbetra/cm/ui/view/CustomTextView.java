/*
 * TextView forced to one line with a trailing ellipsis; both constructors call init after super,
 * so layout attributes for lines or ellipsize are overridden.
 */
package com.belbetra.cm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行显示、超长以省略号结尾的文字控件（列表行里的名称、标签）
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
