/*
 * Builds camera and gallery intents and starts them for a result, which returns to the activity
 * with the given request code.
 */
package com.belbetra.cm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照与相册：系统相机、系统相册的Intent
 */
public class CldPhotoHelper {

    /** 相机拍照，照片写到uri */
    public static Intent getTakePhotoIntent(Uri uri) {
        // With EXTRA_OUTPUT the camera writes the image to uri.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /** 从相册选一张图片 */
    public static Intent getPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    public static void takePhoto(Activity activity, Uri uri, int requestCode) {
        activity.startActivityForResult(getTakePhotoIntent(uri), requestCode);
    }

    public static void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(getPickIntent(), requestCode);
    }
}
