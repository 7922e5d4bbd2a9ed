/*
 * Runs the scat service calls: a background loop that downloads and stores a key, a device-info
 * upload, an upgrade check, event and map-error reports, and an online version query. Each call
 * builds its URL and body through CldSapKScat and sends it with CldHttpClient. It then fills a
 * CldKReturn with the parsed error code and hands that to CldOlsErrManager and errCodeFix. A 402
 * code in any of these responses clears the stored key and starts initKey again, so later requests
 * use a fresh key. With no network, every call except uploadData reports ERR_NET to its listener
 * at once, on the calling thread.
 */
package com.belbetra.ols.module.scat;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.scat.bean.CldEventReportInfor;
import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.ols.module.scat.parse.ProtOnlineJvVersion;
import com.belbetra.ols.module.scat.parse.ProtUpgradeInfo;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

/**
 * 业务层代码
 *
 */
public class CldBllKScat {
	
	private static CldBllKScat instance;
	/**
	 * Set while a key download loop runs, and cleared by that loop after the key is applied. While
	 * it is set, initKey returns at once, so only one loop runs at a time.
	 */
	private volatile boolean isRequestKey = false;
	
	public static CldBllKScat getInstance() {
		if(instance==null) {
			synchronized (CldBllKScat.class) {
				if(instance==null) {
					instance = new CldBllKScat();
				}
			}
		}
		return instance;
	}
	
	private CldBllKScat() {}
	
