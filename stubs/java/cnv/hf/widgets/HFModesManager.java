// Stand-in for the engine's widget framework (cnv.hf.widgets): the mode stack. Creating, adding and
// returning switch at once (getCurrentMode() tells the new mode on the next line); fragment modes
// are shown in the map activity, activity modes are started and join the stack when created.
// Messages are posted to a mode's listener on the main looper.
package cnv.hf.widgets;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 模式管理 */
public class HFModesManager {
    private static final ArrayList<HFModeWidget> sModes = new ArrayList<>();
    private static HFMapActivity sMap;
    private static Context sAppContext;
    private static Handler sHandler;
    private static boolean sLandScape;
    private static boolean sSaveInstanceState;

    private HFModesManager() {
    }

    // ---- framework side ----

    /** A new application is a new process: it starts with no modes. */
    static void setContext(Context context) {
        Context app = context.getApplicationContext();
        if (app != sAppContext) {
            sModes.clear();
            sMap = null;
            sHandler = null;
            sLandScape = false;
            sSaveInstanceState = false;
            sAppContext = app;
        }
    }

    /** The map activity if there is one, else the application. */
    static Context appContext() {
        return sMap != null ? sMap : sAppContext;
    }

    static void setSaveInstanceState(boolean saved) {
        sSaveInstanceState = saved;
    }

    static void attachMap(HFMapActivity map) {
        sMap = map;
        sync(Collections.emptyList());
    }

    static void pushActivity(HFModeActivity mode) {
        if (!sModes.contains(mode)) {
            sModes.add(mode);
        }
    }

    /** An activity mode is gone (finished by itself or by the stack). */
    static void removeActivity(HFModeActivity activity) {
        if (activity == sMap) {
            sMap = null;
            return;
        }
        int i = sModes.indexOf(activity);
        if (i < 0) return;
        sModes.remove(i);
        close(activity);
        if (i == sModes.size() && !sModes.isEmpty()) {
            reEnter(getCurrentMode());
        }
    }

    private static void sync(List<HFModeFragment> removed) {
        if (sMap != null && !sMap.isFinishing()) {
            sMap.sync(removed, sModes);
        }
    }

    private static void close(HFModeWidget mode) {
        HFModeCore core = core(mode);
        if (!core.closed) {
            core.closed = true;
            if (mode instanceof HFModeFragment) ((HFModeFragment) mode).onClose();
            else ((HFModeActivity) mode).onClose();
        }
    }

    private static void reEnter(HFModeWidget mode) {
        if (mode instanceof HFModeFragment) {
            ((HFModeFragment) mode).onReEnter();
        }
    }

    private static HFModeCore core(HFModeWidget mode) {
        return mode instanceof HFModeFragment ? ((HFModeFragment) mode).core : ((HFModeActivity) mode).core;
    }

