package com.belbetra.cm.util;

/**
 * Holds the numeric message IDs as nested constants; the class itself has no behaviour.
 */
public class CldModeUtils {

	/**
	 * Every field here is a static final int set from a constant expression, so Java copies the
	 * number into each class that reads it. After changing a value, every user must be recompiled
	 * or it keeps the old number. A receiver sees only the int, so two names that share a number
	 * cannot be told apart, and both cannot be case labels in one switch.
	 */
	public static final  class  CLDMessageId {
		/**
		 * Base of the HMI range. Most IDs below lie between this and MSG_ID_MAX, but a few
		 * literals (1000 and 1002) are below it.
		 */
		public static final int MSG_ID_HMI = 2000;
		/**
		 * Anchor for the account and data blocks further down, which are written as MSG_ID_MAX
		 * minus an offset. Changing this number moves all of them together while the literal IDs
		 * stay put.
		 */
		public static final int MSG_ID_MAX = 2380;

		public static final int MSG_ID_MAP_SCAL_CHANGE = 2001;
		public static final int MSG_ID_MAP_UPDATE = 2002;
		public static final int MSG_ID_MAP_GL_CHANGE = 2003;
		public static final int MSG_ID_MAP_MOVING = 2004;
		public static final int MSG_ID_MAP_SingleFingerDown = 2006;
		public static final int MSG_ID_MAP_MOVE_START = 2007;
		public static final int MSG_ID_MAP_MOVE_END = 2008;
		public static final int MSG_ID_MAP_LONG_PRESS = 2009;
		public static final int MSG_ID_MAP_DOUBLE_PRESS = 2010;
		public static final int MSG_ID_MAP_MULTI_TAP = 2011;
		public static final int MSG_ID_MAP_SINGLE_PRESS = 2012;
		public static final int MSG_ID_MAP_SINGLE_PRESS_POI = 2013;
		public static final int MSG_ID_MAP_SINGLE_PRESS_COLLECTION = 2014;
		public static final int MSG_ID_MAP_MULTI_FINGER = 2015;
		public static final int MSG_ID_MAP_PAN_EVENT = 2016;
		public static final int MSG_ID_MAP_DATA_HOT_LOAD = 2381;

		public static final int MSG_ID_GET_ROADDATA = 2088;

		public static final int MSG_ID_CAR_UPDATA_BTN_REFRESH = 2057;

		public static final int MSG_ID_CARICON_CLICK = 2059;
		/**
		 * 点击查看收藏内容
		 */
		public static final int MSG_ID_COLLECTION_CLICK = 2058;
		public static final int MSG_ID_CAL_FAIL_TO_SHORT = 2048;

		public static final int MSG_ID_CLICK_STORE_POINT = 2047;


		/**
		 * 刷新搜索界面列表标题
		 */
		public static final int MSG_ID_NEARSEARCH_TITLE = 1002;

		/**
		 * 开启路线详情选点模式：连续路线列表/收藏点/定位点到路线
		 */
		public static final int MSG_ID_CLICK_COELECT_POINT_TO_ROUTE = 2040;
		
		public static final int MSG_ID_EDOG_AUTO_ENTER = 2078;
		public static final int MSG_ID_EDOG_TMC_UPDATE = 2079;

		public static final int MSG_ID_CHOOSEPOINT = 1000;

		/**
		 * 完成导航
		 */
		public static final int MSG_ID_GUIDE_FINISH = 2037;
		/**
		 * 到达目的地附近
		 */
		public static final int MSG_ID_GUIDE_ARRIVE_DEST_NEAR = MSG_ID_GUIDE_FINISH + 1;

		/**
		 * Derived from the guide IDs above: 2037 + 1 + 3 = 2041. The offset steps past 2040, which
		 * is already used by MSG_ID_CLICK_COELECT_POINT_TO_ROUTE. Changing MSG_ID_GUIDE_FINISH
		 * shifts both derived IDs with it.
		 */
		public static final int MSG_ID_GUIDE_TMC_RENEW = MSG_ID_GUIDE_ARRIVE_DEST_NEAR + 3;

