/*
 * Extends MapMarker with extra display data: a border image, a speed value and its text colour, a
 * show level, a scale and an attached object. The full constructor stores these values, then sets
 * the image description and position through MapMarker's setters. The scale is set only by that
 * constructor, since no accessor for it is shown.
 */
package com.belbetra.nv.map;

import hmi.packages.HPDefine;

public class CldKUMarker extends MapMarker {
    private Object borderImg; // 边框图片
    private int speed;
    /**
     * Defaults to the Android resource id for black, not a colour value.
     */
    private int speedTextColor = android.R.color.black;
    private int showLevel = 0;
    private Object kuData;// 附加数据
    private float scal = 1f;

    public CldKUMarker() {
        super();
    }

    /**
     * 构造函数(针对打点样式)
     * 
     * @param position
     *            打点位置
     * @param speed
     *            限速
     * @param borderImg
     *            边框图片
     */
    public CldKUMarker(HPDefine.HPWPoint position, int speed, MarkImageDesc kuImageDesc, int showLevel,
            Object borderImg, float scal, Object kuData, int speedTextColor) {
        super();
        this.kuData = kuData;
        this.scal = scal;
        this.borderImg = borderImg;
        this.showLevel = showLevel;
        this.speed = speed;
        this.speedTextColor = speedTextColor;
        setImageDesc(kuImageDesc);
        setPosition(position);
    }

    public Object getBorderImg() {
        return borderImg;
    }

    /**
     * Returns this so calls can be chained.
     */
    public Overlay setBorderImg(Object borderImg) {
        this.borderImg = borderImg;
        return this;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeedTextColor() {
        return speedTextColor;
    }

    public void setSpeedTextColor(int speedTextColor) {
        this.speedTextColor = speedTextColor;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public Object getKuData() {
        return kuData;
    }

    public void setKuData(Object kuData) {
        this.kuData = kuData;
    }

}
