/*
 * Drives the look of a speak button and an optional spinning image widget, and appends timed test
 * lines to a log file. The touch listeners swap the button background on every touch.
 * setSpeakBgAnim turns a state code into either a rotating, visible image or a hidden, stopped
 * one, and picks the matching button drawable. A static timestamp is shared by printLog and
 * saveTestLog, so each saved line carries the milliseconds since the previous call.
 */
package com.belbetra.cm.util.speach;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SpeachUIUtils {
	/**
	 * 设置语音按钮显示效果
	 * 
	 * @param btnSpeak
	 */
	public static void setBtnSpeakBackground(HFButtonWidget btnSpeak) {
		// The widget must wrap an Android Button; any other view type makes this cast throw
		// ClassCastException.
		Button btn = (Button) btnSpeak.getObject();
		btn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The background is reset on every touch event (down, move and up), not only on
				// press.
				v.setBackgroundDrawable(HFModesManager
						.getDrawable(52100));
				// Returning false leaves the event unconsumed, so the button's normal click
				// handling still runs after the background change.
				return false;
			}
		});
	}

	/**
	 * 设置语音按钮显示效果
	 * 
	 * @param isOnSpeachService
	 * @param btnSpeak
	 */
	public static void setBtnSpeakBackground(Boolean isOnSpeachService, HFButtonWidget btnSpeak) {
		Button btn = (Button) btnSpeak.getObject();
		btn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The Boolean is unboxed when a touch arrives, so a null value only fails at touch
				// time, not when the listener is set.
				if(isOnSpeachService)
					v.setBackgroundDrawable(HFModesManager.getDrawable(52100));
				else
					v.setBackgroundDrawable(HFModesManager.getDrawable(52100));
				return false;
			}
		});
	}

	/**
	 * 播放页面语音动画效果
	 * 
	 * @param animSpeak
	 * @param btnSpeak
	 * @param state
	 */
	public static void setSpeakBgAnim(HFImageWidget animSpeak,
			HFBaseWidget btnSpeak, int state) {
		// State 1 shows the rotating image and sets the button to 52080. States 0 and 2 both hide
		// and stop the image and set the button to 52100. Any other value changes nothing.
		switch (state) {
		case 1:
			if (animSpeak != null) {
				animSpeak.setVisible(true);
				CldModeUtils.setWidgetDrawable(animSpeak, 52070);
				View viewSpeak = animSpeak.getObject();
				// The pivot is half the view's own width and height, so the image spins about its
				// centre.
				RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(1000);
				// One full turn per second, restarting at 0 degrees each time, until
				// clearAnimation stops it.
				rotateAnimation.setRepeatCount(Animation.INFINITE);
				rotateAnimation.setRepeatMode(Animation.RESTART);
				// Any running animation is dropped before the new rotation starts, so repeated
				// state-1 calls leave one rotation.
				viewSpeak.clearAnimation();
				viewSpeak.startAnimation(rotateAnimation);
			}
			// Only animSpeak may be null; btnSpeak is used directly in every handled state.
			CldModeUtils.setWidgetDrawable(btnSpeak,
					52080);
			break;
		case 0:
			if (animSpeak != null) {
				animSpeak.setVisible(false);
				View viewSpeak = animSpeak.getObject();
				viewSpeak.clearAnimation();
			}
			CldModeUtils.setWidgetDrawable(btnSpeak,
					52100);
			break;
		case 2:
			if (animSpeak != null) {
				animSpeak.setVisible(false);
				View viewSpeak = animSpeak.getObject();
				viewSpeak.clearAnimation();
			}
			CldModeUtils.setWidgetDrawable(btnSpeak,
					52100);
			break;
		default:
			break;
		}
	}

	/**
	 * The time of the last printLog call is shared by all callers. It starts at 0, so the first
	 * call returns the whole current epoch time in milliseconds.
	 */
	private static long lasttime = 0;

	/**
	 * Returns the milliseconds since the previous call and records the current time. Example:
	 * calls at 1000 and then 1250 return 250 for the second call.
	 */
	public static long printLog(String msgFormat) {
		long curTime = System.currentTimeMillis();
		long delay = curTime - lasttime;
		lasttime = curTime;
		return delay;
	}

	public static void saveTestLog(String fileName, String msgFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String time = sdf.format(new Date(System.currentTimeMillis()));
		// Calling printLog here also resets the shared timer, so each saved line shows the gap
		// since the last saveTestLog or printLog call.
		String msg = time + "delay-" + printLog(msgFormat) + "：" + msgFormat;

		// A null or empty name falls back to "cldtest" under the app log directory.
		if (TextUtils.isEmpty(fileName))
			fileName = "cldtest";

		// A failed write only prints a stack trace and never reaches the caller.
		try {
			CldLog.logToFile(
					CldNvBaseEnv.getAppLogFilePath() + File.separator + fileName, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
