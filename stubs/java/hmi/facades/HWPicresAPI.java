/*
 * Stand-in for the navigation engine's hmi.facades.HWPicresAPI: the engine's picture resources.
 * Its picture library is not here; every picture id stands for a plain 40x40 px placeholder.
 */
package hmi.facades;

public class HWPicresAPI {

    /** Size of the placeholder picture. */
    static final int PLACEHOLDER_SIZE = 40;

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

    /** The picture's size, or null for an id that is not a picture (0 or less). */
    public HWPRImage getImageInfoByUId(Integer uid) {
        if (uid == null || uid <= 0) {
            return null;
        }
        HWPRImage image = new HWPRImage();
        image.width = PLACEHOLDER_SIZE;
        image.height = PLACEHOLDER_SIZE;
        return image;
    }
}
