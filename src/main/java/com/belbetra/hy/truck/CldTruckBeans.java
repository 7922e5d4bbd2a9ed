/*
 * Holds one truck's routing profile: plate colour, tonnage class, bucket indices for length,
 * height, width and weight, avoidance flags, prompt state and route mode. getInstance keeps one
 * shared instance; it first takes what CldTruckUtil.readParams returns and falls back to a default
 * object when that is null. The nested classes define the integer codes stored in the fields. Two
 * of them also turn a measured height or width in metres into a bucket index.
 */
package com.belbetra.hy.truck;

import com.belbetra.log.CldLog;

import java.io.Serializable;

public class CldTruckBeans implements Serializable ,Cloneable{
	/**
	 * Fixed so that stored serialized objects stay readable; changing it makes reading earlier
	 * data fail with InvalidClassException. The static mCldTruckBeans is not part of the
	 * serialized form.
	 */
	private static final long serialVersionUID = -4452790717933526063L;
	/**
	 * Stays null until getInstance or setInstance runs. If setInstance stores null, the next
	 * getInstance call loads it again.
	 */
	private static CldTruckBeans mCldTruckBeans;

	/**
	 * 车牌颜色：0-蓝牌，1-黄牌，2-其他
	 */
	private int truckLicence;

	/**
	 * 车辆类型 (重卡、中卡、轻卡、微卡)
	 */
	private int truckWtType;

	/**
	 * 车辆长度分类
	 */
	private int truckLenIndex;
	/**
	 * 车辆高度分类
	 */
	private int truckHtIndex;
	/**
	 * 车辆宽度
	 */
	private int truckWdIndex;
	/**
	 * 车辆吨位
	 */
	private int truckWtIndex;
	/**
	 * 是否每次弹车辆参数对话框
	 */
	private int isPopupWtDlg;
	/**
	 * 自动避开限重桥梁
	 */
	private int isAutoAvoidBri;
	/**
	 * 自动避开区域限行
	 */
	private int isAutoAvoidOthers;
	/**
	 * 货车模式下是否弹窗确认状态
	 */
	private int truckSettingPrompt = 0;

	// 数据版本号
	private int versionCode;

	// 是否已获取限行信息
	private boolean isGetLimitInfo = false;

	private int truckDataType;


	/**
	 * The TruckHtIndex
	 */
	public static final class TruckHtIndex {
		public static final int Invalid = 0;
		public static final int TruckHt_15_24 = 1;
		public static final int TruckHt_24_29 = 2;
		public static final int TruckHt_29_34 = 3;
		public static final int TruckHt_34_39 = 4;
		public static final int TruckHt_39_44 = 5;
		public static final int TruckHt_44_49 = 6;
		public static final int TruckHt_49_99 = 7;
		/**
		 * One past the last valid code, so valid heights are 1 to 7 and 0 means Invalid.
		 */
		public static final int TruckHt_MAX = 8;

		/**
		 * 获取货车高度分类（单位：米）
		 * 
		 * @param truckht
		 *            货车高度,单位：米
		 * @return The int
		 */
		public static int getTruckHtIndex(double truckht) {
			// Converts metres to whole centimetres by truncation, so each range includes its lower
			// bound and excludes its upper one. For example, 3.5 becomes 350, which gives
			// TruckHt_34_39 (4). Heights under 1.5 m, negative heights, and heights of 9.9 m or
			// more give Invalid.
			int temp = (int) (truckht * 100);
			if (150 <= temp && temp < 240) {
				return TruckHt_15_24;
			} else if (240 <= temp && temp < 290) {
				return TruckHt_24_29;
			} else if (290 <= temp && temp < 340) {
				return TruckHt_29_34;
			} else if (340 <= temp && temp < 390) {
				return TruckHt_34_39;
			} else if (390 <= temp && temp < 440) {
				return TruckHt_39_44;
			} else if (440 <= temp && temp < 490) {
				return TruckHt_44_49;
			} else if (490 <= temp && temp < 990) {
				return TruckHt_49_99;
			} else {
				return Invalid;
			}
		}

	}

	// 货车参数信息的索引
	public static final class TruckParamsIndex {
		/**
		 * Unlike the bucket classes, Invalid here is -1, because 0 is a real position (TruckType).
		 */
		public static final int Invalid = -1;
		public static final int TruckType = 0;
		public static final int TruckLen = 1;
		public static final int TruckHt = 2;
		public static final int TruckWd = 3;
		public static final int TruckWt = 4;
	}

	// 货车长度分类，单位：米
	/**
	 * The TruckLenIndex
	 */
	public static final class TruckLenIndex {
		public static final int Invalid = 0;
		public static final int TruckLen_6 = 1;
		public static final int TruckLen_10 = 2;
		public static final int TruckLen_11_75 = 3;
		public static final int TruckLen_11_75_99 = 4;
		/**
		 * No converter exists for length, so callers must store one of the codes 1 to 4 directly;
		 * 5 marks the end of the range.
		 */
		public static final int TruckLen_MAX = 5;
	}

