// Stand-in for the engine's widget framework (cnv.hf.widgets): the part a fragment mode and an
// activity mode share: the root layer the widgets live on, bindings, the start intent, the
// message listener.
package cnv.hf.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

final class HFModeCore {
    private final HFModeWidget mMode;
    private HFLayerWidget mRoot;
    Intent intent = new Intent();
    /** Name given by createMode(…, name), else null. */
    String givenName;
    boolean overlay;
    boolean inited;
    boolean closed;
    HFBaseWidget.HFOnWidgetClickInterface listener;
    HFModeActivity.HFOnMessageInterface msgListener;

    HFModeCore(HFModeWidget mode) {
        mMode = mode;
    }

    /** The mode's root layer, "Mode_Layer". */
    HFLayerWidget root() {
        if (mRoot == null) {
            mRoot = new HFLayerWidget(mMode.getContext(), "Mode_Layer");
        }
        return mRoot;
    }

    /** The root, taken off any former parent so it can be shown again. */
    View detachedRoot() {
        HFLayerWidget r = root();
        if (r.getParent() instanceof ViewGroup) {
            ((ViewGroup) r.getParent()).removeView(r);
        }
        return r;
    }

    static String name(String givenName, String modeName, Class<?> cls) {
        if (givenName != null) return givenName;
        if (modeName == null) return cls.getSimpleName();
        return modeName.endsWith(".lay") ? modeName.substring(0, modeName.length() - 4) : modeName;
    }

    HFBaseWidget byName(String name) {
        return root().findWidgetByName(name);
    }

    HFBaseWidget byId(int id) {
        return root().lookupById(id);
    }

    <T extends HFBaseWidget> T get(String name, Class<T> type) {
        boolean created = HFLayerWidget.lookup(root(), name) == null;
        T w = type.cast(root().obtain(name, type));
        if (created && w instanceof HFLabelWidget) {
            // The text a .lay layout gives a label: the string resource "<mode>_<widget>", if any.
            Context c = mMode.getContext();
            int id = c.getResources().getIdentifier(mMode.getName() + "_" + name, "string", c.getPackageName());
            if (id != 0) ((HFLabelWidget) w).setText(c.getString(id));
        }
        return w;
    }

    <T extends HFBaseWidget> T get(int id, Class<T> type) {
        return type.cast(root().obtainById(id, type));
    }

    HFLayerWidget layer(String name) {
        return get(name, HFLayerWidget.class);
    }

    HFLayerWidget layer(int id) {
        return get(id, HFLayerWidget.class);
    }

    void bindControl(int id, String name, HFBaseWidget.HFOnWidgetClickInterface l, boolean visible,
            boolean enabled) {
        HFBaseWidget w = byName(name);
        if (w == null) return;
        w.setId(id);
        w.setVisible(visible);
        w.setEnabled(enabled);
        if (l != null) w.setOnClickListener(l);
    }

    void bindLayer(int id, String name, boolean visible) {
        HFLayerWidget w = layer(name);
        if (w == null) return;
        w.setWidgetId(id);
        w.setVisible(visible);
    }

    /** Hands a message to the mode's listener (main thread). */
    void deliver(Context context, Message msg) {
        if (msgListener != null && !closed) {
            msgListener.OnHandleMessage(context, msg);
        }
    }

    static HFMapWidget mapWidget(HFModeCore own) {
        HFMapActivity map = HFModesManager.getMapMode();
        HFModeCore c = map != null ? map.core : own;
        return c.get("map", HFMapWidget.class);
    }
}
