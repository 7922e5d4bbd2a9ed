package com.belbetra.nv.favorites;

/**
 * 收藏夹
 */
public class CldFavorites {

    /** 云同步的数据类型 */
    public enum SynchType {
        /** 常用地点 */
        SYNCH_OFFTENUSED
    }
}
