/*
 * Callback that CldUpgraderJni calls with an upgrade check's result codes.
 */
package com.belbetra.kclan.upgrade;

public interface ICldUpgraderListener {
	void OnCheckUpgradeResult(int ResultCode,int SvrStatus);
}