	// 货车宽度（单位：米）
	/**
	 * The TruckWdIndex
	 */
	public static final class TruckWdIndex {
		public static final int Invalid = 0;
		public static final int TruckWd_00_20 = 1;
		public static final int TruckWd_20_25 = 2;
		public static final int TruckWd_25_30 = 3;
		public static final int TruckWd_MAX = 4;

		/**
		 * 获取货车宽度分类（单位：米）
		 * 
		 * @param truckwd
		 *            货车宽度，单位：米
		 * @return The int
		 */
		public static int getTruckWdIndex(double truckwd) {
			// Same truncation to centimetres as for height. For example, 2.2 becomes 220, which
			// gives TruckWd_20_25 (2). Anything from 0 up to 1.99 m is the first bucket, while 3 m
			// or more, or a negative width, gives Invalid.
			int temp = (int) (truckwd * 100);
			if (0 <= temp && temp < 200) {
				return TruckWd_00_20;
			} else if (200 <= temp && temp < 250) {
				return TruckWd_20_25;
			} else if (250 <= temp && temp < 300) {
				return TruckWd_25_30;
			} else {
				return Invalid;
			}
		}
	}

	/**
	 * 货车重量范围（单位：吨）
	 */
	public static final class TruckWtIndex {
		public static final int Invalid = 0;
		public static final int TruckWt_0_1_8 = 1;
		public static final int TruckWt_1_8_5 = 2;
		public static final int TruckWt_5_10 = 3;
		public static final int TruckWt_10_15 = 4;
		public static final int TruckWt_15_20 = 5;
		public static final int TruckWt_20_30 = 6;
		public static final int TruckWt_30_40 = 7;
		public static final int TruckWt_40_50 = 8;
		public static final int TruckWt_50_60 = 9;
		public static final int TruckWt_60_70 = 10;
		public static final int TruckWt_70_80 = 11;
		public static final int TruckWt_80_90 = 12;
		public static final int TruckWt_90_100 = 13;
		public static final int TruckWt_100_110 = 14;
		public static final int TruckWt_110_120 = 15;
		public static final int TruckWt_MAX = 16;

		/**
		 * 获取货车重量索引
		 * 
		 * @param truckwt
		 *            货车重量
		 * @return The int
		 */
		public static int getTruckWtIndex(int truckwt) {
			// The argument is an int that gets widened to double for the 1.8 bound. So only 0 and
			// 1 land in TruckWt_0_1_8, and 2 to 4 land in TruckWt_1_8_5. For example, 37 gives
			// TruckWt_30_40 (7); 120 or more, or a negative value, gives Invalid.
			if (0 <= truckwt && truckwt < 1.8) {
				return TruckWt_0_1_8;
			} else if (1.8 <= truckwt && truckwt < 5) {
				return TruckWt_1_8_5;
			} else if (5 <= truckwt && truckwt < 10) {
				return TruckWt_5_10;
			} else if (10 <= truckwt && truckwt < 15) {
				return TruckWt_10_15;
			} else if (15 <= truckwt && truckwt < 20) {
				return TruckWt_15_20;
			} else if (20 <= truckwt && truckwt < 30) {
				return TruckWt_20_30;
			} else if (30 <= truckwt && truckwt < 40) {
				return TruckWt_30_40;
			} else if (40 <= truckwt && truckwt < 50) {
				return TruckWt_40_50;
			} else if (50 <= truckwt && truckwt < 60) {
				return TruckWt_50_60;
			} else if (60 <= truckwt && truckwt < 70) {
				return TruckWt_60_70;
			} else if (70 <= truckwt && truckwt < 80) {
				return TruckWt_70_80;
			} else if (80 <= truckwt && truckwt < 90) {
				return TruckWt_80_90;
			} else if (90 <= truckwt && truckwt < 100) {
				return TruckWt_90_100;
			} else if (100 <= truckwt && truckwt < 110) {
				return TruckWt_100_110;
			} else if (110 <= truckwt && truckwt < 120) {
				return TruckWt_110_120;
			} else {
				return Invalid;
			}
		}
	}

	/**
	 * 货车吨位类型
	 */
	public static final class TruckWtType {

		public static final int MiniTruck = 1;
		public static final int LightTruck = 2;
		public static final int MiddleTruck = 3;
		public static final int HeavyTruck = 4;

	}

	/**
	 * 车牌颜色
	 */
	public static final class TruckLicence {
		/** 蓝牌 */
		public static final int BlueMode = 0;
		/** 黄牌 */
		public static final int YellowMode = 1;
		/** 其他 */
		public static final int OtherMode = 2;
	}

	/**
	 * 车牌图标ID
	 */
	public static final class TruckImageID {
		public static final int BLUE = 0xD566;
		public static final int YELLO = 0xD570;
	}

