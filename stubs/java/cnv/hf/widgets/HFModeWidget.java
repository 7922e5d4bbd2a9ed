// Stand-in for the engine's widget framework (cnv.hf.widgets): what every mode (screen) offers,
// be it a fragment mode (HFModeFragment) or an activity mode (HFModeActivity).
package cnv.hf.widgets;

import android.content.Context;

/** 模式（界面） */
public interface HFModeWidget {
    /** 模式名：布局名去掉 ".lay" */
    String getName();

    Context getContext();

    HFBaseWidget findWidgetByName(String name);

    HFBaseWidget findWidgetById(int id);

    HFLayerWidget findLayerByName(String name);

    HFLayerWidget findLayerById(int id);

    boolean isModeContainMapView();

    void sendEmptyMessage(int what);

    void sendMessage(int what, Object obj);
}
