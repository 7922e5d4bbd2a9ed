// Stand-in for the engine's widget framework (cnv.hf.widgets): the map widget. The engine draws
// the map; here the backing view is a plain View and nothing is drawn (no rendering). It shows the
// engine's one map view.
package cnv.hf.widgets;

import android.content.Context;
import android.view.View;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPSysEnv;

/** 地图控件 */
public class HFMapWidget extends HFBaseWidget {
    public HFMapWidget(Context context, String name) {
        super(context, name, (short) 6, new View(context));
        mObject.setClickable(true); // the engine's map view takes the touches it is handed (pan, zoom)
    }

    /** 引擎的地图视图（引擎只有一个） */
    public HPMapView getMapView() {
        return HPSysEnv.getEngine().getMapView();
    }

    /** 刷新地图 */
    public void update(boolean immediately) {
        mObject.invalidate();
    }
}
