package com.belbetra.cm.util.more;

import android.graphics.Bitmap;

/**
 * "更多"页面工具
 */
public class CldMoreUtil {

    /** 返回主界面时是否展开"更多"页 */
    public static boolean mIsShowMoreFragment = false;

    /** 登录用户的头像，未取到时为null */
    public static Bitmap userBmp;

    public static Bitmap getUserPhoto() {
        return userBmp;
    }
}
