/*
 * Receiver for user-center results. CldUserCenterJni forwards each of its listener-bound callbacks
 * here one-to-one, with the same argument order. Most methods carry a ResultCode and SvrStatus,
 * plus request data such as a service ID, a user name or a status object.
 */
package com.belbetra.kclan.uc;

public interface CldUserCenterListener {
	void OnLoginStatusChanged(int CurLoginStatus,int LoginType);
	void OnLoginResult(int ResultCode,int SvrStatus,int LoginType);
	void OnModifyUserSettingResult(int ResultCode,int SvrStatus);
	/**
	 * CldUserCenterJni passes its Alias argument into the fourth parameter, which is named
	 * Password here.
	 */
	void OnFastRegisterResult(int ResultCode,int SvrStatus, String UserName,String Password);
	void OnResetPasswordResult(int ResultCode,int SvrStatus, String UserName,String Password);
	void onOrderServiceResult(int ResultCode,int SvrStatus,int ServiceID);
	void OnAutoOrderResult(int ResultCode,int SvrStatus,int ServiceID,int AutoOrderFlag);
	void OnReportMapErrorResult(int ResultCode,int SvrStatus);
	void OnUserFeedbackResult(int ResultCode,int SvrStatus);
	void OnGetCouponTipResult(int ResultCode,int SvrStatus);
	void OnVerifyActivityCodeResult(int ResultCode,int SvrStatus);
	void OnGetVerfityCodeResult(int ResultCode,int SvrStatus); 
	void OnRegisterByVerfityCodeResult(int ResultCode,int SvrStatus,String UserName);
	void OnKcloudSyncResult(CldKcloudSyncStatus SyncResult);
	void OnResetPWDByVerfityCodeResult(int ResultCode,int SvrStatus);
	void OnModifyPasswordResult(int ResultCode,int SvrStatus);
	void OnRecvSysMsgResult(int ResultCode,int SvrStatus);
	void OnInvalidSession(int ReqNO);
	void OnSysMsg(CldSysMsg SysMsgInfo);
}
