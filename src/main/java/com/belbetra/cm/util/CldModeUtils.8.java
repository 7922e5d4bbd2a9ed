package com.belbetra.cm.util;

/**
 * Holds the integer ids shared across the app, in three nested classes: control ids, layer ids and
 * message ids. Every field is a static final int set to a literal, so the compiler copies the
 * value into each class that uses it. After changing a value, recompile every user, or they keep
 * the old number.
 */
public class CldModeUtils {

	/**
	 * Control ids fall in three blocks: common map controls 10000 to 10015, real-time AR controls
	 * 10016 to 10052, and navigation screen controls 11000 to 11067. The 11xxx fields are not
	 * declared in value order. For example, 11000 follows 11001, and 11054 to 11058 come before
	 * 11034 to 11036. Scan the whole class for a value before reusing it.
	 */
	public static final class CldCommCtrlId {

		/** 常用按钮：地图放大 */
		public static final int COMMON_BTN_MAPZOOMIN = 10000;
		/** 常用按钮：地图缩小 */
		public static final int COMMON_BTN_MAPZOOMout = 10001;
		/** 常用图片：地图放大 */
		public static final int COMMON_IMG_MAPZOOMIN = 10002;
		/** 常用图片：地图缩小 */
		public static final int COMMON_IMG_MAPZOOMOUT = 10003;
		/** 常用按钮：地图控制 */
		public static final int COMMON_BTN_MAPCTRL = 10004;
		/** 常用按钮：TMC开关 */
		public static final int COMMON_BTN_TMCSWITCH = 10005;
		/** 常用按钮：查看周边 */
		public static final int COMMON_BTN_NEARROUTE = 10006;
		/** 常用图片：周边 */
		public static final int COMMON_IMG_ROAD = 10007;
		/** 常用按钮：厘米级定位图标 */
		public static final int COMMON_BTN_POSITION = 10008;
		/** 常用按钮：3D地图按钮 */
		public static final int COMMON_BTN_POSITION_TURN = 10009;
		/** 常用图片：厘米级定位图标 */
		public static final int COMMON_IMG_POSITION = 10010;
		/** 常用图片：放大或缩小动画指示器 */
		public static final int COMMON_IMG_SCAL = 10011;
		/** 常用标签：放大或缩小的比例显示 */
		public static final int COMMON_LBL_SCAL = 10012;
		/** 常用按钮：声音按钮 */
		public static final int COMMON_BTN_VIOCE = 10013;
		/** 导航界面左侧布局停车场按钮 */
		public static final int COMMON_BTN_LEFT = 10014;
		
		/** 导航界面更多按钮 */
		public static final int COMMON_BTN_MORE = 10015;

