/*
 * Reply listing paid POIs in a rectangle.
 */
package com.belbetra.ols.module.paypoi.parse;

import com.belbetra.ols.module.paypoi.bean.CldPayPoi;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩形范围内收费POI回包。
 */
public class ProtGetViewPayPoi extends ProtBase {

    public List<CldPayPoi> data;

    /** 收费POI列表，无数据时为空表 */
    public List<CldPayPoi> protParse() {
        // Returns the reply's own list when present, otherwise a new empty list, so callers never
        // get null.
        return data != null ? data : new ArrayList<CldPayPoi>();
    }
}
