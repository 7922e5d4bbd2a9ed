package com.belbetra.cm.util.route;

/**
 * 路线界面工具
 */
public class CldRouteUtil {

    /**
     * 空串、null或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 标签最多显示lines行 */
    public static void setLineNum(cnv.hf.widgets.HFLabelWidget label, int lines) {
        ((android.widget.TextView) label.getObject()).setMaxLines(lines);
    }
}
