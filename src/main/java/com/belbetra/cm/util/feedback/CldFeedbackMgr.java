package com.belbetra.cm.util.feedback;

import android.content.Intent;
import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈管理（单例）：被纠错的POI、道路，及地图选点
 */
public class CldFeedbackMgr {

    /** 选点类型：反馈选点 */
    public static final int SELECT_TYPE_FEEDBACK = 9;

    private static CldFeedbackMgr instance;

    private CldSearchSpec.CldPoiInfo mPoiSpec;
    private List<String> mRoadIds = new ArrayList<String>();

    public static synchronized CldFeedbackMgr getInstance() {
        if (instance == null) {
            instance = new CldFeedbackMgr();
        }
        return instance;
    }

    /** 被纠错的POI，没有为null */
    public CldSearchSpec.CldPoiInfo getFeedBack_PoiSpec() {
        return mPoiSpec;
    }

    public void setFeedBack_PoiSpec(CldSearchSpec.CldPoiInfo poi) {
        mPoiSpec = poi;
    }

    /** 被纠错的道路 */
    public List<String> getFeedBack_Roadid() {
        return mRoadIds;
    }

    /**
     * 选点界面（S1_H）选取正确位置，结果交给listener；已选点优先作为搜索内容，其次是原POI地址
     */
    public void selectPoiFromMap(CldSearchSpec.CldPoiInfo selected, CldSearchSpec.CldPoiInfo poi,
            CldFeedbackPoiSelect listener) {
        CldModeUtils.getPointFromS1H(HFModesManager.getContext(), SELECT_TYPE_FEEDBACK, listener);
        Class<?> cls = CldNaviCtx.getClass("S1_H");
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(HFModesManager.getContext(), cls);
        String content = selected != null ? selected.debugInfo : poi != null ? poi.address : null;
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("searchContent", content);
        }
        HFModesManager.createMode(intent);
    }

    /** POI位置，POI为null时为null */
    public HPDefine.HPWPoint PoiSpec2HPWPoint(CldSearchSpec.CldPoiInfo poi) {
        if (poi == null) {
            return null;
        }
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.x = poi.getX();
        p.y = poi.getY();
        return p;
    }
}
