/*
 * Collects the engine's restrictions on the planned route into CldLimitInfoBean entries, adds a
 * downloaded district restriction when it lies on the route, and serves the result to map and
 * guidance screens. dealHpLimitData builds a fresh list, which reNew runs on a new thread, and
 * swaps it into cldLimitInfo under syncLock, then notifies the listener. refresh then updates each
 * entry's distance to the car and picks nextLimit. downLoadDistrictLimit fetches district text
 * asynchronously, stores it under the same lock and rebuilds the list when a route exists. Methods
 * taking a route index select that alternative route when none is selected and restore the cached
 * plan with mulRouteCachePlanSync afterwards.
 */
package com.belbetra.hy.truck.limit;

import static com.belbetra.hy.truck.limit.CldLimitType.limit_Construction;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_Forbidden;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_Vehicle;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_allday;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_check;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_ht;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_time;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_trafficRule;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_wd;
import static com.belbetra.hy.truck.limit.CldLimitType.limit_wt;

import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.hy.util.route.CldHyRouteUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.MapMarker.MarkImageDesc;
import com.belbetra.nv.map.Overlay;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.api.CldKPubAPI;
import com.belbetra.ols.api.CldKPubAPI.ICldLimitInfo;
import com.belbetra.ols.sap.bean.CldSapKPubParm.CldLimitInfo;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine.HPIntResult;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDInfo;
import hmi.packages.HPGuidanceAPI.HPGDRDInfo;
import hmi.packages.HPLocAPI;
import hmi.packages.HPMathAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPLink;
import hmi.packages.HPRoutePlanAPI.HPRPSuggestRestrictInfo;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import com.belbetra.nv.hy.company.CldEnterpriseWarning;

public class CldLimitManager {
	
	/**
	 * Marks the start of a typed section in engine restriction text; the constants below append a
	 * digit to it to name each section kind.
	 */
	private static final String LMT_TYPE = "$";
	
	private static final String LMT_TYPE_Time = LMT_TYPE + "1";
	private static final String LMT_TYPE_Vehicle = LMT_TYPE + "2";
	private static final String LMT_TYPE_TimeTurn = LMT_TYPE + "3";
	private static final String LMT_TYPE_NoTimeTurn = LMT_TYPE + "4";
	
	/**
	 * Separator that formateLimitDesc splits a time piece on; covertLimitText2Desc first splits
	 * whole entries on the doubled form '<<'.
	 */
	private static final String LMT_CHAR = "<";
	
	/**
	 * Guards cldLimitInfo, nextLimit and both district fields; being public and static, callers of
	 * getCldLimitInfo can hold it while iterating the live vector.
	 */
	public static Object syncLock = new Object();

	/**
	 * Upper bound on restrictions read per rebuild; larger engine counts are clamped to it.
	 */
	private final int MAX_LIMIT_NUM = 256;
	
    /**
     * Live list, replaced wholesale (clear then addAll) under syncLock by dealHpLimitData, or
     * emptied by clearCldLimitInfo.
     */
    private Vector<CldLimitInfoBean> cldLimitInfo = new Vector<CldLimitInfoBean>();
    /**
     * Static, so the repeat check in downLoadDistrictLimit compares against the last requested
     * district.
     */
    private static int mLastDistrictid = 0;
    private CldDistrictLimitInfoBean districtLimitInfoBean = null;
    private LimitChangeListener limitChangeListener;
    /**
     * Entry chosen by refresh for announcement; null when no entry is within range.
     */
    CldLimitInfoBean nextLimit;
    /** 已下载区域限行的位置及文字 */
    private CldLimitInfo districtLimitPos = null;
    /** 区域限行点离路线不超过此距离（米）视为在路线上 */
    private static final int DISTRICT_LIMIT_ON_ROUTE = 100;

	/**
	 * Created by getInstance on first call.
	 */
	private static CldLimitManager instance = null;

	
	/**
	 * Called from dealHpLimitData while syncLock is held, and passed the live vector rather than a
	 * copy.
	 */
	public interface LimitChangeListener {
		/**
		 * limit change
		 * 
		 * @param cldLimitInfo
		 */
		void onLimitChange(Vector<CldLimitInfoBean> cldLimitInfo);
	}

	
	public interface LimitReflectRdIndexListener {
		/**
		 * reflect rd index finish
		 */
		void onReflectFinish(Vector<CldLimitInfoBean> cldLimitInfo);
	}
	
	public void setLimitChangeListener(LimitChangeListener limitChangeListener) {
		this.limitChangeListener = limitChangeListener;
	}

	private CldLimitManager() {
		
	}

	/**
	 * Returns the live vector, not a copy; iterate it only while holding syncLock, or use
	 * copyCldLimitInfo.
	 */
	public Vector<CldLimitInfoBean> getCldLimitInfo() {
		return cldLimitInfo;
	}

