/*
 * Edit of a POI mark, adding a merchant flag to the update fields.
 */
package com.belbetra.ols.module.feedback.bean;

/**
 * 修改POI标注。
 */
public class CldUpdatePoiMarkParm extends CldUpdateClaimParm {
    public boolean isMerchant;
}
