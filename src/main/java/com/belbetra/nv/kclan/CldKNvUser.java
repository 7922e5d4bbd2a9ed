package com.belbetra.nv.kclan;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.ols.module.position.bean.CldKFellow;

/**
 * K友（K云用户）：路线上的K友
 */
public class CldKNvUser {

    private static CldKNvUser instance = null;

    public static synchronized CldKNvUser getInstance() {
        if (instance == null) {
            instance = new CldKNvUser();
        }
        return instance;
    }

    /**
     * 当前路线上的K友（还没有查询过时为空）
     */
    public List<CldKFellow> getRouteKFellow() {
        return new ArrayList<CldKFellow>();
    }
}
