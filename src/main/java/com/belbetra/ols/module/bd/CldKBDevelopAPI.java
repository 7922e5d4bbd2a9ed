/*
 * Groups the callbacks of the merchant service. Each callback delivers an integer error code with
 * the parsed result, except the stoken callback, which takes a CldErrCode object. Several
 * callbacks take raw List parameters, so the element type depends on the request, and the rawtypes
 * warning is suppressed on each of those parameters. The detail callbacks reuse bean types from
 * CldSapKBDevelopParm and CldSapKBDevelopParse, so changing those classes changes these
 * signatures.
 */
package com.belbetra.ols.module.bd;

import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldCDZDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldHouseDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearBean;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearCoupon;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldParkDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldSuperCarDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBearDetail;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

/**
 * 商户服务接口：回调定义。
 */
public class CldKBDevelopAPI {

    /** 团购/优惠券列表 */
    public interface IGetGCList {
        void onGetResult(int errCode, @SuppressWarnings("rawtypes") List lst);
    }

    /** 商户的团购与优惠券 */
    public interface IGetAllGCListener {
        /**
         * Groups and coupons arrive as two separate lists in a single call.
         */
        void onGetResult(int errCode, @SuppressWarnings("rawtypes") List groups,
                @SuppressWarnings("rawtypes") List coupons);
    }

    public interface IGetGCDetails {
        void onGetResult(int errCode, CldNearCoupon coupon);
    }

    /** 酒店报价来源 */
    public interface IGetRateSourceList {
        void onGetResult(int errCode, @SuppressWarnings("rawtypes") List lst);
    }

    /** 酒店房型报价 */
    public interface IGetRatePlan {
        void onGetResult(int errCode, @SuppressWarnings("rawtypes") List rooms);
    }

    /** 酒店、餐饮详情 */
    public interface IGetPoiDetails {
        void onGetResult(int errCode, CldNearBean poi);
    }

    /** 酒店列表，num为总数 */
    public interface IGetHotelList {
        /**
         * num counts every match while hotels holds one page, so num can be larger than the list
         * size.
         */
        void onGetResult(int errCode, int num, @SuppressWarnings("rawtypes") List hotels);
    }

    public interface IGetHouseDetails {
        void onGetResult(int errCode, CldHouseDetail detail);
    }

    public interface ICldGetNetStokenListener {
        void onGetNetStoken(CldErrCode errCode, String stoken);
    }

    public interface ICldGetCDZDetaliListener {
        void onGetCDZDetail(int errCode, CldCDZDetail detail);
    }

    public interface ICldGetSuperCarDetaliListener {
        void onGetSuperCarDetail(int errCode, CldSuperCarDetail detail);
    }

    public interface ICldGetBearDetailListener {
        void onGetBearDetail(int errCode, ProtBearDetail detail);
    }

    public interface ICldGetIRunliListener {
        void onGetIRunUrl(int errCode, String url);
    }

    public interface ICldGetParkDetailListener {
        void onGetParkDetail(int errCode, CldParkDetail detail);
    }
}
