package com.belbetra.cm.util.more;

/**
 * "更多"页面工具
 */
public class CldMoreUtil {

    /** 返回主界面时是否展开"更多"页 */
    public static boolean mIsShowMoreFragment = false;
}
