/*
 * Stand-in for the navigation engine's hmi.packages.HPHistoryPositionAPI: only its item holder is
 * used (a destination history entry).
 */
package hmi.packages;

public class HPHistoryPositionAPI {

    public static class HPHistoryPositionItem {
        String name = "";
        int sourceType;
        final HPDefine.HPWPoint point = new HPDefine.HPWPoint();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name == null ? "" : name;
        }

        public HPDefine.HPWPoint getPoint() {
            return point;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
    }
}
