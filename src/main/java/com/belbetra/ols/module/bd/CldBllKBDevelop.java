/*
 * Runs remote lookups for group-buy offers, coupons, hotels, restaurants, rentals, charging posts,
 * parking and similar POI details through one lazily created shared instance. Most methods follow
 * one path. They check connectivity and report ERR_NET straight to the caller. They have
 * CldSapKBDevelop build a CldKReturn whose url field holds the request, then issue an asynchronous
 * GET through CldHttpClient with a typed callback. The callback fills a fresh CldKReturn, passes
 * it to CldOlsErrManager and gives the listener a code plus a result or null. getGroupCouponCount
 * instead fetches synchronously and returns its CldKReturn.
 */
package com.belbetra.ols.module.bd;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.List;

public class CldBllKBDevelop {

    /**
     * The single shared instance is created on the first getInstance call. The class keeps no
     * other state, so every method works only on its arguments and its own locals.
     */
    private static CldBllKBDevelop cldKBDevelop = null;
    
    private CldBllKBDevelop() {
	}

	/**
	 * Builds the instance on the first call and returns that same object on every later call. The
	 * constructor is private, so this is the only way to get one. getPoiGroupAndCoupon is static
	 * and does not need it.
	 */
	public static CldBllKBDevelop getInstance() {
		if (cldKBDevelop == null)
			cldKBDevelop = new CldBllKBDevelop();
		return cldKBDevelop;
	}
 
    /**
     * 排序：默认排序（默认）
     */
    public static final int SORT_DEFAULT = 0;

    /**
     * 排序：距离排序
     */
    public static final int SORT_DISTANCE = 1;

    /**
     * 获取周边团购、泛团购的数量
     * 
     * @param type
     *            0代表泛团购，1代表团购
     * @param encryptedX
     *            经度
     * @param lTime
     *            时间（1970年以来的毫秒数）
     * @param rTime
     *            时间（1970年以来的毫秒数）
     * @param groupData
     *            数组专门存放团购和泛团购的数量，0为泛团购、1为团购
     * @return CldKReturn
     */
    public CldKReturn getGroupCouponCount(final int type, final String encryptedX, final long lTime, final long rTime, int[] groupData) {

        // Starts from a fresh result. If the network is up but type is neither 0 nor 1, no branch
        // runs and this untouched object is returned, so its default error code is what the caller
        // gets.
        CldKReturn ckr = new CldKReturn();

        // When offline, returns at once with ERR_NET and leaves groupData unchanged.
        if (!CldPhoneNet.isNetConnected()) {
            ckr.errCode = CldOlsErrManager.ERR_NET;
            return ckr;
        }

        // The caller's type is remapped before it reaches the request builder. A type of 1 is sent
        // as 2 and its count goes into groupData[1]; a type of 0 is sent as 1 and goes into
        // groupData[0]. groupData must not be null, and it needs at least two slots when type is
        // 1. Only the slot for the requested type is ever written.
        switch (type) {
        case 1:
            // 团购
            ckr = CldSapKBDevelop.getPoiGCInfor("", encryptedX, "", 2, lTime, rTime, 1000, 1, 1000, 0, 1, "", "");
            // Unlike the other methods, this fetch is synchronous, so the calling thread waits for
            // the network. CldHttpClient.get(url) returns the body as a string, formatJsonString
            // normalises it, and parseJson maps it onto ProtBDCGcount. The request asks for page
            // 1, page size 1000 and sort value 0, the same value as SORT_DEFAULT. Only coupon_num
            // is read from the reply.
            CldSapKBDevelopParse.ProtBDCGcount gcount = CldSapParser.parseJson(CldPubFuction.formatJsonString(CldHttpClient.get(ckr.url)), CldSapKBDevelopParse.ProtBDCGcount.class, ckr);
            // If the parse result is null, ckr keeps the error code parseJson put there. If it is
            // not null, the server's errcode and errmsg replace that code even when the nested
            // data is missing. In that case the array slot keeps its previous value.
            if (gcount != null) {
                if (gcount.data != null && gcount.data.data != null)
                    groupData[1] = gcount.data.data.coupon_num;
                ckr.errCode = gcount.errcode;
                ckr.errMsg = gcount.errmsg;
            }
            CldLog.d("ols", ckr.errCode + "_getGCcount");
            CldLog.d("ols", ckr.errMsg + "_getGCcount");
            // Passes the final result to the shared error handler with a null second argument. The
            // asynchronous methods instead pass the request and a separate result holder.
            CldOlsErrManager.handleErr(ckr, null);
            break;
        case 0:
            // 泛团购
            ckr = CldSapKBDevelop.getPoiGCInfor("", encryptedX, "", 1, lTime, rTime, 1000, 1, 1000, 0, 1, "", "");
            // Works the same as the branch above, except the request type is 1 and the count goes
            // into slot 0.
            CldSapKBDevelopParse.ProtBDCGcount gc = CldSapParser.parseJson(CldPubFuction.formatJsonString(CldHttpClient.get(ckr.url)), CldSapKBDevelopParse.ProtBDCGcount.class, ckr);
            if (gc != null) {
                if (gc.data != null && gc.data.data != null)
                    groupData[0] = gc.data.data.coupon_num;
                ckr.errCode = gc.errcode;
                ckr.errMsg = gc.errmsg;
            }
            CldLog.d("ols", ckr.errCode + "_getGCcount");
            CldLog.d("ols", ckr.errMsg + "_getGCcount");
            CldOlsErrManager.handleErr(ckr, null);
            break;
        }

        // Returns the last assigned ckr. That is the object built by the request builder and
        // updated from the reply, not the one created at the top, unless neither branch ran.
        return ckr;
    }
    
