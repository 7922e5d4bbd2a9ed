/*
 * Manages the talkie/record folder under the app path. initFileAccess creates the folder and
 * publishes its absolute path; deleteRecordFile empties it.
 */
package com.belbetra.cm.util.talkie;

import com.belbetra.nv.env.CldNvBaseEnv;

import java.io.File;

/**
 * 对讲语音文件目录
 */
public class FileAccessor {

    /** 录音文件目录 */
    public static String IMESSAGE_RECORD = "";

    /**
     * Until this runs, IMESSAGE_RECORD is an empty string. mkdirs creates any missing parent
     * folders too.
     */
    public static void initFileAccess() {
        File dir = new File(CldNvBaseEnv.getAppPath(), "talkie/record");
        dir.mkdirs();
        IMESSAGE_RECORD = dir.getAbsolutePath();
    }

    /** 删除录音目录下的文件 */
    public static void deleteRecordFile() {
        File[] files = new File(CldNvBaseEnv.getAppPath(), "talkie/record").listFiles();
        // listFiles returns null when the folder does not exist or cannot be read.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Only direct entries are deleted. A non-empty subfolder is not deleted, because
            // File.delete does not remove a folder with contents.
            f.delete();
        }
    }
}
