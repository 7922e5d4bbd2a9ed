/*
 * Reply body with another K-friend's id, points and level.
 */
package com.belbetra.ols.module.kfriend.bean;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 其他K友的信息
 */
public class CldKFriendOtherInfo extends ProtBase {
    public long kuid;
    public int integral;
    public int level;
}
