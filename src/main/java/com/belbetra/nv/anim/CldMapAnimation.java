/*
 * Base for map animations driven by elapsed time. start resets the state and hands the animation
 * to CldMapAnimationPlanner. Each getNextFrame call turns the current uptime into progress and
 * lets the subclass write it into the frame's Bundle. The first call fixes the start time, and the
 * frame where the duration runs out writes progress 1 and calls onFinish. The next call reports
 * the end and returns false.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;
import android.view.animation.Interpolator;

/**
 * 地图动画基类。start后由CldMapAnimationPlanner按refreshRate逐帧取getNextFrame并应用到地图；
 * 时长走完的那一帧取终值，其后的一次getNextFrame返回false并通知onAnimationEnd。
 */
public abstract class CldMapAnimation {

    public interface ICldMapAnimationListener {
        void onAnimationStart(CldMapAnimation animation);

        void onAnimationRepeat(CldMapAnimation animation);

        void onAnimationEnd(CldMapAnimation animation);
    }

    /** 时长（毫秒） */
    public long mDuration = 300L;
    /** 帧间隔（毫秒） */
    public int refreshRate = 16;
    /** 插值器，空时线性 */
    public Interpolator mInterpolator;
    public ICldMapAnimationListener mListener;

    private final CldAnimationFrame mFrame = new CldAnimationFrame();
    private long mStartTime = -1;
    private boolean mFinished = false;

    /** 本动画在CldMapAnimationPlanner中的任务类型 */
    protected abstract int getTaskType();

    /** 按进度（0到1，已插值）写本帧数据 */
    protected abstract void fillFrame(float progress, Bundle data);

    /** 最后一帧应用后调用 */
    protected void onFinish() {
    }

    /**
     * 延时delayMs后开始
     */
    public void start(int delayMs) {
        mStartTime = -1;
        mFinished = false;
        CldMapAnimationPlanner.postCallbackDelayedInternal(getTaskType(), this, delayMs);
    }

    public CldAnimationFrame getAnimationFrame() {
        return mFrame;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    /**
     * 取uptimeMs时刻的帧写入frame；动画已结束时返回false。
     */
    public boolean getNextFrame(long uptimeMs, CldAnimationFrame frame) {
        if (mFinished) {
            mStartTime = -1;
            if (mListener != null) {
                mListener.onAnimationEnd(this);
            }
            return false;
        }
        if (mStartTime < 0) {
            mStartTime = uptimeMs;
            if (mListener != null) {
                mListener.onAnimationStart(this);
            }
        }
        // With mDuration 300 and a first frame at 1000 ms, a call at 1150 gives t 0.5, and a call
        // at 1300 or later clamps to 1 and ends the run. A duration of 0 or less jumps straight to
        // 1.
        float t = mDuration > 0 ? (uptimeMs - mStartTime) / (float) mDuration : 1f;
        if (t >= 1f) {
            t = 1f;
            mFinished = true;
        }
        float progress = mInterpolator != null ? mInterpolator.getInterpolation(t) : t;
        fillFrame(progress, frame.getData());
        if (mFinished) {
            onFinish();
        }
        return true;
    }
}
