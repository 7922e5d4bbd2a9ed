/*
 * Service record; ServieStatus takes codes 1 to 3, and OrderStatus takes the order codes defined
 * below.
 */
package com.belbetra.kclan.uc;

public class CldNaviServiceInfo {

	public static final int SERVICE_STATUS_OK = 1; //月不限服务可用
	public static final int SERVICE_STATUS_NOTORDER= 2;//尚未订购月不限服务
	public static final int SERVICE_STATUS_PASTDUE= 3; //月不限服务过期
	
	/**
	 * The order failure codes start at 4, so they stay apart from the service status codes 1 to 3.
	 */
	public static final int ORDER_STATUS_NOMONEY = 4; //余额不足
	public static final int ORDER_STATUS_PAY_FAILED=5;//扣费失败
	
	public String    ServieName;  
	public int       ServiceID;
	public int       ServieStatus;
	public int       OrderStatus; //月不限服务自动续费状态, 参考上面定义
	public long      OrderTime;
	public long 	   ExpireTime; 
	public int       ServicePrice;
	public int       AutoStatus;//0:不自动续费,1:自动续费
		
	@Override
	public String toString() {
		// Labels ServieStatus as ServiceStatus and ServicePrice as Price, and appends each field
		// once.
		return "Name:" + ServieName + " ID:" + ServiceID 
				+ " ServiceStatus:" + ServieStatus + " OrderStatus:" + OrderStatus 
				+ " OrderTime:" + OrderTime+" ExpireTime:" + ExpireTime+" Price:" + ServicePrice+" AutoStatus:" + AutoStatus;
	}	
}
