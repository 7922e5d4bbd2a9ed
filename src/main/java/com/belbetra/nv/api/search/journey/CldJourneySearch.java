/*
 * Searches for points of interest along a route and reports each page of results to a single
 * OnPoiSearchResultListener. It can use an online line-search service or the local engine's route
 * search. searchJourney stores the option, resets the shared counters on page 0 and picks a
 * backend from the search pattern; each search then runs on a new thread. An offline first page
 * returns nothing directly: the engine later posts message 1037, the listener registered in the
 * constructor passes it to searchFinish, and HMISearchRunnable reads the page's items. totalCount,
 * pageNum, key and mCurrentSearchType are shared by all of these threads and callbacks.
 */
package com.belbetra.nv.api.search.journey;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.search.SearchCategory;
import com.belbetra.nv.search.SearchPattern;
import com.belbetra.nv.search.SearchType;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.api.CldKPoiSearchAPI.CldSearchParam;
import com.belbetra.ols.api.CldKPoiSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Search.SearchResult;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPMathAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPPOISearchAPI.HPPOI;
import hmi.packages.HPPOISearchAPI.HPPOIDescription;
import hmi.packages.HPPOISearchAPI.HPPSTypeInfo;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldJourneySearch {

	// 单例
	private static CldJourneySearch mCldJourneySearch = null;

	// 引擎状态消息应答listener
	private static CldEngineMsgListener mEngineMsgListener = null;

	/**
	 * 系统环境
	 */
	private HPSysEnv sysEnv = null;

	/**
	 * Engine search handle, set once by init from sysEnv; searchOffline and HMISearchRunnable use
	 * it, so init (called first by searchJourney) must run before getLoadData or any engine
	 * callback.
	 */
	private HPPOISearchAPI pPOISearchApi = null;

	// 搜索结果总个数
	private int totalCount = 0;
	// 搜索结果当前页
	private int pageNum = 0;

	/**
	 * Records which backend served the latest page. For SEARCH_ONLINE_TO_OFFLINE, later pages keep
	 * using it, so paging stays on the backend the first page ended up with.
	 */
	private SearchType mCurrentSearchType = SearchType.ONLINE;

	/**
	 * Receives every result and error. Calls arrive on worker or engine threads, and when it is
	 * null results are dropped.
	 */
	private OnPoiSearchResultListener journeySearchResultListener = null;

	// 沿途搜索条件
	private CldJourneySearchOption mPoijourneySearchOption = new CldJourneySearchOption();

	// 本次搜索的关键字
	private String key = "";

	/**
	 * Registers the engine listener so that message 1037 from an offline search reaches
	 * searchFinish.
	 */
	private CldJourneySearch() {
		mEngineMsgListener = new CldEngineMsgListener();
		CldEngine.getInstance().registEngineListener(mEngineMsgListener);
	}

	/**
	 * Creates the single instance lazily; the engine listener also goes through here to reach
	 * searchFinish.
	 */
	public static CldJourneySearch getInstance() {

		if (mCldJourneySearch == null) {
			mCldJourneySearch = new CldJourneySearch();
		}

		return mCldJourneySearch;
	}

	/**
	 * Returns the option object itself. searchJourney replaces it, and later pages read its fields
	 * again, so editing it between pages changes the next request.
	 */
	public CldJourneySearchOption getPoijourneySearchOption() {
		return mPoijourneySearchOption;
	}

	/**
	 * 设置搜索监听器
	 * 
	 * @param journeySearchResultListener
	 */
	public void setOnPoiSearchListner(OnPoiSearchResultListener journeySearchResultListener) {
		this.journeySearchResultListener = journeySearchResultListener;
	}

	/**
	 * 清空
	 */
	private void clearData() {
		totalCount = 0;
		key = "";
		pageNum = 0;
	}

	/**
	 * 搜沿途
	 * 
	 * @param mPoijourneySearchOption
	 */
	public void searchJourney(CldJourneySearchOption mPoijourneySearchOption) {
		// Must run before dispatch, because searchOffline uses pPOISearchApi straight away.
		init();
		this.mPoijourneySearchOption = mPoijourneySearchOption;
		pageNum = mPoijourneySearchOption.pageNum;

		// 首次搜时,清空数据
		if (pageNum == 0) {
			// Resetting totalCount makes isHaveMore report false until the new search reports a
			// total.
			clearData();
		}

		key = mPoijourneySearchOption.keyword;

		// An unrecognised pattern starts no search and never calls the listener.
		switch (mPoijourneySearchOption.searchPattern) {
		case SEARCH_ONLINE: {
			mCurrentSearchType = SearchType.ONLINE;
			searchOnline();
		}
			break;
		case SEARCH_OFFLINE: {
			mCurrentSearchType = SearchType.OFFLINE;
			searchOffline();
		}
			break;
		case SEARCH_ONLINE_TO_OFFLINE: {
			// 首次搜索，在线搜索
			if (pageNum == 0) {
				mCurrentSearchType = SearchType.ONLINE;
				searchOnline();
			} else {
				// 页面更多时,判断当前状态，采用对应的搜索方式
				if (mCurrentSearchType == SearchType.OFFLINE) {
					searchOffline();
				} else {
					searchOnline();
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the environment and search API on the first call; later calls keep the cached
	 * objects.
	 */
	private void init() {

		if (sysEnv == null) {
			sysEnv = CldNvBaseEnv.getHpSysEnv();
		}

		if (pPOISearchApi == null) {
			pPOISearchApi = sysEnv.getPOISearchAPI();
		}
	}

	/**
	 * Runs HMISearchRunnable on the calling thread, either the offline worker or the engine
	 * callback thread. The second argument is an end index (exclusive), not a count.
	 */
	public void getLoadData(int start, int end) {

		HMISearchRunnable searchRunnable = new HMISearchRunnable(start, end);

		if (searchRunnable != null) {
			searchRunnable.run();
		}
	}

	/**
	 * Skips POIs with an empty name, so a page can hold fewer entries than were read. A negative
	 * lUID becomes id "0"; for example, -1 gives "0" and 42 gives "42".
	 */
	private void addPoi(Search.SearchResult.Builder sRBuilder, int index, HPPOISearchAPI.HPPOI poi, HPPOIDescription poiDescription) {
		if (!TextUtils.isEmpty(poi.getName())) {
			Spec.PoiSpec.Builder mPoiSpecBuilder = Spec.PoiSpec.newBuilder();
			mPoiSpecBuilder.setXy(Common.GeoPoint.newBuilder().setX(poi.getX()).setY(poi.getY()));
			mPoiSpecBuilder.setName(poi.getName());
			mPoiSpecBuilder.setAddress(poiDescription.getDistrictName());
			mPoiSpecBuilder.setDistance(poi.getDistance());
			mPoiSpecBuilder.setTypeCode(poi.getTypeCode());
			if (poiDescription.getlUID() >= 0) {
				mPoiSpecBuilder.setId(poiDescription.getlUID() + "");
			} else {
				mPoiSpecBuilder.setId("0");
			}
			Spec.PoiSpec mPoiSpec = mPoiSpecBuilder.build();
			sRBuilder.addPois(index, mPoiSpec);
		}
	}

	/**
	 * 是否还有更多页面
	 * 
	 * @return
	 */
	public boolean isHaveMore() {
		boolean isHave = false;
		// pageNum is the index of the next page once a page has succeeded. With capacity 10 and
		// totalCount 25: pageNum 2 gives 20 < 25 (more pages), and pageNum 3 gives 30 (no more). A
		// zero total always gives false.
		int pageCapacity = mPoijourneySearchOption.pageCapacity;

		if (totalCount > 0) {
			if (pageNum * pageCapacity < totalCount) {
				isHave = true;
			}
		}

		return isHave;
	}

	/**
	 * 在线沿途搜
	 */
	private void searchOnline() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				pageNum = mPoijourneySearchOption.pageNum;

				// The first shape point is kept as baseP, so a failed first page can check whether
				// an offline map covers the route start. With no shape points it stays at its
				// defaults.
				CldShapeCoords baseP = new CldShapeCoords();
				List<CldShapeCoords> lstP = new ArrayList<CldShapeCoords>();
				int count = mPoijourneySearchOption.getShapePoints().size();
				for (int i = 0; i < count; i++) {
					HPWPoint mHPWPoint = mPoijourneySearchOption.getShapePoints().get(i);
					if (i == 0) {
						baseP.setX(mHPWPoint.getX());
						baseP.setY(mHPWPoint.getY());
					}
					CldShapeCoords mCldShapeCoords = new CldShapeCoords();
					mCldShapeCoords.setX(mHPWPoint.getX());
					mCldShapeCoords.setY(mHPWPoint.getY());
					lstP.add(mCldShapeCoords);
				}

				int pageCapacity = mPoijourneySearchOption.pageCapacity;
				CldSearchParam param = new CldSearchParam();
				param.keyword = key;
				
				param.lstOfPoint = lstP;
				param.range = mPoijourneySearchOption.radius;
				// Converts the page index to an item offset; for example, page 2 with capacity 10
				// starts at item 20.
				param.start = pageNum * pageCapacity;
				param.count = pageCapacity;
				param.detailLevel = mPoijourneySearchOption.detailLevel;
				param.sortType = mPoijourneySearchOption.sortType;
				param.searchFrom = mPoijourneySearchOption.searchFrom;
				param.lstOfCategory = mPoijourneySearchOption.lstOfCatgory;
				
				CldKPoiSearchAPI.getInstance().searchLine(param, new ICldSearchResultListener() {
							@Override
							public void onResult(int error, Search.SearchResult sResult) {
								SearchResult.Builder sRBuilder = Search.SearchResult.newBuilder();
								pageNum = mPoijourneySearchOption.pageNum;
								// Falls back only on a failed first page of the online-to-offline
								// pattern while still online. Switching mCurrentSearchType here
								// makes later pages go offline too.
								if (pageNum == 0
										&& mPoijourneySearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE
										&& mCurrentSearchType == SearchType.ONLINE
										&& error != 0) {

									mCurrentSearchType = SearchType.OFFLINE;
									HPWPoint mHPWPoint = new HPWPoint();
									mHPWPoint.setX(baseP.getX());
									mHPWPoint.setY(baseP.getY());
									// Without an offline map at the route start, the listener gets
									// -1 and an empty result.
									if (CldMapMgrUtil.isOfflineMapExist(mHPWPoint,
											null)) {
										searchOffline();
									} else {
										Common.ErrorCode.Builder errorBuilder = Common.ErrorCode.newBuilder();
										errorBuilder.setCode(-1);
										sRBuilder.setStatus(errorBuilder.build());
										sRBuilder.setCount(0);

										if (journeySearchResultListener != null) {
											journeySearchResultListener.onGetPoiSearchResult(-1, new CldPoiResult());
										}
									}
								} else {
									if (error == 0) {
										sRBuilder = sResult.toBuilder();
										// 用来判断是否需要再搜索和是否显示“更多”
										totalCount = sResult.getCount();
									}

									// 更多页面时数据获取成功后设置状态
									if (error == 0) {
										int count = sResult.getPoisList()
												.size();
										int preferredIndex = -1;
										if (count > 0) {
											// Converts each POI in place. Because the loop scans
											// backwards and keeps only the first match it finds,
											// preferredIndex ends up as the last preferred POI in
											// list order; for example, preferred POIs at 1 and 4
											// give 4.
											for (int i = count - 1; i >= 0; i--) {
												Spec.PoiSpec mPoiSpec = sResult.getPoisList().get(i);
												sRBuilder.setPois(i, CldSearchUtils.convertPoiSpec(mPoiSpec));

												if (mPoiSpec.getPreferred()) {
													if (preferredIndex == -1) {
														preferredIndex = i;
													}
												}
											}
										}

										// Advances to the next page only when the service reports
										// a positive total.
										if (sResult.getCount() > 0) {
											pageNum = pageNum + 1;
										}

										CldPoiResult poiResult = new CldPoiResult();
										poiResult.setPois(sRBuilder.getPoisList());
										poiResult.setPreferredIndex(preferredIndex);

										if (journeySearchResultListener != null) {
											journeySearchResultListener.onGetPoiSearchResult(
															error, poiResult);
										}
									} else {
										Common.ErrorCode.Builder errorBuilder = Common.ErrorCode.newBuilder();
										errorBuilder.setCode(-1);
										sRBuilder.setStatus(errorBuilder.build());
										sRBuilder.setCount(0);

										if (journeySearchResultListener != null) {
											journeySearchResultListener
													.onGetPoiSearchResult(-1, new CldPoiResult());
										}
									}
								}
							}
						});
			}
		}).start();
	}

	/**
	 * 离线沿途搜
	 */
	private void searchOffline() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				pageNum = mPoijourneySearchOption.pageNum;

				if (pageNum == 0) {

					// Page 0 resets the engine's earlier results and starts a new route search.
					// Its results arrive later through message 1037.
					pPOISearchApi.cleanResult(7);

					pPOISearchApi.switchOnline(0);

					// These freight-station keywords use the dedicated engine search with an empty
					// keyword.
					if (!"配货站".equals(
							mPoijourneySearchOption.keyword)
							&& !"配货".equals(
									mPoijourneySearchOption.keyword)) {

						String keyWords = mPoijourneySearchOption.keyword;
						keyWords = keyWords.trim();
						// Turns the port and dock variants into a single category name so that the
						// lookup below finds it.
						if ("港口".equals(keyWords)
								|| "码头".equals(
										keyWords)
								|| "港口 码头".equals(
										keyWords)
								|| "港口码头".equals(
										keyWords)) {
							keyWords = "港口、码头";
						}

						// 根据名字查ID
						List<HPLongResult> keywordList = SearchCategory
								.getCategoryIdList(keyWords);

						// 综合搜索或搜索多条件
						if (keywordList.size() > 1) {
							pPOISearchApi.directSearchAlongRoute(keywordList
									.toArray(new HPLongResult[keywordList
											.size()]), keywordList.toArray().length,
									"", 0, mPoijourneySearchOption.radius,
									mPoijourneySearchOption.offLineRouteLength);
						} else if (keywordList.size() <= 1) {
							HPPSTypeInfo nPsType = null;
							String key_ = "";
							// Exactly one positive category ID searches by type with an empty
							// keyword. Otherwise the raw keyword is used; for example, no matching
							// category gives an empty list and key_ = key.
							if (keywordList.size() == 1) {
								if (keywordList.get(0) != null
										&& keywordList.get(0).getData() > 0) {
									nPsType = new HPPSTypeInfo();
									nPsType.setID(keywordList.get(0).getData());
								} else {
									key_ = key;
								}
							} else {
								key_ = key;
							}

							pPOISearchApi.searchAlongRoute(nPsType, key_, 0,
									mPoijourneySearchOption.radius,
									mPoijourneySearchOption.offLineRouteLength);
						}
					} else {
						// 配货站关键字走专用检索
						pPOISearchApi.searchAlongRouteDS("", 0,
								mPoijourneySearchOption.radius,
								mPoijourneySearchOption.offLineRouteLength);
					}
				} else {
					// 分页搜索逻辑
					int pageCapacity = mPoijourneySearchOption.pageCapacity;
					// Later pages read items the engine has already downloaded, synchronously on
					// this worker; for example, page 2 with capacity 10 reads the range [20, 30).
					getLoadData(pageNum * pageCapacity, (pageNum + 1) * pageCapacity);
				}

			}
		}).start();

	}

	// 回调结果
	private class CldEngineMsgListener implements ICldEngineMsgListener {

		@Override
		public boolean isNeedHandle(int nMsgId) {
			// Only message 1037 is handled; the switch below repeats the same filter.
			return (1037 == nMsgId);
		}

		@Override
		public void onMessageReceive(int m_nMsgId, int nTotal, int nDownload) {
			switch (m_nMsgId) {
			case 1037:

				CldLog.p("沿途搜索返回结果  total:" + nTotal + ", download:" + nDownload);
				getInstance().searchFinish(nTotal, nDownload);
				break;
			default:
				break;
			}
		}

	}

	// 沿途搜索下载结果回调
	private void searchFinish(int total, int download) {
		// Only the total updates the shared state. The page that gets loaded is pageNum's slice,
		// not one derived from download.
		totalCount = total;
		int start = download;

		CldLog.p("沿途搜索搜索结果起点 start" + start);
		int end = download - 1;
		CldLog.p("沿途搜索搜索结果已下载的总数  end" + end);
		int pageCapacity = mPoijourneySearchOption.pageCapacity;
		getLoadData(pageNum * pageCapacity, (pageNum + 1) * pageCapacity);

	}

	/**
	 * Builds one page of offline results from engine items and always reports it to the listener
	 * with code 0, even when the page is empty.
	 */
	protected class HMISearchRunnable implements Runnable {
		private int start;

		private int end;

		public HMISearchRunnable(int start, int count) {
			this.start = start;
			this.end = count;
		}

		@Override
		public void run() {

			SearchResult.Builder sRBuilder = Search.SearchResult.newBuilder();
			int index = 0;
			CldLog.p("HMISearchRunnable  start" + start);
			CldLog.p("HMISearchRunnable  end" + end);
			int currentTotlea = 0;
			// Limits filling to the known total; for example, totalCount 25 with end 30 gives 25.
			if (totalCount >= end) {
				currentTotlea = end;
			} else {
				currentTotlea = totalCount;
			}

			boolean hasSetShape = false;
			// Distance spacing is applied only when more items exist beyond this page and the
			// route has a start point; then all totalCount items are read up front.
			if (totalCount > 0 && totalCount > end) {
				ArrayList<HPPOI> hpPOIList = new ArrayList<HPPOISearchAPI.HPPOI>();
				ArrayList<HPPOIDescription> hpDescriptionList = new ArrayList<HPPOISearchAPI.HPPOIDescription>();

				for (int i = 0; i < totalCount; i++) {
					HPPOI poiList = new HPPOI();
					HPPOIDescription poiDescription = new HPPOIDescription();
					pPOISearchApi.getNARItem(i, 1, poiList, poiDescription);
					hpPOIList.add(poiList);
					hpDescriptionList.add(poiDescription);
				}
				
				//路径起点
				HPWPoint m_cPoint = null;
				if (mPoijourneySearchOption.getShapePoints() != null
						&& mPoijourneySearchOption.getShapePoints().size() > 0) {
					m_cPoint = mPoijourneySearchOption.getShapePoints().get(0);
				}

				if (m_cPoint != null) {

					sysEnv.getRoutePlanAPI();
					new HPMathAPI();
					Map<Integer, Integer> mapHis = new HashMap<Integer, Integer>();
					int fend = 0;
					// Each pass scans unpicked items in engine order. It takes one whose distance
					// exceeds minDistance and then requires the next pick to be over 100 farther.
					// Example: distances 50, 120, 180 and 400 give 50, 180 and 400, and 120 comes
					// in the next pass. Picks before start are skipped, and filling stops at
					// currentTotlea picks, or after 11 passes.
					while (index < currentTotlea && fend <= 10) {
						fend = fend + 1;
						// 每轮按距离递增取点，相邻结果间隔超过100
						double minDistance = 0;

						for (int i = 0; i < totalCount; i++) {
							if (!mapHis.containsKey(i)) {
								HPPOI poiList = hpPOIList.get(i);
								double distance = poiList.getDistance();
								if (distance > minDistance) {

									HPPOIDescription poiDescription = hpDescriptionList.get(i);
									if (index >= start) {
										addPoi(sRBuilder, sRBuilder.getPoisList().size(), poiList, poiDescription);
									}
									minDistance = distance + 100;
									index = index + 1;
									mapHis.put(i, i);
								}
								if (index >= currentTotlea) {
									break;
								}
							}
						}

					}
					hasSetShape = true;

				}
			}

			if (!hasSetShape) {
				// Copies items from start up to the limit in engine order; for example, start 20
				// with a limit of 25 gives up to 5 POIs.
				for (int i = start; i < currentTotlea; i++) {
					HPPOI poiList = new HPPOI();
					HPPOIDescription poiDescription = new HPPOIDescription();
	
					pPOISearchApi.getNARItem(i, 1, poiList, poiDescription);
	
					addPoi(sRBuilder, sRBuilder.getPoisList().size(), poiList, poiDescription);
					index = index + 1;
				}
			}

			// 更多页面时数据获取成功后设置状态
			if (sRBuilder.getPoisList().size() > 0 || sRBuilder.getBuslinesList().size() > 0) {
				pageNum = pageNum + 1;
			}

			SearchResult mSearchResult = sRBuilder.build();

			CldPoiResult poiResult = new CldPoiResult();
			poiResult.setPois(mSearchResult.getPoisList());

			if (journeySearchResultListener != null) {
				journeySearchResultListener.onGetPoiSearchResult(0, poiResult);
			}

			CldLog.p("HMISearchRunnable  搜索结束");
		}

	}

}
