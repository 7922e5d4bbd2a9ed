/*
 * Public entry point for upgrade checks: a lazily created singleton that keeps no state of its own
 * and forwards every call to the CldUpgraderJni singleton. A listener set here is therefore the
 * same one that CldUpgraderJni calls back.
 */
package com.belbetra.kclan.upgrade;

public class CldUpgrader {
	private static CldUpgrader mInstance = null;
		
	private CldUpgrader()
	{
	
	}	
	
	private synchronized static void SyncInit() {
	    if (mInstance == null) {
	        mInstance = new CldUpgrader();
	    }
	}
	    
	public static CldUpgrader getInstance() {
	    if (mInstance == null) {
	    	SyncInit();
	    }
	    return mInstance;
	}
	public void setListener(ICldUpgraderListener listener)
	{
		CldUpgraderJni.getInstance().setListener(listener);
	}
	
	public int CheckUpgrade(int NaviVersion,int ScreenWidth,int ScreenHeight)
	{
		return CldUpgraderJni.getInstance().CheckUpgrade(NaviVersion,ScreenWidth,ScreenHeight);
	}
	
	public int GetUpgradeInfo(CldUpgradeInfo UpgradeInfo)
	{
		return CldUpgraderJni.getInstance().GetUpgradeInfo(UpgradeInfo);
	}
}
