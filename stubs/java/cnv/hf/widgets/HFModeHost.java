// Stand-in for the engine's widget framework (cnv.hf.widgets): what a fragment mode and an
// activity mode do alike, through the mode's HFModeCore (its widgets, messages and listeners).
package cnv.hf.widgets;

/** 模式的共同部分 */
interface HFModeHost extends HFModeWidget {

    HFModeCore core();

    @Override
    default HFBaseWidget findWidgetByName(String name) {
        return core().byName(name);
    }

    @Override
    default HFBaseWidget findWidgetById(int id) {
        return core().byId(id);
    }

    @Override
    default HFLayerWidget findLayerByName(String name) {
        return core().layer(name);
    }

    @Override
    default HFLayerWidget findLayerById(int id) {
        return core().layer(id);
    }

    @Override
    default void sendEmptyMessage(int what) {
        HFModesManager.sendMessage(this, what, null, null);
    }

    @Override
    default void sendMessage(int what, Object obj) {
        HFModesManager.sendMessage(this, what, obj, null);
    }

    default void setOnMessageListener(HFModeActivity.HFOnMessageInterface listener) {
        core().msgListener = listener;
    }

    default void bindControl(int id, String name) {
        core().bindControl(id, name, core().listener, true, true);
    }

    default void bindControl(int id, String name, HFBaseWidget.HFOnWidgetClickInterface listener) {
        core().bindControl(id, name, listener, true, true);
    }

    default HFButtonWidget getButton(int id) {
        return core().get(id, HFButtonWidget.class);
    }

    default HFLayerWidget getLayer(String name) {
        return core().layer(name);
    }
}