	/**
	 * 初始化key
	 * @param listener
	 */
	public synchronized void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
		if(isRequestKey) {
			return;
		}
		isRequestKey = true;
		// The loop blocks its pool thread until a key is obtained.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				// 获取key
				String key = CldDalKScat.getInstance().getCldKScatKey();
				int sleepTime = 5;
				// 更新key
				while(TextUtils.isEmpty(key)) {
					// Offline waits are a flat 3 s and do not raise sleepTime.
					if(!CldPhoneNet.isNetConnected()) {
						try {
							Thread.sleep(3000);
						} catch (Exception e) {
						}
						continue;
					}
					// 下载key码
					CldKReturn ret = CldSapKScat.initKeyCode();
					String res = CldHttpClient.get(ret.url);
					ProtKeyCode pkr = CldSapParser.parseJson(res, ProtKeyCode.class,ret);
					CldLog.d("ols", ret.errCode+"_initKpubKey");
					CldLog.d("ols", ret.errMsg+"_initKpubKey");
					CldOlsErrManager.handleErr(ret, null);
					// A key is accepted only when parsing returned an object, the code is 0 and
					// the key text is non-empty. It is then stored, so the next start skips the
					// download.
					if (pkr != null && ret.errCode == 0 && !TextUtils.isEmpty(pkr.code)) {
						// 新的公钥
						key = pkr.code;
						// 存入持久化
						CldDalKScat.getInstance().setCldKScatKey(key);
					} else {
						// 获取失败等待一段时间再次获取
						for (int i = 0; i < sleepTime; i++) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
					}
					// The backoff grows by 5 s after each online attempt and caps at 30, so the
					// waits run 5, 10, 15, 20, 25, 30, 30 seconds and so on.
					if(sleepTime<30) {
						sleepTime += 5;
						if(sleepTime>=30) {
							sleepTime = 30;
						}
					}
				}
				// 设置key码
				CldSapKScat.setKeyCode(key);
				// The flag is cleared before the listener runs, and the listener is called on the
				// pool thread.
				isRequestKey = false;
				if(listener != null) {
					listener.onInitReslut();
				}
			}
		});
		
	}
	/**
	 * 上传设备信息
	 */
	public void uploadData() {
		// Offline, nothing is sent and nothing is reported, because this method takes no listener.
		if(!CldPhoneNet.isNetConnected()) {
			return;
		}
		final CldKReturn cr = new CldKReturn();
		// 创建服务信息
		CldKReturn kr = CldSapKScat.uploadData(CldOlsEnv.getInstance().getApptype(), CldOlsEnv.getInstance().getBussinessid(),
				CldKDecoupAPI.getInstance().getSession(), CldKDecoupAPI.getInstance().getKuid(),
				CldKDeviceAPI.getDuid(), CldOlsEnv.getInstance().getScreenW(),
				CldOlsEnv.getInstance().getScreenH(), CldOlsEnv.getInstance().getOsType(), 
				CldOlsEnv.getInstance().getUimtype(), CldOlsEnv.getInstance().getWifiMac(), 
				CldOlsEnv.getInstance().getImei(), CldOlsEnv.getInstance().getBlueMac(),
				CldOlsEnv.getInstance().getProver(), CldOlsEnv.getInstance().getAppver(),
				CldOlsEnv.getInstance().getModel(), CldOlsEnv.getInstance().getSN(),
				CldOlsEnv.getInstance().getSDKVersion(), CldOlsEnv.getInstance().getOSVersion());
		// The outcome only goes to the log, the error manager and errCodeFix; nothing is passed
		// back to the caller.
		CldResponse.ICldResponse<ProtBase> pkr = new CldResponse.ICldResponse<ProtBase>() {
			
			@Override
			public void onGetReqKey(String reqkey) {
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, cr);
			}
			
			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class,cr);
				CldLog.d("ols", cr.errCode+"_uploaddata");
				CldLog.d("ols", cr.errMsg+"_uploaddata");
				CldOlsErrManager.handleErr(cr, null);
				errCodeFix(cr);
			}
		};
		CldHttpClient.post(kr.url, kr.jsonPost, ProtBase.class, pkr);
	}
	
	/**
	 * 检测是否需要升级
	 * @param curVersion:当前版本号
	 * @param screenW:屏幕宽
	 * @param screenH:屏幕高
	 * @param listener
	 */
	public void checkUpgrade(int curVersion, int screenW, int screenH, final CldKScatAPI.ICldScatCheckUpgradeListener listener) {
		final CldKReturn cr = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onUpgradeCheckResult(CldOlsErrManager.ERR_NET);
			}
			return;
		}
		final CldKReturn kr = CldSapKScat.checkUpgrade(CldOlsEnv.getInstance().getApptype(), curVersion, screenW, screenH);
		CldResponse.ICldResponse<ProtUpgradeInfo> pkr = new CldResponse.ICldResponse<ProtUpgradeInfo>() {
			
			@Override
			public void onResponse(ProtUpgradeInfo response) {
				CldSapParser.parseObject(response, ProtUpgradeInfo.class,cr);
				CldLog.d("ols", cr.errCode+"_upgrade");
				CldLog.d("ols", cr.errMsg+"_upgrade");
				CldOlsErrManager.handleErr(kr, cr);
				errCodeFix(cr);
				
				// The response is parsed into the CldUpgradeInfo held by CldDalKScat, not into a
				// new object. The upgrade flag becomes 1 only when the current version is lower,
				// for example 100 < 102, and this method never sets it back.
				if (response != null && cr.errCode == 0) {
					response.protParse(CldDalKScat.getInstance().getCldUpgradeInfo());
					CldUpgradeInfo info = CldDalKScat.getInstance().getCldUpgradeInfo();
					if (info.getCurVersionNum() < info.getUpgradeVersionNum()) {
						CldDalKScat.getInstance().getCldUpgradeInfo().setUpgradeFlag(1);
					}
				}
				// The listener gets cr.errCode for every response, whether or not it succeeded.
				if (listener != null) {
					listener.onUpgradeCheckResult(cr.errCode);
				}
			}
			
			@Override
			public void onGetReqKey(String reqkey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, cr);
				if (listener != null) {
					listener.onUpgradeCheckResult(cr.errCode);
				}
			}
		};
		CldHttpClient.get(kr.url, ProtUpgradeInfo.class, pkr);
	}
	
	public void reportKtmcEvent(final CldEventReportInfor infor, final ICldResultListener listener) {
		final CldKReturn cr = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()) {
			cr.errCode = CldOlsErrManager.ERR_NET;
			if(listener!=null) {
				listener.onGetResult(cr.errCode);
			}
			return;
		}
		// The post runs synchronously on a pool thread, so the listener is also called on that
		// thread.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				// A null infor sends nothing, but the listener is still called with the errCode of
				// the fresh CldKReturn.
				if(infor != null) {
					try {
						CldLog.d("ols", infor.toString());
						byte[] bodyParam = CldSapKScat.covertReportEvent(infor);
						// This overload passes null truck parameters and -1 as the limit type.
						CldKReturn kr = CldSapKScat.reportKtmcEvent(null, -1);
						String resp = CldHttpClient.post(kr.url,bodyParam, false);
						CldSapParser.parseJson(resp,ProtBase.class,cr);
						CldLog.d("ols", cr.errCode+"_repEvent");
						CldLog.d("ols", cr.errMsg+"_repEvent");
						CldOlsErrManager.handleErr(kr, cr);
						errCodeFix(cr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (listener != null) {
					listener.onGetResult(cr.errCode);
				}
			}
		});
	}
	
	/**
	 * Same flow as the other overload, except that the request URL is built from truckParam and
	 * limitInfoType.
	 */
	public void reportKtmcEvent(final CldEventReportInfor infor, final CldTruckParam truckParam, final int limitInfoType, final ICldResultListener listener) {
		final CldKReturn cr = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()) {
			cr.errCode = CldOlsErrManager.ERR_NET;
			if(listener!=null) {
				listener.onGetResult(cr.errCode);
			}
			return;
		}
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				if(infor != null) {
					try {
						CldLog.d("ols", infor.toString());
						byte[] bodyParam = CldSapKScat.covertReportEvent(infor);
						CldKReturn kr = CldSapKScat.reportKtmcEvent(truckParam, limitInfoType);
						String resp = CldHttpClient.post(kr.url,bodyParam, false);
						CldSapParser.parseJson(resp,ProtBase.class,cr);
						CldLog.d("ols", cr.errCode+"_repEvent");
						CldLog.d("ols", cr.errMsg+"_repEvent");
						CldOlsErrManager.handleErr(kr, cr);
						errCodeFix(cr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (listener != null) {
					listener.onGetResult(cr.errCode);
				}
			}
		});
	}
	
	/**
	 * 上报地图错误
	 * @param x         地图X 坐标
	 * @param y         地图Y 坐标
	 * @param z         地图Z坐标
	 * @param type      地图错误的类型
	 * @param mapErrMsg 错误说明
	 * @param listener  事件上传回调
	 */
	public void reportMapErr(long x, long y, long z, int type, String mapErrMsg, final ICldResultListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if(listener != null) {
				listener.onGetResult(CldOlsErrManager.ERR_NET);
			}
			return;
		}
		final CldKReturn cr = new CldKReturn();
		// The builder takes z before x and y.
		final CldKReturn kr = CldSapKScat.reportMapErr(CldOlsEnv.getInstance().getApptype(), CldOlsEnv.getInstance().getProver(), 
				CldKDecoupAPI.getInstance().getKuid(), CldKDecoupAPI.getInstance().getLoginname(), z, x, y, type,mapErrMsg);
		CldResponse.ICldResponse<ProtBase> pkr = new CldResponse.ICldResponse<ProtBase>() {
			
			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class,cr);
				CldLog.d("ols", cr.errCode+"_repMapErr");
				CldLog.d("ols", cr.errMsg+"_repMapErr");
				CldOlsErrManager.handleErr(kr, cr);
				errCodeFix(cr);
				if (listener != null) {
					listener.onGetResult(cr.errCode);
				}
			}
			
			@Override
			public void onGetReqKey(String reqkey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, cr);
				if (listener != null) {
					listener.onGetResult(cr.errCode);
				}
			}
		};
		CldHttpClient.post(kr.url, kr.jsonPost, ProtBase.class, pkr);
	}

	/**
	 * 查询在线J包版本号
	 * @param listener
	 */
	public void checkOnlineJvVer(final CldKScatAPI.ICldScatCheckOnlineJvListener listener) {
		final CldKReturn cr = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetJvVer(CldOlsErrManager.ERR_NET, "");
			}
			return;
		}
		final CldKReturn kr = CldSapKScat.checkOnlineJvVersion();
		CldResponse.ICldResponse<ProtOnlineJvVersion> pkr = new CldResponse.ICldResponse<ProtOnlineJvVersion>() {
			
			@Override
			public void onResponse(ProtOnlineJvVersion response) {
				CldSapParser.parseObject(response, ProtOnlineJvVersion.class,cr);
				CldLog.d("ols", cr.errCode+"_checkJvVer");
				CldLog.d("ols", cr.errMsg+"_checkJvVer");
				CldOlsErrManager.handleErr(kr, cr);
				errCodeFix(cr);
				// The version is passed on only when the code is 0 and the string is non-empty;
				// otherwise the listener gets the code with an empty string.
				if (response != null && cr.errCode == 0 && !TextUtils.isEmpty(response.version)) {
					String version = response.version;
					if (listener != null) {
						listener.onGetJvVer(cr.errCode, version);
					}
				} else {
					if (listener != null) {
						listener.onGetJvVer(cr.errCode, "");
					}
				}
			}
			
			@Override
			public void onGetReqKey(String reqkey) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, cr);
				if (listener != null) {
					listener.onGetJvVer(cr.errCode, "");
				}
			}
		};
		CldHttpClient.get(kr.url, ProtOnlineJvVersion.class, pkr);
	};
	
	/**
	 * 错误码为402时，清除key码并重新获取
	 */
	public void errCodeFix(CldKReturn ret) {
		// The stored key is cleared first so that the initKey loop downloads a new one instead of
		// applying the old one. If a loop is already running, initKey returns without starting
		// another.
		if(ret.errCode == 402) {
			CldDalKScat.getInstance().setCldKScatKey("");
			initKey(null);
		}
	};
}
