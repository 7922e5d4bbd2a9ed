/*
 * Listener interfaces for position queries. Each returns an error code and a list of nearby
 * K-friends, either in the map view or along the route.
 */
package com.belbetra.ols.module.position;

import com.belbetra.ols.module.position.bean.CldKFellow;

import java.util.List;

/**
 * K友位置接口
 */
public class CldKPositionAPI {

    /** 视野内的K友 */
    public interface ICldViewKFellowListener {
        void onGetViewKFellowsResult(int errCode, List<CldKFellow> list);
    }

    /** 路线上的K友 */
    public interface ICldRoadKFellowListener {
        void onGetRoadKFellowsResult(int errCode, List<CldKFellow> list);
    }
}
