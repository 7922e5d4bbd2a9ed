package com.belbetra.kclan.upgrade;

/**
 * Passed to GetUpgradeInfo to be filled in. The flags are ints, not booleans.
 */
public class CldUpgradeInfo {
	public int ValidFlag;     //是否需要升级
	public int AppType;       //新版本类型
	public String URL;        //新版本下载URL
	public String NewVersion; //新版本号
	public long Size;        //新版本大小
	public String Desc;       //版本描述
	public long Time;        //发布时间
	public long ExpiredTime;        //过期时间
	public int ForceFlag;     //是否强制升级
	public int UpgradeFlag;     //是否通知升级
	
}