	/** 限行信息的副本（在syncLock下复制：重建时先清空再填入，不会读到一半） */
	public List<CldLimitInfoBean> copyCldLimitInfo() {
		synchronized (syncLock) {
			return new ArrayList<CldLimitInfoBean>(cldLimitInfo);
		}
	}

	/**
	 * 获取某种特殊类型的限行信息
	 * 
	 * @param typeString
	 * @param in_data
	 * @return
	 */
	private String getTypeLimitText(String typeString, String in_data) {
		// Finds typeString, removes every occurrence of it from the text that follows, and cuts at
		// index id - 1, one character before the next '$' marker; empty input or a missing marker
		// gives an empty string.
		String limitText = "";
		if (TextUtils.isEmpty(in_data)) {
			return "";
		}
		String subSting = new String(in_data);

		int index = subSting.indexOf(typeString);
		if (index >= 0) {
			subSting = subSting.substring(index).replace(typeString, "");
			// 去除其后面$2等字符后的再字符 比如：$2车牌尾号11月1日限行$34特殊车辆$546371380,266929745
			int id = subSting.indexOf(LMT_TYPE);
			// When id is 0 the section is empty and directly followed by another marker, and the
			// text is kept whole.
			if (id > 0) {
				subSting = subSting.substring(0, id - 1);
			}
		} else {
			return "";
		}
		limitText = subSting;
		return limitText;
	}

	/**
	 * 从限行代码，完全拼串文字及找到对应拼串文字的关键代码，转换为目标文字描述
	 * 
	 * @param type
	 * @param orgTextDesc
	 * @return
	 */
	private String getTartgetDescFromOrg(int type, String orgTextDesc) {
		// Type 3 takes the '$3' section, falling back to '$4'; types 0, 1, 2, 4 and 7 take the
		// '$2' section; type 5 takes '$1'; types 6, 8 and 10 use fixed words; a missing section or
		// any other code yields '限行'.
		String limitText = "限行";
		String tmp;
		switch (type) {
		case 3:
			tmp = getTypeLimitText(LMT_TYPE_TimeTurn, orgTextDesc);
			if (TextUtils.isEmpty(tmp)) {
				tmp = getTypeLimitText(LMT_TYPE_NoTimeTurn, orgTextDesc);
			}
			if (TextUtils.isEmpty(tmp)) {
				limitText = "限行";
				break;
			}
			limitText = tmp;
			break;
		case 0:
		case 1:
		case 2:
		case 4:
		case 7:
			tmp = getTypeLimitText(LMT_TYPE_Vehicle, orgTextDesc);
			if (TextUtils.isEmpty(tmp)) {
				limitText = "限行";
				break;
			}
			limitText = tmp;
			break;
		case 5:
			tmp = getTypeLimitText(LMT_TYPE_Time, orgTextDesc);
			if (TextUtils.isEmpty(tmp)) {
				limitText = "限行";
				break;
			}
			limitText = tmp;
			break;
		case 6:
			limitText = "检查站";
			break;
		case 8:
			limitText = "禁行";
			break;
		case 10:
			limitText = "封闭";
			break;
		default:
			break;
		}
		return limitText;
	}
	
	
	
	/**
	 * Picks one dominant type by testing bits in the same order as convertRestrainFalg2LimitType:
	 * width, height, weight, time, plate, all-day, traffic rule, forbidden, construction, check.
	 * For flag 0x22, bit 0x2 is tested before 0x20, so the result is limit_wt; a flag with none of
	 * these bits gives -1.
	 */
	public static int getLimitMainType(HPRPSuggestRestrictInfo limit) {
		int restrainFalg = limit.getRestrictFlag();
		int ret = -1;
		if ((restrainFalg & 0x100) == 0x100) {
			ret =  limit_wd;
		} else if ((restrainFalg & 0x80) == 0x80) {
			ret =  limit_ht;
		} else if ((restrainFalg & 0x2) == 0x2) {
			ret =  limit_wt;
		} else if ((restrainFalg & 0x20) == 0x20) {
			ret =  limit_time;
		} else if ((restrainFalg & 0x8) == 0x8) {
			ret =  limit_Vehicle;
		} else if ((restrainFalg & 0x10) == 0x10) {
			ret =  limit_allday;
		} else if ((restrainFalg & 0x40) == 0x40) {
			ret =  limit_trafficRule;
		} else if ((restrainFalg & 0x10000000) == 0x10000000) {
			ret =  limit_Forbidden;
		} else if ((restrainFalg & 0x4) == 0x4) {
			ret =  limit_Construction;
		} else if ((restrainFalg & 0x1) == 0x1) {
			ret =  limit_check;
		}
		return ret;
	}
	
	

