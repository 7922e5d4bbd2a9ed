/*
 * Builds and shows a titled list dialog. Tapping an item reports its zero-based index, and any
 * cancel (the back key, or an outside touch when enabled) reports onBack.
 */
package com.belbetra.cm.util.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 菜单对话框：标题和一列选项
 */
public class CldMenuDialog {

    public interface CldListItemClickListener {
        void onDialogItemClick(int position);

        void onBack();
    }

    /**
     * @param isCancelable 能否用返回键关闭（关闭时回 onBack）
     * @param isCanceledOnTouchOutside 点对话框外能否关闭
     */
    public static AlertDialog createMenuDialog(Context context, String title, String content,
            String[] items, final CldListItemClickListener listener, boolean isCancelable,
            boolean isCanceledOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(isCancelable);
        // The index passed on is the item's position in items, for example 0 for the first entry,
        // and the dialog closes after the tap.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDialogItemClick(which);
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Outside-touch closing is a Dialog setting, so it is applied to the created dialog rather
        // than the builder; a close made this way also goes through the cancel listener.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
