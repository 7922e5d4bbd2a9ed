/*
 * Holds a route's limit objects in the order given and returns new filtered lists of them,
 * optionally without the ones that do not affect the vehicle.
 */
package com.belbetra.nv.hy.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线属性：沿途限行
 */
public class RouteAttInfo {

    private final List<RouLimitObject> limits = new ArrayList<RouLimitObject>();

    public RouteAttInfo(List<RouLimitObject> limits) {
        // Copies the caller's elements, so later changes to that list do not show here; a null
        // list throws.
        this.limits.addAll(limits);
    }

    /**
     * 限行个数
     *
     * @param isAll true含对本车无影响的限行
     */
    public int getLimitNums(boolean isAll) {
        return getRouLimitList(!isAll).size();
    }

    /**
     * 限行列表（按路线顺序）
     *
     * @param isHideNotImpact true时去掉对本车无影响的限行
     */
    public List<RouLimitObject> getRouLimitList(boolean isHideNotImpact) {
        List<RouLimitObject> list = new ArrayList<RouLimitObject>();
        for (RouLimitObject o : limits) {
            if (!isHideNotImpact || o.isImpact) {
                list.add(o);
            }
        }
        return list;
    }
}
