package com.belbetra.nv.route.listener;

/**
 * 躲避（限行、道路）重新规划的结果
 */
public interface IAvoidRoadListner {

    void onAvoidSucess();

    /**
     * @param errorCode -2 躲不开，其他为规划失败
     */
    void onAvoidFail(int errorCode);
}
