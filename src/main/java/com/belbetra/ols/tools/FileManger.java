/*
 * Copies single files and deletes files or whole directory trees. Deletion is depth first: delete
 * empties a directory through deleteSubFile, which calls delete on each child, and then removes
 * the directory itself. delete returns no result, so callers that need to know must check the path
 * afterwards.
 */
package com.belbetra.ols.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作：复制、删除（目录连同内容）。
 */
public class FileManger {

    /** 复制文件，目标目录不存在时创建；成功返回true */
    public static boolean copyFile(String src, String dst) {
        // Parent directories are created first; if that fails, opening the output throws and the
        // copy returns false.
        File to = new File(dst);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            // Bytes move in 8 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** 删除文件或目录（含其内容） */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        deleteSubFile(file);
        file.delete();
    }

    /** 删除目录下的全部内容，保留目录本身 */
    public static void deleteSubFile(File dir) {
        // A plain file lists as null, so the recursion stops there and delete removes the file
        // directly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            delete(f);
        }
    }
}
