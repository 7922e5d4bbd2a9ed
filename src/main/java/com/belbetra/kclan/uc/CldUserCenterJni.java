/*
 * Java side of a native user-center library: a lazily created singleton whose native methods send
 * account, session, service-order, feedback and cloud-sync requests, and whose callback methods
 * take results back and pass them on. Results go two ways: login status changes go to the attached
 * CldUserCenter, and every other result goes to the single CldUserCenterListener. Both targets are
 * plain fields set by AttachUserCenter and setListener. Every callback checks its target for null
 * first, so results that arrive before a target is set are dropped. The constructor runs
 * initMethodAndField once, before getInstance hands out the instance.
 */
package com.belbetra.kclan.uc;

import android.util.Log;

public class CldUserCenterJni {
	/**
	 * Created on the first getInstance call and never cleared, so it lives as long as the class
	 * stays loaded.
	 */
	private static CldUserCenterJni mInstance = null;
	private CldUserCenter mUserCenter = null;
	private CldUserCenterListener mListener = null;
	
	/**
	 * Private, so getInstance is the only way to get an instance; initMethodAndField finishes
	 * before SyncInit stores the object in mInstance.
	 */
	private CldUserCenterJni()
	{
    	initMethodAndField();
    }	
	
	/**
	 * Synchronized recheck: if two threads both see null in getInstance, they queue here. The
	 * first builds the instance and the second finds it already set, so only one instance is made.
	 */
	private synchronized static void SyncInit() {
        if (mInstance == null) {
            mInstance = new CldUserCenterJni();
        }
    }
	
