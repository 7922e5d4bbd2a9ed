/*
 * Describes a circle overlay by a radius in meters plus fill, border and smoothing settings, and
 * keeps a copy of the radius converted to map units for drawing code in the package. The
 * conversion depends on both the radius and the position, so setRadius and setPosition each rerun
 * it, and whichever of them is called last leaves the stored value current.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPMathAPI;

public class MapCircle extends Overlay {
    /**
     * 半径,单位：米
     */
    private int radius = 0;

    /**
     * 填充颜色
     */
    private int fillColor = -1;

    /**
     * 边框宽度
     */
    private int borderWidth = 1;

    /**
     * 边框颜色
     */
    private int borderColor = 0xff000000;
    /**
     * 圆的平滑系数
     */
    protected int smoothLevel = 0;
    /**
     * Radius in map units, written only by a conversion in calRadiusInPix that passes its checks,
     * and read through getRadiusInMapUnits.
     */
    private int radiusInMapUnits;

    public int getRadius() {
        return radius;
    }

    // 将半径换算成地图单位，位置或半径无效时返回0
    private int calRadiusInPix() {
        int radiusPix = 0;
        HPWPoint wpt = getPosition();
        if (radius != 0 && wpt != null
                && wpt.getX() != 0
                && wpt.getY() != 0) {

            HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
            HPLongResult plXUnits = new HPLongResult();
            HPLongResult plYUnits = new HPLongResult();
            mathAPI.getUnitsPerMeter((int) wpt.getX(), (int) wpt.getY(), plXUnits, plYUnits);

            // Takes the larger of the two units-per-meter figures at this position and multiplies
            // it by the radius; for example a radius of 100 with 8 units on X and 12 on Y gives
            // 1200.
            radiusPix = (int) (plXUnits.getData() > plYUnits.getData() ? plXUnits.getData() : plYUnits.getData());
            radiusPix = radius * radiusPix;
            radiusInMapUnits = radiusPix;
        }
        return radiusPix;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.calRadiusInPix();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getSmoothLevel() {
        return smoothLevel;
    }

    /**
     * 圆的平滑系数
     *
     * @param smoothLevel
     */
    public void setSmoothLevel(int smoothLevel) {
        this.smoothLevel = smoothLevel;
    }

    @Override
    public Overlay setPosition(HPWPoint position) {
        Overlay result = super.setPosition(position);
        // The return value is ignored here; the call only refreshes the stored map-unit radius for
        // the new position.
        calRadiusInPix();

        return result;
    }

    protected int getRadiusInMapUnits() {
        return radiusInMapUnits;
    }
}
