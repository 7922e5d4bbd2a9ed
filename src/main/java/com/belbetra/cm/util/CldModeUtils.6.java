package com.belbetra.cm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFImageListWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.ols.module.team.CldKTeamAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;
import java.util.Arrays;
import java.util.List;

public class CldModeUtils {
	public static final class CLDMessageId{
	    public final static int MSG_ID_A1_GET_LOC_INFO = 2102;
        public final static int MIG_ID_GET_SOURCES_INFO = 2169;
        public final static int MIS_ID_GET_SOURCES_INFO_FAILED = 2170;
        /**
         * 0x941 is 2369 and 0x93f is 2367. These sit in the same numeric space as the decimal IDs,
         * so new IDs must not reuse them.
         */
        public final static int COMMON_MESSAGE_CLICK_TO_QUICK = 0x941;

        public final static int MAG_ID_LIMIT_TIME_RENEW = 0x93f;
        public final static int MSG_FAVORITE_UPDATE = 2242;

        public final static int MSG_EMU_CONTINUE = 1025;//仿真状态标志
        public final static int MSG_EMU_STOPPED = 1026;//仿真状态标志

        public static final int CUSTOMHOVERVIEW_MSG_SHOW_FAVORITE = 2017;
        public static final int CUSTOMHOVERVIEW_MSG_SHOW_TITLE = 2018;
        public static final int CUSTOMHOVERVIEW_MSG_SHOW_BOTTOM = 2019;
	}

	/**
	 * Mode names listed here are map modes, except the five that isTravelMode always accepts. A
	 * repeated entry does not change the lookup result.
	 */
	private static String[] mapModeTable = {
		"A1",
		"A",
		"A5",
		"A5_h",
		"A2",
		"A2_h",
		"A21",
		"A21_h",
		"B1",
		"B5",
		"B51",
		"B52",
		"B6",
		"B4",
		"B7",
		"A3",
		"A31",
		"A6",
		"Y17",
		"G5",
		"Y37",
		"A7",
		"A8",
		"T42",
		"K2",
		"K21",
        "B8",
		"B1",
	};
    public static boolean secondComeIn = false;

	public static final class PoiType {
		public static final int MyLoc = -1;
		public static final int Normal = 0;
		public static final int No_Normal = 1;
		public static final int Favorite = 2;
		public static final int MAP_LONG_PRESS = 3;
		public static final int MAP_CLICK = 4;
		public static final int MyLoc_Getting = 5;
	}

	public static class HBGLineColor {
		// 航向背景线：导航
		public static int COLOR_NAVI = Color.rgb(0, 198, 112);
		// 航向背景线：路线规划
		public static int COLOR_ROUTE_PLAN = Color.rgb(57, 179, 234);
		// 航向背景线：按地址搜索
		public static int COLOR_SEARCH_ADDR = Color.rgb(68, 108, 236);
		// 航向背景线：周边搜索
		public static int COLOR_SEARCH_NEAR = Color.rgb(255, 148, 34);
		// 航向背景线：一键呼叫
		public static int COLOR_AKEYCALL = Color.rgb(0, 222, 187);
		// 航向背景线：位置共享
		public static int COLOR_LOCATION = Color.rgb(188, 112, 241);
		// 航向背景线：主色
		public static int COLOR_MAIN = Color.rgb(30, 36, 42);
	}

	public static class POSITIN_PIC_TYPE {
		public static final int LOC = 0;// 正常箭头
		public static final int NORTH = 1;// 正北朝上
		public static final int TURN = 2;// 车头朝上
	}

	/**
	 * Shortens an over-wide string in the middle and keeps its last fixLength characters whole. It
	 * returns an empty string when fixLength exceeds the length or the kept tail alone fills the
	 * measured width. A view that has not been measured yet has width 0, so any non-empty text
	 * comes back empty.
	 */
	public static String formatString(TextView view, String str, int fixLength) {
		if (view == null) {
			return str;
		}
		int mWidth = view.getMeasuredWidth();
		String strTmp = "";
		Paint pFont = view.getPaint();
		float w = pFont.measureText(str);

		if (w > mWidth) {
			if (fixLength > str.length())
				return strTmp;
			String strEnd = str.substring(str.length() - fixLength);
			float we = pFont.measureText(strEnd);
			float ww = mWidth - we;
			if (ww <= 0)
				return strTmp;
			int iLength = str.length() - fixLength;
			// The head loses at least one character on the first pass, because substring(0, i - 1)
			// is taken. With 10 characters and fixLength 3, it first tries the first 6 characters
			// plus "..." plus the last 3, then 5, and so on. If no head fits, the result is "".
			for (int i = iLength; i > 0; i--) {
				String strCut = str.substring(0, i - 1) + "...";
				if (pFont.measureText(strCut) <= ww) {
					strTmp = strCut + strEnd;
					break;
				}
			}
			return strTmp;
		}
		return str;
	}

