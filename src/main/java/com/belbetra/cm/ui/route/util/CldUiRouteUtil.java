/*
 * Static helpers for route-plan flows. They return to home mode A and plan to a destination, show
 * and close the planning progress box, and open preferences F3. They also dispatch planning
 * messages to those helpers.
 */
package com.belbetra.cm.ui.route.util;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;

import com.belbetra.nv.route.CldRoute;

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
		// A2 opens only when calRoute returns 0; any other result leaves the user on A.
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
		// The progress box is closed before the toast, so a failure does not leave it on screen.
		Toast.makeText(context, "路线规划失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 回到首页规划到des的路线（算路成功后由首页开始导航）
	 */
	public static void jumpHomePageToNavi(HPRoutePlanAPI.HPRPPosition des) {
		jumpHomePageToPlan(des);
	}

	/** 打开路线偏好(F3)，确定后发2009 */
	public static void openPreferences(Context context) {
		Intent intent = new Intent(context, CldNaviCtx.getClass("F3"));
		intent.putExtra("type", "1");
		HFModesManager.createMode(intent);
	}

	/**
	 * 路线规划页的算路消息：2009 偏好或车辆参数已改，重新规划；2010 显示进度；
	 * 2011 规划成功，关进度框后调onPlanned；2012 规划失败提示
	 */
	public static void handleCalMsg(Context context, Message msg, Runnable onPlanned) {
		switch (msg.what) {
		case 2009:
			// Replans to the destination stored in CldRoute; the outcome is handled later by the
			// success or fail case.
			CldDriveRouteUtil.calRoute(CldRoute.getDestination());
			break;
		case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_START:
			showCalStartToast(null);
			break;
		case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_SUCCESS:
			CldProgress.cancelProgress();
			// onPlanned must be non-null whenever a success message can arrive.
			onPlanned.run();
			break;
		case CldDriveRouteUtil.MSG_ID_ROUTE_PLAN_FAIL:
			showCalFailToast(context, msg);
			break;
		default:
			break;
		}
	}
}
