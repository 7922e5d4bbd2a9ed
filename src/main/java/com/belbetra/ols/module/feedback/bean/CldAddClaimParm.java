/*
 * Claim parameters: the shared mark fields plus the id of the POI being claimed.
 */
package com.belbetra.ols.module.feedback.bean;

/**
 * 认领已有POI（商户）。
 */
public class CldAddClaimParm extends CldBaseMarkClaimParm {
    public String poiID;
}