		// ==============================导航界面用到的
		/** 导航界面：地图部分背景 */
		public static final int COMMON_GUIDE_IMG_BG = 11001;
		/** 导航界面：下一个路口方向图标 */
		public static final int COMMON_GUIDE_IMG_NEXT_DIRECTION = 11000;
		/** 导航界面：二级方向图标 */
		public static final int COMMON_GUIDE_IMG_SEC_DIRECTION1 = 11002;
		/** 导航界面：多路口方向图标 */
		public static final int COMMON_GUIDE_IMG_IMG_MULT = 11003;
		/** 导航界面：多路口方向图标 */
		public static final int COMMON_GUIDE_IMG_IMG_MULT1 = 11004;
		/** 导航界面:距离下个路口的距离 */
		public static final int COMMON_GUIDE_LBL_NEXT_DIS = 11005;
		/** 导航界面：当处于高速路段下一条道路为空,只显示单条道路 */
		public static final int COMMON_GUIDE_LBL_SINGLE_ROAD = 11006;
		/** 导航界面：当前道路名称 */
		public static final int COMMON_GUIDE_LBL_CURROADNAME = 11007;
		/** 导航界面：下一条道路名称 */
		public static final int COMMON_GUIDE_LBL_NEXT_ROADNAME = 11008;
		/** 导航界面：沿途显示下一条道路名称 */
		public static final int COMMON_GUIDE_LBL_NEXT_ROADNAMEALONG = 11009;
		/** 导航界面：沿途显示距离下个路口的距离 */
		public static final int COMMON_GUIDE_LBL_NEXT_DISALONG = 11010;
		/** 导航界面：没有打开GPS提示区域 */
		public static final int COMMON_GUIDE_LBL_GPS_OPEN = 11011;
		/** 导航界面：没有打开GPS提示区域 */
		public static final int COMMON_GUIDE_LBL_GPS_TIP = 11012;
		/** 导航界面：配置卫星按钮 */
		public static final int COMMON_GUIDE_IMG_SATELLITE = 11013;
		/** 导航界面：配置卫星标签 */
		public static final int COMMON_GUIDE_LBL_SATELLITE_NUM = 11014;
		/** 导航界面：下一个方向转向图标(动画放大显示) */
		public static final int COMMON_GUIDE_BTN_NEXT_DIRECTION = 11015;
		/** 导航界面动画背景图 */
		public static final int COMMON_GUIDE_BTN_BG = 11016;
		/** 导航界面：距离 */
		public static final int COMMON_GUIDE_LBL_REMAINDISTANCE = 11017;
		/** 导航界面：旅途时间 */
		public static final int COMMON_GUIDE_LBL_RAMIAN_TIME = 11018;
		/** 导航界面：距离前方测速点 */
		public static final int COMMON_GUIDE_IMG_CAMERA = 11019;
		/** 导航界面：测速点进度条 */
		public static final int COMMON_GUIDE_PGB_CAMERA_PROGRESS = 11020;
		/** 导航界面：距离前方路口车道 */
		public static final int COMMON_GUIDE_IMG_LANE = 11021;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT = 11022;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT_BG = 11023;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT_BG_KU = 11024;
		/** 导航界面:前方路口红绿灯 */
		public static final int COMMON_GUIDE_IMG_TRAFFICLIGHT_CARICON = 11025;
		/** 导航界面 当前城市 */
		public static final int COMMON_GUIDE_LBL_CITY = 11026;
		/** 导航界面 当前城市背景框 （锁车后显示） */
		public static final int COMMON_GUIDE_LAY_CITY = 11027;
		/** 导航界面 图片帧(包括图标) */
		public static final int COMMON_GUIDE_LAY_LAY_SPEED = 11028;
		/** 导航界面 速度 标签 */
		public static final int COMMON_GUIDE_LAY_LALBE_SPEED = 11029;
		/** 导航界面 到达提示 */
		public static final int COMMON_GUIDE_LBL_AFTERWORDS = 11032;
		/** 导航界面 到达提示背景 */
		public static final int COMMON_GUIDE_IMG_INFO_BG = 11031;
		/** 导航界面 关闭3D桥按钮 */
		public static final int COMMON_GUIDE_BTN_CLOSE_3DBRIDEG = 11030;
		/** 导航界面 到达提示背景方向 */
		public static final int COMMON_GUIDE_IMG_DREECTIONS = 11033;

