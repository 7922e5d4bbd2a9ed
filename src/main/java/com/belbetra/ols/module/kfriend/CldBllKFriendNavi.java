/*
 * Runs every K-friend request through one pipeline. Each public method wraps two things in a KFReq
 * and passes it to send: how its request is built, and how the reply is turned into its listener's
 * callback. send checks login and network, then on a pool thread calls initKey before build, then
 * issues the GET. The singleton holds two pieces of shared state. hasKey is set by initKey and
 * cleared by a 402 reply. localInfo is refreshed only by a successful kGetInfo.
 */
package com.belbetra.ols.module.kfriend;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.kfriend.bean.CldDriveActInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFriendOtherInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFrientInfo;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

import java.util.List;

/**
 * K友积分、任务与驾驶习惯。请求在线程池中先取得K友key（同步，只取一次；402后重取），
 * 再异步发出，结果在主线程回调。
 */
public class CldBllKFriendNavi {

    private static final String TAG = "ols_kfriend";

    private static CldBllKFriendNavi instance;

    /**
     * True once a non-empty key code has been stored through CldSapKFriendNavi.setKeyCode. A 402
     * reply sets it back to false, so the next initKey fetches again.
     */
    private boolean hasKey = false;

    /** 最近一次查到的我的K友信息 */
    private CldKFrientInfo.KFriendInfo localInfo;

    private CldBllKFriendNavi() {
    }

    /**
     * Lazy singleton guarded by the class lock, so every caller shares one hasKey and one
     * localInfo.
     */
    public static synchronized CldBllKFriendNavi getInstance() {
        if (instance == null) {
            instance = new CldBllKFriendNavi();
        }
        return instance;
    }

    /** 一次请求：组装（取得key之后）与结果（失败时回包为null） */
    private abstract static class KFReq<T> {
        /**
         * Response type, used twice: CldHttpClient.get parses the body into it, and
         * CldSapParser.parseObject reads the error code from that parsed object.
         */
        final Class<T> cls;

        KFReq(Class<T> cls) {
            this.cls = cls;
        }

        /**
         * Runs on the pool thread only after initKey has returned, so any key initKey stored is
         * already set when the request is built.
         */
        abstract CldKReturn build();

        /**
         * prot is non-null only when errCode is 0. The login and network checks call this
         * synchronously from send; otherwise it is called from the HTTP callback.
         */
        abstract void onResult(CldErrCode err, T prot);
    }

