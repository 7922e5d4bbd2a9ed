/*
 * Downloads a URL over HTTP GET into a local file, either on a pool thread through downloadFile or
 * on the caller's thread through downloadFileSync, which does the work in both cases. When
 * resuming, the existing file length becomes the Range start, and bytes are appended only if the
 * server answers 206. A 200 answer restarts the file from zero. Progress, success and failure go
 * to an optional callback on the downloading thread, and failures return false through fail.
 */
package com.belbetra.net;

import com.belbetra.log.CldLog;
import com.belbetra.ols.tools.base.CldOlsThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：HTTP GET写入本地文件，可断点续传（服务器支持Range时接在已有文件后）。
 */
public class CldFileDownloader {

    private static final String TAG = "ols_download";

    private static final int TIMEOUT_MS = 15000;

    /** 后台下载，结果经回调通知 */
    public void downloadFile(final String url, final String path, final boolean isResumeBroken,
            final ICldFileDownloadCallBack callBack) {
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                downloadFileSync(url, path, isResumeBroken, callBack);
            }
        });
    }

    /** 在调用线程下载，成功返回true */
    public boolean downloadFileSync(String url, String path, boolean isResumeBroken,
            ICldFileDownloadCallBack callBack) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Resume offset: the current file size when resuming and the file exists, otherwise 0. For
        // a 1000-byte partial file the request asks for bytes=1000-.
        long start = isResumeBroken && file.exists() ? file.length() : 0;
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (callBack != null) {
                callBack.onConnecting(isResumeBroken, path);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return fail(callBack, "http " + code);
            }
            // Only a 206 reply continues the file. A 200 reply carries the whole body, so start is
            // reset and the file is overwritten.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                start = 0;
            }
            long length = conn.getContentLength();
            // The total is -1 when the server sends no length. With start 1000 and a
            // Content-Length of 500 it is 1500, and progress reports read alongside 1000 plus
            // read.
            long total = length >= 0 ? start + length : -1;
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buf = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                read += n;
                if (callBack != null) {
                    callBack.updateProgress(total, read, start + read);
                }
            }
            out.flush();
            if (callBack != null) {
                callBack.onSuccess(start + read, 100);
            }
            return true;
        } catch (Exception e) {
            return fail(callBack, String.valueOf(e.getMessage()));
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // ignore
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean fail(ICldFileDownloadCallBack callBack, String msg) {
        CldLog.e(TAG, msg);
        if (callBack != null) {
            callBack.onFailure(msg);
        }
        return false;
    }
}
