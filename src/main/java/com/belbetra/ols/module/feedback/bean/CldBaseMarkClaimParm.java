/*
 * Fields shared by mark and claim requests; isParamValid checks only the name and the location,
 * leaving every other field optional.
 */
package com.belbetra.ols.module.feedback.bean;

import android.text.TextUtils;

import com.belbetra.olsbase.CldShapeCoords;

import java.util.Map;

/**
 * POI标注、商户认领的公共参数。
 */
public class CldBaseMarkClaimParm {
    public String name;
    /** 一级、二级分类 */
    public String fType;
    public String sType;
    public String address;
    /** 营业开始、结束时间，-1为不填 */
    public int sTime = -1;
    public int eTime = -1;
    public String tel;
    /** 标注位置 */
    public CldShapeCoords errorpoint;
    public String description;
    /** 0为保存草稿，1为提交 */
    public int submitType;
    /** 联系方式、联系人 */
    public String linkinfo;
    public String contact;
    public Map<String, String> extendMap;
    /** 图片（最多3张） */
    public byte[][] upLoadImgData;
    /** 营业执照图片 */
    public byte[] merchantImgData;

    /** 名称与位置必填 */
    public boolean isParamValid() {
        // An empty or null name, or a missing point, fails; for example, name "Shop" with a point
        // passes even with no address or images.
        return !TextUtils.isEmpty(name) && errorpoint != null;
    }
}
