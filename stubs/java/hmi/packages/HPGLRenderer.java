/*
 * Stand-in for the navigation engine's hmi.packages.HPGLRenderer (the map's GL renderer). Nothing
 * is rendered; the two switches are kept so they read back as set.
 */
package hmi.packages;

public class HPGLRenderer {

    private static volatile boolean mapGLRenderer = true;
    private static volatile boolean mapUpdateEnable = true;

    public static boolean isMapGLRenderer() {
        return mapGLRenderer;
    }

    public static void setMapGLRenderer(boolean enable) {
        mapGLRenderer = enable;
    }

    public static boolean isMapUpdateEnable() {
        return mapUpdateEnable;
    }

    public static void setMapUpdateEnable(boolean enable) {
        mapUpdateEnable = enable;
    }
}
