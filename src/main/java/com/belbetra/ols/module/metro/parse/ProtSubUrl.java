/*
 * Reply listing downloadable files, each paired by index with its CRC32.
 */
package com.belbetra.ols.module.metro.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 文件下载地址回包：文件地址为 url + filename[i]，crc32[i] 为其CRC32。
 */
public class ProtSubUrl extends ProtBase {
    public String url;
    public List<String> filename;
    public long[] crc32;
}
