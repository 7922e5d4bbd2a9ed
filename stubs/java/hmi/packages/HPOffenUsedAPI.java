/*
 * Stand-in for the navigation engine's hmi.packages.HPOffenUsedAPI: the common-address slots
 * (home, company and other places), kept in memory. getItem copies a slot into the caller's
 * holder, setItem stores a copy; an empty slot's name is null.
 */
package hmi.packages;

import java.util.HashMap;
import java.util.Map;

public class HPOffenUsedAPI {

    public static class HPOffenUsedItem {
        private String name;
        private String typeName = "";
        private final HPDefine.HPWPoint point = new HPDefine.HPWPoint();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name == null || name.isEmpty() ? null : name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName == null ? "" : typeName;
        }

        public HPDefine.HPWPoint getPoint() {
            return point;
        }

        void copyFrom(HPOffenUsedItem other) {
            name = other.name;
            typeName = other.typeName;
            point.x = other.point.x;
            point.y = other.point.y;
        }
    }

    private final Map<Integer, HPOffenUsedItem> slots = new HashMap<Integer, HPOffenUsedItem>();

    public synchronized void getItem(int index, HPOffenUsedItem out) {
        HPOffenUsedItem stored = slots.get(index);
        out.copyFrom(stored != null ? stored : new HPOffenUsedItem());
    }

    public synchronized void setItem(int index, HPOffenUsedItem item) {
        HPOffenUsedItem copy = new HPOffenUsedItem();
        if (item != null) {
            copy.copyFrom(item);
        }
        slots.put(index, copy);
    }

    /** The slots live in memory for the run; there is no file to write. */
    public void save() {
    }

    /** The slot icons are drawn by the map, which draws nothing here, so no icon is ever hit. */
    public int hittest(HPDefine.HPLPoint point, HPDefine.HPLongResult[] outIndices,
                       HPDefine.HPLRect[] outRects, int max) {
        return 0;
    }
}