	/**
	 * 车辆设置过程是否提示
	 */
	public static final class TruckSettingPrompt {
		public static final int Zero = 0;
		public static final int One = 1;
		public static final int Two = 2;
		public static final int Three = 3;

	}

	/**
	 * 设置路径算路方案
	 */
	public static final class RouteWayType {
		public static final int carType = 0;
		public static final int truckType = 1;
	}

	/**
	 * 是否
	 */
	public static final class YesOrNo {
		/**
		 * Yes is 0 and No is 1, the reverse of the usual 1-for-true convention, so compare int
		 * flags against these names rather than against 0 or 1.
		 */
		public static final int Yes = 0;
		public static final int No = 1;
	}

	// get/set

	public static CldTruckBeans getInstance() {
		// Lazy set-up on first use. A default-constructed object has every int field at 0 and
		// isGetLimitInfo false.
		if (mCldTruckBeans == null) {
			mCldTruckBeans = CldTruckUtil.readParams();
			if (mCldTruckBeans == null) {
				mCldTruckBeans = new CldTruckBeans();
			}
		}
		return mCldTruckBeans;
	}

	public static void setInstance(CldTruckBeans truckBeans) {
		// Replaces the shared object for every later getInstance caller; no copy is made.
		mCldTruckBeans = truckBeans;
	}

	/** 算路网络模式 */
	private int mRouteNetMode;
	/** 路径算路方案 */
	private int mRouteWayType;

	/**
	 * mRouteNetMode and mRouteWayType are ordinary instance fields despite their position, so
	 * clone and serialization carry them too.
	 */
	public int getmRouteNetMode() {
		return mRouteNetMode;
	}

	public void setmRouteNetMode(int mRouteNetMode) {
		this.mRouteNetMode = mRouteNetMode;
	}

	public int getmRouteWayType() {
		return mRouteWayType;
	}

	public void setmRouteWayType(int mRouteWayType) {
		this.mRouteWayType = mRouteWayType;
	}

	// 固定返回黄牌
	public int getTruckLicence() {
		// Callers therefore see 1 here whatever setTruckLicence stored.
		return TruckLicence.YellowMode;
	}

	public void setTruckLicence(int truckLicence) {
		this.truckLicence = truckLicence;
	}

	public int getTruckWtType() {
		return truckWtType;
	}

	public void setTruckWtType(int truckWtType) {
		this.truckWtType = truckWtType;
	}

	public int getTruckLenIndex() {
		return truckLenIndex;
	}

	public void setTruckLenIndex(int truckLenIndex) {
		this.truckLenIndex = truckLenIndex;
	}

	public int getTruckHtIndex() {
		return truckHtIndex;
	}

	public void setTruckHtIndex(int truckHtIndex) {
		this.truckHtIndex = truckHtIndex;
	}

	public int getTruckWdIndex() {
		return truckWdIndex;
	}

	public void setTruckWdIndex(int truckWdIndex) {
		this.truckWdIndex = truckWdIndex;
	}

	public int getTruckWtIndex() {
		return truckWtIndex;
	}

	public void setTruckWtIndex(int truckWtIndex) {
		this.truckWtIndex = truckWtIndex;
	}

	public int getIsPopupWtDlg() {
		return isPopupWtDlg;
	}

	public void setIsPopupWtDlg(int isPopupWtDlg) {
		this.isPopupWtDlg = isPopupWtDlg;
	}

	public int getIsAutoAvoidBri() {
		return isAutoAvoidBri;
	}

	public void setIsAutoAvoidBri(int isAutoAvoidBri) {
		this.isAutoAvoidBri = isAutoAvoidBri;
	}

	public int getIsAutoAvoidOthers() {
		return isAutoAvoidOthers;
	}

	public void setIsAutoAvoidOthers(int isAutoAvoidOthers) {
		this.isAutoAvoidOthers = isAutoAvoidOthers;
	}

	public int getTruckSettingPrompt() {
		return truckSettingPrompt;
	}

	public void setTruckSettingPrompt(int truckSettingPrompt) {
		this.truckSettingPrompt = truckSettingPrompt;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isGetLimitInfo() {
		return isGetLimitInfo;
	}

	public void setGetLimitInfo(boolean isGetLimitInfo) {
		this.isGetLimitInfo = isGetLimitInfo;
	}

	@Override
	public CldTruckBeans clone() {
		// Object.clone copies each field. All of them are primitives or a boolean, so the copy can
		// be changed without affecting the shared instance.
		Object result = null;
		try {
			// The class implements Cloneable, so super.clone does not throw here. If it ever did,
			// the method logs the failure and returns null.
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			CldLog.v("clone", "clone fail");
		}
		return (CldTruckBeans) result;
	}

	public int getTruckDataType() {
		return truckDataType;
	}

	public void setTruckDataType(int truckDataType) {
		this.truckDataType = truckDataType;
	}
}