	/**
	 * The unsynchronized null check skips the lock on every call after the first.
	 */
	public static CldUserCenterJni getInstance() {
        if (mInstance == null) {
            SyncInit();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier target; passing null stops delivery of login status changes.
     */
    public void AttachUserCenter(CldUserCenter UserCenter)
    {
    	mUserCenter = UserCenter;
    }
    
    /**
     * Only one listener is held, so a second call replaces the first; passing null makes every
     * listener-bound callback a no-op.
     */
    public void setListener(CldUserCenterListener Listener)
    {
    	mListener = Listener;
    }
    
    /**
     * Unlike the other callbacks, this one goes to CldUserCenter rather than the listener, and it
     * logs even when no target is attached.
     */
    public void onLoginStatusChanged(int CurLoginStatus, int LoginType) {	
    	Log.d("kclan", "onLoginStatusChanged,CurStatus:"+CurLoginStatus + " LoginType:" + LoginType);
    	if(mUserCenter!=null)
    		mUserCenter.onLoginStatusChanged(CurLoginStatus,LoginType);
    }
    
    /**
     * Private, with no Java caller in this class; JNI code can call private methods, so renaming
     * it or changing its signature would break any native lookup of it.
     */
    private void onOrderServiceResult(int ResultCode, int SvrStatus, int ServiceID)
    {
    	if(mListener!=null)
    		mListener.onOrderServiceResult(ResultCode, SvrStatus, ServiceID);
    }
    
    private void OnModifyUserSettingResult(int ResultCode, int SvrStatus)
    {
    	if(mListener!=null)
    		mListener.OnModifyUserSettingResult(ResultCode, SvrStatus);
    }
    
    /**
     * Arguments are forwarded unchanged, so the Alias value arrives in the listener parameter
     * named Password.
     */
    private void OnFastRegisterResult(int ResultCode, int SvrStatus, String UserName, String Alias)
    {
    	if(mListener!=null)
    		mListener.OnFastRegisterResult(ResultCode, SvrStatus, UserName, Alias);
    }
    
    private void OnResetPasswordResult(int ResultCode, int SvrStatus, String UserName, String Alias)
    {
    	if(mListener!=null)
    		mListener.OnResetPasswordResult(ResultCode, SvrStatus, UserName, Alias);
    }
    
    /**
     * With ResultCode 0, SvrStatus 200 and LoginType 1, the log line reads
     * OnLoginResult,ResultCode:0 SvrStatus200 LoginType:1.
     */
    private void OnLoginResult(int ResultCode, int SvrStatus, int LoginType)
    {  
    	Log.d("kclan", "OnLoginResult,ResultCode:"+ResultCode + " SvrStatus"+SvrStatus + " LoginType:" + LoginType);
    	if(mListener!=null)
    		mListener.OnLoginResult(ResultCode, SvrStatus, LoginType);
    }
    
    private void OnAutoOrderResult(int ResultCode, int SvrStatus, int ServiceID, int AutOrderFlag)
    {
    	if(mListener!=null)
    		mListener.OnAutoOrderResult(ResultCode, SvrStatus, ServiceID, AutOrderFlag);   	
    }
    
    /**
     * The same CldSysMsg reference is handed to the listener, so changes the listener makes are
     * seen by anyone else holding that object.
     */
    private void OnSysMsg(CldSysMsg sysMsg)
    {
    	if(mListener!=null)
    		mListener.OnSysMsg(sysMsg);
    }
    
    public void OnReportMapErrorResult(int ResultCode, int SvrStatus)
    {
    	if(mListener!=null)
    		mListener.OnReportMapErrorResult(ResultCode, SvrStatus);
    }
    
    public void OnUserFeedbackResult(int ResultCode, int SvrStatus)
    {
    	if(mListener!=null)
    		mListener.OnUserFeedbackResult(ResultCode, SvrStatus);
    }
    
    public void OnGetCouponTipResult(int ResultCode, int SvrStatus)
    {
    	if(mListener!=null)
    		mListener.OnGetCouponTipResult(ResultCode, SvrStatus);
    }
    
    public void OnVerifyActivityCodeResult(int ResultCode, int SvrStatus)
    {
    	if(mListener!=null)
    		mListener.OnVerifyActivityCodeResult(ResultCode, SvrStatus);    	
    }
    
    private void OnRegisterByVerfityCodeResult(int ResultCode, int SvrStatus, String UserName)
    {
    	Log.d("kclan","OnRegisterByVerfityCodeResult,ResultCode:"+ResultCode + " SvrStatus:" + SvrStatus + " UserName" + UserName);
    	if(mListener!=null)
    		mListener.OnRegisterByVerfityCodeResult(ResultCode, SvrStatus, UserName);     	
    }
    
    /**
     * The log line reads SyncResult and SvrStatus from the argument before any null check, so a
     * null status throws NullPointerException and never reaches the listener.
     */
    public void OnKcloudSyncResult(CldKcloudSyncStatus kcloudSyncStatus){
    	Log.d("kclan","OnKcloudSyncResult,SyncResult:"+kcloudSyncStatus.SyncResult + " SvrStatus:" + kcloudSyncStatus.SvrStatus );
    	if(mListener!=null)
    		mListener.OnKcloudSyncResult(kcloudSyncStatus);    	
    }
    
    public void OnResetPWDByVerfityCodeResult(int ResultCode, int SvrStatus)
    {
    	Log.d("kclan","OnResetPWDByVerfityCodeResult,ResultCode:"+ResultCode + " SvrStatus:" + SvrStatus );
    	if(mListener!=null)
    		mListener.OnResetPWDByVerfityCodeResult(ResultCode, SvrStatus);  
    }
    
    public void OnModifyPasswordResult(int ResultCode, int SvrStatus)
    {
    	Log.d("kclan","OnModifyPasswordResult,ResultCode:"+ResultCode + " SvrStatus:" + SvrStatus );
    	if(mListener!=null)
    		mListener.OnModifyPasswordResult(ResultCode, SvrStatus);  
    }
    
    public void OnRecvSysMsgResult(int ResultCode, int SvrStatus)
    {
    	Log.d("kclan","OnRecvSysMsgResult,ResultCode:"+ResultCode + " SvrStatus:" + SvrStatus );
    	if(mListener!=null)
    		mListener.OnRecvSysMsgResult(ResultCode, SvrStatus);  
    }
    
    public void OnInvalidSession(int ReqNO)
    {
    	Log.d("kclan","OnInvalidSession,ReqNo:"+ReqNO);
    	if(mListener!=null)
    		mListener.OnInvalidSession(ReqNO);  
    }
    
	/**
	 * Several of these take a caller-created object (CldUserDetail, CldNaviServiceInfo,
	 * CldUserConfig, CldCouponTip, CldSession) whose public fields native code can write through
	 * JNI, so pass a fresh or reset instance.
	 */
	public native int register(String Name);
    public native int login(String UserName, String Password, String Alias);
    public native int logout();
    public native int getUserDetail(CldUserDetail UserDetail);
    public native int resetPassword(String UserName);
    public native int getOKCAuthCode(String UserID);
    /**
     * These two return a new object from native code instead of filling one passed in.
     */
    public native CldOKCUserInfo registerOKC(String UserID, String OKCAcc);
    public native CldOKCUserInfo getOKCUserInfo();
    public native int getServiceInfo(int ServiceID, CldNaviServiceInfo ServiceInfo);
    public native int orderMonthlyNaviService(int ServiceID);
    public native int autoOrder(int ServiceID, int AutoOrderFlag);  
    public native int modifyUserSetting(CldUserSetting UserSetting);
    public native int ReportMapError(int Type, int Level, int X, int Y, String Desc);
    public native int UserFeedback(String FBContect, String UserContact, CldFeedBackOpt UserFBOpt);
    public native int UpdateUserConfig();
    public native int GetUserConfig(CldUserConfig CldUserCfg);
    public native int GetCouponTip(int SortType, int PageIndex, int PageSize, CldCouponTip Tip);
    public native int kcloudSync(int  SyncType);
    public native int getVerfityCode(String PhoneNumber,int  CodeType);
    /**
     * Package-private, so only classes in com.belbetra.kclan.uc can call it.
     */
    native int verifyActivityCode(String Key,String Code);
    public native int registerByVerfityCode(String PhoneNumber,String Code,String Password);
    public native int startRecvSysMsg(CldSession userSession,int freq );
    public native int stopRecvSysMsg();
    public native int getSession(CldSession userSession);
    public native int setSession(CldSession userSession);
    public native long kcloudGetDataCRC(int DataType);
    public native int resetPWDByVerfityCode(String PhoneNumber,String Code,String Password);
    public native int modifyPassword(String userID, String password);
    public native int getLoginStatus();
    public native String getWebUrl(int kinds);
    public native int getSvrSwitch(int type);
    /**
     * Called only from the constructor, so the singleton runs it just once.
     */
    private native void initMethodAndField();
}
