/*
 * Keeps at most one progress dialog, held in a static field and shown over the context
 * HFModesManager reports. Show and cancel requests from any thread are posted to the main looper,
 * so they run in the order they were made. Each show first dismisses the previous dialog. The
 * resource-id overloads resolve their text at once and fall back to an empty message when no
 * context is available.
 */
package com.belbetra.cm.util.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cnv.hf.widgets.HFModesManager;

/**
 * 进度框（同一时间只有一个），显示在当前界面上
 */
public class CldProgress {

    public interface CldProgressListener {
        /** 用户取消了进度框 */
        void onCancel();
    }

    /**
     * Main-thread handler; every creation and dismissal of the dialog runs on it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ProgressDialog progressDialog;

    /**
     * 显示进度框，已有的先关闭
     */
    public static void showProgress(final String msg, final CldProgressListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissing first keeps the one-dialog rule even when show is called twice in a
                // row.
                dismiss();
                Context context = HFModesManager.getContext();
                if (context == null) {
                    // With no context nothing is shown, and since dismiss has already run, the
                    // field stays null.
                    return;
                }
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(msg);
                // The back key cancels the dialog, which reaches the listener's onCancel.
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
                progressDialog.show();
            }
        });
    }

    /**
     * 显示进度框，文字为字符串资源
     */
    public static void showProgress(int resId) {
        Context context = HFModesManager.getContext();
        showProgress(context != null ? context.getString(resId) : "", null);
    }

    /** 进度框是否正在显示 */
    public static boolean isShowProgress() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 显示进度框，文字取字符串资源msgId
     */
    public static void showProgress(int msgId, CldProgressListener listener) {
        Context context = HFModesManager.getContext();
        showProgress(context == null ? "" : context.getString(msgId), listener);
    }

    /**
     * 关闭进度框（任意线程）
     */
    public static void cancelProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the field lets isShowProgress report false and lets the next show start
            // fresh.
            progressDialog = null;
        }
    }
}
