/*
 * Caps favorite names at 14 characters: a 20-character name keeps its first 14, shorter names pass
 * unchanged, and null becomes an empty string.
 */
package com.belbetra.nv.favorites;

/**
 * 收藏夹/常用地点名称工具
 */
public class CldFavoriteUtil {

    /** 地点名最长字数（与名称输入框的长度限制一致） */
    private static final int FAVORITE_NAME_MAX_LENGTH = 14;

    /**
     * 名称超过最大长度时截断，null 当作空串
     */
    public static String getFavoriteMaxLength(String name) {
        if (name == null) {
            return "";
        }
        if (name.length() > FAVORITE_NAME_MAX_LENGTH) {
            return name.substring(0, FAVORITE_NAME_MAX_LENGTH);
        }
        return name;
    }
}
