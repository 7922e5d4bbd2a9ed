package com.belbetra.kclan.ku;

/**
 * 功能:同行者基础信息
 */
public class CldKUserBaseInfo {
	/**
	 * Plain holder filled by native code. Field names and types must match what the native side
	 * looks up.
	 */
	public long UserID;
	public String UserName;/*< user name */
	/**
	 * Stored as long while the CldKUserType constants are int; they widen on assignment.
	 */
	public long Type; 
	/*< User type, @see CldKUserType */
	public long DisturbType; /*< Disturb type */
	public long CreditLine;
	public long Level; /*< user level */
	public long RegisterTime; 
	/*< UTC time */
	public long OnLineType; /*< Online type */
	public long IconIdx; /*< Icon index for UI */
	public long CharmValue; /*< Charm value */
	public long Sex;
	public long PrivacyType;
	
	/**
	 * Values start at 1, so a Type of 0 matches none of them.
	 */
	public static class CldKUserType{
		public static final int KUSER_TYPE_GROUP   = 1;
		public static final int KUSER_TYPE_FRIEND  = 2;
		public static final int KUSER_TYPE_VIEW    = 3;
		public static final int KUSER_TYPE_ATTN = 4;
		public static final int KUSER_TYPE_SPECIFIC = 5;
		public static final int KUSER_TYPE_FREIGHT  = 6;//货车用户类型
	}
}
