/*
 * Wraps the real-time traffic requests behind one lazily created shared instance, and every result
 * comes back through a listener rather than a return value. Each public method first checks
 * connectivity and may validate its arguments. It then asks CldSapKRti for a request (a url and
 * sometimes a JSON body), sends it through CldHttpClient, and turns the parsed object, the raw
 * bytes or the Volley error into a CldErrCode for the caller's listener. Some methods are built on
 * others: getValidRtiByCityID calls getSupportDistList and then getCitySpicImg. getCitySpicImg
 * calls getSpicAreaListByCity and then getSpicAreaImg, and the four-argument getRtiByName
 * delegates to the five-argument one. Apart from the singleton nothing is shared between calls,
 * because each call creates its own error holders and its callbacks capture them.
 */
package com.belbetra.ols.module.rti;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetRtiByNameListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicAreaImgListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicAreaInfoListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicAreaListListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicDistListListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldTmcImgListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldTmcInfoListener;
import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.bean.CldSpicDistBean;
import com.belbetra.ols.module.rti.parse.ProtGetDistList;
import com.belbetra.ols.module.rti.parse.ProtGetRtiDescAndLocation;
import com.belbetra.ols.module.rti.parse.ProtGetRtiPicAndDesc;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaInfo;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaList;
import com.belbetra.ols.module.rti.parse.ProtGetTmcInfo;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

import java.util.List;

/**
 * <pre>
 * KSDK实时路况Bll层
 * </pre>
 */
public class CldBllKRti {
	
	/**
	 * Log tag for the debug lines that each parsed-object callback writes with the parser's error
	 * code and message.
	 */
	private static final String TAG = "ols_rti";
	/**
	 * 实时路况BLL层单例对象 
	 */
	private static CldBllKRti instance;

	/**
	 * Private so that getInstance is the only place an instance is created.
	 */
	private CldBllKRti() {}

