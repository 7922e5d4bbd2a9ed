/*
 * Manages a downloaded logo image and a cached list of web activities. getLogoUrl answers its
 * listener at once from local state: the database row with id 1, the file on disk, and a
 * start/timeout window kept in settings. It then usually calls checkUpdate, which waits 5 s on a
 * Timer thread and requests logo metadata. When the update is forced, or the server version is
 * newer, it downloads to a temp dir, copies the file into the save dir and records the row and
 * version settings. getActivityLst fetches the activity list, stores its JSON as a CldWebTable row
 * and sets the parsed list in CldDalKLogo, falling back to the stored JSON when offline or on
 * failure. Both directories derive from the "ols_appPath" setting, and uninit clears the files,
 * settings and rows.
 */
package com.belbetra.ols.module.logo;

import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.device.CldPhoneNet;
import com.google.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.logo.bean.CldActConfig;
import com.belbetra.ols.module.logo.parse.ProtActivityList;
import com.belbetra.ols.module.logo.parse.ProtLogo;
import com.belbetra.ols.tools.FileManger;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton with no mutable fields of its own; all state lives in CldSetting keys, database tables
 * and files under the save dir.
 */
public class CldBllKLogo {
	private static CldBllKLogo instance;

	/**
	 * Setting keys for the saved logo's version and for its start and timeout times, which
	 * isLogoUnUsable compares in seconds, plus two tips keys; uninit removes all five.
	 */
	private final String LOGO_VER = "ols_logo_ver";
	private final String LOGO_START_UTC = "ols_logo_start_utc";
	private final String LOGO_UTC = "ols_logo_utc";
	private final String TIPS_VER = "ols_tips_ver";
	private final String TIPS_UTC = "ols_tips_utc";

	private CldBllKLogo() {
	}

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static CldBllKLogo getInstance() {
		if (instance == null) {
			synchronized (CldBllKLogo.class) {
				if (instance == null) {
					instance = new CldBllKLogo();
				}
			}
		}
		return instance;
	}

	/**
	 * Deletes the logo directory, the five setting keys and every CldLogoVerDB row, so the next
	 * getLogoUrl finds no local logo and forces a full update; getLogoUrl calls it itself when the
	 * app version changes.
	 */
	public void uninit() {
		String dir = getSaveDir();
		FileManger.delete(new File(dir));
		CldSetting.remove(LOGO_VER);
		CldSetting.remove(LOGO_UTC);
		CldSetting.remove(LOGO_START_UTC);
		CldSetting.remove(TIPS_VER);
		CldSetting.remove(TIPS_UTC);
		CldDbUtils.deleteAll(CldLogoVerDB.class);
	}

	/**
	 * Returns the base path plus "/Cldlogo/" with a trailing slash, so callers append "logo.cld"
	 * directly; an empty string means no base path is set, and getLogoUrl then stops.
	 */
	public String getSaveDir() {
		String logoPath = CldSetting.getString("ols_appPath", "");
		if (!TextUtils.isEmpty(logoPath)) {
			return logoPath + "/Cldlogo/";
		}
		return "";
	}

	/**
	 * Temp download dir under the same base path as getSaveDir, so it is empty exactly when the
	 * save dir is; checkUpdate gives up when it is empty.
	 */
	public String getDownTemp() {
		String tempPath = CldSetting.getString("ols_appPath", "");
		if (!TextUtils.isEmpty(tempPath)) {
			return tempPath + "/download/";
		}
		return "";
	}

