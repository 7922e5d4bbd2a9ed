/*
 * Computes CRC32 checksums of a byte array or of a file's contents.
 */
package com.belbetra.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * 校验算法：CRC32。
 */
public class CldAlg {

    public static long getCrcValue(byte[] data) {
        CRC32 crc = new CRC32();
        // Null data is treated as empty and gives the initial CRC value 0.
        if (data != null) {
            crc.update(data);
        }
        return crc.getValue();
    }

    /** 文件内容的CRC32；文件不可读时为-1 */
    public static long getCrcValue(String path) {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(new File(path))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                crc.update(buf, 0, n);
            }
        } catch (Exception e) {
            // -1 lies outside the CRC range of 0 to 2^32-1, so callers can tell a read failure
            // from a checksum.
            return -1;
        }
        return crc.getValue();
    }
}
