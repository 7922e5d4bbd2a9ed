/*
 * Reply to the "my info" query; KFriendInfo is what CldBllKFriendNavi caches.
 */
package com.belbetra.ols.module.kfriend.bean;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 我的K友信息回包
 */
public class CldKFrientInfo extends ProtBase {

    public KFriendInfo data;

    public static class KFriendInfo {
        /** 积分 */
        public int integral;
        /** 等级，从1起 */
        public int level;
    }
}