    /**
     * 根据UUID和type获取团购的详情
     * 
     * @param UUID
     *            团购UUID
     */
    public void getGroupCouponDetails(final String UUID, final int type, final CldKBDevelopAPI.IGetGCDetails listener) {

        // The reply is parsed into this bean, which the callback captures. The listener receives
        // this same object both on success and on a server-reported error.
        final CldSapKBDevelopParm.CldNearCoupon gcBean = new CldSapKBDevelopParm.CldNearCoupon();
        // The offline path and both callback paths all use this holder. It is final so that the
        // anonymous callback can write into it.
        final CldKReturn errRes = new CldKReturn();

        // The connectivity check runs before any request is built. If the listener is null, the
        // method just returns without reporting anything.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The builder returns the request as a CldKReturn. Only its url is used to send the
        // request; the object itself is later passed to handleErr along with the outcome.
        request = CldSapKBDevelop.getGCDetail(UUID, type, 1, null, null);
        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDGCDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDGCDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtBDGCDetail prot) {

                // parseObject first records in errRes whether the typed reply is usable. When prot
                // is not null, its errcode and errmsg then overwrite that, and protParse fills
                // gcBean according to the requested type.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtBDGCDetail.class, errRes);
                if (null != prot) {
                    prot.protParse(gcBean, type);

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                }

                CldLog.d("ols", errRes.errCode + "_getGCDetails");
                CldLog.d("ols", errRes.errMsg + "_getGCDetails");
                // Error handling and logging run even when no listener is registered. They run
                // before the listener is called, so the listener sees the same code that was
                // logged and handled.
                CldOlsErrManager.handleErr(request, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, gcBean);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // handlerException turns a Volley transport failure into a code. The listener then
                // gets that code with a null bean, so callers must null-check the result.
                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, null);
            }

            // This class does not use the request key; every method leaves this hook empty.
            @Override
            public void onGetReqKey(String key) {

            }
        };

        // The GET is issued here with the typed callback. Results reach the listener only through
        // that callback, never from this method directly.
        CldHttpClient.get(url, CldSapKBDevelopParse.ProtBDGCDetail.class, callback);
    }

    /**
     * 获取团购
     * 
     * @param encryptedX
     *            中心经度点，为百度地图加密后的
     * @param lTime
     *            时间
     * @param rTime
     *            时间
     * @param pageNo
     *            分页参数
     * @param pageSize
     *            分页参数,类型：int
     * @param sort
     *            排序方式：距离排序，默认排序，类型：int
     */
    public void getGroupCouponList(final String encryptedX, final int type, final long lTime, final long rTime, final int pageNo, final int pageSize, final int sort, final CldKBDevelopAPI.IGetGCList listener) {

        // protParse fills this raw list. On any reply the listener gets the list, even when prot
        // is null, in which case the list is empty.
        final List coupons = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;

        // type and sort go to the builder unchanged. So here type follows the builder's own
        // encoding, not the 0/1 mapping that getGroupCouponCount applies, and sort takes values
        // such as SORT_DEFAULT (0) or SORT_DISTANCE (1). Compared with the count request, this one
        // sends 10000 instead of 1000 in the seventh position and nulls instead of empty strings
        // in the last two.
        request = CldSapKBDevelop.getPoiGCInfor("", encryptedX, "", type, lTime, rTime, 10000, pageNo, pageSize, sort, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDGC> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDGC>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtBDGC prot) {

                // This callback does not copy prot.errcode into errRes, so the code the listener
                // gets comes only from parseObject. getPoiGroup does copy the server code.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtBDGC.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getGCList");
                CldLog.d("ols", errRes.errMsg + "_getGCList");
                // handleErr runs before protParse, so errors are handled while the list is still
                // empty.
                CldOlsErrManager.handleErr(request, errRes);
                if (null != prot)
                    prot.protParse(coupons);

                if (null != listener) {
                    listener.onGetResult(errRes.errCode, coupons);
                }

            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                // A transport failure gives the listener a null list, not an empty one.
                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtBDGC.class, callback);

    }

    /**
     * 异步获取POI融合数据中的团购信息
     * 
     * @param encryptedX
     *            经纬度，加密
     */
    public void getPoiGroup(final String encryptedX, final CldKBDevelopAPI.IGetGCList listener) {

        // protParseGroup fills this list when a reply arrives.
        final List poiGroups = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;

        // Asks for group offers only. The third argument is 1 here, 0 in getPoiGroupAndCoupon
        // (which parses both kinds) and 2 in getPoiCoupon (which parses coupons only).
        request = CldSapKBDevelop.getPoiGroupCoupon(encryptedX, 0, 1, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtPoiG> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtPoiG>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtPoiG prot) {

                // The order of steps matters here. The log lines and handleErr see the code from
                // parseObject, and only then do the server's errcode and errmsg replace it. So the
                // listener may get a different code from the one that was logged and handled.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtPoiG.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getPoiGC");
                CldLog.d("ols", errRes.errMsg + "_getPoiGC");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != prot) {
                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    prot.protParseGroup(poiGroups);
                }
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, poiGroups);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtPoiG.class, callback);
    }

    /**
     * 根据经纬度异步获取POI融团购、代金券信息
     * 
     * @param encryptedX
     *            经纬度，加密
     */
    public static void getPoiGroupAndCoupon(String encryptedX, final CldKBDevelopAPI.IGetAllGCListener listener) {

        // Two separate lists are filled from the one combined reply.
        final List poiGroups = new ArrayList();
        final List poiCoupons = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null, null);
            }
            return;
        }
        final CldKReturn request;

        // A third argument of 0 requests the combined reply, which carries both groups and
        // coupons.
        request = CldSapKBDevelop.getPoiGroupCoupon(encryptedX, 0, 0, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtPoiGC> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtPoiGC>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtPoiGC prot) {

                // Follows the same order as getPoiGroup: the logged and handled code comes from
                // parsing, and the server code replaces it before the listener is called.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtPoiGC.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getPoiGC");
                CldLog.d("ols", errRes.errMsg + "_getPoiGC");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != prot) {
                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    // Coupons are parsed before groups. The listener gets both lists on a reply,
                    // and two nulls on a transport failure.
                    prot.protParseCoupon(poiCoupons);
                    prot.protParseGroup(poiGroups);
                }
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, poiGroups, poiCoupons);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null, null);
                }
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtPoiGC.class, callback);
    }

    /**
     * 根据经纬度异步获取poi代金券信息
     * 
     * @param encryptedX
     *            经纬度，加密
     */
    public void getPoiCoupon(String encryptedX, final CldKBDevelopAPI.IGetGCList listener) {

        // protParseCoupon fills this list, which goes to the listener on any reply.
        final List poiCoupons = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;

        // Coupon-only variant, selected by a third argument of 2.
        request = CldSapKBDevelop.getPoiGroupCoupon(encryptedX, 0, 2, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtPoiC> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtPoiC>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtPoiC prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtPoiC.class, errRes);
                // Logs under the same _getPoiGC tag as the group and combined lookups.
                CldLog.d("ols", errRes.errCode + "_getPoiGC");
                CldLog.d("ols", errRes.errMsg + "_getPoiGC");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != prot) {
                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    prot.protParseCoupon(poiCoupons);
                }
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, poiCoupons);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, null);
                }
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtPoiC.class, callback);
    }

    /**
     * 获得房价源信息列表
     * 
     * @param areaCode
     *            城市id
     * @param checkInTime
     *            入住日期
     * @param checkOutTime
     *            离店日期
     * @param listener
     *            回调监听
     */
    public void getRateSourceList(String areaCode, String checkInTime,
            String checkOutTime, final CldKBDevelopAPI.IGetRateSourceList listener) {

        // Entries parsed from the reply. The listener gets this list on any reply and null on a
        // transport failure.
        final List list = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // areaCode goes in the first slot, the same slot getRatePlan fills with a hotel id. The
        // final null here is where getRatePlan passes its caller-supplied url.
        request = CldSapKBDevelop.getRatePlan(areaCode, 0, checkInTime, checkOutTime, 3, null, null, null);
        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDDataSource> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDDataSource>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtBDDataSource prot) {

                // As in getGroupCouponList, the code comes only from parseObject; the server's
                // errcode is not copied in.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtBDDataSource.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getRatePlanDS");
                CldLog.d("ols", errRes.errMsg + "_getRatePlanDS");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != prot)
                    prot.protParse(list);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, list);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // handlerException sets a mapped code, but when a listener exists that code is
                // then replaced with -1. So the listener sees -1 for every transport failure in
                // this method and in getRatePlan.
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    errRes.errCode = -1;
                    listener.onGetResult(errRes.errCode, null);
                }
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtBDDataSource.class, callback);

    }

    /**
     * 房价源房间间详情列表
     * 
     * @param hotelId
     * @param checkInTime
     *            入住日期
     * @param checkOutTime
     *            离店日期
     * @param listener
     *            回调监听
     */
    public void getRatePlan(String hotelId, String checkInTime,
            String checkOutTime, String url, final CldKBDevelopAPI.IGetRatePlan listener) {

        // Room entries filled by protParse.
        final List rooms = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The caller's url is passed on to the builder. The address actually requested is whatever
        // the builder puts in request.url, which is kept in href.
        request = CldSapKBDevelop.getRatePlan(hotelId, 0, checkInTime, checkOutTime, 3, null, null, url);
        String href = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDRoom> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDRoom>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtBDRoom prot) {

                // The code comes only from parseObject here too, not from the server's errcode.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtBDRoom.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getRatePlanRM");
                CldLog.d("ols", errRes.errMsg + "_getRatePlanRM");
                CldOlsErrManager.handleErr(request, errRes);
                // rooms is filled after handleErr and is passed to the listener on every reply; it
                // is empty when prot is null.
                if (null != prot) {
                    prot.protParse(rooms);
                }
                if (null != listener)
                    listener.onGetResult(errRes.errCode, rooms);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    // Applies the same -1 override as getRateSourceList.
                    errRes.errCode = -1;
                    listener.onGetResult(errRes.errCode, null);
                }
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(href, CldSapKBDevelopParse.ProtBDRoom.class, callback);
    }

    /**
     * 根据poi ID获取宾馆的详情
     * 
     * @param poiId
     *            POI ID
     * @param listener
     *            回调监听
     */
    public void getPoiHotelDetail(final String poiId, final CldKBDevelopAPI.IGetPoiDetails listener) {

        // The listener receives this bean on every reply, including the -3 and parse-error cases,
        // so its fields may be unset.
        final CldSapKBDevelopParm.CldNearBean poiDetail = new CldSapKBDevelopParm.CldNearBean();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // Category 101 selects hotel data. The same value is given to protParse below, and
        // getPoiCaterDetail uses 102 in both places.
        request = CldSapKBDevelop.getHCDetail(poiId, 101, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtHotelDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtHotelDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtHotelDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtHotelDetail.class, errRes);
                if (null != prot) {
                    // protParse runs before the code checks, so poiDetail is filled from whatever
                    // the reply holds even when an error code is set afterwards.
                    prot.protParse(poiDetail, 101);

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    // If data is present but num is 0, nothing was found for this point, and the
                    // code becomes -3, overriding the server's errcode. If data itself is null,
                    // the server code is kept.
                    if (prot.data != null && (prot.data.num == 0)) {
                        errRes.errCode = -3;
                        errRes.errMsg = "未获取到该点的数据";
                    }
                } else {
                    // A null reply is reported as ERR_PARSE with a fixed message.
                    // getPoiCaterDetail has no such branch and keeps whatever code parseObject
                    // set.
                    errRes.errCode = CldOlsErrManager.ERR_PARSE;
                    errRes.errMsg = "解析错误";
                }
                CldLog.d("ols", errRes.errCode + "_getHotelDetail");
                CldLog.d("ols", errRes.errMsg + "_getHotelDetail");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, poiDetail);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtHotelDetail.class, callback);
    }

    /**
     * 根据poi ID获取餐饮的详情
     * 
     * @param poiId
     *            POI ID
     * @param listener
     *            回调监听
     */
    public void getPoiCaterDetail(final String poiId, final CldKBDevelopAPI.IGetPoiDetails listener) {

        final CldSapKBDevelopParm.CldNearBean poiDetail = new CldSapKBDevelopParm.CldNearBean();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // Category 102 selects restaurant data, both in the request and in protParse.
        request = CldSapKBDevelop.getHCDetail(poiId, 102, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtCaterDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtCaterDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtCaterDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtCaterDetail.class, errRes);
                if (null != prot) {
                    prot.protParse(poiDetail, 102);
                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    // Applies the same empty-result rule: num equal to 0 gives -3 with the same
                    // fixed message.
                    if (prot.data != null && (prot.data.num == 0)) {
                        errRes.errCode = -3;
                        errRes.errMsg = "未获取到该点的数据";
                    }
                }
                CldLog.d("ols", errRes.errCode + "_getCaterDetail");
                CldLog.d("ols", errRes.errMsg + "_getCaterDetail");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, poiDetail);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtCaterDetail.class, callback);
    }

    /**
     * 获取可预订宾馆列表
     * 
     * @param cityId
     *            城市Id
     * @param checkInTime
     *            入住日期
     * @param checkOutTime
     *            离开日期
     * @param sort
     *            排序方式
     * @param pageNo
     *            页面号
     * @param pageSize
     *            页的大小
     * @param listener
     *            监听器
     */
    public void getHotelList(long cityId, int near, long checkInTime, long checkOutTime, int sort, int pageNo, int pageSize, final CldKBDevelopAPI.IGetHotelList listener) {

        // Hotel entries for one page; the total count is reported to the listener separately.
        final List hotels = new ArrayList();
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                // When offline, the listener gets ERR_NET, a count of 0 and a null list.
                listener.onGetResult(errRes.errCode, 0, null);
            }
            return;
        }
        final CldKReturn request;
        // The caller's city, near flag, dates, sort and paging values go to the builder unchanged,
        // together with the fixed values 10000 and 1.
        request = CldSapKBDevelop.getHotelList(cityId, near, checkInTime, checkOutTime, 10000, sort, pageNo, pageSize, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDHotel> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBDHotel>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtBDHotel prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtBDHotel.class, errRes);
                // num stays 0 unless a reply object arrives.
                int num = 0;
                if (null != prot) {
                    CldLog.i("ols", prot.all + "_searchHotels");
                    // Any non-null reply counts as success: the code is forced to 0 and the
                    // server's errcode is never read. For example, a reply with all = 57 and
                    // pageSize 10 gives the listener code 0, num 57 and whatever protParse adds to
                    // hotels.
                    errRes.errCode = 0;
                    num = prot.all;
                    prot.protParse(hotels);
                }
                CldLog.d("ols", errRes.errCode + "_searchHotels");
                // handleErr sees code 0 for any parsed reply, and sees the parseObject code only
                // when prot is null.
                CldOlsErrManager.handleErr(request, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, num, hotels);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, 0, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtBDHotel.class, callback);
    }

    /**
     * 根据UUID获取短租房详情信息
     * 
     * @param id
     *            UUID
     */
    public void getHouseDetail(final String id, final CldKBDevelopAPI.IGetHouseDetails listener) {

        // This method has no result bean up front; one is created only when the reply holds data.
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetResult(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The request needs only the id and the fixed value 1.
        request = CldSapKBDevelop.getHouseDetail(id, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtHouseDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtHouseDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtHouseDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtHouseDetail.class, errRes);
                // The guard needs a non-empty data.data list whose first element is not null. Only
                // that first element is converted into a CldHouseDetail, and any later entries are
                // ignored.
                if (null != prot && null != prot.data && null != prot.data.data && prot.data.data.size() > 0 && null != prot.data.data.get(0)) {

                    CldSapKBDevelopParm.CldHouseDetail houseDetail = new CldSapKBDevelopParm.CldHouseDetail();
                    prot.data.data.get(0).protParse(houseDetail);

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    CldLog.d("ols", errRes.errCode + "_getHouseDetail");
                    CldLog.d("ols", errRes.errMsg + "_getHouseDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetResult(errRes.errCode, houseDetail);
                } else {
                    // When the payload is missing or empty, the listener gets whatever code
                    // parseObject left in errRes and a null detail.
                    CldLog.d("ols", errRes.errCode + "_getHouseDetail");
                    CldLog.d("ols", errRes.errMsg + "_getHouseDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetResult(errRes.errCode, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetResult(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtHouseDetail.class, callback);
    }

    /**
     * 
     * 获取网络token
     * 
     * @param title
     *            标题
     * @param listener
     *            回调接口
     */
    public void getNetStoken(String title, final CldKBDevelopAPI.ICldGetNetStokenListener listener) {
        // errRes collects the outcome, but the listener receives code, a CldErrCode carrying both
        // a code and a message.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                code.errCode = CldOlsErrManager.ERR_NET;
                // Unlike most methods, the offline path here also sets a fixed user-facing
                // message.
                code.errMsg = "网络不给力，请检查网络连接";
                listener.onGetNetStoken(code, null);
            }
            return;
        }
        final CldKReturn request;
        request = CldSapKBDevelop.getNetStoken(title, 1);
        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtNetStoken> callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtNetStoken>() {

            @Override
            public void onGetReqKey(String arg0) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a transport failure, the mapped code and message are copied into code and the
                // listener gets a null token.
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    code.errCode = errRes.errCode;
                    code.errMsg = errRes.errMsg;
                    listener.onGetNetStoken(code, null);
                }

            }

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtNetStoken prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtNetStoken.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getNetStoken");
                CldLog.d("ols", errRes.errMsg + "_getNetStoken");
                CldOlsErrManager.handleErr(request, errRes);
                // code first takes the parse result. It is kept on success and replaced on
                // failure.
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                // Success needs a reply with errcode 0 and a non-empty data string. The token
                // handed over is that string with CldKDeviceAPI.getSvrTime() appended by string
                // concatenation. For example, data "abc" and a server time of 1234 give "abc1234".
                if (null != prot && prot.errcode == 0 && !TextUtils.isEmpty(prot.data)) {
                    if (null != listener) {
                        listener.onGetNetStoken(code, prot.data + CldKDeviceAPI.getSvrTime());
                    }
                } else {
                    // Any other reply, including one with a non-zero server errcode, is reported
                    // as 10005 with a fixed message and a null token, so the server's own errcode
                    // is not passed on.
                    code.errCode = 10005;
                    code.errMsg = "解析错误";
                    if (null != listener)
                        listener.onGetNetStoken(code, null);
                }

            }

        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtNetStoken.class, callback);
    }

    /**
     * 根据UUID获取充电桩详情信息
     * 
     * @param id
     *            UUID
     */
    public void getCDZDetail(final String id, final CldKBDevelopAPI.ICldGetCDZDetaliListener listener) {

        // A detail bean is created only inside the success branch below.
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetCDZDetail(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        request = CldSapKBDevelop.getCDZDetail(id, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtCDZDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtCDZDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtCDZDetail prot) {

                // Uses the same first-element rule as getHouseDetail and converts that element
                // into a CldCDZDetail. Any other shape gives the listener a null detail.
                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtCDZDetail.class, errRes);
                if (null != prot && null != prot.data && null != prot.data.data && prot.data.data.size() > 0 && null != prot.data.data.get(0)) {

                    CldSapKBDevelopParm.CldCDZDetail cdzDetail = new CldSapKBDevelopParm.CldCDZDetail();
                    prot.data.data.get(0).protParse(cdzDetail);

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    CldLog.d("ols", errRes.errCode + "_getCDZDetail");
                    CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetCDZDetail(errRes.errCode, cdzDetail);
                } else {
                    CldLog.d("ols", errRes.errCode + "_getCDZDetail");
                    CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetCDZDetail(errRes.errCode, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetCDZDetail(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtCDZDetail.class, callback);
    }

    /**
     * 根据UUID获取超级循环车详情信息
     * 
     * @param id
     *            UUID
     */
    public void getSuperCarDetail(final String id, final CldKBDevelopAPI.ICldGetSuperCarDetaliListener listener) {

        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetSuperCarDetail(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The request needs only the id and the fixed value 1.
        request = CldSapKBDevelop.getSuperCarDetail(id, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtSuperCarDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtSuperCarDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtSuperCarDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtSuperCarDetail.class, errRes);
                // Same shape as getCDZDetail, but builds a CldSuperCarDetail. Its log lines use
                // the _getCDZDetail tag.
                if (null != prot && null != prot.data && null != prot.data.data && prot.data.data.size() > 0 && null != prot.data.data.get(0)) {

                    CldSapKBDevelopParm.CldSuperCarDetail superCarDetail = new CldSapKBDevelopParm.CldSuperCarDetail();
                    prot.data.data.get(0).protParse(superCarDetail);

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    CldLog.d("ols", errRes.errCode + "_getCDZDetail");
                    CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetSuperCarDetail(errRes.errCode, superCarDetail);
                } else {
                    CldLog.d("ols", errRes.errCode + "_getCDZDetail");
                    CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetSuperCarDetail(errRes.errCode, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetSuperCarDetail(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtSuperCarDetail.class, callback);
    }

    /**
     * 根据UUID获取啤酒详情信息
     * 
     * @param id
     *            UUID
     */
    public void getBearDetail(final String id, final CldKBDevelopAPI.ICldGetBearDetailListener listener) {

        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetBearDetail(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The builder method is getBeerDetail, while the listener callback is onGetBearDetail;
        // both belong to this one lookup.
        request = CldSapKBDevelop.getBeerDetail(id, 1, null, null);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBearDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtBearDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtBearDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtBearDetail.class, errRes);
                // The usual non-empty check applies, but the listener receives the raw
                // ProtBearDetail reply rather than a converted bean, so callers read its data
                // themselves.
                if (null != prot && null != prot.data && null != prot.data.data && prot.data.data.size() > 0 && null != prot.data.data.get(0)) {

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    CldLog.d("ols", errRes.errCode + "_getBearDetail");
                    CldLog.d("ols", errRes.errMsg + "_getBearDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetBearDetail(errRes.errCode, prot);
                } else {
                    CldLog.d("ols", errRes.errCode + "_getBearDetail");
                    CldLog.d("ols", errRes.errMsg + "_getBearDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetBearDetail(errRes.errCode, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetBearDetail(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtBearDetail.class, callback);
    }

    /**
     * 获取知心活动接口url
     * 
     * @param listener
     *            回调接口
     */
    public void getIRunUrl(String title, final CldKBDevelopAPI.ICldGetIRunliListener listener) {
        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetIRunUrl(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The request is built from the fixed value 1 alone.
        request = CldSapKBDevelop.getIRunUrl(1);
        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtIRunDetail> callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtIRunDetail>() {

            @Override
            public void onGetReqKey(String arg0) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetIRunUrl(errRes.errCode, null);
                }

            }

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtIRunDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtIRunDetail.class, errRes);
                // A non-empty data string is passed on as the result, with the server code.
                // Otherwise the parseObject code is handled and the listener gets null. Unlike the
                // other lookups, nothing is logged here.
                if (null != prot && !TextUtils.isEmpty(prot.data)) {
                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetIRunUrl(errRes.errCode, prot.data);
                } else {
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetIRunUrl(errRes.errCode, null);
                }
            }

        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtIRunDetail.class, callback);
    }

    /**
     * 根据geoId获取停车场详情信息
     * 
     * @param geoId
     *            geoId
     */
    public void getParkDetail(final String geoId, final CldKBDevelopAPI.ICldGetParkDetailListener listener) {

        final CldKReturn errRes = new CldKReturn();

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = CldOlsErrManager.ERR_NET;
                listener.onGetParkDetail(errRes.errCode, null);
            }
            return;
        }
        final CldKReturn request;
        // The request is built from geoId and the fixed value 1, with no trailing null arguments.
        request = CldSapKBDevelop.getParkDetail(geoId, 1);

        String url = request.url;

        CldResponse.ICldResponse<CldSapKBDevelopParse.ProtParkDetail> callback;
        callback = new CldResponse.ICldResponse<CldSapKBDevelopParse.ProtParkDetail>() {

            @Override
            public void onResponse(CldSapKBDevelopParse.ProtParkDetail prot) {

                CldSapParser.parseObject(prot, CldSapKBDevelopParse.ProtParkDetail.class, errRes);
                // Uses the first-element rule again and converts that element into a
                // CldParkDetail. Log lines use the _getCDZDetail tag.
                if (null != prot && null != prot.data && null != prot.data.data && prot.data.data.size() > 0 && null != prot.data.data.get(0)) {

                    CldSapKBDevelopParm.CldParkDetail parkDetail = new CldSapKBDevelopParm.CldParkDetail();
                    prot.data.data.get(0).protParse(parkDetail);

                    errRes.errCode = prot.errcode;
                    errRes.errMsg = prot.errmsg;
                    CldLog.d("ols", errRes.errCode + "_getCDZDetail");
                    CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetParkDetail(errRes.errCode, parkDetail);
                } else {
                    CldLog.d("ols", errRes.errCode + "_getCDZDetail");
                    CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
                    CldOlsErrManager.handleErr(request, errRes);
                    if (null != listener)
                        listener.onGetParkDetail(errRes.errCode, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

                // A transport failure gives the listener the mapped code and a null detail.
                CldOlsErrManager.handlerException(arg0, errRes);
                if (null != listener)
                    listener.onGetParkDetail(errRes.errCode, null);
            }

            @Override
            public void onGetReqKey(String key) {

            }
        };

        CldHttpClient.get(url, CldSapKBDevelopParse.ProtParkDetail.class, callback);
    }
}