    /**
     * The listener receives only the error code; the reply body is not passed on.
     */
    public void updateKFriendIntegral(final List<String> taskList, final CldKFriendAPI.IKFupdateTaskListListener listener) {
        send(new KFReq<ProtBase>(ProtBase.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.updateKFriend(taskList);
            }

            void onResult(CldErrCode err, ProtBase prot) {
                if (listener != null) {
                    listener.onGetResult(err);
                }
            }
        });
    }

    public void kFriendLogin(final CldKFriendAPI.IKFriendLoginListener listener) {
        send(new KFReq<ProtBase>(ProtBase.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.kFriendLogin();
            }

            void onResult(CldErrCode err, ProtBase prot) {
                if (listener != null) {
                    listener.onLoginResult(err);
                }
            }
        });
    }

    public void kFriendUpdateNaviTask(final int travelDistance, final CldKFriendAPI.IKFriendUpdateNaviListener listener) {
        send(new KFReq<ProtBase>(ProtBase.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.updateNaviTask(travelDistance);
            }

            void onResult(CldErrCode err, ProtBase prot) {
                if (listener != null) {
                    listener.onUpdateResult(err);
                }
            }
        });
    }

    /**
     * On success the listener receives prot.data, the points result. It receives null on any
     * failure, or when the reply has no data.
     */
    public void updateKGoCity(final int x, final int y, final String cityId, final String city,
            final CldKFriendAPI.IKFrientListener listener) {
        send(new KFReq<CldKFrientReportBean>(CldKFrientReportBean.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.updateKGoCity(x, y, cityId, city);
            }

            void onResult(CldErrCode err, CldKFrientReportBean prot) {
                if (listener != null) {
                    listener.onGetResult(err, prot != null ? prot.data : null);
                }
            }
        });
    }

    /**
     * Caches prot.data only when a successful reply carries data. A failed query keeps the earlier
     * value, so getKFriendLocalInfo can return older info. The cache is updated before the
     * listener is called.
     */
    public void kGetInfo(final CldKFriendAPI.IGetInfoListener listener) {
        send(new KFReq<CldKFrientInfo>(CldKFrientInfo.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.getInfo();
            }

            void onResult(CldErrCode err, CldKFrientInfo prot) {
                if (prot != null && prot.data != null) {
                    localInfo = prot.data;
                }
                if (listener != null) {
                    listener.onGetInfo(err, prot != null ? prot.data : null);
                }
            }
        });
    }

    /**
     * The listener gets the code and message as separate values plus the whole reply object. That
     * object is null unless errCode is 0.
     */
    public void getOtherKFreindInfo(final int otherKUid, final String otherLoginName,
            final CldKFriendAPI.IGetOtherKFriendInfoListener listener) {
        send(new KFReq<CldKFriendOtherInfo>(CldKFriendOtherInfo.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.getOtherKFriendInfo(otherKUid, otherLoginName);
            }

            void onResult(CldErrCode err, CldKFriendOtherInfo prot) {
                if (listener != null) {
                    listener.onGetInfo(err.errCode, err.errMsg, prot);
                }
            }
        });
    }

    /**
     * 本地的我的K友信息（最近一次查询所得），无时为null
     */
    public CldKFrientInfo.KFriendInfo getKFriendLocalInfo() {
        return localInfo;
    }

    public void driveActUpload(final int startDate, final int endDate, final int mileage, final int maxRate,
            final int accelerate, final int deceleration, final int speeding,
            final CldKFriendAPI.IDriveActUpResultListener listener) {
        send(new KFReq<ProtBase>(ProtBase.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.driveActUpload(startDate, endDate, mileage, maxRate, accelerate,
                        deceleration, speeding);
            }

            void onResult(CldErrCode err, ProtBase prot) {
                if (listener != null) {
                    listener.onGetResult(err);
                }
            }
        });
    }

    /**
     * The listener receives no error code, so a failure shows only as a null prot. dataType is
     * passed back so the caller can match the reply to its query.
     */
    public void driveActQuery(final int dataType, final CldKFriendAPI.IDriveActQueryListener listener) {
        send(new KFReq<CldDriveActInfo>(CldDriveActInfo.class) {
            CldKReturn build() {
                return CldSapKFriendNavi.driveActQuery(dataType);
            }

            void onResult(CldErrCode err, CldDriveActInfo prot) {
                if (listener != null) {
                    listener.onQueryResult(dataType, prot);
                }
            }
        });
    }

    /** 取K友key（同步），已有时直接返回 */
    private synchronized void initKey() {
        if (hasKey) {
            return;
        }
        // A blocking GET on the pool thread. Because the method is synchronized, concurrent sends
        // wait here and then return early once hasKey is set.
        CldKReturn ckr = CldSapKFriendNavi.initKeyCode();
        ProtKeyCode prot = CldSapParser.parseJson(CldHttpClient.get(ckr.url), ProtKeyCode.class, ckr);
        CldLog.d(TAG, ckr.errCode + "_initKFriendKey");
        CldOlsErrManager.handleErr(ckr, null);
        // The key is stored only when the reply parsed, the code is 0 and the code string is
        // non-empty. Otherwise hasKey stays false and the next send tries again. The calling
        // request is still built and sent either way.
        if (prot != null && ckr.errCode == 0 && !TextUtils.isEmpty(prot.code)) {
            CldSapKFriendNavi.setKeyCode(prot.code);
            hasKey = true;
        }
    }

    /**
     * Runs the login and network checks on the caller's thread and reports a failure straight
     * through onResult with a null reply; for example, a logged-out user gets 20001 and no request
     * is made. Only when both checks pass is the work queued on CldOlsThreadPool. One CldErrCode
     * is created per call and filled by whichever callback fires.
     */
    private <T> void send(final KFReq<T> req) {
        final CldErrCode err = new CldErrCode();
        // Login is checked first, so a logged-out user without network gets 20001 rather than
        // ERR_NET.
        if (!CldKAccountAPI.getInstance().isLogined()) {
            err.errCode = 20001;
            err.errMsg = "用户未登录或登录已失效";
            req.onResult(err, null);
            return;
        }
        if (!CldPhoneNet.isNetConnected()) {
            err.errCode = CldOlsErrManager.ERR_NET;
            err.errMsg = "网络不给力,请检查网络";
            req.onResult(err, null);
            return;
        }
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // initKey must come before build so the request is built with any key it just
                // stored.
                initKey();
                final CldKReturn ckr = req.build();
                CldHttpClient.get(ckr.url, req.cls, new ICldResponse<T>() {
                    @Override
                    public void onResponse(T t) {
                        CldKReturn ret = new CldKReturn();
                        // Copies errCode and errMsg from the parsed reply into ret. A reply with a
                        // non-zero code arrives here, not in onErrorResponse, which is why the
                        // code is checked below.
                        CldSapParser.parseObject(t, req.cls, ret);
                        CldLog.d(TAG, ret.errCode + "_" + ret.errMsg);
                        CldOlsErrManager.handleErr(ckr, ret);
                        if (ret.errCode == 402) {
                            // key失效，下次请求前重新获取
                            hasKey = false;
                        }
                        err.errCode = ret.errCode;
                        err.errMsg = ret.errMsg;
                        // The body is passed on only for code 0, so listeners can treat a non-null
                        // reply as success.
                        req.onResult(err, ret.errCode == 0 ? t : null);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CldKReturn ret = new CldKReturn();
                        // Transport failures become a code and message through handlerException.
                        // hasKey is left as it is; only an actual 402 reply resets it.
                        CldOlsErrManager.handlerException(error, ret);
                        err.errCode = ret.errCode;
                        err.errMsg = ret.errMsg;
                        req.onResult(err, null);
                    }
                });
            }
        });
    }
}