	/**
	 * 实时路况BLL层单例对象
	 * 
	 * @return 单例对象
	 */
	public static CldBllKRti getInstance() {
		// Double-checked locking. The outer test skips the lock once the instance exists, and the
		// inner test stops a second thread that also saw null from creating another object after
		// the first releases the lock.
		if (instance == null) {
			synchronized (CldBllKRti.class) {
				if (instance == null) {
					instance = new CldBllKRti();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取城市路况图
	 * <p>该方法内部会先调用getSpicAreaListByCity接口，获取到目标城市的片区列表，再使用第一个类型为0的片区调用getSpicAreaImg接口获取路况图，最后通过回调返回</p>
	 * 
	 * @param cityId 目标城市id
	 * @param listener 回调接口
	 */
	public void getCitySpicImg (int cityId, final ICldGetSpicAreaImgListener listener) {
		// The area list is requested with phone type 1, while the image request below uses phone
		// type 0; both values are passed through as they stand.
		getSpicAreaListByCity(cityId, 1, new ICldGetSpicAreaListListener() {
			
			@Override
			public void onGetSpicAreaList(CldErrCode errCode, List<CldSpicAreaBean> areaList) {
				// Only a successful list lookup goes on to the image request; any other code is
				// forwarded unchanged with a null image.
				if (errCode.errCode == 0) {
					// 获取城市路况片区列表成功，继续获取图片
					if (areaList!=null && areaList.size()>0) {
						// -1 marks "no type-0 area found". For a list of [null, {type 2, id 7},
						// {type 0, id 12}], null entries are skipped and the loop stops at id 12.
						// A type-0 area whose id is negative would still count as unsupported.
						int areaId = -1;
						for (int i = 0; i < areaList.size(); i++) {
							if (areaList.get(i)!=null && areaList.get(i).areaType==0) {
								areaId = areaList.get(i).areaId;
								break;
							}
						}
						// The errCode received from the list callback is modified in place and
						// passed on, so the caller sees 25001 with the unsupported-city message
						// instead of the list's success code.
						if (areaId<0) {
							// 不支持的城市
							errCode.errCode = 25001;
							errCode.errMsg = "不支持的城市";
							if (listener != null) {
								listener.onGetSpicAreaImg(errCode, null);
							}
							return;
						}else {
							// 调用目标城市路况图片接口
							getSpicAreaImg(areaId, cityId, 0, new ICldGetSpicAreaImgListener() {
								
								// Passes the area-image result through unchanged, including its
								// error code and possibly null bean.
								@Override
								public void onGetSpicAreaImg(CldErrCode errCode, CldSpicAreaPicBean picBean) {
									if (listener != null) {
										listener.onGetSpicAreaImg(errCode, picBean);
									}
								}
							});
						}
					}else {
						// 不支持的城市
						errCode.errCode = 25001;
						// A null or empty area list is reported exactly like a list with no type-0
						// area.
						errCode.errMsg = "不支持的城市";
						if (listener != null) {
							listener.onGetSpicAreaImg(errCode, null);
						}
					}
				}else {
					// 请求错误，返回错误信息
					if (listener != null) {
						// Covers both network conversion errors and server error codes from
						// getSpicAreaListByCity.
						listener.onGetSpicAreaImg(errCode, null);
					}
				}
			}
		});
	}
	
	/**
	 * 根据关键字获取道路路况信息接口
	 * <p>该方法内部会在调用CldSapKRti.searchRoadTmcByKeyword获取到url后调用CldHttpClient.get方法，最后通过回调返回</p>
	 * 
	 * @param reqKey 请求关键字，为空时返回参数不合法
	 * @param listener 回调接口
	 */
	public void searchRoadTmcByKeyword(String reqKey, String btype, final ICldTmcInfoListener listener) {
		// errRes gathers parser and Volley error details, while errCode is the only object handed
		// to the listener. Both are final so the anonymous callbacks can write to them after this
		// method has returned.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		// Connectivity is checked before the keyword, so an offline call with an empty keyword
		// reports the network error rather than 10100.
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				// The coordinates -1, -1 and null traffic data are how every failure path of this
				// method signals "no result".
				listener.onGetTmcInfo(errCode, -1, -1, null);
			}
			return;
		}
		// TextUtils.isEmpty is true for both null and "". btype is not validated and goes straight
		// into the request.
		if (TextUtils.isEmpty(reqKey)) {
			// 参数不合法
			errCode.errCode = 10100;
			errCode.errMsg = "参数不合法";
			if (listener != null) {
				listener.onGetTmcInfo(errCode, -1, -1, null);
			}
			return;
		}
		// The returned CldKReturn supplies the url now and is later handed to handleErr together
		// with the parse status.
		final CldKReturn kReturn = CldSapKRti.searchRoadTmcByKeyword(reqKey, btype);
		String url = kReturn.url;
		ICldResponse<ProtGetTmcInfo> response = new ICldResponse<ProtGetTmcInfo>() {
			
			@Override
			public void onResponse(ProtGetTmcInfo cldObject) {
				// parseObject and handleErr fill in and report status through errRes and kReturn.
				// What the listener receives, however, is decided only from the fields of
				// cldObject below.
				CldSapParser.parseObject(cldObject, ProtGetTmcInfo.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_" + "searchRoadTmcByKeyword");
				CldLog.d(TAG, errRes.errMsg + "_" + "searchRoadTmcByKeyword");
				CldOlsErrManager.handleErr(kReturn, errRes);
				// A null parsed object means the response could not be turned into ProtGetTmcInfo,
				// and it is reported as ERR_PARSE with a retry message.
				if (cldObject != null) {
					// 框架直接调用解析后会得到一个实体对象，此处需要先根据errcode判断请求是否成功，成功的话可以直接使用实体类数据；失败则获取errmsg
					if (cldObject.errcode==0) {
						// 解析数据
						errCode.errCode = 0;
						errCode.errMsg = "success!";
						if (listener != null) {
							// On server success the caller receives the server's x, y and tmc_data
							// fields exactly as parsed.
							listener.onGetTmcInfo(errCode, cldObject.x, cldObject.y, cldObject.tmc_data);
						}
					}else {
						// 请求失败
						errCode.errCode = cldObject.errcode;
						// A non-zero server errcode is forwarded together with the server's own
						// message.
						errCode.errMsg = cldObject.errmsg;
						// 返回错误结果
						if (listener != null) {
							listener.onGetTmcInfo(errCode, -1, -1, null);
						}
					}
				}else {
					// 小凯开小差了
					errCode.errCode = CldOlsErrManager.ERR_PARSE;
					errCode.errMsg = "小凯开小差了,请稍后重试";
	
					if (listener != null) {
						listener.onGetTmcInfo(errCode, -1, -1, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, errRes);
				// handlerException converts the Volley failure into a code and message in errRes,
				// which are then copied into the listener's errCode.
				errCode.errCode = errRes.errCode;
				errCode.errMsg = errRes.errMsg;
				if (listener != null) {
					listener.onGetTmcInfo(errCode, -1, -1, null);
				}
			}
		};
		// 调用请求网络方法
		CldHttpClient.get(url, ProtGetTmcInfo.class, response);
	}
	
	/**
	 * 获取路况图片接口
	 * <p>该方法内部会在使用CldSapKRti.getRoadTmcImg获取到url后调用CldHttpClient.post,最后通过回调返回</p>
	 * 
	 * @param celluidList 路况信息接口返回的数据组
	 * @param mapLevel 地图等级
	 * @param listener 回调接口
	 */
	public void getRoadTmcImg(List<CldCellUidBean> celluidList, int mapLevel, final String Tag, final ICldTmcImgListener listener) {
		// kReturn here only receives the status from converting the image bytes. The url and JSON
		// body come from the separate kReturn2 built below. Tag is not interpreted and is returned
		// to the listener on every path.
		final CldErrCode errCode = new CldErrCode();
		final CldKReturn kReturn = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetTmcImg(errCode, null, Tag);
			}
			return;
		}
		// mapLevel -1 is accepted and anything below it is rejected. For example, mapLevel -2 or
		// an empty cell list gives 10100.
		if (celluidList == null || celluidList.size()<=0 || mapLevel<-1) {
			// 参数不合法
			errCode.errCode = 10100;
			errCode.errMsg = "参数不合法";
			if (listener != null) {
				listener.onGetTmcImg(errCode, null, Tag);
			}
			return;
		}
		CldKReturn kReturn2 = CldSapKRti.getRoadTmcImg(celluidList, mapLevel);
		// The JSON body is encoded with String.getBytes(), so the platform default charset
		// applies. The three boolean flags are passed to the client as they stand.
		CldHttpClient.post(kReturn2.url, kReturn2.jsonPost.getBytes(), false, false, true, new ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] cldObject) {
				// covertTmcPic records its outcome in kReturn.errCode. On this path the message is
				// always blank, even when the code is non-zero.
				byte[] data = CldSapKRtiParse.covertTmcPic(cldObject, kReturn);
				errCode.errCode = kReturn.errCode;
				errCode.errMsg = "";
				// 返回解析后数据
				if (listener != null) {
					listener.onGetTmcImg(errCode, data, Tag);
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, kReturn);
				// Volley errors reuse the same kReturn holder, so the code and message here come
				// from handlerException.
				errCode.errCode = kReturn.errCode;
				errCode.errMsg = kReturn.errMsg;
				if (listener != null) {
					listener.onGetTmcImg(errCode, null, Tag);
				}
			}
		});
	}
	
