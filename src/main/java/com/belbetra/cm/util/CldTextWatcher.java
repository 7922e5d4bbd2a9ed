/*
 * Filters typing in an EditText. onTextChanged checks each inserted span with the listener and
 * records it when rejected; afterTextChanged then deletes that span, which fires the watcher again
 * for the clean text, and only that pass reports onTextChange.
 */
package com.belbetra.cm.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框监听：新输入的内容先交给 isInputValid 校验，不合法的被删掉；之后通知 onTextChange
 */
public class CldTextWatcher implements TextWatcher {

    public interface OnTextChangeListener {
        /** 输入框内容已改变 */
        void onTextChange(EditText editText);

        /** 新输入的内容是否可以接受 */
        boolean isInputValid(EditText editText, String src);
    }

    private final EditText mEdit;
    private final OnTextChangeListener mListener;
    /** 本次不合法输入的起止位置，-1为没有 */
    private int mBadStart = -1;
    private int mBadEnd = -1;

    public CldTextWatcher(EditText edit, OnTextChangeListener listener) {
        mEdit = edit;
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reset on every change so an earlier bad range is never deleted; deletions, with count 0,
        // are never checked.
        mBadStart = -1;
        if (count > 0 && mListener != null
                && !mListener.isInputValid(mEdit, s.subSequence(start, start + count).toString())) {
            mBadStart = start;
            mBadEnd = start + count;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mBadStart >= 0) {
            int start = mBadStart;
            mBadStart = -1;
            // 删除后会再次回调本监听，那一次再通知界面
            s.delete(start, Math.min(mBadEnd, s.length()));
            return;
        }
        if (mListener != null) {
            mListener.onTextChange(mEdit);
        }
    }
}
