// Stand-in for the engine's widget framework (cnv.hf.widgets): an image over a real ImageView.
package cnv.hf.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** 图片控件 */
public class HFImageWidget extends HFBaseWidget {
    private HFOnWidgetDrawInterface mDrawListener;

    public HFImageWidget(Context context, String name) {
        super(context, name, (short) 8, new DrawImage(context));
    }

    /** ImageView that lets the owner's draw listener paint over it. */
    private static class DrawImage extends ImageView {
        DrawImage(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getParent() instanceof HFImageWidget) {
                HFImageWidget w = (HFImageWidget) getParent();
                if (w.mDrawListener != null) w.mDrawListener.onDraw(w, canvas);
            }
        }
    }

    public void setImageDrawable(Drawable drawable) {
        ((ImageView) mObject).setImageDrawable(drawable);
    }

    public void setOnDrawListener(HFOnWidgetDrawInterface listener) {
        mDrawListener = listener;
        mObject.invalidate();
    }

    @Override
    void applyDrawables() {
        Drawable d = getDefaultDrawable().getBitmap();
        if (d != null) {
            mObject.setBackground(d);
        }
    }
}