		/** 导航界面 半屏模式图片框 */
		public static final int COMMON_GUIDE_JV_IMG_BGHALFJV = 11037;
		/** 导航界面半屏 模式 进度条 */
		public static final int COMMON_GUIDE_JV_PGB_PROGRESS = 11038;
		/** 导航界面 半屏模式模式下一条道路 */
		public static final int COMMON_GUIDE_JV_LBL_NEXTROAD = 11039;
		/** 导航界面 半屏模式模式下一个路口距离 */
		public static final int COMMON_GUIDE_JV_LBL_NEXT_DIS = 11040;
		/** 导航界面 半屏模式模式下一个路口方向图标 */
		public static final int COMMON_GUIDE_JV_IMG_DIRECITON = 11041;
		/** 导航界面 半屏模式模式 打开全屏模式按钮 */
		public static final int COMMON_GUIDE_JV_BTN_OPENJV = 11043;
		/** 导航界面 半屏模式模式 关闭全屏模式按钮 */
		public static final int COMMON_GUIDE_JV_BTN_HIDEJV = 11042;
		/** 导航界面 半屏模式模式 卫星数目 */
		public static final int COMMON_GUIDE_JV_LBL_SATELLITE_NUM = 11044;
		/** 导航界面 半屏模式模式下一个路口名称 */
		public static final int COMMON_GUIDE_JV_LBL_ENTER = 11045;
		/** 导航界面 半屏模式模式 多道显示框 */
		public static final int COMMON_GUIDE_JV_IMG_LANE = 11046;
		/** 导航界面 全屏模式图片框 */
		public static final int COMMON_GUIDE_FULL_JV_IMG_BGHALFJV = 11047;
		/** 导航界面全屏 模式 进度条 */
		public static final int COMMON_GUIDE_FULL_JV_PGB_PROGRESS = 11048;
		/** 导航界面 全屏模式模式下一条道路 */
		public static final int COMMON_GUIDE_FULL_JV_LBL_NEXTROAD = 11049;
		/** 导航界面 全屏模式模式下一个路口距离 */
		public static final int COMMON_GUIDE_FULL_JV_LBL_NEXT_DIS = 11050;
		/** 导航界面 全屏模式模式下一个路口方向图标 */
		public static final int COMMON_GUIDE_FULL_JV_IMG_DIRECITON = 11051;
		/** 导航界面 全屏模式 关闭全屏模式按钮 */
		public static final int COMMON_GUIDE_FULL_JV_BTN_HIDEJV = 11052;
		/** 导航界面 全屏模式模式下一个路口名称 */
		public static final int COMMON_GUIDE_FULL_JV_LBL_ENTER = 11053;


		/** 服务区区域1的距离 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE1_DIS = 11054;
		/** 服务区区域1的名称 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE1_NAME = 11055;
		/** 服务区区域2的距离 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE2_DIS = 11056;
		/** 服务区区域2的名称 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE2_NAME = 11057;
		/** 服务区区域3的距离 */
		public static final int COMMON_GUIDE_HW_LBL_SERVICE3_DIS = 11058;
		/** 区间限速提示 */
		public static final int COMMON_GUIDE_REGIONSPEEDLIMIT_IMG_INFO_BG = 11034;
		/** 区间平均速度 */
		public static final int COMMON_GUIDE_REGIONSPEEDLIMIT_LBL_AVERSPEED = 11035;
		/** 区间限速速度 */
		public static final int COMMON_GUIDE_REGIONSPEEDLIMIT_LBL_LIMITSPEED = 11036;

		
		/** 导航页面查看服务区 */
		public final static int WIDGET_ID_NR_SERCH_VIEWPAGE = 11059;
		/** 导航路径经过点的图标 */
		public final static int WIDGET_ID_IMG_VIAPOINT_ICON = 11060;
		/** 导航路径经过点的名称 */
		public final static int WIDGET_ID_LBL_VIAPOINT_NAME = 11061;
		/** 导航路径经过点距离设置在近 */
		public final static int WIDGET_ID_LBL_VIAPOINT_DIS = 11062;
		/** 导航换装引导内容 */
		public final static int WIDGET_ID_LBL_AVOID_CONTENT = 11063;
		/** 一键重新规划 */
		public final static int WIDGET_ID_BTN_ONEKEY_AVOID = 11064;

		/** 走原路(继续行驶) */
		public static final int WIDGET_ID_BTN_AVOID_GONO = 11065;
		/** 使用新路线 */
		public static final int WIDGET_ID_BTN_AVOID_USE_NEW_LOAD = 11066;
		/** 关闭 */
		public static final int WIDGET_ID_IMG_CLOSE = 11067;
		/** 最大值 */
		public static final int COMMON_WIDGET_ID_MAX = 11068;

		// ------------------------规划界面KUAndEvent控件
		public static final int WIDGET_ID_AR_KU_BTN_LOOKALL = 10040;
		/**
		 * The KU and KUAndEvent ids take 10036 to 10045 (10040 is the look-all button above). They
		 * are listed by name, not by value. The AR block has no gaps from 10016 up to 10052, so a
		 * new AR control id starts at 10053.
		 */
		public static final int WIDGET_ID_AR_KU_EVENT_BTN_LOOKALL = 10045;
		public static final int WIDGET_ID_AR_KU_EVENT_IMG_EVENT = 10043;
		public static final int WIDGET_ID_AR_KU_EVENT_IMG_KU = 10041;
		public static final int WIDGET_ID_AR_KU_EVENT_LBL_EVENT = 10044;
		public static final int WIDGET_ID_AR_KU_EVENT_LBL_KU = 10042;
		public static final int WIDGET_ID_AR_KU_IMG_SINGLE = 10036;
		public static final int WIDGET_ID_AR_KU_LBL_BGEVENT = 10039;
		public static final int WIDGET_ID_AR_KU_LBL_NONE = 10038;
		public static final int WIDGET_ID_AR_KU_LBL_SINGLE = 10037;

