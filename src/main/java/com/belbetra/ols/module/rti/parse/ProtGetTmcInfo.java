/*
 * Adds an int x/y pair and a list of CldTmcInfoBean entries to ProtBase's fields.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldTmcInfoBean;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 按关键字搜索道路/POI路况的回包。
 */
public class ProtGetTmcInfo extends ProtBase {
    public int x;
    public int y;
    public List<CldTmcInfoBean> tmc_data;
}
