/*
 * Edit parameters: the shared fields plus the id of the record to change and the image urls to
 * remove.
 */
package com.belbetra.ols.module.feedback.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 修改标注或认领。
 */
public class CldUpdateClaimParm extends CldBaseMarkClaimParm {
    /** 标注/认领id */
    public String id;
    /** 要删除的已上传图片地址 */
    public List<String> lstOfDelImgUrl;

    @Override
    public boolean isParamValid() {
        // A missing id fails before the name and location checks run.
        return !TextUtils.isEmpty(id) && super.isParamValid();
    }
}