	/**
	 * Same middle-ellipsis rule as above, but the caller supplies the width instead of the view's
	 * measured width.
	 */
	public static String formatString(TextView view, int mWidth, String str, int fixLength) {
		if (view == null) {
			return str;
		}
		String strTmp = "";
		Paint pFont = view.getPaint();
		float w = pFont.measureText(str);

		if (w > mWidth) {
			if (fixLength > str.length())
				return strTmp;
			String strEnd = str.substring(str.length() - fixLength);
			float we = pFont.measureText(strEnd);
			float ww = mWidth - we;
			if (ww <= 0)
				return strTmp;
			int iLength = str.length() - fixLength;
			for (int i = iLength; i > 0; i--) {
				String strCut = str.substring(0, i - 1) + "...";
				if (pFont.measureText(strCut) <= ww) {
					strTmp = strCut + strEnd;
					break;
				}
			}
			return strTmp;
		}
		return str;
	}

    public static void setSecondComeIn(boolean flag) {
        secondComeIn = flag;
    }

    public static boolean getSecondComeIn() {
        return secondComeIn;
    }

	public static String getMobileModel() {
		return Build.MODEL;
	}

	/**
	 * Fits a numeric string to intSize leading characters and exactly decimalSize decimals. An
	 * all-zero integer part becomes "0", and other leading zeros are stripped. With intSize 2 and
	 * decimalSize 2, "007.5" gives "0.50", and "123.456" with intSize 5 gives "123.45". An empty
	 * input or a size of zero or less returns the input unchanged.
	 */
	public static String getFormatString(String input, int intSize, int decimalSize) {
		if (!TextUtils.isEmpty(input) && intSize > 0 && decimalSize > 0) {
			int num = input.length() - input.replace(".", "").length();
			if (num > 1) {
				input = input.replaceFirst(".", "");
			}
			String intPart = "0";
			int indexOf = 0;
			int subSize = 0;
			String decimalPart = null;
			if (num == 1) {
				indexOf = input.indexOf(".");
				subSize = input.length() - indexOf - 1;
				decimalPart = input.substring(indexOf + 1);
				if (subSize > decimalSize) {
					decimalPart = input.substring(indexOf + 1, indexOf + 1 + decimalSize);
				} else if (subSize < decimalSize) {
					subSize = decimalSize - subSize;
					for (int i = 0; i < subSize; i++) {
						decimalPart += "0";
					}
				}
			} else {
				decimalPart = "";
				indexOf = input.length();
				if (decimalSize > 0) {
					for (int i = 0; i < decimalSize; i++) {
						decimalPart += "0";
					}
				}
			}
			String substring = "";
			// The integer part is cut by position, not rounded, so "12345" with intSize 3 keeps
			// "123".
			if (indexOf > intSize) {
				substring = input.substring(0, intSize);
			} else {
				substring = input.substring(0, indexOf);
			}
			if (getNumInString(substring, "0") != substring.length()) {
				intPart = substring.replaceAll("^(0+)", "");
			}
			if (decimalSize > 0) {
				return intPart + "." + decimalPart;
			} else {
				return intPart;
			}
		}
		return input;
	}

	/**
	 * 功能：获取字符串中包括指定字符的总个数
	 * 
	 * @param str_source
	 *            需要查询的字符串
	 * @param str_makeup
	 *            查询的目标字符
	 * @return 返回总个数
	 */
	public static int getNumInString(String str_source, String str_makeup) {
		int num = 0;
		// Compares one character at a time, so only a single-character target can ever be counted.
		for (int i = 0; i <= str_source.length() - 1; i++) {
			if (str_source.substring(i, i + 1).equals(str_makeup)) {
				num = num + 1;

			}
		}
		return num;
	}

	public static interface ISmoothMoveMapListener {
		public void onMoveEnd(HPDefine.HPWPoint movedPoint);
	}

	public interface OnGetLocCityIdListener {
		void onGetLocCityId(int nCityId, int nDataOffset);
	}

