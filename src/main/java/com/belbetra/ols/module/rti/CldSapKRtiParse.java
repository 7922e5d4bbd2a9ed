/*
 * All three public converters call covert, which judges the reply by its first byte. '{' means a
 * JSON error reply; any other byte means the bytes are the payload, returned unchanged. Only
 * covertSpicAreaPic wraps the result, in a new CldSpicAreaPicBean.
 */
package com.belbetra.ols.module.rti;

import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.nio.charset.Charset;

/**
 * 路况二进制回包：成功时为数据本身（图片或按名查询的路况数据），失败时服务器回JSON错误
 * （errcode/errorCode与信息）。转换时在ckr中填写错误码，失败返回null。
 */
public class CldSapKRtiParse {

    /** 路况图 */
    public static byte[] covertTmcPic(byte[] data, CldKReturn ckr) {
        return covert(data, ckr);
    }

    /** 片区路况图 */
    public static CldSpicAreaPicBean covertSpicAreaPic(byte[] data, CldKReturn ckr) {
        byte[] img = covert(data, ckr);
        if (img == null) {
            return null;
        }
        CldSpicAreaPicBean bean = new CldSpicAreaPicBean();
        bean.imgData = img;
        return bean;
    }

    /** 按名查询的路况数据 */
    public static byte[] covertUmsaData(byte[] data, CldKReturn ckr) {
        return covert(data, ckr);
    }

    private static byte[] covert(byte[] data, CldKReturn ckr) {
        // Null or empty input is a parse error; ckr is set and null is returned.
        if (data == null || data.length == 0) {
            ckr.errCode = CldOlsErrManager.ERR_PARSE;
            ckr.errMsg = "解析错误";
            return null;
        }
        if (data[0] == '{') {
            ErrReply err = CldSapParser.parseJson(new String(data, Charset.forName("UTF-8")), ErrReply.class, ckr);
            // Error fields are copied only if parsing gave an object and left errCode at 0;
            // otherwise ckr keeps what parseJson left in it.
            if (err != null && ckr.errCode == 0) {
                ckr.errCode = err.errorCode;
                ckr.errMsg = err.errorMessage;
            }
            // This branch returns null whatever the JSON holds.
            return null;
        }
        // Success clears ckr, so a reused CldKReturn does not carry an earlier error.
        ckr.errCode = 0;
        ckr.errMsg = "";
        return data;
    }

    /** 错误回包：errcode或errorCode */
    private static class ErrReply extends ProtBase {
        int errorCode;
        String errorMessage;
    }
}
