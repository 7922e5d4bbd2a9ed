/*
 * Decodes images into Bitmaps, either directly from a file path or from a content Uri, shrinking
 * the Uri image proportionally to fit a bounding box.
 */
package com.belbetra.cm.ui.scan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * 图片解码
 */
public class ImageUtils {

    public static Bitmap getBitmapFromFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** 读uri的图片并等比缩到不超过 maxWidth x maxHeight；读不到为null */
    public static Bitmap scaleImage(Context context, Uri uri, int maxWidth, int maxHeight) {
        Bitmap bmp;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (bmp == null) {
            return null;
        }
        // The scale is the smaller of the two box ratios, capped at 1 so small images are never
        // enlarged; e.g. 4000x3000 into 1280x1280 gives min(0.32, 0.427) = 0.32, so the result is
        // 1280x960.
        float scale = Math.min(1f, Math.min((float) maxWidth / bmp.getWidth(), (float) maxHeight / bmp.getHeight()));
        if (scale >= 1f) {
            return bmp;
        }
        // Math.max(1, ...) keeps each side at least one pixel, for example when a maximum is 0 and
        // the scale becomes 0.
        return Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
                Math.max(1, (int) (bmp.getHeight() * scale)), true);
    }
}