		/**
		 * Each limit slot pairs an image id with the label id just above it, so slot n uses image
		 * 10044 + 2n and label 10045 + 2n. For slot 2 that gives image 10048 and label 10049. The
		 * look-all button takes 10052, after slot 3 ends at 10051.
		 */
		public static final int WIDGET_ID_AR_LIMIT_IMG1 = 10046;
		public static final int WIDGET_ID_AR_LIMIT_IMG2 = 10048;
		public static final int WIDGET_ID_AR_LIMIT_IMG3 = 10050;
		public static final int WIDGET_ID_AR_LIMIT_KU_EVENT_BTN_LOOKALL = 10052;
		public static final int WIDGET_ID_AR_LIMIT_LBL1 = 10047;
		public static final int WIDGET_ID_AR_LIMIT_LBL2 = 10049;
		public static final int WIDGET_ID_AR_LIMIT_LBL3 = 10051;

		// ------------------------实时AR的IPanel控件定义
		public static final int WIDGET_ID_PANEL_IMG_KFELLOW = 10016;
		/**
		 * Panel control ids come in four runs, each opening with its image id: KFELLOW 10016 to
		 * 10020, POINT_RC 10021 to 10025, REPORT 10026 to 10031 and WARNING 10032 to 10035. By
		 * name they match the panel layouts 3004 to 3007 in CldCommLayerId. Adding a field inside
		 * a run shifts nothing, but taking one of these values would clash with an existing
		 * control.
		 */
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_NAME = 10017;
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_DISTANCE = 10018;
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_SPEED = 10019;
		public static final int WIDGET_ID_PANEL_LBL_KFELLOW_PLACE = 10020;
		public static final int WIDGET_ID_PANEL_IMG_POINT_RC = 10021;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_NAME = 10022;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_DIRECTION = 10023;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_PLACE = 10024;
		public static final int WIDGET_ID_PANEL_LBL_POINT_RC_DISTANCE = 10025;
		public static final int WIDGET_ID_PANEL_IMG_REPORT = 10026;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_NAME = 10027;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_DISTANCE = 10028;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_PLACE = 10029;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_KUNAME = 10030;
		public static final int WIDGET_ID_PANEL_LBL_REPORT_TIME = 10031;
		public static final int WIDGET_ID_PANEL_IMG_WARNING = 10032;
		public static final int WIDGET_ID_PANEL_LBL_WARNING_DISCRIP = 10033;
		public static final int WIDGET_ID_PANEL_LBL_WARNING_DISTANCE = 10034;
		public static final int WIDGET_ID_PANEL_LBL_WARNING_PLACE = 10035;

		
	}

	/**
	 * Layer ids come in two blocks: navigation guide layers 5000 to 5009 and real-time AR layers
	 * 3000 to 3007. Both stay below the 10000 and up range used by control ids, so a layer id and
	 * a control id never share a value in the fields listed here.
	 */
	public static final class CldCommLayerId {
		/** 常用图层：导航标准模式image 标签 */
		public static final int COMMON_GUIDE_LAY_C0MMON = 5000;
		/** 常用图层：导航半屏模式 image 标签 */
		public static final int COMMON_GUIDE_LAY_HALFJV = 5001;
		/** 常用图层：导航高速服务模式 image 标签 */
		public static final int COMMON_GUIDE_LAY_HIGHWAY_SERVICE = 5002;
		/** 常用图层：导航测速摄像头 image 标签 */
		public static final int COMMON_GUIDE_LAY_CAMERA = 5003;
		/** 常用图层：导航车道线 image 标签 */
		public static final int COMMON_GUIDE_LAY_LANE = 5004;
		/** 常用图层：导航红绿灯 image 标签 */
		public static final int COMMON_GUIDE_LAY_TRAFFICLIGHT = 5005;
		/** 常用图层：jv车道 image 标签 */
		public static final int COMMON_GUIDE_LAY_JV_LANE = 5006;
		/** 常用图层：jv 全屏模式 image 标签 */
		public static final int COMMON_GUIDE_LAY_JV_FULL = 5007;
		/** 常用图层：jv 区间限速 image 标签 */
		public static final int COMMON_GUIDE_LAY_REGIONSPEEDLIMIT = 5008;
		/** 常用图层：jv 换装引导 image 标签 */
		public static final int COMMON_GUIDE_LAY_AVIOD = 5009;

