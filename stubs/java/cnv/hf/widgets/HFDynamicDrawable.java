// Stand-in for the engine's widget framework (cnv.hf.widgets): a picture taken by index from the
// engine's picture resources. No engine resources exist here, so it paints nothing (no rendering).
package cnv.hf.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** 引擎图片资源中的一张图（按索引）。 */
public class HFDynamicDrawable extends Drawable {
    private final int mResIndex;

    public HFDynamicDrawable(HFBaseWidget owner, int resIndex, boolean scaled, Object param) {
        mResIndex = resIndex;
    }

    int getResIndex() {
        return mResIndex;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
