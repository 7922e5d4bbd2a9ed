package com.belbetra.ols.module.feedback.bean;

/**
 * 新增POI标注。
 */
public class CldAddPoiMarkParm extends CldBaseMarkClaimParm {
    /** 是否商户 */
    public boolean isMerchant;
}
