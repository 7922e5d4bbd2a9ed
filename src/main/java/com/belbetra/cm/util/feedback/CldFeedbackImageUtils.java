/*
 * Handles the image files attached to feedback. It gives out new file paths in the cache
 * directory's feedback folder, saves map screenshots there, lays out a row of image slots, and
 * opens an image in an outside viewer. Paths from getPicPath are the ones CldFeedbackImageProvider
 * can serve, because getPicUri keeps only the file name.
 */
package com.belbetra.cm.util.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldImageUtil;

import java.io.File;
import java.util.List;

/**
 * 反馈与回单图片：图片文件路径、地图截图、3个图片位的显示、预览
 */
public class CldFeedbackImageUtils {

    /** 新图片文件（应用缓存目录下，按时间命名） */
    public static String getPicPath(Context context) {
        File dir = getPicDir(context);
        // The folder may not exist on first use; if it already exists, mkdirs leaves it as it is.
        dir.mkdirs();
        return new File(dir, "pic_" + System.nanoTime() + ".jpg").getAbsolutePath();
    }

    /** 图片文件所在目录：应用缓存目录下的feedback */
    static File getPicDir(Context context) {
        return new File(context.getCacheDir(), "feedback");
    }

    /** 地图截图写到path；地图尚无大小时返回false */
    public static boolean shotMapBitmap(String path, HFMapWidget map) {
        View v = map == null ? null : map.getObject();
        // A view that has not been laid out yet has zero size, and no bitmap can be created at
        // zero size.
        if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return false;
        }
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        CldImageUtil.saveImage(bmp, path);
        // Success is judged by a non-empty file on disk after saving.
        return new File(path).length() > 0;
    }

    /**
     * 图片位：有图片的位显示图片和删除钮，其后一个为添加位，再后面的隐藏；tips在没有图片时显示
     */
    public static void setupImage(Button[] addBtns, Button[] delBtns, List<Bitmap> bitmaps, TextView tipsView,
            String tips) {
        int n = bitmaps.size();
        for (int i = 0; i < addBtns.length; i++) {
            Button add = addBtns[i];
            if (add == null) {
                continue;
            }
            // With n images, slots 0 to n-1 show their image and delete button, slot n is the "+"
            // add slot, and the rest are hidden. For example, n=1 with three slots gives image,
            // "+", hidden. delBtns must be at least as long as addBtns.
            add.setVisibility(i <= n ? View.VISIBLE : View.GONE);
            add.setBackground(i < n ? new BitmapDrawable(add.getResources(), bitmaps.get(i)) : null);
            add.setText(i < n ? "" : "+");
            if (delBtns[i] != null) {
                delBtns[i].setVisibility(i < n ? View.VISIBLE : View.GONE);
            }
        }
        if (tipsView != null) {
            tipsView.setText(tips);
            tipsView.setVisibility(n == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** getPicPath给的图片文件交给其他应用（图片查看器、相机）的地址，经CldFeedbackImageProvider读写 */
    public static Uri getPicUri(String path) {
        return new Uri.Builder().scheme("content").authority(CldFeedbackImageProvider.AUTHORITY)
                .appendPath(new File(path).getName()).build();
    }

    /** 用系统图片查看器看第index张 */
    public static void perviewImages(List<String> paths, int index) {
        if (index < 0 || index >= paths.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getPicUri(paths.get(index)), "image/*");
        // The read grant lets the viewer open this app's content URI, and NEW_TASK is needed when
        // the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        HFModesManager.getContext().startActivity(intent);
    }
}
