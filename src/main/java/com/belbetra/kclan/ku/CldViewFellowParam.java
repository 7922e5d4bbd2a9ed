/*
 * View-window query for getViewFellow: the two corner pairs bound the map area, and the three
 * IsShow values are longs. The constructor copies each argument in order.
 */
package com.belbetra.kclan.ku;

public class CldViewFellowParam {
	public long UpLeftX;
	public long UpLeftY;
	public long DownRightX;
	public long DownRightY;
	public long IsShowCommon;
	public long IsShowGroup;
	public long IsShowAttn;
	
	public CldViewFellowParam(long UpLeftX,
					long UpLeftY,
					long DownRightX,
					long DownRightY,
					long IsShowCommon,
					long IsShowGroup,
					long IsShowAttn){
		this.UpLeftX = UpLeftX;
		this.UpLeftY = UpLeftY;
		this.DownRightX = DownRightX;
		this.DownRightY = DownRightY;
		this.IsShowCommon = IsShowCommon;
		this.IsShowGroup = IsShowGroup;
		this.IsShowAttn = IsShowAttn;
	}
}