    public enum CldOrationType {
        SENSOR, // 传感器方向
        PORTRAIT, // 竖屏
        LANDSCAPE // 横屏
    }

	/**
	 * 
	 * 
	 * 功能: 发送HMI消息
	 * 
	 * @param what
	 *            消息ID
	 */
	public static void sendHMIMessage(int what) {
		// The message is silently dropped when no mode is current.
		HFModeWidget currentMode = HFModesManager.getCurrentMode();
		if (currentMode != null) {
			currentMode.sendEmptyMessage(what);
		}
	}

	/**
	 * 
	 * 
	 * 功能: 发送HMI消息
	 * 
	 * @param what
	 *            消息ID
	 * @param obj
	 *            消息携带的数据
	 */
	public static void sendHMIMessage(int what, Object obj) {
		HFModeWidget currentMode = HFModesManager.getCurrentMode();
		if (currentMode != null) {
			currentMode.sendMessage(what, obj);
		}
	}

	/**
	 * Code 0 means no error, and nothing is shown. Codes not listed here fall back to the generic
	 * load-failure text. In E mode the numeric code is appended so it can be reported.
	 */
	public static void dealErrorMsg(int errCode) {
		if (errCode == 0) {
			return;
		}
		String errMsg = "数据加载失败，请稍后再试！";

		switch (errCode) {
		case 1020:
			errMsg = "该车队邀请信息已过期";
			break;
		case 1021:
			errMsg = "该车队已不存在";
			break;
		case 1023:
			errMsg = "加入车队失败，请与车队管理员联系";
			break;
		case 1039:
			errMsg = "加入车队失败";
			break;
		case 1070:
		case 1071:
			errMsg = "授权数已达上限，请删除部分手机号后重新尝试";
			break;
		case 1302:
			errMsg = "您加入的车队已达上限，请退出部分车队后重新尝试";
			break;
		case 1303:
			errMsg = "该车队成员数已达上限，请联系车队管理员进行确认";
			break;
		case 1402:
			errMsg = "运货单更新中，暂无法操作，请稍后再试";
			break;
		case 1403:
			errMsg = "所属车辆正在执行其他任务，请确认后重试";
			break;
		case 1404:
			errMsg = "您有正在运货的运货单，请确认后重试";
			break;
		case 1102:
		    errMsg = "该运货单已取消，请刷新运货单重新查看";
			break;
		case 20001:
		    errMsg = "您的帐号已在其它终端上登录，您被迫下线。继续操作请重新登录";
		    break;
		case 10003:
			errMsg = "小凯开小差了，请稍后再试";
			break;
		case 10001:
			errMsg = "网络不给力且无离线地图，请检查网络连接";
			break;
		case 10002:
			errMsg = "网络不给力，请检查网络连接";
			break;
		}

		if (CldNvBaseEnv.isEMode()) {
			errMsg += ".错误码:" + errCode;
		}

		ToastDialog.showToast(CldNvBaseEnv.getAppContext(), errMsg);
	}

	public static boolean checkNet() {
		if (CldPhoneNet.isNetConnected()) {
			return true;
		} else {
			showToast(R.string.common_network_abnormal);
			return false;
		}
	}

	/**
	 * A null mode is never a travel mode. The five names listed here count as travel even though
	 * they appear in the table, and any mode name missing from the table also counts as travel.
	 */
	public static boolean isTravelMode(HFModeWidget mode) {
		if (mode == null)
			return false;
		String modeName = mode.getName();
		if ("A".equals(modeName) || "A1".equals(modeName) || "G5".equals(modeName) || "A7".equals(modeName) || "A8".equals(modeName)) {
			return true;
		}

		return !Arrays.asList(mapModeTable).contains(modeName);
	}

