/*
 * Full record of one mark or claim: the fields the user entered, coordinates as integers x and y,
 * uploaded image urls and the review outcome.
 */
package com.belbetra.ols.module.feedback.bean;

import java.util.List;
import java.util.Map;

/**
 * 标注/认领详情。
 */
public class CldMarkClaimBeanDetail {
    public String id;
    public int status;
    /** 审核意见与时间 */
    public String feedBackDesc;
    public long feedBackUtc;
    public String name;
    public String address;
    /**
     * x and y are ints, unlike the CldShapeCoords point used when submitting.
     */
    public int x;
    public int y;
    public String tel;
    public String fType;
    public String sType;
    public int sTime;
    public int eTime;
    public List<String> lstOfUpImgUrl;
    public String description;
    public String contact;
    public String linkinfo;
    /** 0为POI标注，1为商户认领 */
    public int markType;
    public boolean isMerchant;
    public String merchantImgUrl;
    public String poiId;
    public Map<String, String> extendMap;
}
