/*
 * The list starts as an empty ArrayList, so it is non-null unless reassigned.
 */
package com.belbetra.ols.module.rti.bean;

import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.List;

/**
 * 路况线段：起点与其后各点。
 */
public class CldShapeCoordsSegment {
    public List<CldShapeCoords> shapeCoords = new ArrayList<CldShapeCoords>();
}