	/**
	 * 更新当前界面的Toolbar显示
	 * 
	 * @param state
	 *            为1或-1时显示第二组按钮，否则显示第一组按钮
	 */
	public static void updatePoiModeToolbar(int state, HFImageListWidget tvShareAll, HFButtonWidget tvCollectionAll) {

		// State 1 or -1 shows the second button group and hides the first. Any other state does
		// the reverse. If any required widget is missing from the current mode, the method returns
		// before changing anything.
		HFModeWidget dm = HFModesManager.getCurrentMode();
		if (dm != null) {
		    HFButtonWidget tvShare = null;
		    HFImageListWidget tvS = null;
		    // btnShare and imgShare are only looked up in portrait, so they stay null in
		    // landscape.
		    if(isPortraitScreen()){
		        tvShare = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnShare");
                tvS = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgShare");
		    }
			HFButtonWidget tvShare2 = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnShare2");
			HFButtonWidget tvCollection = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection");
			HFButtonWidget tvCollection2 = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection2");
			HFButtonWidget tvAnError = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnAnError");

			HFButtonWidget tvNew = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnNew");
			HFButtonWidget tvClaim = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnClaim");

			HFImageListWidget tvS2 = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgShare2");
			HFImageListWidget tvC = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection");
			HFImageListWidget tvC2 = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection2");
			HFImageListWidget tvAE = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgAnError");

			HFImageListWidget tvN = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgNew");
			HFImageListWidget tvCl = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgClaim");
			if (tvShare2 == null || tvCollection == null || tvCollection2 == null || tvAnError == null 
			        || tvNew == null || tvClaim == null || tvS2 == null || tvC == null
			        || tvC2 == null || tvAE == null || tvN == null || tvCl == null) {
				return;
			}
			if (state == 1 || state == -1) {

				tvShare2.setVisible(true);
				tvS2.setVisible(true);

				tvCollection2.setVisible(true);
				tvC2.setVisible(true);

				tvNew.setVisible(true);
				tvN.setVisible(true);

				if (isPortraitScreen()){
				    if(tvShare != null) {
				        tvShare.setVisible(false);
				    }
					tvS.setVisible(false);
				}
				tvCollection.setVisible(false);
				tvC.setVisible(false);
				tvAnError.setVisible(false);
				tvAE.setVisible(false);
				tvClaim.setVisible(false);
				tvCl.setVisible(false);
				tvC2 = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection2");
				tvCollection2 = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection2");
			} else {
				tvShare2.setVisible(false);
				tvS2.setVisible(false);

				tvCollection2.setVisible(false);
				tvC2.setVisible(false);

				tvNew.setVisible(false);
				tvN.setVisible(false);
				if(isPortraitScreen()){
				    if(tvShare != null) {
	                    tvShare.setVisible(true);
				    }
				    if(tvS != null) {
	                    tvS.setVisible(true);
				    }
				}
				tvCollection.setVisible(true);
				tvC.setVisible(true);

				tvAnError.setVisible(true);
				tvAE.setVisible(true);

				tvClaim.setVisible(true);
				tvCl.setVisible(true);

				tvC = (HFImageListWidget) CldModeUtils.findWidgetByName(dm, "imgCollection");
				tvCollection = (HFButtonWidget) CldModeUtils.findWidgetByName(dm, "btnCollection");
			}
		}
	}