		public static final int MSG_ID_HOTSPOT_CLICK = 2060;
		public static final int MSG_ID_HOTSPOT_UNFOCUS = 2061;
		public static final int MSG_ID_HOTSPOT_CLICK_NR = 2062;
		public static final int MSG_ID_HOTSPOT_CLICK_HOME_OR_COM = 2063;
		public static final int MSG_ID_HOTSPOT_CLICK_DN = 2064;
		public static final int MSG_ID_HOTSPOT_CLICK_SEARCHRESULT = 2065;
		public static final int MSG_ID_HOTSPOT_CLICK_BUSLINE = 2066;
		public static final int MSG_ID_HOTSPOT_CLICK_LIMIT = 2067;
		public static final int MSG_ID_HOTSPOT_CLICK_ROAD = 2068;
		public static final int MSG_ID_HOTSPOT_CLICK_CHECK = 2069;
		public static final int MSG_ID_HOTSPOT_CLICK_QUICK_MARKER = 2070;
		public static final int MSG_ID_HOTSPOT_CLICK_PAYPOI = 2071;

		public static final int MSG_ID_MAPMARK_CLICK_START = 2074;
		public static final int MSG_ID_MAPMARK_CLICK_PASS = 2075;
		public static final int MSG_ID_MAPMARK_CLICK_DESTINATION = 2076;
		public static final int MSG_ID_GUIDE_CLOSE_3DBRIDGE = 2077;

		public static final int MSG_ID_DN_SERCH_FINISH = 2084;
		public static final int MSG_ID_A_OPEN_GPS_TIP = 2090;
		public static final int MSG_ID_A_START_APP_BY_INTENT = 2091;
		public static final int MSG_ID_A_SHOW_R12 = 2093;
		public static final int MSG_ID_A_SHOW_READ = 2094;
		
