/*
 * Callbacks that a file download reports to: connection start, progress per chunk, success,
 * failure and cancel.
 */
package com.belbetra.net;

/**
 * 文件下载回调。
 */
public interface ICldFileDownloadCallBack {

    /** 进度：文件总大小、本次已接收、含续传部分的已写入 */
    void updateProgress(long file_total_size, long file_capture_size, long total_read_size);

    void onFailure(String error_msg);

    /** 开始连接；isResumeBroken为断点续传 */
    void onConnecting(boolean isResumeBroken, String path);

    /** 完成：文件大小与百分比 */
    void onSuccess(long file_size, long percent);

    void onCancel();
}
