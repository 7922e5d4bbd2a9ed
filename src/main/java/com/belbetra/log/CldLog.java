/*
 * Routes every log call through one private method that writes to logcat and, on a separate
 * switch, appends a line to a file. Logcat is on and file output is off by default. File output
 * also needs a file name, so nothing reaches a file until both setLogFile(true) and setLogFileName
 * have been called.
 */
package com.belbetra.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import android.util.Log;

/**
 * 日志：输出到logcat和日志文件，两者各有开关（AbsNaviApplication按版本设置）。
 */
public class CldLog {

    private static final String TAG = "CldLog";

    private static boolean logCat = true;

    private static boolean logFile = false;

    private static String logFileName;

    public static void setLogCat(boolean enable) {
        logCat = enable;
    }

    public static void setLogFile(boolean enable) {
        logFile = enable;
    }

    public static void setLogFileName(String fileName) {
        logFileName = fileName;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /** 信息打印，无标签 */
    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /** 错误，无标签 */
    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    /** 调试打印，无标签 */
    public static void p(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    /**
     * Each output is checked on its own, so a message can go to logcat, to the file, to both or to
     * neither. String.valueOf turns a null message into the text null for logcat, and the file
     * line gets the same text through string concatenation.
     */
    private static void log(int priority, String tag, String msg) {
        if (logCat) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (logFile && logFileName != null) {
            logToFile(logFileName, tag + ": " + msg + "\r\n");
        }
    }

    /** 追加写入指定文件 */
    public static void logToFile(String path, String content) {
        logToFile(path, content, true);
    }

    public static void logToFile(String path, String content, boolean append) {
        if (path == null || content == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The parent directory is created first because FileWriter cannot open a file in a missing
        // directory. With append false the file's old contents are replaced.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            // The failure goes straight to Log rather than through log, so a failing file write
            // never loops back into another write to the same file.
            Log.w(TAG, "logToFile " + path + ": " + e.getMessage());
        }
    }
}