		/**
		 * With MSG_ID_MAX at 2380, this block runs from 2107 (2380 - 273) to 2115 (2380 - 265).
		 * Together with the L blocks below, the derived IDs fill 2107 to 2149. That range sits
		 * right between the literal MSG_ID_A2_LIMIT_UPDATE (2106) and
		 * MSG_ID_DELI_DL_GET_UNREAD_TASK_COUNT_SECCESS (2150), so moving the anchor or an offset
		 * can land on one of those literals.
		 */
		public static final int MSG_ID_M8_INIT_DATA_SUCCESS = MSG_ID_MAX - 273;
		public static final int MSG_ID_M8_INIT_DATA_FAILED  = MSG_ID_MAX - 272;
		public static final int MSG_ID_M8_INIT_DATA_NO_MORE = MSG_ID_MAX - 271;
		public static final int MSG_ID_M8_DOWN_DATA_SUCCESSED= MSG_ID_MAX -270;
		public static final int MSG_ID_M8_DOWN_DATA_FAILED  = MSG_ID_MAX - 269;
		public static final int MSG_ID_M8_UP_DATA_SUCCESSED = MSG_ID_MAX -268;
		public static final int MSG_ID_M8_UP_DATA_FAILED    = MSG_ID_MAX - 267;
		public static final int MSG_ID_M8_DOWN_NO_MORE     = MSG_ID_MAX - 266;
		public static final int MSG_ID_M8_UP_NO_MORE       = MSG_ID_MAX - 265;
		/**
		 * A literal, not tied to MSG_ID_MAX, so it stays at 2300 whatever the anchor is.
		 */
		public static final int MSG_ID_M8_NO_INIT          = 2300;
		/**
		 * The offsets continue from -264 (2116) down to -231 (2149) at the end of the L1 block.
		 * Each step of one in the offset is one ID, so adding a name inside the run means
		 * renumbering the ones after it to keep every value distinct.
		 */
		public static  final int MSG_ID_L2_GET_VERICODE_SUCCESS=MSG_ID_MAX-264;
		public static final int MSG_ID_L2_GET_VERICODE_FAILED  = MSG_ID_MAX - 263;
		public static final int MSG_ID_L2_MOBILE_LOGIN_SUCCESS = MSG_ID_MAX - 262;
		public static final int MSG_ID_L2_MOBILE_LOGIN_FAILED  = MSG_ID_MAX - 261;
		public static final int MSG_ID_L2_ACCOUNT_LOGIN_SUCCESS= MSG_ID_MAX-260;
		public static final int MSG_ID_L2_ACCOUNT_LOGIN_FAILED = MSG_ID_MAX - 259;
		public static final int MSG_ID_L2_THIRD_LOGIN_SUCCESS  = MSG_ID_MAX - 258;
		public static final int MSG_ID_L2_THIRD_LOGIN_FAILED   = MSG_ID_MAX - 257;
		public static final int MSG_ID_L2_AUTO_LOGIN_SUCCESS=MSG_ID_MAX-256;
		public static final int MSG_ID_L2_GET_KINFO_SUCCESS=MSG_ID_MAX-255;
		public static final int MSG_ID_L2_AUTO_LOGIN_FAILED  = MSG_ID_MAX -254;
		public static final int MSG_ID_L11_GET_VERICODE_SUCCESS   = MSG_ID_MAX - 253;
		public static final int MSG_ID_L11_GET_VERICODE_FAILED    = MSG_ID_MAX -252;
		public static final int MSG_ID_L11_BIND_MOBILE_SUCCESS    = MSG_ID_MAX-251;
		public static final int MSG_ID_L11_BIND_MOBILE_FAILED     = MSG_ID_MAX -250;
		public static final int MSG_ID_L11_REVISE_MOBILE_SUCCESS  = MSG_ID_MAX -249;
		public static final int MSG_ID_L11_REVISE_MOBILE_FAILED   = MSG_ID_MAX -248;
		public static final int MSG_ID_L12_GET_VERICODE_SUCCESS   = MSG_ID_MAX -247;
		public static final int MSG_ID_L12_GET_VERICODE_FAILED    = MSG_ID_MAX -246;
		public static final int MSG_ID_L12_REVISE_MOBILE_SUCCESS  = MSG_ID_MAX -245;
		public static final int MSG_ID_L12_REVISE_MOBILE_FAILED   = MSG_ID_MAX -244;
		public static final int MSG_ID_L6_GET_VERICODE_SUCCESS    = MSG_ID_MAX -243;
		public static final int MSG_ID_L6_GET_VERICODE_FAILED     = MSG_ID_MAX -242;
		public static final int MSG_ID_L6_CHECK_VERICODE_SUCCESS  = MSG_ID_MAX -241;
		public static final int MSG_ID_L6_CHECK_VERICODE_FAILED   = MSG_ID_MAX -240;
		public static final int MSG_ID_L5_SET_PWD_SUCCESS         = MSG_ID_MAX -239;
		public static final int MSG_ID_L5_SET_PWD_FAILED          = MSG_ID_MAX -238;
		public static final int MSG_ID_L51_REVISE_PWD_SUCCESS     = MSG_ID_MAX -237;
		public static final int MSG_ID_L51_REVISE_PWD_FAILED      = MSG_ID_MAX -236;
		public static final int MSG_ID_L52_REVISE_PWD_SUCCESS     = MSG_ID_MAX -235;
		public static final int MSG_ID_L52_REVISE_PWD_FAILED      = MSG_ID_MAX -234;

		public static final int MSG_ID_L1_SAVEUSERINFO_SUCCESS     = MSG_ID_MAX -233;
		public static final int MSG_ID_L1_SAVEUSERINFO_FAILED      = MSG_ID_MAX -232;
		public static final int MSG_ID_L1_DL_USERPHOTO_SUCCESS      = MSG_ID_MAX -231;

