/*
 * Stand-in for the navigation engine's hmi.packages.HPGestureRecognizer (map gestures). The switch
 * is kept so it reads back as set.
 */
package hmi.packages;

public class HPGestureRecognizer {

    private static volatile boolean gestureEnabled = true;

    public static boolean getGestureEnabled() {
        return gestureEnabled;
    }

    public static void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }
}
