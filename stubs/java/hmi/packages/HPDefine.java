/*
 * Stand-in for the navigation engine's hmi.packages.HPDefine (the native engine's Java API is not
 * available here): the engine's plain value holders. World points are in the engine's unit,
 * 1/1000 arc second (degrees x 3,600,000), x = longitude, y = latitude.
 */
package hmi.packages;

public class HPDefine {

    /** World point (engine unit, see the file comment). */
    public static class HPWPoint {
        public long x;
        public long y;

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }

        public void setX(long x) {
            this.x = x;
        }

        public void setY(long y) {
            this.y = y;
        }
    }

    /** Screen point. */
    public static class HPLPoint {
        public long x;
        public long y;

        public void setX(long x) {
            this.x = x;
        }

        public void setY(long y) {
            this.y = y;
        }
    }

    /** Screen point (also the map screen centre of HPMapScreenSettings). */
    public static class HPPoint {
        public int x;
        public int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    /** Screen rectangle with short edges. */
    public static class HPIRect {
        public short left;
        public short top;
        public short right;
        public short bottom;

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setLeft(int v) {
            left = (short) v;
        }

        public void setTop(int v) {
            top = (short) v;
        }

        public void setRight(int v) {
            right = (short) v;
        }

        public void setBottom(int v) {
            bottom = (short) v;
        }
    }

    /** Rectangle with long edges. */
    public static class HPLRect {
        public long left;
        public long top;
        public long right;
        public long bottom;
    }

    public static class HPSize {
        private final int width;
        private final int height;

        public HPSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Out-parameter: one string. */
    public static class HPString {
        String data = "";

        public String getData() {
            return data;
        }
    }

    /** Out-parameter: the engine's string result. */
    public static class HPStringResult {
        String data = "";

        public String getArrayList() {
            return data;
        }
    }

    /** Out-parameter: one int. */
    public static class HPIntResult {
        int data;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }

    /** Out-parameter: one number (callers read it as int). */
    public static class HPLongResult {
        int data;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }

    /** Date and time. */
    public static class HPSysTime {
        public int Year;
        public int Month;
        public int Day;
        public int DayOfWeek;
        public int Hour;
        public int Minute;
        public int Second;
        public int Milliseconds;
    }
}
