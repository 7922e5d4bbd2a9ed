/*
 * Stand-in for the navigation engine's hmi.packages.HPVector2D: a screen vector (a touch point).
 */
package hmi.packages;

public class HPVector2D {

    long x;
    long y;

    public HPVector2D(long x, long y) {
        this.x = x;
        this.y = y;
    }

    public long getX() {
        return x;
    }

    public long getY() {
        return y;
    }
}
