package com.belbetra.kclan.uc;

/**
 * 空客户端用户信息
 */
public class CldOKCUserInfo {
	
	/**
	 * Strings stay null unless set.
	 */
	public String mUserName    = null; /*<空客户端用户名*/
	public String mPassword    = null; /*<空客户端密码*/
	public String mMobile      = null; /*<空客户端用户手机*/
	/**
	 * Defaults to 0.
	 */
	public int    mSvrStatus   ;  /*<服务状态 用户不存在/未验证/离线/在线 */
}
