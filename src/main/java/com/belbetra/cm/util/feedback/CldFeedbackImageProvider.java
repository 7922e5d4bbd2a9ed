/*
 * Serves files from the feedback cache folder to other apps through content URIs. It maps the last
 * path segment to a file name in that folder and opens the file with the requested mode. It
 * reports every URI as a JPEG and offers no query, insert, update or delete.
 */
package com.belbetra.cm.util.feedback;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 反馈与回单图片给其他应用（图片查看器、相机）：content://AUTHORITY/文件名 即应用缓存目录feedback下的该文件，
 * 只对得到授权的地址开放（不导出）
 */
public class CldFeedbackImageProvider extends ContentProvider {

    public static final String AUTHORITY = "com.belbetra.nv.h.feedback";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = CldFeedbackImageUtils.getPicDir(getContext());
        // Only the final name component is kept, so any directory part in the segment is dropped
        // and the file is looked up directly in the feedback folder; opening a missing file for
        // reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(dir, new File(uri.getLastPathSegment()).getName()),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
