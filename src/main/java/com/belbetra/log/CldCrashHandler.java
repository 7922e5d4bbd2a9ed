/*
 * Crash recorder singleton. init keeps the context, trace path and previous default handler, and
 * start enables writing. uncaughtException then appends a timestamped report with device and
 * thread details plus the stack trace to the trace file. Afterwards it passes the exception to the
 * previous handler.
 */
package com.belbetra.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.os.Build;

/**
 * 崩溃日志：未捕获异常的堆栈追加写入跟踪文件(logtrace.cr)，再交给原来的处理者。
 */
public class CldCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CldCrashHandler";

    private static CldCrashHandler instance;

    private Context context;

    private String tracePath;

    private boolean started = false;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CldCrashHandler() {
    }

    public static synchronized CldCrashHandler getInstance() {
        if (instance == null) {
            instance = new CldCrashHandler();
        }
        return instance;
    }

    /** 记下上下文、跟踪文件路径和当前的默认处理者 */
    public void init(Context ctx, String path) {
        context = ctx;
        tracePath = path;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps the handler from delegating to itself when init runs after it is
        // already the default handler.
        if (current != this) {
            defaultHandler = current;
        }
    }

    /** 开始记录崩溃 */
    public void start() {
        started = true;
        CldLog.i(TAG, "crash trace: " + tracePath);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Before start, or without a path, nothing is written, but the exception still reaches the
        // previous handler.
        if (started && tracePath != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            pw.println("package: " + (context != null ? context.getPackageName() : "") + ", model: " + Build.MODEL
                    + ", sdk: " + Build.VERSION.SDK_INT + ", thread: " + thread.getName());
            ex.printStackTrace(pw);
            pw.println();
            pw.flush();
            CldLog.logToFile(tracePath, sw.toString());
        }
        // Delegation keeps the platform's normal crash handling; with no previous handler the
        // exception goes no further.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
