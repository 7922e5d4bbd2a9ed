/*
 * Animates one map marker in two ways. startDropAnim moves it down the screen, and startScalAnim
 * grows it at worldPos. Each start builds a frame list, creates or reuses the marker, disables
 * gestures and calls onStart. It then posts code 6 (drop) or code 5 (scale) to the instance's own
 * handler. Each message applies one frame and re-posts until the last frame. At that point
 * gestures and title switch 3 are restored, onComplete(0) fires and isAniWorking is cleared.
 */
package com.belbetra.nv.anim;

import android.os.Handler;
import android.os.Message;

import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.map.CldCustomMarkManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.MapMarker;

import hmi.packages.HPDefine;
import hmi.packages.HPGestureRecognizer;

import java.util.ArrayList;

public class Water extends MapAnimationBase{
	
	private MapMarker water;
	private ArrayList<Object> frames;
	private ArrayList<Object> frames1;
	private int waterImgId;
	/**
	 * The delay between frames is duration / MaxNumOfFrame in integer milliseconds: 500 / 20 gives
	 * 25 ms. With 10 frames, the first runs at once and the nine delays total about 225 ms.
	 */
	private int duration = 500;
	/**
	 * Sets the frame count for both animations and must be at least 1, because frame 0 is read
	 * right after the lists are built.
	 */
	int num = 10;
	/**
	 * Used only as the divisor of the frame delay, so it must not be zero.
	 */
	private int MaxNumOfFrame = 20;
	private HPDefine.HPWPoint worldPos;
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setvisible(boolean isvisible){
		if(water!=null){
			water.setVisible(isvisible);
		}
	}
	public void setMaxNumOfFrame(int maxNumOfFrame){
		MaxNumOfFrame = maxNumOfFrame;
	}
	public void startDropAnim(int fromX, int fromY, int toY) {
		// A running animation, a toY of 0 or a destroyed handler makes this call a no-op.
		if (isAniWorking || toY  == 0 || handler == null) {
			return;
		}
		isAniWorking = true;
		stepCount = 0;
		CldMapApi.setTitleSwitch(isOpenTitleSwitch()?3:0);
		HPGestureRecognizer.setGestureEnabled(false);
		if(getMapAnimationListener() !=null ){
			getMapAnimationListener().onStart();
		}

		frames = new ArrayList<Object>();
		int offsety;
		// Example: fromY 100, toY 350 and num 10 give distance 250 and partLen 25. The offsets are
		// 0, 25, ..., 200, and the last frame is 250. Integer division leaves the remainder for
		// the last step: a distance of 255 jumps from 200 to 255.
		int distanceToY = toY - fromY;
		int partLen = distanceToY / num;
		for (short i = 0; i < num; i++) {
			HPDefine.HPWPoint tem;
			if (i == num - 1) {
				// 最后一帧落到目标位置
				offsety = distanceToY;
				tem = CldCoordinateConvert.screen2World(fromX,
						fromY + offsety);
			} else {
				offsety = partLen * i;
				tem = CldCoordinateConvert.screen2World(fromX,
						fromY + offsety);
			}
			// Failed conversions are skipped, so the list can be shorter than num; the handler
			// stops at its last entry, whatever its size.
			if (tem != null) {
				frames.add(tem);
			}
		}

		if (water == null) {
			water = new MapMarker();
			MapMarker.MarkImageDesc imageDesc = new MapMarker.MarkImageDesc();
			// A set image id is multiplied by 100; when it is 0, a fixed default image value is
			// used.
			imageDesc.setImageData(waterImgId!=0?new Integer(waterImgId*100):new Integer(1435000));
			water.setImageDesc(imageDesc)
					.setPosition((HPDefine.HPWPoint) frames.get(0)).setCanClick(false);
			water.setAlignType(512);
			CldCustomMarkManager.getInstatnce().addOverlay(water);
		} else {
			water.setPosition(((HPDefine.HPWPoint) frames.get(0)));
		}
		// Clears frames still pending from either animation, so only one chain runs.
		if (handler != null) {
			handler.removeMessages(5);
			handler.removeMessages(6);
		}
		handler.sendEmptyMessage(6);
	}
	
