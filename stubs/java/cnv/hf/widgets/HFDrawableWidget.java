// Stand-in for the engine's widget framework (cnv.hf.widgets): the image of one widget state.
package cnv.hf.widgets;

import android.graphics.drawable.Drawable;

/** 控件某一状态（默认、焦点、点击、禁用）的图片。 */
public class HFDrawableWidget {
    private Drawable mBitmap;
    private int mEffect;

    public HFDrawableWidget() {
    }

    /** Takes an Android drawable or an engine picture (HFDynamicDrawable). */
    public void setBitmap(Drawable bitmap) {
        mBitmap = bitmap;
    }

    Drawable getBitmap() {
        return mBitmap;
    }

    /** How the image fills the widget (2: stretched); kept only, nothing is drawn here. */
    public void setEffect(int effect) {
        mEffect = effect;
    }
}
