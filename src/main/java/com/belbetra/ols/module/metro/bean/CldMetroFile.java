/*
 * Describes a batch to download. The file-name list and checkNum are matched by index, and
 * getLstUrl builds the full address of each file.
 */
package com.belbetra.ols.module.metro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待下载的文件：下载目录地址、文件名与各文件CRC32。
 */
public class CldMetroFile {
    private String dlUrl;
    private List<String> lstOfFileName;
    private long[] checkNum;

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public List<String> getLstOfFileName() {
        return lstOfFileName;
    }

    public void setLstOfFileName(List<String> lstOfFileName) {
        this.lstOfFileName = lstOfFileName;
    }

    public long[] getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(long[] checkNum) {
        this.checkNum = checkNum;
    }

    /** 各文件的下载地址：dlUrl + 文件名 */
    public List<String> getLstUrl() {
        if (lstOfFileName == null) {
            return null;
        }
        List<String> urls = new ArrayList<String>();
        for (String name : lstOfFileName) {
            urls.add(dlUrl + name);
        }
        return urls;
    }
}
