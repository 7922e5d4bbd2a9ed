/*
 * Mutable record of one upgrade check, reached through CldDalKScat's shared instance. Getters
 * exist only for the current and upgrade version numbers, the file path and the upgrade flag; the
 * other fields have setters alone.
 */
package com.belbetra.ols.module.scat.bean;

/**
 * 升级检测信息。
 */
public class CldUpgradeInfo {

    /**
     * Numeric fields start at 0, so before any check upgradeFlag is 0, not the 1 that marks a new
     * version.
     */
    private int curVersionNum;
    private long curVersionExpiredtime;
    /**
     * Set independently of curVersionNum; nothing here checks that one exceeds the other.
     */
    private int upgradeVersionNum;
    private long upgradeVersionPublishtime;
    private long filesize;
    private int forceFlag;
    private long upgradeVersionExpiredtime;
    private int downloadtype;
    private int zipflag;
    /**
     * filepath and mark start null until set.
     */
    private String filepath;
    private String mark;
    /** 1：有新版本 */
    private int upgradeFlag;

    public int getCurVersionNum() {
        return curVersionNum;
    }

    public void setCurVersionNum(int curVersionNum) {
        this.curVersionNum = curVersionNum;
    }

    public void setCurVersionExpiredtime(long curVersionExpiredtime) {
        this.curVersionExpiredtime = curVersionExpiredtime;
    }

    public int getUpgradeVersionNum() {
        return upgradeVersionNum;
    }

    public void setUpgradeVersionNum(int upgradeVersionNum) {
        this.upgradeVersionNum = upgradeVersionNum;
    }

    public void setUpgradeVersionPublishtime(long upgradeVersionPublishtime) {
        this.upgradeVersionPublishtime = upgradeVersionPublishtime;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setUpgradeVersionExpiredtime(long upgradeVersionExpiredtime) {
        this.upgradeVersionExpiredtime = upgradeVersionExpiredtime;
    }

    public void setDownloadtype(int downloadtype) {
        this.downloadtype = downloadtype;
    }

    public void setZipflag(int zipflag) {
        this.zipflag = zipflag;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    /**
     * Only 1 has a stated meaning; any other value is stored as given.
     */
    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }
}
