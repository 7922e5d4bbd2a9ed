/*
 * Stand-in for the navigation engine's hmi.packages.HPMapWarper (the map's view transform). The
 * map is not drawn here, so update does nothing.
 */
package hmi.packages;

public class HPMapWarper {

    public void update(boolean force) {
    }
}
