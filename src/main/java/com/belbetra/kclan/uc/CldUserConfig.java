/*
 * User configuration object that GetUserConfig takes; it starts with a 300-second interval and no
 * cities.
 */
package com.belbetra.kclan.uc;

public class CldUserConfig {
	public int SysMsgFreq;       //单位:秒, 获取系统消息频率
	public int TMCCityNum;       //当前订阅TMC城市数量
	public int[] TMCCityDistricts;   //当前订阅TMC城市列表
	
	public CldUserConfig()
	{
		SysMsgFreq=300;
		TMCCityNum=0;
		TMCCityDistricts=new int[500];
	}
	
	/**
	 * Only the count returns to 0; the 500-slot array and its old entries stay.
	 */
	public void Reset()
	{
		SysMsgFreq=300;
		TMCCityNum=0;
	}
}
