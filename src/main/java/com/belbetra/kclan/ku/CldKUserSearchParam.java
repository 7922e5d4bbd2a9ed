/*
 * Search input; Type picks one of the CldKUserSearchType modes, and the constructor copies every
 * argument into its matching field.
 */
package com.belbetra.kclan.ku;

/**
 * 功能:同行者搜索参数定义
 */
public class CldKUserSearchParam {
	
	public long Type;/*< 搜索类型,@see CldKUserSearchType */     
	public String Key;/*< user name/id */
	public long CenterX;
	public long CenterY;
	public long Radius;
	
	
	/**
	 * Type is a long while these constants are int, so they widen on assignment; for example,
	 * KUSER_SEARCH_TYPE_ROUND gives Type 2L.
	 */
	public static class CldKUserSearchType{
		public static final int KUSER_SEARCH_TYPE_BY_USERID = 0;
		public static final int KUSER_SEARCH_TYPE_BY_NAME = 1;
		public static final int KUSER_SEARCH_TYPE_ROUND = 2;
	}
	
	public CldKUserSearchParam(long Type,
								String Key,
								long CenterX,
								long CenterY,
								long Radius){
		this.Type = Type;
		this.Key = Key;
		this.CenterX = CenterX;
		this.CenterY = CenterY;
		this.Radius = Radius;
	}
}