		/**
		 * This is one above the highest guide layer, 5009. A new guide layer placed at 5010 would
		 * equal this value unless it is raised as well.
		 */
		public static final int COMMON_LAY_ID_MAX = 5010;

		
		// ------------------------实时AR页面图层的标签定义

		/** KU按钮（KU） */
		public static final int WIDGET_ID_LAY_AR_KU = 3001;
		/** KU按钮（KUandEvent） */
		public static final int WIDGET_ID_LAY_AR_KUANDEVENT = 3002;
		/** KU按钮（KUandEventlimit） */
		public static final int WIDGET_ID_LAY_AR_KUANDEVENT_LIMIT = 3003;

		/** 工程上可能有很多个面板，标签ID变量需要依次自增 */
		public final static int WIDGET_ID_LAY_NR_PAGE = 3000;

		// ------------------------实时AR界面IPanel控件类型定义
		/** k友信息面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_KFELLOW = 3004;
		/** 信息点面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_POINT_RC = 3005;
		/** 事件播报面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_REPORT = 3006;
		/** 预警面板布局 */
		public static final int WIDGET_ID_PANEL_LAY_WARNING = 3007;

	}

	/**
	 * Message ids fall into a low block of 1001 and 1024 to 1036, and a high block from 2005 to
	 * 2379. Fields are grouped by feature, not by value, so search the class for a number before
	 * choosing it. Two names with the same value cannot both serve as case labels in one switch,
	 * because Java rejects duplicate case constants.
	 */
	public static final class CLDMessageId {

		/** 用户应用程序空闲状态，用户系统App接收 */
		public static final int MSG_ID_OTHER = 2293;

		/** 回到欢迎界面通知消息 */
		public static final int MSG_ID_RETURMODE = 2303;

		/** 查看周边返回周边事件消息通知标签（即KUAndEvent） */
		public static final int MSG_KTMC_ROUTE = 1035;

		/** 地图主程序初始化完成 */
		public final static int MSG_MAP_FINISHED = 1028;

		/** 路线规划完成 */
		public static final int MSG_RP_PLANNED = 1029;

		/** 定位刷新通知消息 */
		public final static int MSG_LOC_REFRESHED = 1030;

		/** 搜索结果 */
		public static final int MSG_PS_RESULT = 1031;

		/** 在线搜索条目列表 */
		public static final int MSG_PSONLIE_DISITEMLIST = 1032;

		/** 在线搜索结果 */
		public static final int MSG_PSONLINE_RESULT = 1033;

		/** 在线周边搜索 */
		public static final int MSG_PSONLINE_NEARBY = 1034;

		/** 搜索结果通知 */
		public static final int MSG_ID_SEARCHRESULT = 1036;

		/** 更新K云 */
		public static final int MSG_UPDATEKCLOUD = 1036;

		// 应用层自定义消息，从WM_USER的基础开始增加
		public final static int MSG_ID_WM_USER = 1024;

		/** 服务区结果更新 */
		public final static int MSG_ID_UPDATE_SEARCHRESULT = 2073;

		/** 巡航音播报结果 */
		public final static int MSG_ID_NR_SERCH_FINISH = 2080;

		/** 取消巡航音 */
		public final static int MSG_ID_NR_SERCH_CANCEL = 2081;

		/** 清除搜搜结果信息 */
		public final static int MSG_ID_NR_CLEAR_SEARCH_RESULT = 2082;

