package com.belbetra.cm.util.favorites;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.cm.util.ucenter.CldKAccountUtil.ICldLoginModeListener;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.favorites.SyncError;

/**
 * 收藏夹/常用地点界面工具
 */
public class CldFavoritesUtil {

    /**
     * 云同步前先检查登录：已登录回 onLoginResult(0)，未登录提示并结束同步进度
     *
     * @param isAuto 是否自动同步（自动同步不提示）
     */
    public static void sync(boolean isAuto, SynchType type, ICldLoginModeListener listener) {
        if (CldKAccountUtil.getInstance().isLogined()) {
            if (listener != null) {
                listener.onLoginResult(0);
            }
            return;
        }
        CldProgress.cancelProgress();
        if (!isAuto) {
            ToastDialog.showToast(HFModesManager.getContext(), "请先登录");
        }
    }

    /**
     * 同步结果提示
     */
    public static void syncPromty(SyncError mSyncError) {
        if (mSyncError == null) {
            return;
        }
        ToastDialog.showToast(HFModesManager.getContext(),
                mSyncError.errCode == 0 ? "同步成功" : "同步失败：" + mSyncError.errMsg);
    }
}
