/*
 * Gives callers the stored duid and the server clock. The server time is derived by subtracting
 * the offset saved by initSvrTime from the local time.
 */
package com.belbetra.ols.env.device;

import android.annotation.SuppressLint;

import com.belbetra.olsbase.CldPubFuction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供设备信息给业务，如时间、duid
 * 
 */
public class CldKDeviceAPI {

	/**
	 * 获得duid
	 */
	public static long getDuid() {
		return CldDalDevice.getInstance().getDuid();
	}

	/**
	 * 获得服务器当前时间
	 * 1970.1.1至今的秒数
	 */
	public static long getSvrTime() {
		// Returns the local time until initSvrTime has stored an offset.
		long svrtime = CldPubFuction.getLocalTime() - CldDalDevice.getInstance().getTimeDif();
		return svrtime;
	}
	
	/**
	 * 获得服务器当前时间
	 * /yyyy-MM-dd HH:mm:ss 模式
	 * @return {@link String}
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStrSvrTime() {
		long svrtime = getSvrTime();
		SimpleDateFormat simpDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Server time is in seconds, so it is scaled by 1000 to the milliseconds Date expects. The
		// format uses the default time zone.
		String date = simpDateFormat.format(new Date(svrtime*1000));
		return date;
	}
}
