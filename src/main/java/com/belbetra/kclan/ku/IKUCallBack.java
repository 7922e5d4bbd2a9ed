/*
 * Supplies location status on demand; CldKUserJni returns its result unchanged.
 */
package com.belbetra.kclan.ku;

public interface IKUCallBack {
	CldLocationStatus getLocStatus();
}
