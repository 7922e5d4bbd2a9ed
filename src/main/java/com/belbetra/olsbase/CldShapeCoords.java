/*
 * Holds one point in engine coordinates and formats points as the x,y text used in requests.
 */
package com.belbetra.olsbase;

import java.util.List;

/**
 * 坐标点（引擎坐标）；请求中写为"x,y"，多点以";"相连。
 */
public class CldShapeCoords {

    private long x;

    private long y;

    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

    public long getY() {
        return y;
    }

    public void setY(long y) {
        this.y = y;
    }

    /** "x,y" */
    public String valueOfDot() {
        return x + "," + y;
    }

    /** "x1,y1;x2,y2;..."，列表为空时为空串 */
    public static String valueOfLstDot(List<CldShapeCoords> lst) {
        StringBuilder sb = new StringBuilder();
        if (lst != null) {
            for (CldShapeCoords c : lst) {
                if (c == null) {
                    continue;
                }
                // The separator goes only between points actually written, so null entries leave
                // no empty slot: (1,2), null, (3,4) gives "1,2;3,4".
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(c.valueOfDot());
            }
        }
        return sb.toString();
    }
}
