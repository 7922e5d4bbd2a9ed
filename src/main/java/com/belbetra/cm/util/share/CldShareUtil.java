package com.belbetra.cm.util.share;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.ols.search.bean.Spec;

/**
 * 分享工具
 */
public class CldShareUtil {

    /** 两次点击的最短间隔（毫秒） */
    private static final long DOUBLE_CLICK_TIME = 800;
    private static long lastClickTime = 0;

    /** 要分享（或语音选择）的搜索结果，选点列表S3_H显示它 */
    public static List<Spec.PoiSpec> cldShareSearchResult = new ArrayList<Spec.PoiSpec>();

    /**
     * 用系统分享发送一个地点：名称、地区与坐标
     */
    public static void createPoiShare(String name, String districtName, long x, long y) {
        Context ctx = HFModesManager.getContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, name + (districtName == null ? "" : " " + districtName) + " (" + x + ","
                + y + ")");
        Intent chooser = Intent.createChooser(intent, name);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(chooser);
    }

    /** 与上次点击间隔太短（连点） */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickTime = now;
        return fast;
    }
}
