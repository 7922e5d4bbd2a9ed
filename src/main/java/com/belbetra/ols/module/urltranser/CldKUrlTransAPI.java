/*
 * Declares the callback that receives a link conversion's error code and the resulting link.
 */
package com.belbetra.ols.module.urltranser;

/**
 * 长短链接转换。
 */
public class CldKUrlTransAPI {

    /** 转换结果：错误码，成功时为转换后的链接，否则为null */
    public interface ICldUrlTransListener {
        void onGetResult(int errCode, String url);
    }
}
