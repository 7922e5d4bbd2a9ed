package com.belbetra.nv.favorites;

/**
 * 常用地点云同步。常用地点的上传接口不在本工程中（CldSapKFavorite 只有读取），
 * 所以同步总是以“未同步”结束，常用地点只保存在本机的引擎槽位里。
 */
public class CldOffenUsedSync {

    private static CldOffenUsedSync mInstance;
    private OnSyncListener mOnSyncListener;

    public static synchronized CldOffenUsedSync getInstance() {
        if (mInstance == null) {
            mInstance = new CldOffenUsedSync();
        }
        return mInstance;
    }

    public void setmOnSyncListener(OnSyncListener listener) {
        mOnSyncListener = listener;
    }

    /**
     * 手动同步，结果经 OnSyncListener 回给发起同步的页面
     */
    public void manualSync(String modeName) {
        if (mOnSyncListener != null) {
            mOnSyncListener.onSync(new SyncError(-1, "常用地点云同步不可用"));
        }
    }
}
