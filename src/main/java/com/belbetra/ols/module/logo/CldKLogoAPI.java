/*
 * Public entry point for the logo and web-activity features: it forwards logo lookup, activity
 * refresh and uninit to the CldBllKLogo singleton and filters the valid activity list by page.
 * Pages map to numeric codes through CldActivityPage.value; those codes are matched against each
 * activity entry's page and used to look up entry titles and icons in the CldDalKLogo config.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.logo.CldBllKLogo.CldLogoVerDB;
import com.belbetra.ols.module.logo.CldBllKLogo.CldWebActivity;
import com.belbetra.ols.module.logo.bean.CldActConfig;
import com.belbetra.ols.module.logo.parse.ProtActivityList.ProtData.ProtEnter;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CldKLogoAPI {
	private static CldKLogoAPI instance;

	private CldKLogoAPI() {
	}

	public static CldKLogoAPI getInstance() {
		if (instance == null) {
			synchronized (CldKLogoAPI.class) {
				if (instance == null) {
					instance = new CldKLogoAPI();
				}
			}
		}
		return instance;
	}

	public static enum CldActivityPage {
		/** 主页面中央 */
		MAINPAGE,
		/** 主页面与更多之间 */
		MAIN_TO_MORE,
		/** 周边搜索页 */
		NEAR_PAGE,
		/** 更多页面 */
		MOREPAGE,
		/** 驾驶结束 */
		DRIVEOVERPAGE,
		/** 主页弹出 **/
		MAIN_POPUP;

		/**
		 * Codes run from 10001 to 10006 and must equal the page numbers in each ProtEnter.page for
		 * getWebActivities to match; MAINPAGE and the default branch share 10001.
		 */
		public static int value(CldActivityPage activityPage) {
			switch (activityPage) {
				case MAINPAGE:
					return 10001;
				case MOREPAGE:
					return 10002;
				case DRIVEOVERPAGE:
					return 10003;
				case MAIN_TO_MORE:
					return 10004;
				case NEAR_PAGE:
					return 10005;
				case MAIN_POPUP:
					return 10006;
				default:
					return 10001;
			}
		}

	}

	public void uninit() {
		CldBllKLogo.getInstance().uninit();
	}

	public void init() {
	}
	
	public void getLogoUrl(int screen_w, int screen_h,
			ICldLogoPathListener logoListener) {
		CldBllKLogo.getInstance().getLogoUrl(screen_w, screen_h, logoListener);
	}

	/**
	 * 是否有活动
	 * 
	 * @param activityPage
	 * @return
	 */
	public boolean hasWebActivity(CldActivityPage activityPage) {
		// Re-reads and filters the stored list on each call, so the answer follows the current
		// server time.
		List<CldWebActivity> lstOfActivitys = getWebActivities(activityPage);
		if (lstOfActivitys != null && lstOfActivitys.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 是否有活动
	 * 
	 * @return
	 */
	public boolean hasWebActivity() {
		List<CldWebActivity> lstOfActivitys = CldBllKLogo.getInstance()
				.getValidActLst();
		if (lstOfActivitys != null && lstOfActivitys.size() > 0) {
			return true;
		} else {
			CldLog.d("ols", "no activities!");
		}
		return false;
	}

	/**
	 * 请求活动
	 */
	public void requestWebActivity(final ICldResultListener listener) {
		CldBllKLogo.getInstance().getActivityLst(listener);
	}

	/**
	 * 获取活动
	 * 
	 * @param activityPage
	 * @return
	 */
	public List<CldWebActivity> getWebActivities(CldActivityPage activityPage) {
		// Null activities and those without entries are skipped. An activity is added once per
		// matching entry, so one with two entries for the same page appears twice. Example:
		// entries with pages 10001 and 10003 match MAINPAGE and DRIVEOVERPAGE.
		List<CldWebActivity> lstFromWeb = CldBllKLogo.getInstance()
				.getValidActLst();
		List<CldWebActivity> lstActivityFiltered = new ArrayList<CldBllKLogo.CldWebActivity>();
		if (lstFromWeb != null && lstFromWeb.size() != 0) {
			Iterator<CldWebActivity> iterator = lstFromWeb.iterator();
			while (iterator.hasNext()) {
				CldWebActivity cldWebActivity = iterator.next();
				if (cldWebActivity != null) {
					List<ProtEnter> lstOfEnter = cldWebActivity.getLstOfEnter();
					if (lstOfEnter == null || lstOfEnter.size() == 0) {
						continue;
					}
					Iterator<ProtEnter> iterator2 = lstOfEnter.iterator();
					while (iterator2.hasNext()) {
						ProtEnter protEnter = iterator2.next();
						if (CldActivityPage.value(activityPage) == protEnter.page) {
							lstActivityFiltered.add(cldWebActivity);
						}
					}
				}
			}
		}
		return lstActivityFiltered;
	}

	public List<CldWebActivity> getWebActivities() {
		return CldBllKLogo.getInstance().getValidActLst();
	}

	/**
	 * Returns null unless a valid activity exists for the page and a config has been cached; the
	 * title comes from the CldActConfig set by getActivityLst or loadLocActivity, not from the
	 * filtered list.
	 */
	public String getActEnterTitle(CldActivityPage activityPage) {
		CldActConfig actConfig = CldDalKLogo.getInstance().getActConfig();
		if (hasWebActivity(activityPage) && actConfig != null) {
			return actConfig.getEnterTitle(CldActivityPage.value(activityPage));
		}
		return null;
	}

	public String getActEnterIcon(CldActivityPage activityPage) {
		CldActConfig actConfig = CldDalKLogo.getInstance().getActConfig();
		if (hasWebActivity(activityPage) && actConfig != null) {
			return actConfig.getEnterIcon(CldActivityPage.value(activityPage));
		}
		return null;
	}

	/**
	 * Callback for getLogoUrl: onGetResult gets a null row when no usable logo exists, and the
	 * path list it gets is always empty.
	 */
	public interface ICldLogoPathListener {
		public void onGetResult(CldLogoVerDB cldLogoVerDB,
				List<String> lstOfResultPath);

		public void onDownLoadTipesSuccess();
	}

}
