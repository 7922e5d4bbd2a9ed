/*
 * Callback interface that receives one cloud sync result as a SyncError.
 */
package com.belbetra.nv.favorites;

/**
 * 云同步结果回调
 */
public interface OnSyncListener {
    void onSync(SyncError mSyncError);
}
