package com.belbetra.nv.api.search.geocode;

import com.belbetra.ols.search.bean.Geo;

/**
 * 地理编码回调函数处理
 *
 */
public interface OnGetGeoCoderResultListener {

    /**
     * 地址编码操作返回结果
     * @param result 编码结果
     */
    void onGetGeoCodeResult(Geo.GeoResult result);

    /**
     * 反向地址编码（坐标 -》地址）操作返回结果
     * @param result 编码结果
     */
    void onGetReverseGeoCodeResult(Geo.RGeoResult result);

}
