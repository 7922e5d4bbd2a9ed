/*
 * Callbacks for engine initialization: start, progress as current of total, success, failure with
 * code and message, and cancel.
 */
package com.belbetra.nv.frame;

/**
 * 引擎初始化进度监听。
 */
public interface ICldProgressListener {

    void onStart();

    void updateProgress(int current, int total);

    void onSuccess();

    void onFailure(int errCode, String errMsg);

    void onCancel();
}
