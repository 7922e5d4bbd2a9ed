/*
 * Singleton that asks the position service for K fellows inside the bounding box of the route's
 * start and destination. The box is widened by a margin, and at most MAX_NUM fellows are
 * requested. The asynchronous result, with each fellow's distance in meters from the car, replaces
 * the list that getRouteKFellow returns.
 */
package com.belbetra.nv.kclan;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.module.position.CldBllKPosition;
import com.belbetra.ols.module.position.CldKPositionAPI;
import com.belbetra.ols.module.position.bean.CldKFellow;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;

/**
 * K友（K云用户）：路线上的K友
 */
public class CldKNvUser {

    /** 路线范围向外扩展的距离（引擎单位，0.02度，约2公里） */
    private static final int ROUTE_AREA_MARGIN = 72000;
    /** 一次最多取的K友数 */
    private static final int MAX_NUM = 50;

    private static CldKNvUser instance = null;

    private ArrayList<CldKFellow> routeKFellows = new ArrayList<CldKFellow>();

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
        // Returns the current list object; a later search swaps in a new list rather than changing
        // this one.
        return routeKFellows;
    }

    /**
     * 查询当前路线范围内的K友（位置服务按区域查询），结果连同与自车的距离供getRouteKFellow取
     */
    public void searchRouteKFellow() {
        HPDefine.HPWPoint start = CldRoute.getStart().getPoint();
        HPDefine.HPWPoint des = CldRoute.getDestination().getPoint();
        // Without both endpoints, no query is made and the previous list stays.
        if (start == null || des == null) {
            return;
        }
        // Box example: a start of (100000, 200000) and a destination of (300000, 150000) give x
        // from 28000 to 372000 and y from 78000 to 272000.
        CldBllKPosition.getInstance().getViewKFellows(Math.min(start.x, des.x) - ROUTE_AREA_MARGIN,
                Math.min(start.y, des.y) - ROUTE_AREA_MARGIN, Math.max(start.x, des.x) + ROUTE_AREA_MARGIN,
                Math.max(start.y, des.y) + ROUTE_AREA_MARGIN, 0, 1, MAX_NUM,
                new CldKPositionAPI.ICldViewKFellowListener() {
                    @Override
                    public void onGetViewKFellowsResult(int errCode, List<CldKFellow> list) {
                        ArrayList<CldKFellow> fellows = new ArrayList<CldKFellow>();
                        HPDefine.HPWPoint car = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
                        HPMathAPI math = CldNvBaseEnv.getHpSysEnv().getMathAPI();
                        // On a nonzero error code, the stored list is replaced by an empty one.
                        if (errCode == 0) {
                            for (CldKFellow fellow : list) {
                                // Without a car fix, the fellow is still kept, but its distance is
                                // not set.
                                if (car != null) {
                                    fellow.setDis(math.getLengthByMeter((int) car.x, (int) car.y, fellow.getX(), fellow.getY()));
                                }
                                fellows.add(fellow);
                            }
                        }
                        routeKFellows = fellows;
                    }
                });
    }
}
