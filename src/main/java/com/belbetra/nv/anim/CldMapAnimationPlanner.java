/*
 * Runs map animations one frame at a time on one shared static Handler. A caller posts an
 * animation object with a task code through postCallbackDelayedInternal. handleMessage casts
 * msg.obj according to that code and asks the object for the frame at the current uptime. It
 * applies the frame's Bundle values to the map, redraws, and posts the same code and object again
 * after the object's refresh rate. A chain ends when getNextFrame returns false, or when
 * clearAllAnimation removes every pending message.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapControl;
import hmi.packages.HPDefine;
import hmi.packages.HPGestureRecognizer;

public class CldMapAnimationPlanner {	
	
	/**
	 * Written through setMapAnimationWorking; clearAllAnimation resets it to false.
	 */
	private static boolean isMapAnimationWorking = false;

	public static boolean isMapAnimationWorking() {
		return isMapAnimationWorking;
	}

	public static void setMapAnimationWorking(boolean isMapAnimationWorking) {
		CldMapAnimationPlanner.isMapAnimationWorking = isMapAnimationWorking;
	}
    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that initialises this
     * class, so every frame runs on that thread.
     */
    private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage( Message msg ) {
			// msg.what must match the runtime type of msg.obj; a mismatch throws
			// ClassCastException at the cast.
			switch ( msg.what ) {
			case 2: { // 移动
				// 获取目标对象
				CldMapMoveAnimation m = ((CldMapMoveAnimation) msg.obj);
				// 本次更新时间
				long now = SystemClock.uptimeMillis();
				// 由目标对象获取一个AnimationFrame
				CldAnimationFrame cf = m.getAnimationFrame();
				// A false result posts nothing more, which ends this move chain; the other cases
				// stop the same way.
				if ( m.getNextFrame(now, cf) ) {
					// 获取更新数据
					Bundle b = cf.getData();
					HPDefine.HPWPoint p = new HPDefine.HPWPoint();
					long x = b.getLong("curPoint_x");
					long y = b.getLong("curPoint_y");
					p.setX(x);
					p.setY(y);
					// Cursor mode 1 is forced before the new center is applied.
					if(CldMapApi.getMapCursorMode() != 1){
				    	// 切换地图光标模式
				    	CldMapApi.setMapCursorMode(1);
				    }
					CldMapApi.setBMapCenter(p);
					CldMapController.getInstatnce().updateMap(true);					
					// 继续更新下一帧
					postCallbackDelayedInternal(msg.what, m, m.getRefreshRate());	
					CldLog.i("AN", "TASK_MOVE");
				}
				break;
			}
			case 3: { // 旋转
				// 获取目标对象
				CldMapRotateAnimation r = ((CldMapRotateAnimation) msg.obj);
				// 本次更新时间
				long now = SystemClock.uptimeMillis();
				// 由目标对象获取一个AnimationFrame
				CldAnimationFrame cf = r.getAnimationFrame();
				if (r.getNextFrame(now, cf)) {
					// 获取更新数据
					Bundle b = cf.getData();
					int rotateAngle = b.getInt("rotateAngle");
					HPGlobalVars globalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
					HPMapControl maptCtrl = globalVars.getMapControl();
					// This case passes the negated angle, while the rotate-and-scale case passes
					// it unchanged.
					maptCtrl.rotate(-rotateAngle);
					
					CldMapController.getInstatnce().updateMap(true);
					// 继续更新下一帧
					postCallbackDelayedInternal(msg.what, r, r.getRefreshRate());
					
					CldLog.i("AN", "rotateAngle" + rotateAngle);
				}
				break;
			}			
			case 4: { // 旋转并缩放
				// 获取目标对象
				CldMapRotateScalBothAnimation rs = ((CldMapRotateScalBothAnimation) msg.obj);
				// 本次更新时间
				long now = SystemClock.uptimeMillis();
				// 由目标对象获取一个AnimationFrame
				CldAnimationFrame cf = rs.getAnimationFrame();
				if (rs.getNextFrame(now, cf)) {
					// 获取更新数据
					Bundle b = cf.getData();
					int scalValue = b.getInt("scalValue");
					// Scale is applied before rotation, and the map is redrawn once for both.
					CldNvBaseEnv.getHpSysEnv().getMapView().steplessScale(scalValue);					

					int rotateAngle = b.getInt("rotateAngle");
					HPGlobalVars globalVars = CldNvBaseEnv.getHpSysEnv().getGlobalVars();
					HPMapControl maptCtrl = globalVars.getMapControl();
					maptCtrl.rotate(rotateAngle);
					
					CldMapController.getInstatnce().updateMap(true);
					// 继续更新下一帧
					postCallbackDelayedInternal(msg.what, rs, rs.getRefreshRate());
					CldLog.i("AN", "TASK_ROTATE_SCAL_BOTH");
				}
				break;
			}			
			case 1: { // 缩放
				// 获取目标对象
				CldMapScaleAnimation scalAnimation = ((CldMapScaleAnimation) msg.obj);
				// 本次更新时间
				long now = SystemClock.uptimeMillis();
				// 由目标对象获取一个AnimationFrame
				CldAnimationFrame cf = scalAnimation.getAnimationFrame();

				if (scalAnimation.getNextFrame(now, cf)) {
					// 获取更新数据
					Bundle b = cf.getData();
					int scalValue = b.getInt("scalValue");
				    //  无极缩放
					CldNvBaseEnv.getHpSysEnv().getMapView().steplessScale(scalValue);
					CldMapController.getInstatnce().updateMap(true);					
					// 继续更新下一帧
					 postCallbackDelayedInternal(msg.what, scalAnimation, scalAnimation.getRefreshRate());
				}
				break;
			}
			case 5: { // 水滴缩放
				// 获取目标对象
				CldMapWaterAnimation.CldMapWaterScalAnimation  ws = ((CldMapWaterAnimation.CldMapWaterScalAnimation  ) msg.obj);
				// 本次更新时间
				long now = SystemClock.uptimeMillis();
				// 由目标对象获取一个AnimationFrame
				CldAnimationFrame cf = ws.getAnimationFrame();
				if (ws.getNextFrame(now, cf)) {
					// 获取更新数据
					Bundle b = cf.getData();
					float scal = b.getFloat("water_scalValue");
					CldMapWater.setWaterScal(scal);
					CldMapController.getInstatnce().updateMap(true);
					// 继续更新下一帧
					postCallbackDelayedInternal(msg.what, ws, ws.getRefreshRate());
				}
				break;
			}	
			case 6: { // 水滴下落
				// 获取目标对象
				CldMapWaterAnimation.CldMapWaterDropAnimation  wd =((CldMapWaterAnimation.CldMapWaterDropAnimation ) msg.obj);
				// 本次更新时间
				long now = SystemClock.uptimeMillis();
				// 由目标对象获取一个AnimationFrame
				CldAnimationFrame cf = wd.getAnimationFrame();
				if (wd.getNextFrame(now, cf)) {
					// 获取更新数据
					Bundle b = cf.getData();
					long water_x = b.getLong("water_x");
					long water_y = b.getLong("water_y");
					// A zero or negative coordinate skips the marker move and the redraw, but the
					// chain still re-posts.
					if (water_x > 0 && water_y > 0) {
						HPDefine.HPWPoint p = new HPDefine.HPWPoint();
						p.setX(water_x);
						p.setY(water_y);
						CldMapWater.setWaterPosition(p);
						CldMapController.getInstatnce().updateMap(true);
					}
					CldLog.i("AN","water_x:"+water_x+"water_y:"+water_y);
					// 继续更新下一帧
					postCallbackDelayedInternal(msg.what, wd, wd.getRefreshRate());
				}
				break;
			}	
			 case 7: { // 视角变化
					// 获取目标对象
					CldMapLookChangeAnimation lc =  ((CldMapLookChangeAnimation ) msg.obj);
					// 本次更新时间
					long now = SystemClock.uptimeMillis();
					// 由目标对象获取一个AnimationFrame
					CldAnimationFrame cf = lc.getAnimationFrame();

					if (lc.getNextFrame(now, cf)) {
						// 获取更新数据
						Bundle b = cf.getData();
						short mapLookAngle = b.getShort("mapLookAngle");
					    //  地图视角变化
						CldMapApi.setMapLookDownAngle(mapLookAngle);
						CldMapController.getInstatnce().updateMap(true);					
						// 继续更新下一帧
						 postCallbackDelayedInternal(msg.what, lc, lc.getRefreshRate());
					}
					break;
			 }				
			}
			// Runs for every code, including unknown ones, which match no case.
			super.handleMessage(msg);
		}
	};
	
    public static Handler getAnimationHandler(){
    	return mHandler;
    }
    
	/**
	 * Removes pending frames for all seven codes on the shared handler, so no chain continues. It
	 * then re-enables gestures and resets the title switch to 3.
	 */
	public static void clearAllAnimation(){
		mHandler.removeMessages(2);
		mHandler.removeMessages(3);
		mHandler.removeMessages(4);
		mHandler.removeMessages(1);
		mHandler.removeMessages(5);
		mHandler.removeMessages(6);
		mHandler.removeMessages(7);
		setMapAnimationWorking(false);
		HPGestureRecognizer.setGestureEnabled(true);
		
		CldMapApi.setTitleSwitch(3);
	}
	
	/**
	 * The due time uses uptimeMillis because sendMessageAtTime measures in that time base. For
	 * example, a refresh rate of 16 posted at uptime 1000 runs at 1016.
	 */
	public static void postCallbackDelayedInternal( int cldMapAnimationTaskType,CldMapAnimation cldMapAnimation,int delayMillis){
		long now = SystemClock.uptimeMillis();
        long dueTime = now + delayMillis;   
        Message msg = Message.obtain();
		msg.what = cldMapAnimationTaskType;
		msg.obj = cldMapAnimation;
		mHandler.sendMessageAtTime(msg, dueTime);
      }

}
