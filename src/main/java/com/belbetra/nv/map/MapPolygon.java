package com.belbetra.nv.map;

/**
 * 多边形，和线一样不参与点击命中
 */
public class MapPolygon extends MapLineBase {
}
