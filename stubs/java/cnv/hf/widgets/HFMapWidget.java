// Stand-in for the engine's widget framework (cnv.hf.widgets): the map widget. The engine draws
// the map; here the backing view is a plain View and nothing is drawn (no rendering).
package cnv.hf.widgets;

import android.content.Context;
import android.view.View;

import hmi.mapctrls.HPMapView;

/** 地图控件 */
public class HFMapWidget extends HFBaseWidget {
    private final HPMapView mMapView = new HPMapView();

    public HFMapWidget(Context context, String name) {
        super(context, name, (short) 6, new View(context));
    }

    /** 本控件的地图视图 */
    public HPMapView getMapView() {
        return mMapView;
    }

    /** 刷新地图 */
    public void update(boolean immediately) {
        mObject.invalidate();
    }
}
