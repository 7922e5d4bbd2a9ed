/*
 * Static helpers for picture files. scaleImageFile reads only the image bounds, and when the
 * longest side exceeds 800 decodes a power-of-two subsample and passes it to saveImage, which
 * writes JPEG to a temporary file and renames it over the target. The remaining methods read files
 * into byte arrays, delete a file and recycle a list of bitmaps.
 */
package com.belbetra.cm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * 图片文件工具：缩放、读成字节、删除、回收
 */
public class CldImageUtil {

    /** 图片最长边不超过此值 */
    private static final int MAX_SIDE = 800;

    /** 把图片文件缩到最长边不超过800像素（JPEG写回原文件）；不是图片或已够小则不变 */
    public static void scaleImageFile(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        // Android reports -1 bounds when the file cannot be decoded, so non-images return here
        // unchanged.
        int side = Math.max(opt.outWidth, opt.outHeight);
        if (side <= MAX_SIDE) {
            return;
        }
        opt.inJustDecodeBounds = false;
        int sample = 1;
        // Doubles the sample until the rounded-up side fits, e.g. side 2000: 1000 at sample 2 is
        // too big, 500 at 4 fits.
        while ((side + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opt.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, opt);
        if (bmp != null) {
            saveImage(bmp, path);
            bmp.recycle();
        }
    }

    /** 保存为JPEG */
    public static void saveImage(Bitmap bmp, String path) {
        // Writing to path.tmp first leaves the original untouched if compression fails; only a
        // successful compress and rename replace it.
        File tmp = new File(path + ".tmp");
        boolean ok;
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmp, false))) {
            ok = bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        if (ok && tmp.renameTo(new File(path))) {
            return;
        }
        // Reached on any failure, removing the partial temporary file.
        tmp.delete();
    }

    /** 各文件的内容；没有文件时为null，读不到的文件跳过 */
    public static byte[][] image2ByteArrays(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        // n counts only successful reads, so unreadable files leave no gap; the array is trimmed
        // to n at the end, possibly to length 0.
        byte[][] out = new byte[paths.size()][];
        int n = 0;
        for (String p : paths) {
            try {
                out[n] = Files.readAllBytes(new File(p).toPath());
                n++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return n == out.length ? out : java.util.Arrays.copyOf(out, n);
    }

    public static void deletePicFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void recycleBitmap(List<Bitmap> bitmaps) {
        for (Bitmap b : bitmaps) {
            // Null or already recycled entries are skipped.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        // The list is emptied afterwards, so the caller must pass a mutable list.
        bitmaps.clear();
    }
}