	/**
	 * 将隐式Intent转换为显式Intent，仅当恰好匹配到一个服务时有效
	 */
	public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(implicitIntent, 0);
		if (resolveInfos == null || resolveInfos.size() != 1) {
			return null;
		}
		ResolveInfo resolveInfo = resolveInfos.get(0);
		String packageName = resolveInfo.serviceInfo.packageName;
		String className = resolveInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}

	public static final class HMIModuleID {
		public static final int MODULE_HOME_MAP = 1;
		public static final int MODULE_ROUTE_PLAN = 2;
	}

	public static final class HMIRoutePlanReturnId {
		public static final int HC_ERRORCODE_LICENSE = 0x02;
		public static final int HC_ERRORCODE_NOT_ENOUGH_MEM = 0x03;
		public static final int HC_ERRORCODE_NOT_FOUND = 0x01;
		public static final int HC_ERRORCODE_OUTSCREEN = 0x47;
		public static final int HC_ERRORCODE_RP_NEARBYBEGIN = 0x05;
		public static final int HC_ERRORCODE_RP_NEARBYEND = 0x04;
		public static final int HC_ERRORCODE_RP_NOT_SD = 0x06;
		public static final int HC_ERRORCODE_RP_RANGE_DA = 0x0B;
		public static final int HC_ERRORCODE_RP_RANGE_PA = 0x0A;
		public static final int HC_ERRORCODE_RP_RANGE_PD = 0x44;
		public static final int HC_ERRORCODE_RP_RANGE_PP = 0x42;
		public static final int HC_ERRORCODE_RP_RANGE_SA = 0x09;
		public static final int HC_ERRORCODE_RP_RANGE_SD = 0x08;
		public static final int HC_ERRORCODE_RP_RANGE_SP = 0x07;
		public static final int HC_ERRORCODE_RP_ROAD_DA = 0x0E;
		public static final int HC_ERRORCODE_RP_ROAD_FAIL = 0x49;
		public static final int HC_ERRORCODE_RP_ROAD_PA = 0x0D;
		public static final int HC_ERRORCODE_RP_ROAD_PD = 0x45;
		public static final int HC_ERRORCODE_RP_ROAD_PP = 0x43;
		public static final int HC_ERRORCODE_RP_ROAD_SA = 0x0C;
		public static final int HC_ERRORCODE_RP_ROAD_SD = 0x46;
		public static final int HC_ERRORCODE_RP_ROAD_SP = 0x41;
		public static final int HC_ERRORCODE_RP_ROAD_TOO_LONG = 0x64;
		public static final int THROUGH_OPERATION = 0x48;
	}

	/**
	 * 检查所输入字符串是否为车牌号
	 * 
	 * @param text
	 *            输入的字符串
	 * @return 返回true时，输入的字符串为车牌号
	 */
	public static boolean isCarnumberNO(String text) {
		// Upper-casing first lets lowercase letters pass the [A-Z] classes. Each pattern must
		// match the whole string.
		text = text.toUpperCase();
		if (TextUtils.isEmpty(text))
			return false;
		boolean result = false;
		// One CJK character, one letter, then 5 letters, digits or underscores, which makes 7
		// characters. The second pattern allows 6 trailing characters, for 8 in total. The third
		// allows a CJK character at both ends around 5 letters or digits.
		String regex1 = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
		String regex2 = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{6}";
		String regex3 = "[\u4e00-\u9fa5]{1}[A-Z_0-9]{5}[\u4e00-\u9fa5]{1}";

		if (text.matches(regex1) || text.matches(regex2) || text.matches(regex3)) {

			result = true;
		}
		return result;
	}

	/**
	 * 判断当前导航路线终点是否为所加入车队的目的地
	 * 
	 * @return
	 */
	private static boolean isTeamDestination() {
		if (null != CldKTeamAPI.getInstance().getMyJoinedTeam()) {
			HPRoutePlanAPI routePlanApi=CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
			HPRoutePlanAPI.HPRPPosition edViewStartPt = new HPRoutePlanAPI.HPRPPosition();
			routePlanApi.getDestination(edViewStartPt);
			

			CldLog.i("CldModeUtils", "导航路线终点坐标--x--" + edViewStartPt.getPoint().x + "--y--" + edViewStartPt.getPoint().y
					+ "--结伴车队目的地--x--" + CldKTeamAPI.getInstance().getMyJoinedTeam().destx + "--y--"
					+ CldKTeamAPI.getInstance().getMyJoinedTeam().desty);
			if (edViewStartPt.getPoint().x == CldKTeamAPI.getInstance().getMyJoinedTeam().destx
					&& edViewStartPt.getPoint().y == CldKTeamAPI.getInstance().getMyJoinedTeam().desty) {

				return true;
			}
		}
		return false;

	}


    /**
     * 
     * 
     * 功能:设置listView的Item高度，设置Item高度为0时表示显示所有子项高度<br>
     * <br>
     * 
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int childCount) {

        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int count = listAdapter.getCount();
        if(count <=0) return;
        // A childCount of 0 or less measures every item. A positive value caps how many items are
        // measured.
        if(childCount>0){
            count =  count>childCount? childCount:count;  
        }
        
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Passing null as the convertView makes the adapter build a fresh view for each row.
            // An UNSPECIFIED spec lets each row report its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);
    }

	/**
	 * 
	 * 
	 * 功能:获取状态条高度<br>
	 * <br>
	 * 
	 */
	public static int getStatusBarHeight() {

		// Returns the height in pixels, or -1 when the platform has no status_bar_height
		// dimension.
		Resources resources = HFModesManager.getMapMode().getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			int statusBarHeight = resources.getDimensionPixelSize(resourceId);
			return statusBarHeight;
		} else {
			return -1;
		}

	}

	public static class UPANDPULLIMG {
        /**
         * UP_TO_REFRESH equals PULL_TO_LOAD, and PULL_TO_REFRESH equals UP_TO_LOAD. A switch on
         * these values cannot tell the paired names apart.
         */
        public static final int UP_TO_REFRESH = 44260;// 上拉刷新
        public static final int PULL_TO_REFRESH = 44250;// 下拉刷新
        public static final int PULL_TO_LOAD = 44260;// 下拉加载
        public static final int UP_TO_LOAD = 44250;// 上拉加载
        public static final int LOADING = 0xa320;// 刷新
    }

}
