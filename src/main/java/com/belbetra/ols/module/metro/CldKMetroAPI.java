package com.belbetra.ols.module.metro;

import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;

import java.util.List;

/**
 * 地铁图接口：回调定义。
 */
public class CldKMetroAPI {

    /** 城市地铁图结果 */
    public interface ICldMetroCityMapListener {
        /**
         * @param errCode 错误码
         * @param lstPng 地铁图PNG数据
         * @param width 地铁图宽
         * @param height 地铁图高
         * @param hasUpdate 服务器有新版本（返回的是本地旧数据）
         */
        void onGetMetroMapResult(int errCode, List<CldMetroMapPNGDataDB> lstPng, int width, int height,
                boolean hasUpdate);
    }
}
