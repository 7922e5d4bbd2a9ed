/*
 * Public fields only: two lists, an int x/y pair, two length fields and a list of segments.
 */
package com.belbetra.ols.module.rti.bean;

import java.util.List;

/**
 * 按地区名查询的实时路况：描述与路况图，模式2另有中心点与路况线段。
 */
public class CldRtiAnswerBean {
    public List<String> desc;
    public List<byte[]> tmcImgData;
    public int x;
    public int y;
    public int midxLen;
    public int midyLen;
    public List<CldShapeCoordsSegment> segments;
}