	/**
	 * 根据限行标记设置hmiLimitInfoBean的限行类型<BR>
	 * 会设置hmiLimitInfoBean的NumOfLimitDetail的值<BR>
	 * 另外，提供具体多少个原因的标记 及 原因中文描述
	 * @param limitIdx
	 * @param hmiLimitInfoBean
	 * @param restrainFalg
	 * @return
	 */
	private int convertRestrainFalg2LimitType(int limitIdx, CldLimitInfoBean hmiLimitInfoBean, int restrainFalg) {
		// Fills the bean's type array and detail count from the flag bits, and its description
		// array from the engine's text for limitIdx; the return is a constant -1, so results
		// travel only through the bean.
		HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		HPString retText = new HPString();
		int errorCode = guideApi.getRestrictText(limitIdx, retText);
		CldLog.i("limit", "getRestrictText:" + errorCode);
		String limitText = retText.getData();
		CldLog.i("limit", "limitText:" + limitText);
		
		
		// Ten slots match the ten bits tested below, so limitCodeCount cannot exceed the array;
		// unused slots stay -1 after the first limitCodeCount entries.
		int[] limitCode = new int[10];
		
		for (int i = 0; i < 10; i++) {
			limitCode[i] = -1;
		}
		int limitCodeCount = 0;
		int numOfCheck = 0;
		if ((restrainFalg & 0x100) == 0x100) {
			limitCode[limitCodeCount] = limit_wd;
			limitCodeCount++;
		}
		
		if ((restrainFalg & 0x80) == 0x80) {
			//	超高
			limitCode[limitCodeCount] = limit_ht;
			limitCodeCount++;
		}
		
		
		if ((restrainFalg & 0x2) == 0x2) {
			//	超重
			limitCode[limitCodeCount] = limit_wt;
			limitCodeCount++;
		}
		
		if ((restrainFalg & 0x20) == 0x20) {
			limitCode[limitCodeCount] = limit_time;
			limitCodeCount++;
		}
		
		if ((restrainFalg & 0x8) == 0x8) {
			//	车牌检查
			limitCode[limitCodeCount] = limit_Vehicle;
			limitCodeCount++;
		}

		
		if ((restrainFalg & 0x10) == 0x10) {
			//	全天限行
			limitCode[limitCodeCount] = limit_allday;
			limitCodeCount++;
		}
		
		if ((restrainFalg & 0x40) == 0x40) {
			//	交规限制
			limitCode[limitCodeCount] = limit_trafficRule;
			limitCodeCount++;
		}
		
		if ((restrainFalg & 0x10000000) == 0x10000000) {
			limitCode[limitCodeCount] = limit_Forbidden;
			limitCodeCount++;
		}
		
		
		
		if ((restrainFalg & 0x4) == 0x4) {
			limitCode[limitCodeCount] = limit_Construction;
			limitCodeCount++;
		}
		
		
		if ((restrainFalg & 0x1) == 0x1) {
			//	检查站
			limitCode[limitCodeCount] = limit_check;
			limitCodeCount++;
			numOfCheck++;
		}
		
		hmiLimitInfoBean.setNumOfLimitDetail(limitCodeCount);
		hmiLimitInfoBean.setLimitType(limitCode);
		
		String[] limitDesc = covertLimitText2Desc(limitText);
		
		
		
		hmiLimitInfoBean.setLimitDesc(limitDesc);
		return -1;
	}
	
	/**
	 * Strips the two-character section marker from one piece. In a '$1' piece,
	 * '$1限行时段:06:00-20:00' becomes '限行时段:06:00-20:00' and '$1A<B' becomes 'A||B', with any pieces
	 * after the second ignored. Any other piece loses its first two characters, whatever they are,
	 * and empty input becomes '限行'.
	 */
	private String formateLimitDesc(String limitDesc) {
		if (!TextUtils.isEmpty(limitDesc)) {
			if (limitDesc.startsWith(LMT_TYPE_Time)) {
				//$1限行时段:06:00-20:00<<$2车牌尾号 1 或6限行(不区分月份)
				String[] timeAndEvent = limitDesc.split(LMT_CHAR);
				
				if (timeAndEvent.length == 1) {
					
					return timeAndEvent[0].substring(LMT_TYPE_Time.length(), timeAndEvent[0].length());
				} else {
					String time = timeAndEvent[0].substring(LMT_TYPE_Time.length(), timeAndEvent[0].length());
					String event = timeAndEvent[1];
					return time + "||" + event;
				}
				
				
				
				
				
			} else {
				limitDesc = limitDesc.substring(LMT_TYPE_Vehicle.length(), limitDesc.length());
			}
		} else {
			limitDesc = "限行";
		}
		return limitDesc;
	}
	
