/*
 * Checks whether a file or directory exists at a path. A null path counts as absent.
 */
package com.belbetra.file;

import java.io.File;

/**
 * 文件工具。
 */
public class CldFile {

    /** 路径是否存在 */
    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }
}
