package com.belbetra.hy.util.route;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;

/**
 * 货车的躲避项：躲避的限行
 */
public class CldHYAvoidBean extends CldAvoidBean {

    private final List<CldLimitInfoBean> limit = new ArrayList<CldLimitInfoBean>();

    public List<CldLimitInfoBean> getLimit() {
        return limit;
    }
}
