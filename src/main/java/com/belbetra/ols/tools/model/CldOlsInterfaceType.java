/*
 * Groups service numbers by module in nested classes. The leading digit marks the group: 1xxxx for
 * account, 3xxxx for team and 4xxxx for feedback.
 */
package com.belbetra.ols.tools.model;

/**
 * 国内在线服务号
 *
 */
public class CldOlsInterfaceType {

	public static class KAccount{
		/** 请求重新登录 */
		public static final int FAST_LOGIN  = 10001;
	}

	public static class KTeam{
		public static final int requestMemberPos = 30001; // 主动上传位置信息
	}

	/**
	 * The feedback codes run consecutively from 40001 to 40011.
	 */
	public static class KFeedBack {
		public static final int userFeedBack = 40001;
		public static final int addPoiMark = 40002;
		public static final int addMerchantClaim= 40003;
		public static final int updateMerchantClaim = 40004;
		public static final int updatePoiMark = 40005;
		public static final int requestPoiMarkList = 40006;
		public static final int requestMerchantClaimList = 40007;
		public static final int requestPoiMarkDetail = 40008;
		public static final int requestMerchantClaimDetail = 40009;
		public static final int revokePoiMark = 40010;
		public static final int revokeMerchantClaim = 40011;

	}

}
