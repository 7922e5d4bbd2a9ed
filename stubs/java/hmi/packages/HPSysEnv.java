/*
 * Stand-in for the navigation engine's hmi.packages.HPSysEnv: the engine environment, the one
 * entry to its APIs (each created once, never null) and to its one map view. Engine messages (e.g.
 * 1034/1037 search done) go to the listener the app registers, on a background thread as the
 * engine's would.
 */
package hmi.packages;

import hmi.facades.HWPicresAPI;
import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapView;

public class HPSysEnv {

    /** Receives engine messages (msgId, param1, param2). */
    public interface HPOnEngineMessage {
        void onEngineMessage(int msgId, int param1, int param2);
    }

    private final HPMapView mapView = new HPMapView();
    private final HPRoutePlanAPI routePlanAPI = new HPRoutePlanAPI();
    private final HPLocAPI locAPI = new HPLocAPI(mapView);
    private final HPGuidanceAPI guidanceAPI = new HPGuidanceAPI(routePlanAPI, locAPI);
    private final HPPOISearchAPI poiSearchAPI = new HPPOISearchAPI(this);
    private final HPMathAPI mathAPI = new HPMathAPI();
    private final HPOffenUsedAPI offenUsedAPI = new HPOffenUsedAPI();
    private final HPVoiceAPI voiceAPI = new HPVoiceAPI();
    private final HPGlobalVars globalVars = new HPGlobalVars(mapView);
    private final HWPicresAPI picresAPI = new HWPicresAPI();
    private volatile HPOnEngineMessage messageListener;
    private static HPSysEnv engine;

    public HPSysEnv() {
        engine = this;
    }

    /** The engine's environment (the last created; the engine has one): map widgets show its map view. */
    public static HPSysEnv getEngine() {
        return engine;
    }

    public HPRoutePlanAPI getRoutePlanAPI() {
        return routePlanAPI;
    }

    public HPLocAPI getLocAPI() {
        return locAPI;
    }

    public HPGuidanceAPI getGuidanceAPI() {
        return guidanceAPI;
    }

    public HPPOISearchAPI getPOISearchAPI() {
        return poiSearchAPI;
    }

    public HPMathAPI getMathAPI() {
        return mathAPI;
    }

    public HPOffenUsedAPI getOffenUsedAPI() {
        return offenUsedAPI;
    }

    public HPVoiceAPI getVoiceAPI() {
        return voiceAPI;
    }

    public HPMapView getMapView() {
        return mapView;
    }

    public HPGlobalVars getGlobalVars() {
        return globalVars;
    }

    public HWPicresAPI getPicresAPI() {
        return picresAPI;
    }

    public void setOnEngineMessage(HPOnEngineMessage listener) {
        messageListener = listener;
    }

    /** Sends an engine message to the registered listener from a background thread. */
    void postEngineMessage(final int msgId, final int p1, final int p2) {
        final HPOnEngineMessage l = messageListener;
        if (l == null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                l.onEngineMessage(msgId, p1, p2);
            }
        }, "HPSysEnv-msg");
        t.setDaemon(true);
        t.start();
    }
}