	/**
	 * Replies through the listener synchronously, with a null row whenever any local check fails
	 * and with logoList always empty. It then chooses the code for checkUpdate: 0 forces every
	 * type, 1 forces the logo, 4 downloads only a newer server version.
	 */
	public void getLogoUrl(final int screen_w, final int screen_h,
			final CldKLogoAPI.ICldLogoPathListener logoListener) {
		final List<String> logoList = new ArrayList<String>();
		String dir = getSaveDir();

		// With no base path no download dir can be built either, so it replies empty and schedules
		// no check.
		if (TextUtils.isEmpty(dir)) {
			if (logoListener != null) {
				logoListener.onGetResult(null, logoList);
			}
			CldLog.d("ols_logo", "cldlogo path is empty!");
			return;
		}

		File dirFile = new File(dir);
		// First run: the directory is created, there is nothing to show yet, so a full update
		// (code 0) is forced.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
			if (logoListener != null) {
				logoListener.onGetResult(null, logoList);
			}
			CldLog.d("ols_logo", "cldlogo path is empty!");
			CldLog.d("ols_logo", "do update all!");
			checkUpdate(screen_w, screen_h, 0);
			return;
		}
		// "ols_vercode" defaults to 1. A mismatch with the running app's version code, or the
		// environment's app-update flag, wipes all logo state before forcing a full update, so a
		// logo saved under another build is not shown.
		int nLocVerCode = CldSetting.getInt("ols_vercode", 1);
		CldLog.d("ols_logo", "get loc vercode:" + nLocVerCode);
		CldLog.d("ols_logo",
				"get app vercode:"
						+ CldPackage.getAppVersionCode());
		CldLog.d("ols_update", "logo:" + System.currentTimeMillis());
		if (nLocVerCode != CldPackage.getAppVersionCode()
				|| CldOlsEnv.getInstance().isAppUpdate()) {
			CldLog.d("ols_logo", "warning!ver update! clear loc file!");
			if (logoListener != null) {
				logoListener.onGetResult(null, logoList);
			}
			uninit();
			CldLog.d("ols_logo", "do update all!");
			checkUpdate(screen_w, screen_h, 0);
			return;
		}
		try {
			// Only the row with id 1 is read, matching the fixed id that checkUpdateGet assigns.
			List<CldLogoVerDB> cldLogoVerDBs = CldDbUtils.getDbInstance()
					.findAll(
							Selector.from(CldLogoVerDB.class)
									.where("id", "=", 1));
			// No row means nothing to show; code 1 forces a logo download whatever the stored
			// version says.
			if (cldLogoVerDBs == null || cldLogoVerDBs.size() <= 0
					|| cldLogoVerDBs.get(0) == null) {
				if (logoListener != null) {
					logoListener.onGetResult(null, logoList);
				}
				CldLog.d("ols_logo", "do update logo!");
				checkUpdate(screen_w, screen_h, 1);
				return;
			}
			String logoPNG = cldLogoVerDBs.get(0).getPath();

			// The row exists but its file is gone. The download must be forced here, because
			// LOGO_VER would equal the server's prover and the version test alone would skip it.
			File png = new File(logoPNG);
			if (!png.exists()) {
				if (logoListener != null) {
					logoListener.onGetResult(null, logoList);
				}
				CldLog.d("ols_logo", "do update logo!");
				checkUpdate(screen_w, screen_h, 1);
				return;
			}
			if (logoListener != null) {
				// A file outside its display window is withheld (null), but its row and file are
				// kept for when the window opens.
				if (isLogoUnUsable()) {
					logoListener.onGetResult(null, logoList);
				} else {
					logoListener.onGetResult(cldLogoVerDBs.get(0), logoList);
				}
			}
			CldLog.d("ols_logo", "exist logo check up!");
			// Code 4 makes doUpdate return false, so a download happens only if the server reports
			// a newer prover.
			checkUpdate(screen_w, screen_h, 4);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both bounds are exclusive and in seconds. Example: start 1000, timeout 2000: now 1500 is
	 * usable, now 1000 or 2000 is not.
	 */
	private boolean isLogoUnUsable() {

		long utc = CldSetting.getLong(LOGO_UTC);
		long now = System.currentTimeMillis() / 1000;

		long startTime = CldSetting.getLong(LOGO_START_UTC);

		if (now < utc && now > startTime) {
			return false;
		}
		return true;
	}

	/**
	 * Runs only after a successful download. It replaces every CldLogoVerDB row with the new one
	 * and records the first logolist entry's prover, timeout and starttime, which later drive the
	 * version test and isLogoUnUsable. Does nothing when the response has no entries or the row is
	 * null.
	 */
	private void saveLogoDB(ProtLogo localProtLogo, CldLogoVerDB cldLogoVerDB) {
		if (localProtLogo != null && localProtLogo.data != null
				&& localProtLogo.data.logolist != null
				&& localProtLogo.data.logolist.size() != 0 && cldLogoVerDB != null) {
			// Clearing the table first keeps one row, since the id is fixed rather than generated.
			CldDbUtils.deleteAll(CldLogoVerDB.class);
			CldSetting.put(LOGO_VER, localProtLogo.data.logolist.get(0).prover);
			CldSetting.put(LOGO_UTC, localProtLogo.data.logolist.get(0).timeout);
			CldSetting.put(LOGO_START_UTC, localProtLogo.data.logolist.get(0).starttime);
			
			if (cldLogoVerDB != null) {
				CldLog.i("clp", "save cldLogoVerDB;getId="
						+ cldLogoVerDB.getId() + ";getName="
						+ cldLogoVerDB.getName() + ";getPath="
						+ cldLogoVerDB.getPath() + ";getPic_model="
						+ cldLogoVerDB.getPic_model() + ";getStay_time="
						+ cldLogoVerDB.getStay_time() + ";getUrl="
						+ cldLogoVerDB.getUrl());
			}
			CldDbUtils.save(cldLogoVerDB);
		}
	}

	/**
	 * Turns the code chosen in getLogoUrl into a force decision for one item type: 0 forces every
	 * type, 4 forces none, and any other code forces only the matching type. Example: (1,1) true,
	 * (1,2) false, (4,1) false.
	 */
	private boolean doUpdate(int doUpdate, int type) {
		if (doUpdate == 0) {
			return true;
		}
		if (doUpdate == 4) {
			return false;
		}
		if (type == doUpdate) {
			CldLog.d("ols_logo", "type do update! type=" + type);
			return true;
		}
		return false;
	}

	/**
	 * Creates the temp dir if needed, then runs checkUpdateGet once after 5000 ms on a Timer
	 * thread, skipping the request when the network is down at that moment.
	 */
	private void checkUpdate(final int screen_w, final int screen_h,
			final int doUpdate) {
		CldLog.d("ols_logo", "doUpdate:" + doUpdate);
		final String downTempDir = getDownTemp();
		if (TextUtils.isEmpty(downTempDir)) {
			CldLog.e("ols_logo", "download dir is empty!");
			return;
		}

		File downDir = new File(downTempDir);
		if (!downDir.exists()) {
			downDir.mkdirs();
		}

		// A new Timer per call; cancel() inside run lets its thread end after this single task.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				if (!CldPhoneNet.isNetConnected()) {
					return;
				}
				checkUpdateGet(screen_w, screen_h, doUpdate, downTempDir);
			}
		}, 5000);
	}

	/**
	 * Runs on the Timer thread. It builds the request from the "apptype" setting, which must parse
	 * as an int, the "prover" setting and the screen size, and returns silently if either setting
	 * is missing or invalid. The response arrives asynchronously through the callback.
	 */
	private void checkUpdateGet(int screen_w, int screen_h, final int doUpdate,
			final String downTempDir) {
		final CldKReturn errRes = new CldKReturn();
		int appType = 0;
		String appTypeStr = CldSetting.getString("apptype");
		if (TextUtils.isEmpty(appTypeStr)) {
			CldLog.e("ols_logo", "apptype is empty!");
			return;
		}
		try {
			appType = Integer.parseInt(appTypeStr);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		String prover = CldSetting.getString("prover");
		if (TextUtils.isEmpty(prover)) {
			CldLog.e("ols_logo", "prover is empty!");
			return;
		}
		final CldKReturn request = CldSapKLogo.getLogoUrl(appType,
				prover, screen_w, screen_h);
		String url = request.url;
		CldResponse.ICldResponse<ProtLogo> callback = new CldResponse.ICldResponse<ProtLogo>() {

			@Override
			public void onResponse(final ProtLogo protLogo) {
				// Error handling runs before the null check, so it also sees responses that carry
				// no data.
				CldSapParser.parseObject(protLogo, ProtLogo.class, errRes);
				CldLog.d("ols_logo", "" + errRes.errCode + "_checkLogoVer");
				CldLog.d("ols_logo", "" + errRes.errMsg + "_checkLogoVer");
				CldOlsErrManager.handleErr(request, errRes);
				if (protLogo == null || protLogo.data == null) {
					return;
				}

				// LOGO_VER holds the prover of the last saved logo and defaults to 0, so on first
				// use any positive server prover counts as newer.
				long nLocLogoVer = CldSetting.getLong(LOGO_VER, 0l);
				CldSetting.getLong(TIPS_VER, 0l);

				boolean isLogoUpdate = false;
				if (protLogo.data != null && protLogo.data.logolist != null
						&& protLogo.data.logolist.size() > 0) {
					ProtLogo.ProtData.LogoDataDetail pdlogoDetail = protLogo.data.logolist
							.get(0);
					CldLog.d("ols_logo", "logoVer:" + nLocLogoVer
							+ ",webLogVer:" + pdlogoDetail.prover);
					// Only the first logolist entry is considered. Example: local 3, server 5
					// updates; local 5, server 5 skips unless forced.
					if (nLocLogoVer < pdlogoDetail.prover) {
						isLogoUpdate = true;
					} else {
						isLogoUpdate = false;
					}

					if (!doUpdate(doUpdate, 1) && !isLogoUpdate) {
						CldLog.d("ols_logo", "no need up logo");
						return;
					}
					CldLog.d("ols_logo", "to download logo!");
					// The download goes to the temp dir and is copied to the save dir only on
					// success, so a failed download leaves the existing logo file untouched.
					final String localPath = downTempDir + "logo.cld";
					final String webDownUrl = protLogo.data.root_url
							+ pdlogoDetail.download_url;
					CldLog.d("ols_logo", "webUrl:" + webDownUrl);
					// The row is built now but saved only in onSuccess; its path points at the
					// final save-dir copy, not the temp file.
					final CldLogoVerDB saveDB = new CldLogoVerDB();
					saveDB.setId(1);
					saveDB.setName("logo");
					saveDB.setPath(getSaveDir() + "logo.cld");
					saveDB.setStay_time(pdlogoDetail.stay_time);
					saveDB.setUrl(pdlogoDetail.url);
					saveDB.setPic_model(pdlogoDetail.pic_model);
					saveDB.setTitle(pdlogoDetail.title);

					if (!TextUtils.isEmpty(webDownUrl)) {
						CldFileDownloader downloader = new CldFileDownloader();
						downloader.downloadFile(webDownUrl, localPath, false,
								new ICldFileDownloadCallBack() {
									@Override
									public void onSuccess(long file_size,
											long percent) {
										CldLog.d("ols_logo",
												"logoPNG down success!");
										/** 复制下载的文件后删除临时文件 */
										FileManger.copyFile(
												getDownTemp() + "logo.cld",
												getSaveDir() + "logo.cld");
										FileManger.delete(new File(
												getDownTemp() + "logo.cld"));
										// Settings and the row are written only after the copy, so
										// a failed download leaves LOGO_VER unchanged and a later
										// check retries.
										saveLogoDB(protLogo, saveDB);
									}

									@Override
									public void onCancel() {

									}

									@Override
									public void onFailure(String error_msg) {
										CldLog.e("ols_logo",
												"logoPNG down failed!");
										CldLog.e("ols_logo", "url" + webDownUrl);
									}

									@Override
									public void onConnecting(
											boolean isResumeBroken, String path) {

									}

									@Override
									public void updateProgress(
											long file_total_size,
											long file_capture_size, long total_read_size) {

									}
								});
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}

		};
		CldHttpClient.get(url, ProtLogo.class, callback);
	}

	/**
	 * Refreshes the activity config. Online, it fetches the list for the server time, app type and
	 * prover, stores the raw JSON and sets the parsed list in CldDalKLogo. Offline, on a null
	 * response or on error, it falls back to loadLocActivity. Every path calls the listener with
	 * 0, whether the refresh worked or not.
	 */
	public void getActivityLst(final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();

		// request web table
		if (CldPhoneNet.isNetConnected()) {
			long svrUtc = CldKDeviceAPI.getSvrTime();
			String appType = String.valueOf(CldOlsEnv.getInstance().getApptype());
			String prover = CldOlsEnv.getInstance().getProver();
			final CldKReturn rtn = CldSapKLogo.getActivityList(svrUtc,
							appType, prover);
			String url = rtn.url;
			CldHttpClient.get(url, ProtActivityList.class,
					new CldResponse.ICldResponse<ProtActivityList>() {

						@Override
						public void onResponse(ProtActivityList protActivityList) {
							if (protActivityList != null) {
								List<CldWebActivity> lstOfConfigAct = new ArrayList<CldBllKLogo.CldWebActivity>();
								// The list parsed here is cached unfiltered, whereas
								// loadLocActivity caches only getValidActLst's time- and
								// prover-filtered entries.
								protActivityList.protParse(lstOfConfigAct);
								// The raw JSON is stored before caching so later getValidActLst
								// calls and offline loads read this response.
								saveAcitivityPro(protActivityList);
								saveActivityToCache(lstOfConfigAct);
								if (listener != null) {
									listener.onGetResult(0);
								}
							} else {
								loadLocActivity();
								if (listener != null) {
									listener.onGetResult(0);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							CldOlsErrManager.handlerException(volleyError,
									errRes);
							loadLocActivity();
							if (listener != null) {
								listener.onGetResult(0);
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {

						}
					});
		} else {
			loadLocActivity();
			if (listener != null) {
				listener.onGetResult(0);
			}
		}
	}

	/**
	 * Rebuilds the cached config from the stored JSON, keeping only currently valid activities; if
	 * none remain, the previous CldDalKLogo config is left in place.
	 */
	private void loadLocActivity() {
		List<CldWebActivity> valid = getValidActLst();
		if (valid != null && valid.size() > 0 && valid.get(0) != null) {
			CldActConfig cldActConfig = new CldActConfig(valid);
			CldDalKLogo.getInstance().setActConfig(cldActConfig);
		} else {
			CldLog.e("ols_act", "act lst is null!");
		}
	}

	/**
	 * Parses the first CldWebTable row's JSON, then removes entries outside their time window at
	 * server time or failing the prover test. It walks backwards so remove(i) does not shift
	 * elements not yet visited, and returns an empty list when no row is stored.
	 */
	public List<CldBllKLogo.CldWebActivity> getValidActLst() {
		List<CldWebTable> lstFromDB = CldDbUtils.getAll(CldWebTable.class);
		if (lstFromDB == null || lstFromDB.size() == 0) {
			return new ArrayList<CldWebActivity>();
		}
		List<CldWebActivity> lstOfConfig = new ArrayList<CldWebActivity>();
		long svrUtc = CldKDeviceAPI.getSvrTime();
		Gson gson = new Gson();
		ProtActivityList protActivityList = gson.fromJson(
				lstFromDB.get(0).json, ProtActivityList.class);
		protActivityList.protParse(lstOfConfig);
		if (lstOfConfig.size() == 0) {
			return lstOfConfig;
		}
		for (int i = lstOfConfig.size() - 1; i >= 0; i--) {
			CldWebActivity cldWebActivity = lstOfConfig.get(i);
			// Both ends are exclusive. Example: start 100, end 200: a server time of 150 keeps the
			// entry, 100 or 200 removes it.
			if (cldWebActivity.starttime >= svrUtc
					|| cldWebActivity.endtime <= svrUtc
					|| cldWebActivity.prover != CldOlsEnv.getInstance()
							.getProver()) {
				lstOfConfig.remove(i);
			}
		}
		return lstOfConfig;
	}


	/**
	 * An empty list or a null first element leaves the previous config in place.
	 */
	private void saveActivityToCache(List<CldWebActivity> lstOfConfigAct) {
		if (lstOfConfigAct != null && lstOfConfigAct.size() > 0
				&& lstOfConfigAct.get(0) != null) {
			CldActConfig cldActConfig = new CldActConfig(lstOfConfigAct);
			CldDalKLogo.getInstance().setActConfig(cldActConfig);
		} else {
			CldLog.e("ols_act", "act lst is null!");
		}
	}

	/**
	 * Drops the whole table before saving, so normally only the latest JSON is stored, which
	 * getValidActLst reads as row 0. A drop failure is only printed and the save still runs.
	 */
	private void saveAcitivityPro(ProtActivityList protActivityList) {
		try {
			CldDbUtils.getDbInstance().dropTable(CldWebTable.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldWebTable cldWebTable = new CldWebTable();
		cldWebTable.json = protActivityList.toJsonString();
		CldDbUtils.save(cldWebTable);
	}

	/**
	 * Database row for the saved logo file; the id is supplied by the caller (1 in checkUpdateGet)
	 * instead of being generated.
	 */
	public static class CldLogoVerDB {
		@Id
		@NoAutoIncrement
		@Column(column = "id")
		private int id;
		@Column(column = "name")
		private String name;
		@Column(column = "path")
		private String path;
		@Column(column = "stay_time")
		private int stay_time;
		@Column(column = "url")
		private String url;
		@Column(column = "pic_model")
		private int pic_model;
		@Column(column = "title")
		private String title;

		protected int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		protected String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public int getStay_time() {
			return stay_time;
		}

		public void setStay_time(int stay_time) {
			this.stay_time = stay_time;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getPic_model() {
			return pic_model;
		}

		public void setPic_model(int pic_model) {
			this.pic_model = pic_model;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * 活动配置
	 */
	public static class CldWebActivity {
		/** 活动ID */
		private String id;
		/** 活动标题 */
		private String title;
		/** 活动推荐语 */
		private String desc;
		/** 活动开始时间 */
		private long starttime;
		/** 活动结束时间 */
		private long endtime;
		/** 活动URL */
		private String url;
		/** 当前内置树版本 */
		private String prover;
		/** 关键字 */
		private String keyword;
		/** 活动入口列表 */
		private List<ProtActivityList.ProtData.ProtEnter> lstOfEnter;
		/** 打开方式 */
		public String opentype;
		/** 未做任何处理的JSON字符串 */
		private String strJson;

		/**
		 * Fills the fields from strJson through Gson, except prover, which takes the current
		 * environment prover instead of the JSON value; strJson itself is kept. Empty strJson does
		 * nothing, and a parse error is printed and leaves the fields unchanged.
		 */
		public void parseData() {
			if (!TextUtils.isEmpty(strJson)) {
				try {
					Gson gson = new Gson();
					CldWebActivity cldWebAct = gson.fromJson(strJson,
							CldWebActivity.class);
					if (cldWebAct != null) {
						desc = cldWebAct.desc;
						title = cldWebAct.title;
						keyword = cldWebAct.keyword;
						url = cldWebAct.url;
						starttime = cldWebAct.starttime;
						endtime = cldWebAct.endtime;
						prover = CldOlsEnv.getInstance().getProver();
						lstOfEnter = cldWebAct.lstOfEnter;
						id = cldWebAct.id;
						opentype = cldWebAct.opentype;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public long getStarttime() {
			return starttime;
		}

		public void setStarttime(long starttime) {
			this.starttime = starttime;
		}

		public long getEndtime() {
			return endtime;
		}

		public void setEndtime(long endtime) {
			this.endtime = endtime;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getProver() {
			return prover;
		}

		public void setProver(String prover) {
			this.prover = prover;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public List<ProtActivityList.ProtData.ProtEnter> getLstOfEnter() {
			return lstOfEnter;
		}

		public void setLstOfEnter(
				List<ProtActivityList.ProtData.ProtEnter> lstOfEnter) {
			this.lstOfEnter = lstOfEnter;
		}

		public String getStrJson() {
			return strJson;
		}

		public void setStrJson(String strJson) {
			this.strJson = strJson;
		}

		public String getOpentype() {
			return opentype;
		}

		public void setOpentype(String opentype) {
			this.opentype = opentype;
		}
	}

	public static class CldWebTable {
		@Id
		@Column(column = "id")
		private int id;
		@Column(column = "json")
		private String json;
	}
}