	/**
	 * 根据关键字获取poi路况信息接口
	 * <p>该方法内部会在调用CldSapKRti.searchPoiTmcByKeyword获取到url后调用CldHttpClient.get方法，最后通过回调返回</p>
	 * 
	 * @param reqKey 请求关键字，为空时返回参数不合法
	 * @param listener 回调接口
	 */
	public void searchPoiTmcByKeyword(String reqKey, String btype, final ICldTmcInfoListener listener) {
		// Same flow and failure values as searchRoadTmcByKeyword; only the request built by
		// CldSapKRti differs.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetTmcInfo(errCode, -1, -1, null);
			}
			return;
		}
		if (TextUtils.isEmpty(reqKey)) {
			// 参数不合法
			errCode.errCode = 10100;
			errCode.errMsg = "参数不合法";
			if (listener != null) {
				listener.onGetTmcInfo(errCode, -1, -1, null);
			}
			return;
		}
		// POI keyword request; the parsing, logging and error mapping that follow match the road
		// variant.
		final CldKReturn kReturn = CldSapKRti.searchPoiTmcByKeyword(reqKey, btype);
		String url = kReturn.url;
		ICldResponse<ProtGetTmcInfo> response = new ICldResponse<ProtGetTmcInfo>() {
			
			@Override
			public void onResponse(ProtGetTmcInfo cldObject) {
				CldSapParser.parseObject(cldObject, ProtGetTmcInfo.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_" + "searchPoiTmcByKeyword");
				CldLog.d(TAG, errRes.errMsg + "_" + "searchPoiTmcByKeyword");
				CldOlsErrManager.handleErr(kReturn, errRes);
				if (cldObject != null) {
					// 框架直接调用解析后会得到一个实体对象，此处需要先根据errcode判断请求是否成功，成功的话可以直接使用实体类数据；失败则获取errmsg
					if (cldObject.errcode==0) {
						// 解析数据
						errCode.errCode = 0;
						errCode.errMsg = "success!";
						if (listener != null) {
							// On success the POI's x and y and its tmc_data are passed to the
							// listener.
							listener.onGetTmcInfo(errCode, cldObject.x, cldObject.y, cldObject.tmc_data);
						}
					}else {
						// 请求失败
						errCode.errCode = cldObject.errcode;
						errCode.errMsg = cldObject.errmsg;
						// 返回错误结果
						if (listener != null) {
							listener.onGetTmcInfo(errCode, -1, -1, null);
						}
					}
				}else {
					// 小凯开小差了
					errCode.errCode = CldOlsErrManager.ERR_PARSE;
					errCode.errMsg = "小凯开小差了,请稍后重试";
	
					if (listener != null) {
						listener.onGetTmcInfo(errCode, -1, -1, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, errRes);
				errCode.errCode = errRes.errCode;
				errCode.errMsg = errRes.errMsg;
				if (listener != null) {
					listener.onGetTmcInfo(errCode, -1, -1, null);
				}
			}
		};
		// 调用请求网络方法
		CldHttpClient.get(url, ProtGetTmcInfo.class, response);
	}
	
	/**
	 * 获取poi附近路况图
	 * <p>该方法内部会在使用CldSapKRti.getPoiTmcImg获取到url后调用CldHttpClient.get方法，最后通过回调返回</p>
	 * 
	 * @param x poi横坐标
	 * @param y poi纵坐标
	 * @param mapLevel 地图等级
	 * @param listener 回调接口
	 */
	public void getPoiTmcImg(int x, int y, int mapLevel, final String Tag, final ICldTmcImgListener listener) {
		// Unlike getRoadTmcImg, this sends a GET whose url is built inline from the coordinates,
		// and there is no request body.
		final CldErrCode errCode = new CldErrCode();
		final CldKReturn kReturn = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetTmcImg(errCode, null, Tag);
			}
			return;
		}
		// Both coordinates must be positive and mapLevel at least -1. For example, x = 0 or
		// mapLevel = -3 gives 10100.
		if (x <= 0 || y <=0 || mapLevel<-1) {
			// 参数不合法
			errCode.errCode = 10100;
			errCode.errMsg = "参数不合法";
			if (listener != null) {
				listener.onGetTmcImg(errCode, null, Tag);
			}
			return;
		}
		CldHttpClient.get(CldSapKRti.getPoiTmcImg(x, y, mapLevel).url, false, new ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] cldObject) {
				// The conversion status goes into kReturn; the returned bytes go to the listener
				// as they are, with the message left blank.
				byte[] data = CldSapKRtiParse.covertTmcPic(cldObject, kReturn);
				errCode.errCode = kReturn.errCode;
				errCode.errMsg = "";
				// 返回解析后数据
				if (listener != null) {
					listener.onGetTmcImg(errCode, data, Tag);
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, kReturn);
				errCode.errCode = kReturn.errCode;
				errCode.errMsg = kReturn.errMsg;
				if (listener != null) {
					listener.onGetTmcImg(errCode, null, Tag);
				}
			}
		});
	}
	
	/**
	 * 获取支持路况能查看的城市及区县列表
	 * <p>该方法内部会在使用CldSapKRti.getSupportDistList获取到url后调用CldHttpClient.get方法，最后通过回调返回</p>
	 * 
	 * @param phoneType 手机请求类型
	 * @param listener 回调接口
	 */
	public void getSupportDistList(int phoneType, final ICldGetSpicDistListListener listener) {
		// Lists the districts for which traffic can be shown. The list is delivered only when the
		// server succeeds and returns at least one entry.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetDistList(errCode, null);
			}
			return;
		}
		// phoneType is passed into the request unchanged; getValidRtiByCityID calls this with 2.
		final CldKReturn kReturn = CldSapKRti.getSupportDistList(phoneType);
		String url = kReturn.url;
		ICldResponse<ProtGetDistList> response = new ICldResponse<ProtGetDistList>() {
			
			@Override
			public void onResponse(ProtGetDistList cldObject) {
				CldSapParser.parseObject(cldObject, ProtGetDistList.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_" + "getSupportDistList");
				CldLog.d(TAG, errRes.errMsg + "_" + "getSupportDistList");
				CldOlsErrManager.handleErr(kReturn, errRes);
				if (cldObject != null) {
					// 框架直接调用解析后会得到一个实体对象，此处需要先根据errorCode判断请求是否成功，成功的话可以直接使用实体类数据；失败则获取errorMessage
					if (cldObject.errorCode==0) {
						// 解析数据
						if (cldObject.data!=null && cldObject.data.size()>0) {
							// Both a null and an empty data list end in 10005 with the data-error
							// message instead of an empty success.
							errCode.errCode = 0;
							errCode.errMsg = "success!";
							if (listener != null) {
								// protParse converts the raw data into the bean list the listener
								// receives.
								listener.onGetDistList(errCode, cldObject.protParse());
							}
						}else {
							// 数据异常
							errCode.errCode = 10005;
							errCode.errMsg = "数据异常!";
							if (listener != null) {
								listener.onGetDistList(errCode, null);
							}
						}
					}else {
						// 请求失败
						errCode.errCode = cldObject.errorCode;
						// The server's own code and message are forwarded unchanged.
						errCode.errMsg = cldObject.errorMessage;
						// 返回错误结果
						if (listener != null) {
							listener.onGetDistList(errCode, null);
						}
					}
				}else {
					// 小凯开小差了
					errCode.errCode = CldOlsErrManager.ERR_PARSE;
					errCode.errMsg = "小凯开小差了,请稍后重试";
	
					if (listener != null) {
						listener.onGetDistList(errCode, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, errRes);
				errCode.errCode = errRes.errCode;
				errCode.errMsg = errRes.errMsg;
				if (listener != null) {
					listener.onGetDistList(errCode, null);
				}
			}
		};
		// 调用请求网络方法
		CldHttpClient.get(url, ProtGetDistList.class, true, response);
	}
	
	/**
	 * 根据城市编号获取路况片区列表
	 * <p>该方法内部会在使用CldSapKRti.getSpicAreaListByCity获取到url后调用CldHttpClient.get方法，最后通过回调返回</p>
	 * 
	 * @param distid 城市编号
	 * @param phoneType 手机请求类型
	 * @param listener 回调接口
	 */
	public void getSpicAreaListByCity(int distid, int phoneType, final ICldGetSpicAreaListListener listener) {
		// Same checks and error mapping as getSupportDistList, but for the traffic areas of one
		// city.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetSpicAreaList(errCode, null);
			}
			return;
		}
		// distid is used twice: to build the request here and to convert the response in protParse
		// below.
		final CldKReturn kReturn = CldSapKRti.getSpicAreaListByCity(distid, phoneType);
		String url = kReturn.url;
		ICldResponse<ProtGetSpicAreaList> response = new ICldResponse<ProtGetSpicAreaList>() {
			
			@Override
			public void onResponse(ProtGetSpicAreaList cldObject) {
				CldSapParser.parseObject(cldObject, ProtGetSpicAreaList.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_" + "getSpicAreaListByCity");
				CldLog.d(TAG, errRes.errMsg + "_" + "getSpicAreaListByCity");
				CldOlsErrManager.handleErr(kReturn, errRes);
				if (cldObject != null) {
					// 框架直接调用解析后会得到一个实体对象，此处需要先根据errorCode判断请求是否成功，成功的话可以直接使用实体类数据；失败则获取errorMessage
					if (cldObject.errorCode==0) {
						// 解析数据
						if (cldObject.data!=null && cldObject.data.size()>0) {
							errCode.errCode = 0;
							errCode.errMsg = "success!";
							if (listener != null) {
								// protParse receives distid, so the conversion can use the
								// requested city together with each area entry.
								listener.onGetSpicAreaList(errCode, cldObject.protParse(distid));
							}
						}else {
							// 数据异常
							errCode.errCode = 10005;
							errCode.errMsg = "数据异常!";
							if (listener != null) {
								listener.onGetSpicAreaList(errCode, null);
							}
						}
					}else {
						// 请求失败
						errCode.errCode = cldObject.errorCode;
						errCode.errMsg = cldObject.errorMessage;
						// 返回错误结果
						if (listener != null) {
							listener.onGetSpicAreaList(errCode, null);
						}
					}
				}else {
					// 小凯开小差了
					errCode.errCode = CldOlsErrManager.ERR_PARSE;
					errCode.errMsg = "小凯开小差了,请稍后重试";
	
					if (listener != null) {
						listener.onGetSpicAreaList(errCode, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, errRes);
				errCode.errCode = errRes.errCode;
				errCode.errMsg = errRes.errMsg;
				if (listener != null) {
					listener.onGetSpicAreaList(errCode, null);
				}
			}
		};
		// 调用请求网络方法
		CldHttpClient.get(url, ProtGetSpicAreaList.class, true, response);
	}
	
	/**
	 * 获取片区的路况图
	 * <p>该方法内部会在使用CldSapKRti.getSpicAreaImg获取到url后调用CldHttpClient.getBytes方法，最后通过回调返回</p>
	 * 
	 * @param areaId 路况片区编号
	 * @param distid 城市编号
	 * @param phoneType 手机请求类型
	 * @param listener 回调接口
	 */
	public void getSpicAreaImg(int areaId, int distid, int phoneType, final ICldGetSpicAreaImgListener listener) {
		// Requests the area image as raw bytes, with no typed parsing by the HTTP client.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetSpicAreaImg(errCode, null);
			}
			return;
		}
		// The url is kept in kReturn and copied into errRes when the response arrives.
		final CldKReturn kReturn = CldSapKRti.getSpicAreaImg(areaId, distid, phoneType);		
		CldHttpClient.getBytes(kReturn.url, new ICldResponse<byte[]>() {
			
			@Override
			public void onResponse(byte[] cldObject) {
				// The url is set on errRes before conversion, so covertSpicAreaPic has the
				// requested url in the holder it reports into.
				errRes.url = kReturn.url;
				CldSpicAreaPicBean spicAreaPicBean = CldSapKRtiParse.covertSpicAreaPic(cldObject, errRes);
				errCode.errCode = errRes.errCode;
				// Unlike the tile image methods, this one passes on the converter's message as
				// well as its code.
				errCode.errMsg = errRes.errMsg;
				// 返回解析后数据
				if (listener != null) {
					listener.onGetSpicAreaImg(errCode, spicAreaPicBean);
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, errRes);
				errCode.errCode = errRes.errCode;
				errCode.errMsg = errRes.errMsg;
				if (listener != null) {
					// Network failures always yield a null image bean.
					listener.onGetSpicAreaImg(errCode, null);
				}
			}
		});
	}
	
	/**
	 * 根据区县编号以及路况图id获取文字描述信息
	 * <p>该方法内部会在使用CldSapKRti.getSpicAreaInfo获取到url后调用CldHttpClient.get方法，最后通过回调返回</p>
	 * 
	 * @param areaId 路况片区id
	 * @param distid 区县编号
	 * @param listener 回调接口
	 */
	public void getSpicAreaInfo(int areaId, int distid, final ICldGetSpicAreaInfoListener listener) {
		// Returns the text description of a traffic area. The success and empty-data rules match
		// the list methods.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetSpicAreaInfo(errCode, null);
			}
			return;
		}
		final CldKReturn kReturn = CldSapKRti.getSpicAreaInfo(areaId, distid);
		String url = kReturn.url;
		ICldResponse<ProtGetSpicAreaInfo> response = new ICldResponse<ProtGetSpicAreaInfo>() {
			
			@Override
			public void onResponse(ProtGetSpicAreaInfo cldObject) {
				CldSapParser.parseObject(cldObject, ProtGetSpicAreaInfo.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_" + "getSpicAreaInfo");
				CldLog.d(TAG, errRes.errMsg + "_" + "getSpicAreaInfo");
				CldOlsErrManager.handleErr(kReturn, errRes);
				if (cldObject != null) {
					// 框架直接调用解析后会得到一个实体对象，此处需要先根据errorCode判断请求是否成功，成功的话可以直接使用实体类数据；失败则获取errorMessage
					if (cldObject.errorCode==0) {
						// 解析数据
						if (cldObject.data!=null && cldObject.data.size()>0) {
							errCode.errCode = 0;
							errCode.errMsg = "success!";
							if (listener != null) {
								// The parsed data list is passed on directly, with no protParse
								// conversion step.
								listener.onGetSpicAreaInfo(errCode, cldObject.data);
							}
						}else {
							// 数据异常
							errCode.errCode = 10005;
							errCode.errMsg = "数据异常!";
							if (listener != null) {
								listener.onGetSpicAreaInfo(errCode, null);
							}
						}
					}else {
						// 请求失败
						errCode.errCode = cldObject.errorCode;
						errCode.errMsg = cldObject.errorMessage;
						// Only server code 107 is renamed, to 25002, and its server message is
						// kept; every other code passes through.
						if (errCode.errCode == 107) {
							// 服务端返回107时改为错误码25002
							errCode.errCode = 25002;
						}
						// 返回错误结果
						if (listener != null) {
							listener.onGetSpicAreaInfo(errCode, null);
						}
					}
				}else {
					// 小凯开小差了
					errCode.errCode = CldOlsErrManager.ERR_PARSE;
					errCode.errMsg = "小凯开小差了,请稍后重试";
	
					if (listener != null) {
						listener.onGetSpicAreaInfo(errCode, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String requestKey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 将网络异常转换为错误码
				CldOlsErrManager.handlerException(volleyError, errRes);
				errCode.errCode = errRes.errCode;
				errCode.errMsg = errRes.errMsg;
				if (listener != null) {
					listener.onGetSpicAreaInfo(errCode, null);
				}
			}
		};
		// 调用请求网络方法
		CldHttpClient.get(url, ProtGetSpicAreaInfo.class, false, response);
	}
	
	/**
	 * 获取文本等信息
	 * <p>该方法内部会在使用CldSapKRti.getRtiByName获取到url后调用CldHttpClient.getBytes方法，最后通过回调返回</p>
	 * 
	 * @param reqKey 请求关键字
	 * @param distId 区县编号
	 * @param locId 目标所对应片区编号
	 * @param isThin 返回模式：0或1返回图片与描述，2返回描述与位置，其他值不发请求
	 * @param listener 回调接口
	 */
	public void getRtiByName(String reqKey, final int distId, int locId, int isThin, final ICldGetRtiByNameListener listener) {
		// There is no argument validation here; reqKey, locId and isThin go straight into the
		// request.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetRtiByName(errCode, null);
			}
			return;
		}
		// The request object is built even when isThin is not 0, 1 or 2. In that case nothing is
		// sent and the listener is never called.
		final CldKReturn kReturn = CldSapKRti.getRtiByName(reqKey, distId, locId, isThin);
		if (isThin == 1 || isThin == 0) {
			// 图片与描述
			CldHttpClient.getBytes(kReturn.url, new ICldResponse<byte[]>() {
				
				@Override
				public void onResponse(byte[] cldObject) {
					errRes.url = kReturn.url;
					// covertUmsaData unpacks the response and records its status in errRes. When
					// it returns null, the parser object stays unfilled.
					byte[] data = CldSapKRtiParse.covertUmsaData(cldObject, errRes);
					ProtGetRtiPicAndDesc protGetRtiPicAndDesc = new ProtGetRtiPicAndDesc();
					if (data != null) {
						// Parsing starts at offset 0 of the unpacked data.
						protGetRtiPicAndDesc.setData(data, 0);
					}
					errCode.errCode = errRes.errCode;
					errCode.errMsg = "";
					CldLog.d(TAG, errRes.errCode + "_" + "getRtiByName mode" + 1 + " ");
			        CldLog.d(TAG, errRes.errMsg + "_" + "getRtiByName mode" + 1 + " ");
					// Both conditions are needed for a result. If the code is 0 but the unpacked
					// data is null, the listener gets code 0 with a null bean.
					if (errCode.errCode == 0 && data != null) {
						// 返回解析后数据
						if (listener != null) {
							CldRtiAnswerBean rtiAnswerBean = new CldRtiAnswerBean();
							rtiAnswerBean.desc = protGetRtiPicAndDesc.descList;
							// Mode 0 or 1 fills only the descriptions and image data; the location
							// fields of the answer bean stay at their defaults.
							rtiAnswerBean.tmcImgData = protGetRtiPicAndDesc.imgDataList;
							listener.onGetRtiByName(errCode, rtiAnswerBean);
						}
					}else {
						// 解析失败
						if (listener != null) {
							listener.onGetRtiByName(errCode, null);
						}
					}
				}
				
				@Override
				public void onGetReqKey(String requestKey) {
					
				}
				
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// 将网络异常转换为错误码
					CldOlsErrManager.handlerException(volleyError, errRes);
					errCode.errCode = errRes.errCode;
					errCode.errMsg = errRes.errMsg;
					if (listener != null) {
						listener.onGetRtiByName(errCode, null);
					}
				}
			});
		}else if (isThin == 2) {
			// 描述与位置
			CldHttpClient.getBytes(kReturn.url, new ICldResponse<byte[]>() {
				
				@Override
				public void onResponse(byte[] cldObject) {
					errRes.url = kReturn.url;
					byte[] data = CldSapKRtiParse.covertUmsaData(cldObject, errRes);
					ProtGetRtiDescAndLocation protGetRtiDescAndLocation = new ProtGetRtiDescAndLocation();
					if (data != null) {
						// The mode 2 parser is filled from the same unpacked bytes but reads the
						// description and location layout.
						protGetRtiDescAndLocation.setData(data, 0);
					}
					errCode.errCode = errRes.errCode;
					errCode.errMsg = "";
					CldLog.d(TAG, errRes.errCode + "_" + "getRtiByName mode" + 1 + " ");
			        CldLog.d(TAG, errRes.errMsg + "_" + "getRtiByName mode" + 1 + " ");
					if (errCode.errCode == 0 && data != null) {
						// 返回解析后数据
						if (listener != null) {
							CldRtiAnswerBean rtiAnswerBean = new CldRtiAnswerBean();
							rtiAnswerBean.desc = protGetRtiDescAndLocation.descList;
							// Mode 2 also passes on the midpoint lengths, segments and x, y
							// position along with the descriptions and images.
							rtiAnswerBean.midxLen = protGetRtiDescAndLocation.midxLen;
							rtiAnswerBean.midyLen = protGetRtiDescAndLocation.midyLen;
							rtiAnswerBean.segments = protGetRtiDescAndLocation.segments;
							rtiAnswerBean.tmcImgData = protGetRtiDescAndLocation.imgDataList;
							rtiAnswerBean.x = protGetRtiDescAndLocation.x;
							rtiAnswerBean.y = protGetRtiDescAndLocation.y;
							listener.onGetRtiByName(errCode, rtiAnswerBean);
						}
					}else {
						// 解析失败
						if (listener != null) {
							listener.onGetRtiByName(errCode, null);
						}
					}
				}
				
				@Override
				public void onGetReqKey(String requestKey) {
					
				}
				
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// 将网络异常转换为错误码
					CldOlsErrManager.handlerException(volleyError, errRes);
					errCode.errCode = errRes.errCode;
					errCode.errMsg = errRes.errMsg;
					if (listener != null) {
						listener.onGetRtiByName(errCode, null);
					}
				}
			});
		}
	}
	
	/**
	 * 获取文本等信息
	 * <p>该方法是getRtiByName的一个简化调用，固定使用模式1</p>
	 * 
	 * @param reqKey 请求关键字
	 * @param distId 区县编号
	 * @param locId 目标所对应片区编号
	 * @param listener 回调接口
	 */
	public void getRtiByName(String reqKey, final int distId, int locId, final ICldGetRtiByNameListener listener) {
		// Offline calls are answered here without reaching the five-argument overload; online
		// calls are checked again there.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetRtiByName(errCode, null);
			}
			return;
		}
		// Always uses mode 1, so the result contains only descriptions and image data.
		getRtiByName(reqKey, distId, locId, 1, new ICldGetRtiByNameListener() {
			
			@Override
			public void onGetRtiByName(CldErrCode errCode, CldRtiAnswerBean rtiAnswerBean) {
				// A result with code 0 but no bean is passed on as-is with a null bean, keeping
				// the code from the inner call.
				if (errCode.errCode == 0 && rtiAnswerBean != null) {
					// 返回解析后数据
					if (listener != null) {
						listener.onGetRtiByName(errCode, rtiAnswerBean);
					}
				}else {
					// 解析失败
					if (listener != null) {
						listener.onGetRtiByName(errCode, null);
					}
				}
			}
		});
	}
	/**
	 * 筛选出支持路况的城市id，并返回其中第一个城市的路况图
	 * @param citys 城市id数组
	 * @param listener 回调接口
	 */
	public void getValidRtiByCityID(final int[] citys, final ICldGetSpicAreaImgListener listener) {
		// The district list is requested with phone type 2. The chosen city then goes through
		// getCitySpicImg, which uses phone types 1 and 0.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode errCode = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			// 网络不给力
			errCode.errCode = CldOlsErrManager.ERR_NET;
			errCode.errMsg = "网络不给力，请检查网络连接";
			if (listener != null) {
				listener.onGetSpicAreaImg(errCode, null);
			}
			return;
		}
		
		getSupportDistList(2, new ICldGetSpicDistListListener(){

			@Override
			public void onGetDistList(CldErrCode errCode, List<CldSpicDistBean> spicDistList) {
				if (errCode.errCode == 0 && spicDistList != null && spicDistList.size()>0) {
					// The array is sized to the input length because each input city can match at
					// most once, thanks to the break below.
					int[] ids = new int[citys.length];
					int cidCount = 0;
					// The loop runs over the inputs, so matches keep the caller's order, and a
					// repeated input city is counted each time. For citys {9, 5, 9} with only 9
					// supported, ids starts {9, 9}, cidCount is 2, and city 9 is used.
					for (int j = 0; j < citys.length; j++) {
						for (int i = 0; i < spicDistList.size(); i++) {
							if(citys[j]==spicDistList.get(i).distId)
							{
								ids[cidCount] = citys[j];
								cidCount++;
								break;
							}
						}
					}
					// When no input city is supported, the result is 25001 with an empty message.
					if (cidCount<=0) {
						errCode.errCode = 25001;
						errCode.errMsg = "";
						listener.onGetSpicAreaImg(errCode, null);
					}else {
						// The trimmed copy holds every supported city, but only the first one is
						// requested.
						int[] validIds = new int[cidCount];
						System.arraycopy(ids, 0, validIds, 0, cidCount);
						getCitySpicImg(validIds[0], new ICldGetSpicAreaImgListener() {
							
							@Override
							public void onGetSpicAreaImg(CldErrCode errCode, CldSpicAreaPicBean picBean) {
								// The city image result, success or failure, is forwarded
								// unchanged.
								listener.onGetSpicAreaImg(errCode, picBean);
							}
						});
					}
				}else {
					// Any failure of the district list, including a network error, reaches the
					// caller as 10005 with an empty message. An empty list does the same.
					errCode.errCode = 10005;
					errCode.errMsg = "";
					listener.onGetSpicAreaImg(errCode, null);
				}
			}
		});
		
	}
}
