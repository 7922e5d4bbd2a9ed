/*
 * Runs background tasks on a shared cached pool of daemon threads named ols-pool-1, ols-pool-2 and
 * so on.
 */
package com.belbetra.ols.tools.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在线服务后台线程池（取密钥、同步请求等阻塞任务）。
 */
public class CldOlsThreadPool {

    private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count = 0;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ols-pool-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    public static void submit(Runnable task) {
        // submit's Future is discarded, so an exception thrown by a task stays inside it and never
        // surfaces.
        pool.submit(task);
    }
}
