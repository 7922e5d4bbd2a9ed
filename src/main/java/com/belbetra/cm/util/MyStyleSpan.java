/*
 * StyleSpan that also sets fake bold on the paint and, when asked, a text colour.
 */
package com.belbetra.cm.util;

import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * 高亮文字样式：字形（Typeface样式）之外可加粗描画并着色。
 */
public class MyStyleSpan extends StyleSpan {

    private final boolean isFakeBold;
    private final boolean isSetColor;
    private final int color;

    /**
     * @param style Typeface.BOLD / Typeface.NORMAL
     * @param isFakeBold 是否加粗描画
     * @param isSetColor 是否使用color着色
     * @param color 文字颜色
     */
    public MyStyleSpan(int style, boolean isFakeBold, boolean isSetColor, int color) {
        super(style);
        this.isFakeBold = isFakeBold;
        this.isSetColor = isSetColor;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set whichever way, so false turns fake bold off on this paint.
        ds.setFakeBoldText(isFakeBold);
        if (isSetColor) {
            ds.setColor(color);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        super.updateMeasureState(paint);
        // Measuring uses the same fake bold so widths match the drawn text; colour does not change
        // size.
        paint.setFakeBoldText(isFakeBold);
    }
}
