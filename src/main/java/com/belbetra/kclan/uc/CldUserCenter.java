package com.belbetra.kclan.uc;

import android.util.Log;

/**
 * 功能:用户中心管理类
 */
public class CldUserCenter{  

	/**
	 * Single instance, created lazily by SyncInit.
	 */
	private static CldUserCenter mInstance = null;
	private CldUserCenterListener mListener  = null;  //通知对象
	private CldUserConfig userConfig = null; //用户配置信息
	
	/**
	 * 用户登录状态
	 */
	public static class CldLoginStatus {
		/**
		 * 未登录状态
		 */
		public static final int LOGIN_STATUS_UNLOGIN = 0;  

		/**
		 * 正在登陆状态
		 */
		public static final int LOGIN_STATUS_LOGINING = 1;  

		/**
		 * 登录成功状态
		 */
		public static final int LOGIN_STATUS_LOGINSUCCESS = 2;  
		
		/**
		 * 登陆失败
		 */
		public static final int LOGIN_STATUS_LOGINFAILED = 3; 
		/**
		 * 设备登陆中
		 */
		public static final int LOGIN_STATUS_DEVICE_LOGINING = 4;
		/**
		 * 设备登陆成功
		 */
		public static final int LOGIN_STATUS_DEVICE_LOGINSUCCESS = 5;
	}

	/**
	 * userConfig is created first so getUserConfig always has a target. The new instance is
	 * attached to the native side during construction, before mInstance is assigned.
	 */
	private CldUserCenter() {
		userConfig = new CldUserConfig();
		CldUserCenterJni.getInstance().AttachUserCenter(this);
	}

	/**
	 * 获取实例对象
	 */
	public static CldUserCenter getInstance() {
		// Unlocked fast path. SyncInit rechecks under the class lock.
		if (mInstance == null)
			SyncInit();
		return mInstance;
	}

	/**
	 * The second null check stops two racing callers from both constructing, which would also
	 * attach two instances to the native side.
	 */
	private static synchronized void SyncInit() {
		if (mInstance == null) {
			mInstance = new CldUserCenter();
		}
	}

	/**
	 * 登录接口（已废弃）
	 * 
	 * @param UserName
	 *            　用户名
	 * @param PassWord
	 *            密码
	 * @param Alias
	 *            别名
	 * @return int 0：请求成功 非0：请求失败
	 */
	public int login(String UserName, String PassWord, String Alias) {
		// The deprecated methods only log and then still forward the call; behavior is unchanged.
		Log.d("KCLAN", "[login],this interface is discard!!! DO NOT CALL ANYMORE!!");
		int ret = CldUserCenterJni.getInstance().login(UserName, PassWord, Alias);
		return ret;
	}

