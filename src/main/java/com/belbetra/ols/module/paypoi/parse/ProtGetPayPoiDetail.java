/*
 * Reply for one paid POI. protParse returns data, which may be null.
 */
package com.belbetra.ols.module.paypoi.parse;

import com.belbetra.ols.module.paypoi.bean.CldPayPoi;
import com.belbetra.olsbase.parse.ProtBase;

/**
 * 收费POI详情回包。
 */
public class ProtGetPayPoiDetail extends ProtBase {

    public CldPayPoi data;

    public CldPayPoi protParse() {
        return data;
    }
}
