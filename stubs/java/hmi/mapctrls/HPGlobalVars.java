/*
 * Stand-in for the navigation engine's hmi.mapctrls.HPGlobalVars: gives the map control.
 */
package hmi.mapctrls;

public class HPGlobalVars {

    private final HPMapControl mapControl;

    public HPGlobalVars(HPMapView mapView) {
        mapControl = new HPMapControl(mapView);
    }

    public HPMapControl getMapControl() {
        return mapControl;
    }
}