	/**
	 * 获取当前登陆状态（已废弃）。
	 * 
	 * @return int 0X00：未登陆状态 0X01：正在登陆 0X02：已登陆 0X03：登陆失败 0X04：设备登陆中 0X05：设备登陆成功
	 */
	public int getLoginStatus() {
		Log.d("KCLAN", "[getLoginStatus],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return toLoginStatus(CldUserCenterJni.getInstance().getLoginStatus());
	}

	/** 底层登陆状态码转为CldLoginStatus */
	private static int toLoginStatus(int s) {
		int Status = 0;
		// Native codes 0 to 5 map to constants with the same values. Any other code falls to
		// default and is reported as 0, the unlogged state. For example, a native 7 returns
		// LOGIN_STATUS_UNLOGIN.
		switch(s) {
		case 0:
			Status = CldLoginStatus.LOGIN_STATUS_UNLOGIN;
			break;
		case 1:
			Status = CldLoginStatus.LOGIN_STATUS_LOGINING;
			break;
		case 2:
			Status = CldLoginStatus.LOGIN_STATUS_LOGINSUCCESS;
			break;
		case 3:
			Status = CldLoginStatus.LOGIN_STATUS_LOGINFAILED;
			break;
		case 4:
			Status = CldLoginStatus.LOGIN_STATUS_DEVICE_LOGINING;
			break;
		case 5:
			Status = CldLoginStatus.LOGIN_STATUS_DEVICE_LOGINSUCCESS;
			break;
		default:
			break;
		}
		return Status;
	}

	/**
	 * 注销接口（已废弃）。
	 * 
	 * @return int 0：请求成功 非0：请求失败 
	 */
	public int logout() {
		Log.d("KCLAN", "[logout],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().logout();
	}

	/**
	 * 订购【月不限服务】
	 * @param TimeLimitType
	 *            时限类型
	 * @return 0：请求成功 非0：请求失败
	 */
	public int orderMonthlyNaviService(int TimeLimitType) {
		return CldUserCenterJni.getInstance().orderMonthlyNaviService(TimeLimitType);
	}

	/**
	 * 获取【月不限服务】信息
	 * 
	 * 返回订购情况，服务信息
	 */
	public int getServiceInfo(int ServiceID, CldNaviServiceInfo ServiceInfo) {
		// ServiceInfo is filled in place.
		return CldUserCenterJni.getInstance().getServiceInfo(ServiceID, ServiceInfo);
	}

	/**
	 * 设置服务自动订购
	 * @param ServiceID 服务ID
	 * @param AutoOrderFlag 1 自动订购, 0 不自动订购
	 */
	public int autoOrder(int ServiceID, int AutoOrderFlag) {
		// AutoOrderFlag uses the same 0 and 1 values as CldNaviServiceInfo.AutoStatus.
		return CldUserCenterJni.getInstance().autoOrder(ServiceID, AutoOrderFlag);
	}

	/**
	 * 获取用户详细信息（已废弃）
	 * @param UserDetail 用户信息结构体
	 */
	public int getUserDetail(CldUserDetail UserDetail) {
		Log.d("KCLAN", "[getUserDetail],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().getUserDetail(UserDetail);
	}
	

	/**
	 * 用户注册（已废弃）。
	 * 
	 * @param Password
	 *            密码（6-16位，字符可包含数字,字母,下划线）
	 * @return int 0：请求成功 非0：请求失败 
	 */
	public int register(String Password) {
		Log.d("KCLAN", "[register],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().register(Password);
	}


	/**
	 * 重置密码（已废弃）。
	 * 
	 * @param NewPassword
	 *            新密码（6-16位，字符可包含数字,字母,下划线）
	 * @return int 0：请求成功 非0：请求失败 
	 */
	public int resetPassword(String NewPassword) {
		Log.d("KCLAN", "[resetPassword],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().resetPassword(NewPassword);
	}


	/**
	 * 登陆状态改变回调函数，转发给监听对象。
	 * 
	 * @param CurLoginStatus
	 *            当前登陆状态
	 * @param LoginType
	 *            登陆类型
	 */
	public void onLoginStatusChanged(int CurLoginStatus, int LoginType) {
		Log.d("KCLAN", "[onLoginStatusChanged],this interface is discard!!! DO NOT CALL ANYMORE!!");
		// Codes are mapped as in getLoginStatus. LoginType passes through unchanged.
		int Status = toLoginStatus(CurLoginStatus);
		// With no listener set, the change is dropped silently.
		if (mListener != null) {
			mListener.OnLoginStatusChanged(Status, LoginType);
		}
	}

	// 设置监听对象
	public void setListener(CldUserCenterListener Listener) {
		// Stored here for onLoginStatusChanged and also handed to the native side. Passing null
		// stops forwarding from this class.
		mListener = Listener;
		CldUserCenterJni.getInstance().setListener(Listener);
	}

	/**
	 * 修改用户设置（已废弃）
	 * @param cldUserSetting 用户设置结构体
	 * @return 0：请求成功 非0：请求失败
	 */
	public int modifyUserSetting(CldUserSetting cldUserSetting) {
		Log.d("KCLAN", "[modifyUserSetting],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().modifyUserSetting(cldUserSetting);
	}
	
	public String getWebUrl(int type){
		return CldUserCenterJni.getInstance().getWebUrl(type);
	}
	
    /**
     * 获取当前会话
     * 调用成功后CldSession对象的获取到当前会话信息
     * 
     * @param session 存放获取到的会话信息
     * @return 0:ok
     */
	public int getSession(CldSession session){
		// The caller's session object is filled in place.
		return CldUserCenterJni.getInstance().getSession(session);
	}
    public int setSession(CldSession session){
    	return CldUserCenterJni.getInstance().setSession(session);
    }
    
	/**
	 * 开始接收系统消息（已废弃）
	 * 
     * @param session 终端会话信息
     * @param Interval 以秒为单位，接收系统消息间隔
     * @return 0：请求成功 非0：请求失败
	 */
	public int startRecvSysMsg(CldSession session, int Interval) {
		Log.d("KCLAN", "[startRecvSysMsg],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().startRecvSysMsg(session, Interval);
	}

	/**
	 * 停止接收系统消息（已废弃）
	 */
	public int stopRecvSysMsg() {
		Log.d("KCLAN", "[stopRecvSysMsg],this interface is discard!!! DO NOT CALL ANYMORE!!");
		return CldUserCenterJni.getInstance().stopRecvSysMsg();
	}
	
	
 
	/**
	 * 地图纠错接口
     * @param District 当前逻辑坐标所在城市的地图代码
     * @param X 纠错横坐标（逻辑坐标）
     * @param Y 纠错纵坐标（逻辑坐标）
     * @param ErrType 纠错类型
     * @param ErrDesc 纠错描述
     * @return 0:OK
	 */
	public int ReportMapError(int District, int X, int Y, int ErrType, String ErrDesc){
		return CldUserCenterJni.getInstance().ReportMapError(District, X, Y, ErrType, ErrDesc);
	}
	
	/**
	 * 用户反馈意见接口
     * @param Feedback 反馈内容
     * @param Contact 联系方式
     * @param feedBackOpt 用户选择的选项信息
     * @return 0:OK
	 */
	public int UserFeedback(String Feedback, String Contact, CldFeedBackOpt feedBackOpt){
		return CldUserCenterJni.getInstance().UserFeedback(Feedback, Contact, feedBackOpt);
	}
		
	/**
	 * 获取团购券、金倒券提示
     * @param DistID 城市ID
     * @param X 位置经度
     * @param Y 位置纬度
     * @param CouponTip 结构体存放获取的信息
     * @return 0:ok
	 */
	public int GetCouponTip(int DistID, int X, int Y, CldCouponTip CouponTip){
		return CldUserCenterJni.getInstance().GetCouponTip( DistID,  X,  Y,  CouponTip);
	}	
	
	/**
	 * 获取配置信息
	 * @return 用户配置信息
	 */
	public CldUserConfig getUserConfig() {
		// Refills the one shared userConfig object on every call. Anyone holding an earlier result
		// sees its values overwritten.
		CldUserCenterJni.getInstance().GetUserConfig(userConfig);
		return userConfig;
	}
	
	
	
    /**
     * 验证激活码的合法性
     * @param Voucher 激活码
     * @param OwnID 设备号或用户名, 以|分割
     * @return 0没有错误(NO ERROR); 1没有查找到码(NO FIND THE CODE); 2设备号或用户号已经绑定(BINDDEVICE);
	 * 3激活码已经绑定了其他的设备(HAVE BIND DEVICE); 4激活码已经绑定了其他的用户(HAVE BIND USER);
     */
    public int verifyActivityCode(String Voucher, String OwnID){
		return CldUserCenterJni.getInstance().verifyActivityCode( Voucher,  OwnID);
	}    
    
    /**
     * K云同步 收藏夹和车牌
     * @param DataType 1-收藏夹 2-车牌
     * @return  0：请求成功 非0：请求失败 
     */
    public int kcloudSync(int DataType){
		// DataType 1 is favorites and 2 is plates, matching CldKcloudSyncStatus.DataType.
		return CldUserCenterJni.getInstance().kcloudSync(DataType);
	}
    
	 /**
     * 获取K云中数据的CRC
     * @param DataType 1-收藏夹 2-车牌
     * @return  数据CRC
     */
    public long kcloudGetDataCRC(int DataType){
		// The CRC is returned directly, not as a status code, so no value signals failure.
		return CldUserCenterJni.getInstance().kcloudGetDataCRC(DataType);
	}
    
	 /**
     * 获取空客户端验证码
     * @param Mobile 手机号
     * @return  0：请求成功 非0：请求失败  
     */
    public int getOKCAuthCode(String Mobile){
		return CldUserCenterJni.getInstance().getOKCAuthCode(Mobile);
	}
    
    /**
     * 空客户端验证码注册
     * @param Mobile 手机号
     * @param AuthCode 验证码
     * @return  用户信息
     */
    public CldOKCUserInfo registerOKC(String Mobile, String AuthCode){
		return CldUserCenterJni.getInstance().registerOKC(Mobile, AuthCode);
	}
    
    /**
     * 获取空客户端用户信息
     * @return  用户信息
     */
    public CldOKCUserInfo getOKCUserInfo(){
		return CldUserCenterJni.getInstance().getOKCUserInfo();
	}
    
    /**
     * 获取服务器开关
     * 0-轨迹服务  1-话务  2-组队  3-语音话务开关  4-行程分享开关
     * @return  0：关闭 非0：打开 
     */
    public int getSvrSwitch(int type){
		// type selects the switch, 0 to 4, as listed above. The result means off when 0 and on
		// otherwise.
		return CldUserCenterJni.getInstance().getSvrSwitch(type);
	}
    
    /**
	 * 获取验证码
	 * @param Mobile 手机号
	 * @param Type 验证码类型
	 * @return 0：请求成功 非0：请求失败
	 */
	public int getVerfityCode(String Mobile, int Type) {
		
		return CldUserCenterJni.getInstance().getVerfityCode(Mobile, Type);
	}
	
	/**
	 * 使用验证码注册，同时完成绑定
	 * @param Mobile 手机号
     * @param VerfityCode 验证码
     * @param Password 密码（6-16位，字符可包含数字,字母,下划线）
	 * @return 0：请求成功 非0：请求失败 
	 */
	public int registerByVerfityCode(String Mobile,String VerfityCode, String Password) {
		return CldUserCenterJni.getInstance().registerByVerfityCode(Mobile, VerfityCode, Password);
	}
	
	/**
	 * 使用验证码重置密码
	 * @param Mobile 手机号
     * @param VerfityCode 验证码
     * @param Password 密码（6-16位，字符可包含数字,字母,下划线）
	 * @return 0：请求成功 非0：请求失败
	 */
	public int resetPWDByVerfityCode(String Mobile,String VerfityCode, String Password) {
		return CldUserCenterJni.getInstance().resetPWDByVerfityCode(Mobile, VerfityCode, Password);
	}
	
	/**
	 * 修改密码
	 * @param OldPassword 旧密码
     * @param NewPassword 新密码
	 * @return 0：请求成功 非0：请求失败  
	 */
	public int modifyPassword(String OldPassword,String NewPassword) {
		return CldUserCenterJni.getInstance().modifyPassword(OldPassword, NewPassword);
	}
	
	/**
	 * 更新用户配置
	 * @return 0：请求成功 非0：请求失败  
	 */
	public int UpdateUserConfig() {
		return CldUserCenterJni.getInstance().UpdateUserConfig();
	}
}
