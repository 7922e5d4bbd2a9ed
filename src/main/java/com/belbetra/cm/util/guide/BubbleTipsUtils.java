/*
 * Shows text as a focusable popup below an anchor view; tapping the text dismisses it, and the
 * caller's listener hears the dismissal.
 */
package com.belbetra.cm.util.guide;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 引导气泡
 */
public class BubbleTipsUtils {

    /**
     * 在anchor处弹出文字气泡，点一下消失
     */
    public static PopupWindow showBubble(Context context, View anchor, String text, int direction,
            float textSize, int offX, int offY, PopupWindow.OnDismissListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // -2 is WRAP_CONTENT for width and height, so the popup fits the text, and true makes it
        // focusable.
        final PopupWindow pop = new PopupWindow(tv, -2, -2, true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(listener);
        pop.showAsDropDown(anchor, offX, offY);
        return pop;
    }
}