	/**
	 * Splits the text on '<<', sorts the pieces lexically so '$1' time pieces come before '$2'
	 * pieces, then formats each one. Text without '<<' becomes one piece and empty text becomes
	 * {'限行'}; text made only of separators splits into an empty array, which is returned as is.
	 */
	private String[] covertLimitText2Desc(String limitText) {
		String[] desc = null;
		if (!TextUtils.isEmpty(limitText)) {
			if (limitText.contains("<<")) {
				desc = limitText.split("<<");
				Arrays.sort(desc);
				if (null != desc && desc.length > 0) {
					for (int i = 0; i < desc.length; i++) {
						desc[i] = formateLimitDesc(desc[i]);
					}
					return desc;
				}
			} else {
				desc = new String[]{formateLimitDesc(limitText)};
			}
		} else {
			desc = new String[] {"限行"};
		}
		
		return desc;
	}
	
	
	
	
	/**
	 * 当前选中线路限行总数量
	 * @param mulIndex	-1为当前选中
	 * 
	 * @return 限行总数
	 */
	public int getNumOfLimit(int mulIndex) {
		// When no alternative route is selected and mulIndex is not -1, that route is selected for
		// the query and the cached plan is restored afterwards. The raw engine count, which may be
		// negative, is stored in CldHyRouteUtil along with the type 1 count; only the returned
		// value is clamped to 0.
		boolean isSelect = CldRoute.isMulRouteSelected();
		if (!isSelect) {
			if (-1 != mulIndex) {
				CldRoute.selectMulRoute(mulIndex);
			}
		}
		HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		int limitCount = guideApi.getRestrictCount();
    	CldHyRouteUtil.setLimitCount(limitCount);
    	CldHyRouteUtil.setNumOfTruckCheck(guideApi.getRestrictCountByType(1));
    	if (!isSelect) {
    		if (-1 != mulIndex) {
    			CldRoute.mulRouteCachePlanSync();
    		}
		}
    	limitCount = limitCount < 0 ? 0 : limitCount;
		return limitCount;
	}

	
	/**
	 * 把所有限行信息 放到地图动画层
	 */
	public void playToMap() {
		// Markers come from a snapshot of the list, so they show the last completed rebuild. An
		// existing 'limit' group is replaced rather than a second one being added.
		ArrayList<Overlay> limits = new ArrayList<Overlay>();
		for (CldLimitInfoBean limit : copyCldLimitInfo()) {
			MapMarker m = new MapMarker();
			m.setPosition(limit.getPostion());
			m.setImageDesc(new MarkImageDesc(CldLimitUtils.getLimitIcon(limit, 2) * 100));
			m.setCanClick(false);
			limits.add(m);
		}
		if (CldHotSpotManager.getInstatnce().isContainsHotspots("limit")) {
			CldHotSpotManager.getInstatnce().replaceHotSpotGroup(
					"limit", limits);
		} else {
			CldHotSpotManager.getInstatnce().addHotSpotGroup(
					"limit",
					20, limits);
		}
		CldMapController.getInstatnce().updateMap(true);
	}
	

	/**
	 * 调用前请确认已经有一条规划好的路线<BR>
	 * 获取所有hp侧的限行数据并放入hmi侧内部使用的list中，方便使用<BR>
	 * @return 错误码
	 */
	public int reNew() {
		// 获取数据要放到线程中运行，防止UI卡死
		new Thread(new Runnable() {
			@Override
			public void run() {
				dealHpLimitData();
			}
		}).start();

		// Returns before the rebuild finishes; results arrive through the listener or later reads.
		// Each call starts its own thread, and the list keeps whichever rebuild swaps in last.
		return 0;
	}
	
	
	/**
	 * 更新完限行后，通过getNeedDisplayLimit获取
	 * @return
	 */
	public CldLimitInfoBean getNeedDisplayLimit() {
		synchronized (syncLock) {
			return nextLimit;
		}
	}

	/**
	 * 刷新距离
	 */
	public int refresh(HPGDInfo gdInfo) {
		// nextLimit is the first entry in list order lying ahead of the car within 1000 m on a
		// highway, or 500 m elsewhere. Example: a total of 10000 m with 7000 m remaining gives
		// 3000 m driven, so an entry 3800 m from the start is 800 m ahead and is chosen on a
		// highway only. A null gdInfo leaves all values unchanged.
		CldLimitInfoBean nextLimitTemp = null;
		if (null != gdInfo) {
			synchronized (syncLock) {

				for (int i = 0; i < cldLimitInfo.size(); i++) {
					CldLimitInfoBean limit = cldLimitInfo.get(i);
					int goLen = gdInfo.getTotalDistance() - gdInfo.getRemDistance();
					int toCarLen = limit.getDisToStart() - goLen;
					limit.setDisToCar(toCarLen);
					
					//计算 下一个需要显示的限行信息，当前逻辑为高速快速路上面在距离车1km时，提示。其他的路在距离车500m时，进行提示
					if (null == nextLimitTemp) {
						HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
						if (locApi.isHighWay()) {
							// toCarLen > 0 excludes restrictions already passed or exactly at the
							// car.
							if (toCarLen > 0 && toCarLen <= 1000) {
								nextLimitTemp = limit;
							}
						} else {
							if (toCarLen > 0 && toCarLen <= 500) {
								nextLimitTemp = limit;
							}
						}
					}
					CldLog.i("GD", "Remain:" + gdInfo.getRemDistance());
				}
				nextLimit = nextLimitTemp;
			}
			
		}
		return 0;
	}

	
	
