/*
 * Stand-in for the navigation engine's hmi.mapctrls.HPMapControl: zoom steps move the map view's
 * scale index; nothing is drawn, so rotation does nothing.
 */
package hmi.mapctrls;

public class HPMapControl {

    private final HPMapView mapView;

    HPMapControl(HPMapView mapView) {
        this.mapView = mapView;
    }

    public void zoomIn() {
        mapView.zoom(-1);
    }

    public void zoomOut() {
        mapView.zoom(1);
    }

    public void rotate(int degrees) {
    }
}
