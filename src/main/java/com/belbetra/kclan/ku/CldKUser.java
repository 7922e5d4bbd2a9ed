/*
 * Lazily created singleton front for the fellow-traveler features: each call is forwarded
 * unchanged to the CldKUserJni singleton, and its int result is returned. The callback set here is
 * kept in mCallBack and also handed to CldKUserJni, whose getLocStatus asks it for location data.
 * Array and Integer arguments go straight through, so any filling of them happens on the native
 * side.
 */
package com.belbetra.kclan.ku;

import com.belbetra.kclan.uc.CldUserDetail;

/**
 * 功能:kuser模块的管理类
 */
public class CldKUser {
    
	private static CldKUser mInstance = null;
	private IKUCallBack   mCallBack = null;

	private CldKUser() {
		
	}
	
	/**
     * 获取实例对象
     */
    public static CldKUser getInstance() {
        // Unlocked check first; SyncInit repeats the check under the class lock.
        if (mInstance == null)
            SyncInit();
        return mInstance;
    }
    
    private static synchronized void SyncInit() {
        if (mInstance == null) {
        	mInstance = new CldKUser();
        }
    }
    
    /**
     * Stores the callback and passes the same object on; passing null makes
     * CldKUserJni.getLocStatus return null.
     */
    public void setCallBackInterface(IKUCallBack CallBack){
    	mCallBack = CallBack;
    	CldKUserJni.getInstance().setCallBackInterface(mCallBack);
    }

    /**
     * 启动上报
     */
    public int startUpPos() {
    	return CldKUserJni.getInstance().startUpPos();
    }
    /**
     * 停止上报
     */
    public int stopUpPos(){
    	return CldKUserJni.getInstance().stopUpPos();
    }
    
    /**
     * 搜索同行者
     * @param SearchParam 搜索参数
     * @param ArrKUserInfo 返回搜索的KUser信息
     * @param Num 返回实际搜索的KUser个数
     */
    public int searchFellow(CldKUserSearchParam SearchParam,CldKUserInfo[] ArrKUserInfo,Integer Num){
    	return CldKUserJni.getInstance().searchFellow(SearchParam, ArrKUserInfo, Num);
    }
    
    /**
     * 获取同行者详情
     * @param UserId 同行者id
     * @param Detail 同行者详情信息
     */
    public int getFellowDetail(long UserId,CldUserDetail Detail){
    	return CldKUserJni.getInstance().getFellowDetail(UserId, Detail);
    }
    
    /**
     * 获取可显示的同行者
     * @param ViewParam 视野参数
     * @param ArrKUserInfo 返回视野内的同行者
     * @param Num 返回视野内同行者个数
     */
    public int getViewFellow(CldViewFellowParam ViewParam,CldKUserInfo[] ArrKUserInfo,Integer Num){
    	return CldKUserJni.getInstance().getViewFellow(ViewParam, ArrKUserInfo, Num);
    }
    
    /**
     * 更新可显示的同行者
     */
    public int updateViewFellow(){
    	return CldKUserJni.getInstance().updateViewFellow();
    }
}