		/**
		 * Literal values resume at 2150, one past the last MSG_ID_MAX-derived ID (2149).
		 */
		public static final int MSG_ID_DELI_DL_GET_UNREAD_TASK_COUNT_SECCESS = 2150;
		public static final int MSG_ID_DELI_DL_GET_DISPLAY_REFRESH = 2151;
		public static final int MSG_ID_DELI_DL_GET_UN_DONE_COUNT = 2152;

		public static final int MSG_ID_FINISH_REQUEST_ACT = 2154;

		public static final int MSG_ID_M9_QR_SEARCH_LOCATION = 2155;
		public static final int MSG_ID_M9_QR_PALN_ROUTE = 2156;
		public static final int MSG_ID_EMPTYCACHE_SUCCED      = 2157;

		public static final int MSG_ID_NJ_SHOW_OPEN_TIPS      = 2164;
		public static final int MSG_ID_GET_ROOMS_INFO         = 2167;
		public static final int MSG_ID_GET_ROOMS_INFO_FAIL    = 2168;
		public static final int MSG_ID_DOWNLOAD_OFFLINE_MAP   = 2166;
		public static final int MSG_ID_FINISH                 = 2165; //结束Activity

		public final static int MSG_ID_GET_HOTELDETAIL_SUCCESS = 2171;
		public final static int MSG_ID_GET_HOTELDETAIL_FAILED = 2172;
		public static final int MSG_ID_GET_GROUPS_SUCCESS      = 2173;
		public static final int MSG_ID_GET_GROUPS_FAIL         = 2174;
		public static final int MSG_ID_GET_GROUPS_AND_COUNPONS_SUCCESS  = 2175;
		public static final int MSG_ID_GET_GROUPS_AND_COUNPONS_FAIL     = 2176;
		public static final int MSG_ID_LOAD_PIC_FAILED         = 2177;
		public static final int MSG_ID_LOAD_PIC_SUCCESS        = 2178;

		public static final int MSG_ID_C5_OPEN_WIFIAPOP_BEGIN  = 2179; //正在开启热点
		public static final int MSG_ID_C5_OPEN_WIFIAPOP_END    = 2180; //完成热点开启
		public static final int MSG_ID_C5_CLOSE_WIFIAPOP_BEGIN = 2181; //正在关闭热点
		public static final int MSG_ID_C5_CLOSE_WIFIAPOP_END   = 2182; //完成热点关闭
		public static final int MSG_ID_C5_OPEN_WIFIAPOP_CONNECT   = 2183; //连接
		public static final int MSG_ID_C5_OPEN_WIFIAPOP_DISCONNECT= 2184; //断开


		public static final int MSG_ID_M_LOAD_WEATHER_SUCCESS   = 2185; //加载天气成功
		public static final int MSG_ID_M_LOAD_WEATHER_FAILED   = 2186; //加载天气失败
		public static final int MSG_ID_M_LOAD_PM25_SUCCESS   = 2187; //加载pm25成功
		public static final int MSG_ID_M_LOAD_PM25_FAILED   = 2188; //加载pm25失败
		public static final int MSG_ID_M_GET_CITYID_SUCCESS   = 2189; //加载城市ID成功
		public static final int MSG_ID_M_GET_CITYID_FAILED   = 2190; //加载城市ID失败
		public static final int MSG_ID_M_NEW_MSG_COUNT   = 2191; //新消息数量
		public static final int MSG_ID_M_CHECKCZB   = 2192;

		public static final int MSG_ID_GET_SHORTURL_SUCCESS= 2193; //获取短链URL成功

