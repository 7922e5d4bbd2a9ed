/*
 * Builds and shows a text-input AlertDialog with one length-capped EditText. The positive button
 * passes the trimmed input to the listener and the negative button reports a cancel. The dialog is
 * returned already visible, so the caller can dismiss it later.
 */
package com.belbetra.cm.util.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入对话框：标题、一个输入框（限长）、保存与取消
 */
public class CldEditDialog {

    public enum DialogType {
        /** 常用地点名称 */
        CommonAddress
    }

    public interface EditDialogListener {
        void onSure(String input);

        void onCancel();
    }

    public static AlertDialog createEditDialog(Context context, DialogType type, String title,
            String sureStr, String cancelStr, String text, String hint, int maxLength,
            final EditDialogListener listener) {
        final EditText edit = new EditText(context);
        // Caps the field at maxLength characters.
        edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        edit.setHint(hint);
        if (text != null) {
            edit.setText(text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(edit);
        builder.setPositiveButton(sureStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    // Leading and trailing spaces are removed, so input made only of spaces
                    // arrives as an empty string.
                    listener.onSure(edit.getText().toString().trim());
                }
            }
        });
        builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