    /** Opens the mode class of the intent: a fragment mode at once, an activity mode by starting it. */
    private static void open(Intent intent, Class<?> cls, String name, boolean overlay) {
        if (cls == null) {
            ComponentName c = intent.getComponent();
            try {
                cls = Class.forName(c.getClassName());
            } catch (ClassNotFoundException | NullPointerException e) {
                throw new IllegalArgumentException("no mode class in " + intent, e);
            }
        }
        Context from = getCurrentContext();
        if (HFModeActivity.class.isAssignableFrom(cls)) {
            Intent i = new Intent(intent).setClass(from, cls);
            if (!(from instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (from instanceof Activity && sRequestCode > 0) {
                ((Activity) from).startActivityForResult(i, sRequestCode);
                return;
            }
            from.startActivity(i);
            return;
        }
        HFModeFragment mode;
        try {
            mode = (HFModeFragment) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create mode " + cls.getName(), e);
        }
        mode.core.intent = intent;
        mode.core.givenName = name;
        mode.core.overlay = overlay;
        HFModeWidget prev = getCurrentMode();
        sModes.add(mode);
        if (sMap == null || sMap.isFinishing()) {
            Intent i = new Intent(from, HFMapActivity.class);
            if (!(from instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(i);
        } else {
            if (prev instanceof HFModeActivity) {
                from.startActivity(new Intent(from, HFMapActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
            sync(Collections.emptyList());
        }
    }

    private static Intent intentOf(Class<?> cls) {
        Intent i = new Intent();
        if (appContext() != null) i.setClass(appContext(), cls);
        return i;
    }

    // ---- creating modes ----

    public static void createMode(Class<?> cls) {
        open(intentOf(cls), cls, null, false);
    }

    /** flag: animation or start flag; not used here. */
    public static void createMode(Class<?> cls, int flag) {
        open(intentOf(cls), cls, null, false);
    }

    public static void createMode(Intent intent) {
        open(intent, null, null, false);
    }

    /** flag: for an activity mode opened from an activity, a positive flag is the request code of its result. */
    public static void createMode(Intent intent, int flag) {
        sRequestCode = flag;
        try {
            open(intent, null, null, false);
        } finally {
            sRequestCode = 0;
        }
    }

    private static int sRequestCode;

    /** enterAnim, exitAnim: animations; not used here. */
    public static void createMode(Intent intent, int enterAnim, int exitAnim) {
        open(intent, null, null, false);
    }

    /** name: the name the new mode takes. */
    public static void createMode(Intent intent, int flag, String name) {
        open(intent, null, name, false);
    }

    public static void createMode(Intent intent, int enterAnim, int exitAnim, String name) {
        open(intent, null, name, false);
    }

    /** Adds a popup mode over the current one, which stays shown. */
    public static void addMode(Class<?> cls) {
        open(intentOf(cls), cls, null, true);
    }

    public static void addMode(Intent intent, Class<?> cls) {
        open(intent, cls, null, true);
    }

    public static void addMode(Intent intent, int enterAnim, int exitAnim, Class<?> cls, boolean modal) {
        open(intent, cls, null, true);
    }

    // ---- leaving modes ----

    /** Closes the current mode; the one under it becomes current. */
    public static void returnMode() {
        if (sModes.isEmpty()) return;
        popTo(sModes.size() - 1);
        if (sModes.isEmpty() && sMap != null) {
            sMap.finish();
        }
    }

    /** Closes the modes above the last one named name; with no such mode, above the bottom map mode. */
    public static void returnToMode(String name) {
        for (int i = sModes.size() - 1; i >= 0; i--) {
            if (name.equals(sModes.get(i).getName())) {
                popTo(i + 1);
                return;
            }
        }
        for (int i = 0; i < sModes.size(); i++) {
            if (sModes.get(i) instanceof HFModeFragment) {
                popTo(i + 1);
                return;
            }
        }
    }

    /** Closes the current (popup) mode. */
    public static void exitMode() {
        returnMode();
    }

    public static void clearModes() {
        popTo(0);
    }

    /** Closes the modes from index from up, top first, and re-enters the new top. */
    private static void popTo(int from) {
        if (from >= sModes.size()) return;
        List<HFModeFragment> removed = new ArrayList<>();
        while (sModes.size() > from) {
            HFModeWidget m = sModes.remove(sModes.size() - 1);
            close(m);
            if (m instanceof HFModeFragment) removed.add((HFModeFragment) m);
            else ((HFModeActivity) m).finish();
        }
        sync(removed);
        if (!sModes.isEmpty()) reEnter(getCurrentMode());
    }

    public static boolean existMode(String name) {
        for (HFModeWidget m : sModes) {
            if (name.equals(m.getName())) return true;
        }
        return false;
    }

    public static HFModeWidget getCurrentMode() {
        return sModes.isEmpty() ? null : sModes.get(sModes.size() - 1);
    }

    public static HFMapActivity getMapMode() {
        return sMap;
    }

    public static Context getCurrentContext() {
        HFModeWidget m = getCurrentMode();
        return m != null ? m.getContext() : appContext();
    }

    public static Context getContext() {
        return getCurrentContext();
    }

    // ---- messages ----

    /** Posts what and obj (as msg.obj) to target's listener, or the current mode's when target is no mode. */
    public static void sendMessage(Object target, int what, Object obj, Object obj2) {
        sendMessageDelayed(target, what, obj, obj2, 0);
    }

    public static void sendMessageDelayed(final Object target, final int what, final Object obj,
            Object obj2, long delayMillis) {
        synchronized (HFModesManager.class) {
            if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.postDelayed(() -> {
            HFModeWidget m = target instanceof HFModeWidget ? (HFModeWidget) target : getCurrentMode();
            if (m == null) return;
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            core(m).deliver(m.getContext(), msg);
        }, delayMillis);
    }

    // ---- screen ----

    public static boolean isLandScapeMode() {
        return sLandScape;
    }

    public static void setIsLandScapeMode(boolean landScape) {
        sLandScape = landScape;
    }

    /** 1 横屏，0 竖屏 */
    public static int getOrientation() {
        Context c = appContext();
        return c != null && c.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static boolean isSaveInstanceState() {
        return sSaveInstanceState;
    }

    public static int getScreenWidth() {
        return appContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return appContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Layouts are in screen pixels here, so nothing is scaled. */
    public static float getMinScale() {
        return 1f;
    }

    public static int getScaleXY(boolean isX, int value) {
        return value;
    }

    // ---- pictures ----

    /** An Android drawable for a resource id, else the engine picture of that index. */
    public static Drawable getDrawable(int index) {
        if ((index >>> 24) != 0 && appContext() != null) {
            return appContext().getResources().getDrawable(index, null);
        }
        return new HFDynamicDrawable(null, index, false, null);
    }

    public static void setDrawable(ImageView view, int index) {
        view.setImageDrawable(getDrawable(index));
    }

    public static void setDrawable(HFImageWidget widget, int index) {
        widget.setImageDrawable(getDrawable(index));
    }
}
