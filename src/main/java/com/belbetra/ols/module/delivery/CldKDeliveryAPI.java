/*
 * Single entry point for delivery requests. Each public call first runs check, which reports a
 * logged-out or offline state to the listener and stops. Otherwise request sends the request built
 * by CldSapKDelivery, parses the result code, runs an OnOk callback only on success and then
 * reports the code. The list of the user's groups is shared state: it is refilled on each
 * successful updateMyGroups, filled automatically after login through a status listener registered
 * in the constructor, and cleared on logout.
 */
package com.belbetra.ols.module.delivery;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.bean.CldKStatusMod;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 货运接口（单例）：我的车队（缓存）、任务详情、位置与回单上传。
 * 结果码：0 成功，10001 无网络，20001 未登录，其余为服务端错误码。
 */
public class CldKDeliveryAPI {

    private static final String TAG = "ols_delivery";
    /**
     * Created lazily by getInstance, so the constructor's listener registration happens once, on
     * first use.
     */
    private static CldKDeliveryAPI instance;

    /** 我加入的车队（最近一次取到的） */
    private final List<CldSapKDeliveryParam.CldDeliGroup> myGroups = new ArrayList<CldSapKDeliveryParam.CldDeliGroup>();

    public interface ICldDeliTaskDetailListener {
        void onGetResult(int errCode, CldSapKDeliveryParam.CldDeliTaskDetail detail);
    }

