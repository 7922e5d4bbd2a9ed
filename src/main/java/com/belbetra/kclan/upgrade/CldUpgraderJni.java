/*
 * Native bridge for upgrade checks: a lazily created singleton whose constructor runs
 * initMethodAndField once. OnCheckUpgradeResult passes results to the one registered listener and
 * drops them while none is set.
 */
package com.belbetra.kclan.upgrade;

public class CldUpgraderJni {
	private static CldUpgraderJni mInstance = null;
	private ICldUpgraderListener mListener = null;
	
	private CldUpgraderJni()
	{
    	initMethodAndField();
    }	
	
	private synchronized static void SyncInit() {
        if (mInstance == null) {
            mInstance = new CldUpgraderJni();
        }
    }
	
	public static CldUpgraderJni getInstance() {
        if (mInstance == null) {
            SyncInit();
        }
        return mInstance;
    }

	public void setListener(ICldUpgraderListener listener)
	{
		mListener = listener;
	}
	
	public void OnCheckUpgradeResult(int ResultCode,int SvrStatus)
	{
		if(mListener!=null)
			mListener.OnCheckUpgradeResult(ResultCode, SvrStatus);
	}
	
	public native int CheckUpgrade(int NaviVersion,int ScreenWidth,int ScreenHeight);
	public native int GetUpgradeInfo(CldUpgradeInfo UpgradeInfo);	
	/**
	 * The constructor ignores this int result.
	 */
	private native int initMethodAndField();
}