	/**
	 * Queries restriction indexes over the whole route length and converts each into a bean with
	 * distances, road UIDs, types, descriptions and a map position. Each bean is then mapped to a
	 * route detail item, the on-route district restriction is appended, and the result is swapped
	 * in under syncLock. Because the list is built in cldLimitInfoTemp first, readers never see it
	 * half filled. Returns the error code of the last engine call.
	 */
	public int dealHpLimitData() {
		Vector<CldLimitInfoBean> cldLimitInfoTemp = new Vector<CldLimitInfoBean>();
		int errorCode = 0;
		
		HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		int numOfLimit = guideApi.getRestrictCount();
		if (numOfLimit > MAX_LIMIT_NUM) {
			numOfLimit = MAX_LIMIT_NUM;
		}
		
		CldLog.i("limit", "getRestrictCount:" + numOfLimit);
		
		if (numOfLimit > 0) {
			
			HPGDInfo gdInfo = CldGuide.getGdInfo(false);
			int goLen = gdInfo.getTotalDistance() - gdInfo.getRemDistance();
			
			
			int[] limitIndexs = new int[numOfLimit];
			// The holder carries the capacity in and the matched count out; the loop below trusts
			// the count written back.
			HPLongResult ret = new HPLongResult();
			// 一次性最大匹配256条
			ret.setData(MAX_LIMIT_NUM);
			
			errorCode = guideApi.getRestrictByDistRange(0, gdInfo.getTotalDistance(), limitIndexs, ret);
			
			
			CldLog.i("limit", "getRestrictByDistRange:" + errorCode);
			CldLog.i("limit", "getRestrictByDistRange limitNum:" + ret.getData());
			
			
			if (ret.getData() > 0) {
				for (int i = 0; i < ret.getData(); i++) {
					HPRPSuggestRestrictInfo hpLimitInfo = new HPRPSuggestRestrictInfo();
					 errorCode = guideApi.getRestrictInfo(limitIndexs[i], hpLimitInfo);
					if (hpLimitInfo != null) {
						CldLimitInfoBean hmiLimitInfoBean = new CldLimitInfoBean();
						hmiLimitInfoBean.setDisToStart(hpLimitInfo.getDistance());
						// The distance already driven is subtracted, so entries behind the car get
						// negative values.
						hmiLimitInfoBean.setDisToCar(hpLimitInfo.getDistance() - goLen);
						
						// 处理uid的代码
						ArrayList<HPRoadUID> uidLst = new ArrayList<HPRoadUID>();
						// Up to ten road UIDs per link are fetched; slots with a non-positive cell
						// or UID are treated as empty and dropped.
						short maxUidLen = 10;
						HPRoadUID[] ptRoadUIDs = new HPRoadUID[maxUidLen];
						for (int j = 0; j < maxUidLen; j++) {
							ptRoadUIDs[j] = new HPRoadUID();
						}

						CldRoute.getRoadUidByLinkId(hpLimitInfo.getCellID(), hpLimitInfo.getLinkID(), maxUidLen, ptRoadUIDs);
						for (HPRoadUID uid : ptRoadUIDs) {
							if (null != uid && uid.getCellID() > 0 && uid.getUID() > 0) {
								uidLst.add(uid);
							}
						}
						hmiLimitInfoBean.setUids(uidLst);
						
						
						
						// 获得具体的类型
						convertRestrainFalg2LimitType(limitIndexs[i], hmiLimitInfoBean, hpLimitInfo.getRestrictFlag());
						
						
						// 设置所在位置世界坐标
						HPWPoint p = new HPWPoint();
						getLimitCoordByIndex(limitIndexs[i], p, hpLimitInfo);
						hmiLimitInfoBean.setPostion(p);

						cldLimitInfoTemp.add(hmiLimitInfoBean);
					}
				}
			}
			

			// Item lengths serve as distances from the route start: an entry belongs to item i
			// when item i's value <= its distance < item i+1's value. With items at 0, 1200 and
			// 3000 m, a restriction at 2000 m maps to item 1 and takes its name, or '岔路口' when the
			// name is empty.
			int rdItemNum = CldGuide.getNumOfRouteDetailItem();
			for (CldLimitInfoBean limitInfo : cldLimitInfoTemp) {
				if (-1 == limitInfo.getReflectRdIndex()) {
					for (int i = 0; i < rdItemNum - 1; i++) {
						HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(i);
						HPGDRDInfo rdInfoNext = CldGuide.getRouteDetailItem(i + 1);
						if (limitInfo.getDisToStart() >= rdInfo.getLength()
								&& rdInfoNext.getLength() > limitInfo.getDisToStart()) {

							// 赋值路况id的同时也把路况名称赋值了
							limitInfo.setReflectRdIndex(i);
							limitInfo.setRoadName(TextUtils.isEmpty(rdInfo
									.getName()) ? "岔路口" : rdInfo.getName());
							
							break;
						}
					}
					// An entry past the last boundary falls to the final item; with one item or
					// none the index stays -1.
					if (-1 == limitInfo.getReflectRdIndex() && rdItemNum > 1) {
						limitInfo.setReflectRdIndex(rdItemNum > 1 ? rdItemNum - 1 : 0);
					}

				}
			}
		
		} 
		// Runs even when the engine reports no restrictions, so a district restriction alone can
		// fill the list.
		addDistrictLimitOnRoute(cldLimitInfoTemp);
		synchronized (syncLock) {
			cldLimitInfo.clear();
			cldLimitInfo.addAll(cldLimitInfoTemp);
			
			if (limitChangeListener != null ) {
				// The listener is only called when the current mode is named 'R11'; in other modes
				// the list changes without notice.
				if ("R11".equals(HFModesManager.getCurrentMode().getName())) {
					limitChangeListener.onLimitChange(cldLimitInfo);
				}
			}
		}
		return errorCode;
		
	}
	
	
	/**
	 * 获得限行在地图上的理论最正确显示位置<BR>
	 * 一般拿这个位置作为限行标注在地图上的显示位置
	 * @param index 限行的匹配index
	 * @param in_out_pWpoint 返回的位置
	 * @param hpLimitInfo	restrict信息，传入的参数
	 */
	public void getLimitCoordByIndex(int index,  HPWPoint in_out_pWpoint, HPRPSuggestRestrictInfo hpLimitInfo) {
		// Uses the to-node of the link just before the restricted one in the same segment, or of
		// link 0 when the restriction is on the first link.
		short segIdx = hpLimitInfo.getSegIndex();
		short linkIdx = hpLimitInfo.getLinkIndex();
		HPRoutePlanAPI mRpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();

		
		HPRPLink ptRpLink = new HPRPLink();
		
		if (linkIdx > 0) {
			mRpApi.getLinkByIndex(segIdx, (short)(linkIdx - 1), ptRpLink);
		} else {
			mRpApi.getLinkByIndex(segIdx, linkIdx, ptRpLink);
		}
		
		in_out_pWpoint.setX(ptRpLink.getToNodeX());
		in_out_pWpoint.setY(ptRpLink.getToNodeY());
		
	}
	
	


