/*
 * Wraps a ProgressDialog so keys cannot dismiss or disturb it while it is shown, with BACK allowed
 * through only when the constructor's flag permits closing. It also keeps its owning
 * ProgressDialogUtil.
 */
package com.norvitia.traffic.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class KeyFilteringProgressDialog extends ProgressDialog {
    final ProgressDialogUtil owner;
    private final boolean permitClose;

    KeyFilteringProgressDialog(ProgressDialogUtil owner, Context context, boolean permitClose) {
        super(context);
        this.owner = owner;
        this.permitClose = permitClose;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // on key down only HOME, and BACK when closing is permitted, get through
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (! permitClose) {
                    // Returning true marks the event handled, so super never sees it and the
                    // dialog stays open.
                    return true;
                }
            } else if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_HOME) {
                return true;
            }
        }
        // Key-up events always reach here, as do permitted key-downs.
        return super.dispatchKeyEvent(keyEvent);
    }

}
