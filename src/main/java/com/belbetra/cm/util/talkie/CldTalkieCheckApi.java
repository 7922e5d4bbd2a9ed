/*
 * An eager singleton whose check method tests, through CldModeUtils, whether the current mode is
 * something other than "G4".
 */
package com.belbetra.cm.util.talkie;

import com.belbetra.cm.util.CldModeUtils;

public class CldTalkieCheckApi {
	private static CldTalkieCheckApi mApi = new CldTalkieCheckApi();

	private CldTalkieCheckApi() {

	}

	public static CldTalkieCheckApi getInstance() {
		return mApi;
	}
	public void check() {
		if (!CldModeUtils.isCurrentMode("G4")) {
		}
	}
}