	/**
	 * 获取所有hp侧的限行数据并放入hmi侧内部使用的list中，方便使用<BR>
	 * @param routeIndex 要获取哪一条线路的限行信息
	 * @return 错误码
	 */
	public int dealHpLimitData(int routeIndex) {
		// Synchronous rebuild for routeIndex with the same select and restore pattern as
		// getNumOfLimit; returns 0 regardless of the rebuild's result.
		boolean isSelectMulRouteTemp = CldRoute.isMulRouteSelected();
		if (!isSelectMulRouteTemp) {
			CldRoute.selectMulRoute(routeIndex);
		}
		
		dealHpLimitData();
		if (!isSelectMulRouteTemp) {
			CldRoute.mulRouteCachePlanSync();
		}
		
		
		return 0;
	}
	
	


	/**
	 * 下载这个地点的限行数据
	 * 
	 * @param districtid
	 * @return 0：已发起下载 -1：该区域已下载过
	 */
	public int downLoadDistrictLimit(int districtid) {
		// A repeat of the last non-zero district returns -1 without a request, while district 0 is
		// always requested. Old district data is cleared first, so rebuilds made before the
		// callback contain no district restriction.
		if ((districtid != 0) && (mLastDistrictid == districtid)) {
			return -1;
		}
		mLastDistrictid = districtid;
		synchronized (syncLock) {
			districtLimitInfoBean = null;
			districtLimitPos = null;
		}
		CldLog.i("limit:", "downLoadDistrictLimit");
		CldLog.i("limit:", "districtid：" + districtid);

		CldKPubAPI.getInstance().getDistLimitInfo(districtid,
				new ICldLimitInfo() {
					@Override
					public void onGetLimitInfo(int errCode, CldLimitInfo limit) {
						// Whatever the outcome, the list is rebuilt when a route exists and
						// message 2312 is sent, so screens refresh even after a failed or empty
						// download.
						if (errCode == 0) {
							if (limit != null) {
								synchronized (syncLock) {
									CldLog.i("limit:", limit.getLimitinfo());
									districtLimitInfoBean = new CldDistrictLimitInfoBean();
									districtLimitInfoBean
											.setDisLimitInfo(limit
													.getLimitinfo());
									districtLimitInfoBean.setDisTrictId(limit
											.getDistrictid());
									districtLimitPos = limit;
								}
							} else {
								CldLog.i("limit:", "该城市无区域限行信息"
										+ districtid);
							}
						} else {
							CldLog.i("limit:", "区域限行信息errCode:" + errCode);
						}
						// 区域限行已更新：重新检查当前路线的限行并通知界面刷新
						if (CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().hasRoute()) {
							dealHpLimitData();
						}
						HFModesManager.sendMessage(null, 2312, null, null);
					}
				});
		return 0;
	}

	
	public static CldLimitManager getInstance() {
		// Creates the shared instance on first call and returns it afterwards.
		if (instance == null) {
			instance = new CldLimitManager();
		}
		return instance;
	}
	
	
	/**
	 * 获取已下载的区域限行信息
	 * @return
	 */
	public CldDistrictLimitInfoBean getDistrictLimitInfo() {
		synchronized (syncLock) {
			return districtLimitInfoBean;
		}
	}
	

