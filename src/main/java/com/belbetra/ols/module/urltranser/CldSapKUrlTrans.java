/*
 * Builds the POST request for URL conversion. The request holds fixed protocol fields plus the
 * conversion type and one URL, and it targets api/transfer.php on the navigation server. initKey
 * sets keyCode from the test-version flag, and keyCode goes to CldOlsNetUtils.getPostParms, so
 * initKey must run before urlTransfer.
 */
package com.belbetra.ols.module.urltranser;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

public class CldSapKUrlTrans {

	private static final int APIVER = 1;
	private static final int RSFORMAT = 1;
	private static final int RSCHARSET = 1;
	private static final int UMSAVER = 2;
	private static String keyCode;

	public static void initKey() {
		if (CldOlsEnv.getInstance().isTestVersion()) {
			keyCode = "YOUR_TEST_KEY_CODE";
		} else {
			keyCode = "YOUR_KEY_CODE";
		}
	}

	public static CldKReturn urlTransfer(int type, String longUrl,
			String shortUrl) {
		Map<String, Object> parmsMap = new HashMap<String, Object>();

		parmsMap.put("apiver", APIVER);
		parmsMap.put("rscharset", RSCHARSET);
		parmsMap.put("rsformat", RSFORMAT);
		parmsMap.put("umsaver", UMSAVER);
		parmsMap.put("type", type);

		// A type other than 1 or 2 matches neither case, so the request then carries neither URL
		// field.
		switch (type) {
		case 1: // 长转短
			parmsMap.put("longurl", longUrl);
			break;
		case 2: // 短转长
			parmsMap.put("shorturl", shortUrl);
			break;
		}

		StringBuilder urlBuf = new StringBuilder();
		urlBuf.append(CldDalKConfig.getNaviSvrSu());
		urlBuf.append("api/transfer.php");
		return CldOlsNetUtils.getPostParms(parmsMap, urlBuf.toString(),
				keyCode);

	}
}
