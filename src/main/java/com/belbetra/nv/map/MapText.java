/*
 * Describes a text label overlay: content, colours, alignment, font size and screen offsets, plus
 * an anti-aliased Paint that package drawing code uses to measure the text. Every constructor
 * fills in defaults through initData; the one taking an alignment assigns it afterwards so the
 * default does not override it. setFontsize keeps the paint's text size in step, so getFontMetrics
 * and measureText reflect the current size.
 */
package com.belbetra.nv.map;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import hmi.packages.HPDefine.HPWPoint;

public class MapText extends Overlay {
    private String content;
    private int textColor;
    private int bgColor;
    private int alignType;
    private int fontsize;
    private Paint paint;
    private int yScreenOffset = 0;
    private int xScreenOffset = 0;

    public MapText() {
        initData();
    }

    public MapText(String content) {
        this.content = content;
        initData();
    }

    public MapText(String content, int align) {
        this.content = content;
        initData();
        this.alignType = align;
    }

    /**
     * Sets alignment to 3, black text, a transparent background and size 30, and builds the paint.
     * It always returns 0; a constructor given an alignment sets it after this.
     */
    private int initData() {
        alignType = 3;
        textColor = 0xff000000;
        fontsize = 30;
        bgColor = 0x00000000;

        // The paint is built after fontsize is set so its text size starts at the default.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontsize);
        return 0;
    }

    protected String getContent() {
        return content;
    }

    public MapText setContent(String content) {
        this.content = content;
        return this;
    }

    protected int getAlignType() {
        return alignType;
    }

    public MapText setAlignType(int mAlignType) {
        this.alignType = mAlignType;
        return this;
    }

    protected int getTextColor() {
        return textColor;
    }

    public MapText setTextColor(int mTextColor) {
        // Only the stored colour changes; the paint keeps its own colour.
        this.textColor = mTextColor;
        return this;
    }

    protected int getBgColor() {
        return bgColor;
    }

    public MapText setBgColor(int mBgColor) {
        this.bgColor = mBgColor;
        return this;
    }

    protected int getFontsize() {
        return fontsize;
    }

    public MapText setFontsize(int fontsize) {
        this.fontsize = fontsize;
        if (paint != null) {
            paint.setTextSize(fontsize);
        }
        return this;
    }

    protected FontMetrics getFontMetrics() {
        // Metrics come from the paint, so they follow the last setFontsize.
        return paint.getFontMetrics();
    }

    // 文本宽度再加上一个汉字的宽度
    protected int measureText(String mStr) {
        int width = 0;
        int enWidth = 0;
        float chinaWidth = 0;

        // The text width is truncated to an int before the character's width is added, and the sum
        // is truncated again; for example 57.6 and 30.4 give 57 + 30.4 = 87.4, returned as 87.
        enWidth = (int) paint.measureText(mStr);
        chinaWidth = paint.measureText("一");
        width = (int) (enWidth + chinaWidth);
        return width;
    }

    @Override
    public Overlay setPosition(HPWPoint position) {
        return super.setPosition(position);
    }

    public int getxScreenOffset() {
        return xScreenOffset;
    }

    /**
     * 设置屏幕上的X的偏移量，当使用地理坐标来设置Marker的位置时，可使用该值微调位置
     *
     * @param xScreenOffset
     */
    public void setxScreenOffset(int xScreenOffset) {
        this.xScreenOffset = xScreenOffset;
    }

    public int getyScreenOffset() {
        return yScreenOffset;
    }

    /**
     * 设置屏幕上的Y的偏移量，当使用地理坐标来设置Marker的位置时，可使用该值微调位置
     *
     * @param yScreenOffset
     */
    public void setyScreenOffset(int yScreenOffset) {
        this.yScreenOffset = yScreenOffset;
    }
}
