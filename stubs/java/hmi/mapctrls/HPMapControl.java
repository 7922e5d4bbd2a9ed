/*
 * Stand-in for the navigation engine's hmi.mapctrls.HPMapControl: zoom steps move the map view's
 * scale index; rotation keeps an angle (nothing is drawn).
 */
package hmi.mapctrls;

public class HPMapControl {

    private final HPMapView mapView;
    private int angle;

    HPMapControl(HPMapView mapView) {
        this.mapView = mapView;
    }

    public void zoomIn() {
        mapView.zoom(-1);
    }

    public void zoomOut() {
        mapView.zoom(1);
    }

    public synchronized void rotate(int degrees) {
        angle = ((angle + degrees) % 360 + 360) % 360;
    }
}
