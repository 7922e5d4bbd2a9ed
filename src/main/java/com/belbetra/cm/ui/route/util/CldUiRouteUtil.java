package com.belbetra.cm.ui.route.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;

import hmi.packages.HPRoutePlanAPI;

/**
 * 路线规划界面工具：回到首页规划路线并显示规划结果(A2)，规划进度与失败提示
 */
public class CldUiRouteUtil {

	/**
	 * 回到首页(A)，从当前位置规划到des，成功后打开路线规划结果页(A2)
	 */
	public static void jumpHomePageToPlan(HPRoutePlanAPI.HPRPPosition des) {
		HFModesManager.returnToMode("A");
		if (CldDriveRouteUtil.calRoute(des) == 0) {
			HFModesManager.createMode(CldNaviCtx.getClass("A2"));
		}
	}

	/** 显示"正在规划路线"进度框，取消时回调listener */
	public static void showCalStartToast(CldProgress.CldProgressListener listener) {
		CldProgress.showProgress("正在规划路线...", listener);
	}

	/** 关闭进度框并提示规划失败（msg.obj为错误码） */
	public static void showCalFailToast(Context context, Message msg) {
		CldProgress.cancelProgress();
		Toast.makeText(context, "路线规划失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 回到首页规划到des的路线（算路成功后由首页开始导航）
	 */
	public static void jumpHomePageToNavi(HPRoutePlanAPI.HPRPPosition des) {
		jumpHomePageToPlan(des);
	}
}