		/** LBS查询搜索结果结束的消息 */
		public final static int MSG_ID_SERCH_RESULT_FINISH = 2085;

		/** LBS查询搜索城市全景 */
		public final static int MSG_ID_SERCH_CITY_LOCATION = 2086;

		/** 我的位置查询搜索 */
		public final static int MSG_ID_SEARCH_MY_LOCATION = 2089;

		/** 切换界面viewPage地图与列表 */
		public final static int MSG_ID_SWITCH_MAP_LIST = 2266;

		/** 显示运单 */
		public static final int MSG_ID_SHOW_WAYBILL = 2301;

		/** 显示企业信息 */
		public static final int MSG_ID_SHOW_ENTERPRISE = 2302;

		public static final int MSG_ID_PIC_RESH = 2298;

		/** 定位第一次刷新结束 通知消息 */
		public final static int MSG_LOC_FIRST_REFRESHED = 2092;

		/** 发送车辆失败 */
		public final static int MSG_ID_SENGCAR_FAILED = 2195;

		/** 发送车辆超时 */
		public final static int MSG_ID_SENGCAR_OUTTIME = 2196;

		/** 发送车辆成功 */
		public final static int MSG_ID_SENGCAR_SUCCESS = 2194;

		/** 更新版本号消息 */
		public final static int MSG_ID_UPVERSION = 2281;
		
		/**LBS 搜索结果通知消息*/
		public static final int MSG_ID_SERCH_POI_RESULT = 1001;
		/** 规划路线成功 */
		public final static int MSG_ID_ROUTE_PLAN_SUCCESS = 2022;

		/** 规划路线开始规划 */
		public final static int MSG_ID_ROUTE_PLAN_START = 2021;

		/** 规划路线 失败 */
		public final static int MSG_ID_ROUTE_PLAN_FAIL = 2023;

		/**
		 * The route planning messages take consecutive values 2020 to 2023: need refresh, start,
		 * success, then fail. The parking and path list actions follow at 2024 to 2027.
		 */
		public final static int MSG_ID_ROUTE_PLAN_NEED_REFRESH = 2020;
		
		public static final int MSG_ID_VIEWPAGE_MOVE = 2271;
		/**用户主动触摸地图*/
		public static final int MSG_ID_TOUCH = 2297;
		/**路线详情分享信息点*/
		public static final int MSG_ID_ROUTELIST = 2286;
		//放大缩小通知
		public static final int MSG_ID_PINCHEVENT = 2005;
		/** 规划路线通知消息 */
		public static final int MSG_ID_WAYBILL = 2292;

		// 规划路线 点击停车场图标
		public static final int MSG_ID_ROUTE_NR_PARK_ACTION = 2025;

		// 规划路线 path list中 点击其中选项
		public static final int MSG_ID_ROUTE_PLAN_PASS_ACTION = 2024;

		// 规划路线 点击某条路线 更新js车辆路线等消息
		public static final int MSG_ID_ROUTE_TEAM_UPDATE_ACTION = 2026;

		// 规划路线 设置完成
		public static final int MSG_ID_ROUTE_SETTING_IGNORE = 2027;

		// SDK 公交逻辑引擎消息
		// 规划公交开始规划
		public final static int MSG_ID_ROUTE_BUS_START = 2028;
		// 规划公交 成功
		public final static int MSG_ID_ROUTE_BUS_SUCCESS = 2029;
		// 规划公交 失败
		public final static int MSG_ID_ROUTE_BUS_FAIL = 2030;
		// 规划步行路线消息 start
		public final static int MSG_ID_ROUTE_WALK_START = 2031;
		// 规划步行路线消息成功
		public final static int MSG_ID_ROUTE_WALK_SUCESS = 2032;
		// 规划步行路线消息失败
		public final static int MSG_ID_ROUTE_WALK_FAIL = 2033;
		// 引流出行路线消息 start
		public final static int MSG_ID_ROUTE_YAWINGPLAN_START = 2034;
		// 引流出行路线消息成功
		public final static int MSG_ID_ROUTE_YAWINGPLAN_SUCCESS = 2035;
		// 引流出行路线消息失败
		public final static int MSG_ID_ROUTE_YAWINGPLAN_FIAL = 2036;
		