    private CldKDeliveryAPI() {
        // 登录成功后取我的车队（更多页的企业门店入口据此显示），退出登录时清空
        CldKDecoupAPI.getInstance().regist(new CldKStatusMod(new CldKStatusMod.ICldStatusListener() {
            @Override
            public void onLoginSuccess() {
                // Passes no listener, so the outcome of this automatic refresh is not reported; on
                // failure myGroups keeps its previous contents.
                updateMyGroups(null);
            }

            @Override
            public void onLoginOut() {
                myGroups.clear();
            }
        }));
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances and register the
     * login listener twice.
     */
    public static synchronized CldKDeliveryAPI getInstance() {
        if (instance == null) {
            instance = new CldKDeliveryAPI();
        }
        return instance;
    }

    /** 我加入的车队 */
    public List<CldSapKDeliveryParam.CldDeliGroup> getMyGroups() {
        // Returns the live list itself, not a copy; it changes in place when a refresh succeeds or
        // the user logs out.
        return myGroups;
    }

    /** 授权了本账号的企业（即所在车队的企业） */
    public List<CldSapKDeliveryParam.CldDeliGroup> getAuthStoreCorpList() {
        // Returns the same list object as getMyGroups.
        return myGroups;
    }

    private static boolean check(ICldResultListener listener) {
        // Login is tested before the network, so a logged-out user with no connection gets 20001,
        // not the network error code. Returns true only when both tests pass; the listener is
        // called here only on failure, and request reports success.
        int code = !CldKDecoupAPI.getInstance().isLogined() ? 20001 : !CldPhoneNet.isNetConnected() ? CldOlsErrManager.ERR_NET : 0;
        if (code != 0 && listener != null) {
            listener.onGetResult(code);
        }
        return code == 0;
    }

    private static <T extends ProtBase> void request(final CldKReturn ckr, boolean post, final Class<T> cls,
            final String name, final CldResponse.ICldResponse<T> onOk, final ICldResultListener listener) {
        // errRes collects the parsed result code or the mapped network failure; a new one is made
        // for each request, so concurrent requests do not share codes.
        final CldKReturn errRes = new CldKReturn();
        CldResponse.ICldResponse<T> r = new CldResponse.ICldResponse<T>() {
            @Override
            public void onResponse(T response) {
                // Writes the result code from the parsed response into errRes, and handleErr then
                // receives both the request and that result.
                CldSapParser.parseObject(response, cls, errRes);
                CldLog.d(TAG, errRes.errCode + "_" + name);
                CldOlsErrManager.handleErr(ckr, errRes);
                // onOk runs before the listener, so data stored by onOk, such as a list or a task
                // detail, is already in place when the listener sees code 0. On a nonzero code the
                // listener is still told, but no data is stored.
                if (errRes.errCode == 0 && onOk != null) {
                    onOk.onResponse(response);
                }
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures never reach onOk; the listener gets the code that
                // handlerException writes into errRes.
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }
        };
        // A POST sends ckr.jsonPost as the body; a GET carries everything in ckr.url.
        if (post) {
            CldHttpClient.post(ckr.url, ckr.jsonPost, cls, r);
        } else {
            CldHttpClient.get(ckr.url, cls, r);
        }
    }

    /**
     * Adapter whose two extra methods do nothing, because request only ever calls onResponse on
     * the success callback.
     */
    private abstract static class OnOk<T> implements CldResponse.ICldResponse<T> {
        @Override
        public void onErrorResponse(VolleyError error) {
        }

        @Override
        public void onGetReqKey(String reqKey) {
        }
    }

    /** 列表结果放进 into（先清空） */
    private static <E, T extends CldSapKDeliveryParam.ProtList<E>> void requestList(CldKReturn ckr, Class<T> cls,
            String name, final List<E> into, ICldResultListener listener) {
        // When check fails, into is left untouched.
        if (!check(listener)) {
            return;
        }
        request(ckr, false, cls, name, new OnOk<T>() {
            @Override
            public void onResponse(T response) {
                // Cleared only after a successful response, so a failed refresh keeps the old
                // entries; a success with no data leaves into empty.
                into.clear();
                if (response.data != null) {
                    into.addAll(response.data);
                }
            }
        }, listener);
    }

    /** 刷新我的车队 */
    public void updateMyGroups(ICldResultListener listener) {
        requestList(CldSapKDelivery.getMyGroups(), CldSapKDeliveryParam.ProtGroups.class, "getMyGroups", myGroups, listener);
    }

    /** 任务详情 */
    public void getTaskDetail(String corpid, String taskid, final ICldDeliTaskDetailListener listener) {
        // One-element array so the anonymous callback can hand the parsed detail back to done; it
        // stays null unless a successful response arrives.
        final CldSapKDeliveryParam.CldDeliTaskDetail[] out = new CldSapKDeliveryParam.CldDeliTaskDetail[1];
        ICldResultListener done = new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                // listener must not be null, because done calls it directly; a nonzero code always
                // comes with a null detail, including when check fails.
                listener.onGetResult(errCode, out[0]);
            }
        };
        if (!check(done)) {
            return;
        }
        request(CldSapKDelivery.getTaskDetail(corpid, taskid), false, CldSapKDeliveryParam.ProtTaskDetail.class,
                "getTaskDetail", new OnOk<CldSapKDeliveryParam.ProtTaskDetail>() {
                    @Override
                    public void onResponse(CldSapKDeliveryParam.ProtTaskDetail response) {
                        out[0] = response.data;
                    }
                }, done);
    }

    /** 调度发来的新消息（取过的不再给），放进 into */
    public void getMessages(List<CldSapKDeliveryParam.CldDeliMessage> into, ICldResultListener listener) {
        requestList(CldSapKDelivery.getMessages(), CldSapKDeliveryParam.ProtMessages.class, "getMessages", into, listener);
    }

    /** 运货中上传位置 */
    public void uploadPostion(String corpid, String taskid, String storeid, int regioncode, String regionname,
            long x, long y, int cellid, int uid, String waybill, ICldResultListener listener) {
        // No success callback is passed, so the listener gets only the result code.
        if (check(listener)) {
            request(CldSapKDelivery.uploadPostion(corpid, taskid, storeid, regioncode, regionname, x, y, cellid, uid,
                    waybill), true, ProtBase.class, "uploadPostion", null, listener);
        }
    }

    /** 上传回单（确认送达） */
    public void uploadReceipt(CldSapKDeliveryParam.CldDeliReceiptParm parm, ICldResultListener listener) {
        if (check(listener)) {
            request(CldSapKDelivery.uploadReceipt(parm), true, ProtBase.class, "uploadReceipt", null, listener);
        }
    }
}
