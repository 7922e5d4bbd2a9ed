// Stand-in for the engine's widget framework (cnv.hf.widgets): a layer, a real ViewGroup holding
// widgets. No .lay layouts exist here: a widget looked up by name or id that the layer does not
// hold yet is created then (type from the requested class or the name prefix) and added to it,
// under the widgets added so before it; the layer grows to hold them, a list takes the rest of it.
package cnv.hf.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;

/** 图层控件 */
@SuppressWarnings("deprecation")
public class HFLayerWidget extends HFBaseWidget {
    private HFOnWidgetDrawInterface mDrawListener;

    /** Place of a widget added without a layout: its top follows the height of those added before. */
    private static final class Row extends AbsoluteLayout.LayoutParams {
        Row() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        }
    }

    public HFLayerWidget(Context context, String name) {
        super(context, name, (short) 5, null);
    }

    public void setWidgetId(int id) {
        setId(id);
    }

    /** 按名查找图层内的控件（含子图层，名字是本图层时为本图层），没有则新建 */
    public HFBaseWidget findWidgetByName(String name) {
        return obtain(name, null);
    }

    HFBaseWidget obtain(String name, Class<? extends HFBaseWidget> type) {
        if (name == null) return null;
        if (name.equals(getWidgetName()) && (type == null || type.isInstance(this))) return this;
        HFBaseWidget w = lookup(this, name);
        if (w == null) {
            w = HFBaseWidget.create(getContext(), name, type);
            place(w);
        } else if (type != null && !type.isInstance(w)) {
            w = replace(w, type);
        }
        return w;
    }

    /** 按 id 查找（含子图层），没有则为 null */
    HFBaseWidget lookupById(int id) {
        if (id == View.NO_ID) return null;
        View v = findViewById(id);
        return v instanceof HFBaseWidget ? (HFBaseWidget) v : null;
    }

    HFBaseWidget obtainById(int id, Class<? extends HFBaseWidget> type) {
        HFBaseWidget w = lookupById(id);
        if (w == null) {
            w = HFBaseWidget.create(getContext(), null, type);
            w.setId(id);
            place(w);
        } else if (!type.isInstance(w)) {
            w = replace(w, type);
        }
        return w;
    }

    /** A widget asked for as another type takes that type, in the same place, name and id. */
    private static HFBaseWidget replace(HFBaseWidget old, Class<? extends HFBaseWidget> type) {
        HFBaseWidget w = HFBaseWidget.create(old.getContext(), old.getWidgetName(), type);
        w.setId(old.getId());
        w.setVisibility(old.getVisibility());
        ViewGroup parent = (ViewGroup) old.getParent();
        int i = parent.indexOfChild(old);
        parent.removeViewAt(i);
        parent.addView(w, i, old.getLayoutParams());
        return w;
    }

    static HFBaseWidget lookup(ViewGroup group, String name) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (c instanceof HFBaseWidget && name.equals(((HFBaseWidget) c).getWidgetName())) {
                return (HFBaseWidget) c;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (c instanceof HFLayerWidget) {
                HFBaseWidget w = lookup((HFLayerWidget) c, name);
                if (w != null) return w;
            }
        }
        return null;
    }

    private void place(HFBaseWidget w) {
        addView(w, new Row());
    }

    /** As AbsoluteLayout, but each Row widget is put under the Row widgets before it, in the room left. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int top = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) c.getLayoutParams();
            boolean row = lp instanceof Row;
            int hs = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + (row ? top : 0), lp.height);
            if (row && c instanceof HFExpandableListWidget && MeasureSpec.getMode(hs) == MeasureSpec.AT_MOST) {
                // a list takes the rest of its layer, so that Android builds only the rows it shows
                hs = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(hs), MeasureSpec.EXACTLY);
            }
            c.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width), hs);
            if (row) {
                lp.y = top;
                top += c.getMeasuredHeight();
            }
            width = Math.max(width, lp.x + c.getMeasuredWidth());
            height = Math.max(height, lp.y + c.getMeasuredHeight());
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    public void setLayerDrawListener(HFOnWidgetDrawInterface listener) {
        mDrawListener = listener;
        setWillNotDraw(listener == null);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDrawListener != null) {
            mDrawListener.onDraw(this, canvas);
        }
    }

    /** 缩放动画：x、y 从 from 缩放到 to，以 (pivotX, pivotY) 为中心，历时 duration 毫秒 */
    public void startScaleAnimation(int fromX, int toX, int fromY, int toY, int pivotX, int pivotY,
            int duration, Object interpolator, Object listener) {
        ScaleAnimation a = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
        a.setDuration(duration);
        startAnimation(a);
    }
}