		// 更新common数据
		public final static int MSG_ID_SYNC = 2039;
		
		/** 出货 */
		public static final int MSG_ID_Y17_REFRESH = 2044;
		/** 短信结束 */
		public static final int MSG_ID_Y18_DONE = 2045;
		/** 短信取消 */
		public static final int MSG_ID_Y18_CANCEL = 2046;
		/** 获取运单*/
		public static final int MSG_ID_WAYBILL_GETDATA = 2042;
		
		/**
		 * This sits in the nearby search block with 2080 to 2082 (finish, cancel, clear) and 2085
		 * to 2089 (LBS and my location queries). 2084 is not used by any field in this class.
		 */
		public static final int MSG_ID_NR_SEARCH_MOVE_POSITION = 2083;
		
		/**Y24接单消息*/
		public static final int MSG_ID_Y24_REFRESH = 2043;

		// 车队界面，接收开始喊话消息 0 接收开始喊话 1 接受到了喊话消息
		public static final int MSG_ID_TEAM_FELLOW_NOTICE = 2050;

		// 车队界面，有人喊话 0 开始喊话 1 喊话数据到达
		public static final int MSG_ID_TEAM_FELLOW_MESSAGE = 2049;

		//倒计时消息
		public static final int MSG_ID_TEAM_FELLOW_COUNTDOWN = 2051;

		/**
		 * The team messages take consecutive values from 2049 (fellow message) to 2056 (end). The
		 * next value with no field here is 2057. The closest ids above it are 2073 and 2080.
		 */
		public static final int MSG_ID_TEAM_INFO_UPDATE = 2052;

		public static final int MSG_ID_TEAM_CHANGE_VOLUME = 2053;

		public static final int MSG_ID_TEAM_REFRESH = 2054;

		public static final int MSG_ID_TEAM_SELECT_PRO = 2055;

		public static final int MSG_ID_TEAM_END = 2056;

		// TMC信息查询
		/** TMC 躲避拥堵失败 */
		public final static int MSG_ID_TMC_AVOID_FAILED = 2159;
		/** TMC 躲避拥堵路线已达3条上限 */
		public final static int MSG_ID_TMC_AVOID_LIMIT = 2160;
		/** TMC 躲避拥堵成功 */
		public final static int MSG_ID_TMC_AVOID_SUCCEED = 2158;
		/** TMC 取消躲避拥堵失败 */
		public final static int MSG_ID_TMC_CANCEL_AVOID_FAILED = 2162;
		/** TMC 取消躲避拥堵成功 */
		public final static int MSG_ID_TMC_CANCEL_AVOID_SUCCEED = 2161;

		/** session过期 */
		public static final int MSG_ID_SESSION_INVAILD = 2153;

		/** 刷新车辆列表消息 */
		public static final int MSG_ID_REFSHLISTVIEW = 2163;

		/** 意见反馈图片下面成功消息 */
		public static final int MSG_ID_REPORT_SUCCESS = 2256;

		/** 修改邮箱成功 */
		public static final int MSG_ID_REVISEMAIL_SUCCESS = 2261;
		/** 修改邮箱失败 */
		public static final int MSG_ID_REVISEMAIL_FAIL = 2262;

		/** 短信权限消息提示 */
		public static final int MSG_ID_PERM_NEED_SMS = 2309;

		/** 软件升级检查框 */
		public static final int MSG_ID_UPDATE_APP_OR_TIMEOUT = 2243;

		/** 软件下载消息 */
		public static final int MSG_ID_UPDATE_APP = 2244;

		/** 软件到最新版本 */
		public static final int MSG_ID_UPDATE_APP_NEWEST = 2245;

		/** 更新poi */
		public final static int MSG_ID_UPDATE_ADRESS = 2246;

		/** 服务区结果查询 */
		public final static int MSG_ID_UPDATE_FAVORITE = 2249;

		/** 更新常用地点poi */
		public static final int MSG_ID_UPDATE_POI = 2253;

		/** 出行导航 查询到获取某条路线的数据*/
		public static final int MSG_ID_TRAVEL_TEAM_DEST_SET = 2339;

