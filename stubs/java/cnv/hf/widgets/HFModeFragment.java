// Stand-in for the engine's widget framework (cnv.hf.widgets): a mode (screen) shown as a support
// Fragment inside the map activity (HFMapActivity). Its widgets live on a root layer; HFModesManager
// creates, shows and closes it and calls its hooks.
package cnv.hf.widgets;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hmi.packages.HPWidgetEvent;

/** 碎片模式 */
public class HFModeFragment extends Fragment implements HFModeHost {
    final HFModeCore core = new HFModeCore(this);

    @Override
    public HFModeCore core() {
        return core;
    }

    // ---- hooks the modes override ----

    /** 布局文件名，如 "R51.lay" */
    protected String getModeName() {
        return null;
    }

    /** 模式创建后调用一次 */
    protected boolean onInit() {
        return true;
    }

    protected boolean initControls() {
        return true;
    }

    protected boolean initLayers() {
        return true;
    }

    /** 上层模式返回后，本模式重新成为当前模式 */
    protected boolean onReEnter() {
        return true;
    }

    /** 地图刷新 */
    protected boolean onUpdate() {
        return true;
    }

    /** 模式关闭 */
    protected boolean onClose() {
        return true;
    }

    /** 按键、控件事件（类型 1 为按键，子类型 1 按下、2 抬起）；返回 true 表示已处理 */
    protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
        return false;
    }

    /** 横竖屏切换：1 横屏，0 竖屏 */
    protected void changeOrientation(int orientation) {
    }

    // ---- Fragment ----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return core.detachedRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!core.inited) {
            core.inited = true;
            onInit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
    }

    // ---- HFModeWidget ----

    @Override
    public String getName() {
        return HFModeCore.name(core.givenName, getModeName(), getClass());
    }

    /**
     * Where the support Fragment.getContext() gives null while the fragment is not attached to an
     * activity, this one falls back to HFModesManager.appContext(): the map activity if there is
     * one, else the application.
     */
    @Override
    public Context getContext() {
        Context c = getActivity();
        return c != null ? c : HFModesManager.appContext();
    }

    public Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }

    /** 创建本模式的 Intent */
    public Intent getIntent() {
        return core.intent;
    }

    public HFModeWidget getCurrentMode() {
        return HFModesManager.getCurrentMode();
    }

    /** Fragment modes lie over the map activity's map. */
    @Override
    public boolean isModeContainMapView() {
        return true;
    }

    public void sendMessageDelayed(Object target, int what, Object obj, Object obj2, long delayMillis) {
        HFModesManager.sendMessageDelayed(target, what, obj, obj2, delayMillis);
    }

    /** 默认控件点击回调（bindControl(id, name) 用） */
    public void setListener(HFBaseWidget.HFOnWidgetClickInterface listener) {
        core.listener = listener;
    }

    // ---- widgets ----

    public void bindControl(int id, String name, HFBaseWidget.HFOnWidgetClickInterface listener,
            boolean visible, boolean enabled) {
        core.bindControl(id, name, listener, visible, enabled);
    }

    public void bindLayer(int id, String name, boolean visible) {
        core.bindLayer(id, name, visible);
    }

    public HFButtonWidget getButton(String name) {
        return core.get(name, HFButtonWidget.class);
    }

    public HFLabelWidget getLabel(int id) {
        return core.get(id, HFLabelWidget.class);
    }

    public HFLabelWidget getLabel(String name) {
        return core.get(name, HFLabelWidget.class);
    }

    public HFImageWidget getImage(int id) {
        return core.get(id, HFImageWidget.class);
    }

    public HFImageWidget getImage(String name) {
        return core.get(name, HFImageWidget.class);
    }

    public HFImageListWidget getImageList(String name) {
        return core.get(name, HFImageListWidget.class);
    }

    public HFLayerWidget getLayer(int id) {
        return core.layer(id);
    }

    public HFMapWidget getMapWidget() {
        return HFModeCore.mapWidget(core);
    }

    /** 设计坐标到屏幕的缩放系数（布局按屏幕像素，故为 1） */
    public float getXScaleFactor() {
        return 1f;
    }

    public float getYScaleFactor() {
        return 1f;
    }
}
