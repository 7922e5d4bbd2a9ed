/*
 * Stand-in for the navigation engine's hmi.facades.HWPicresAPI: the engine's picture resources.
 * Its picture library is not here, so no image is known (null).
 */
package hmi.facades;

public class HWPicresAPI {

    public static class HWPRImage {
        int width;
        int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public HWPRImage getImageInfoByUId(Integer uid) {
        return null;
    }
}