	/**
	 * 当前路线的限行数（含路线经过且本车受限的区域限行）
	 */
	public int getLimitNum() {
		synchronized (syncLock) {
			return cldLimitInfo.size();
		}
	}

	/**
	 * 第pathIndex条路线的限行数及货车检查站数
	 */
	public void getNumOfLimitAndTruckCheck(int pathIndex, HPIntResult numOfLimit, HPIntResult numOfTruck) {
		// numOfLimit receives the engine count plus one when the district restriction applies to
		// that route; numOfTruck receives the type 1 count clamped to 0. getNumOfLimit selects and
		// restores the route itself, so the route is selected a second time for the district check
		// and the truck count.
		int limitNum = getNumOfLimit(pathIndex);
		boolean isSelect = CldRoute.isMulRouteSelected();
		if (!isSelect && -1 != pathIndex) {
			CldRoute.selectMulRoute(pathIndex);
		}
		// A scratch list whose size alone is used, leaving cldLimitInfo untouched.
		Vector<CldLimitInfoBean> district = new Vector<CldLimitInfoBean>();
		addDistrictLimitOnRoute(district);
		int truckNum = Math.max(0, CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getRestrictCountByType(1));
		if (!isSelect && -1 != pathIndex) {
			CldRoute.mulRouteCachePlanSync();
		}
		numOfLimit.setData(limitNum + district.size());
		numOfTruck.setData(truckNum);
	}

	/**
	 * 把引擎的一条限行转换为限行信息
	 */
	public CldLimitInfoBean restrictToLimitBean(int index, HPRPSuggestRestrictInfo info) {
		// Builds a bean the way dealHpLimitData does, except that the UID list is empty, no route
		// detail item or road name is assigned, and the bean is not added to the list.
		CldLimitInfoBean bean = new CldLimitInfoBean();
		HPGDInfo gdInfo = CldGuide.getGdInfo(false);
		bean.setDisToStart(info.getDistance());
		bean.setDisToCar(info.getDistance() - (gdInfo.getTotalDistance() - gdInfo.getRemDistance()));
		bean.setUids(new ArrayList<HPRoadUID>());
		convertRestrainFalg2LimitType(index, bean, info.getRestrictFlag());
		HPWPoint p = new HPWPoint();
		getLimitCoordByIndex(index, p, info);
		bean.setPostion(p);
		return bean;
	}

	/**
	 * 清除当前路线的限行信息
	 */
	public void clearCldLimitInfo() {
		synchronized (syncLock) {
			cldLimitInfo.clear();
			nextLimit = null;
		}
	}