		/** 出行导航 请求导航路线失败重置 */
		public static final int MSG_ID_TRAVEL_TEAM_DEST_RESET = 2340;

		/** 出行导航队员信息更新 */
		public static final int MSG_ID_TRAVEL_TEAM_MEMBER_UPDATE = 2320;

		/** 出行导航队伍信息更新 */
		public static final int MSG_ID_TRAVEL_TEAM_INFO_UPDATE = 2321;

		/** vi升级模块与vi建立连接 */
		public final static int MSG_ID_UPGRADE_CONNECT_SUCCESS = 2341;
		/** vi升级模块网络状态成功 */
		public final static int MSG_ID_UPGRADE_NET_SUCCESS = 2342;
		/** vi升级模块网络状态失败 */
		public final static int MSG_ID_UPGRADE_NET_FAIL = 2343;
		/** vi升级模块连接失败，重连 */
		public final static int MSG_ID_UPGRADE_RE_CONNECT = 2344;
		/** vi升级模块检测升级失败，重新请求 */
		public final static int MSG_ID_UPGRADE_RE_REQUEST = 2345;
		/** vi升级模块连接失败 */
		public final static int MSG_ID_UPGRADE_CONNECT_FAIL = 2346;
		/** vi升级模块连接拒绝 */
		public final static int MSG_ID_UPGRADE_CONNECT_REFUSE = 2347;
		/** vi升级连接不被支持 */
		public final static int MSG_ID_UPGRADE_CONNECT_NO_SURPORT = 2348;
		/** vi升级 返回升级信息 */
		public final static int MSG_ID_UPGRADE_CAR_MAP_INFO = 2349;
		/** vi升级 返回升级信息 */
		public final static int MSG_ID_UPGRADE_CAR_MAP_INFO_ORDER = 2350;
		/** vi升级 软件升级提示 */
		public final static int MSG_ID_UPGRADE_CAR_APP_INFO = 2351;
		/** vi升级 项目数据升级提示 */
		public final static int MSG_ID_UPGRADE_CAR_PROJECT_DATA_INFO = 2352;
		/** vi升级 云端取消下载 */
		public final static int MSG_ID_UPGRADE_CAR_DOWNLOAD_CANCEL = 2353;
		/** vi升级 云端连接下载出错 */
		public final static int MSG_ID_UPGRADE_CAR_DOWNLOAD_ERROR = 2354;
		/** vi升级 正在连接升级服务器 */
		public final static int MSG_ID_UPGRADE_CONNECT_BEING = 2355;
		/** 终端取消下载 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_CANCEL = 2356;
		/** 终端连接下载出错 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_FAIL = 2357;
		/** 终端下载完成 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_SUCCESS = 2358;
		/** 终端下载进度 */
		public static final int MSG_ID_UPGRADE_DOWNLOAD_RATE= 2359;
		/** 货车参数：轴数设置 */
		public static final int MSG_ID_TRUCK_PARAM_AXLE_SET = 2363;
		/** 货车参数：车型设置 */
		public static final int MSG_ID_TRUCK_PARAM_CAR_MODEL_SET = 2364;
		/** 货车参数：车货 */
		public static final int MSG_ID_TRUCK_PARAM_CAR_PRO_SET = 2365;
		/** 货车参数：总重设置 */
		public static final int MSG_ID_TRUCK_PARAM_WEIGHT_ROUTE_SET = 2366;

		/**TMC 接口回答 */
		public static final int MSG_ID_TMCANSWER_RESULT = 2377;
		/**TMC 接口回答无结果 */
		public static final int MSG_ID_TMCANSWER_NO_RESULT = 2378;

		/**机顶盒 账号 查看 成功*/
		public static final int MSG_ID_PND_DEVICE_CHECKNEW_SUCCESS=2379;
			
		/** 离线地图 */
		public final static int MSG_TILE_MAP_UPDATE = 1027;
		
		// 级联功能--子设备认识成功
		public static final int MSG_ID_SUB_SYNC_SUCESS=2368;
		
		public static final int MSG_ID_WINDOW_FOCUS_CHANGE = 2370;

	}

}
