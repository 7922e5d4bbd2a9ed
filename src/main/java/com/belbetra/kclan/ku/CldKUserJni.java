/*
 * Singleton holding the native fellow-traveler calls; its constructor runs the native
 * initMethodAndField before getInstance returns it. It also keeps the IKUCallBack given by
 * CldKUser, so getLocStatus can supply location status on request.
 */
package com.belbetra.kclan.ku;

import com.belbetra.kclan.uc.CldUserDetail;

/**
 * 功能:同行者模块JNI定义
 */
public class CldKUserJni {

	private static CldKUserJni mInstance;
	private IKUCallBack        mCallBack = null;
	private CldKUserJni(){
        initMethodAndField();
	}
	
	private static synchronized void SyncInit() {
        if (mInstance == null) {
        	mInstance = new CldKUserJni();
        }
    }
    
    public static CldKUserJni getInstance(){
        if (mInstance==null)
        	SyncInit();
        return mInstance;
    }
    
    public void setCallBackInterface(IKUCallBack CallBack){
    	mCallBack = CallBack;
    }
    public CldLocationStatus getLocStatus(){
    	// Returns null instead of failing when no callback has been set.
    	return (mCallBack!=null? mCallBack.getLocStatus():null);
    }
    private native void initMethodAndField();
    public native int startUpPos();
    public native int stopUpPos();
    public native int searchFellow(CldKUserSearchParam SearchParam,CldKUserInfo[] ArrKUserInfo,Integer Num);
    public native int getFellowDetail(long UserId,CldUserDetail Detail);
    public native int getViewFellow(CldViewFellowParam ViewParam,CldKUserInfo[] ArrKUserInfo,Integer Num);
    public native int updateViewFellow();
}
