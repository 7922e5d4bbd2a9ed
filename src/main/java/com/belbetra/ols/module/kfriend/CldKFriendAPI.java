/*
 * Front door for the K-friend features. Most methods only forward their arguments and listener to
 * CldBllKFriendNavi. getKFriendLocalInfo checks the login, reads the local info on a pool thread
 * and reports back on the main thread. The nested interfaces define each call's callback, and
 * getKToolUrl turns a KToolType into a page address through CldSapKFriendNavi.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.kfriend.bean.CldDriveActInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFriendOtherInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFrientInfo;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

public class CldKFriendAPI {

    private static CldKFriendAPI instance = null;

    /**
     * Creates the single instance on first use, taking the class lock only while it is still null.
     */
    public static CldKFriendAPI getInstance() {
        if (instance == null) {
            synchronized (CldKFriendAPI.class) {
                if (instance == null) {
                    instance = new CldKFriendAPI();
                }
            }
        }
        return instance;
    }

    private CldKFriendAPI() {

    }
    
    /**
     * This call and the ones down to getOtherKFreindInfo only forward to CldBllKFriendNavi, so
     * threading and callback timing are decided there.
     */
    public void updateKFriendTaskList(List<String> taskList, final IKFupdateTaskListListener listener) {
        CldBllKFriendNavi.getInstance().updateKFriendIntegral(taskList, listener);
    }

    public void kfriendLogin(final IKFriendLoginListener listener) {
        CldBllKFriendNavi.getInstance().kFriendLogin(listener);
    }

    public void updateNaviTask(final int travelDistance, final IKFriendUpdateNaviListener listener) {
        CldBllKFriendNavi.getInstance().kFriendUpdateNaviTask(travelDistance, listener);
    }

    public void updateKGoCity(final int x, final int y, final String cityId, final String city, final IKFrientListener listener) {
        CldBllKFriendNavi.getInstance().updateKGoCity(x, y, cityId, city, listener);
    }

    public void getKFriendInfo(final IGetInfoListener listener) {
        CldBllKFriendNavi.getInstance().kGetInfo(listener);
    }

    public void getOtherKFreindInfo(int otherKUid, String otherLoginName, final IGetOtherKFriendInfoListener listener) {
        CldBllKFriendNavi.getInstance().getOtherKFreindInfo(otherKUid, otherLoginName, listener);
    }

    public void getKFriendLocalInfo(final IGetInfoListener listener) {
        final CldErrCode result = new CldErrCode();
        // Without a login the listener is called at once on the caller's thread, with code 20001
        // and a null info, and no background work starts.
        if(!CldKAccountAPI.getInstance().isLogined()){
            if (null != listener){
                result.errCode = 20001;
                result.errMsg = "用户未登录或登录已失效";
                listener.onGetInfo(result, null);
            }
            return;
        }

        // The local read runs on the OLS thread pool, so in the logged-in case this method returns
        // before the listener is called.
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final CldKFrientInfo.KFriendInfo info = CldBllKFriendNavi.getInstance().getKFriendLocalInfo();
                // The outcome is handed back through runOnMainThreadSync, so the listener runs on
                // the main thread whether or not info was found.
                CldToolKit.runOnMainThreadSync(new Runnable(){

                    @Override
                    public void run() {
                        // A fresh result object is made here; the outer one serves only the
                        // not-logged-in path.
                        final CldErrCode result = new CldErrCode();
                        if (null != listener){
                            if (info != null) {
                                result.errCode = 0;
                                listener.onGetInfo(result, info);
                            } else {
                                // A null info is reported as code -1 with a null info argument,
                                // and it is logged.
                                result.errCode = -1;
                                listener.onGetInfo(result, info);
                                CldLog.i("ols", "info is null");
                            }
                        }else{
                            CldLog.i("ols", "listener is null");
                        }
                    }

                });
            }
        });
    }

    /**
     * Callback for updateKGoCity, which delivers a report result alongside the error code.
     */
    public interface IKFrientListener{
        public void onGetResult(CldErrCode result, CldKFrientReportBean.ReportResult rptResult);
    }

    public interface IGetInfoListener{
        public void onGetInfo(CldErrCode result, CldKFrientInfo.KFriendInfo kFrientInfo);
    }

    /**
     * Unlike the other callbacks, this one reports the result as a bare int plus a message rather
     * than a CldErrCode.
     */
    public interface IGetOtherKFriendInfoListener{
        public void onGetInfo(int result, String errmsg, CldKFriendOtherInfo otherInfo);
    }

    public interface IKFriendLoginListener{
        public void onLoginResult(CldErrCode result);
    }

    public interface IKFriendUpdateNaviListener{
        public void onUpdateResult(CldErrCode result);
    }
    
    public interface IKFupdateTaskListListener{
        public void onGetResult(CldErrCode result);
    }
    
    public interface IDriveActUpResultListener{
        public void onGetResult(CldErrCode result);
    }
    
    public interface IDriveActQueryListener{
        public void onQueryResult(int dataType, CldDriveActInfo driveActInfor);
    }

    /**
     * Tool pages that getKToolUrl can resolve. KMarket is the only one built as a signed request
     * URL rather than a fixed page.
     */
    public enum KToolType{
        KGrowthRule,
        IntegralRule,
        KGrowthBible,
        KMarket,
        CarUpdate,
    }

    /**
     * The address is built from the K-friend server base by CldSapKFriendNavi.getToolUrl.
     */
    public String getKToolUrl(KToolType type){
        return CldSapKFriendNavi.getToolUrl(type);
    }
    
    /**
     * 驾驶习惯上传
     */
    public void driveActUpload(int startDate, int endDate,
            int mileage, int maxRate, int accelerate, int deceleration, int speeding, 
            final IDriveActUpResultListener listener){
        CldBllKFriendNavi.getInstance().driveActUpload(startDate, endDate, mileage, 
              maxRate, accelerate, deceleration, speeding, listener);
    }
    
    /**
     * 查询驾驶习惯
     * @param dataType 驾驶习惯时间类别
     */
   public void driveActQuery(int dataType, final IDriveActQueryListener qiechangeListener){
       // dataType is passed through unchanged; CldSapKFriendNavi.driveActQuery sends such a value
       // as the "datatype" field.
       CldBllKFriendNavi.getInstance().driveActQuery(dataType, qiechangeListener);
   }
    
}
