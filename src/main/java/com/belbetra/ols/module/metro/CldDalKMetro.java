/*
 * Singleton access to metro-map data. The key code lives in CldSetting and PNG rows in the
 * database through CldDbUtils. The list of cities added by the last city-list update lives in
 * memory only and is lost on restart.
 */
package com.belbetra.ols.module.metro;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;
import com.belbetra.ols.module.metro.bean.CldMetroSupportCity;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 地铁图数据：密钥（CldSetting）、各城市地铁图PNG（数据库）、新增的支持城市（内存）。
 */
public class CldDalKMetro {

    private static CldDalKMetro instance;

    /**
     * Starts as an empty list. setLstOfAddCity replaces it wholesale and may set null; the getter
     * returns this same list, not a copy.
     */
    private List<CldMetroSupportCity> lstOfAddCity = new ArrayList<CldMetroSupportCity>();

    private CldDalKMetro() {
    }

    public static CldDalKMetro getInstance() {
        if (instance == null) {
            synchronized (CldDalKMetro.class) {
                if (instance == null) {
                    instance = new CldDalKMetro();
                }
            }
        }
        return instance;
    }

    public String getCldKMetroKey() {
        // An empty string means no key has been stored yet.
        return CldSetting.getString("CldKMetroKey", "");
    }

    public void setCldKMetroKey(String key) {
        CldSetting.put("CldKMetroKey", key);
    }

    /** 城市的地铁图PNG，按行id排序；读取失败时为空表 */
    public List<CldMetroMapPNGDataDB> getMetroPng(int cityId) {
        // Selects the rows for one city, ordered by the id column, which holds the String key.
        try {
            return CldDbUtils.getDbInstance().findAll(
                    Selector.from(CldMetroMapPNGDataDB.class).where("cityId", "=", cityId).orderBy("id"));
        } catch (DbException e) {
            // Database errors are logged and returned as an empty list, so callers cannot tell a
            // failed read from a city with no stored images.
            CldLog.e("ols_metro", "getMetroPng " + e);
            return new ArrayList<CldMetroMapPNGDataDB>();
        }
    }

    public void saveMetroPng(List<CldMetroMapPNGDataDB> lstPng) {
        CldDbUtils.saveAll(lstPng);
    }

    /** 上次更新城市列表时新增的城市 */
    public List<CldMetroSupportCity> getLstOfAddCity() {
        return lstOfAddCity;
    }

    public void setLstOfAddCity(List<CldMetroSupportCity> lstOfAddCity) {
        this.lstOfAddCity = lstOfAddCity;
    }
}