	/**
	 * 已下载的区域限行点在路线上、且本车参数（高/宽/重）超过其限制时，作为一条限行加入list；
	 * 没有高宽重限制的区域限行对所有货车有效
	 */
	private void addDistrictLimitOnRoute(Vector<CldLimitInfoBean> list) {
		// Reads the field under the lock; within this class the field is only reassigned, so the
		// rest can use the local reference.
		CldLimitInfo limit;
		synchronized (syncLock) {
			limit = districtLimitPos;
		}
		HPRoutePlanAPI rpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
		if (limit == null || TextUtils.isEmpty(limit.getLimitinfo()) || !rpApi.hasRoute()) {
			return;
		}
		HPWPoint p = new HPWPoint();
		p.setX(limit.x);
		p.setY(limit.y);
		if (CldHyRouteUtil.isAvoidedLimit(p)) {
			return;
		}
		// A negative value means the point is farther than DISTRICT_LIMIT_ON_ROUTE from every
		// segment line.
		int disToStart = getDisToStartOnRoute(rpApi, p);
		if (disToStart < 0) {
			return;
		}
		String text = limit.getLimitinfo();
		// Three slots hold either up to the three size types or the single fallback type.
		int[] types = new int[3];
		int num = 0;
		boolean hasSize = false;
		String[][] rules = { { "限高", "KEY_Y1_TRUCKPARAM_HEIGHTNAME" }, { "限宽", "KEY_Y1_TRUCKPARAM_WIDTHNAME" },
				{ "限重", "KEY_Y1_TRUCKPARAM_WEIGHTNAME" } };
		int[] ruleTypes = { limit_ht, limit_wd, limit_wt };
		for (int i = 0; i < rules.length; i++) {
			// Each rule looks for a keyword followed by a number, taking only the first match.
			// With text '限高3.5米' and a height setting of '3.4~3.9m', the truck maximum of 3.9
			// exceeds 3.5, so limit_ht is added; a setting of '3.0~3.4m' adds nothing.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile(rules[i][0] + "(\\d+(?:\\.\\d+)?)").matcher(text);
			if (m.find()) {
				hasSize = true;
				if (getTruckMaxValue(rules[i][1]) > Double.parseDouble(m.group(1))) {
					types[num++] = ruleTypes[i];
				}
			}
		}
		// Text naming no height, width or weight applies to every truck, as all-day when it
		// contains '全天' and as time-based otherwise. If sizes are named but none is exceeded, num
		// stays 0 and no entry is added.
		if (!hasSize) {
			types[num++] = text.contains("全天") ? limit_allday : limit_time;
		}
		if (num == 0) {
			return;
		}
		CldLimitInfoBean bean = new CldLimitInfoBean();
		HPGDInfo gdInfo = CldGuide.getGdInfo(false);
		bean.setDisToStart(disToStart);
		bean.setDisToCar(disToStart - (gdInfo.getTotalDistance() - gdInfo.getRemDistance()));
		bean.setNumOfLimitDetail(num);
		bean.setLimitType(Arrays.copyOf(types, num));
		bean.setLimitDesc(new String[] { text });
		bean.setUids(new ArrayList<HPRoadUID>());
		bean.setPostion(p);
		list.add(bean);
	}

	/** 车辆参数档位文字（如"3.4~3.9m"）中的最大值，未设置时为0 */
	private static double getTruckMaxValue(String key) {
		// Takes the largest number anywhere in the setting text; a null setting becomes the text
		// 'null' through String.valueOf, which has no digits, so the result is 0 and no size rule
		// triggers.
		double max = 0;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(?:\\.\\d+)?").matcher(
				String.valueOf(CldSetting.getString(key)));
		while (m.find()) {
			max = Math.max(max, Double.parseDouble(m.group()));
		}
		return max;
	}

	/** 点离路线（各段直线）不超过DISTRICT_LIMIT_ON_ROUTE米时，返回其沿路线距起点的距离，否则-1 */
	private static int getDisToStartOnRoute(HPRoutePlanAPI rpApi, HPWPoint p) {
		// Treats the route as straight lines from the start to the to-node of link 0 of each
		// segment in turn. For the first line passing within DISTRICT_LIMIT_ON_ROUTE metres of p,
		// returns the lengths of earlier segments plus the metres from that line's start to the
		// nearest point.
		HPMathAPI math = CldNvBaseEnv.getHpSysEnv().getMathAPI();
		HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
		rpApi.getStart(start);
		long ax = start.getPoint().x, ay = start.getPoint().y;
		int passed = 0;
		for (short seg = 0; seg < rpApi.getSegmentCount(); seg++) {
			HPRPLink link = new HPRPLink();
			rpApi.getLinkByIndex(seg, (short) 0, link);
			long bx = link.getToNodeX(), by = link.getToNodeY();
			double dx = bx - ax, dy = by - ay;
			double len2 = dx * dx + dy * dy;
			// t projects p onto the line and is clamped to [0, 1], so the nearest point stays
			// between the ends; a zero-length line uses its start. Example: a line from (0,0) to
			// (100,0) with p at (150,20) gives t = 1.5, clamped to 1, so the nearest point is the
			// end.
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - ax) * dx + (p.y - ay) * dy) / len2));
			int cx = (int) Math.round(ax + t * dx), cy = (int) Math.round(ay + t * dy);
			if (math.getLengthByMeter((int) p.x, (int) p.y, cx, cy) <= DISTRICT_LIMIT_ON_ROUTE) {
				return passed + math.getLengthByMeter((int) ax, (int) ay, cx, cy);
			}
			// passed adds the engine's segment length, not the straight-line length, so the result
			// follows route distance up to the matched segment.
			passed += rpApi.getSegmentLength(seg);
			ax = bx;
			ay = by;
		}
		return -1;
	}

	/**
	 * 路线沿途的企业预警（企业下发，引擎的路线没有）
	 */
	public List<CldEnterpriseWarning> getEnterpriseAlongRouteWarning() {
		// Returns a new empty list on every call.
		return new ArrayList<CldEnterpriseWarning>();
	}
}
