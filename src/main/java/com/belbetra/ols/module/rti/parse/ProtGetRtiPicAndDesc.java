/*
 * Decodes one binary block into two lists: descriptions as UTF-8 strings and images as raw bytes.
 * setData reads both counts, then walks the table and copies each entry that lies inside data.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.tools.CldDataUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按地区名查询的路况（图片与描述）。数据：描述数量(2字节)、图像数量(2字节)，再为各描述、各图像的
 * (长度4字节, 偏移4字节)表，偏移以表的起始位置为基址；整数为小端。与ProtGetRtiDescAndLocation的前部相同。
 */
public class ProtGetRtiPicAndDesc {

    public List<byte[]> imgDataList;
    public List<String> descList;

    public void setData(byte[] data, int offset) {
        // Both lists are replaced on each call, dropping any earlier results.
        imgDataList = new ArrayList<byte[]>();
        descList = new ArrayList<String>();
        int descNum = CldDataUtils.k_Int16ToShort(copy(data, offset, 2));
        int imgNum = CldDataUtils.k_Int16ToShort(copy(data, offset + 2, 2));
        // Entry i sits at base + 8*i, and offsets are added to this same base; e.g. entry 2 starts
        // 16 bytes past the counts.
        int base = offset + 4;
        for (int i = 0; i < descNum + imgNum; i++) {
            int len = CldDataUtils.k_Int32ToInt(copy(data, base + 8 * i, 4));
            int off = CldDataUtils.k_Int32ToInt(copy(data, base + 8 * i + 4, 4));
            // Entries with non-positive length or a range beyond data are skipped, so later items
            // move up the list with no gap. The bound is written as data.length - len so that
            // adding len cannot overflow.
            if (len <= 0 || base + off < 0 || base + off > data.length - len) {
                continue;
            }
            byte[] item = copy(data, base + off, len);
            // Indices below descNum are descriptions; e.g. with descNum 2 and imgNum 3, entries 0
            // and 1 are text and entries 2 to 4 are images.
            if (i >= descNum) {
                imgDataList.add(item);
            } else {
                try {
                    descList.add(new String(item, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] copy(byte[] data, int from, int len) {
        byte[] b = new byte[len];
        System.arraycopy(data, from, b, 0, len);
        return b;
    }
}
