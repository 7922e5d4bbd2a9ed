/*
 * Plain mutable result holder pairing an error code, where 0 means success, with a message.
 */
package com.belbetra.nv.favorites;

/**
 * 云同步结果：errCode 0 成功
 */
public class SyncError {
    public int errCode;
    public String errMsg;

    public SyncError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
