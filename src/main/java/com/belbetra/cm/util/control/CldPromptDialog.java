/*
 * Builds and shows two-button confirm dialogs and keeps the one most recently created in a static
 * field, so it can be closed from elsewhere. The main builder takes the cancel text before the
 * confirm text. The two-string overload takes confirm before cancel, always allows the back key,
 * and forwards them in the right order. The resource-id overload first resolves every string
 * through the context.
 */
package com.belbetra.cm.util.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容、取消与确定两个按钮
 */
public class CldPromptDialog {

    /** 当前显示的提示框 */
    private static AlertDialog curDialog = null;

    /**
     * 关闭当前显示的提示框
     */
    public static void canclePromptDialog() {
        if (curDialog != null) {
            // A dismiss is not a cancel, so no listener is told when the dialog is closed here.
            curDialog.dismiss();
            curDialog = null;
        }
    }

    public interface PromptDialogListener {
        void onSure();

        void onCancel();
    }

    /**
     * @param cancelStr 取消按钮文字
     * @param sureStr 确定按钮文字
     * @param isCancelable 能否用返回键关闭（关闭同取消）
     */
    public static AlertDialog createPromptDialog(Context context, CharSequence title, String content,
            String cancelStr, String sureStr, boolean isCancelable, final PromptDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        builder.setCancelable(isCancelable);
        builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        builder.setPositiveButton(sureStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        // A back-key cancel is reported as onCancel, the same as the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        curDialog = dialog;
        return dialog;
    }

    /**
     * 能用返回键关闭的提示框
     *
     * @param sureStr 确定按钮文字
     * @param cancelStr 取消按钮文字
     */
    public static AlertDialog createPromptDialog(Context context, CharSequence title, String content,
            String sureStr, String cancelStr, PromptDialogListener listener) {
        // The argument order is swapped here: this overload receives sureStr then cancelStr, while
        // the main one expects cancelStr then sureStr.
        return createPromptDialog(context, title, content, cancelStr, sureStr, true, listener);
    }

    /**
     * 文字为字符串资源的提示框
     *
     * @param titleId 标题，-1为无标题
     */
    public static AlertDialog createPromptDialog(Context context, int titleId, int contentId, int sureId,
            int cancelId, PromptDialogListener listener) {
        // A titleId of -1 becomes a null title, which the main builder skips, so the dialog shows
        // no title text.
        return createPromptDialog(context, titleId == -1 ? null : context.getString(titleId),
                context.getString(contentId), context.getString(sureId), context.getString(cancelId), listener);
    }
}
