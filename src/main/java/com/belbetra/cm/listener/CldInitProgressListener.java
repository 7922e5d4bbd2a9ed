/*
 * Progress callback for CldNaviManager initialization that logs every stage. Only a success sends
 * anything onward: an empty message with what code 1 goes to the handler given at construction.
 * Failure and cancel are only logged.
 */
package com.belbetra.cm.listener;

import android.os.Handler;

import com.belbetra.log.CldLog;
import com.belbetra.nv.frame.ICldProgressListener;

public class CldInitProgressListener implements ICldProgressListener {
	private Handler handler;
	public CldInitProgressListener(Handler handler){
		this.handler = handler;
	}
	@Override
	public void onStart() {
		CldLog.i("CldNaviManager init start!");
	}

	@Override
	public void updateProgress(int current, int total) {
		CldLog.i("CldNaviManager init update: " + current + "/" + total);
	}

	@Override
	public void onSuccess() {
		CldLog.i("CldNaviManager init success!");
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		CldLog.i("CldNaviManager init fail! errCode: " + errCode + ", errMsg: " + errMsg);
	}

	@Override
	public void onCancel() {
		CldLog.i("CldNaviManager init cancel!");
	}

}
