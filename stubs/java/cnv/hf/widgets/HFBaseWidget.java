// Stand-in for the engine's widget framework (cnv.hf.widgets): the base of every widget.
// Plain, over real Android views: a widget is a frame (AbsoluteLayout, so that layers can hold
// children) around its backing view, returned by getObject().
package cnv.hf.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/** 控件基类。 */
@SuppressWarnings("deprecation")
public class HFBaseWidget extends AbsoluteLayout {

    /** 控件点击回调 */
    public interface HFOnWidgetClickInterface {
        void onClick(HFBaseWidget sender);
    }

    /** 控件自绘回调（图层、图片控件） */
    public interface HFOnWidgetDrawInterface {
        void onDraw(HFBaseWidget sender, Canvas canvas);
    }

    private final String mName;
    private final short mType;
    protected final View mObject;
    private HFOnWidgetClickInterface mWidgetClick;
    private View.OnClickListener mViewClick;
    private HFDrawableWidget mDefaultDrawable;

    HFBaseWidget(Context context, String name, short type, View object) {
        super(context);
        mName = name;
        mType = type;
        mObject = object != null ? object : this;
        if (mObject != this) {
            addView(mObject, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        }
    }

    /** Creates the widget named name: of type when given, else of the type its name prefix tells. */
    static HFBaseWidget create(Context context, String name, Class<?> type) {
        String n = name == null ? "" : name;
        if (type == null || type == HFBaseWidget.class) {
            if (n.startsWith("CheckBox") || n.startsWith("checkBox")) {
                type = HFCheckBoxWidget.class;
            } else if (n.startsWith("btn") || n.startsWith("but")) {
                type = HFButtonWidget.class;
            } else if (n.startsWith("img")) {
                type = HFImageListWidget.class;
            } else if (n.startsWith("lay") || n.startsWith("Mode_Layer")) {
                type = HFLayerWidget.class;
            } else if (n.startsWith("edt")) {
                type = HFEditWidget.class;
            } else if (n.startsWith("List") || n.startsWith("lst") || n.startsWith("list")) {
                type = HFExpandableListWidget.class;
            } else if (n.startsWith("PageControl")) {
                type = HFViewPagerWidget.class;
            } else if (n.startsWith("map")) {
                type = HFMapWidget.class;
            } else if (n.startsWith("Switch") || n.startsWith("switch")) {
                type = HFSwitchWidget.class;
            } else {
                type = HFLabelWidget.class;
            }
        }
        if (type == HFButtonWidget.class) return new HFButtonWidget(context, n);
        if (type == HFCheckBoxWidget.class) return new HFCheckBoxWidget(context, n);
        if (type == HFImageWidget.class || type == HFImageListWidget.class) return new HFImageListWidget(context, n);
        if (type == HFLayerWidget.class) return new HFLayerWidget(context, n);
        if (type == HFEditWidget.class) return new HFEditWidget(context, n);
        if (type == HFExpandableListWidget.class) return new HFExpandableListWidget(context, n);
        if (type == HFViewPagerWidget.class) return new HFViewPagerWidget(context, n);
        if (type == HFMapWidget.class) return new HFMapWidget(context, n);
        if (type == HFSwitchWidget.class) return new HFSwitchWidget(context, n);
        return new HFLabelWidget(context, n);
    }

    /** 布局中的控件名 */
    String getWidgetName() {
        return mName;
    }

    /** 控件类型：1 按钮，8 图片 */
    public short getType() {
        return mType;
    }

    /** 控件背后的 Android 视图 */
    public View getObject() {
        return mObject;
    }

    public boolean getVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Takes an Android visibility value (View.VISIBLE, INVISIBLE, GONE). */
    public void setVisible(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mObject != this) {
            mObject.setEnabled(enabled);
        }
    }

    public void setSelected(int selected) {
        setSelected(selected != 0);
    }

    public void setOnClickListener(HFOnWidgetClickInterface listener) {
        mWidgetClick = listener;
        wireClicks();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mViewClick = listener;
        wireClicks();
    }

    /** Own reaction of the widget to a click, before the listeners run. */
    void onWidgetClicked() {
    }

    void wireClicks() {
        View.OnClickListener l = v -> {
            onWidgetClicked();
            if (mViewClick != null) mViewClick.onClick(this);
            if (mWidgetClick != null) mWidgetClick.onClick(this);
        };
        if (mObject == this) {
            super.setOnClickListener(l);
        } else {
            mObject.setOnClickListener(l);
        }
    }

    /** A copy of the bound; change it and hand it back with setBound(). */
    public HFWidgetBound getBound() {
        AbsoluteLayout.LayoutParams lp = params();
        return new HFWidgetBound(lp.x, lp.y, lp.width >= 0 ? lp.width : getWidth(),
                lp.height >= 0 ? lp.height : getHeight());
    }

    public void setBound(HFWidgetBound bound) {
        setLayoutParams(new AbsoluteLayout.LayoutParams(bound.getWidth(), bound.getHeight(),
                bound.getLeft(), bound.getTop()));
    }

    private AbsoluteLayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            return (AbsoluteLayout.LayoutParams) lp;
        }
        return new AbsoluteLayout.LayoutParams(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, 0, 0);
    }

    public HFDrawableWidget getDefaultDrawable() {
        if (mDefaultDrawable == null) {
            mDefaultDrawable = new HFDrawableWidget();
        }
        return mDefaultDrawable;
    }

    public void setDefaultDrawable(HFDrawableWidget drawable) {
        mDefaultDrawable = drawable;
        applyDrawables();
    }

    /** Shows the state images on the backing view. */
    void applyDrawables() {
        Drawable d = mDefaultDrawable == null ? null : mDefaultDrawable.getBitmap();
        if (d != null) {
            mObject.setBackground(d);
        }
    }
}