	public void startScalAnim(float srcScal, float tarScal) {
		// Rejects a missing position or one with either coordinate 0.
		if (worldPos == null
				|| (worldPos != null
						&& (worldPos.getX() == 0 || worldPos.getY() == 0))
				|| isAniWorking || handler == null) {
			return;
		}
		isAniWorking = true;
		stepCount = 0;
		CldMapApi.setTitleSwitch(isOpenTitleSwitch()?3:0);
		HPGestureRecognizer.setGestureEnabled(false);
		if(getMapAnimationListener() !=null ){
			getMapAnimationListener().onStart();
		}

		frames1 = new ArrayList<Object>();
		float scaltemp = tarScal - srcScal;
		float part = scaltemp / num;
		for (short i = 0; i < num; i++) {
			// Factors rise linearly from srcScal, and the last frame is tarScal itself. From 0.1 to
			// 1 with num 10: 0.1, 0.19, ..., 0.82, then 1.
			frames1.add(i == num - 1 ? tarScal : (i) * part + srcScal);
		}
		if (water == null) {
			water = new MapMarker();
			MapMarker.MarkImageDesc imageDesc = new MapMarker.MarkImageDesc();
			imageDesc.setImageData(waterImgId!=0?new Integer(waterImgId*100):new Integer(1435000));
			water.setAlignType(512);
			water.setImageDesc(imageDesc).setPosition(worldPos)
					.setCanClick(false).setScal(srcScal);
			CldCustomMarkManager.getInstatnce().addOverlay(water);
		} else {
			// A reused marker is reset to srcScal before the first frame is shown.
			water.setPosition(worldPos).setScal(srcScal);
		}
		if (handler != null) {
			handler.removeMessages(5);
			handler.removeMessages(6);
		}
		handler.sendEmptyMessage(5);
	}
	
	public HPDefine.HPWPoint getWorldPos() {
		return worldPos;
	}

	public void setWorldPos(HPDefine.HPWPoint worldPos) {
		this.worldPos = worldPos;
	}
	
	/**
	 * Restarts the growth at the new position with a fixed 0.1 to 1 range; the call is ignored
	 * while an animation is running.
	 */
	public void changeWorldPos(HPDefine.HPWPoint worldPos) {
		this.worldPos = worldPos;
		startScalAnim(0.1f, 1);
	}
	
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * The frame index is shared by both animations and reset to 0 at each start.
	 */
	private int stepCount = 0;
	private boolean isAniWorking = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:// 缩放动画
				float scal = (Float) frames1.get(stepCount);
				water.setScal(scal);
				CldMapController.getInstatnce().updateMap(true);
				// The last frame restores state and returns before any re-post, which ends the
				// chain.
				if (stepCount == frames1.size() - 1) {
					CldMapApi.setTitleSwitch(3);
					if (handler != null) {
						handler.removeMessages(5);
						handler.removeMessages(6);
					}
					HPGestureRecognizer.setGestureEnabled(true);
					if(getMapAnimationListener() !=null ){
						getMapAnimationListener().onComplete(0);
					}
					isAniWorking = false;
					return;
				}
				// The post comes before the increment, but the message is delivered on this same
				// thread, so stepCount is already advanced when the next frame runs.
				handler.sendEmptyMessageDelayed(5, duration/ MaxNumOfFrame);
				stepCount++;
				break;

			case 6:// 下落动画
				HPDefine.HPWPoint pos = (HPDefine.HPWPoint) frames.get(stepCount);
				water.setPosition(pos);
				CldMapController.getInstatnce().updateMap(true);
				if (stepCount == frames.size() - 1) {
					CldMapApi.setTitleSwitch(3);
					if (handler != null) {
						handler.removeMessages(5);
						handler.removeMessages(6);
					}
					HPGestureRecognizer.setGestureEnabled(true);
					if(getMapAnimationListener() !=null ){
						getMapAnimationListener().onComplete(0);
					}
					isAniWorking = false;
					return;
				}
				handler.sendEmptyMessageDelayed(6, duration/ MaxNumOfFrame);
				stepCount++;
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Nulling the handler makes every later start return at once, so the instance cannot be
	 * restarted. The removed marker is recreated only by a start, and none can follow.
	 */
	public void destroy(){
		CldMapApi.setTitleSwitch(3);
		HPGestureRecognizer.setGestureEnabled(true);
		CldCustomMarkManager.getInstatnce().remove(water);
		
		if(handler!=null){
			handler.removeMessages(5);
			handler.removeMessages(6);
			handler = null;
		}
		stepCount = 0;
		isAniWorking = false;	
		water = null;
	}
	public void setWaterImgId(int waterImgId) {
		this.waterImgId = waterImgId;
	}
}
