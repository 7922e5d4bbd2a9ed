/*
 * Holds one process-wide Context taken from the init parameters, preferring the application
 * context; getContext returns null until init succeeds with a non-null ctx.
 */
package com.belbetra.base;

import android.content.Context;

/**
 * 基础平台(BP)：保存初始化参数中的上下文。
 */
public class CldBase {

    private static Context context;

    public static void init(CldBaseParam param) {
        if (param != null && param.ctx != null) {
            context = param.ctx.getApplicationContext() != null ? param.ctx.getApplicationContext() : param.ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
