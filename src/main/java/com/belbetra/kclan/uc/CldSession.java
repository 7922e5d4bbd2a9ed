package com.belbetra.kclan.uc;

/**
 * 功能:终端会话信息
 */
public class CldSession {

	/**
	 * Filled by CldUserCenter.getSession and passed back through setSession.
	 */
	public long   UserID;	  /*<终端当前USERID*/
	public String StrSession; /*<当前会话号(base64)*/
	public long   Session;   /*解密处理后会话号*/
	public long   DeviceID;//国标设备ID
}
