package com.belbetra.kclan.ku;

/**
 * 功能:同行者位置信息定义
 */
public class CldKUserPosition {

	/**
	 * Filled in place inside CldKUserInfo by native code.
	 */
	public long X;/*< X coord. */
	public long Y;/*< Y coord. */
	public long GpsSpeed; 
	/*< GPS instant speed */
	public long AvgSpeed; 
	/*< GPS average speed */
	public long Direction; 
	/*< Course angle */
	public long UTCTime; 
	/*< UTC timestamp */
	public long StarNum; 
	/*< Number of stars */

}
