/*
 * Runs a task on the Android main thread and blocks the calling thread until the task finishes.
 */
package com.belbetra.ols.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * 线程工具。
 */
public class CldToolKit {

    /** 在主线程执行并等待其完成；已在主线程时直接执行 */
    public static void runOnMainThreadSync(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        // The latch is released in finally, so a task that throws still wakes the waiting thread.
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // An interrupted waiter returns early with its interrupt flag restored, while the
            // posted task may still run later.
            Thread.currentThread().interrupt();
        }
    }
}