		public static final int MSG_ID_GUIDE_SHOW_IMG_ROAD = 2224; //一进导航，是否显示道路照片
		public static final int MSG_ID_GUIDE_SHOW_KEY_GUIDE_PAGE = 2225; //显示 快速导航引导页
		public static final int MSG_ID_GUIDE_SHOW_PORTRAIT_BUBBLE = 2226;
		public static final int MSG_ID_GUIDE_SHOW_A_VOICE = 2227;//在安装语音包后，显示一级路径指向语音包箭头指引（A首页）
		public static final int MSG_ID_GUIDE_SHOW_A_ACT_POPUP = 2228; //显示首页活动弹层
		public static final int MSG_ID_GUIDE_SHOW_A_SEE_TMC = 2229; //显示导航中底部路况缓慢引导（H44，H18）
		public static final int MSG_ID_GUIDE_SHOW_POI_SHARE_BUBBLE = 2230; //显示地点分享功能引导气泡
		public static final int MSG_ID_GUIDE_SHOW_MYLOC_SHARE_BUBBLE = 2231; //显示我的位置分享功能引导气泡
		public static final int MSG_ID_GUIDE_SHOW_A1_SETTING = 2232;//显示语音的设置引导图
		public static final int MSG_ID_GUIDE_SHOW_A1_GUIDE = 2234;//显示语音的控制引导
		public static final int MSG_ID_GUIDE_SHOW_G5_TALKIE = 2233;//显示对讲功能引导
		public static final int MSG_ID_GUIDE_SHOW_A1_WHOLE_ROUTE = 2235;//预览域上一个跳转全览图功能引导
		public static final int MSG_ID_GUIDE_SHOW_G16_GUIDE = 2234;//车队上跳转导航域
		public static final int MSG_ID_GUIDE_SHOW_A1_FELLOW_TRAVEL = 2236;//a1上跳转车队、同行
		public static final int MSG_ID_GUIDE_SHOW_M_CAR_SERVICE = 2237;//显示用车查找功能
		public static final int MSG_ID_GUIDE_SHOW_M_EDOG = 2238;//显示电子眼功能
		public static final int MSG_ID_GUIDE_SHOW_A1_REQUSTNAVIGATION = 2239;//M85上跳转点搜索域
		public static final int MSG_ID_GUIDE_SHOW_A_REDOWNMAP = 2240;//M85上跳转重新下载地图引导
		public static final int MSG_ID_M83_CLD_SHARE_KUID_SUCCESS= 2201;
		public static final int MSG_ID_M83_CLD_SHARE_KUID_FAIL= 2202;
		public static final int MSG_ID_C1_GET_BINDMOBILE_SUCCESS= 2210;
		public static final int MSG_ID_C1_GET_BINDMOBILE_FAIL= 2211;
		public static final int MSG_ID_C1_GET_CALLMSG_SUCCESS= 2212;
		public static final int MSG_ID_C1_GET_ONLYCALLMSG_SUCCESS= 2213;
		public static final int MSG_ID_C1_GET_CALLMSG_FAIL= 2214;
		public static final int MSG_ID_C2_CALLNAVI_REGISTER_SUCCESS= 2215;
		public static final int MSG_ID_C2_CALLNAVI_REGISTER_FAIL= 2216;
		public static final int MSG_ID_C2_GET_IDENTIFYCODE_SUCCESS= 2217;
		public static final int MSG_ID_C2_GET_IDENTIFYCODE_FAIL= 2218;
		public static final int MSG_ID_C2_GET_IDENTIFYCODE_REPEAT= 2219;
		public static final int MSG_ID_C2_SET_BINDMOBILE_SUCCESS= 2220;
		public static final int MSG_ID_C2_SET_BINDMOBILE_FAIL= 2221;
		public static final int MSG_ID_GET_CALLMSG_ADDRESS_SUCCESS= 2222;
		public static final int MSG_ID_GET_CALLMSG_ADDRESS_FAILED= 2223;
		public static final int MSG_ID_DISPATCH_BROWSE_MODE= 2294;
		public static final int MSG_ID_ACCREDIT_PHONE_LINKMAN= 2279;
		public static final int MSG_ID_ACCREDIT_TIME= 2278;
		public static final int MSG_ID_ACCREDIT_LIST= 2275;
		public static final int MSG_ID_ALTER_REMARK= 2276;
		public static final int MSG_ID_ACCREDIT_ALTER_TIME= 2280;
		public static final int MSG_ID_DELETE_ACCREDIT= 2277;
		public static final int MSG_ID_ADD_ENTERPRISE= 2290;
		public static final int MSG_ID_C2M_GET_VERICODE_SUCCESS=2259;
		public static final int MSG_ID_C2M_GET_VERICODE_FAILED  = 2260;
		public static final int MSG_ID_BINGMAIL_SUCCESS  = 2257;
		public static final int MSG_ID_BINGMAIL_FAIL  = 2258;
		public static final int MSG_ID_ADRESSS_RENAME= 2283;
		public static final int MSG_ID_COLLECT_RENAME = 2285;
		public static final int MSG_ID_NEW_ACCREDIT= 2287;
		public static final int MSG_ID_NEW_EnterpriseMessage= 2288;
		public static final int MSG_ID_NEW_SystemMessage= 2289;
		public static final int MSG_ID_ADD_MAPPOI_SUCESS= 2375;
		public static final int MSG_ID_ADD_MAPPOI_FAIL= 2376;
		public static final int MSG_ID_CREATE_MAP_SUCESS= 2372;
		public static final int MSG_ID_CREATE_MAP_FAIL= 2373;
		public static final int MSG_ID_MAP_BTN_STATUS= 2374;
		public static final int MSG_ID_CLICK_SHAREMAPPOI= 2371;
		public static final int MSG_ID_ADRESS_EDIT= 2282;
		public static final int MSG_ID_ADRESS_DELETE= 2284;
		public static final int MSG_ID_DISPATCH= 2291;
		public static final int MSG_ID_CLOSE_ADVICE= 2270;
		public static final int MSG_ID_FEEDBACK_SUCCESS= 2254;
		public static final int MSG_ID_FEEDBACK_FAILED= 2255;
		public static final int MSG_ID_BT_CONNECTED= 2247;
		public static final int MSG_ID_BT_DISCONNECTED= 2248;
		public static final int MSG_ID_BT_SCREEN_OFF= 2251;
		public static final int MSG_ID_BT_SCREEN_ON= 2250;
		public static final int MSG_ID_BT_USER_PRESENT= 2252;
		public static final int MSG_ID_B1_SPEECH= 2268;
		public static final int MSG_ID_B1_BACK= 2269;
		public static final int MSG_ID_B1_CLICK_TEXT= 2267;
		public static final int MSG_ID_LIST_ANIMATION= 2072;
		public static final int MSG_ID_LOC= 2087;//定位
		public static final int MSG_ID_N11_OPEN_GPS_TIP= 2265;
		public static final int MSG_ID_A1_TOUCH_MAP= 2095;
		public static final int MSG_ID_A1_REPORT_START= 2096;
		public static final int MSG_ID_A1_REPORT_SUCEESS= 2097;
		public static final int MSG_ID_A1_REPORT_FAIL= 2098;
		public static final int MSG_ID_A1_GET_NONPOI_INFO= 2099;
		public static final int MSG_ID_A1_GET_SHARE_POI_INFO= 2100;
		public static final int MSG_ID_A1_GET_POI_INFO= 2101;
		public static final int MSG_ID_A1_KU_UPDATE= 2103;
		public static final int MSG_ID_A1_TEAM_DISSOLVE= 2104;
		public static final int MSG_ID_A1_TEAM_JUMPTOG3= 2105;
		public static final int MSG_ID_A2_LIMIT_UPDATE= 2106;
		public static final int MSG_ID_ACTIVITY_SHOW_NEW_TIPS= 2263;
		public static final int MSG_ID_ACTIVITY_SHOW_NEW_BUBBLE= 2264;
		public static final int MSG_ID_LOOK_MAP_LOCATION= 2241;
		public static final int MSG_ID_C1_GET_BINDMOBILE= 2209;
		public static final int MSG_ID_CREAT_MODE= 2274;
		public static final int MSG_ID_C2M_GET_M0DIFY_VERICODE_SUCCESS=2272;
		public static final int MSG_ID_C2M_GET_M0DIFY_VERICODE_FAILED  = 2273;
		public static final int MSG_ID_LIMIT_AUTO_DISAPPEAR= 2295;
		public static final int MSG_ID_AVOID_AUTO_DISAPPEAR= 2296;
		public static final int MSG_ID_EDITTEXT_NUMBER_ZERO= 2299;
		public final static int MSG_ID_M83_IS_REGISTER = 2197;
		public final static int MSG_ID_M83_NOT_REGISTER = 2198;
		public static final int MSG_ID_M83_SHAER_MSG_RECENT_CONTACTS = 2199;
		public static final int MSG_ID_M83_SHAER_MSG_RECENT_CONTACTSF = 2200;
		public static final int MSG_ID_M83_FAST_INDEX = 2208;
		public static final int MSG_ID_M83_CONTACT_CHANGE = 2206;
		public static final int MSG_ID_M83_SMS_SEND_CHANGE = 2207;
		public static final int MSG_ID_M83_NET_ERROR =  2205;
		public static final int MSG_ID_M83_UPDATE_OUTTIME = 2204;
		public final static int MSG_ID_M83_UPDATE_LV = 2203;

