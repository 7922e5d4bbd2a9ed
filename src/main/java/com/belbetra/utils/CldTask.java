/*
 * Runs delayed and repeating tasks on one shared pool of two threads, away from the caller's
 * thread.
 */
package com.belbetra.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 公共定时任务线程池。
 */
public class CldTask {

    private static final ScheduledExecutorService pool = Executors.newScheduledThreadPool(2);

    /** 延迟delay毫秒后执行一次 */
    public static ScheduledFuture<?> schedule(Runnable task, long delay) {
        return pool.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /** 延迟delay毫秒后每period毫秒执行一次 */
    public static ScheduledFuture<?> schedule(Runnable task, long delay, long period) {
        // Runs start at a fixed rate, and if one run throws, all later runs are suppressed.
        return pool.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller see the interrupt after sleep returns
            // early.
            Thread.currentThread().interrupt();
        }
    }
}
