// Stand-in for the engine's widget framework (cnv.hf.widgets): a button over a real Button, with
// its state images (default, focus, click, disabled).
package cnv.hf.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/** 按钮控件 */
public class HFButtonWidget extends HFBaseWidget {
    private HFDrawableWidget mFocus, mClick, mDisable;

    public HFButtonWidget(Context context, String name) {
        super(context, name, (short) 1, new Button(context));
    }

    public void setText(CharSequence text) {
        ((Button) mObject).setText(text);
    }

    public String getText() {
        return ((Button) mObject).getText().toString();
    }

    /** 按下时的文字颜色 */
    public void setClickColor(int color) {
        Button b = (Button) mObject;
        int normal = b.getCurrentTextColor();
        b.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
                new int[] { color, normal }));
    }

    public HFDrawableWidget getFocusDrawable() {
        if (mFocus == null) mFocus = new HFDrawableWidget();
        return mFocus;
    }

    public HFDrawableWidget getClickDrawable() {
        if (mClick == null) mClick = new HFDrawableWidget();
        return mClick;
    }

    public HFDrawableWidget getDisableDrawable() {
        if (mDisable == null) mDisable = new HFDrawableWidget();
        return mDisable;
    }

    public void setFocusDrawable(HFDrawableWidget d) {
        mFocus = d;
        applyDrawables();
    }

    public void setClickDrawable(HFDrawableWidget d) {
        mClick = d;
        applyDrawables();
    }

    public void setDisableDrawable(HFDrawableWidget d) {
        mDisable = d;
        applyDrawables();
    }

    @Override
    void applyDrawables() {
        StateListDrawable s = new StateListDrawable();
        add(s, mDisable, -android.R.attr.state_enabled);
        add(s, mClick, android.R.attr.state_pressed);
        add(s, mFocus, android.R.attr.state_focused);
        add(s, getDefaultDrawable(), 0);
        mObject.setBackground(s);
    }

    private static void add(StateListDrawable s, HFDrawableWidget d, int state) {
        Drawable b = d == null ? null : d.getBitmap();
        if (b != null) {
            s.addState(state == 0 ? new int[0] : new int[] { state }, b);
        }
    }
}