		public static final int MSG_ID_G1_TOG8 = 2304;
		public static final int MSG_ID_G1_TEAM_MEMBER = 2305;
		public static final int MSG_ID_G1_DIALOG = 2306;
		public static final int MSG_ID_G1_ONLINE = 2307;
		public static final int MSG_ID_G1_REQUESTMYTEAM = 2308;
		public static final int MSG_ID_G3_IS_REGISTER = 2310;
		public static final int MSG_ID_G3_NOT_REGISTER = 2311;
		public static final int MSG_ID_G3_INVITE_SEND_SUCCESS = 2312;
		public static final int MSG_ID_G3_INVITE_SEND_FAIL = 2313;
		public static final int MSG_ID_G3_FAST_INDEX = 2314;
		public static final int MSG_ID_G5_NOTICE_RETURN = 2315;
		public static final int MSG_ID_G5_NOTICE_CANCEL = 2316;
		public static final int MSG_ID_G5_NOTICE_ANIM = 2317;
		public static final int MSG_ID_G5_CLICK_TEAM_MEMBER = 2318;
		public static final int MSG_ID_G5_CLICK_TEAM_DEST = 2319;
		public static final int MSG_ID_G16_REFRESH = 2322;
		public static final int MSG_ID_G16_SEND_INVITE = 2323;
		public static final int MSG_ID_G16_SEND_SMS = 2324;
		public static final int MSG_ID_G17_IS_REGISTER = 2325;
		public static final int MSG_ID_G17_NOT_REGISTER = 2326;
		public static final int MSG_ID_G17_TOG17 = 2327;
		public static final int MSG_ID_G17_NOT_ONLINETEAM = 2328;
		public static final int MSG_ID_G17_ONLINETEAM = 2329;
		public static final int MSG_ID_G17_FAST_INDEX = 2330;
		public static final int MSG_ID_G18_IS_REGISTER = 2331;
		public static final int MSG_ID_G18_NOT_REGISTER = 2332;
		public static final int MSG_ID_G18_SEARCH = 2333;
		public static final int MSG_ID_G19_LOADING = 2334;
		public static final int MSG_ID_F81_SEND_INVITE = 2335;
		public static final int MSG_ID_F81_SEND_SMS = 2336;
		public static final int MSG_ID_F81_FINISH = 2337;
		public static final int MSG_ID_F81_SEND_INVITE_SUCCESS = 2338;

		public static final int MSG_ID_NET_CHANGED=2360;
		public static final int MSG_ID_CAR_DOWNLOAD_REFRESH=2361;
		public static final int MSG_ID_LIGHT_SCREEN=2362;

		/**
		 * 模拟定位初始化：列表，标记点及定位点
		 */
		public static final int MSG_ID_LOCATION_SIMULATION = 2382;
	}

	}
